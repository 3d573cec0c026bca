/*
 * Robolectric tests drive the order detail screen for a logged-in rider against the test server,
 * checking labels, the status the server stores after each button, numbers dialled and intents
 * sent outside the app, navigation, chat notifications, abnormal reports and transfers. Orders are
 * reached either through open, which calls JumpActivityUtils.gotoOrderDetail and then settles and
 * advances the clock, or through rows of the main list. An Events object is registered on the
 * default EventBus before each test and records the list-reload keys posted; after each test it is
 * unregistered and every screen left on the driver's stack is destroyed. Server statuses are read
 * through status, and views are probed with shows.
 */
package com.eltalin;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.activity.AbnormalListActivity;
import com.eltalin.postman.activity.MainActivityV2;
import com.eltalin.postman.activity.NavigationActivityV2;
import com.eltalin.postman.activity.OrderDetailActivityV2;
import com.eltalin.postman.activity.RiderListActivity;
import com.eltalin.postman.activity.chat.TXChatActicity;
import com.eltalin.postman.common.JumpActivityUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.eltalin.start.AppDriver;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** The order detail screen (OrderDetailActivityV2) and the screens and helpers it opens. */
public class OrderDetailTest extends ServerTest {
    /**
     * RIDER logs in in most tests; OTHER is the rider orders are transferred to and whose number
     * ends up in changePostman.
     */
    private static final String RIDER = "13800000001", OTHER = "13800000002";
    /**
     * Type strings passed to gotoOrderDetail; each test picks the one matching the order's state,
     * e.g. OVER for finished orders.
     */
    private static final String ROB = "robOrder", ING = "ing", OVER = "over";

    /** Records the list-reload events the app posts: 15 (orders changed) and 16 (order delivered). */
    public static class Events {
        /**
         * Keys in posting order, so a test can compare the exact sequence.
         */
        public final List<Integer> keys = new ArrayList<>();

        /**
         * EventBus finds this handler by its name and parameter type; keys other than 15 and 16
         * are dropped so unrelated events don't change the expected lists.
         */
        public void onEventMainThread(CommonEvent e) {
            if (e.getKey() == 15 || e.getKey() == 16) keys.add(e.getKey());
        }
    }

    private final Events events = new Events();

    @Before
    public void listen() {
        // Registered per test, and the list is a fresh field per test instance, so keys from
        // earlier tests are never counted.
        EventBus.getDefault().register(events);
    }

    /** Closes this test's screens so that they don't receive later tests' events. */
    @After
    public void closeScreens() {
        // Removing from the end of the stack pauses, stops and destroys each screen in turn until
        // the stack is empty.
        EventBus.getDefault().unregister(events);
        while (!app.stack.isEmpty()) app.stack.remove(app.stack.size() - 1).pause().stop().destroy();
    }

    @Test
    public void newOrderIsGrabbedAndWalkedToDeliveredWithTheMainButton() {
        app.locate(LocationManager.GPS_PROVIDER, 22.5431, 113.9479); // at the shop, 0.6 km from the customer
        // Over the test the server status goes 8 after grabbing, 21 at the store, 7 after pickup
        // and 9 once delivered.
        login(RIDER);
        app.item("lv_order", dataRow("N1001")); // 新任务
        assertEquals("N1001", text("tv_number"));
        assertEquals(str(R.string.Grab_a_single), text("tv_grab"));
        app.tap("tv_grab");
        assertEquals(str(R.string.Grab_a_single_success), toast());
        // The grab tap must also have changed the server's record, not just the label.
        assertEquals(8, status("N1001"));
        assertEquals(str(R.string.Orders_received_pending_delivery), text("tv_status"));
        assertFalse(shows("tv_grab"));

        app.back();
        app.tap("待取货");
        app.item("lv_order", dataRow("N1001"));
        assertEquals("N1001", text("tv_number"));
        assertEquals(str(R.string.Transfer_order), text("tv_main_right"));
        assertEquals(str(R.string.Arrived_at_store), text("tv_grab"));
        app.tap("tv_grab");
        assertEquals(21, status("N1001"));
        // Each tap reloads the detail, so the label always reflects the status the server now
        // holds.
        assertEquals(str(R.string.Confirm_pickup), text("tv_grab")); // the detail was reloaded
        app.tap("tv_grab");
        assertEquals(7, status("N1001"));
        assertEquals(str(R.string.Confirm_delivery), text("tv_grab"));

        app.tap("tv_grab"); // isVerificationPostmanArrivals "1", 500 m: still at the shop
        assertEquals(str(R.string.User_location_not_reached), toast());
        assertEquals(7, status("N1001"));

        app.locate(LocationManager.GPS_PROVIDER, 22.5405, 113.953); // at the customer
        app.advance(3000); // the main screen's location client stores the new fix
        app.tap("tv_grab");
        assertEquals(str(R.string.Identify_successful), toast());
        assertEquals(9, status("N1001"));
        assertEquals("已完成", text("tv_status"));
        assertFalse(shows("tv_grab"));
        // The refused delivery posts nothing: grabbing, arriving and pickup post 15 each and the
        // delivery posts 16 followed by 15.
        assertEquals(asList(15, 15, 15, 16, 15), events.keys);
    }

