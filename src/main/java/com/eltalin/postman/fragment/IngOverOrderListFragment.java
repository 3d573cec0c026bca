/*
 * A fragment that shows order lists as pages of a ViewPager, with a RadioGroup of tabs above it
 * kept in step with the pager in both directions. initData builds the page list once the view
 * exists. The first two pages depend on the system version, and a refund page is added when a
 * stored preference equals "1". After creation, an EventBus settings event can add the refund page
 * if the preference changes to "1". The page list lives in an instance field shared by the adapter
 * and the event handler, and the position of each page in it must match the tab index used by both
 * listeners.
 */
package com.eltalin.postman.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.common.sys.SysMetaDataUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.bdsh.postman.fragment.homefragment.HomeFragmentAdapter;
import com.eltalin.bdsh.data.CommonEventKey;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 进行中和已完成
 */
public class IngOverOrderListFragment extends Fragment implements View.OnClickListener {

    private RadioGroup                  rg_order;
    private RadioButton                 rb_demand;
    private RadioButton                 rb_complete;
    private RadioButton                 rb_robbed_order;
    private RadioButton                 rb_refund_order;
    private ViewPager                   vp_content1;
    private View                        view;
    private TextView                    tv_main_title;
    private SharePreferenceUtils        sharePreferenceUtils;
    private HomeFragmentAdapter         homeFragmentAdapter;
    /**
     * Page order is the contract for both listeners: index 0 is the in-progress list, 1 the second
     * list, and 2 the refund list when present. The adapter reads this list directly, so appending
     * to it and notifying the adapter adds a page.
     */
    List<Fragment>                      fragments =new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus registration here is paired with unregister in onDestroy, not onDestroyView, so
        // a view built again on the same instance finds it registered already.
        view = inflater.inflate(R.layout.fragment_ing_over_order_list, container,false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run first, because initData uses rg_order, vp_content1 and the radio
        // buttons that initView looks up.
        initView();
        initData();
        return view;
    }

    private void initView() {
        rg_order = (RadioGroup)view.findViewById(R.id.rg_order);
        vp_content1 = (ViewPager)view.findViewById(R.id.vp_content1);
        rb_demand = (RadioButton)view.findViewById(R.id.rb_demand);
        rb_robbed_order = (RadioButton)view.findViewById(R.id.rb_robbed_order);
        rb_complete = (RadioButton)view.findViewById(R.id.rb_complete);
        rb_refund_order = (RadioButton)view.findViewById(R.id.rb_refund_order);

        tv_main_title = (TextView)view.findViewById(R.id.tv_main_title);
        tv_main_title.setText(getResources().getString(R.string.Tab_Order));
    }

