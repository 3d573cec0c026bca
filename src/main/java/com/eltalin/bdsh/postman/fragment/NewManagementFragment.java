package com.eltalin.bdsh.postman.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.activity.manage.MineBalanceActivity;
import com.eltalin.bdsh.postman.activity.manage.WorkSettingsActivity;
import com.eltalin.bdsh.postman.bean.BussinessStatisticsBean;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

/**
 * 管理（版本1）：营业统计、开工/收工、工作设置、余额。
 * 位置上传的循环由子类实现：每次得知 isWork 后调用 uploadLocation()，收到 8 或销毁时调用 stopAuto()。
 */
public abstract class NewManagementFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    protected TextView tv_main_title;
    protected TextView tv_turnover;
    protected TextView tv_order_number;
    protected TextView tv_yue;
    protected TextView tv_main_right;
    private View bt_appoint;
    private LinearLayout ll_jieshou;
    private SwipeRefreshLayout mSwipeLayout;
    protected int isWork = 0;//0---收工   1--开工
    private int isRemind = 0;
    private int remindTime = 0;
    private int monthPopTimes = 4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_management, container, false);
        tv_main_title = (TextView) view.findViewById(R.id.tv_main_title);
        tv_turnover = (TextView) view.findViewById(R.id.tv_turnover);
        tv_order_number = (TextView) view.findViewById(R.id.tv_order_number);
        tv_yue = (TextView) view.findViewById(R.id.tv_yue);
        tv_main_right = (TextView) view.findViewById(R.id.tv_main_right);
        bt_appoint = view.findViewById(R.id.bt_appoint);
        ll_jieshou = (LinearLayout) view.findViewById(R.id.ll_jieshou);
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.sr_manage);
        tv_main_title.setText(getResources().getString(R.string.Managements));
        tv_main_right.setText(getResources().getString(R.string.Setting));
        setView();
        mSwipeLayout.setOnRefreshListener(this);
        bt_appoint.setOnClickListener(this);
        view.findViewById(R.id.bt_xiaban).setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
        view.findViewById(R.id.ll_work_settings).setOnClickListener(this);
        view.findViewById(R.id.ll_yue).setOnClickListener(this);
        EventBus.getDefault().register(this);
        getBusinessStatistics();
        return view;
    }

    /**
     * 标题栏，子类可改
     */
    protected void setView() {
        tv_main_right.setVisibility(View.VISIBLE);
    }

    /**
     * 按 isWork 开始或停止位置上传
     */
    protected abstract void uploadLocation();

    /**
     * 停止位置上传
     */
    protected abstract void stopAuto();

    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case 17:
                // 获取营业统计
                getBusinessStatistics();
                break;
            case 8:
                // 停止上传
                stopAuto();
                break;
        }
    }

    protected void getBusinessStatistics() {
        MineActions.BusinessStatistics(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (getActivity() == null) {
                    return;
                }
                BussinessStatisticsBean bean = new Gson().fromJson(responseInfo.result, BussinessStatisticsBean.class);
                if (1 == bean.getStatus()) {
                    BussinessStatisticsBean.InfoBean info = bean.getInfo();
                    monthPopTimes = info.getMonthPopTimes();
                    tv_turnover.setText("" + info.getTodayMoney());
                    tv_order_number.setText("" + info.getTodayOrderCount());
                    tv_yue.setText("" + info.getAccount());
                    isRemind = info.getIsRemind();
                    remindTime = info.getRemindTime();
                    setWork(info.getIsWork());
                    // 是否上传位置信息
                    uploadLocation();
                } else {
                    ToastUtil.showToast(getActivity(), "获取营业统计失败[b]" + bean.getError());
                }
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), "获取营业统计失败[e]" + error.getMessage());
                mSwipeLayout.setRefreshing(false);
            }
        });
    }

    private void setWork(int work) {
        isWork = work == 1 ? 1 : 0;
        bt_appoint.setVisibility(isWork == 1 ? View.GONE : View.VISIBLE);
        ll_jieshou.setVisibility(isWork == 1 ? View.VISIBLE : View.GONE);
    }

    //修改出勤状态，服务器接受后再切换
    private void modifyCommute(final int work) {
        MineActions.Commute("" + work, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (getActivity() == null) {
                    return;
                }
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    setWork(work);
                    ToastUtil.showToast(getActivity(), getResources().getString(work == 1 ? R.string.go_to_work : R.string.off_work));
                    uploadLocation();
                } else {
                    ToastUtil.showToast(getActivity(), "修改上下班计失败[b]" + bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), "修改上下班计失败[e]" + error.getMessage());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_yue:
                Intent intent = new Intent(getActivity(), MineBalanceActivity.class);
                intent.putExtra("monthPopTimes", monthPopTimes);
                startActivity(intent);
                break;
            case R.id.bt_xiaban:
                //收工
                modifyCommute(0);
                break;
            case R.id.bt_appoint:
                //开始接单
                modifyCommute(1);
                break;
            case R.id.tv_main_right:
            case R.id.ll_work_settings:
                Intent settings = new Intent(getActivity(), WorkSettingsActivity.class);
                settings.putExtra("isRemind", isRemind);
                settings.putExtra("remindTime", remindTime);
                startActivity(settings);
                break;
        }
    }

    @Override
    public void onRefresh() {
        getBusinessStatistics();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAuto();
        EventBus.getDefault().unregister(this);
    }
}
