package com.eltalin.postman.fragment;

/**
 * 待确认（外卖跑腿任务页），与 NewOrderListFragmentV2 相同
 */
public class NewOrderListFragment extends NewOrderListFragmentV2 {
}
