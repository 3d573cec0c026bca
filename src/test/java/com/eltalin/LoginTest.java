/*
 * Robolectric tests drive the rider app's start screens through the inherited driver `app` and
 * test server `server`, covering password and SMS login, registration, language choice, the
 * agreement pages and request helpers called directly. Each test types and taps into views by id
 * name, then checks the top activity, toasts, the values kept by SharePreferenceMethodUtils and
 * the server's records. Countdowns only advance when a test moves the main looper's clock, so
 * every second of waiting is explicit. Helpers such as login, toast, text and str are inherited
 * from ServerTest, while call and status wrap StartActions requests so a test can read their JSON
 * reply.
 */
package com.eltalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;

import com.eltalin.bdsh.api.StartActions;
import com.eltalin.bdsh.postman.activity.LanguageActivity;
import com.eltalin.bdsh.postman.activity.MainActivity;
import com.eltalin.bdsh.postman.start.RegisterActivity;
import com.eltalin.bdsh.utils.o2u.LocalManageUtil;
import com.eltalin.bdsh.webview.WebViewActivity;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.activity.ContryListActivity;
import com.eltalin.postman.activity.LoginActivityV2;
import com.eltalin.postman.activity.MainActivityV2;
import com.eltalin.postman.activity.SmsLoginActivity;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.eltalin.start.AppDriver;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Consumer;

public class LoginTest extends ServerTest {



    /**
     * Builds the label the code button shows while counting down, e.g. countdown(59) is the
     * remaining string, then 59, then the seconds string, which is what the button reads one
     * second after a code is requested.
     */
    private String countdown(int seconds) {
        return str(R.string.remaining) + seconds + str(R.string.seconds);
    }

    /** Lets app time pass in one step (the countdowns post one tick a second). */
    private void waitSeconds(int seconds) {
        // idleFor runs every task the main looper has queued within the given span, so a 60-second
        // countdown reaches its end in one call; app.settle() follows before the caller reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        app.settle();
    }

