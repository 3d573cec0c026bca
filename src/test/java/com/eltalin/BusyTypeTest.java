package com.eltalin;

import static org.junit.Assert.assertEquals;

import android.location.LocationManager;
import android.support.v4.view.ViewPager;

import com.eltalin.kujiangps.R;
import com.google.gson.JsonArray;

import org.junit.Test;

/** Issue 13: a busy rider after a refresh, the delivery type after the ChangeType page, the swapped task tab. */
public class BusyTypeTest extends ServerTest {
    private static final String R1 = "13800000001", R2 = "13800000002";

    @Test
    public void busyRiderKeepsUploadingAfterARefreshAndOneTapMakesItNormal() {
        login(R2); // on duty
        app.tap("tv_tab_manage");
        app.tap("ll_state");
        app.tap("ll_state2");
        assertEquals(2, server.rider(R2).get("isWork").getAsInt());
        app.tap("tv_main_right"); // back from the messages, the tab reloads the work state: busy
        app.back();

        app.locate(LocationManager.GPS_PROVIDER, 22.6131, 114.0131);
        app.advance(5500);
        JsonArray uploads = server.rider(R2).getAsJsonArray("locations");
        assertEquals("22.6131", uploads.get(uploads.size() - 1).getAsJsonObject().get("latitude").getAsString());

        app.tap("tv_busy");
        assertEquals(1, server.rider(R2).get("isWork").getAsInt());
        assertEquals(str(R.string.Receiving_order_normal), text("tv_management_state"));
    }

    @Test
    public void typeChangedOnTheChangeTypePageIsShownWhenThePageCloses() {
        server.setSetting("customSystemType", "1");
        login(R1);
        app.restart(); // both settings syncs keep the type shown
        app.tap("tv_tab_manage");
        assertEquals("专送骑手", text("tv_postman_type"));
        app.tap("tv_switch");
        server.setType(R1, 2); // what the page's save does
        app.back();
        assertEquals("众包骑手", text("tv_postman_type"));
    }

    @Test
    public void taskTabSwappedForShopErrandsByEvent98ShowsTheRefundPage() {
        app.launch(); // the login screen's sync stores hasShopPaotui 0
        server.setSetting("hasShopPaotui", "1"); // the main screen's sync finds 1 and swaps the task tab
        app.type("edit_username", R1);
        app.type("edit_password", "123456");
        app.tap("btn_login");
        app.tap(str(R.string.refund));
        assertEquals(4, ((ViewPager) app.find("vp_content1")).getCurrentItem()); // after the shop-errand tab's four pages
    }
}
