/*
 * Hosts the home screen's three tabs in one container. It creates or reclaims one fragment per tab
 * and keeps all of them added. Switching tabs shows one fragment, hides the others and recolors
 * the tab labels. current records the shown tab so that a repeat tap does nothing. On start it
 * also requests the mobile and general system settings.
 */
package com.eltalin.bdsh.postman.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.postman.GrabOrderFragment;
import com.eltalin.bdsh.postman.fragment.ManagementFragment;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.common.SysSettingUtils;
import com.eltalin.postman.fragment.IngOverOrderListFragment;

/**用途：主页（系统版本 1）：抢单、订单、管理三个标签*/
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * tabs and fragments share the indexes 0 to 2, so the array of three fragments must match the
     * three tab views.
     */
    private TextView[] tabs;
    private Fragment[] fragments = new Fragment[3];
    /**
     * Starts at -1 before the first showTab, so any tab counts as a change.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_tab_grab), (TextView) findViewById(R.id.tv_tab_order), (TextView) findViewById(R.id.tv_tab_manage)};
        // 各标签页一次建好（管理页的定位上传不依赖是否打开过该页），页面重建时取回已恢复的
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setOnClickListener(this);
            // The "tab"+i tag lets the fragment manager return fragments it restored after the
            // activity was recreated. Without it, each recreation would add another copy into
            // fl_content.
            fragments[i] = fm.findFragmentByTag("tab" + i);
            if (fragments[i] == null) {
                fragments[i] = createTab(i);
                ft.add(R.id.fl_content, fragments[i], "tab" + i);
            }
        }
        // This commits even if the state was already saved, where a plain commit would throw
        // IllegalStateException.
        ft.commitAllowingStateLoss();
        // The add transaction above is committed first, and commits run in order, so show and hide
        // here act on fragments that are already added.
        showTab(0);
    }

    @Override
    public void initData() {
        SysSettingUtils.getSettingMobile(this);
        SysSettingUtils.getSetting(this);
    }

    /**
     * Index 0 is the grab tab and 1 is the order list. Any other index gets the management
     * fragment.
     */
    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new GrabOrderFragment();
            case 1:
                return new IngOverOrderListFragment();
            default:
                return new ManagementFragment();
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
            // The selected tab gets colorAccent and the rest get text_dark. For example,
            // showTab(1) colors only the order tab.
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.colorAccent : R.color.text_dark));
        }
        ft.commitAllowingStateLoss();
        current = index;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            // The tapped view is matched by reference against the tab array. A tap on the tab
            // already shown is ignored.
            if (tabs[i] == v && i != current) {
                showTab(i);
            }
        }
    }
}
