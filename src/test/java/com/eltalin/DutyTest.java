/*
 * Tests going on and off duty, the busy and normal switch, the periodic location upload and the
 * management tab's entries, for both management screens. The V2 tests use the default setup, and
 * version1() switches the app to the version-1 MainActivity. Each test logs in a seeded rider,
 * taps views by id, and then reads the server's stored rider and order records to see what the app
 * sent. Time moves only through app.advance, so upload counts taken at fixed offsets show the
 * 5-second period and the moment the loop stops. Dialog text comes from the latest Robolectric
 * dialog, and each opened screen is checked by the top activity's class and intent extras.
 */
package com.eltalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.eltalin.bdsh.api.ApiConstants;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.postman.activity.MainActivity;
import com.eltalin.bdsh.postman.activity.manage.MineBalanceActivity;
import com.eltalin.bdsh.postman.activity.manage.WorkSettingsActivity;
import com.eltalin.bdsh.postman.activity.me.MyMessageActivity;
import com.eltalin.bdsh.postman.activity.me.SysSettingActivity;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.webview.WebViewActivity;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.utils.LocationUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

/** Going on and off duty, busy/normal, the location upload loop and the management entries (issue 7). */
public class DutyTest extends ServerTest {

    /**
     * Number of location uploads the server has stored for the rider. Tests take it before and
     * after advancing time to see whether the loop still runs.
     */
    private int uploads(String rider) {
        return server.rider(rider).getAsJsonArray("locations").size();
    }

    /**
     * The most recent upload, which is the last element of the locations array. With no uploads
     * the index is -1 and the get fails.
     */
    private JsonObject lastUpload(String rider) {
        com.google.gson.JsonArray a = server.rider(rider).getAsJsonArray("locations");
        return a.get(a.size() - 1).getAsJsonObject();
    }

    /**
     * The rider's stored work state. In these tests 0 goes with the rested label, 1 with receiving
     * normally and 2 with busy.
     */
    private int isWork(String rider) {
        return server.rider(rider).get("isWork").getAsInt();
    }



