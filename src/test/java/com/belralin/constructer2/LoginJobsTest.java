/*
 * Robolectric tests cover the entry flow: the splash screen's routing, the company-code check,
 * phone login and visitor login. Each test starts a local server before it runs and stops it
 * afterwards. start() builds LauncherActivity, lets 1.1 seconds pass on the main looper and
 * returns the screen the splash opened. verify() types a company code and waits until the state
 * label leaves its prompt, and type() fills in phone and password. The tests rely on the login
 * button turning on only once a code is verified and both fields are filled.
 */
package com.belralin.constructer2;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belralin.constructer2.activity.LauncherActivity;
import com.belralin.constructer2.activity.LoginActivity;
import com.belralin.constructer2.activity.MainActivity;
import com.belralin.constructer2.activity.MiPushActivity;
import com.ixmenex.common.commonutils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-3: the splash routing, the company code, login by phone and as visitor. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppHost.startServer();
    }

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    /** The splash, after its second, and the screen it opened. */
    private Activity start() {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        // 1100 ms covers the splash's one-second wait with a margin, so its delayed start has run
        // before next() reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return AppHost.next();
    }

    private LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void verify(final LoginActivity a, String code) {
        ((EditText) a.findViewById(R.id.mCorperationEt)).setText(code);
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one tap per frame
        a.findViewById(R.id.mVetifyBtn).performClick();
        // The label leaves the prompt once the server answers, whether the code passes or fails.
        AppHost.waitFor(() -> !"请验证企业码".equals(((TextView) a.findViewById(R.id.mVetifyState)).getText().toString()));
    }

    private void type(LoginActivity a, String phone, String password) {
        ((EditText) a.findViewById(R.id.mMobileEt)).setText(phone);
        ((EditText) a.findViewById(R.id.mPwdEt)).setText(password);
    }

    @Test
    public void firstStartOpensLogin_pushTokenStored_pushClickOpensLauncher() throws Exception {
        assertTrue(start() instanceof LoginActivity);
        // On first start, a push token is registered and stored.
        assertFalse(SPUtils.getSharedStringData("SP_PUSHID").isEmpty());

        Activity push = Robolectric.buildActivity(MiPushActivity.class).setup().get();
        // MiPushActivity only forwards: it starts the launcher and finishes itself.
        assertEquals(LauncherActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(push.isFinishing());
        // The receiver must be declared in the manifest, or getReceiverInfo would throw.
        assertNotNull(app.getPackageManager().getReceiverInfo(new ComponentName(app, MeizuTestReceiver.class), 0));
    }

    @Test
    public void loginOpensMain_nextStartSkipsLoginUntilTheSessionIsRevoked() throws Exception {
        LoginActivity a = login();
        verify(a, "HY001");
        type(a, "13800000001", "123456");
        a.findViewById(R.id.mLoginBtn).performClick();
        // Login finishes the activity only after the server answers, so this wait covers the round
        // trip.
        AppHost.waitFor(() -> a.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.next() instanceof MainActivity);
        assertEquals("张伟", SPUtils.getSharedStringData("SP_USER_NAME"));
        assertEquals("U1", SPUtils.getSharedStringData("SP_USERID"));
        assertEquals("13800000001", SPUtils.getSharedStringData("SP_LOGIN_NAME"));

        // bound, and the server still knows the token: the splash opens Main
        assertTrue(start() instanceof MainActivity);

        // a fresh server no longer knows the token: auto-login fails and the splash opens Login
        AppHost.startServer();
        // The splash is built here without idling, so the failed auto-login can clear the bound
        // flag before the one-second delay is let pass.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        AppHost.waitFor(() -> !SPUtils.getSharedBooleanData("SP_ISBIND"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(AppHost.next() instanceof LoginActivity);

        // bound but no company server: Login, and nothing is asked
        SPUtils.setSharedBooleanData("SP_ISBIND", true);
        // Clearing the stored address is enough on its own, even with the bound flag set.
        SPUtils.setSharedStringData("SP_REAL_SERVER_ASSRESS", "");
        assertTrue(start() instanceof LoginActivity);
    }

    @Test
    public void companyCode_emptyRefused_wrongRed_goodGreenAndStored() {
        LoginActivity a = login();
        TextView state = a.findViewById(R.id.mVetifyState);
        // An empty code is refused locally: a toast shows, no progress dialog appears and the
        // state label stays the same.
        a.findViewById(R.id.mVetifyBtn).performClick();
        assertEquals("企业码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("请验证企业码", state.getText().toString());

        verify(a, "XX9");
        assertEquals("验证失败", state.getText().toString());
        // A failure turns the label red and stores no company code, and the login button stays off
        // even with both fields filled.
        assertEquals(Color.RED, state.getCurrentTextColor());
        assertEquals("企业码验证失败...", ShadowToast.getTextOfLatestToast());
        type(a, "13800000001", "123456");
        assertFalse(a.findViewById(R.id.mLoginBtn).isEnabled());
        assertEquals("", SPUtils.getSharedStringData("SP_COMPANY_CODE"));

        verify(a, "HY001");
        assertEquals("验证通过", state.getText().toString());
        assertEquals(Color.GREEN, state.getCurrentTextColor());
        assertEquals("欢迎加入华业建设集团 (*^__^*)", ShadowToast.getTextOfLatestToast());
        assertEquals("HY001", SPUtils.getSharedStringData("SP_COMPANY_CODE"));
        // A good code stores both the code and the server address that belongs to it.
        assertEquals("http://127.0.0.1:8089/", SPUtils.getSharedStringData("SP_REAL_SERVER_ASSRESS"));
    }

    @Test
    public void loginEnablesOnlyAfterVerifiedCodeAndBothFields_wrongPasswordStaysOnLogin() {
        LoginActivity a = login();
        Button button = a.findViewById(R.id.mLoginBtn);
        type(a, "13800000001", "123456");
        assertFalse(button.isEnabled());
        verify(a, "HY001");
        // Verifying a code clears the password field, so the earlier typing has to be repeated.
        assertEquals("", ((EditText) a.findViewById(R.id.mPwdEt)).getText().toString());
        type(a, "13800000001", "123456");
        assertTrue(button.isEnabled());
        ((EditText) a.findViewById(R.id.mPwdEt)).setText("");
        assertFalse(button.isEnabled());
        ((EditText) a.findViewById(R.id.mPwdEt)).setText("654321");
        assertTrue(button.isEnabled());
        ((EditText) a.findViewById(R.id.mCorperationEt)).append("1");
        assertFalse(button.isEnabled());
        assertEquals("", ((EditText) a.findViewById(R.id.mMobileEt)).getText().toString());

        verify(a, "HY001");
        type(a, "13800000001", "654321");
        // This idle settles the button's enabled state from the new text before the click, as the
        // frame note in verify explains.
        shadowOf(Looper.getMainLooper()).idle();
        button.performClick();
        AppHost.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("服务器错误"));
        // A 401 reply shows as a server-error toast carrying its status code. Nothing starts and
        // no token is stored.
        assertEquals("服务器错误(401)", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("", SPUtils.getSharedStringData("BASE_SP_TOKEN"));
    }

    @Test
    public void visitorLoginReachesTheServerThroughItsSetting() {
        LoginActivity a = login();
        a.findViewById(R.id.mVisitorTv).performClick();
        AppHost.waitFor(() -> a.isFinishing());
        assertTrue(AppHost.next() instanceof MainActivity);
        // Visitor login needs no code. It stores the visitor server from resources as the company
        // server, then opens Main as a normal login does.
        assertEquals(a.getString(R.string.visitor_server), SPUtils.getSharedStringData("SP_REAL_SERVER_ASSRESS"));
        assertTrue(a.getString(R.string.visitor_server).startsWith("https://"));   // the visitor's password travels encrypted
        assertEquals("访客", SPUtils.getSharedStringData("SP_USER_NAME"));
    }
}
