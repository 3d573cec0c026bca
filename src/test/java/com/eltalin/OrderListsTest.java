/*
 * Drives the rider app under Robolectric against the in-process backend from ServerTest: it logs
 * in as one of two riders, then taps, pulls and scrolls through the main screen, its task and
 * order tabs, the order lists, the points map and the notification receiver. Each assertion reads
 * one of two sides. The UI side comes through titles, rows, row, field and tapIn, which walk the
 * shown view tree or have the list adapter draw a row. The server side comes through server.order
 * and call, which posts form bodies straight to the backend. Settings are put on the server before
 * login because the main screen's sync reads them, and several tests launch again because pages
 * built before the sync only use the stored values on a later start.
 */
package com.eltalin;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.bdsh.postman.activity.MainActivity;
import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.utils.o2u.LocalManageUtil;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.activity.MainActivityV2;
import com.eltalin.postman.activity.NavigationActivityV2;
import com.eltalin.postman.activity.OngoingOrderMapActivity;
import com.eltalin.postman.activity.OrderDetailActivityV2;
import com.eltalin.postman.activity.RiderListActivity;
import com.eltalin.postman.common.SysSettingUtils;
import com.eltalin.postman.fragment.ShopPaotuiTaskListFragment;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** Issue 5: the main screen of version 2, its task and order tabs, every order list, the map list, the push receiver. */
public class OrderListsTest extends ServerTest {
    /**
     * The two riders the tests log in as; both use the password 123456, and orders are handed from
     * the first to the second.
     */
    private static final String R1 = "13800000001", R2 = "13800000002";

    // ---------------------------------------------------------------- MainActivityV2 (job 1)

    @Test
    public void mainScreenSyncsSettingsIntoItsTabsAndChat() {
        // With default settings the login lands on the version 2 main screen, and its sync stores
        // the API version and marks chat as initialised, both read back below.
        assertTrue(login(R1) instanceof MainActivityV2);
        // event 98 after the sync appends the refund page to the task tab
        assertEquals(asList(str(R.string.new_task), str(R.string.pick_up), str(R.string.in_distribution), str(R.string.refund)), titles());
        // 4.5.90 is over 4.5.88, which later decides how the reservation badge of a new order is
        // chosen.
        assertEquals("4.5.90", SharePreferenceMethodUtils.getSysApiVersion());
        assertEquals("1", SharePreferenceMethodUtils.getTXIMInitSuccess());
        app.tap("tv_tab_order");
        // The refund radio button only renders when the refund setting is on.
        assertTrue(app.render().contains("[rb_refund_order]"));
    }

    @Test
    public void settingsOffLeaveOutRefundAndChat() {
        // Both settings are read in the login sync, so they must be set first; with them off the
        // task tab has three pages, chat is not marked initialised and the refund button is
        // absent.
        server.setSetting("hasPsRefundOrderList", "0");
        server.setSetting("hasHXChart", "0");
        login(R1);
        assertEquals(asList(str(R.string.new_task), str(R.string.pick_up), str(R.string.in_distribution)), titles());
        assertNotEquals("1", SharePreferenceMethodUtils.getTXIMInitSuccess());
        app.tap("tv_tab_order");
        assertFalse(app.render().contains("[rb_refund_order]"));

        // The new value only takes effect on a screen that syncs again.
        server.setSetting("hasPsRefundOrderList", "1");
        openPush(); // a new main screen, built with refund off: event 98 of its sync adds the refund pages
        assertEquals(str(R.string.refund), titles().get(3));
        app.tap("tv_tab_order");
        app.tap("rb_refund_order");
        // Compared as sets because the refund list's order is not asserted.
        assertEquals(new HashSet<>(asList("P2005", "F4003")), new HashSet<>(rows()));
    }

    @Test
    public void settingsSyncSkipsUnreadableNumbersAndAnOlderApiVersionIsNotOver() {
        // Blank values for numeric settings must not stop the sync: the refund page, added at its
        // end, and the password flag show that it still ran through.
        for (String code : asList("useLineCarStyle", "hideRiderRanking", "setDefaultAreaCode", "postmanCanSeeUserInfo")) {
            server.setSetting(code, "");
        }
        login(R1);
        assertEquals(str(R.string.refund), titles().get(3)); // event 98
        assertEquals("1", SharePreferenceMethodUtils.getIsVerifyPassword());
        // An older stored version makes isOverVersion compare 3.9.90 with 4.5.88 and answer false.
        SharePreferenceMethodUtils.putSysApiVersion("3.9.90");
        assertFalse(SysSettingUtils.isOverVersion(app.app(), "4.5.88"));
    }

