package com.belralin.constructer2;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belralin.constructer2.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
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
     * the test started one) opens the home screen on the tab given.
     */
    static MainActivity home(int tab) throws IOException {
        if (server == null) server = Server.start(0);
        AppHost.signIn(server.url());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(tab).performClick();
        return main;
    }

    /** Ends a test: what the screens posted last runs (ButterKnife re-enables its clicks so), then the server stops. */
    static void stop() {
        shadowOf(Looper.getMainLooper()).idle();
        if (server != null) server.stop();
        server = null;
    }

    /** The window's views of a screen. */
    static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** What the app asked the system to start last (another app, or a screen not built here). */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The texts shown in the tree, in order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        for (TextView t : shown(view, new ArrayList<TextView>())) out.add(t.getText().toString());
        return out;
    }

    /** The shown view with exactly this text, or null. */
    static View find(View root, String text) {
        for (TextView t : shown(root, new ArrayList<TextView>())) if (t.getText().toString().equals(text)) return t;
        return null;
    }

    /** Taps the shown text: its nearest clickable view, or the list row it sits in. */
    static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("not shown: " + text + " in " + texts(root));
        while (!v.isClickable()) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int i = list.getPositionForView(v);
                list.performItemClick(v, i, list.getItemIdAtPosition(i));
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    private static List<TextView> shown(View v, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).length() > 0) out.add((TextView) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), out);
        return out;
    }
}
