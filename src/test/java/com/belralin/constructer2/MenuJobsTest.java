/*
 * Robolectric tests cover the menu tab (home tab 2), the in-app web page and the company news
 * list. engineLoads() plays the browser engine's part: it fetches the last URL the WebView was
 * told to load, adds it to the shadow history, reports the page title and signals that the page
 * has finished. The menu test checks where each grid item, the pending task and the marquee lead,
 * then follows the notice page through a link, the close button and back. The other tests cover
 * news search, a paging retry, the empty marquee, and how WebActivity answers a page's file input
 * through the permission, chooser and activity-result steps.
 */
package com.belralin.constructer2;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.belralin.constructer2.activity.*;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import server.Server;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static com.belralin.constructer2.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7 and 8: the menu tab (grid routed by type, pending tasks, marquee), the web page, company news. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

    @After
    public void stop() {
        Screens.stop();
    }

    /** Plays the browser engine for the address the view was told to load last: history, title, finished. */
    private static void engineLoads(WebView view) throws Exception {
        ShadowWebView engine = shadowOf(view);
        // The page is read over HTTP from the test server, so the reported title is the page's
        // real one.
        String url = engine.getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            // The whole body is read as one token, because \A matches only at the start. The lazy
            // group takes the first title, and if there is none the URL is reported instead.
            Matcher title = Pattern.compile("<title>(.*?)</title>").matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            // The entry is pushed before the callbacks run, so the view already holds it when they
            // are called.
            engine.pushEntryToHistory(url);
            engine.getWebChromeClient().onReceivedTitle(view, title.find() ? title.group(1) : url);
            engine.getWebViewClient().onPageFinished(view, url);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths, so the title and 关闭 can be seen to meet
    public void menuRoutesByTypeAndWebPageWalksItsHistory() throws Exception {
        Activity main = home(2);
        View screen = screen(main);
        AppHost.waitFor(() -> shows(screen, "通知公告"));
        // The marquee's first message appears among the texts, next to the grid items.
        assertTrue(texts(screen).containsAll(Arrays.asList("考勤打卡", "流程管理", "公司新闻", "周例会 25")));
        tap(screen, "考勤打卡");
        // Each grid item opens a different activity, so the class name of the intent each tap
        // started shows the routing.
        assertEquals(CheckWorkMenuActivity.class.getName(), started().getComponent().getClassName());
        tap(screen, "流程管理");
        assertEquals(FlowManagerActivity.class.getName(), started().getComponent().getClassName());
        tap(screen, "公司新闻");
        assertEquals(CompanyMessageActivity.class.getName(), started().getComponent().getClassName());
        tap(screen, "请假申请"); // the pending task opens its work item to act on
        Intent task = started();
        assertEquals(FlowDetailActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("W1", task.getStringExtra("workItemId"));
        // The default of true would fail this assert, so the extra must be present and false.
        assertFalse(task.getBooleanExtra("isQuery", true));
        tap(screen, "周例会 25"); // the marquee leads to the messages tab
        // Reaching the messages tab hides the grid and shows a message's body.
        AppHost.waitFor(() -> !shows(screen, "考勤打卡") && shows(screen, "安全检查事项见公司第24号通知。"));

        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(2).performClick();
        AppHost.waitFor(() -> shows(screen, "通知公告"));
        tap(screen, "通知公告");
        Activity web = AppHost.next();
        View page = screen(web);
        WebView view = web.findViewById(R.id.mWebView);
        // The page URL carries the session token, the platform mark and the installed versionCode
        // as query parameters.
        int version = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionCode;
        assertEquals(server.url() + "Platform/Page/notice?token=T1&appMark=Android&appVersion=" + version,
                shadowOf(view).getLastLoadedUrl());
        engineLoads(view);
        assertTrue(shows(page, "通知公告"));
        // No close button shows on the first page; it appears only once the view has moved on to a
        // second page.
        assertFalse(shows(page, "关闭"));

        String link = server.url() + "Platform/Page/N1"; // a link on the page stays in the view
        // Returning true means the view handles the link itself, and the next assert shows that it
        // loaded it.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link));
        assertEquals(link, shadowOf(view).getLastLoadedUrl());
        engineLoads(view);
        assertTrue(shows(page, "集团中标滨江大桥项目"));
        assertTrue(shows(page, "关闭"));
        TextView close = (TextView) find(page, "关闭"), title = (TextView) find(page, "集团中标滨江大桥项目");
        // Layout happens later, so the test waits until the close button has a position and the
        // title's layout has settled before comparing edges.
        AppHost.waitFor(() -> close.getRight() > 0 && !title.isLayoutRequested());
        assertTrue(close.getRight() <= title.getLeft() + title.getPaddingLeft()); // the title keeps clear of 关闭

        web.onBackPressed(); // back walks the history first
        // Back with history calls goBack once and keeps the activity open, while tapping the close
        // text finishes it whatever the history holds.
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());
        tap(page, "关闭");
        assertTrue(web.isFinishing());
    }

    @Test // job 8
    public void searchAndOpenANewsItem() throws Exception {
        View menu = screen(home(2));
        AppHost.waitFor(() -> shows(menu, "公司新闻"));
        tap(menu, "公司新闻");
        Activity news = AppHost.next();
        View screen = screen(news);
        AppHost.waitFor(() -> shows(screen, "集团中标滨江大桥项目"));
        assertTrue(texts(screen).containsAll(Arrays.asList("公司消息", "喜报", "2024-05-20", "市场部", "2024年安全生产月启动")));

        ((EditText) news.findViewById(R.id.et_search)).setText("安全");
        // The list view leaves the tree while loading, so the wait also needs it to be found again
        // before its texts are read.
        AppHost.waitFor(() -> !shows(screen, "集团中标滨江大桥项目") && news.findViewById(R.id.rcv_view) != null);
        // Only one item matches, and its title, tag, date and department are the list's only
        // texts.
        assertEquals(Arrays.asList("2024年安全生产月启动", "通知", "2024-05-15", "安全部"), texts(news.findViewById(R.id.rcv_view)));
        news.findViewById(R.id.iv_delete).performClick();
        AppHost.waitFor(() -> shows(screen, "集团中标滨江大桥项目"));
        assertEquals(View.GONE, news.findViewById(R.id.iv_delete).getVisibility());

        tap(screen, "2024年安全生产月启动");
        Activity web = AppHost.next();
        WebView view = web.findViewById(R.id.mWebView);
        // The news page URL also carries the token and the platform mark; the version is not
        // checked here.
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(server.url() + "Platform/Page/N2?token=T1&appMark=Android"));
    }

    @Test // job 8
    public void failedNextPageOfNewsIsAskedForAgain() throws Exception {
        server = Server.start(0);
        // The server's news plus these 20 make 24, which is a page of 20 and a second page of 4.
        AppHost.addEntries(AppHost.<JsonObject>state(server, "d").getAsJsonArray("news"), 20, "title", "项目周报");
        View menu = screen(home(2));
        AppHost.waitFor(() -> shows(menu, "公司新闻"));
        tap(menu, "公司新闻");
        CompanyMessageActivity news = AppHost.next();
        AppHost.waitFor(() -> news.findViewById(R.id.rcv_view) != null);   // out of the tree while 加载中 shows
        android.support.v7.widget.RecyclerView list = news.findViewById(R.id.rcv_view);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 20);
        // Reaching 24 shows that the page that failed was asked for again.
        AppHost.failNextPageThenRetry(list, news);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 24);
    }

    @Test
    public void marqueeShowsItsEmptyTextWithoutMessages() throws Exception {
        server = Server.start(0); // a company with no messages yet
        // The server's private data field is reached by reflection so its messages can be emptied
        // before the app asks for them.
        Field data = Server.class.getDeclaredField("d");
        data.setAccessible(true);
        ((JsonObject) data.get(server)).add("messages", new JsonArray());
        View screen = screen(home(2));
        // With no messages, the marquee shows its empty text.
        AppHost.waitFor(() -> shows(screen, "暂无消息"));
    }

    /** The page's file input: storage refused, chooser cancelled, an album photo, and the older chooser (102). */
    @Test
    public void webFileInputAnswersThePage() throws Exception {
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", "http://127.0.0.1/form")).setup().get();
        WebView view = web.findViewById(R.id.mWebView);
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        // Every value the page is answered with is added here in order, so the list's size and
        // positions show how many answers were given and what they were.
        List<Object> answers = new ArrayList<>();

        chrome.onShowFileChooser(view, answers::add, null); // the user refuses storage
        AppHost.waitFor(() -> shadowOf(web).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest ask = shadowOf(web).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, ask.requestedPermissions[0]);
        // The denial is fed back directly: the page is answered with null, and a toast explains
        // the refusal.
        web.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PERMISSION_DENIED});
        AppHost.waitFor(() -> answers.size() == 1);
        assertNull(answers.get(0));
        assertEquals(web.getString(R.string.picture_jurisdiction), ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chrome.onShowFileChooser(view, answers::add, null); // granted: album or camera, then cancel
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("相册", "拍照", "取消")));
        tap(dialog.getWindow().getDecorView(), "取消");
        // Cancelling also answers null, so the second chooser call gets its own answer.
        assertEquals(Arrays.asList((Object) null, null), answers);

        File photo = new File(web.getCacheDir(), "photo.jpg");
        // An 8×8 JPEG in the cache plays the photo picked from the album.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        chrome.onShowFileChooser(view, answers::add, null); // the album's pick goes back as a file
        // The wait needs a new dialog, not the one already cancelled.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        ShadowActivity.IntentForResult pick = shadowOf(web).getNextStartedActivityForResult();
        // The album is opened for a result with request code 188, and its reply comes back under
        // that code.
        assertEquals(188, pick.requestCode);
        shadowOf(web).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The third answer is an array of one URI, and its file reads back as an image 8 pixels
        // wide.
        Uri[] chosen = (Uri[]) answers.get(2);
        assertEquals(1, chosen.length);
        assertEquals(8, ImageIO.read(new File(chosen[0].getPath())).getWidth()); // the picture (compressed) reached the page

        // openFileChooser is looked up on the chrome client's runtime class by its three-argument
        // form.
        Method old = chrome.getClass().getMethod("openFileChooser", ValueCallback.class, String.class, String.class);
        old.setAccessible(true); // the older chooser, as old engines called it
        old.invoke(chrome, (ValueCallback<Uri>) answers::add, "*/*", "");
        ShadowActivity.IntentForResult legacy = shadowOf(web).getNextStartedActivityForResult();
        // The older chooser is started with request code 102, and it answers with a single URI
        // rather than an array.
        assertEquals(102, legacy.requestCode);
        shadowOf(web).receiveResult(legacy.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(Uri.fromFile(photo), answers.get(3));

        WebActivity again = Robolectric.buildActivity(WebActivity.class, web.getIntent()).setup().get(); // made anew while the album was open
        // A fresh activity holds no waiting callback, so an album result reaching it answers
        // nothing and the count stays at 4.
        again.onActivityResult(188, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(4, answers.size());
    }
}
