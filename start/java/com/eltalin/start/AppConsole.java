/*
 * Lets a person or a script drive the app from a terminal. main runs the single run test through
 * JUnit so that the Robolectric runner builds the Android environment, then exits with 0 only if
 * that test passed. run starts the backend, points the app at it and installs a media provider
 * that names each sound. It then launches the app and loops: each input line becomes one AppDriver
 * call followed by a fresh render, while server commands print backend data instead. A command
 * that fails prints its exception and the loop goes on, so one bad line does not end the session.
 */
package com.eltalin.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;

import com.eltalin.server.RiderServer;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The start command (tools/start.sh): starts the backend replacement on loopback, then the app
 * under Robolectric against it, prints the screen and takes one typed action per line from
 * standard input, printing the screen after each, until the input ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp") // a tall phone screen, so that lists show several rows
public class AppConsole {
    /**
     * Printed at start and for any unknown action word.
     */
    private static final String HELP = "actions: tap <id|text> | type <id|hint> <text> | item <id> <row> | scroll <id> <row> | "
            + "pull down <id> | pull up <id> | dialog <button text> | back | wait <seconds> | "
            + "locate <lat> <lng> | push | restart | im <from> <text> | server rider <username> | server order <orderNo> | "
            + "server setting <code> <value> | server type <username> <type> | server stop | help";

    public static void main(String[] args) {
        Result r = new JUnitCore().run(AppConsole.class);
        // Traces go to standard error, so they stay apart from the screens printed on standard
        // output.
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // The port comes from the server.port system property, and is 0 when that property is
        // unset.
        RiderServer server = RiderServer.start(Integer.getInteger("server.port", 0));
        AppDriver.useServer(server.baseUrl());
        System.out.println("backend replacement at " + server.baseUrl() + "\n" + HELP);
        AppDriver d = new AppDriver();
        // The device's media player: every sound the app plays is announced on the screen.
        Map<DataSource, String> sounds = new HashMap<>();
        // Each static field of the navigation library's string class holds a resource id; its
        // android.resource URI is mapped to the field name, so the provider below can name the
        // sound.
        for (Field f : com.amap.api.navi.R.string.class.getFields()) {
            sounds.put(DataSource.toDataSource("android.resource://" + d.app().getPackageName() + "/" + f.getInt(null)), f.getName());
        }
        // Called once for each data source a player is given; every sound gets a 1000 ms duration
        // and no preparation delay, and unknown sources are announced as downloaded files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            System.out.println("sound: " + sounds.getOrDefault(source, "a downloaded sound file"));
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        Integer version = Integer.getInteger("sys.version"); // -Dsys.version=1: the version 1 main screen
        if (version != null) {
            shadowOf(d.app().getPackageManager()).getInternalMutablePackageInfo(d.app().getPackageName())
                    .applicationInfo.metaData.putInt("SYS_VERSION", version);
        }
        d.launch();
        // Lets 1.5 s of app time pass, so start-up timers run before the first screen is printed.
        d.advance(1500);
        System.out.print(d.render());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            // Blank lines and lines starting with # are ignored, so scripts can carry comments.
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            // At most three words, the last one keeping its spaces: "type et_name a b" gives type,
            // et_name and "a b".
            String[] w = line.split("\\s+", 3);
            try {
                switch (w[0]) {
                    // Everything after the action word is the key, so tap targets may contain
                    // spaces; a bare "tap" throws and is reported below.
                    case "tap": d.tap(line.substring(4).trim()); break;
                    case "type": d.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "item": d.item(w[1], Integer.parseInt(w[2])); break;
                    case "scroll": d.scroll(w[1], Integer.parseInt(w[2])); break;
                    // "pull down <id>" refreshes; any other second word pulls up.
                    case "pull": d.pull(w[2], "down".equals(w[1])); break;
                    case "dialog": d.dialog(line.substring(7).trim()); break;
                    case "back": d.back(); break;
                    // Seconds, fractions allowed: "wait 2.5" advances 2500 ms.
                    case "wait": d.advance((long) (Double.parseDouble(w[1]) * 1000)); break;
                    case "locate": d.locate(LocationManager.GPS_PROVIDER, Double.parseDouble(w[1]), Double.parseDouble(w[2])); break;
                    case "push": // the JPush stand-in's broadcast for a notification the rider opened
                        d.app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(d.app().getPackageName()));
                        d.settle();
                        break;
                    case "restart": d.restart(); break;
                    // The sender is the second word, and the rest of the line is the message text.
                    case "im": TUIKit.receiveMessages(Collections.singletonList(new TIMMessage(w[1], w.length > 2 ? w[2] : ""))); d.settle(); break;
                    case "server": {
                        // The words after the subcommand: "server setting code value" gives code
                        // and value, and a missing value becomes an empty string.
                        String[] a = w.length > 2 ? w[2].split("\\s+", 2) : new String[0];
                        if ("setting".equals(w[1])) {
                            server.setSetting(a[0], a.length > 1 ? a[1] : "");
                        } else if ("type".equals(w[1])) { // what the ChangeType page would change
                            server.setType(a[0], Integer.parseInt(a[1]));
                            System.out.println(server.rider(a[0]));
                        } else if ("stop".equals(w[1])) {
                            server.stop();
                        } else {
                            // Any other subcommand prints a rider record, so "server rider
                            // <username>" and unknown words alike look up a rider.
                            System.out.println("order".equals(w[1]) ? server.order(w[2]) : server.rider(w[2]));
                        }
                        // The app was not touched, so no screen is printed.
                        continue;
                    }
                    default: System.out.println(HELP); continue;
                }
            } catch (RuntimeException e) {
                // Only runtime failures are caught; an input failure from readLine ends run.
                System.out.println("cannot: " + e);
            }
            System.out.print(d.render());
        }
        // Reached when standard input ends.
        server.stop();
    }

}
