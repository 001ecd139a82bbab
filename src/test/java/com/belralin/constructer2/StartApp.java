package com.belralin.constructer2;

import android.app.Activity;
import android.os.Looper;

import com.belralin.constructer2.activity.LauncherActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way its host does (README: "Start the app"); kept out of the normal test run.
 * The replacement server comes up, LauncherActivity starts under MyApplication, the splash timer
 * runs, and the screen it reaches is written to target/start/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @After
    public void stop() {
        AppHost.stopServer();
    }

    @Test
    public void start() throws Exception {
        AppHost.startServer();
        Activity screen = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Activity next = AppHost.next();
        if (next != null) {
            screen = next;
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("screen: " + screen.getClass().getSimpleName() + " -> "
                + AppHost.screenshot(screen, new File("target/start/screen.png")).getAbsolutePath());
    }
}
