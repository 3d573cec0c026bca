package com.eltalin;

import android.app.Activity;

import com.eltalin.server.RiderServer;
import com.eltalin.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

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

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