    // ---------------------------------------------------------------- TaskListFragment (job 2)

    @Test
    public void taskTitlesAndMapButtonFollowTheStoredSettings() {
        // Stored by the sync, but the first start's task page was already built with the default
        // titles.
        server.setSetting("useLineCarStyle", "1");
        login(R1);
        app.launch(); // the page is built before the sync: the stored style shows from the next start
        // From the second start the three phase titles use the line car wording, the refund page
        // is still appended and the map button is hidden.
        assertEquals(asList(str(R.string.new_orders), str(R.string.Pick_up_customers), str(R.string.Send_customers), str(R.string.refund)), titles());
        assertFalse(app.render().contains("[iv_map]"));

        // Two more starts: the first stores the new settings, the second builds the page with
        // them, giving back the default first title while the map button stays hidden.
        server.setSetting("useLineCarStyle", "0");
        server.setSetting("isShowInternational", "1");
        app.launch();
        app.launch();
        assertEquals(str(R.string.new_task), titles().get(0));
        assertFalse(app.render().contains("[iv_map]"));

        // The screen is matched by simple class name only.
        app.tap("tv_not_sound");
        assertEquals("WebViewActivity", app.top().getClass().getSimpleName());
    }

    // ---------------------------------------------------------------- ShopPaotuiTaskListFragment (job 3)

    @Test
    public void shopPaotuiTasksCountPickUpAndDeliveryAndAddRefund() throws Exception {
        login(R1);
        assertEquals(str(R.string.new_task), titles().get(0));
        // Set after the first login, so the first start shows the ordinary task tab and each later
        // start moves it one step further.
        server.setSetting("hasShopPaotui", "1");
        app.launch(); // event 98 of the sync swaps the task tab
        assertEquals(str(R.string.To_be_confirmed), titles().get(0));
        app.launch(); // built at start now: event 98 appends the refund page
        // The digit texts are badges that follow their titles: 5 after pick up and 1 after in
        // distribution.
        assertEquals(asList(str(R.string.To_be_confirmed), str(R.string.pick_up), "5", str(R.string.in_distribution), "1",
                str(R.string.complete), str(R.string.refund)), titles());
        // The pick-up badge only changes when the count poll runs again, so the wait is a little
        // over its period.
        tapIn("N1001", R.id.tv_grab);
        Thread.sleep(3100); // the counts are polled every 3 s
        app.settle();
        // The 5 orders to pick up plus the one just grabbed give 6.
        assertEquals("6", titles().get(2));
        app.tap(str(R.string.complete));
        assertTrue(rows().contains("F4001"));
    }

