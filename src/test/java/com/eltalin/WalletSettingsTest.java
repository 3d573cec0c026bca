/*
 * Checks the wallet on the version 1 main screen, and the licence and settings screens of the
 * default main screen, all against the backend replacement. A test may first change backend
 * settings, then signs a rider in through the login screen and walks to the screen under test with
 * the helpers below. openWallet must write SYS_VERSION before signIn, because the main screen is
 * started by that sign-in. Results are read both from the screen and from the backend's rider
 * records, whose balance and withdrawals change only when a request succeeds. Helpers that answer
 * dialogs look in the most recent dialog's window.
 */
package com.eltalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.eltalin.bdsh.postman.activity.LanguageActivity;
import com.eltalin.bdsh.postman.activity.manage.MineBalanceActivity;
import com.eltalin.bdsh.postman.activity.manage.TXSuccessActivity;
import com.eltalin.bdsh.postman.activity.manage.WalletPopActivity;
import com.eltalin.bdsh.postman.activity.me.SysSettingActivity;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.webview.WebViewActivity;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.activity.AppealMeActivity;
import com.eltalin.postman.activity.CommentMeActivity;
import com.eltalin.postman.activity.LoginActivityV2;
import com.eltalin.postman.activity.MyLicenseActivity;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** Issue 8: balance and withdrawal, licence, the settings screen and its entries. */
public class WalletSettingsTest extends ServerTest {

    /** Records the events posted on the bus. */
    public static class Events {
        /**
         * Keys in the order they arrived; filled only while the instance is registered on the
         * default bus.
         */
        public final List<Integer> keys = new ArrayList<>();

        /**
         * EventBus calls a method of this name on the main thread for every CommonEvent that is
         * posted.
         */
        public void onEventMainThread(CommonEvent event) {
            keys.add(event.getKey());
        }
    }



    /**
     * Launches only when the login screen is not already on top, so after a logout that same
     * screen is reused; every rider here uses the password 123456.
     */
    private void signIn(String username) {
        if (!(app.top() instanceof LoginActivityV2)) app.launch();
        app.type("edit_username", username);
        app.type("edit_password", "123456");
        app.tap("btn_login");
    }

    /** The main screen of system version 1 has the balance entry (MainActivity + ManagementFragment). */
    private void openWallet(String username) {
        // Must come before signIn: the main screen that login opens has the balance entry only
        // when SYS_VERSION is 1.
        shadowOf(app.app().getPackageManager()).getInternalMutablePackageInfo(app.app().getPackageName())
                .applicationInfo.metaData.putInt("SYS_VERSION", 1);
        signIn(username);
        app.tap("tv_tab_manage");
        app.tap("ll_yue");
        assertTrue(app.top() instanceof MineBalanceActivity);
        app.tap("btn_withdraw");
        assertTrue(app.top() instanceof WalletPopActivity);
    }

    /** The shipped main screen (MainActivityV2): management tab, then its settings entry. */
    private void openSettings(String username) {
        signIn(username);
        app.tap("tv_tab_manage");
        app.tap("tv_management_music");
        assertTrue(app.top() instanceof SysSettingActivity);
    }

    /**
     * Opens the account form from the top bar, fills it in and confirms; on success the form
     * returns to the withdrawal screen, which then shows the account.
     */
    private void bindAlipay(String number, String name) {
        app.tap("ll_right");
        app.type("et_number", number);
        app.type("et_name", name);
        app.tap("btn_ok");
    }

    /** Types the amount, submits and, when a password is given, answers the password dialog. */
    private void withdraw(String amount, String password) {
        // A null password skips the dialog, for amounts that are refused before it shows or when
        // the backend turns password checks off.
        app.type("et_many", amount);
        app.tap("btn_ok");
        if (password != null) answerDialog(password);
    }

    /**
     * Searches depth-first with children in order, so the first EditText in the tree wins; returns
     * null when the tree has none.
     */
    private static EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = edit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /**
     * Read from the backend's record, so it reflects what was actually withdrawn, whatever the
     * screen shows.
     */
    private double balance(String username) {
        return server.rider(username).get("balance").getAsDouble();
    }

