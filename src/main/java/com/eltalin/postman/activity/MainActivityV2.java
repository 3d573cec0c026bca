/*
 * Main page that holds the task, order and management tabs as three fragments in one container.
 * All three are added up front and switched with show and hide. tabs, fragments and current share
 * the same indexes, 0 to 2. On start it requests the system settings. When the mobile-settings
 * event shows that the hasShopPaotui flag no longer matches the kind of task fragment, the task
 * tab is rebuilt and the event is posted again.
 */
package com.eltalin.postman.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.data.CommonEventKey;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.common.SysSettingUtils;
import com.eltalin.postman.fragment.IngOverOrderListFragment;
import com.eltalin.postman.fragment.ManagementFragmentV2;
import com.eltalin.postman.fragment.ShopPaotuiTaskListFragment;
import com.eltalin.postman.fragment.TaskListFragment;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;

import de.greenrobot.event.EventBus;

/**
 * 用途：主页（系统版本 2）：任务、订单、管理三个标签。
 * IM 消息通知的注册/注销由 MyApplication 按本页面的生命周期处理。
 */
public class MainActivityV2 extends BaseActivity implements View.OnClickListener {
    private TextView[] tabs;
    private Fragment[] fragments = new Fragment[3];
    /**
     * Stays -1 until the first showTab, so no tab counts as current before then.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_v2);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_tab_task), (TextView) findViewById(R.id.tv_tab_order), (TextView) findViewById(R.id.tv_tab_manage)};
        // 各标签页一次建好（管理页的定位上传不依赖是否打开过该页），页面重建时取回已恢复的。
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Tabs are visited in the order 1, 0, 2, so new fragments are added in that order. Each
        // fragment still goes into the slot for its own index.
        for (int i : new int[]{1, 0, 2}) {
            tabs[i].setOnClickListener(this);
            // After recreation the fragment manager restores the fragments under tags tab0 to
            // tab2, so they are reused rather than added a second time.
            fragments[i] = fm.findFragmentByTag("tab" + i);
            if (fragments[i] == null) {
                fragments[i] = createTab(i);
                ft.add(R.id.fl_content, fragments[i], "tab" + i);
            }
        }
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        ft.commitAllowingStateLoss();
        showTab(0);
    }

    @Override
    public void initData() {
        // 同步系统设置，完成后 98/99 事件通知各页面
        SysSettingUtils.getSettingMobile(this);
        SysSettingUtils.getSetting(this);
        SysSettingUtils.getSysApiVersion(this);
    }

    private boolean isShopPaotui() {
        return "1".equals(SharePreferenceMethodUtils.getHasShopPaotui());
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return isShopPaotui() ? new ShopPaotuiTaskListFragment() : new TaskListFragment();
            case 1:
                return new IngOverOrderListFragment();
            default:
                return new ManagementFragmentV2();
        }
    }

    private void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                ft.show(fragments[i]);
            } else {
                ft.hide(fragments[i]);
            }
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.colorAccent : R.color.text_dark));
        }
        ft.commitAllowingStateLoss();
        current = index;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            // A click on the tab already shown does nothing.
            if (tabs[i] == v && i != current) {
                showTab(i);
            }
        }
    }

    /**
     * 98：手机端设置已更新；hasShopPaotui 变化时换成对应的任务页。
     * 新任务页立即建好（注册 EventBus），再发一次 98：它按 98 加退款页
     */
    @Override
    public void onEventMainThread(CommonEvent event) {
        if (event.getKey() == CommonEventKey.SYS_SETTINGS_MOBILE_LOAD && (fragments[0] instanceof ShopPaotuiTaskListFragment) != isShopPaotui()) {
            Fragment task = createTab(0);
            // The old tab0 is removed first so its tag stays unique. commitNow attaches the new
            // fragment before the event is posted again below.
            getSupportFragmentManager().beginTransaction().remove(fragments[0]).add(R.id.fl_content, task, "tab0").commitNowAllowingStateLoss();
            fragments[0] = task;
            // The new fragment is added visible, so hide and show are applied again for the
            // current tab.
            showTab(current);
            // This activity receives the repost too. The task fragment now matches the flag, so
            // the condition fails and the event does not loop.
            EventBus.getDefault().post(event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
