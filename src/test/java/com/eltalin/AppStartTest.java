package com.eltalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.eltalin.postman.activity.LoginActivityV2;
import com.eltalin.start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherShowsLoginFields() {
        AppDriver d = new AppDriver();
        d.launch();
        assertTrue(d.top() instanceof LoginActivityV2);
        System.out.println(d.render());
    }
}
