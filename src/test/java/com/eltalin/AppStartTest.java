/*
 * Checks that launching the app opens the V2 login screen with username and password fields, that
 * a login with both fields empty is refused with a toast, and that a seeded rider's login reaches
 * the V2 main screen.
 */
package com.eltalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eltalin.postman.activity.LoginActivityV2;
import com.eltalin.postman.activity.MainActivityV2;

import org.junit.Test;

public class AppStartTest extends ServerTest {
    @Test
    public void launcherShowsLoginFieldsAndRefusesEmptyOnes() {
        app.launch();
        assertTrue(app.top() instanceof LoginActivityV2);
        String screen = app.render();
        assertTrue(screen, screen.contains("[edit_username]") && screen.contains("[edit_password]"));
        app.tap("btn_login");
        // Both fields are empty here, and the expected toast is the username message.
        assertEquals(app.top().getString(com.eltalin.kujiangps.R.string.Username_cannot_be_empty), toast());
    }

    @Test
    public void seededRiderLogsInToTheMainScreen() {
        assertTrue(login("13800000001") instanceof MainActivityV2);
    }
}