    // ------------------------------------------------------------------ balance and withdrawal

    @Test
    public void withdrawalWithPasswordShowsSuccessAndTheBalanceReloads() {
        // The first test rider starts with a balance of 500.0, which the amount hint shows before
        // anything is typed.
        openWallet("13800000001");
        assertTrue(text("et_many").isEmpty());
        assertEquals(str(R.string.can_turn_out) + " 500.0", ((EditText) app.find("et_many")).getHint().toString());
        bindAlipay("a@b.com", "张三");
        assertTrue(app.top() instanceof WalletPopActivity);
        // The bound account shows as the name followed by the number in parentheses.
        assertEquals("张三(a@b.com)", text("tv_number"));

        // 200 out of 500 leaves 300, both on the success screen and in the backend.
        withdraw("200", "123456");
        assertTrue(app.top() instanceof TXSuccessActivity);
        assertEquals("200", text("tv_money"));
        assertEquals("张三(a@b.com)", text("tv_channel"));
        assertEquals("300.0", text("tv_yue"));
        assertEquals(300.0, balance("13800000001"), 0.001);
        // The first recorded withdrawal carries the channel and the company of the bound account.
        JsonObject w = server.rider("13800000001").getAsJsonArray("withdrawals").get(0).getAsJsonObject();
        assertEquals("alipay", w.get("channel").getAsString());
        assertEquals("1", w.get("companyId").getAsString());

        app.tap("btn_finish"); // ends the withdrawal: the form closes, the balance has reloaded
        assertTrue(app.top() instanceof MineBalanceActivity);
        assertEquals("300.0", text("tv_balance"));
        app.tap("btn_withdraw");
        // The hint now offers 300.0, which shows that the form read the reloaded balance.
        assertEquals(str(R.string.can_turn_out) + " 300.0", ((EditText) app.find("et_many")).getHint().toString());
        bindAlipay("a@b.com", "张三");
        // 400 is more than the 300 left, so the request is refused.
        withdraw("400", "123456");
        assertEquals("余额不足", toast());
    }

    @Test
    public void withdrawalChecksTheAccountAmountAndServerRefusals() {
        // With no account bound, the amount is refused first; the empty account form then asks for
        // the number before the real name.
        openWallet("13800000001");
        withdraw("200", null);
        assertEquals(str(R.string.Pleasebindaccountfirst), toast());

        app.tap("ll_right");
        app.tap("btn_ok");
        assertEquals(str(R.string.scr_please_enter_alipay_account), toast());
        app.type("et_number", "a@b.com");
        app.tap("btn_ok");
        assertEquals(str(R.string.scr_please_enter_real_name), toast());
        app.type("et_name", "张三");
        app.tap("btn_ok");
        assertTrue(app.top() instanceof WalletPopActivity);

        // Each refused amount gets its own message: empty, zero, not a multiple of 100, more than
        // the 500 held, then a wrong password.
        withdraw("", null);
        assertEquals(str(R.string.The_amount_transferred_cannot_be_empty), toast());
        withdraw("0", null);
        assertEquals(str(R.string.You_have_no_available_balance), toast());
        withdraw("150", "123456");
        assertEquals(str(R.string.Please_extract_multiples_of, 100), toast());
        withdraw("600", "123456");
        assertEquals("余额不足", toast());
        withdraw("200", "");
        assertEquals("支付密码错误", toast());
        assertTrue(app.top() instanceof WalletPopActivity);
        // None of the refused attempts changed the balance.
        assertEquals(500.0, balance("13800000001"), 0.001);
    }

