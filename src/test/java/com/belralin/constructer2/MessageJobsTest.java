/*
 * Drives the messages tab of the main screen through Robolectric and checks how it pages,
 * refreshes, opens a message and recovers from failed loads. Each test starts from a signed-in
 * state made by HomeJobsTest.signIn and stops the server afterwards, so a test can stop or restart
 * the server mid-way. The list is read through rows, which tells a missing list apart from an
 * empty one, and the main looper is moved on by hand through frame so the RecyclerView binds rows
 * before they are looked up. Row counts of 20 and 25 mark the first page and the short second
 * page.
 */
package com.belralin.constructer2;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belralin.constructer2.activity.MainActivity;
import com.belralin.constructer2.fragment.main.MessageMainFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import server.Server;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: personal messages, paged from the replacement server's 25 messages. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one builds its MainActivity against a signed-in app.
        HomeJobsTest.signIn();
    }

    @After
    public void tearDown() {
        // Every test depends on this stop, including the one that stops and restarts the server
        // itself.
        AppHost.stopServer();
    }

    private static View messages() {
        // setup() takes the activity through create, start and resume, so the tab fragment is
        // attached when it is looked up.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment must be registered under its class name as tag; if it is not, getView is
        // called on null.
        return a.getSupportFragmentManager().findFragmentByTag(MessageMainFragment.class.getName()).getView();
    }

    private static int rows(View tab) {
        RecyclerView list = tab.findViewById(R.id.rcv_view); // out of the tree while a status layout shows
        // -1 stands for "list not in the tree", which keeps it apart from an empty list (0), so a
        // wait on 20 or 25 cannot pass while a status layout shows.
        return list == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The visible text view showing this text, or null. */
    private static View find(View v, String text) {
        // Only a shown TextView whose whole text equals the argument matches; hidden status texts
        // and partial matches are skipped.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        // Depth-first search in child order; the first match wins and the loop does nothing for
        // views that are not ViewGroups.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Lets a frame pass, so the list lays out (and binds) its rows. */
    private static void frame() {
        // The main looper is paused under Robolectric, so the clock is moved 50 ms forward and the
        // tasks that fall due in that time run, layout included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void touch(View v, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same and x stays at 100, so a sequence of these calls
        // makes a straight vertical drag; metaState 0 means no modifier keys.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
    }

    @Test
    public void firstPage_loadMoreUntilShortPage_pullToRefresh_tapOpensMessage() {
        final View tab = messages();
        // The first page holds 20 rows.
        AppHost.waitFor(() -> rows(tab) == 20);
        final RecyclerView list = tab.findViewById(R.id.rcv_view);
        // Scrolling to the last row of the first page lets the adapter's load-more start; without
        // the frame the scroll is only pending and row 19 is never bound.
        list.scrollToPosition(19);
        frame();
        // 25 = 20 + a second page of 5; the short page is what should end loading more.
        AppHost.waitFor(() -> rows(tab) == 25);
        list.scrollToPosition(24);
        frame();
        // Row 24 has to be bound so the adapter reaches its end-of-list point; the count still
        // being 25 afterwards shows that no third page was added.
        AppHost.waitFor(() -> list.findViewHolderForAdapterPosition(24) != null);
        assertEquals(25, rows(tab));

        // Pull-to-refresh is expected to start only with the list at its top, so the list goes
        // back to row 0 first.
        list.scrollToPosition(0);
        frame();
        View refresh = tab.findViewById(R.id.mEasylayout);
        // A 390-pixel drag down the refresh layout, from y 10 to 400, released at 400.
        touch(refresh, MotionEvent.ACTION_DOWN, 10);
        touch(refresh, MotionEvent.ACTION_MOVE, 300);
        touch(refresh, MotionEvent.ACTION_MOVE, 400);
        touch(refresh, MotionEvent.ACTION_UP, 400);
        // The refresh replaces the data with the first page instead of adding to it, so the count
        // drops from 25 back to 20.
        AppHost.waitFor(() -> rows(tab) == 20);
        frame();
        // Without the frame before it, the refreshed row 0 has no view holder and this call hits
        // null.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap shows its message in a PopupWindow, which is read from the application shadow
        // rather than from the view tree.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // After the refresh, the first row is the message that names notice 25.
        assertEquals("周例会事项见公司第25号通知。", ((TextView) popup.getContentView().findViewById(R.id.tv_content)).getText().toString());
        // Tapping the popup's own content closes it.
        popup.getContentView().performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void failedNextPageIsAskedForAgain() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment object itself is needed because AppHost.failNextPageThenRetry is given the
        // fragment next to the list.
        MessageMainFragment f = (MessageMainFragment) a.getSupportFragmentManager().findFragmentByTag(MessageMainFragment.class.getName());
        AppHost.waitFor(() -> rows(f.getView()) == 20);
        AppHost.failNextPageThenRetry(f.getView().findViewById(R.id.rcv_view), f);
        // The page that failed is asked for again, so the list still grows from 20 to 25.
        AppHost.waitFor(() -> rows(f.getView()) == 25);
    }

    @Test
    public void errorLayoutRetriesToEmptyLayout_emptyRetriesToTheList() throws Exception {
        // The server is stopped before the tab is built, so its first load fails and the error
        // layout shows.
        AppHost.stopServer();
        final View tab = messages();
        // The error layout shows this retry text, which find looks up only while it is shown.
        AppHost.waitFor(() -> find(tab, "加载失败，点击重试") != null);

        Server server = AppHost.startServer();
        // The restarted server keeps its data in the private field "d", which is reached through
        // reflection.
        Field data = Server.class.getDeclaredField("d");
        data.setAccessible(true);
        ((JsonObject) data.get(server)).add("messages", new JsonArray());
        // The messages array is emptied before this retry, so the retry gets an empty result and
        // the empty layout shows in place of the error layout.
        find(tab, "加载失败，点击重试").performClick();
        AppHost.waitFor(() -> find(tab, "暂无数据") != null);

        // A second start gives a new server object; the emptied array belonged to the one before,
        // and the wait for 20 rows below relies on the new one serving messages.
        AppHost.startServer();
        // The empty layout's text is itself a retry, which brings the list back.
        find(tab, "暂无数据").performClick();
        AppHost.waitFor(() -> rows(tab) == 20);
    }
}
