package com.eltalin;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalin.bdsh.postman.bean.DemandBean;

import com.eltalin.server.RiderServer;
import com.eltalin.start.AppDriver;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Base of the tests that run the app against an in-process backend replacement. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected RiderServer server;
    protected final AppDriver app = new AppDriver();

    @Before
    public void startServer() throws IOException {
        server = RiderServer.start(0);
        AppDriver.useServer(server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs in through the launcher's password form and returns the screen that follows. */
    protected Activity login(String username) {
        app.launch();
        app.type("edit_username", username);
        app.type("edit_password", "123456");
        app.tap("btn_login");
        return app.top();
    }

    /** Detaches and attaches a tab of the main screen: its view is destroyed and built again, the fragment stays. */
    protected Fragment rebuildTab(String tag) {
        FragmentManager fm = ((FragmentActivity) app.top()).getSupportFragmentManager();
        Fragment tab = fm.findFragmentByTag(tag);
        fm.beginTransaction().detach(tab).commitNow();
        fm.beginTransaction().attach(tab).commitNow();
        app.settle();
        return tab;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected String str(int id, Object... args) {
        return app.app().getString(id, args);
    }

    protected String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    protected ListView list() {
        return ((PullToRefreshListView) app.find("lv_order")).getRefreshableView();
    }

    /** Order numbers of the shown order list, top first. */
    protected List<String> rows() {
        ListView lv = list();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getCount(); i++) {
            if (lv.getItemAtPosition(i) instanceof DemandBean.DataBean) out.add(((DemandBean.DataBean) lv.getItemAtPosition(i)).getOrderNo());
        }
        return out;
    }

    /** The data row of the shown order list that holds the order, or -1. */
    protected int dataRow(String orderNo) {
        return rows().indexOf(orderNo);
    }
}
