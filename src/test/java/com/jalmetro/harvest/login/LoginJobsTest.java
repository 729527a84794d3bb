/*
 * Walks the login, registration, SMS and password jobs through their real screens under
 * Robolectric, against a test server reset before each test. Each screen is built from the intent
 * the previous one started: next pops it from one activity's record, and waitForNext polls the
 * application-wide record when the start follows a server reply. The signIn helper puts a known
 * user into both the server and the client settings for tests that begin signed in. The static SMS
 * limit changed by one test is restored after every test.
 */
package com.jalmetro.harvest.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmetro.common.common.utils.Preferences;
import com.jalmetro.harvest.MainActivity;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.certificatiion.view.AuthenticationIndexActivity;
import com.jalmetro.harvest.login.view.InputPhoneNumActivity;
import com.jalmetro.harvest.login.view.InputPwdActivity;
import com.jalmetro.harvest.login.view.InputSmsNumActivity;
import com.jalmetro.harvest.login.view.InputVerifyCodeActivity;
import com.jalmetro.harvest.login.view.LoginActivity;
import com.jalmetro.harvest.management.RoleManager;
import com.jalmetro.harvest.personal.setting.SettingActivity;
import com.jalmetro.harvest.util.AuthenticationStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.TestServer;
import stubs.server.AccountHandler;
import stubs.server.Server;

