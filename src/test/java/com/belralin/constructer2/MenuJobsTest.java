package com.belralin.constructer2;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.belralin.constructer2.activity.CheckWorkMenuActivity;
import com.belralin.constructer2.activity.CompanyMessageActivity;
import com.belralin.constructer2.activity.FlowDetailActivity;
import com.belralin.constructer2.activity.FlowManagerActivity;
import com.belralin.constructer2.activity.MainActivity;
import com.belralin.constructer2.activity.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server;

import static com.belralin.constructer2.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the menu tab (grid by type, pending tasks, marquee) and the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

    @After
    public void stop() {
        Screens.stop();
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Plays the browser engine for the address the view was last told to load: history, title, finished. */
    private static void engineLoads(WebView view) throws Exception {
        ShadowWebView engine = shadowOf(view);
        String url = engine.getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            Matcher title = Pattern.compile("<title>(.*?)</title>").matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            engine.pushEntryToHistory(url);
            engine.getWebChromeClient().onReceivedTitle(view, title.find() ? title.group(1) : url);
            engine.getWebViewClient().onPageFinished(view, url);
        }
    }

    @Test
    public void menuRoutesByTypeAndWebPageWalksItsHistory() throws Exception {
        MainActivity main = home(2);
        View screen = main.getWindow().getDecorView();
        AppHost.waitFor(() -> shows(screen, "通知公告"));
        assertTrue(texts(screen).containsAll(java.util.Arrays.asList("考勤打卡", "流程管理", "公司新闻", "周例会 25")));
        tap(screen, "考勤打卡");
        assertEquals(CheckWorkMenuActivity.class.getName(), started().getComponent().getClassName());
        tap(screen, "流程管理");
        assertEquals(FlowManagerActivity.class.getName(), started().getComponent().getClassName());
        tap(screen, "公司新闻");
        assertEquals(CompanyMessageActivity.class.getName(), started().getComponent().getClassName());
        tap(screen, "请假申请");                                     // the pending task opens its work item to act on
        Intent task = started();
        assertEquals(FlowDetailActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("W1", task.getStringExtra("workItemId"));
        assertFalse(task.getBooleanExtra("isQuery", true));
        tap(screen, "周例会 25");                                    // the marquee leads to the messages tab
        AppHost.waitFor(() -> !shows(screen, "考勤打卡"));

        ((android.view.ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(2).performClick();
        AppHost.waitFor(() -> shows(screen, "通知公告"));
        tap(screen, "通知公告");
        Activity web = AppHost.next();
        View page = web.getWindow().getDecorView();
        WebView view = web.findViewById(R.id.mWebView);
        String versionCode = String.valueOf(main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionCode);
        assertEquals(server.url() + "Platform/Page/notice?token=T1&appMark=Android&appVersion=" + versionCode,
                shadowOf(view).getLastLoadedUrl());
        engineLoads(view);
        assertTrue(shows(page, "通知公告"));
        assertFalse(shows(page, "关闭"));

        String news = server.url() + "Platform/Page/N1";              // a link on the page stays in the view
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, news));
        assertEquals(news, shadowOf(view).getLastLoadedUrl());
        engineLoads(view);
        assertTrue(shows(page, "集团中标滨江大桥项目"));
        assertTrue(shows(page, "关闭"));

        web.onBackPressed();                                           // back walks the history first
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());
        tap(page, "关闭");
        assertTrue(web.isFinishing());
    }

    @Test
    public void marqueeShowsItsEmptyTextWithoutMessages() throws Exception {
        server = Server.start(0);                               // a company with no messages yet
        java.lang.reflect.Field data = Server.class.getDeclaredField("d");
        data.setAccessible(true);
        ((com.google.gson.JsonObject) data.get(server)).add("messages", new com.google.gson.JsonArray());
        View screen = home(2).getWindow().getDecorView();
        AppHost.waitFor(() -> shows(screen, "暂无消息"));
    }

    /** The page's file input: storage refused, chooser cancelled, a picked album photo, and the older chooser (102). */
    @Test
    public void webFileInputAnswersThePage() throws Exception {
        WebActivity web = org.robolectric.Robolectric.buildActivity(WebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", "http://127.0.0.1/form")).setup().get();
        WebView view = web.findViewById(R.id.mWebView);
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        List<Object> answers = new ArrayList<>();

        chrome.onShowFileChooser(view, answers::add, null);            // the user refuses storage
        AppHost.waitFor(() -> shadowOf(web).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest ask = shadowOf(web).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, ask.requestedPermissions[0]);
        web.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AppHost.waitFor(() -> answers.size() == 1);
        assertNull(answers.get(0));
        assertEquals(web.getString(R.string.picture_jurisdiction), ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chrome.onShowFileChooser(view, answers::add, null);            // granted: album or camera, then cancel
        AppHost.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("相册", "拍照", "取消")));
        tap(dialog.getWindow().getDecorView(), "取消");
        assertEquals(2, answers.size());
        assertNull(answers.get(1));

        File photo = new File(web.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        chrome.onShowFileChooser(view, answers::add, null);            // the album's pick goes back as a file
        AppHost.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != dialog);
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        ShadowActivity.IntentForResult pick = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(188, pick.requestCode);
        shadowOf(web).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Uri[] chosen = (Uri[]) answers.get(2);
        assertEquals(1, chosen.length);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(new File(chosen[0].getPath()).toPath()));

        Method old = chrome.getClass().getMethod("openFileChooser", ValueCallback.class, String.class, String.class);
        old.setAccessible(true);                                       // the older chooser, as old engines called it
        old.invoke(chrome, (ValueCallback<Uri>) answers::add, "*/*", "");
        ShadowActivity.IntentForResult legacy = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(102, legacy.requestCode);
        shadowOf(web).receiveResult(legacy.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(Uri.fromFile(photo), answers.get(3));
    }
}
