package com.belralin.constructer2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixmenex.common.commonutils.SPUtils;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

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
     * A fresh replacement server on 8089 and, over TLS, on 8443 (res/values/settings.xml), seeded from
     * its data file; waits up to 5 minutes while another run on this machine holds a port.
     */
    public static Server startServer() throws IOException {
        stopServer();
        for (long end = System.currentTimeMillis() + 300000; ; ) {
            try {
                server = Server.start(8089);
                return server.tls(8443);
            } catch (BindException e) {
                if (server != null) server.stop();
                server = null;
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

    /**
     * The next page of the list is answered by a company server that replies {} (no rows): the
     * screen marks its load-more as failed. Then, against the company server again, the screen
     * loads more as a tap on the failed footer does.
     */
    public static void failNextPageThenRetry(RecyclerView list, BaseQuickAdapter.RequestLoadMoreListener screen) throws IOException {
        final AtomicInteger asked = new AtomicInteger();
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        empty.createContext("/", x -> {
            asked.incrementAndGet();
            x.sendResponseHeaders(200, 2);
            x.getResponseBody().write("{}".getBytes());
            x.close();
        });
        empty.start();
        String company = SPUtils.getSharedStringData("SP_REAL_SERVER_ASSRESS");
        SPUtils.setSharedStringData("SP_REAL_SERVER_ASSRESS", "http://127.0.0.1:" + empty.getAddress().getPort() + "/");
        try {
            final BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
            list.scrollToPosition(adapter.getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));   // a frame: the last row binds
            waitFor(() -> asked.get() > 0 && !loading(adapter));
        } finally {
            empty.stop(0);
            SPUtils.setSharedStringData("SP_REAL_SERVER_ASSRESS", company);
        }
        screen.onLoadMoreRequested();
    }

    /** A piece of the replacement server's state (its data "d", its "items", ...), for a test to add to. */
    @SuppressWarnings("unchecked")
    public static <T> T state(Server server, String name) {
        try {
            java.lang.reflect.Field f = Server.class.getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(server);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Adds n entries {"id": "M1"..., key: text + "1"...} to a list of the server's data. */
    public static void addEntries(JsonArray list, int n, String key, String text) {
        for (int i = 1; i <= n; i++) {
            JsonObject e = new JsonObject();
            e.addProperty("id", "M" + i);
            e.addProperty(key, text + i);
            list.add(e);
        }
    }

    /** The adapter waits for a page it asked for. */
    private static boolean loading(BaseQuickAdapter<?, ?> adapter) {
        try {
            java.lang.reflect.Field f = BaseQuickAdapter.class.getDeclaredField("loading");
            f.setAccessible(true);
            return f.getBoolean(adapter);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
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
