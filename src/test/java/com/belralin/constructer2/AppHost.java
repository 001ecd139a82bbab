package com.belralin.constructer2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ixmenex.common.commonutils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;

import server.Server;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as a phone would play it under Robolectric: the replacement server on the port
 * the settings name, starting the screen an activity asked for, and the window drawn to a PNG.
 */
public final class AppHost {
    private static Server server;

    private AppHost() {
    }

    /**
     * A fresh replacement server on 8089 (res/values/settings.xml), seeded from its data file; waits
     * up to 5 minutes while another run on this machine holds the port.
     */
    public static Server startServer() throws IOException {
        stopServer();
        for (long end = System.currentTimeMillis() + 300000; ; ) {
            try {
                server = Server.start(8089);
                return server;
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException i) {
                    throw new IOException(i);
                }
            }
        }
    }

    /** The session a login of U1 (张伟) leaves behind, against the given company server. */
    public static void signIn(String companyServer) {
        SPUtils.setSharedStringData("SP_REAL_SERVER_ASSRESS", companyServer);
        SPUtils.setSharedStringData("BASE_SP_TOKEN", "T1");
        SPUtils.setSharedStringData("SP_USERID", "U1");
        SPUtils.setSharedBooleanData("SP_ISBIND", true);
    }

    /** Stops the server after what the screens posted last has run (ButterKnife re-enables its clicks so). */
    public static void stopServer() {
        shadowOf(Looper.getMainLooper()).idle();
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public interface Condition {
        boolean holds();
    }

    /** Runs the main looper until the condition holds; requests answer on other threads. */
    public static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity the app started last, created and resumed as the system would; null if none. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<A> cls = (Class<A>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
