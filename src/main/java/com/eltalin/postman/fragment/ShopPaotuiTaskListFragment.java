/*
 * Shows a courier's orders as a tab bar bound to a ViewPager of four order-list pages (to confirm,
 * pick up, in delivery, complete), with a map button and a background-settings link. A polling
 * thread posts an empty message to the handler every three seconds. Each message makes getOrderNum
 * fetch order counts and show them as badges on tabs 1 and 2. Badge views are kept in a map keyed
 * by tab index, filled while the tab bar builds its titles. When a settings-load event arrives and
 * the stored refund flag is "1", a refund page and title are appended once and the tab bar is
 * rebuilt. onDestroy clears the polling flag and unregisters from EventBus.
 */
package com.eltalin.postman.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.bean.OrderNumBean;
import com.eltalin.bdsh.postman.fragment.homefragment.HomeFragmentAdapter;
import com.eltalin.bdsh.data.CommonEventKey;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.activity.OngoingOrderMapActivity;
import com.eltalin.postman.common.WebViewUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

public class ShopPaotuiTaskListFragment extends Fragment implements View.OnClickListener {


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

    private  int useLineCarStyle;

    private CommonNavigatorAdapter commonNavigatorAdapter;

    /**
     * Keyed by tab index as a string ("0" to "4"). getTitleView overwrites an entry each time a
     * title is built, so after a rebuild the entries point at the newest badge views; getOrderNum
     * reads only "1" and "2".
     */
    private Map<String, TextView> badges = new HashMap<>();
    /**
     * Read by UpdateThread on every pass; once onDestroy sets it false, the loop ends after its
     * current sleep, so within about 3 s.
     */
    private boolean isAutoUpdateOrderNum = true;//更新订单标记
    /**
     * Created at most once per fragment instance, because initIndicator checks it for null before
     * starting a thread.
     */
    private UpdateThread thread;
    /**
     * A Handler built without a Looper uses the looper of the thread that creates the fragment, so
     * count requests and badge changes run there instead of on the polling thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message, whatever its what value, causes one count request.
            getOrderNum();
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shoppaotui, container, false);
        // The view can be built again on the same instance, which stays registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run first, because initData uses vp_content1, iv_map and tv_not_sound.
        initView();
        initData();
        return view;
    }

    private void initView() {
        vp_content1 = (ViewPager) view.findViewById(R.id.vp_content1);
        midCategory = (MagicIndicator) view.findViewById(R.id.mid_category);
        iv_map = (ImageView) view.findViewById(R.id.iv_map);
        tv_not_sound = (TextView) view.findViewById(R.id.tv_not_sound);
    }

    private HomeFragmentAdapter homeFragmentAdapter;

    private void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        useLineCarStyle = SharePreferenceMethodUtils.getUseLineCarStyle();
        // Titles in page order: 0 to confirm, 1 pick up, 2 in delivery, 3 complete.
        indefatorDatas = new ArrayList();

        indefatorDatas.add(getResources().getString(R.string.To_be_confirmed));
        indefatorDatas.add(getResources().getString(R.string.pick_up));
        indefatorDatas.add(getResources().getString(R.string.in_distribution));
        indefatorDatas.add(getResources().getString(R.string.complete));
        initIndicator(indefatorDatas);

        // The list belongs to the instance and outlives a rebuilt view; clearing it stops pages
        // from being appended twice.
        fragments.clear();
        fragments.add(new NewOrderListFragment());
        // Pages 1 and 2 use the same class and differ only in the S_POSTING argument: PICKED_UP
        // here, IN_DELIVERY for the next page.
        IngOrderListFragmentV2 daiqu = new IngOrderListFragmentV2();
        Bundle args = new Bundle();
        args.putString(IngOrderListFragmentV2.EXTRA_CODE.S_POSTING,IngOrderListFragmentV2.EXTRA_CODE_VALUE.PICKED_UP);
        daiqu.setArguments(args);
        fragments.add(daiqu);

        IngOrderListFragmentV2 peisongFragment = new IngOrderListFragmentV2();
        Bundle argsPeisong = new Bundle();
        argsPeisong.putString(IngOrderListFragmentV2.EXTRA_CODE.S_POSTING,IngOrderListFragmentV2.EXTRA_CODE_VALUE.IN_DELIVERY);
        peisongFragment.setArguments(argsPeisong);
        fragments.add(peisongFragment);
        fragments.add(new OverOrderListFragment());
        // The child fragment manager keeps the pages nested inside this fragment.
        homeFragmentAdapter = new HomeFragmentAdapter(getChildFragmentManager(), fragments);
        vp_content1.setAdapter(homeFragmentAdapter);
        vp_content1.setCurrentItem(0);
        // The limit equals the page count (4, or 5 once refund is added), so every page stays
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

    /**
     * Builds the tab bar. It runs again when the refund tab is added or the view is built again;
     * only the first call starts the polling thread, which stops on the flag.
     */
    private void initIndicator(final ArrayList<String> indefatorDatas) {
        // Adjust mode spreads the titles across the full width of the bar.
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count is read from the list each time, so a title appended later appears
                // when the navigator is rebuilt.
                return indefatorDatas.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Wraps a plain title in a view that can also show a count badge.
                BadgePagerTitleView badgePagerTitleView = new  BadgePagerTitleView (context);

                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // Normal and selected colours are the same, so only the line indicator marks the
                // selected tab.
                simplePagerTitleView.setNormalColor(Color.BLACK);
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setText(indefatorDatas.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final and captured, so each title opens its own page.
                        vp_content1.setCurrentItem(index);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);

                TextView badgeTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.simple_count_badge_layout, null);
                badgePagerTitleView.setBadgeView(badgeTextView);
                // The badge sits at the right edge of the title text with no x offset and is
                // raised 4 dp above the text top.
                badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 0)));
                badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -UIUtil.dip2px(context, 4)));
                // The badge stays visible when its tab is selected; only getOrderNum hides it.
                badgePagerTitleView.setAutoCancelBadge(false);

                // Hidden until getOrderNum reports a count above zero for this tab.
                badgeTextView.setVisibility(View.GONE);
                // For example, index 1 is stored under "1", the key getOrderNum uses for the
                // pick-up count.
                badges.put(""+index,badgeTextView);

                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(1);
                linePagerIndicator.setColors(getResources().getColor(R.color.colorAccent));
                // Line height of 5 px under the selected title.
                linePagerIndicator.setLineHeight(5.0F);
                return linePagerIndicator;

            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);

        midCategory.setNavigator(commonNavigator);
        // Links page scrolling to the indicator and keeps the tab bar in step with the ViewPager.
        ViewPagerHelper.bind(midCategory, vp_content1);

        if (thread == null) {
            thread = new UpdateThread();
            thread.start();
        }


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
        // Stops the polling loop; it is not cleared when only the view is destroyed.
        isAutoUpdateOrderNum = false;
        EventBus.getDefault().unregister(this);
    }


    private void getOrderNum() {
        OrderActions.getOrderNum(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("订单数量", responseInfo.result);

                try {
                    // Malformed JSON makes Gson throw, which is caught below and leaves the badges
                    // as they were.
                    OrderNumBean orderNumBean = new Gson().fromJson(responseInfo.result, OrderNumBean.class);
                    if (orderNumBean != null) {
                        if (orderNumBean.getStatus() != null) {
                            // Status 1 means success; any other status is ignored.
                            switch (orderNumBean.getStatus()) {
                                //获取成功
                                case 1:
                                    if (orderNumBean.getInfo() != null) {
                                        // Example: waitingForPick 3 shows "3" on tab 1 (pick up);
                                        // null or 0 hides it. The same rule applies to
                                        // waitingForPost on tab 2 (in delivery).
                                        if (orderNumBean.getInfo().getWaitingForPick() != null && orderNumBean.getInfo().getWaitingForPick() > 0
                                                && badges.get("1") != null) {
                                            badges.get("1").setText(orderNumBean.getInfo().getWaitingForPick() + "");
                                            badges.get("1").setVisibility(View.VISIBLE);
                                        } else {
                                            badges.get("1").setVisibility(View.GONE);
                                        }
                                        if (orderNumBean.getInfo().getWaitingForPost() != null && orderNumBean.getInfo().getWaitingForPost() > 0
                                                && badges.get("2") != null) {
                                            badges.get("2").setText(orderNumBean.getInfo().getWaitingForPost() + "");
                                            badges.get("2").setVisibility(View.VISIBLE);
                                        } else {
                                            badges.get("2").setVisibility(View.GONE);
                                        }
                                    }
                                    break;
                                //获取失败

                                default:
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * Polling loop that drives getOrderNum through the handler, so no network or view work runs on
     * this thread.
     */
    private class UpdateThread extends Thread {
        @Override
        public void run() {
            while (isAutoUpdateOrderNum) {
                try {
                    // The message is sent before the sleep, so the first request goes out as soon
                    // as the thread starts and then about every 3000 ms.
                    handler.sendEmptyMessage(0);
                    Thread.sleep(3 * 1000);
                } catch (Exception e) {

                }
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.SYS_SETTINGS_MOBILE_LOAD:
                if(sharePreferenceUtils!=null){
                    String hasPsRefundOrderList = SharePreferenceMethodUtils.getHasPsRefundOrderList();
                    // The contains check adds the refund tab only once, even if the event repeats.
                    // Example: 4 titles and 4 pages become 5 and 5, and the offscreen limit
                    // becomes 5.
                    if(ValidateUtil.isNotNull(hasPsRefundOrderList) && "1".equalsIgnoreCase(hasPsRefundOrderList)
                            && (indefatorDatas == null || !indefatorDatas.contains(getResources().getString(R.string.refund)))){
                        // Appended at index 4, matching the title index that is added below.
                        fragments.add(new RefundOrderListFragment());
                        homeFragmentAdapter.notifyDataSetChanged();
                        vp_content1.setOffscreenPageLimit(fragments.size());
                        if (indefatorDatas != null) {
                            indefatorDatas.add(getResources().getString(R.string.refund));
                            // Rebuilding rebinds the indicator to the ViewPager.
                            initIndicator(indefatorDatas);
                        }
                    }

                }

                break;
        }
    }


}