    @Test
    public void normalOrderShowsPayTypeShopOnlineStateAndHidesOldCustomers() {
        server.setSetting("postmanCanSeeUserInfo", "1"); // hours after finishing
        login(RIDER);
        // N1001 pays by WeChat, shows its shop online and has no phone icon; N1002 is cash on
        // delivery, its shop shows not online and its phone icon dials the shop.
        open("N1001", ROB);
        assertEquals(str(R.string.WeChat), text("tv_paytypename"));
        assertEquals(str(R.string.Online), text("tv_online")); // shop 101 was online 30 s ago
        assertFalse(shows("img_tel"));
        assertEquals("宫保鸡丁", text("tv_goods_name"));
        assertFalse(shows("tv_abnormal"));
        app.back();

        open("N1002", ROB);
        assertEquals(str(R.string.Cash_on_delivery), text("tv_paytypename"));
        assertEquals(str(R.string.not_online), text("tv_online")); // shop 102: an hour ago
        app.tap("img_tel");
        assertTrue(dialled("075586001002"));
        app.back();

        // finished orders: no actions, no report; the customer is hidden an hour after finishing
        open("F4001", OVER); // finished 12 min ago
        // Any one of these three views showing fails the check.
        assertFalse(shows("ll_rob_order") || shows("tv_abnormal") || shows("tv_main_right"));
        assertEquals("陈先生", text("tv_name"));
        app.back();
        // With postmanCanSeeUserInfo at 1, an order finished 12 minutes ago still shows the
        // customer's name while one finished 9.8 hours ago hides the whole user block.
        open("F4011", OVER); // finished 9.8 h ago
        assertFalse(shows("ll_userInfo"));
    }

