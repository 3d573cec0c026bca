/*
 * Shows the new-order list, optionally with its own title bar. It toggles views created by the
 * superclass after that class's onCreateView has run.
 */
package com.eltalin.postman.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltalin.kujiangps.R;

/**
 * 新订单（版本3），参数 I_SHOW_TOP 为 TYPE_SHOW 时显示顶部标题
 */
public class ZBNewOrderListFragment extends NewOrderListFragmentV2 {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Bundle.getInt returns 0 for a missing key, and 0 equals TYPE_HIDE. So without the
        // argument, the title stays as the superclass left it.
        if (getArguments() != null && getArguments().getInt(EXTRA_CODE.I_SHOW_TOP) == EXTRA_CODE_VALUE.TYPE_SHOW) {
            ll_title.setVisibility(View.VISIBLE);
            tv_title.setText(getResources().getString(R.string.new_orders));
        }
        return view;
    }

    public static class EXTRA_CODE {
        //I_SHOW_TOP 子组件展示顶部标题
        public static String I_SHOW_TOP = "showTop";
    }

    public static class EXTRA_CODE_VALUE {
        public static int TYPE_HIDE = 0;
        public static int TYPE_SHOW = 1;
    }
}
