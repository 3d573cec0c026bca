package com.eltalin.bdsh.postman.fragment;

/**
 * 管理（版本1）：营业统计、开工/收工、工作设置、余额，由 ManagementBaseFragment 提供；
 * 子类接管位置上传的循环（uploadLocation / stopAuto）。
 */
public class NewManagementFragment extends ManagementBaseFragment {
}
