/*
 * Robolectric tests cover the main screen's five tabs, the back-to-exit rule, the profile tab and
 * the two ways a session ends. Before each test, signIn() starts the local test server and writes
 * the preferences a login leaves, so MainActivity opens as a signed-in user; the server is stopped
 * afterwards. The helpers shown(), tap() and back() read the visible fragment, switch tabs and
 * press back. loginsOpened() drains the application's queue of started activities to count the
 * login screens opened. After a click, most steps idle the main looper so that posted fragment
 * work and dialogs are applied before the asserts.
 */
package com.belralin.constructer2;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belralin.constructer2.activity.LoginActivity;
import com.belralin.constructer2.activity.MainActivity;
import com.belralin.constructer2.fragment.main.ContactMainFragment;
import com.belralin.constructer2.fragment.main.KnowledgeMainFragment;
import com.belralin.constructer2.fragment.main.MeMainFragment;
import com.belralin.constructer2.fragment.main.MenuMainFragment;
import com.belralin.constructer2.fragment.main.MessageMainFragment;
import com.ixmenex.common.commonutils.SPUtils;
import com.ixmenex.common.rx.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 and 18: the home tabs, the jump to messages, back to exit, the profile and logout. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /** Signed in as U1, the way a login leaves the preferences. */
    static void signIn() throws Exception {
        // The server must be running before the app is pointed at it. The keys below give the
        // screens a company code, name, phone and icon URL without a real login.
        AppHost.startServer();
        AppHost.signIn("http://127.0.0.1:8089/");
        SPUtils.setSharedStringData("SP_COMPANY_CODE", "HY001");
        SPUtils.setSharedStringData("SP_USER_NAME", "张伟");
        SPUtils.setSharedStringData("SP_USER_MOBILE", "13800000001");
        // The icon URL points at the test server, so the profile portrait can load from it.
        SPUtils.setSharedStringData("SP_USER_ICON", "http://127.0.0.1:8089/Platform/Icon/U1.png");
    }

    @Before
    public void setUp() throws Exception {
        signIn();
    }

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    /** The one fragment not hidden. */
    private static Fragment shown(MainActivity a) {
        // Tabs are shown and hidden rather than replaced, so the visible fragment is the one not
        // hidden. The assertNull fails the test if two are visible at once, and null comes back if
        // all are hidden.
        Fragment shown = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertNull(shown);
                shown = f;
            }
        }
        return shown;
    }

    private static void tap(MainActivity a, int tab) {
        ((ViewGroup) a.findViewById(R.id.tab_layout)).getChildAt(tab).performClick();
        // Idling runs the fragment work the tab click posted; without it, shown() could still see
        // the old tab.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void back(MainActivity a) {
        // A full press, down then up, is sent as a device would send it.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static int loginsOpened() {
        int n = 0;
        // getNextStartedActivity removes each intent as it reads it, so this drains the queue and
        // a later call counts only newer starts.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(LoginActivity.class.getName())) n++;
        }
        return n;
    }

    @Test
    public void tabsSwitchFragments_menuMarqueeAndMessageRowJumpToMessages() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The messages tab is the one shown at start.
        assertTrue(shown(a) instanceof MessageMainFragment);
        Class<?>[] tabs = {MessageMainFragment.class, KnowledgeMainFragment.class, MenuMainFragment.class,
                ContactMainFragment.class, MeMainFragment.class};
        // Walking from the last tab to the first makes every tap a real change, including the
        // final return to tab 0.
        for (int i = tabs.length - 1; i >= 0; i--) {
            tap(a, i);
            assertEquals(tabs[i], shown(a).getClass());
        }

        tap(a, 2);
        final ViewGroup marquee = shown(a).getView().findViewById(R.id.marqueeView);
        // The marquee fills asynchronously, so the test waits for its first child before clicking
        // it.
        AppHost.waitFor(() -> marquee.getChildCount() > 0);
        marquee.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(a) instanceof MessageMainFragment);

        tap(a, 2);
        shown(a).getView().findViewById(R.id.ll_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(a) instanceof MessageMainFragment);
        // The jump must also move the tab bar's selection, not only swap the fragment.
        assertEquals(0, ((com.flyco.tablayout.CommonTabLayout) a.findViewById(R.id.tab_layout)).getCurrentTab());
    }

    @Test
    public void backOnceToastsTwiceExits_tabSurvivesRecreate() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        tap(c.get(), 4);
        // recreate() destroys and rebuilds the activity, as on a configuration change. The chosen
        // tab must come back from saved state rather than reset to messages.
        c.recreate();
        assertTrue(shown(c.get()) instanceof MeMainFragment);
        assertEquals(4, ((com.flyco.tablayout.CommonTabLayout) c.get().findViewById(R.id.tab_layout)).getCurrentTab());

        // The first back press only warns with a toast and leaves the activity open; the second
        // one finishes it.
        back(c.get());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(c.get().isFinishing());
        back(c.get());
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void profileShowsStoredUser_logoutAsksThenClearsSessionAndOpensLoginOnce() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(a, 4);
        Fragment me = shown(a);
        assertEquals("张伟", ((TextView) me.getView().findViewById(R.id.tv_name)).getText().toString());
        assertEquals("13800000001", ((TextView) me.getView().findViewById(R.id.tv_phone)).getText().toString());
        final ImageView portrait = me.getView().findViewById(R.id.im_portrait);
        // The portrait is fetched from the icon URL stored in signIn, and it becomes a
        // BitmapDrawable only once that load has finished.
        AppHost.waitFor(() -> portrait.getDrawable() instanceof BitmapDrawable);

        me.getView().findViewById(R.id.ll_quit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm dialog is found by the tag it is shown under, and it cannot be cancelled by
        // back or by an outside touch.
        DialogFragment ask = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("CommonDialog");
        assertEquals("确定退出当前账号吗？", ((TextView) ask.getView().findViewById(R.id.tv_content)).getText().toString());
        assertFalse(ask.isCancelable());
        ask.getView().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling leaves the session as it was, with the token from sign-in still stored.
        assertEquals("T1", SPUtils.getSharedStringData("BASE_SP_TOKEN"));

        me.getView().findViewById(R.id.ll_quit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ask = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("CommonDialog");
        ask.getView().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming finishes the main screen and opens login exactly once. It clears the token,
        // the user name and the bound flag, but keeps the company code.
        assertTrue(a.isFinishing());
        assertEquals(1, loginsOpened());
        assertEquals("", SPUtils.getSharedStringData("BASE_SP_TOKEN"));
        assertEquals("", SPUtils.getSharedStringData("SP_USER_NAME"));
        assertFalse(SPUtils.getSharedBooleanData("SP_ISBIND"));
        assertEquals("HY001", SPUtils.getSharedStringData("SP_COMPANY_CODE"));
    }

    @Test
    public void forcedLogoutClosesEveryScreenAndOpensLoginOnce() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(a, 4);
        shown(a).getView().findViewById(R.id.ll_sign).performClick();
        android.app.Activity signs = AppHost.next();
        // A bus event with this tag plays a forced logout. The main screen and the screen opened
        // from the profile's ll_sign row must both close, and only one login screen may open.
        new RxBus().post("notify_exit_login", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertTrue(signs.isFinishing());
        assertEquals(1, loginsOpened());
        assertEquals("", SPUtils.getSharedStringData("BASE_SP_TOKEN"));
    }
}