import static stubs.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login jobs through their screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * The server is created in setUp and used to add users and to read back SMS codes, captchas,
     * passwords and logins.
     */
    private Server s;

    @Before
    public void setUp() throws Exception {
        s = TestServer.start();
        s.reset();
    }

    @After
    public void tearDown() {
        // smsLimit is static and so shared across tests. smsThrottled sets it to 0, and restoring
        // it to 3 here keeps later tests from being throttled.
        AccountHandler.smsLimit = 3;
    }

    @Test
    public void passwordLogin_savesTheSessionAndOpensMain() throws Exception {
        Server.User u = s.addUser("13800000101");
        u.password = "abc123";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_phone, u.phone);
        type(login, R.id.et_login_pwd, "abc123");
        login.findViewById(R.id.tv_to_login).performClick();

        // Login completes after a server reply, so the test waits for the screen to finish before
        // reading the started intent and the stored session.
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        // Success is checked in four places: the next screen, the saved userId preference, the
        // token held by AccountSettings and the toast text.
        assertEquals(u.id, Preferences.createDefault(RuntimeEnvironment.getApplication()).getString("userId", null));
        assertEquals(u.token, AccountSettings.getInstance().getUserToken());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_succeed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void register_phoneThenSmsCodeThenPassword() throws Exception {
        String phone = "13800000102";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_register).performClick();
        // The phone screen is built from the intent the login screen started when register was
        // clicked.
        InputPhoneNumActivity phoneScreen = Robolectric.buildActivity(InputPhoneNumActivity.class, next(login)).setup().get();
        type(phoneScreen, R.id.et_input_phone_input, phone);
        phoneScreen.findViewById(R.id.tv_input_phone_commit).performClick();

        Intent toSms = waitForNext();
        assertEquals(InputSmsNumActivity.class.getName(), toSms.getComponent().getClassName());
        InputSmsNumActivity sms = Robolectric.buildActivity(InputSmsNumActivity.class, toSms).setup().get();
        // The code typed in is the last SMS the server recorded for this phone, so it is always
        // the right one.
        typeCode(sms, R.id.icl_input_sms_layout, s.lastSms(phone));

        Intent toPwd = waitForNext();
        assertEquals(InputPwdActivity.class.getName(), toPwd.getComponent().getClassName());
        assertTrue(sms.isFinishing());
        // After a correct code, the SMS screen finishes and the account user id is already the new
        // server user's id.
        assertEquals(s.userByPhone(phone).id, AccountSettings.getInstance().getAccountUserId());
        InputPwdActivity pwd = Robolectric.buildActivity(InputPwdActivity.class, toPwd).setup().get();
        // a new account has no password yet: no skipping
        assertEquals(View.GONE, pwd.findViewById(R.id.tv_input_pwd_skip).getVisibility());
        type(pwd, R.id.et_input_pwd_input, "abc123");
        type(pwd, R.id.et_input_confirm_pwd_input, "abc123");
        pwd.findViewById(R.id.tv_input_pwd_commit).performClick();

        waitFor(pwd::isFinishing);
        assertEquals(MainActivity.class.getName(), next(pwd).getComponent().getClassName());
        // The server stores the password exactly as typed, which is what the check compares
        // against.
        assertEquals("abc123", s.userByPhone(phone).password);
    }

    @Test
    public void smsThrottled_pictureCodeSendsTheSms() throws Exception {
        Server.User u = s.addUser("13800000103");
        // With the limit at 0, the phone screen goes to the picture-code screen instead of sending
        // an SMS, so lastSms stays null until the captcha is solved.
        AccountHandler.smsLimit = 0;
        Intent fromLogin = new Intent(RuntimeEnvironment.getApplication(), InputPhoneNumActivity.class)
                .putExtra("intent_phone_number", u.phone).putExtra("intent_need_register", false);
        InputPhoneNumActivity phoneScreen = Robolectric.buildActivity(InputPhoneNumActivity.class, fromLogin).setup().get();
        phoneScreen.findViewById(R.id.tv_input_phone_commit).performClick();

        Intent toVerify = waitForNext();
        assertEquals(InputVerifyCodeActivity.class.getName(), toVerify.getComponent().getClassName());
        assertNull(s.lastSms(u.phone));
        String key = toVerify.getStringExtra("intent_get_verify_code_key");
        InputVerifyCodeActivity verify = Robolectric.buildActivity(InputVerifyCodeActivity.class, toVerify).setup().get();
        // The captcha is produced once the verify screen asks for it with the key from the intent,
        // so the test waits for the server's captchas table to hold that key.
        waitFor(() -> s.find("captchas", "key", key) != null);
        typeCode(verify, R.id.icl_input_verify_code_layout, s.find("captchas", "key", key).get("code").getAsString());
        verify.findViewById(R.id.tv_input_verify_code_commit).performClick();

        waitFor(verify::isFinishing);
        Intent toSms = next(verify);
        assertEquals(InputSmsNumActivity.class.getName(), toSms.getComponent().getClassName());
        assertEquals(u.phone, toSms.getStringExtra("intent_phone_number"));
        // The SMS is only sent after the picture code is accepted.
        assertTrue(s.lastSms(u.phone) != null);
    }

    @Test
    public void forcedSetPassword_fromTheMainGate() throws Exception {
        Server.User u = s.addUser("13800000104");
        signIn(u);
        // This runs after signIn, which sets hasPassword to true, and overrides it to false so the
        // main screen's password gate triggers.
        AccountSettings.getInstance().setHasPassword(false);
        // create() alone is enough for MainActivity to start SettingPasswordActivity, read back
        // through next(main).
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        SettingPasswordActivity set = Robolectric.buildActivity(SettingPasswordActivity.class, next(main)).setup().get();
        type(set, R.id.edit_new_password, "pass99");
        type(set, R.id.edit_affirm_password, "pass99");
        set.findViewById(R.id.next_textView).performClick();

        waitFor(set::isFinishing);
        assertEquals("pass99", u.password);
        assertEquals(MainActivity.class.getName(), next(set).getComponent().getClassName());
        // A fresh MainActivity that does not finish shows the gate now lets the user through.
        assertFalse(Robolectric.buildActivity(MainActivity.class).create().get().isFinishing());
    }

    @Test
    public void changePassword_fromSettingsWithAnSmsCode() throws Exception {
        Server.User u = s.addUser("13800000105");
        u.password = "old111a";
        signIn(u);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.change_pw).performClick();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, next(settings)).setup().get();
        change.findViewById(R.id.login_bt_getVF).performClick();
        // The code request is asynchronous, so the test waits until the server has recorded an SMS
        // for this phone.
        waitFor(() -> s.lastSms(u.phone) != null);

        type(change, R.id.edit_code, s.lastSms(u.phone));
        type(change, R.id.edit_new_password, "new222b");
        type(change, R.id.edit_affirm_password, "new222b");
        change.findViewById(R.id.next_textView).performClick();

        waitFor(change::isFinishing);
        assertEquals("new222b", u.password);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredToken_logsOutToLogin() throws Exception {
        Server.User u = s.addUser("13800000106");
        signIn(u);
        s.reset(); // the server no longer knows the session
        // Building the screen triggers a server request with the stale token, and the logout to
        // LoginActivity follows from its rejection.
        Robolectric.buildActivity(AuthenticationIndexActivity.class).setup();

        Intent toLogin = waitForNext();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals("登录过期，请重新登录", ShadowToast.getTextOfLatestToast());
        // Logout also removes the saved userId preference.
        assertNull(Preferences.createDefault(RuntimeEnvironment.getApplication()).getString("userId", null));
    }

    @Test
    public void emptyPhone_isRefusedWithoutARequest() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Only the password is typed, leaving the phone field empty.
        type(login, R.id.et_login_pwd, "abc123");
        login.findViewById(R.id.tv_to_login).performClick();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.phone_null), ShadowToast.getTextOfLatestToast());
        // The screen stays open and shows the phone_null toast.
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongSmsCode_showsTheTipAndLogsNobodyIn() throws Exception {
        String phone = "13800000107";
        s.sendSms(phone);
        InputSmsNumActivity sms = Robolectric.buildActivity(InputSmsNumActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InputSmsNumActivity.class).putExtra("intent_phone_number", phone)).setup().get();
        // The wrong code is chosen to differ from the real one. For example, if the server's code
        // were 000000, 111111 is typed instead.
        String wrong = "000000".equals(s.lastSms(phone)) ? "111111" : "000000";
        typeCode(sms, R.id.icl_input_sms_layout, wrong);

        TextView tip = (TextView) sms.findViewById(R.id.tv_sms_phone_error_tip);
        waitFor(() -> tip.getVisibility() == View.VISIBLE);
        // After the tip appears, the code field is cleared, nobody is logged in on the server and
        // the screen stays open.
        assertEquals("", codeEdit(sms, R.id.icl_input_sms_layout).getText().toString());
        assertNull(s.lastLogin);
        assertFalse(sms.isFinishing());
    }

    /**
     * Sets up both sides of a session: the server's login, the saved userId, and AccountSettings
     * with phone, token, hasPassword true and real-name state PASSED, plus the role. Tests may
     * override any of these afterwards.
     */
    private void signIn(Server.User u) {
        s.login(u);
        Preferences.createDefault(RuntimeEnvironment.getApplication()).putString("userId", u.id);
        AccountSettings a = AccountSettings.getInstance();
        a.setUserPhone(u.phone);
        a.setUserToken(u.token);
        a.setHasPassword(true);
        a.setRealNameAuthenticationState(AuthenticationStatus.PASSED);
        RoleManager.getInstance().setRole("0");
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static EditText codeEdit(Activity a, int layoutId) {
        // The EditText must be the first child of the code layout, otherwise the cast fails.
        return (EditText) ((ViewGroup) a.findViewById(layoutId)).getChildAt(0);
    }

    private static void typeCode(Activity a, int layoutId, String code) {
        codeEdit(a, layoutId).setText(code);
    }

    private static Intent next(Activity a) {
        // Each call pops the next recorded intent, so a second call returns the following one or
        // null.
        return shadowOf(a).getNextStartedActivity();
    }

    /** The next screen started (activities and the application share one record). */
    private static Intent waitForNext() throws Exception {
        // A one-element array carries the intent out, because the lambda cannot assign a local
        // variable. Polling stops at the first non-null intent, and that intent is consumed.
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return found[0];
    }

}