    @Test
    public void accountFromTheIntentIsUsedAndAClosedFormLeavesTheBus() {
        openWallet("13800000001");
        Activity closed = app.top();
        // Closing the withdrawal form must unregister it from the default bus.
        app.back();
        assertFalse(EventBus.getDefault().isRegistered(closed));
        // Started directly with extras for the money, the company and the account, the form needs
        // no binding step.
        app.top().startActivity(new Intent(app.top(), WalletPopActivity.class).putExtra("money", 500.0)
                .putExtra("companyId", "1").putExtra("name", "张三").putExtra("number", "a@b.com"));
        app.settle();
        // A lone dot is refused with the multiple-of-100 message.
        withdraw(".", "123456");
        assertEquals(str(R.string.Please_extract_multiples_of, 100), toast());
        withdraw("200", "123456");
        assertTrue(app.top() instanceof TXSuccessActivity);
        // The account from the extras is used: 500 minus 200 leaves 300.
        assertEquals(300.0, balance("13800000001"), 0.001);
    }

    @Test
    public void channelFollowsSettingsNoPasswordWhenOffAndRecordsOpen() {
        // Both settings are changed before sign-in: with the Alipay channel off the form names
        // WeChat, and with password checks off no dialog is answered below.
        server.setSetting("shopWalletPopHasAli", "0");
        server.setSetting("isVerifyPassword", "0");
        openWallet("13800000002");
        assertEquals(str(R.string.WeChat), text("tv_name"));

        app.tap("tv_main_right");
        assertTrue(app.top() instanceof WebViewActivity);
        String url = app.top().getIntent().getStringExtra("url");
        // The history page receives the session token as its first query parameter.
        assertTrue(url, url.startsWith("pop_history_h5/cashWithDrawalList.html?token="
                + SharePreferenceMethodUtils.getShareAccessToken() + "&"));
        app.back();

        bindAlipay("a@b.com", "李四");
        assertEquals(str(R.string.Alipay), text("tv_name"));
        // The second test rider holds 200, so withdrawing 100 leaves 100.
        withdraw("100", null);
        assertTrue(app.top() instanceof TXSuccessActivity);
        assertEquals("100.0", text("tv_yue"));
        assertEquals(100.0, balance("13800000002"), 0.001);
    }

    // ------------------------------------------------------------------ licence

    @Test
    public void licenceShowsNumbersAndImagesAndTellsOfMissingOnes() {
        // The first test rider's licence has the ID card front image but lacks the back image of
        // the health certificate, hence the missing-image toast.
        openSettings("13800000001");
        app.tap("tv_license");
        assertTrue(app.top() instanceof MyLicenseActivity);
        assertEquals("440305199001011234", text("tv_id_number"));
        assertEquals("JKZ2024001", text("tv_health_certificate_number"));
        assertNotNull(((ImageView) app.find("iv_id_card_front")).getDrawable());
        assertNull(((ImageView) app.find("iv_health_certificate_back")).getDrawable());
        assertEquals(str(R.string.Missing_License_Img), toast());
    }

    @Test
    public void licenceWithoutImagesOrWithoutAnyInfoSaysSo() {
        // With postmanMustVerify off, the second test rider's numbers show even though there are
        // no licence images at all.
        server.setSetting("postmanMustVerify", "0");
        openSettings("13800000002");
        app.tap("tv_license");
        assertEquals("440304199202022345", text("tv_id_number"));
        assertEquals(str(R.string.No_License_Img), toast());

        app.back();
        // Logging out leaves the login screen on top, and signIn reuses it for the third test
        // rider, who has no licence data.
        app.tap("tv_logout");
        openSettings("13800000003");
        app.tap("tv_license");
        assertTrue(app.top() instanceof MyLicenseActivity);
        assertEquals(str(R.string.Sorry_No_License_Info), toast());
    }

    // ------------------------------------------------------------------ settings

