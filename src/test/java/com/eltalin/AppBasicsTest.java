/*
 * Runs the app end to end under Robolectric, using the app and server helpers inherited from
 * ServerTest. Outcomes are read from logs, notifications, started intents, dialogs and the media
 * player. recordSounds installs a media-info provider that appends each DataSource the player is
 * given to played, so it must be called before the action a test measures. Expected sounds are
 * built with res for bundled resources or from file paths. Time moves only through app.advance and
 * app.settle, so each assertion follows the step that lets queued work run.
 */
package com.eltalin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.amap.api.navi.R.string;
import com.common.sys.sysCommon;
import com.common.sys.sysCommonV2;
import com.eltalin.bdsh.api.ApiConstants;
import com.eltalin.bdsh.api.StartActions;
import com.eltalin.bdsh.application.BCCrashHandler;
import com.eltalin.bdsh.data.SharePreferenceKey;
import com.eltalin.bdsh.postman.bean.ConvertOrderTypeCodeToName;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.views.MapChoiceWindow;
import com.eltalin.bdsh.views.UpdateHeadPopupWindow;
import com.eltalin.bdsh.webview.WebViewActivity;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.activity.MainActivityV2;
import com.eltalin.postman.activity.RichLocalUtils;
import com.eltalin.postman.activity.chat.TXChatActicity;
import com.eltalin.postman.bean.CountryListBean;
import com.eltalin.postman.common.SysSettingUtils;
import com.eltalin.postman.common.WebViewUtils;
import com.eltalin.postman.utils.ActivityUtils;
import com.eltalin.postman.utils.CountryListUtils;
import com.eltalin.postman.utils.CountryListUtilsV2;
import com.eltalin.postman.utils.MeSettingUtils;
import com.eltalin.postman.utils.NumberFormatUtil;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** App start, order sounds, IM notifications, the choice sheets and the public helpers. */
public class AppBasicsTest extends ServerTest {
    /**
     * Filled only by the provider from recordSounds, in play order. Tests clear it between phases
     * so each assertion sees just that phase's sounds.
     */
    private final List<DataSource> played = new ArrayList<>();