    @Test
    public void taskTabsBuiltAgainOnTheSameInstanceKeepOnePagePerTitle() throws Exception {
        login(R1);
        // Detaching and attaching rebuild the tab's view on the same fragment; the pager must not
        // gain a second set of pages.
        rebuildTab("tab0");
        assertOnePagePerTitle();
        assertTrue(rows().contains("N1001"));

        server.setSetting("hasShopPaotui", "1");
        app.launch(); // event 98 of the sync swaps the task tab
        // Rebuilt again on the shop errand variant, whose count polling must not start twice.
        Fragment tab = rebuildTab("tab0");
        assertOnePagePerTitle();
        // A poller is a live thread whose class is nested in ShopPaotuiTaskListFragment; its
        // synthetic this$0 field holds the fragment that started it, so only threads pointing at
        // tab are counted.
        int polls = 0; // threads polling the badge counts for this tab
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.isAlive() && t.getClass().getEnclosingClass() == ShopPaotuiTaskListFragment.class) {
                java.lang.reflect.Field outer = t.getClass().getDeclaredField("this$0");
                outer.setAccessible(true);
                if (outer.get(t) == tab) polls++;
            }
        }
        // One poller after the rebuild; an old one still running beside a new one would make it
        // two.
        assertEquals(1, polls);
    }

    private void assertOnePagePerTitle() {
        // Badges are all digits, so dropping them leaves the page titles: the seven shop errand
        // texts with badges 5 and 1 leave five titles, and the pager must report five pages.
        long titles = titles().stream().filter(t -> !t.matches("\\d+")).count(); // badge counts aside
        assertEquals(titles, ((ViewPager) app.find("vp_content1")).getAdapter().getCount());
    }

    // ---------------------------------------------------------------- new-order lists (job 4)

    @Test
    public void newOrdersAreListedGrabbedFromTheRowAndOpened() {
        login(R1);
        assertEquals(new HashSet<>(asList("N1001", "N1002", "N1003", "N1004", "N1005", "N1006", "G1007", "N1008")), new HashSet<>(rows()));
        // Rows come newest created first.
        assertNewestFirst(rows());
        long created = server.order("N1001").get("createTime").getAsLong();
        // The time column shows createTime in the device's default zone as yyyy-MM-dd HH:mm:ss.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(created)), field("N1001", R.id.tv_time).getText().toString());
        // API 4.5.90 is over 4.5.88: the reservation badge follows isAppointment
        assertEquals(View.VISIBLE, row("N1002").findViewById(R.id.iv_kdd_yu_order).getVisibility());
        assertEquals(View.GONE, row("N1001").findViewById(R.id.iv_kdd_yu_order).getVisibility());

        // A plain grab puts the order in status 8 on the server and, after the reload, takes it
        // off the new list.
        tapIn("N1001", R.id.tv_grab);
        assertEquals(str(R.string.Grab_a_single_success), toast());
        assertEquals(8, server.order("N1001").get("orderStatus").getAsInt());
        assertFalse(rows().contains("N1001")); // event 15 reloads the lists
        tapIn("N1008", R.id.tv_grab); // assigned to me (13): confirm
        assertEquals(str(R.string.Grab_a_single_success), toast());
        assertEquals(8, status("N1008"));
        // Both grabbed orders, the plain one and the confirmed assigned one, now show under pick
        // up.
        app.tap(str(R.string.pick_up));
        assertTrue(rows().containsAll(asList("N1001", "N1008")));

        app.tap(str(R.string.new_task));
        // The first row is kept before tapping so the detail can be checked against whichever
        // order sorts first.
        String first = rows().get(0);
        app.item("lv_order", 0);
        // Opened from the new list, the detail is told the order is to be grabbed.
        assertDetail(first, OrderDetailActivityV2.EXTRA_CODE_VALUE.ROB_ORDER);
    }

    @Test
    public void transferButtonsOfferTheRiderListThenRefuseOrAccept() throws IOException {
        login(R1);
        // For an order assigned to this rider the refuse button reads as transfer.
        assertEquals(str(R.string.Transfer_order), field("N1008", R.id.tv_refuse).getText().toString());
        tapIn("N1008", R.id.tv_refuse); // assigned to me (13): transfer it
        // The rider list is started with the order number and grabCompanyId 1 as extras.
        assertTrue(app.top() instanceof RiderListActivity);
        assertEquals("N1008", app.top().getIntent().getStringExtra("orderNo"));
        assertEquals("1", app.top().getIntent().getStringExtra("grabCompanyId"));
        // Picking the second rider by shown name records changePostman on the order and drops it
        // from this rider's new list.
        app.tap("李四");
        assertEquals(R2, server.order("N1008").get("changePostman").getAsString());
        assertFalse(rows().contains("N1008"));
        call("/order/change", token(R1), "orderNo", "P2001", "username", R2); // from the detail

        SharePreferenceMethodUtils.putShareAccessToken("");
        login(R2);
        // For the receiver of a transfer the same button reads refuse; refusing clears
        // changePostman and leaves the order with its first rider.
        assertEquals(str(R.string.refuse), field("P2001", R.id.tv_refuse).getText().toString());
        tapIn("P2001", R.id.tv_refuse);
        assertEquals(str(R.string.rejected), toast());
        assertFalse(server.order("P2001").has("changePostman"));
        assertEquals(R1, server.order("P2001").get("rider").getAsString());
        tapIn("N1008", R.id.tv_grab); // still 13, but transferred to me: accept
        assertEquals(str(R.string.Order_successfully), toast());
        assertEquals(R2, server.order("N1008").get("rider").getAsString());
        assertEquals(8, status("N1008"));
        // Refused P2001 and accepted N1008 have both left the receiver's new list, leaving seven
        // open orders.
        assertEquals(new HashSet<>(asList("N1001", "N1002", "N1003", "N1004", "N1005", "N1006", "G1007")), new HashSet<>(rows()));
    }

    @Test
    public void newListReloadsOnPullDownAndHasNoMoreOnPullUp() throws IOException {
        login(R1);
        // The grab goes to the server only, so the shown list keeps the order until a reload.
        call("/order/grab", token(R2), "orderNo", "N1002"); // another rider takes it
        assertTrue(rows().contains("N1002"));
        app.pull("lv_order", true);
        assertFalse(rows().contains("N1002"));
        int n = rows().size();
        // The new list has no further page: the no more toast shows and the count stays n.
        pullUpAtTheEnd();
        assertEquals(str(R.string.no_more), toast());
        assertEquals(n, rows().size());
    }

    @Test
    public void reloadedNewRowsShowTheirOwnOrdersAndAnOlderServersWithoutPickupTime() {
        // Under 4.5.88 the badge is chosen from times, and with ziQuTime removed N1001 shows none.
        server.edit("/sys/apiVersion", r -> r.addProperty("info", "4.5.80")); // the reservation badge from times
        // Every new order loses its pickup time and day number and gains a second address line.
        server.edit("/order/list/new", r -> r.getAsJsonArray("data").forEach(e -> {
            JsonObject o = e.getAsJsonObject();
            o.remove("ziQuTime");
            o.remove("preDayNo");
            o.addProperty("isUrgent", 0);
            o.addProperty("address2", "A座");
        }));
        login(R1);
        assertEquals(View.GONE, row("N1001").findViewById(R.id.iv_kdd_yu_order).getVisibility());
        // The second reply marks every order urgent with day number 7, so each drawn row must show
        // the urgent and building views while the number text stays empty.
        server.edit("/order/list/new", r -> r.getAsJsonArray("data").forEach(e -> {
            e.getAsJsonObject().addProperty("isUrgent", 1);
            e.getAsJsonObject().addProperty("preDayNo", 7);
        }));
        app.pull("lv_order", true); // the shown rows are drawn again for the reloaded orders
        ListView lv = list();
        for (int i = 0; i < lv.getChildCount(); i++) {
            View row = lv.getChildAt(i);
            // Children without an order number view are not order rows.
            if (row.findViewById(R.id.tv_orderno) == null) continue;
            assertEquals(View.VISIBLE, row.findViewById(R.id.tv_jiaji).getVisibility());
            assertEquals(View.VISIBLE, row.findViewById(R.id.tv_buildingno).getVisibility());
            assertEquals("", ((TextView) row.findViewById(R.id.tv_No)).getText().toString());
        }
    }

    // ---------------------------------------------------------------- in-progress, finished, refund (job 5)

    @Test
    public void inProgressListsByPhaseAndAllOpenTheDetailAsIng() {
        login(R1);
        app.tap(str(R.string.pick_up));
        assertEquals(new HashSet<>(asList("P2001", "P2002", "P2004", "P2005", "P2006")), new HashSet<>(rows()));
        assertEquals("0.6 km", field("P2001", R.id.tv_distance).getText().toString()); // shop 101 to the customer
        assertEquals(str(R.string.Purchase_Order), field("P2005", R.id.tv_order_type).getText().toString());
        app.tap(str(R.string.in_distribution));
        // Only one order is in delivery.
        assertEquals(asList("P2003"), rows());
        app.item("lv_order", 0);
        // In-progress orders open their detail as ING.
        assertDetail("P2003", OrderDetailActivityV2.EXTRA_CODE_VALUE.ING);
        app.back();

        // The order tab's default list joins both phases, six orders, and leaves out F4003 of the
        // refund list.
        app.tap("tv_tab_order");
        assertEquals(new HashSet<>(asList("P2001", "P2002", "P2003", "P2004", "P2005", "P2006")), new HashSet<>(rows()));
        app.tap("rb_refund_order");
        assertEquals(new HashSet<>(asList("P2005", "F4003")), new HashSet<>(rows()));
        // The refund row shows the back-order badge.
        assertEquals(View.VISIBLE, row("F4003").findViewById(R.id.iv_kdd_back_order).getVisibility());
    }

    @Test
    public void finishedListPagesByCreateTimeAndReadsLanguageTexts() {
        LocalManageUtil.saveSelectLanguage(app.app(), "ja"); // texts come from the {"cn":..,"en":..} fields, "cn" as fallback
        login(R1);
        app.tap("tv_tab_order");
        app.tap("rb_robbed_order");
        List<String> first = rows();
        assertEquals("已完成", field(first.get(0), R.id.tv_orderStatusName).getText().toString());
        // The first page holds ten finished orders.
        assertEquals(new HashSet<>(asList("F4001", "F4002", "F4003", "F4004", "F4005", "F4006", "F4007", "F4008", "F4009", "F4010")), new HashSet<>(first));
        assertNewestFirst(first);
        pullUpAtTheEnd();
        // The next page appends two more after the first ten, which keep their places, twelve in
        // all.
        assertEquals(first, rows().subList(0, 10));
        assertEquals(new HashSet<>(asList("F4011", "F4012")), new HashSet<>(rows().subList(10, 12)));
        assertNewestFirst(rows());
        // A third page is empty: the no more toast shows and the twelve rows stay.
        pullUpAtTheEnd();
        assertEquals(str(R.string.no_more), toast());
        assertEquals(12, rows().size());
        app.item("lv_order", 0);
        // Finished orders open their detail as OVER.
        assertDetail(first.get(0), OrderDetailActivityV2.EXTRA_CODE_VALUE.OVER);
    }

    /** The Done walk: grabbed in the detail it moves to in progress, delivered it moves to finished (events 15, 16). */
    @Test
    public void grabbedOrderMovesToInProgressThenFinished() {
        server.setSetting("isVerificationPostmanArrivals", "0");
        login(R1);
        // Grabbed from its detail; on return the new list is already reloaded.
        app.item("lv_order", rows().indexOf("N1002"));
        app.tap("tv_grab");
        app.back();
        assertFalse(rows().contains("N1002"));
        app.tap(str(R.string.pick_up));
        app.item("lv_order", rows().indexOf("N1002"));
        // Each tap on the detail button moves the order one step; at most four taps to reach
        // status 9.
        for (int i = 0; i < 4 && status("N1002") != 9; i++) app.tap("tv_grab");
        assertEquals(9, status("N1002"));
        app.back();
        // At status 9 it leaves the pick-up list and the order tab's in-progress list and joins
        // the finished list.
        assertFalse(rows().contains("N1002"));
        app.tap("tv_tab_order");
        assertFalse(rows().contains("N1002"));
        app.tap("rb_robbed_order");
        assertTrue(rows().contains("N1002"));
    }

    // ---------------------------------------------------------------- OngoingOrderMapActivity (job 6)

    @Test
    public void mapListsInProgressPointsWithDistanceAndNavigates() {
        login(R1);
        SharePreferenceMethodUtils.putUserLat("22.5431"); // the rider's stored fix: at shop 101
        SharePreferenceMethodUtils.putUserLng("113.9479");
        app.tap("iv_map");
        assertTrue(app.top() instanceof OngoingOrderMapActivity);
        ListView lv = (ListView) app.find("lv_points");
        // A pick-up point and a deliver point for each of the six in-progress orders give twelve
        // entries.
        assertEquals(12, lv.getCount());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < lv.getCount(); i++) texts.add((String) lv.getItemAtPosition(i));
        // The shop sits at the stored fix, so its distance reads 0.0km; the customer point reads
        // 0.6km, as the P2001 row does.
        assertTrue(texts.toString(), texts.contains(str(R.string.scr_pick_up) + "：美味餐厅 深圳市南山区科技园南路18号  0.0km"));
        int customer = texts.indexOf(str(R.string.scr_deliver) + "：陈先生 深圳市南山区粤海街道高新南一道9号  0.6km");
        assertTrue(texts.toString(), customer >= 0);
        // Choosing the customer point and the direct option starts navigation from the stored fix
        // to that point's coordinates.
        app.item("lv_points", customer);
        app.tap("tv_direct"); // MapChoiceWindow
        Activity nav = app.top();
        assertTrue(nav instanceof NavigationActivityV2);
        Intent i = nav.getIntent();
        // Start and end are compared to within 1e-9 degrees.
        assertEquals(22.5431, i.getDoubleExtra(NavigationActivityV2.EXTRA_CODE.D_START_LAT, 0), 1e-9);
        assertEquals(113.9479, i.getDoubleExtra(NavigationActivityV2.EXTRA_CODE.D_START_LNG, 0), 1e-9);
        assertEquals(22.5405, i.getDoubleExtra(NavigationActivityV2.EXTRA_CODE.D_END_LAT, 0), 1e-9);
        assertEquals(113.953, i.getDoubleExtra(NavigationActivityV2.EXTRA_CODE.D_END_LNG, 0), 1e-9);
    }

    // ---------------------------------------------------------------- JPushReceiver (job 7)

    @Test
    public void openedNotificationOpensTheMainScreenOfTheSystemVersion() {
        // By default an opened notification starts the version 2 screen; once SYS_VERSION is 1 in
        // the package meta-data, the next one starts MainActivity.
        openPush();
        assertTrue(app.top() instanceof MainActivityV2);
        shadowOf(app.app().getPackageManager()).getInternalMutablePackageInfo(app.app().getPackageName())
                .applicationInfo.metaData.putInt("SYS_VERSION", 1);
        openPush();
        assertTrue(app.top() instanceof MainActivity);
    }

    /** The push stand-in's broadcast for a tapped notification. */
    private void openPush() {
        // Sent only to the app's own package; settle lets the started screen come up before the
        // caller checks it.
        app.app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.app().getPackageName()));
        app.settle();
    }

    // ---------------------------------------------------------------- helpers


    private int status(String orderNo) {
        // Read from the server record, not from the UI.
        return server.order(orderNo).get("orderStatus").getAsInt();
    }

    /**
     * The detail is checked through the extras it was started with.
     */
    private void assertDetail(String orderNo, String type) {
        Activity top = app.top();
        assertTrue(top instanceof OrderDetailActivityV2);
        assertEquals(orderNo, top.getIntent().getStringExtra(OrderDetailActivityV2.EXTRA_CODE.S_ORDER_NO));
        assertEquals(type, top.getIntent().getStringExtra(OrderDetailActivityV2.EXTRA_CODE.S_TYPE));
    }

    /**
     * Compared pairwise and equal times pass, so ties may come in either order; the list text is
     * the failure message.
     */
    private void assertNewestFirst(List<String> orderNos) {
        for (int i = 1; i < orderNos.size(); i++) {
            assertTrue(orderNos.toString(), server.order(orderNos.get(i - 1)).get("createTime").getAsLong()
                    >= server.order(orderNos.get(i)).get("createTime").getAsLong());
        }
    }

    /** Shown texts of the task tab's titles (and their badges). */
    private List<String> titles() {
        List<String> out = new ArrayList<>();
        // mid_category is the task tab's title strip; texts walks it depth first, so titles and
        // badges come in shown order.
        texts(app.find("mid_category"), out);
        return out;
    }

    private static void texts(View v, List<String> out) {
        // A hidden view and all it holds are left out, so hidden badges or pages do not count.
        if (!v.isShown()) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    /** The row of that order as its list's adapter draws it (a person scrolls to it). */
    private View row(String orderNo) {
        // Only DemandBean items match; the adapter draws that position without a recycled view, so
        // the row exists even when off screen.
        ListView lv = list();
        for (int i = 0; i < lv.getCount(); i++) {
            Object o = lv.getItemAtPosition(i);
            if (o instanceof DemandBean.DataBean && orderNo.equals(((DemandBean.DataBean) o).getOrderNo())) {
                return lv.getAdapter().getView(i, null, lv);
            }
        }
        // fail throws, so the return after it never runs.
        fail(orderNo + " not in " + rows());
        return null;
    }

    private TextView field(String orderNo, int id) {
        return (TextView) row(orderNo).findViewById(id);
    }

    private void tapIn(String orderNo, int id) {
        // The click goes to a view in a row the adapter has just drawn; settle lets the requests
        // and screens it starts finish.
        row(orderNo).findViewById(id).performClick();
        app.settle();
    }

    /** Drags the shown list up (each drag scrolls it) until a drag at its end loads or says there is no more. */
    private void pullUpAtTheEnd() {
        // Ends when a toast shows, the row count changes or 30 pulls have been made, so a list
        // that never answers cannot loop forever.
        int toasts = ShadowToast.shownToastCount(), n = rows().size();
        for (int i = 0; i < 30 && toasts == ShadowToast.shownToastCount() && n == rows().size(); i++) app.pull("lv_order", false);
    }

    private JsonObject call(String path, String token, String... kv) throws IOException {
        StringBuilder body = new StringBuilder("token=").append(token);
        // kv holds key, value pairs: keys go as given and values URL-encoded, so orderNo P2001
        // with username R2 makes token=...&orderNo=P2001&username=13800000002.
        for (int i = 0; i < kv.length; i += 2) body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        // setDoOutput turns the connection into a POST to the server's base URL plus path.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject reply = new Gson().fromJson(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        // A reply status other than 1 fails the test, with the whole reply as message.
        assertEquals(reply.toString(), 1, reply.get("status").getAsInt());
        return reply;
    }

    private String token(String rider) throws IOException {
        // Logs in with an empty token and returns info.token from the reply.
        return call("/postman/login/password", "", "username", rider, "password", "123456").getAsJsonObject("info").get("token").getAsString();
    }
}
