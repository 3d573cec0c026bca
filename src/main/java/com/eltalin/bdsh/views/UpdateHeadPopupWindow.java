/*
 * Shows a bottom popup offering camera or album and dims the host activity to half opacity while
 * it is open. The constructor shows it at once. Any tap restores the opacity and dismisses it.
 * Camera reports 1 and album reports 2 to the ItemsOnClick set through setmItemsOnClick, and
 * cancel or the background view just close the popup.
 */
package com.eltalin.bdsh.views;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.eltalin.kujiangps.R;

public class UpdateHeadPopupWindow extends PopupWindow implements View.OnClickListener {

    private Activity mContext;
    /**
     * This inner popup is the one shown and dismissed, not this object itself.
     */
    private PopupWindow updateHeadPopup;
    private WindowManager.LayoutParams params;
    private ItemsOnClick mItemsOnClick;

    public UpdateHeadPopupWindow(Activity mContext, View view) {
        this.mContext = mContext;
        if (updateHeadPopup == null) {
            // The window attributes are kept so onClick can write alpha 1 back to the same object.
            params = mContext.getWindow().getAttributes();
            View updateIconView = View.inflate(mContext, R.layout.popupwindow_upload_head, null);
            updateHeadPopup = new PopupWindow(updateIconView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            updateIconView.findViewById(R.id.tv_my_camera).setOnClickListener(this);
            updateIconView.findViewById(R.id.tv_my_album).setOnClickListener(this);
            updateIconView.findViewById(R.id.tv_my_cancel).setOnClickListener(this);
            updateIconView.findViewById(R.id.view_my_updateicon).setOnClickListener(this);
        }
        params.alpha = 0.5f;
        mContext.getWindow().setAttributes(params);
        updateHeadPopup.setAnimationStyle(com.hyphenate.easeui.R.style.AnimBottom);
        updateHeadPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View view) {
        // Restores opacity and dismisses on every tap, before the id decides whether the listener
        // is called.
        params.alpha = 1f;
        mContext.getWindow().setAttributes(params);
        updateHeadPopup.dismiss();
        switch (view.getId()) {
            case R.id.tv_my_camera:
               // 1 stands for the camera entry and 2 for the album entry below; callers match on
               // these literals.
               mItemsOnClick.itemsOnClick(1);
                break;
            case R.id.tv_my_album:
              mItemsOnClick.itemsOnClick(2);
                break;
        }
    }

    public interface ItemsOnClick {
        void itemsOnClick(int id);
    }

    public void setmItemsOnClick(ItemsOnClick mItemsOnClick) {
        this.mItemsOnClick = mItemsOnClick;
    }
}
