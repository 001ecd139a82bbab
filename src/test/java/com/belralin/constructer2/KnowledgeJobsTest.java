package com.belralin.constructer2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.belralin.constructer2.activity.MainActivity;
import com.belralin.constructer2.activity.PreviewFileActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import static com.belralin.constructer2.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the knowledge base, its detail and the downloaded file's preview. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeJobsTest {

    @After
    public void stop() {
        Screens.stop();
    }

    @Test
    public void searchOpenAndReadAFile() throws Exception {
        MainActivity main = home(1);
        View screen = main.getWindow().getDecorView();
        AppHost.waitFor(() -> shows(screen, "Safety rules"));
        assertTrue(texts(screen).containsAll(java.util.Arrays.asList("员工手册", "考勤管理制度", "公司简介")));

        ((EditText) main.findViewById(R.id.et_search)).setText("制度");
        AppHost.waitFor(() -> !shows(screen, "Safety rules"));
        assertTrue(shows(screen, "考勤管理制度"));
        assertFalse(shows(screen, "员工手册"));
        View clear = main.findViewById(R.id.iv_delete);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        AppHost.waitFor(() -> shows(screen, "Safety rules"));
        assertEquals("", ((EditText) main.findViewById(R.id.et_search)).getText().toString());
        assertEquals(View.GONE, clear.getVisibility());

        tap(screen, "考勤管理制度");
        Activity detail = AppHost.next();
        View card = detail.getWindow().getDecorView();
        AppHost.waitFor(() -> shows(card, "王芳"));
        assertTrue(texts(card).containsAll(java.util.Arrays.asList("知识库详情", "考勤管理制度", "120B", "2024-03-05 14:20")));

        tap(card, "查看文件");
        Activity preview = AppHost.next();
        AppHost.waitFor(() -> texts(preview.getWindow().getDecorView()).toString().contains("上班时间 09:00"));
        assertTrue(shows(preview.getWindow().getDecorView(), "查看"));
    }

    /** The type decides: text in the reader, other documents to a viewer app, the rest in the web view; a failed download toasts. */
    @Test
    public void previewRoutesByTypeAndFailsWithAToast() throws Exception {
        MainActivity main = home(1);
        View screen = main.getWindow().getDecorView();
        AppHost.waitFor(() -> shows(screen, "员工手册"));
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        tap(screen, "员工手册");                                    // ".pdf": saved, then handed on
        Activity detail = AppHost.next();
        AppHost.waitFor(() -> shows(detail.getWindow().getDecorView(), "王芳"));
        tap(detail.getWindow().getDecorView(), "查看文件");
        AppHost.next();
        Intent[] view = new Intent[1];
        AppHost.waitFor(() -> (view[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        assertEquals("application/pdf", view[0].getType());
        File pdf = new File(view[0].getData().getPath());
        assertEquals(day + ".pdf", pdf.getName());
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "UTF-8").startsWith("%PDF-1.4"));

        tap(screen, "公司简介");                                    // ".html": the web view loads the file's address
        Activity detail2 = AppHost.next();
        AppHost.waitFor(() -> shows(detail2.getWindow().getDecorView(), "Alice Wang"));
        tap(detail2.getWindow().getDecorView(), "查看文件");
        Activity web = AppHost.next();
        View page = ((ViewGroup) web.findViewById(R.id.rl_layout)).getChildAt(0);
        assertEquals(server.url() + "Platform/Files/K3.html", shadowOf((WebView) page).getLastLoadedUrl());

        // a type given without its dot and in capitals still reaches the reader as <day>.txt
        PreviewFileActivity.start(main, server.url() + "Platform/Files/K4.txt", "TXT");
        Activity text = AppHost.next();
        AppHost.waitFor(() -> texts(text.getWindow().getDecorView()).toString().contains("Wear a helmet on site."));
        assertTrue(new File(PreviewFileActivity.getCacheDirPath(main), day + ".txt").isFile());

        server.stop();                                              // no answer: the failure toast
        tap(detail.getWindow().getDecorView(), "查看文件");
        AppHost.next();
        AppHost.waitFor(() -> "获取文件失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
