/*
 * Robolectric tests cover the knowledge tab (home tab 1): filtering the list by search text,
 * opening an entry's detail and its file preview, refilling a page that failed to load, and how
 * the preview handles each file type. viewFile() chains the two screens each preview needs. It
 * taps the entry, waits until the detail shows its uploader, then taps the view-file button, and
 * the preview opens as the next activity. Some tests start their own Server so they can add
 * entries or stop it partway through.
 */
package com.belralin.constructer2;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.belralin.constructer2.activity.PreviewFileActivity;
import com.belralin.constructer2.fragment.main.KnowledgeMainFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import server.Server;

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

    /** From the list, the file's detail, then its "view file". */
    private static Activity viewFile(View list, String name, String uploader) {
        tap(list, name);
        Activity detail = AppHost.next();
        // Waiting for the uploader's name shows that the detail request has answered before the
        // button is tapped.
        AppHost.waitFor(() -> shows(screen(detail), uploader));
        tap(screen(detail), "查看文件");
        return detail;
    }

    @Test
    public void searchOpenAndReadAFile() throws Exception {
        Activity main = home(1);
        View screen = screen(main);
        AppHost.waitFor(() -> shows(screen, "Safety rules"));
        assertTrue(texts(screen).containsAll(Arrays.asList("员工手册", "考勤管理制度", "公司简介")));

        EditText search = main.findViewById(R.id.et_search);
        search.setText("制度");
        // Filtering completes asynchronously, so the test waits for the unmatched entry to vanish
        // before checking the rest.
        AppHost.waitFor(() -> !shows(screen, "Safety rules"));
        assertTrue(shows(screen, "考勤管理制度"));
        assertFalse(shows(screen, "员工手册"));
        View clear = main.findViewById(R.id.iv_delete);
        // The clear icon empties the box, brings back the full list and hides itself.
        clear.performClick();
        AppHost.waitFor(() -> shows(screen, "Safety rules"));
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());

        Activity detail = viewFile(screen, "考勤管理制度", "王芳");
        assertTrue(texts(screen(detail)).containsAll(Arrays.asList("知识库详情", "考勤管理制度", "120B", "2024-03-05 14:20")));
        // The preview is the activity the view-file tap started, and a text file's content appears
        // in it as text.
        Activity preview = AppHost.next();
        AppHost.waitFor(() -> texts(screen(preview)).toString().contains("一、上班时间 09:00，下班时间 18:00。"));
        assertTrue(shows(screen(preview), "查看"));
    }

    @Test
    public void failedNextPageIsAskedForAgain() throws Exception {
        server = Server.start(0);
        // The server's own entries plus these 20 make 24, which is a first page of 20 and a second
        // page of 4.
        AppHost.addEntries(AppHost.<JsonObject>state(server, "d").getAsJsonArray("knowledge"), 20, "fileName", "施工规范");
        KnowledgeMainFragment f = (KnowledgeMainFragment) home(1).getSupportFragmentManager().findFragmentByTag(KnowledgeMainFragment.class.getName());
        RecyclerView list = f.getView().findViewById(R.id.rcv_view);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 20);
        // The helper makes the next page fail once and then asks again. Reaching 24 shows the
        // failed page was requested afresh, not dropped.
        AppHost.failNextPageThenRetry(list, f);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 24);
    }

    /** The type decides: text in the reader, other documents to a viewer app, the rest in the web view; a failed download toasts. */
    @Test
    public void previewRoutesByTypeAndFailsWithAToast() throws Exception {
        Activity main = home(1);
        View screen = screen(main);
        AppHost.waitFor(() -> shows(screen, "员工手册"));
        // The preview saves downloads under the current date, so the expected file names are built
        // from today.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        Activity pdfDetail = viewFile(screen, "员工手册", "王芳"); // ".pdf": saved, then handed to a viewer
        // This skips the preview screen itself; for a PDF it passes the saved file on, and that
        // later start is the viewer intent.
        AppHost.next();
        Intent[] view = new Intent[1];
        AppHost.waitFor(() -> (view[0] = started()) != null);
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        assertEquals("application/pdf", view[0].getType());
        assertEquals(day + ".pdf", view[0].getData().getLastPathSegment());
        File pdf = new File(PreviewFileActivity.getCacheDirPath(main), day + ".pdf");
        // The saved copy begins with the PDF header, so it holds the downloaded content.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "UTF-8").startsWith("%PDF-1.4"));

        viewFile(screen, "公司简介", "Alice Wang"); // ".html": the web view loads the file's address
        View page = ((ViewGroup) AppHost.next().findViewById(R.id.rl_layout)).getChildAt(0);
        assertEquals(server.url() + "Platform/Files/K3.html", shadowOf((WebView) page).getLastLoadedUrl()); // a type given without its dot and in capitals still reaches the reader, as <day>.txt
        PreviewFileActivity.start(main, server.url() + "Platform/Files/K4.txt", "TXT");
        Activity text = AppHost.next();
        AppHost.waitFor(() -> texts(screen(text)).toString().contains("Wear a helmet on site."));
        // The text file is cached under the same date-based name, with its type turned into
        // ".txt".
        assertTrue(new File(PreviewFileActivity.getCacheDirPath(main), day + ".txt").isFile());

        server.stop(); // no answer: the failure toast
        // With the server stopped, opening the first detail's file again makes the download fail.
        tap(screen(pdfDetail), "查看文件");
        AppHost.next();
        AppHost.waitFor(() -> "获取文件失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
