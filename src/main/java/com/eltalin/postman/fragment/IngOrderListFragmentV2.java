/*
 * Narrows the in-progress order list to one delivery stage. The S_POSTING argument, PICKED_UP or
 * IN_DELIVERY, is sent to getIngList together with the paging values.
 */
package com.eltalin.postman.fragment;

import com.eltalin.bdsh.api.OrderActions;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 进行中订单，按阶段（参数 S_POSTING：待取货 / 配送中）
 */
public class IngOrderListFragmentV2 extends IngOrderListFragment {

    @Override
    protected void getList(int isMore, String createTime, RequestCallBack<String> callBack) {
        // With no arguments, or with no S_POSTING key, this yields "", so the request goes out
        // with an empty stage.
        String posting = getArguments() == null ? "" : getArguments().getString(EXTRA_CODE.S_POSTING, "");
        OrderActions.getIngList(posting, isMore, createTime, callBack);
    }

    public static class EXTRA_CODE {
        //S_POSTING 配送阶段
        public static String S_POSTING = "posting";
    }

    public static class EXTRA_CODE_VALUE {
        //待取货
        public static String PICKED_UP = "1";
        //配送中
        public static String IN_DELIVERY = "2";
    }
}
