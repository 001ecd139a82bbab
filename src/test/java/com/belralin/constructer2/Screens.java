package com.belralin.constructer2;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belralin.constructer2.activity.LauncherActivity;
import com.belralin.constructer2.activity.MainActivity;
import com.ixmenex.common.commonutils.SPUtils;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.Server;

import static org.robolectric.Shadows.shadowOf;

/** The jobs' tests as a user sees the screens: what text is shown, and a tap on a shown text. */
final class Screens {
    private Screens() {
    }

    /** The replacement server of the running test, on a free port so that parallel runs don't collide. */
    static Server server;

    /**
     * A phone signed in to the company server (SP as a login of U1 leaves it; a fresh server unless
     * the test started one) starts the app and opens the home tab given.
     */
    static MainActivity home(int tab) throws IOException {
        if (server == null) server = Server.start(0);
        SPUtils.setSharedStringData("SP_REAL_SERVER_ASSRESS", server.url());
        SPUtils.setSharedStringData("BASE_SP_TOKEN", "T1");
        SPUtils.setSharedStringData("SP_USERID", "U1");
        SPUtils.setSharedBooleanData("SP_ISBIND", true);
        Robolectric.buildActivity(LauncherActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        MainActivity main = AppHost.next();
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(tab).performClick();
        return main;
    }

    static void stop() {
        if (server != null) server.stop();
        server = null;
    }

    /** The texts shown in the tree, in order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out, null);
        return out;
    }

    /** The shown view with exactly this text, or null. */
    static View find(View root, String text) {
        List<View> hit = new ArrayList<>();
        collect(root, new ArrayList<String>(), hit);
        for (View v : hit) if (((TextView) v).getText().toString().equals(text)) return v;
        return null;
    }

    /** Taps the shown text (its nearest clickable view). */
    static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("not shown: " + text + " in " + texts(root));
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    private static void collect(View v, List<String> out, List<View> views) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).length() > 0) {
            out.add(((TextView) v).getText().toString());
            if (views != null) views.add(v);
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out, views);
    }
}