    /** The message of the dialog now showing, or null. */
    private static String dialogMessage() {
        // Robolectric keeps the latest dialog after it is dismissed, so isShowing is checked. A
        // closed dialog reads as null, which lets a test assert that no confirmation appeared.
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Puts SYS_VERSION 1 into the app's manifest metadata through Robolectric's package manager,
     * after which login lands on the version-1 MainActivity. It must run before login.
     */
    private void version1() {
        shadowOf(app.app().getPackageManager()).getInternalMutablePackageInfo(app.app().getPackageName())
                .applicationInfo.metaData.putInt("SYS_VERSION", 1);
    }

    /**
     * Asserts the class of the top activity and returns the intent that started it, so that its
     * extras can be checked.
     */
    private Intent topIntent(Class<?> expected) {
        assertEquals(expected, app.top().getClass());
        return app.top().getIntent();
    }

    // ---------------------------------------------------------------- version 2: ManagementFragmentV2

    @Test
    public void v2GoingOnlineAfterConfirmUploadsEvery5sUntilEvent8AndOfflineIsRefusedWithOrders() {
        // The fix is set before login, so the first upload has a location to send.
        app.locate(LocationManager.GPS_PROVIDER, 22.5411, 113.9511);
        login("13800000001");
        app.tap("tv_tab_manage");
        // Rider 1 starts off duty, so picking a receiving state before going online is refused
        // with a toast.
        assertEquals(str(R.string.Has_rested), text("tv_management_state"));
        app.tap("ll_state");
        app.tap("ll_state_1");
        assertEquals(str(R.string.Go_to_work_first), toast());

        // Going online first asks for confirmation, and the server still holds 0 until the Online
        // button is pressed.
        app.tap("btn_online_offline");
        assertEquals(str(R.string.After_going_online), dialogMessage());
        assertEquals(0, isWork("13800000001"));
        app.dialog(str(R.string.Online));
        assertEquals(1, isWork("13800000001"));
        assertEquals(str(R.string.go_to_work), toast());
        assertEquals(str(R.string.Receiving_order_normal), text("tv_management_state"));

        // The first upload comes 5 s after going online. There are none at 4.5 s, one at 5.5 s and
        // two at 10.5 s.
        app.advance(4500);
        assertEquals(0, uploads("13800000001"));
        app.advance(1000);
        assertEquals(1, uploads("13800000001"));
        assertEquals("22.5411", lastUpload("13800000001").get("latitude").getAsString());
        app.advance(5000);
        assertEquals(2, uploads("13800000001"));

        // With orders in progress, going offline shows a warning, and confirming it leaves the
        // rider on duty.
        app.tap("btn_online_offline");
        assertEquals(str(R.string.you_have_outstanding_orders), dialogMessage());
        app.dialog(str(R.string.confirm));
        assertEquals(1, isWork("13800000001"));

        // Event 8 ends the loop: ten more seconds, two periods, add nothing to the two uploads.
        EventBus.getDefault().post(new CommonEvent(8));
        app.advance(10000);
        assertEquals(2, uploads("13800000001"));
    }

    @Test
    public void v2OfflineOnceDeliveredStopsTheLoopAndAndroidLocationStandsInForAMap() throws Exception {
        // GPS off: the AMap stand-in finds no fix and reports an error; LocationUtils still reads the last one
        Field single = LocationUtils.class.getDeclaredField("instance"); // a singleton of an earlier test's app
        single.setAccessible(true);
        // Nulling the static field drops the instance left over before this login uses location.
        single.set(null, null);
        app.locate(LocationManager.GPS_PROVIDER, 22.5422, 113.9522);
        shadowOf((LocationManager) app.app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        login("13800000002");
        // Rider 2 is seeded on duty, so the tab already shows normal receiving and the loop runs
        // without going online.
        app.tap("tv_tab_manage");
        assertEquals(str(R.string.Receiving_order_normal), text("tv_management_state"));
        app.advance(5500);
        assertEquals("22.5422", lastUpload("13800000002").get("latitude").getAsString());

        app.tap("iv_management");
        assertEquals(str(R.string.you_have_outstanding_orders), dialogMessage());
        app.dialog(str(R.string.confirm));
        // Moves P3001 through arrival, pickup and finish by calling OrderActions directly with
        // null callbacks. Each call is followed by settle so its request completes before the next
        // step, and status 9 marks the order done.
        OrderActions.arrivalShop("P3001", null);
        app.settle();
        OrderActions.setOrderPull("P3001", null);
        app.settle();
        OrderActions.finishOrder("P3001", null);
        app.settle();
        assertEquals(9, server.order("P3001").get("orderStatus").getAsInt());

        // With no order left, going off duty needs no confirmation: the server stores 0, the
        // off-work toast shows and the tab shows rested.
        app.tap("iv_management");
        assertEquals(null, dialogMessage());
        assertEquals(0, isWork("13800000002"));
        assertEquals(str(R.string.off_work), toast());
        assertEquals(str(R.string.Has_rested), text("tv_management_state"));
        // The count is taken after going off duty, and two periods later it is unchanged.
        int n = uploads("13800000002");
        app.advance(10000);
        assertEquals(n, uploads("13800000002"));
    }

    @Test
    public void v2UploadLoopEndsWithTheMainScreen() {
        app.locate(LocationManager.GPS_PROVIDER, 22.5411, 113.9511);
        // Rider 2 is on duty at login, so uploads start without any tap.
        login("13800000002"); // on duty
        app.advance(5500);
        int n = uploads("13800000002");
        assertTrue(n > 0);
        // The loop belongs to the main screen, so after it closes ten seconds pass with no new
        // upload.
        app.back(); // leaves the app: the main screen and its tabs are destroyed
        app.advance(10000);
        assertEquals(n, uploads("13800000002"));
    }

    @Test
    public void v2BusyFromThePopupAndNormalFromTheBusyEntry() {
        login("13800000002");
        app.tap("tv_tab_manage");
        // The state popup's second entry selects busy (isWork 2). The busy entry then switches
        // back to 1, and its own text reads the normal label.
        app.tap("ll_state");
        app.tap("ll_state2");
        assertEquals(2, isWork("13800000002"));
        assertEquals(str(R.string.busy), text("tv_state"));
        assertEquals(str(R.string.Receiving_order_busy), text("tv_management_state"));
        app.tap("tv_busy");
        assertEquals(1, isWork("13800000002"));
        assertEquals(str(R.string.normal), text("tv_busy"));
        assertEquals(str(R.string.Receiving_order_normal), text("tv_management_state"));
    }

    @Test
    public void v2DeliveryTypeAndSignedCompaniesAreShownAndSavedOrTheSignDialogOpensTheSwitchPage() {
        // With customSystemType set, the tab shows the rider type and company from the server, and
        // the expected company text ends in a space.
        server.setSetting("customSystemType", "1");
        login("13800000001");
        app.tap("tv_tab_manage");
        assertEquals("专送骑手", text("tv_postman_type"));
        assertEquals("速达配送 ", text("tv_postman_company"));
        // Signed companies are saved in the app's SQLite database named after the package. There
        // are two rows, and the one with the highest id has status 1.
        try (Cursor c = app.app().openOrCreateDatabase(app.app().getPackageName() + ".db", 0, null)
                .rawQuery("SELECT postCompanyName, status FROM CompanyInfoListBean ORDER BY id", null)) {
            assertEquals(2, c.getCount());
            c.moveToLast();
            assertEquals("城市快跑", c.getString(0));
            assertEquals(1, c.getInt(1));
        }
        // The switch entry opens the ChangeType web page, with the stored token, type 1, the API
        // host and the username in its URL.
        app.tap("tv_switch");
        String token = SharePreferenceMethodUtils.getShareAccessToken();
        assertTrue(topIntent(WebViewActivity.class).getStringExtra("url").startsWith(
                "postmanSign/index.html#/ChangeType?token=" + token + "&type=1&u=" + ApiConstants.base_host + "&username=13800000001"));

        // The token and must-verify flag are reset before rider 3 logs in. For this rider the tab
        // opens with the contracted-company dialog, whose confirm leads to the same ChangeType
        // page.
        SharePreferenceMethodUtils.putShareAccessToken("");
        SharePreferenceMethodUtils.putPostManMustVerify("0");
        login("13800000003");
        app.tap("tv_tab_manage");
        assertEquals(str(R.string.Contracted_delivery_company), dialogMessage());
        app.dialog(str(R.string.confirm));
        assertTrue(topIntent(WebViewActivity.class).getStringExtra("url").startsWith("postmanSign/index.html#/ChangeType?token="));
    }

    @Test
    public void v2OffDutyIconFromTheServerAndTheEntries() {
        login("13800000001");
        app.tap("tv_tab_manage");
        // event 17 reloads the work state (off duty), which shows the off-duty icon again: Glide's very
        // first load in a fresh JVM can fail under Robolectric
        EventBus.getDefault().post(new CommonEvent(17));
        ImageView icon = (ImageView) app.find("iv_management"); // the server's icon is 1x1, the bundled one 48x48
        // The server's icon is loaded once the intrinsic width is 1. The loop waits at most 20 ×
        // 250 ms = 5 s of app time.
        for (int i = 0; i < 20 && icon.getDrawable().getIntrinsicWidth() != 1; i++) app.advance(250);
        assertTrue(icon.getDrawable() instanceof GlideBitmapDrawable);
        assertEquals(1, icon.getDrawable().getIntrinsicWidth());

        // The remaining entries each open their screen: messages with its first row, system
        // settings, statistics as a WebView with isNet 0, and the ranking page.
        app.tap("tv_main_right");
        assertEquals(MyMessageActivity.class, app.top().getClass());
        assertTrue(app.render(), app.render().contains("row 0: [text1] 安全提醒"));
        app.back();
        app.tap("tv_management_music");
        assertEquals(SysSettingActivity.class, app.top().getClass());
        app.back();
        app.tap("tv_management_statistics");
        Intent web = topIntent(WebViewActivity.class);
        assertEquals(0, web.getIntExtra("isNet", -1));
        assertTrue(web.getStringExtra("url").startsWith("postman_statistics/index.html?token="
                + SharePreferenceMethodUtils.getShareAccessToken() + "&app=&u=" + ApiConstants.base_host));
        app.back();
        app.tap("tv_postman_ranking");
        assertTrue(topIntent(WebViewActivity.class).getStringExtra("url").contains("rankingList.html?token="));
    }

    // ---------------------------------------------------------------- version 1: MainActivity

    @Test
    public void v1GrabListStepsTheOrderToDeliveredAndSavedWorkSettingsReloadTheStatistics() {
        version1();
        assertTrue(login("13800000002") instanceof MainActivity);
        // In version 1, bt_xiaban asks to go off duty, and the server refuses with a toast while
        // isWork stays 1.
        app.tap("tv_tab_manage"); // on duty with P3001 in progress: the server refuses going off duty
        app.tap("bt_xiaban");
        assertTrue(toast(), toast().contains("您还有未完成的订单"));
        assertEquals(1, isWork("13800000002"));
        // The grab tab's single button steps P3001 along: arrived at store, confirm pickup,
        // confirm delivery. Cancelling the delivery dialog leaves status 7, and confirming reaches
        // 9 and removes the order from the list.
        app.tap("tv_tab_grab");
        assertEquals(str(R.string.Arrived_at_store), text("tv_grab"));
        app.tap("tv_grab");
        assertEquals(str(R.string.Confirm_pickup), text("tv_grab"));
        app.tap("tv_grab");
        assertEquals(str(R.string.Confirm_delivery), text("tv_grab"));
        app.tap("tv_grab");
        app.dialog("取消");
        assertEquals(7, server.order("P3001").get("orderStatus").getAsInt());
        app.tap("tv_grab");
        app.dialog("确认");
        assertEquals(9, server.order("P3001").get("orderStatus").getAsInt());
        assertFalse(app.render().contains("P3001"));
        app.pull("lv_order", false);
        assertEquals(str(R.string.no_more), toast());

        app.tap("tv_tab_manage");
        // Statistics show one order before the settings are saved and two orders with 11.0
        // turnover afterwards, so saving triggers a reload.
        assertEquals("1", text("tv_order_number"));
        app.tap("tv_main_right");
        // The settings screen receives the current remind time 5. A value of -1 is refused with a
        // toast, while 15 is stored with isRemind 1 and the screen returns to MainActivity.
        Intent settings = topIntent(WorkSettingsActivity.class);
        assertEquals(5, settings.getIntExtra("remindTime", -1));
        app.tap("cb_remind");
        app.type("et_remind_time", "-1");
        app.tap("btn_save");
        assertEquals("设置错误", toast());
        app.type("et_remind_time", "15");
        app.tap("btn_save");
        assertEquals(MainActivity.class, app.top().getClass());
        assertEquals(1, server.rider("13800000002").get("isRemind").getAsInt());
        assertEquals(15, server.rider("13800000002").get("remindTime").getAsInt());
        assertEquals("2", text("tv_order_number"));
        assertEquals("11.0", text("tv_turnover"));
    }

    @Test
    public void v1StartAndStopWorkRunTheUploadLoopAndTheBalanceOpens() {
        version1();
        app.locate(LocationManager.GPS_PROVIDER, 22.5433, 113.9533);
        SharePreferenceMethodUtils.putPostManMustVerify("0"); // a rider with no orders in progress
        login("13800000003");
        app.tap("tv_tab_manage");
        // bt_appoint puts rider 3 on duty and the first upload arrives by 5.5 s. bt_xiaban sets 0,
        // and six more seconds add nothing.
        app.tap("bt_appoint");
        assertEquals(1, isWork("13800000003"));
        app.advance(5500);
        assertEquals("22.5433", lastUpload("13800000003").get("latitude").getAsString());
        app.tap("bt_xiaban");
        assertEquals(0, isWork("13800000003"));
        int n = uploads("13800000003");
        app.advance(6000);
        assertEquals(n, uploads("13800000003"));

        // Going on duty again and then posting event 8 stops the loop before its first tick, so
        // the count is still n.
        app.tap("bt_appoint");
        EventBus.getDefault().post(new CommonEvent(8));
        app.advance(6000);
        assertEquals(n, uploads("13800000003"));

        app.tap("ll_yue");
        // The balance screen is started with monthPopTimes 0.
        assertEquals(0, topIntent(MineBalanceActivity.class).getIntExtra("monthPopTimes", -1));
    }

    @Test
    public void v1ManagementViewBuiltAgainWorksAndTheLoopEndsWithTheScreen() {
        version1();
        login("13800000001");
        app.tap("tv_tab_manage");
        app.tap("bt_appoint");
        // Once the tab's view is rebuilt, the on-duty controls under ll_jieshou are still visible.
        Fragment manage = rebuildTab("tab2"); // its view goes and comes back, as on a back stack
        assertEquals(View.VISIBLE, manage.getView().findViewById(R.id.ll_jieshou).getVisibility());
        app.back(); // the main screen closes while on duty
        // System.err is captured for 11 s after the main screen closes, and any line naming
        // ManagementFragment would be a tick of its loop. The finally block restores the stream
        // even if advance throws.
        PrintStream err = System.err;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setErr(new PrintStream(seen, true));
        try {
            app.advance(11000);
        } finally {
            System.setErr(err);
        }
        assertFalse(seen.toString(), seen.toString().contains("ManagementFragment")); // no tick of its loop
    }
}
