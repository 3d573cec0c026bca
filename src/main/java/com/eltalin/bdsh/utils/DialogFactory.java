/*
 * Builds a titled dialog holding one masked text field and hands both button presses, with the
 * dialog, to a caller callback.
 */
package com.eltalin.bdsh.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

/**
 * Small dialogs.
 */
public class DialogFactory {

	/**
	 * A dialog with a password field; the buttons hand the dialog (and the typed text) to the
	 * callback, which dismisses it.
	 */
	public static AlertDialog showEditTextDialog(Context context, String title, String hint, String cancelText, String okText, final EditTextDialogCallBack callBack) {
		final EditText editText = new EditText(context);
		editText.setHint(hint);
		// Text class with the password variation, so the typed characters are masked.
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		final AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(title)
				.setView(editText)
				.setNegativeButton(cancelText, null)
				.setPositiveButton(okText, null)
				.create();
		// Must come before getButton, which returns null until the dialog is shown. Setting click
		// listeners directly on the buttons replaces their automatic dismiss, so the dialog stays
		// open until the callback closes it.
		dialog.show();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callBack.onCancleClick(dialog);
			}
		});
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is read at click time, untrimmed.
				callBack.onOkClick(dialog, editText.getText().toString());
			}
		});
		return dialog;
	}

	public interface EditTextDialogCallBack {
		void onCancleClick(Dialog dialog);

		void onOkClick(Dialog dialog, String inputText);
	}
}