    /** The HTML the agreement screen on top shows. */
    private String agreementShown() {
        // Fails the test unless the top screen is a WebViewActivity; the returned text is the data
        // of the last loadDataWithBaseURL call the shadow recorded, i.e. the HTML handed to the
        // view rather than a rendered page.
        Activity top = app.top();
        assertTrue(top instanceof WebViewActivity);
        WebView web = top.findViewById(R.id.web_view);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    // ---------------------------------------------------------------- password login (job 1, 4)

    @Test
    public void wrongPasswordShowsTheServerMessageAndStoresNoSession() {
        // The server rejects this password for this number; the toast must carry the server's own
        // message, the login screen stays on top and the stored access token stays empty, the
        // value that stands for no session here.
        app.launch();
        app.type("edit_username", "13800000001");
        app.type("edit_password", "000000");
        app.tap("btn_login");
        assertEquals("用户名或密码错误", toast());
        assertTrue(app.top() instanceof LoginActivityV2);
        assertEquals("", SharePreferenceMethodUtils.getShareAccessToken());
    }

    @Test
    public void loginStoresTheSessionAndTheNextStartSkipsTheLoginScreen() {
        // After the inherited login the username, the login city and a non-empty token are stored
        // in preferences.
        login("13800000002");
        assertEquals("13800000002", SharePreferenceMethodUtils.getShareUserName());
        assertEquals("深圳市", SharePreferenceMethodUtils.getShareLoginCity());
        assertFalse(SharePreferenceMethodUtils.getShareAccessToken().isEmpty());
        // A second driver acts as a new start of the app over the same preferences, and it must
        // open MainActivityV2 directly with a single screen on its stack.
        AppDriver again = new AppDriver();
        again.launch();
        assertEquals(1, again.stack.size());
        assertTrue(again.top() instanceof MainActivityV2);
    }

    @Test
    public void mobileSettingsDecideTheSmsAndRegisterEntries() {
        // With postmanHasRegister set to 0 the login screen shows the SMS entry but not the
        // register entry; render() returns a text dump in which view ids appear in square
        // brackets, and the dump is the failure message.
        server.setSetting("postmanHasRegister", "0");
        app.launch();
        String screen = app.render();
        assertTrue(screen, screen.contains("[tv_sms_login]"));
        assertFalse(screen, screen.contains("[tv_register]"));
    }

    @Test
    public void uncertifiedRiderIsRefusedOnlyWhileVerificationIsRequired() {
        // The must-verify flag is set in preferences before logging in: this rider is refused with
        // the certification toast while it is 1, a restarted app still opens the login screen, and
        // once the flag is 0 the same credentials reach MainActivityV2.
        SharePreferenceMethodUtils.putPostManMustVerify("1");
        login("13800000003");
        assertEquals("您还未通过骑手认证，请先完成认证", toast());
        assertTrue(app.top() instanceof LoginActivityV2);
        AppDriver restarted = new AppDriver();
        assertTrue(restarted.launch() instanceof LoginActivityV2);
        SharePreferenceMethodUtils.putPostManMustVerify("0");
        restarted.type("edit_username", "13800000003");
        restarted.type("edit_password", "123456");
        restarted.tap("btn_login");
        assertTrue(restarted.top() instanceof MainActivityV2);
    }

    @Test
    public void otherSystemVersionOpensTheOldMainScreen() {
        // Puts SYS_VERSION 1 into the package's manifest meta-data through the package manager
        // shadow, which makes login end on MainActivity instead of MainActivityV2.
        shadowOf(app.app().getPackageManager()).getInternalMutablePackageInfo(app.app().getPackageName())
                .applicationInfo.metaData.putInt("SYS_VERSION", 1);
        assertTrue(login("13800000001") instanceof MainActivity);
    }

    // ---------------------------------------------------------------- SMS login (job 2)

    @Test
    public void smsLoginWithTheCodeFromTheServerLogsIntoImAndMain() {
        // Tapping txt_code requests a code and starts a 60-second countdown; the code typed is
        // read back from the server's record of the last code it sent to the number.
        app.launch();
        app.tap("tv_sms_login");
        assertTrue(app.top() instanceof SmsLoginActivity);
        app.type("edit_username", "13800000002");
        app.tap("txt_code");
        assertEquals(countdown(60), text("txt_code"));
        app.type("edit_code", server.lastSmsCode("13800000002"));
        app.tap("btn_login");
        assertTrue(app.top() instanceof MainActivityV2);
        // Only MainActivityV2 is left on the stack, so the login and SMS screens were both
        // finished.
        assertEquals(1, app.stack.size());
        assertEquals("13800000002", SharePreferenceMethodUtils.getShareUserName());
        // The chat login is checked through the log lines recorded under this tag, looking for one
        // whose message is exactly login succ.
        assertTrue(ShadowLog.getLogsForTag("腾讯IM获取").stream().anyMatch(l -> "login succ".equals(l.msg)));
    }

    @Test
    public void smsCodeCountsDownSixtySecondsAndAWrongCodeOrAReplyWithoutInfoKeepsTheScreen() {
        app.launch();
        app.tap("tv_sms_login");
        app.type("edit_username", "13800000001");
        app.tap("txt_code");
        String first = server.lastSmsCode("13800000001");
        // One second in, the label reads 59; a second tap during the countdown changes neither the
        // label nor the server's last code, so no new code was sent.
        waitSeconds(1);
        assertEquals(countdown(59), text("txt_code"));
        app.tap("txt_code");
        assertEquals(countdown(59), text("txt_code"));
        assertEquals(first, server.lastSmsCode("13800000001"));
        // Sixty more seconds go past the 59 left, so the button returns to its idle label and can
        // request again.
        waitSeconds(60);
        assertEquals(str(R.string.Get_verification_code), text("txt_code"));
        app.tap("txt_code");
        assertEquals(countdown(60), text("txt_code"));
        // Chooses a code that differs from the real one: if the sent code is 000000 it types
        // 000001, otherwise 000000.
        app.type("edit_code", server.lastSmsCode("13800000001").equals("000000") ? "000001" : "000000");
        app.tap("btn_login");
        assertEquals("验证码错误", toast());
        assertTrue(app.top() instanceof SmsLoginActivity);
        // server.edit changes this path's reply so that it still succeeds but lacks the info
        // object; the screen then shows the login-info failure toast and stays open.
        server.edit("/postman/login/telcode", r -> r.remove("info")); // accepted, without the rider's info
        app.type("edit_code", server.lastSmsCode("13800000001"));
        app.tap("btn_login");
        assertEquals("登录信息获取失败，请重新登录", toast());
        assertTrue(app.top() instanceof SmsLoginActivity);
    }

    @Test
    public void pickedCountryPrefixesThePhoneExceptChina() {
        // With isShowInternational at 1 the picker shows Cambodia by default; row 5 of the country
        // list gives Britain and row 3 gives China, and only with China picked does the server
        // record a code for the bare number, while with Britain it answers that the number is not
        // registered.
        server.setSetting("isShowInternational", "1");
        app.launch();
        app.tap("tv_sms_login");
        assertEquals(str(R.string.Cambodia), text("tv_country"));
        app.tap("ll_country");
        assertTrue(app.top() instanceof ContryListActivity);
        app.item("lv_country", 5);
        assertTrue(app.top() instanceof SmsLoginActivity);
        assertEquals(str(R.string.Britain), text("tv_country"));
        app.type("edit_username", "13800000001");
        app.tap("txt_code");
        assertEquals("该手机号未注册", toast());
        app.tap("ll_country");
        app.item("lv_country", 3);
        assertEquals(str(R.string.China), text("tv_country"));
        app.tap("txt_code");
        assertNotNull(server.lastSmsCode("13800000001"));
    }

    // ---------------------------------------------------------------- registration (job 3)

    @Test
    public void newRiderRegistersWithACodeAndLogsIn() {
        // A new number registers with the server's code and password 654321; after the success
        // toast the login screen is the only screen left, and the new credentials log in.
        app.launch();
        app.tap("tv_register");
        assertTrue(app.top() instanceof RegisterActivity);
        app.type("edit_username", "13900000099");
        app.tap("txt_code");
        assertEquals(countdown(60), text("txt_code"));
        app.type("edit_code", server.lastSmsCode("13900000099"));
        app.type("edit_password", "654321");
        app.tap("btn_register");
        assertEquals(str(R.string.scr_register_success), toast());
        assertTrue(app.top() instanceof LoginActivityV2);
        assertEquals(1, app.stack.size());
        app.type("edit_username", "13900000099");
        app.type("edit_password", "654321");
        app.tap("btn_login");
        assertTrue(app.top() instanceof MainActivityV2);
    }

    @Test
    public void registrationCountdownAndServerRefusals() {
        // 13800000001 already exists, so the code request is refused with the server's toast and
        // the button keeps its idle label, meaning no countdown started.
        app.launch();
        app.tap("tv_register");
        app.type("edit_username", "13800000001");
        app.tap("txt_code");
        assertEquals("该手机号已注册", toast());
        assertEquals(str(R.string.Get_verification_code), text("txt_code"));
        app.type("edit_username", "13900000098");
        app.tap("txt_code");
        // As on the SMS screen, a tap one second into the countdown leaves the label at 59.
        waitSeconds(1);
        app.tap("txt_code");
        assertEquals(countdown(59), text("txt_code"));
        waitSeconds(60);
        assertEquals(str(R.string.Get_verification_code), text("txt_code"));
        String code = server.lastSmsCode("13900000098");
        app.type("edit_code", code.equals("000000") ? "000001" : "000000");
        app.type("edit_password", "654321");
        app.tap("btn_register");
        assertEquals("验证码错误", toast());
        assertTrue(app.top() instanceof RegisterActivity);
        // A wrong code keeps the register screen open and the server holds no rider for the
        // number.
        assertNull(server.rider("13900000098"));
    }

    // ---------------------------------------------------------------- language (job 5)

    @Test
    public void chosenLanguageIsStoredAppliedAndReopensTheCallingScreen() {
        // tv_main_right opens the language list; row 1 yields en, which LocalManageUtil and the
        // preferences both hold and which becomes the first locale of the application's
        // configuration. The calling screen is reopened as the only screen, and the same holds
        // when starting from RegisterActivity, where row 4 yields ja.
        app.launch();
        app.tap("tv_main_right");
        assertTrue(app.top() instanceof LanguageActivity);
        app.item("lv_language", 1);
        assertEquals("en", LocalManageUtil.getSelectLanguage(app.app()));
        assertEquals("en", SharePreferenceMethodUtils.getShareSameLanguage());
        assertEquals("en", app.app().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(app.top() instanceof LoginActivityV2);
        assertEquals(1, app.stack.size());
        app.tap("tv_register");
        app.tap("tv_main_right");
        app.item("lv_language", 4);
        assertEquals("ja", SharePreferenceMethodUtils.getShareSameLanguage());
        assertTrue(app.top() instanceof RegisterActivity);
        assertEquals(1, app.stack.size());
    }

    // ---------------------------------------------------------------- agreements (job 6)

    @Test
    public void agreementsComeFromTheServerAndAreCached() {
        // tv_agreement and tv_privacy on the login screen and tv_agreement on the register screen
        // each load HTML from the server; the agreement HTML shown is also stored as the rich
        // agreement preference.
        app.launch();
        app.tap("tv_agreement");
        assertTrue(agreementShown(), agreementShown().contains("用户协议"));
        assertEquals(agreementShown(), SharePreferenceMethodUtils.getRichAgreement());
        app.back();
        app.tap("tv_privacy");
        assertTrue(agreementShown(), agreementShown().contains("隐私政策"));
        app.back();
        app.tap("tv_register");
        app.tap("tv_agreement");
        assertTrue(agreementShown(), agreementShown().contains("骑手注册协议"));
    }

    @Test
    public void agreementsFallBackToTheCacheThenTheAssetOfflineAndOnFailure() {
        // Privacy is first loaded online; then, with no active network, it shows the same HTML,
        // while the agreement, not loaded earlier in this test, falls back to HTML starting with
        // its h3 heading. The same two results hold with the network back but the server moved to
        // port 1 on localhost, where requests fail.
        app.launch();
        app.tap("tv_privacy");
        String privacy = agreementShown();
        app.back();
        ConnectivityManager cm = (ConnectivityManager) app.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the network can be put back after the offline checks.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        app.tap("tv_privacy");
        assertEquals(privacy, agreementShown());
        app.back();
        app.tap("tv_agreement");
        assertTrue(agreementShown(), agreementShown().startsWith("<h3>骑手协议</h3>"));
        app.back();
        shadowOf(cm).setActiveNetworkInfo(online);
        AppDriver.useServer("http://127.0.0.1:1");
        app.tap("tv_privacy");
        assertEquals(privacy, agreementShown());
        app.back();
        app.tap("tv_agreement");
        assertTrue(agreementShown(), agreementShown().startsWith("<h3>骑手协议</h3>"));
    }

    // ---------------------------------------------------------------- calls no screen uses (job 7)

    private JsonObject call(Consumer<RequestCallBack<String>> request) {
        // A one-element array lets the anonymous callback hand back the reply: the body on
        // success, or a status -1 object on failure. After app.settle() it is parsed as JSON; if
        // neither callback ran, reply[0] is still null and parsing throws.
        String[] reply = new String[1];
        request.accept(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                reply[0] = info.result;
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // -1 differs from the 1 the tests expect, so a failed request fails the status
                // assertion with a readable value.
                reply[0] = "{\"status\":-1}";
            }
        });
        app.settle();
        return JsonParser.parseString(reply[0]).getAsJsonObject();
    }