    private void initData() {

        // The event handler uses this field only as a sign that initData has run, and does nothing
        // while it is null.
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        // The tab is checked before the listener is attached, so this first check does not reach
        // the switch below. The highlight background is not applied by this call.
        rg_order.check(R.id.rb_demand);
        rg_order.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each case moves the pager to its page and gives the chosen tab the highlight
                // drawable, while the other two tabs get plain white. rb_complete is never
                // restyled here.
                switch (checkedId){
                    case R.id.rb_demand:
                        vp_content1.setCurrentItem(0);
                        rb_demand.setBackground(getResources().getDrawable(com.amap.api.navi.R.drawable.amap_navi_hud_sou20));
                        rb_robbed_order.setBackground(getResources().getDrawable(R.color.white));
                        rb_refund_order.setBackground(getResources().getDrawable(R.color.white));

                        break;
                    case R.id.rb_robbed_order:
                        vp_content1.setCurrentItem(1);
                        rb_demand.setBackground(getResources().getDrawable(R.color.white));
                        rb_refund_order.setBackground(getResources().getDrawable(R.color.white));
                        rb_robbed_order.setBackground(getResources().getDrawable(com.amap.api.navi.R.drawable.amap_navi_hud_sou20));
                        break;
                    case R.id.rb_refund_order:
                        vp_content1.setCurrentItem(2);
                        rb_refund_order.setBackground(getResources().getDrawable(com.amap.api.navi.R.drawable.amap_navi_hud_sou20));
                        rb_robbed_order.setBackground(getResources().getDrawable(R.color.white));
                        rb_demand.setBackground(getResources().getDrawable(R.color.white));
                        break;
                }

            }


        });

        // The stored version is shifted down by one. For example, version 2 gives 1, which selects
        // IngOrderListFragment and OverOrderListFragment. Any other version falls to the default
        // and uses the ZB pair.
        int versionIndex = SysMetaDataUtils.getSysVersion(getActivity())-1;

        // fragments is an instance field that outlives a rebuilt view. Without clearing it, a
        // second onCreateView would append duplicate pages after the old ones.
        fragments.clear();
        switch (versionIndex){
            case 1:
                fragments.add(new IngOrderListFragment());
                fragments.add(new OverOrderListFragment());
                break;
            default:
                fragments.add(new ZBIngOrderListFragment());
                //ZBOverOrderListFragment.EXTRA_CODE_VALUE.TYPE_HIDE  是否显示导航栏
                ZBOverOrderListFragment zbOverOrderListFragment=new ZBOverOrderListFragment();
                Bundle    args = new Bundle();
                // The completed list is told through its arguments to hide its own top bar,
                // because this fragment already shows a title and tabs. The arguments are set
                // before the fragment is handed to the adapter.
                args.putInt(ZBOverOrderListFragment.EXTRA_CODE.I_SHOW_TOP, ZBOverOrderListFragment.EXTRA_CODE_VALUE.TYPE_HIDE);
                zbOverOrderListFragment.setArguments(args);
                fragments.add(zbOverOrderListFragment);
                break;
        }

        // The refund page is added only when the value is non-null and equals "1", ignoring case.
        // For example, "0" or null leaves two pages, and rb_refund_order keeps its layout
        // visibility.
        String hasPsRefundOrderList= SharePreferenceMethodUtils.getHasPsRefundOrderList();
        //判断是否有退款单显示
        if(ValidateUtil.isNotNull(hasPsRefundOrderList) && "1".equalsIgnoreCase(hasPsRefundOrderList)){
            rb_refund_order.setVisibility(View.VISIBLE);
            fragments.add(new RefundOrderListFragment());
        }

        //绑定适配器
        homeFragmentAdapter = new HomeFragmentAdapter(getChildFragmentManager(), fragments);
        vp_content1.setAdapter(homeFragmentAdapter);
        vp_content1.setCurrentItem(0);//默认显示进行中列表
        // Setting the limit to the page count keeps every page alive, so switching tabs does not
        // destroy and reload the lists.
        vp_content1.setOffscreenPageLimit(fragments.size());

        vp_content1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking a tab here fires the RadioGroup listener above. That listener calls
                // setCurrentItem with the same position and updates the tab backgrounds, so a
                // swipe restyles the tabs through that path.
                rb_demand.setChecked(position==0);
                rb_robbed_order.setChecked(position==1);
                rb_refund_order.setChecked(position==2);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


    /**
     * EventBus calls this on the main thread because of the method name. Only
     * SYS_SETTINGS_MOBILE_LOAD is handled, which lets the refund page appear after settings arrive
     * later than initData.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            //是否显示退款单
            case CommonEventKey.SYS_SETTINGS_MOBILE_LOAD:
                if(sharePreferenceUtils!=null){
                    String hasPsRefundOrderList = SharePreferenceMethodUtils.getHasPsRefundOrderList();
                    // The visibility check makes repeated events add the refund page at most once.
                    // Without it, each event would append another RefundOrderListFragment.
                    if(ValidateUtil.isNotNull(hasPsRefundOrderList) && "1".equalsIgnoreCase(hasPsRefundOrderList) && rb_refund_order.getVisibility()!=View.VISIBLE){
                        rb_refund_order.setVisibility(View.VISIBLE);
                        fragments.add(new RefundOrderListFragment());
                        // The adapter must be notified so the pager picks up the new page count.
                        // The offscreen limit is then raised so the new page is also kept alive.
                        homeFragmentAdapter.notifyDataSetChanged();
                        vp_content1.setOffscreenPageLimit(fragments.size());
                    }
                }
                break;
        }
    }



    @Override
    public void onClick(View v) {

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the once-only registration in onCreateView. Otherwise the bus
        // would keep a reference to a destroyed fragment and still deliver events to it.
        EventBus.getDefault().unregister(this);
    }
}
