package com.eltalin.postman.fragment;

/**
 * 进行中订单（全部，版本3），与 IngOrderListFragment 相同
 */
public class ZBIngOrderListFragment extends IngOrderListFragment {
}