    private static int status(JsonObject reply) {
        // JsonObject.get returns null for a missing field, so a reply without status throws here.
        return reply.get("status").getAsInt();
    }

    @Test
    public void passwordPayPasswordAndAccountCancelGoThroughSmsCodes() {
        // Each flow asks for an SMS code and then sends that code with the new value; the server's
        // rider record then holds the new password and pay password. Account cancel sends the
        // number with a + prefix while the code is looked up under the bare number, and afterwards
        // the server has no such rider.
        app.launch();
        String u = "13800000001";
        assertEquals(1, status(call(cb -> StartActions.getUserPasswordGetTelcode(u, "", cb))));
        String code = server.lastSmsCode(u);
        assertEquals(1, status(call(cb -> StartActions.getUserRegisterByTelCode(u, code, "111111", cb))));
        assertEquals("111111", server.rider(u).get("password").getAsString());
        assertEquals(1, status(call(cb -> StartActions.getPayPasswordGetTelcode(u, null, cb))));
        String payCode = server.lastSmsCode(u);
        assertEquals(1, status(call(cb -> StartActions.getPayPasswordByTelCode(u, payCode, "222222", cb))));
        assertEquals("222222", server.rider(u).get("payPassword").getAsString());
        assertEquals(1, status(call(cb -> StartActions.getLogoutGetTelCode("+13800000003", "", cb))));
        String cancelCode = server.lastSmsCode("13800000003");
        assertEquals(1, status(call(cb -> StartActions.Logout("+13800000003", cancelCode, cb))));
        assertNull(server.rider("13800000003"));
    }

    @Test
    public void tipListIconsAndSoundDownload() throws Exception {
        app.launch();
        // The tip list must have data, and the first icon's imageUrl must point at the test
        // server; that URL is then downloaded as the sound file, so the check only needs a
        // non-empty file at the target path.
        JsonObject tips = call(cb -> StartActions.getTipList("", cb));
        assertTrue(tips.toString(), tips.getAsJsonArray("data").size() > 0);
        JsonObject icons = call(cb -> StartActions.getIcon(app.app(), null, cb));
        String url = icons.getAsJsonArray("data").get(0).getAsJsonObject().get("imageUrl").getAsString();
        assertTrue(url, url.startsWith(server.baseUrl()));
        File target = new File(app.app().getCacheDir(), "sound.mp3");
        File[] got = new File[1];
        // The failure callback does nothing, so a failed download leaves got[0] null and the next
        // assertion throws a NullPointerException.
        StartActions.downloadSound(url, target.getPath(), new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> info) {
                got[0] = info.result;
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
        app.settle();
        assertEquals(target.getPath(), got[0].getPath());
        assertTrue(Files.size(target.toPath()) > 0);
    }
}
