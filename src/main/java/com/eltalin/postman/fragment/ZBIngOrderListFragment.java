/*
 * Adds a pick-up-by-code entry to the in-progress list. After the superclass builds the view, its
 * tv_pull_by_code view is made visible and opens a text-input dialog. The typed code goes to
 * OrderUtil.pullOrderByCode, and only its success callback posts GRAB_SUCCESS on the EventBus.
 */
package com.eltalin.postman.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltalin.bdsh.data.CommonEventKey;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.DialogFactory;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.utils.OrderUtil;

import de.greenrobot.event.EventBus;

/**
 * 进行中订单（全部，系统版本 2 以外），与 IngOrderListFragment 相同，另可凭提货码取货
 */
public class ZBIngOrderListFragment extends IngOrderListFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The superclass layout must contain tv_pull_by_code; otherwise findViewById returns null
		// and setVisibility throws.
		View pullByCode = view.findViewById(R.id.tv_pull_by_code);
		pullByCode.setVisibility(View.VISIBLE);
		pullByCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pullByCode();
			}
		});
		return view;
	}

	/**
	 * 输入提货码取货：成功发送15，各列表重新加载；失败提示服务器的错误
	 */
	private void pullByCode() {
		DialogFactory.showEditTextDialog(getActivity(), getString(R.string.scr_pull_by_code), getString(R.string.scr_hint_pull_code),
				getString(R.string.cancel), getString(R.string.confirm), new DialogFactory.EditTextDialogCallBack() {
					@Override
					public void onCancleClick(Dialog dialog) {
						dialog.dismiss();
					}

					@Override
					public void onOkClick(Dialog dialog, String inputText) {
						// The dialog closes before the request is sent, whatever the request's
						// outcome.
						dialog.dismiss();
						OrderUtil.pullOrderByCode(getActivity(), inputText, new OrderUtil.UpdateStatusCallback() {
							@Override
							public void success() {
								EventBus.getDefault().post(new CommonEvent(CommonEventKey.GRAB_SUCCESS));
							}
						});
					}
				});
	}
}