    @Test
    public void settingsEntriesPlayTheSoundAndOpenTheirScreens() {
        // This is the resource URI that the shadow player sees for that string id; registering it
        // with a 100 ms duration and no preparation delay lets a player prepare it and play it to
        // the end.
        String sound = "android.resource://" + app.app().getPackageName() + "/" + com.amap.api.navi.R.string.amap_navi_guide_from;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), new ShadowMediaPlayer.MediaInfo(100, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer that the app creates from here on.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        openSettings("13800000001");
        // The first 1.5 s let any sound played on opening finish; a player created after that
        // would mean a sound played unasked.
        app.advance(1500);
        players.clear();
        app.advance(1500);
        assertTrue(players.isEmpty());
        // One tap must create exactly one player, from the navigation guide resource.
        app.tap("tv_play_sound");
        app.advance(1500);
        assertEquals(1, players.size());
        ShadowMediaPlayer.State state = shadowOf(players.get(0)).getState();
        // Because the sound lasts 100 ms, 1.5 s later it may already have completed.
        assertTrue(state.toString(), state == ShadowMediaPlayer.State.STARTED || state == ShadowMediaPlayer.State.PLAYBACK_COMPLETED);
        assertEquals(com.amap.api.navi.R.string.amap_navi_guide_from, shadowOf(players.get(0)).getSourceResId());

        app.tap("tv_language");
        assertTrue(app.top() instanceof LanguageActivity);
        app.back();

        app.tap("tv_comment");
        assertTrue(app.top() instanceof CommentMeActivity);
        // The comment screen shows its empty-list text.
        assertTrue(app.render(), app.render().contains(str(R.string.lb_empty)));
        app.back();

        app.tap("tv_appeal");
        assertTrue(app.top() instanceof AppealMeActivity);
        assertTrue(app.find("bt_comm_del").hasOnClickListeners());
        app.back();

        app.tap("tv_agreement");
        assertTrue(app.top() instanceof WebViewActivity);
        // The agreement page and the privacy page are told apart by the words their URLs contain.
        assertTrue(app.top().getIntent().getStringExtra("url").contains("用户协议"));
        app.back();
        app.tap("tv_privacy");
        assertTrue(app.top().getIntent().getStringExtra("url").contains("隐私政策"));
    }

    @Test
    public void licenceAndAgreementEntriesFollowTheSettings() {
        server.setSetting("hasPostmanLicense", "0");
        server.setSetting("postManMinePageHasProtocolEntry", "0");
        openSettings("13800000001");
        Activity settings = app.top();
        // With both settings off, all three entries are hidden.
        for (int id : new int[]{R.id.tv_license, R.id.tv_agreement, R.id.tv_privacy}) {
            assertEquals(View.GONE, settings.findViewById(id).getVisibility());
        }
    }

    @Test
    public void logoutClearsTheSessionStopsUploadsAndLeavesOnlyTheLogin() {
        // Registered before the logout, so that the event with key 8 it posts is recorded.
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            openSettings("13800000002");
            app.tap("tv_logout");
            assertTrue(events.keys.contains(8));
        } finally {
            // Unregistered in finally, so that a failed assertion does not leave this receiver on
            // the shared default bus for later tests.
            EventBus.getDefault().unregister(events);
        }
        // Logout empties the back stack down to the login screen and clears the stored token.
        assertEquals(1, app.stack.size());
        assertTrue(app.top() instanceof LoginActivityV2);
        assertEquals("", SharePreferenceMethodUtils.getShareAccessToken());
    }

    @Test
    public void cancellingTheAccountNeedsTheSmsCode() {
        // Asking to cancel makes the backend send an SMS code, which the test reads back from
        // server.
        openSettings("13800000001");
        app.tap("tv_cancel_account");
        assertNotNull(server.lastSmsCode("13800000001"));
        // A wrong code is refused; the rider stays on the settings screen and the account remains.
        answerDialog("000000");
        assertEquals("验证码错误", toast());
        assertTrue(app.top() instanceof SysSettingActivity);
        assertNotNull(server.rider("13800000001"));

        app.tap("tv_cancel_account");
        // The real code deletes the rider and ends the session the way a logout does.
        answerDialog(server.lastSmsCode("13800000001"));
        assertNull(server.rider("13800000001"));
        assertEquals(1, app.stack.size());
        assertTrue(app.top() instanceof LoginActivityV2);
        assertEquals("", SharePreferenceMethodUtils.getShareAccessToken());
    }

    /** Types into the showing dialog's field (DialogFactory.showEditTextDialog) and confirms. */
    private void answerDialog(String text) {
        // The dialog's input is the first EditText found in its decor view; the confirm button is
        // then clicked by its text.
        edit(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText(text);
        app.dialog(str(R.string.confirm));
    }
}
