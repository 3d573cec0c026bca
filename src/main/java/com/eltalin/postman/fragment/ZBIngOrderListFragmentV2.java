package com.eltalin.postman.fragment;

/**
 * 进行中订单按阶段（版本3），与 IngOrderListFragmentV2 相同（EXTRA_CODE、EXTRA_CODE_VALUE 继承自它）
 */
public class ZBIngOrderListFragmentV2 extends IngOrderListFragmentV2 {
}
