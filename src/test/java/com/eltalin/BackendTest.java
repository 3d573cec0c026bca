package com.eltalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.activity.MainActivityV2;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The backend replacement answers one call of each *Actions class, made by the app's own screens. */
public class BackendTest extends ServerTest {

    @Test
    public void oneCallOfEachActionsClassIsAnsweredFromTheServersState() throws IOException {
        // StartActions.getLogin: the password is checked and the token handed out is what the lists send
        assertTrue(login("13800000001") instanceof MainActivityV2);
        assertEquals(0, post("/order/grab", "token=nobody&orderNo=N1001").get("status").getAsInt());
        // OrderActions.grabOrder: another rider was quicker for N1001, so it is refused with the
        // server's error; N1002 moves on to "taken, on the way to the shop" (8)
        String token = post("/postman/login/password", "username=13800000002&password=123456")
                .getAsJsonObject("info").get("token").getAsString();
        assertEquals(1, post("/order/grab", "token=" + token + "&orderNo=N1001").get("status").getAsInt());
        grab("N1001");
        assertEquals("手慢了，订单已被抢或已取消", toast());
        assertEquals("13800000002", server.order("N1001").get("rider").getAsString());
        grab("N1002");
        assertEquals(app.top().getString(R.string.Grab_a_single_success), toast());
        assertEquals("13800000001", server.order("N1002").get("rider").getAsString());
        assertEquals(8, server.order("N1002").get("orderStatus").getAsInt());
        // MineActions.Commute: going online on the management tab is stored
        assertEquals(0, server.rider("13800000001").get("isWork").getAsInt());
        app.tap("tv_tab_manage");
        app.tap("iv_management");
        app.dialog(app.top().getString(R.string.Online));
        assertEquals(1, server.rider("13800000001").get("isWork").getAsInt());
    }

    /** Taps the grab button of that order's row in the shown new-order list. */
    private void grab(String orderNo) {
        ListView lv = ((PullToRefreshListView) app.find("lv_order")).getRefreshableView();
        for (int i = 0; i < lv.getCount(); i++) {
            Object o = lv.getItemAtPosition(i);
            if (o instanceof DemandBean.DataBean && orderNo.equals(((DemandBean.DataBean) o).getOrderNo())) {
                lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_grab).performClick();
                app.settle();
                return;
            }
        }
        throw new AssertionError(orderNo + " not listed");
    }

    /** A request of another client (another rider's phone). */
    private JsonObject post(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }
}
