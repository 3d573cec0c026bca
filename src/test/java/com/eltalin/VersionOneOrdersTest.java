/*
 * Exercises the order tab of the version 1 main screen against the backend replacement held in
 * server. The before-step has to write SYS_VERSION into the package metadata before signing in,
 * and then it opens the tab, so every test starts with the in-progress list loaded. Tests read the
 * visible orders through rows(), drive the screen through the app driver and check the backend's
 * order records through server.
 */
package com.eltalin;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.eltalin.bdsh.postman.activity.MainActivity;
import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.postman.activity.OrderDetailActivityV2;
import com.eltalin.postman.fragment.ZBIngOrderListFragment;
import com.eltalin.postman.fragment.ZBOverOrderListFragment;
import com.eltalin.start.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** Issue 12: the order tab of version 1's main screen, its ZB lists and pick-up by code. */
public class VersionOneOrdersTest extends ServerTest {
    private static final String R1 = "13800000001";

    @Before
    public void versionOne() {
        // Set before login, because the screen that login returns must already be the version 1
        // MainActivity that the next line asserts.
        shadowOf(app.app().getPackageManager()).getInternalMutablePackageInfo(app.app().getPackageName())
                .applicationInfo.metaData.putInt("SYS_VERSION", 1);
        assertTrue(login(R1) instanceof MainActivity);
        app.tap("tv_tab_order");
    }

    @Test
    public void orderTabShowsTheZbListsFromTheBackend() {
        List<Class<?>> pages = new ArrayList<>();
        // The list pages are child fragments of the fragments the activity holds, so both levels
        // are walked.
        for (Fragment f : ((FragmentActivity) app.top()).getSupportFragmentManager().getFragments()) {
            for (Fragment page : f.getChildFragmentManager().getFragments()) pages.add(page.getClass());
        }
        assertTrue(pages.toString(), pages.containsAll(asList(ZBIngOrderListFragment.class, ZBOverOrderListFragment.class)));
        // Compared as sets, because only which orders appear is checked, not their order.
        assertEquals(new HashSet<>(asList("P2001", "P2002", "P2003", "P2004", "P2005", "P2006")), new HashSet<>(rows()));
        assertTrue(app.render().contains("[rb_refund_order]"));

        app.tap("已完成");
        assertEquals(new HashSet<>(asList("F4001", "F4002", "F4003", "F4004", "F4005", "F4006", "F4007", "F4008", "F4009", "F4010")), new HashSet<>(rows()));
        // At most 30 drags; the loop stops as soon as the row count is no longer 10, that is, once
        // the next page has been appended.
        for (int i = 0; i < 30 && rows().size() == 10; i++) app.pull("lv_order", false); // each drag scrolls it, the one at its end loads more
        assertEquals(asList("F4011", "F4012"), rows().subList(10, 12));
        // Data row 11 is the twelfth order, F4012, so the detail screen must receive that order
        // number together with the completed type.
        app.item("lv_order", 11);
        assertEquals("F4012", app.top().getIntent().getStringExtra(OrderDetailActivityV2.EXTRA_CODE.S_ORDER_NO));
        assertEquals(OrderDetailActivityV2.EXTRA_CODE_VALUE.OVER, app.top().getIntent().getStringExtra(OrderDetailActivityV2.EXTRA_CODE.S_TYPE));
    }

    @Test
    public void orderTabBuiltAgainOnTheSameInstanceShowsItsPages() {
        rebuildTab("tab1");
        assertEquals(3, ((ViewPager) app.find("vp_content1")).getAdapter().getCount()); // 进行中, 已完成, 退款
        assertEquals(new HashSet<>(asList("P2001", "P2002", "P2003", "P2004", "P2005", "P2006")), new HashSet<>(rows()));
        app.tap("已完成");
        assertTrue(rows().contains("F4001"));
    }

    @Test
    public void leavingBeforeAnEmptyNextPageArrivesIsNoCrash() {
        app.tap("已完成");
        int toasts = ShadowToast.shownToastCount();
        // Drags up until a new toast shows, which marks the end of the completed orders; it gives
        // up after 30 tries.
        for (int i = 0; i < 30 && toasts == ShadowToast.shownToastCount(); i++) app.pull("lv_order", false); // to the end: no more
        View lv = app.find("lv_order");
        float x = lv.getWidth() / 2f, y = lv.getHeight() - 5;
        long t = SystemClock.uptimeMillis();
        toasts = ShadowToast.shownToastCount();
        synchronized (server) { // the backend answers once the main screen is gone
            // Dispatched by hand rather than with pull(), because pull() settles and would let the
            // request finish while the screen still exists.
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 400, 0));
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y - 400, 0));
            app.top().onBackPressed(); // the user leaves: Android destroys the finished screen
            // onBackPressed only marks the activity as finishing, so it is removed from the
            // driver's stack and destroyed here, inside the block, before the backend can answer.
            app.stack.remove(app.stack.size() - 1).pause().stop().destroy();
        }
        // Lets the held reply through and runs whatever the app does with it after the screen is
        // gone.
        app.settle();
        assertEquals(toasts, ShadowToast.shownToastCount()); // no "no more" for a screen that is gone
    }

    @Test
    public void pickUpCodeMovesTheOrderOnAndReloadsTheList() {
        pullByCode("8888");
        // 7 is the status the backend stores after a right code; with a wrong code below, P2002
        // stays at 21.
        assertEquals(7, server.order("P2002").get("orderStatus").getAsInt());
        assertEquals(Integer.valueOf(7), bean("P2002").getOrderStatus()); // event 15 reloaded the list
    }

    @Test
    public void wrongCodeShowsTheRefusal() {
        pullByCode("1234");
        assertEquals("提货码错误", toast());
        assertEquals(21, server.order("P2002").get("orderStatus").getAsInt());
    }

    @Test
    public void anUnreadableReplyStillClosesTheProgressDialog() {
        // Points every request at the image path, so no reply can be parsed; the progress dialog
        // must close anyway.
        AppDriver.useServer(server.baseUrl() + "/img"); // every reply is an image
        pullByCode("8888");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The code field is found by its hint, and the dialog is confirmed by its button text.
     */
    private void pullByCode(String code) {
        app.tap("tv_pull_by_code");
        app.type("请输入提货码", code);
        app.dialog("确定");
    }

    /**
     * getItemAtPosition counts header rows, so the header count is added to the data row index
     * that dataRow gives.
     */
    private DemandBean.DataBean bean(String orderNo) {
        return (DemandBean.DataBean) list().getItemAtPosition(list().getHeaderViewsCount() + dataRow(orderNo));
    }
}
