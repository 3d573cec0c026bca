/*
 * Shows orders as a tab bar bound to a ViewPager of three order-list pages. Stored preferences
 * choose the tab titles, the map button's visibility and the visibility of the background-settings
 * link. The system version chooses which page classes are created. When a settings-load event
 * arrives and the refund flag is "1", a refund page and title are appended once and the tab bar is
 * rebuilt. This variant has no polling and no count badges.
 */
package com.eltalin.postman.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.sys.SysMetaDataUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.bdsh.postman.fragment.homefragment.HomeFragmentAdapter;
import com.eltalin.bdsh.data.CommonEventKey;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.views.HomeCategoryIndicatorItemView;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.activity.OngoingOrderMapActivity;
import com.eltalin.postman.common.WebViewUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class TaskListFragment extends Fragment implements View.OnClickListener {


    /**
     * Root view inflated in onCreateView; initView looks up every child view in it.
     */
    private View view;
    private ViewPager vp_content1;
    private MagicIndicator midCategory;
    private ImageView iv_map;
    private TextView tv_not_sound;
    /**
     * Tab titles in page order, so title i names page i of fragments; both lists must grow
     * together to stay aligned.
     */
    private ArrayList<String> indefatorDatas;

    /**
     * Only read as a non-null check in onEventMainThread, which shows that initData has already
     * run.
     */
    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * A value of 1 selects the customer pick-up titles and hides the map button.
     */
    private  int useLineCarStyle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_task_list, container, false);
        // The view can be built again on the same instance, which stays registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run first, because initData uses vp_content1 and iv_map.
        initView();
        initData();
        return view;
    }

    private void initView() {
        vp_content1 = (ViewPager) view.findViewById(R.id.vp_content1);
        midCategory = (MagicIndicator) view.findViewById(R.id.mid_category);
        iv_map = (ImageView) view.findViewById(R.id.iv_map);
        tv_not_sound = (TextView) view.findViewById(R.id.tv_not_sound);

        // Only a stored value of exactly "1" shows the link; null, empty or any other value hides
        // it.
        String hasLaiDanTextTrip = SharePreferenceMethodUtils.getHasLaiDanTextTrip();
        if (ValidateUtil.isNotNull(hasLaiDanTextTrip) && hasLaiDanTextTrip.equals("1")) {
            tv_not_sound.setVisibility(View.VISIBLE);
        } else {
            tv_not_sound.setVisibility(View.GONE);
        }
    }

    private HomeFragmentAdapter homeFragmentAdapter;

    private void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        useLineCarStyle = SharePreferenceMethodUtils.getUseLineCarStyle();
        indefatorDatas = new ArrayList();

        // Example: style 1 gives new orders, pick up customers, send customers with the map
        // hidden; any other value gives new task, pick up, in distribution.
        if (1 == useLineCarStyle) {
            indefatorDatas.add(getResources().getString(R.string.new_orders));
            indefatorDatas.add(getResources().getString(R.string.Pick_up_customers));
            indefatorDatas.add(getResources().getString(R.string.Send_customers));
            iv_map.setVisibility(View.GONE);
        } else {
            indefatorDatas.add(getResources().getString(R.string.new_task));
            indefatorDatas.add(getResources().getString(R.string.pick_up));
            indefatorDatas.add(getResources().getString(R.string.in_distribution));
            // In the non-car style, "1" hides the map button and any other value, null included,
            // shows it.
            String isShowInternational = SharePreferenceMethodUtils.getIsShowInternational();
            if(ValidateUtil.isNotNull(isShowInternational) && isShowInternational.equals("1")){
                iv_map.setVisibility(View.GONE);
            }else {
                iv_map.setVisibility(View.VISIBLE);
            }

        }
        initIndicator(indefatorDatas);

        // Version 3 uses the ZB page classes with the new-order top hidden; every other
        // version uses the default classes. Both branches give three pages, matching the three
        // titles of either style.
        int version = SysMetaDataUtils.getSysVersion(getActivity());
        // The list belongs to the instance and outlives a rebuilt view; clearing it stops pages
        // from being appended twice.
        fragments.clear();
        switch (version){
            case 3:
                ZBNewOrderListFragment zbNewOrderListFragment = new ZBNewOrderListFragment();
                Bundle bundle = new Bundle();
                // TYPE_HIDE under I_SHOW_TOP tells the first page to hide its top section.
                bundle.putInt(ZBNewOrderListFragment.EXTRA_CODE.I_SHOW_TOP,ZBNewOrderListFragment.EXTRA_CODE_VALUE.TYPE_HIDE);
                zbNewOrderListFragment.setArguments(bundle);
                fragments.add(zbNewOrderListFragment);

                // Pages 1 and 2 use the same class and differ only in S_POSTING: PICKED_UP, then
                // IN_DELIVERY.
                ZBIngOrderListFragmentV2 daiqu = new ZBIngOrderListFragmentV2();
                Bundle args = new Bundle();
                args.putString(ZBIngOrderListFragmentV2.EXTRA_CODE.S_POSTING,ZBIngOrderListFragmentV2.EXTRA_CODE_VALUE.PICKED_UP);
                daiqu.setArguments(args);
                fragments.add(daiqu);

                ZBIngOrderListFragmentV2 peisongFragment = new ZBIngOrderListFragmentV2();
                Bundle argsPeisong = new Bundle();
                argsPeisong.putString(ZBIngOrderListFragmentV2.EXTRA_CODE.S_POSTING,ZBIngOrderListFragmentV2.EXTRA_CODE_VALUE.IN_DELIVERY);
                peisongFragment.setArguments(argsPeisong);
                fragments.add(peisongFragment);
                break;
            default:
                // The default first page is NewOrderListFragmentV2, followed by the same pick-up
                // and in-delivery pair built from IngOrderListFragmentV2.
                fragments.add(new NewOrderListFragmentV2());

                IngOrderListFragmentV2 daiquFragment = new IngOrderListFragmentV2();
                Bundle argsDaiqu = new Bundle();
                argsDaiqu.putString(IngOrderListFragmentV2.EXTRA_CODE.S_POSTING,IngOrderListFragmentV2.EXTRA_CODE_VALUE.PICKED_UP);
                daiquFragment.setArguments(argsDaiqu);
                fragments.add(daiquFragment);

                IngOrderListFragmentV2 peisongFragment1 = new IngOrderListFragmentV2();
                Bundle argsPeisong1 = new Bundle();
                argsPeisong1.putString(IngOrderListFragmentV2.EXTRA_CODE.S_POSTING,IngOrderListFragmentV2.EXTRA_CODE_VALUE.IN_DELIVERY);
                peisongFragment1.setArguments(argsPeisong1);
                fragments.add(peisongFragment1);
                break;
        }

        // The child fragment manager keeps the pages nested inside this fragment.
        homeFragmentAdapter = new HomeFragmentAdapter(getChildFragmentManager(), fragments);
        vp_content1.setAdapter(homeFragmentAdapter);
        vp_content1.setCurrentItem(0);
        // The limit equals the page count (3, or 4 once refund is added), so every page stays
        // created while swiping.
        vp_content1.setOffscreenPageLimit(fragments.size());
        // All callbacks are empty; tab and page stay in sync through ViewPagerHelper.bind in
        // initIndicator.
        vp_content1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        iv_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到地图页面
                Intent intent = new Intent(getActivity(), OngoingOrderMapActivity.class);
                startActivity(intent);
            }
        });
        tv_not_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the page in an in-app web view titled with the Background_settings string.
                WebViewUtils.openNetWebView(getActivity(), "http://www.courier-docs.example/bz/qs/", getResources().getString(R.string.Background_settings));
            }
        });

    }

    private void initIndicator(final ArrayList<String> indefatorDatas) {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // The adapter is not stored; each call builds a new navigator and adapter.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count is read from the list each time, so an appended title appears when the
                // navigator is rebuilt.
                return indefatorDatas.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Custom title view with no badge slot.
                HomeCategoryIndicatorItemView simplePagerTitleView = new HomeCategoryIndicatorItemView(context);
                simplePagerTitleView.setText(indefatorDatas.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final and captured, so each title opens its own page.
                        vp_content1.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(1);
                // White line, 5 px high, under the selected title.
                linePagerIndicator.setColors(Color.WHITE);
                linePagerIndicator.setLineHeight(5.0F);
                return linePagerIndicator;

            }
        });

        midCategory.setNavigator(commonNavigator);
        // Links page scrolling to the indicator and keeps the tab bar in step with the ViewPager.
        ViewPagerHelper.bind(midCategory, vp_content1);
    }


    List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onClick(View view) {
    }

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
        // Pairs with the guarded register in onCreateView; the fragment receives events until it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls onEventMainThread on the main thread, so views can be changed here directly.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.SYS_SETTINGS_MOBILE_LOAD:
                if(sharePreferenceUtils!=null){
                    String hasPsRefundOrderList = SharePreferenceMethodUtils.getHasPsRefundOrderList();
                    if(ValidateUtil.isNotNull(hasPsRefundOrderList)
                            && "1".equalsIgnoreCase(hasPsRefundOrderList)){
                        // The contains check adds the refund tab only once, even if the event
                        // repeats. Example: 3 titles and 3 pages become 4 and 4, and the offscreen
                        // limit becomes 4.
                        if(indefatorDatas!=null && !indefatorDatas.contains(getResources().getString(R.string.refund))){
                            // Appended at index 3, matching the title index that is added below.
                            fragments.add(new RefundOrderListFragment());
                            homeFragmentAdapter.notifyDataSetChanged();
                            vp_content1.setOffscreenPageLimit(fragments.size());
                            indefatorDatas.add(getResources().getString(R.string.refund));
                            // Rebuilding the navigator makes the new title show up and binds the
                            // indicator to the ViewPager again.
                            initIndicator(indefatorDatas);
                        }

                    }

                }

                break;
        }
    }


}
