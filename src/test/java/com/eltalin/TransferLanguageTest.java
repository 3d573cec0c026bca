/*
 * Checks what a rider sees for orders another rider transferred to them, the detail fields of two
 * orders, and backend texts shown in English. transferToR2 has the first rider hand each order on
 * from its detail, picking the second rider in the list, then logs in as the second rider. The
 * tests open rows at the index dataRow gives and compare shown texts with the server's order
 * records. Details are also opened directly through JumpActivityUtils as in-progress.
 */
package com.eltalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eltalin.bdsh.utils.DateTimeUtils;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.activity.OrderDetailActivityV2;
import com.eltalin.postman.common.JumpActivityUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;

import org.junit.Test;

/** Issue 16: the detail of an order transferred to the rider, the seed's detail fields, English texts from the backend. */
public class TransferLanguageTest extends ServerTest {
    /**
     * The transferring rider and the receiving one.
     */
    private static final String R1 = "13800000001", R2 = "13800000002";

    @Test
    public void receiverAcceptsATransferFromItsDetail() {
        transferToR2("P2001", "P2005");
        app.item("lv_order", dataRow("P2001")); // 新任务
        assertEquals(str(R.string.order), text("tv_grab"));
        app.tap("tv_grab"); // 接单
        assertEquals(str(R.string.Order_successfully), toast());
        assertEquals(R2, server.order("P2001").get("rider").getAsString());
        assertEquals(8, server.order("P2001").get("orderStatus").getAsInt()); // keeps its progress

        app.item("lv_order", dataRow("P2005")); // 代购: its detail confirms an order waiting for the rider (13)
        assertEquals(str(R.string.Grab_a_single), text("tv_grab"));
        app.tap("tv_grab");
        assertEquals(str(R.string.Grab_a_single_success), toast());
        assertEquals(R2, server.order("P2005").get("rider").getAsString());
    }

    @Test
    public void receiverRefusesAnErrandTransferFromItsDetail() {
        transferToR2("P2006");
        app.item("lv_order", dataRow("P2006"));
        app.tap("tv_refuse");
        assertEquals(str(R.string.rejected), toast());
        assertFalse(server.order("P2006").has("changePostman"));
        assertEquals(R1, server.order("P2006").get("rider").getAsString());
        // A refused order is off the receiver's list, so dataRow gives -1.
        assertEquals(-1, dataRow("P2006"));
    }

    @Test
    public void buyOrderShowsItsNumberAndAddressAndErrandItsRequiredTime() {
        login(R1);
        open("P2005");
        assertEquals("P2005", text("tv_order_no"));
        assertEquals("深圳市南山区粤海街道高新南一道9号", text("tv_address_send"));
        app.back();
        open("P2004");
        // The errand's required time is its ziQuTime, later than its creation and shown through
        // timeStamp2Date.
        long required = server.order("P2004").get("ziQuTime").getAsLong();
        assertTrue(required > server.order("P2004").get("createTime").getAsLong());
        assertEquals(DateTimeUtils.timeStamp2Date(required), text("tv_travel_time"));
    }

    @Test
    public void englishShowsEnglishStatusAndShopNamesInOrdersAndDetail() {
        login(R1);
        app.tap("tv_tab_manage");
        app.tap("tv_management_music");
        app.tap("tv_language");
        app.item("lv_language", 1); // 英语
        app.tap("tv_tab_order"); // in progress
        int p2001 = dataRow("P2001");
        // Scrolled to first, so the row is drawn and text finds its views.
        app.scroll("lv_order", p2001);
        assertEquals("Accepted, going to the shop", text("tv_orderStatusName"));
        // The shop line puts the address before the English shop name.
        assertEquals("深圳市南山区科技园南路18号 Tasty Restaurant", text("tv_shopNamer"));
        app.item("lv_order", p2001);
        assertEquals("Accepted, going to the shop", text("tv_status"));
        assertEquals("Tasty Restaurant", text("tv_shop_name"));
    }

    /** R1 transfers the orders to R2 from their details; R2 logs in and sees his new orders. */
    private void transferToR2(String... orderNos) {
        login(R1);
        for (String orderNo : orderNos) {
            open(orderNo);
            // tv_main_right in the detail opens the rider list.
            app.tap("tv_main_right");
            app.tap("李四");
            app.back();
        }
        SharePreferenceMethodUtils.putShareAccessToken("");
        login(R2);
    }

    private void open(String orderNo) {
        // Every order is opened as ING, whatever list it is on.
        JumpActivityUtils.gotoOrderDetail(app.top(), orderNo, OrderDetailActivityV2.EXTRA_CODE_VALUE.ING);
        app.settle();
    }
}