    @Test
    public void startCreatesDatabaseRunsSoundLoopInitsPushAndInstallsCrashHandler() throws Exception {
        recordSounds();
        app.launch();
        app.advance(1500);
        // All log lines are joined into one string that also serves as the assertion message, so a
        // failure prints everything that was logged.
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem l : ShadowLog.getLogs()) log.append(l.tag).append(": ").append(l.msg).append('\n');
        // The expected database file is named after the package with a .db suffix.
        String dbPath = app.app().getDatabasePath(app.app().getPackageName() + ".db").getPath();
        assertTrue(log.toString(), log.indexOf("DbUtils: database created: " + dbPath) >= 0
                && log.indexOf("DemoHelper: chat helper ready") >= 0 && log.indexOf("ChatManger: chat manager ready") >= 0
                && log.indexOf("JPush: push initialised for " + app.app().getPackageName()) >= 0);
        // The stored base host must be the local address the inherited server listens on.
        assertTrue(new SharePreferenceUtils(app.app()).getString(SharePreferenceKey.base_host, "").startsWith("http://127.0.0.1:"));
        assertEquals("zh", app.app().getResources().getConfiguration().getLocales().get(0).getLanguage());
        // the sound loop plays a queued new-order sound within its next tick
        sysCommonV2.playSound();
        app.advance(1000);
        assertEquals(Collections.singletonList(res(string.amap_navi_guide_from)), played);
        // the crash handler writes the exception down and hands it on
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof BCCrashHandler);
        List<Throwable> handedOn = new ArrayList<>();
        // The recorder is installed before init is called again, so BCCrashHandler takes it as the
        // handler it hands exceptions on to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        BCCrashHandler.getInstance().init(app.app());
        // Throwing on a separate thread leaves the exception uncaught, which is what makes the
        // default handler run.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        worker.start();
        // join waits until the handler has run on the worker, so handedOn and the crash file can
        // be checked right after.
        worker.join();
        assertEquals("boom", handedOn.get(0).getMessage());
        // logs[0] requires at least one file in the crash folder under the app's files directory.
        File[] logs = new File(app.app().getFilesDir(), "crash").listFiles();
        assertTrue(new String(Files.readAllBytes(logs[0].toPath())).contains("IllegalStateException: boom"));
    }

    /**
     * Logging in opens the main screen, whose new-order list loads and plays one sound. Pulling to
     * refresh with the same orders must add none, so the count stays 1.
     */
    @Test
    public void newOrderListPlaysTheSoundOnlyWhenARefreshBringsAnUnseenOrder() {
        recordSounds();
        assertTrue(login("13800000001") instanceof MainActivityV2);
        app.advance(1500);
        assertEquals(Collections.singletonList(res(string.amap_navi_guide_from)), played);
        app.pull("lv_order", true);
        app.advance(1500);
        assertEquals(1, played.size());
    }

    @Test
    public void soundsComeFromTheDownloadedFileElseFromTheBundledOneUnlessInternational() throws Exception {
        recordSounds();
        // The area code and the international flag are set first, and the expected file name uses
        // the same area code.
        SharePreferenceMethodUtils.putShareAreaCode("0755");
        SharePreferenceMethodUtils.putIsShowInternational("1");
        File sound = new File(app.app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "o2ops/0755.mp3");
        List<File> downloaded = new ArrayList<>();
        String url = server.baseUrl() + "/img/sound.png";
        // Only success is recorded, so an empty downloaded list means the download did not
        // complete.
        StartActions.downloadSound(url, sound.getPath(), new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> info) {
                downloaded.add(info.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
        app.settle();
        assertEquals(Collections.singletonList(sound), downloaded);
        // The file on disk must match the served bytes exactly.
        assertArrayEquals(new URL(url).openStream().readAllBytes(), Files.readAllBytes(sound.toPath()));
        sysCommonV2.playSound();
        app.advance(1000);
        assertEquals(Collections.singletonList(DataSource.toDataSource(sound.getPath())), played);
        // without the file an international app stays silent, and the sound waits for the setting
        assertTrue(sound.delete());
        sysCommonV2.playSound();
        app.advance(2000);
        assertEquals(1, played.size());
        // Clearing the international flag lets the waiting sound play within the next second, this
        // time from the bundled resource.
        SharePreferenceMethodUtils.putIsShowInternational("0");
        app.advance(1000);
        assertEquals(res(string.amap_navi_guide_from), played.get(1));
    }

    @Test
    public void systemSoundRepeatsAsSetAndPendingKindsAlternate() throws Exception {
        recordSounds();
        // The play count comes from the mobile settings: the server reports 3, and
        // getSettingMobile stores it before the sound starts.
        server.setSetting("playSystemSoundCount", "3");
        SysSettingUtils.getSettingMobile(app.app());
        app.settle();
        sysCommonV2.playSystemSound();
        // The long advance leaves time for more than three plays, so exactly three copies show
        // that the repeats stop at the count.
        app.advance(12000);
        assertEquals(Collections.nCopies(3, res(string.amap_navi_guide_end)), played);
        // from the system-order file it stops after as many plays too
        SharePreferenceMethodUtils.putShareAreaCode("0755");
        // A one-byte file is enough, because the shadow player never decodes it. Its name joins a
        // fixed prefix and the area code.
        File file = new File(Environment.getExternalStorageDirectory(), "o2ops/systemorder0755.mp3");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[1]);
        played.clear();
        sysCommonV2.playSystemSound();
        app.advance(12000);
        assertEquals(Collections.nCopies(3, DataSource.toDataSource(file.getPath())), played);
        // after a new-order sound a pending refund goes first, even with another new order waiting
        played.clear();
        sysCommonV2.playSound();
        sysCommonV2.playRefundSound();
        while (played.isEmpty()) app.advance(250);
        sysCommonV2.playSound();
        app.advance(2000);
        DataSource order = res(string.amap_navi_guide_from), refund = res(string.amap_navi_poi_input_type_dest);
        // The expected order is the first new-order sound, then the refund, then the second
        // new-order sound.
        assertEquals(Arrays.asList(order, refund, order), played);
        // the urge sound plays at once and takes the place of a pending refund
        played.clear();
        sysCommonV2.playRefundSound();
        sysCommonV2.playUrgeOrderSound();
        app.advance(2000);
        // Only the urge sound is expected, so the refund queued just before it never plays.
        assertEquals(Collections.singletonList(res(string.amap_navi_preference_default_tts_role)), played);
    }

    @Test
    public void progressDialogsShowOneAtATimeAndHide() {
        Activity a = app.launch();
        // The text passed in is not what the dialog shows; the expected message is the please_wait
        // string.
        sysCommonV2.showProgressDialog(a, "加载");
        ProgressDialog first = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertEquals(a.getString(R.string.please_wait), shadowOf(first).getMessage().toString());
        // Showing a second dialog closes the first, so at most one sysCommonV2 progress dialog is
        // visible at a time.
        sysCommonV2.showProgressDialog(a);
        assertFalse(first.isShowing());
        sysCommonV2.hideProgressDialog();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        sysCommon.showProgressDialog(a);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        sysCommon.hideProgressDialog();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void imMessagesNotifyWhileTheMainScreenLivesExceptFromTheOpenChat() {
        login("13800000001"); // the settings say hasHXChart 1 with an app id: initTXIM
        Activity main = app.top();
        receive("user_a");
        ChatInfo chat = new ChatInfo();
        chat.setId("shop_b");
        chat.setChatName("美味餐厅");
        main.startActivity(new Intent(main, TXChatActicity.class).putExtra("CHAT_INFO", chat));
        app.settle();
        // With the shop_b chat open in front, its message adds no notification, while user_c's
        // message does.
        receive("shop_b");
        receive("user_c");
        // Compared as sets, because only which senders notified matters, not the order of the
        // notifications.
        assertEquals(new HashSet<>(Arrays.asList("user_a", "user_c")), new HashSet<>(notified()));
        app.back();
        receive("shop_b");
        assertEquals(3, notified().size());
        // Clearing the token and restarting the login screen ends the main screen, after which
        // messages no longer notify.
        SharePreferenceMethodUtils.putShareAccessToken("");
        MeSettingUtils.restartLoginActivityV2(main);
        app.settle();
        receive("user_d");
        assertEquals(3, notified().size());
    }

    @Test
    public void chatIsInitialisedAgainWhenTheAppStartsAgain() {
        login("13800000001");
        app.restart(); // finds the init flag at "1", left by the first start
        assertTrue(app.top() instanceof MainActivityV2);
        // Two TUIKit log lines, one per start, show that the chat was set up again rather than
        // skipped.
        assertEquals(2, ShadowLog.getLogsForTag("TUIKit").size());
        receive("user_a");
        assertEquals(Collections.singletonList("user_a"), notified());
    }

    @Test
    public void choiceSheetsDimTheScreenAndReportTheChoice() {
        Activity a = app.launch();
        View anchor = a.findViewById(android.R.id.content);
        List<Integer> chosen = new ArrayList<>();
        // The sheet dims the window to half opacity once shown; the listener is attached right
        // after construction.
        new UpdateHeadPopupWindow(a, anchor).setmItemsOnClick(chosen::add);
        app.settle();
        assertEquals(0.5f, a.getWindow().getAttributes().alpha, 0);
        // Tapping a choice restores full opacity and dismisses the sheet, which is why
        // tv_my_camera is gone from the render.
        app.tap("tv_my_album");
        assertEquals(1f, a.getWindow().getAttributes().alpha, 0);
        assertFalse(app.render().contains("tv_my_camera"));
        new UpdateHeadPopupWindow(a, anchor).setmItemsOnClick(chosen::add);
        app.settle();
        app.tap("tv_my_camera");
        new MapChoiceWindow(a, anchor).setmItemsOnClick(chosen::add);
        app.settle();
        assertEquals(0.5f, a.getWindow().getAttributes().alpha, 0);
        app.tap("tv_baidu");
        // Album reports 2 and camera 1, so the taps in album, camera, Baidu order give 2, 1,
        // BAIDU_MAP.
        assertEquals(Arrays.asList(2, 1, MapChoiceWindow.Type.BAIDU_MAP), chosen);
        assertEquals(1f, a.getWindow().getAttributes().alpha, 0);
        assertFalse(app.render().contains("tv_baidu"));
    }

    @Test
    public void publicHelpersWorkAsWritten() {
        Activity login = app.launch();
        Context c = app.app();
        List<CountryListBean> all = CountryListUtils.getCountryList(c);
        // Eleven countries; entry 0 and entry 3 are checked by name plus phone code.
        assertEquals(11, all.size());
        assertEquals(c.getString(R.string.Cambodia) + "00855", all.get(0).getName() + all.get(0).getPhone());
        assertEquals(c.getString(R.string.China) + "86", all.get(3).getName() + all.get(3).getPhone());
        // The V2 list depends on its second argument: 1 gives a list starting with 86 then 61, and
        // 3 gives a single entry.
        List<CountryListBean> two = CountryListUtilsV2.getCountryList(c, 1);
        assertEquals(Arrays.asList("86", "61"), Arrays.asList(two.get(0).getPhone(), two.get(1).getPhone()));
        assertEquals(1, CountryListUtilsV2.getCountryList(c, 3).size());
        // With true, the expected results round half to even: 1.125 gives 1.12 and 1.375 gives
        // 1.38. With false, extra digits are cut, so 1.129 gives 1.12 and 0.29 gives 0.2.
        assertEquals("1.12", NumberFormatUtil.getDoublePointNum(1.125, true));
        assertEquals("1.38", NumberFormatUtil.getDoublePointNum(1.375, true));
        assertEquals("1.12", NumberFormatUtil.getDoublePointNum(1.129, false));
        assertEquals("0.2", NumberFormatUtil.getSinglePointNum(0.29, false));
        assertEquals("", ConvertOrderTypeCodeToName.convertCodeToName(null, c));
        assertEquals(c.getString(R.string.Errand_Order), ConvertOrderTypeCodeToName.convertCodeToName(2, c));
        assertEquals(c.getString(R.string.Takeaway_Order), ConvertOrderTypeCodeToName.convertCodeToName(10, c));
        // isDestroy treats null as destroyed and a live activity as not destroyed, until finish is
        // called at the end.
        assertTrue(ActivityUtils.isDestroy(null));
        assertFalse(ActivityUtils.isDestroy(login));
        assertTrue(RichLocalUtils.getLocalRich(c, 27).length() > 0);
        assertNull(RichLocalUtils.getLocalRich(c, 26));

        // The expected URL joins the token, the base host, the language and the stored ranking
        // phone as query parameters.
        SharePreferenceMethodUtils.putPostmanRankingPrice("1");
        WebViewUtils.openRankingList(login, "tk", "cn", 1);
        Intent web = started(WebViewActivity.class);
        assertEquals("https://o2o.ranking.example/h5/postmanRanking/rankingList.html?token=tk&u=" + ApiConstants.base_host
                + "&yuyan=cn&blankPhone=" + SharePreferenceMethodUtils.getPostmanRankingPhone() + "&blankPeisong=0&status=xlc", web.getStringExtra("url"));
        assertEquals(c.getString(R.string.Postman_ranking), web.getStringExtra("title"));
        assertEquals(1, web.getIntExtra("isNet", -1));
        // A local page opens with isNet 0 and carries the page code through.
        WebViewUtils.openLocalWebView(login, "postman_statistics/index.html", "统计", "richText");
        web = started(WebViewActivity.class);
        assertEquals(0, web.getIntExtra("isNet", -1));
        assertEquals("richText", web.getStringExtra("pageCode"));
        MeSettingUtils.gotoLanguage(login);
        assertEquals(2, started(com.eltalin.bdsh.postman.activity.LanguageActivity.class).getIntExtra("FROM_ACTIVITY", 0));
        MeSettingUtils.restartRegisterActivity(login);
        Intent register = started(com.eltalin.bdsh.postman.start.RegisterActivity.class);
        assertEquals("register", register.getStringExtra("type"));
        // The register screen starts a new task and clears the old one, so no earlier screen stays
        // behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, register.getFlags());
        login.finish();
        assertTrue(ActivityUtils.isDestroy(login));
    }

    /** A sound still playing when a test ends would play on for the next one (its end is never reached). */
    @After
    public void letSoundsEnd() {
        app.advance(250);
    }

    /** Records each sound handed to the media player (each plays 0.1 s), after what was pending earlier has played. */
    private void recordSounds() {
        // The provider runs once for each DataSource the player is given, which makes played an
        // ordered log of sounds.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        app.advance(2000);
        played.clear();
    }

    /**
     * Builds the same android.resource URI the player receives for a bundled sound, so it compares
     * equal to the recorded entries.
     */
    private DataSource res(int id) {
        return DataSource.toDataSource("android.resource://" + app.app().getPackageName() + "/" + id);
    }

    /**
     * Delivers one incoming text message from peer through TUIKit, as if it had come from the IM
     * service.
     */
    private void receive(String peer) {
        TUIKit.receiveMessages(Collections.singletonList(new TIMMessage(peer, "你好")));
    }

    /**
     * Lists the title of every posted notification; the IM tests expect each title to be the
     * sender id.
     */
    private List<String> notified() {
        List<String> titles = new ArrayList<>();
        NotificationManager nm = (NotificationManager) app.app().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) titles.add(n.extras.getString(Notification.EXTRA_TITLE));
        return titles;
    }

    /**
     * Takes the next started intent off the queue and checks its target class, so calls must
     * follow the order in which the activities were started.
     */
    private Intent started(Class<?> cls) {
        Intent i = shadowOf(app.app()).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }
}