    @Test
    public void errandOrderShowsSenderAndRecipientAndWalksThroughItsOwnLabels() {
        // Arrival verification is off, so the delivery step is not checked against the rider's
        // location.
        server.setSetting("isVerificationPostmanArrivals", "0");
        login(RIDER);
        open("P2006", ING); // orderType 15, status 8, shop 102
        assertEquals("深圳市南山区海德三道66号", text("tv_address_user"));
        assertEquals("深圳市南山区后海大道2388号", text("tv_address_send"));
        assertEquals("刘女士     13900000012", text("tv_address_send_phone"));
        assertEquals("1.8", text("tv_travel_count"));
        // The sender's phone dials the sender, and the user-phone row dials 075586001002, the
        // number shop 102's phone icon dials in another test.
        app.tap("tv_address_send_phone");
        assertTrue(dialled("13900000012"));
        app.tap("tv_address_user_phone");
        assertTrue(dialled("075586001002"));

        // Each pass checks the label before a tap and the status after it: Arrived_at_pos gives
        // 77, Confirm_get_client gives 79 and Confirm_delivery gives 9.
        String[] labels = {str(R.string.Arrived_at_pos), str(R.string.Confirm_get_client), str(R.string.Confirm_delivery)};
        int[] next = {77, 79, 9};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], text("tv_grab"));
            app.tap("tv_grab");
            assertEquals(next[i], status("P2006"));
        }
    }

    @Test
    public void otherErrandTypesShowTheirLabelAndExtraInfoAndAreGrabbedAtStatus2() {
        login(RIDER);
        open("N1004", ROB); // 跑腿 with otherOrderInfo
        assertEquals(str(R.string.OrderType_PaoTui), text("tv_order_type"));
        assertEquals("周先生     13900000021", text("tv_address_user_phone"));
        // Two values of the order's extra info joined by a vertical bar.
        assertEquals("钥匙 | 0.1kg", text("tv_order_type_2"));
        assertEquals("¥10.00", text("tv_all_money")); // the rider's own amount, not the order total
        assertEquals(str(R.string.Grab_a_single), text("tv_grab"));
        app.tap("tv_grab");
        // Grabbing this errand from the new-order list leaves it at 21, not the 8 that N1001 gets.
        assertEquals(21, status("N1004"));
        app.back();

        open("N1006", ROB); // 帮办 without otherOrderInfo
        assertEquals(str(R.string.OrderType_Bangban), text("tv_order_type"));
        // Without extra info the whole info row is hidden.
        assertFalse(shows("ll_order_info"));
    }

    @Test
    public void groupOrderListsItsShopsAndMovesEachSubOrderByItsOwnButton() {
        login(RIDER);
        // The group order is grabbed through OrderActions with a callback that ignores the reply;
        // settle lets the request finish before the detail opens.
        OrderActions.grabOrder("G1007", ignore());
        app.settle();
        open("G1007", ING);
        String screen = app.render();
        // The rendered screen must list both sub-orders and the second shop, while the order-level
        // grab row and shop row are hidden.
        assertTrue(screen, screen.contains("G1007-1") && screen.contains("G1007-2") && screen.contains("鲜果超市"));
        assertFalse(shows("ll_rob_order") || shows("ll_shop"));
        // tv_grab@1 is checked as the second sub-order's button, which must keep Arrived_at_store
        // after the first sub-order moves to 21 and the second stays at 8.
        assertEquals(str(R.string.Arrived_at_store), text("tv_grab@1"));
        app.tap("tv_grab"); // first sub-order's button
        assertEquals(21, status("G1007-1"));
        assertEquals(8, status("G1007-2"));
        assertEquals(str(R.string.Confirm_pickup), text("tv_grab"));
        assertEquals(str(R.string.Arrived_at_store), text("tv_grab@1"));
    }

    @Test
    public void assignedOrderIsAcceptedAndAStaleGrabShowsTheServerError() {
        login(RIDER);
        // An assigned order shows the order label; accepting it sets status 8, returns to
        // MainActivityV2 and posts exactly one key 15.
        open("N1008", ROB); // status 13, assigned to this rider
        assertEquals(str(R.string.order), text("tv_grab"));
        app.tap("tv_grab");
        assertEquals(str(R.string.Order_successfully), toast());
        assertEquals(8, status("N1008"));
        assertTrue(app.top() instanceof MainActivityV2);
        assertEquals(asList(15), events.keys);

        open("N1002", ROB);
        // Two detail screens for N1002 are stacked; the top one grabs it, then back uncovers the
        // older one, whose grab the server refuses with its message.
        open("N1002", ROB); // the same order on a second screen grabs it first
        app.tap("tv_grab");
        app.back();
        app.tap("tv_grab");
        assertEquals("手慢了，订单已被抢或已取消", toast());
    }

    @Test
    public void shopAddressNavigatesInTheAppAndCustomerAddressOpensMapApps() {
        // This fix becomes the navigation start; the shop address's direct option must open
        // NavigationActivityV2 from it to the shop at 22.5431,113.9479 and start navigation once
        // with type 1.
        app.locate(LocationManager.GPS_PROVIDER, 22.55, 113.96);
        login(RIDER);
        List<Integer> started = new ArrayList<>();
        // Only onStartNavi records anything; started collects each type it receives.
        AMapNavi.getInstance(app.app()).addAMapNaviListener(new AMapNaviListener() {
            public void onInitNaviFailure() {}
            public void onInitNaviSuccess() {}
            public void onCalculateRouteSuccess(int[] ids) {}
            public void onCalculateRouteFailure(int code) {}
            public void onStartNavi(int type) { started.add(type); }
        });
        open("P2001", ING); // shop 101, customer at 22.5405,113.953
        app.tap("ll_shop_address");
        app.tap("tv_direct");
        assertTrue(app.top() instanceof NavigationActivityV2);
        Intent nav = app.top().getIntent();
        assertEquals(22.55, nav.getDoubleExtra("startLat", 0), 1e-9);
        assertEquals(113.96, nav.getDoubleExtra("startLng", 0), 1e-9);
        assertEquals(22.5431, nav.getDoubleExtra("endLat", 0), 1e-9);
        assertEquals(113.9479, nav.getDoubleExtra("endLng", 0), 1e-9);
        assertEquals(asList(1), started);
        // app.outside holds text forms of intents that leave the app, e.g. dialling or opening a
        // map app or a settings screen.
        assertTrue(app.outside.isEmpty()); // location is on: no settings screen
        app.tap("amap_navi_cancel");
        assertTrue(app.top() instanceof OrderDetailActivityV2);

        // The customer address offers map apps: the first two choices add map URIs carrying the
        // customer's coordinates to app.outside, and the third shows an install-first toast
        // instead, so outside still holds two entries.
        app.tap("ll_user_address");
        app.tap("tv_gaode");
        assertTrue(app.outside.toString(), app.outside.get(0).contains("amapuri://route/plan/?sourceApplication=")
                && app.outside.get(0).contains("&dlat=22.5405&dlon=113.953&dname=深圳市南山区粤海街道高新南一道9号"));
        app.tap("ll_user_address");
        app.tap("tv_baidu");
        assertTrue(app.outside.get(1).contains("baidumap://map/direction?destination=latlng:22.5405,113.953|name:"));
        app.tap("ll_user_address");
        app.tap("tv_gogle");
        Toast t = ShadowToast.getLatestToast(); // ToastUtils shows its own view
        assertEquals(str(R.string.Please_install_Google_map_first), ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString());
        assertEquals(2, app.outside.size());
    }

    @Test
    public void directNavigationNeedsAFixAndSendsToLocationSettingsWhenProvidersAreOff() {
        login(RIDER);
        open("P2001", ING);
        app.tap("ll_user_address");
        app.tap("tv_direct");
        assertEquals("定位失败!", toast()); // no fix yet
        assertTrue(app.top() instanceof OrderDetailActivityV2);

        // With GPS and network providers off, a passive fix still lets navigation start toward the
        // customer's latitude, and a request for the location source settings screen is sent as
        // well.
        LocationManager lm = (LocationManager) app.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        app.locate(LocationManager.PASSIVE_PROVIDER, 22.55, 113.96);
        app.tap("ll_user_address");
        app.tap("tv_direct");
        assertTrue(app.top() instanceof NavigationActivityV2);
        assertEquals(22.5405, app.top().getIntent().getDoubleExtra("endLat", 0), 1e-9);
        assertTrue(app.outside.toString(), app.outside.get(0).contains(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    @Test
    public void chatOpensWithTheOrdersPeerAndMutesNotificationsForThatPeerOnly() {
        // Chat with the customer titles the screen with the customer's name; of two incoming
        // messages only the shop's raises a notification, since the open chat's peer is muted.
        // After back, CURRENT_CHATUSER is null and a new customer message notifies, making two;
        // opening the shop chat sets CURRENT_CHATUSER to shop_101.
        login(RIDER);
        open("P2001", ING);
        app.tap("tv_hx_chart_user");
        assertTrue(app.top() instanceof TXChatActicity);
        assertEquals("陈先生", text("tv_main_title"));
        TUIKit.receiveMessages(asList(new TIMMessage("user_13900000011", "到哪了"), new TIMMessage("shop_101", "好了")));
        app.settle();
        assertEquals(asList("shop_101"), notified());
        app.back();
        assertNull(TXChatActicity.CURRENT_CHATUSER);
        TUIKit.receiveMessages(asList(new TIMMessage("user_13900000011", "到哪了")));
        app.settle();
        assertEquals(2, notified().size());

        app.tap("tv_hx_chart_shop");
        assertEquals("美味餐厅", text("tv_main_title"));
        assertEquals("shop_101", TXChatActicity.CURRENT_CHATUSER);
    }

    @Test
    public void unreachableServerShowsTheNetworkErrorAndChatSaysOffline() {
        login(RIDER);
        // The server is moved to port 1 on localhost after login, so opening the detail shows the
        // network error and both chat buttons report their peer offline without leaving the
        // screen.
        AppDriver.useServer("http://127.0.0.1:1");
        open("P2001", ING);
        assertEquals(str(R.string.Network_connection_error), toast());
        app.tap("tv_hx_chart_user");
        assertEquals(str(R.string.User_is_offline), toast());
        app.tap("tv_hx_chart_shop");
        assertEquals(str(R.string.Business_is_offline), toast());
        assertTrue(app.top() instanceof OrderDetailActivityV2);
    }

    @Test
    public void abnormalReportNeedsAReasonAndSendsTheChosenOneForTheOrder() {
        // AbnormalListActivity receives grabCompanyId 1; confirming with no reason only shows the
        // prompt, and after one is chosen the server stores the order's abnormal field as a JSON
        // array holding it.
        login(RIDER);
        open("P2001", ING);
        app.tap("tv_abnormal");
        assertTrue(app.top() instanceof AbnormalListActivity);
        assertEquals("1", app.top().getIntent().getStringExtra("grabCompanyId"));
        app.tap("btn_confirm");
        assertEquals(str(R.string.scr_please_select_reason), toast());
        app.tap("顾客地址错误");
        app.tap("btn_confirm");
        assertEquals(str(R.string.scr_submit_success), toast());
        assertEquals("[\"顾客地址错误\"]", server.order("P2001").get("abnormal").toString());
        assertTrue(app.top() instanceof OrderDetailActivityV2);
    }

    @Test
    public void transferGoesToTheChosenRiderAndCanBeWithdrawn() {
        // The rider list leaves out another company's rider; choosing a rider of the same company
        // sets changePostman to OTHER's number and returns to the detail.
        login(RIDER);
        open("P2001", ING);
        app.tap("tv_main_right");
        assertTrue(app.top() instanceof RiderListActivity);
        assertFalse(app.render().contains("王五")); // another company's rider
        app.tap("李四");
        assertEquals(OTHER, server.order("P2001").get("changePostman").getAsString());
        assertTrue(app.top() instanceof OrderDetailActivityV2);
        app.back();

        open("P2001", ING); // now being transferred: refuse instead of the actions
        assertEquals(OTHER, text("tv_change_man"));
        assertFalse(shows("tv_grab"));
        // Refusing removes changePostman and returns to the main screen.
        app.tap("tv_refuse");
        assertEquals(str(R.string.rejected), toast());
        assertFalse(server.order("P2001").has("changePostman"));
        assertTrue(app.top() instanceof MainActivityV2);

        open("P2001", ING);
        app.tap("tv_main_right");
        app.tap("李四");
        // The stored token is emptied before logging in as OTHER, whose new orders then include
        // P2001 offered by the second transfer.
        SharePreferenceMethodUtils.putShareAccessToken("");
        login(OTHER);
        assertTrue(dataRow("P2001") >= 0); // offered among his new orders
    }

    @Test
    public void detailsWithoutFinishArrivalOrRequestedTimeShowTheirSteps() {
        login(RIDER);
        open("N1003", ROB); // an errand asked for as soon as possible ("0")
        assertEquals(str(R.string.As_soon_as_possible_delivery), text("tv_travel_time"));
        app.back();
        // The order info reply loses its finish, shop-arrival and ziQuTime fields for every order,
        // and P2001 is also given status 23; the screens must still show the as-soon-as-possible
        // text, N1004 must still offer grabbing and P2001 must show Arrived_at_store.
        server.edit("/order/info", r -> {
            JsonObject o = r.getAsJsonObject("info");
            for (String time : new String[]{"postmanFinishTime", "postmanArrShopTime", "ziQuTime"}) o.remove(time);
            if (o.get("orderNo").getAsString().equals("P2001")) o.addProperty("orderStatus", 23); // picking up
        });
        open("N1003", ROB);
        assertEquals(str(R.string.As_soon_as_possible_delivery), text("tv_travel_time"));
        assertEquals(str(R.string.As_soon_as_possible_delivery), text("tv_push_time"));
        app.back();
        open("N1004", ROB);
        assertEquals(str(R.string.As_soon_as_possible_delivery), ((TextView) app.top().findViewById(R.id.tv_delivery_time)).getText().toString());
        assertEquals(str(R.string.Grab_a_single), text("tv_grab"));
        app.back();
        open("P2001", ING);
        assertEquals(str(R.string.Arrived_at_store), text("tv_grab"));
    }

    @Test
    public void riderListShowsEachRidersPhotoOrTheDefaultImage() {
        // The first rider gets a photo URL on the test server and thirty riders without photos are
        // added, enough that scrolling reuses rows drawn earlier.
        server.edit("/postman/riderList", r -> {
            JsonArray riders = r.getAsJsonArray("data");
            riders.get(0).getAsJsonObject().addProperty("signPhoto", server.baseUrl() + "/img/lisi.png");
            for (int i = 0; i < 30; i++) riders.add(JsonParser.parseString("{\"name\":\"骑手" + i + "\",\"username\":\"1390000" + (2000 + i) + "\"}"));
        });
        login(RIDER);
        open("P2001", ING);
        app.tap("tv_main_right");
        ImageView photo = (ImageView) app.find("iv_head");
        // Image loading finishes later, so the clock moves in 250 ms steps, at most 20 times (5
        // s), until the head image holds a GlideDrawable.
        for (int i = 0; i < 20 && !(photo.getDrawable() instanceof GlideDrawable); i++) app.advance(250);
        assertTrue(photo.getDrawable() instanceof GlideDrawable);
        app.scroll("lv_rider", 30);
        app.scroll("lv_rider", 1); // rows drawn before, 李四's among them, show riders without a photo
        ListView lv = (ListView) app.find("lv_rider");
        // After scrolling, no visible row may still show a loaded photo, including rows that
        // earlier showed the first rider's.
        for (int i = 0; i < lv.getChildCount(); i++) {
            assertFalse(((ImageView) lv.getChildAt(i).findViewById(R.id.iv_head)).getDrawable() instanceof GlideDrawable);
        }
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the detail the way the lists do; the shop's online lookup runs 10 ms later. */
    private void open(String orderNo, String type) {
        // Called on the top screen, the way a list row would open the detail.
        JumpActivityUtils.gotoOrderDetail(app.top(), orderNo, type);
        app.settle();
        // 20 ms covers the 10 ms delay of the shop lookup.
        app.advance(20);
    }


    private boolean dialled(String number) {
        // The space before tel: anchors the match to the whole number, e.g. an entry ending in
        // tel:075586001002 matches only 075586001002.
        for (String o : app.outside) if (o.contains(Intent.ACTION_DIAL) && o.endsWith(" tel:" + number)) return true;
        return false;
    }

    private List<String> notified() {
        List<String> titles = new ArrayList<>();
        NotificationManager nm = (NotificationManager) app.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Titles of every notification the shadow recorded; one without a title adds null.
        for (Notification n : shadowOf(nm).getAllNotifications()) titles.add(n.extras.getString(Notification.EXTRA_TITLE));
        return titles;
    }

    /**
     * For requests whose effect a test reads from the server instead of the reply.
     */
    private static RequestCallBack<String> ignore() {
        return new RequestCallBack<String>() {
            public void onSuccess(ResponseInfo<String> r) {}
            public void onFailure(HttpException e, String s) {}
        };
    }

    private int status(String orderNo) {
        // Reads the status the server holds, so checks see what the app sent rather than what the
        // screen shows.
        return server.order(orderNo).get("orderStatus").getAsInt();
    }



    private boolean shows(String id) {
        // app.find throws IllegalArgumentException when it finds no such view, which is taken to
        // mean the view is not shown.
        try {
            app.find(id);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
