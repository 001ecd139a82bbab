/*
 * Shows a file given by URL. Office documents, PDF, text, EPUB, zip and rar types are downloaded
 * into the cache and opened in a TbsReaderView, and any other or missing type is loaded in an X5
 * web view. start passes the URL and type as extras; initViews reads them, sets the title bar and
 * picks one of the two paths, and each path replaces rl_layout's children with its own view. On
 * the reader path, readerView is created before prepareFile sets tempFilePath and downloadFile
 * enqueues the request, because the response callback writes to that path and openLocalFile uses
 * readerView. onDestroy stops or destroys whichever view was made.
 */
package com.belralin.constructer2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.belralin.constructer2.R;
import com.belralin.constructer2.api.ApiService;
import com.belralin.constructer2.widgets.MyX5WebView;
import com.ixmenex.common.commonwidget.NormalTitleBar;
import com.ixmenex.common.http.RetrofitClient;
import com.ixmenex.common.http.ServerConfig;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.ResponseBody;

/**
 *  预览文件
 */
public class PreviewFileActivity extends MyActivity {

    @Bind(R.id.titlebar)
    NormalTitleBar titleBar;
    @Bind(R.id.rl_layout)
    RelativeLayout rl_layout;

    /**
     * Created only on the reader path, so it stays null for web previews; onDestroy checks for
     * that.
     */
    private TbsReaderView readerView;

    /**
     * Both extras are read back in initViews, and a null or empty fileType sends the URL to the
     * web preview.
     */
    public static void start(Context context, String fileurl, String fileType) {
        Intent intent = new Intent(context, PreviewFileActivity.class);
        intent.putExtra("url", fileurl);
        intent.putExtra("fileType", fileType);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        registerExitEvent();
        String fileType = getIntent().getStringExtra("fileType");
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(fileType)) {
            String fileType2 = fileType.toLowerCase();
            // The match uses endsWith on the lowercased type, so "report.DOCX" becomes
            // "report.docx" and still matches. "docx" also ends with "doc"'s letters only when it
            // is "doc", so each listed suffix is tested in turn.
            if (fileType2.endsWith("doc") || fileType2.endsWith("docx") ||
                    fileType2.endsWith("xls") || fileType2.endsWith("xlsx") ||
                    fileType2.endsWith("ppt") || fileType2.endsWith("pptx") ||
                    fileType2.endsWith("pdf") || fileType2.endsWith("txt") ||
                    fileType2.endsWith("epub") || fileType2.endsWith("zip") ||
                    fileType2.endsWith("rar")) {
                // Reader actions are received but ignored.
                readerView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
                    @Override
                    public void onCallBackAction(Integer integer, Object o, Object o1) {

                    }
                });
                rl_layout.removeAllViews();
                // -1 is MATCH_PARENT for both width and height, so the reader fills the container.
                rl_layout.addView(readerView, new RelativeLayout.LayoutParams(-1, -1));
                // The type is passed lowercased, so the cached file's extension is lowercase too.
                prepareFile(url, fileType2);
            } else {
                loadWebPreview(url);
            }
        } else {
            loadWebPreview(url);
        }

    }

    /**
     * The web view is kept in the webView field so that onDestroy can destroy it.
     */
    private void loadWebPreview(String url) {
        //web预览
        webView = new MyX5WebView(this, null);
        rl_layout.removeAllViews();
        rl_layout.addView(webView, new RelativeLayout.LayoutParams(-1, -1));
        // The loading indicator stays up until onPageFinished hides it.
        showLoading();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                hideLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the web view load any link the page navigates to itself, so
                // the app does not handle it.
                return false;
            }
        });
        webView.loadUrl(url);
    }

    private void registerExitEvent() {
        titleBar.setTitleText("查看");
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Written by prepareFile before the download is enqueued, and read in onResponse when the body
     * is saved.
     */
    private String tempFilePath;

    /**
     * 得到缓存的绝对路径
     */
    public static String getCacheDirPath(Context context) {
        String cachePath = "";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }

    /**
     * The extension is the text after the type's last dot. For "pdf", lastIndexOf gives -1 and
     * substring(0) keeps "pdf"; for "file.docx" it gives "docx".
     */
    private void prepareFile(String filePath, String fileType) {
        // The name is the day, a dot and the type's extension. Two files of the same type
        // opened on the same day share one path, so the later one overwrites the earlier.
        String filename = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        //缓存地址，以日期和文件类型命名
        tempFilePath = getCacheDirPath(this) + "/" + filename + "." + fileType.substring(fileType.lastIndexOf('.') + 1);
        downloadFile(filePath);
    }


    /**
     * 下载文件到缓存地址并打开
     */
    private void downloadFile(String url) {
        showLoading();
        // The full URL goes to ApiService.downloadFile on a client built for the company server,
        // and the callback runs when the request ends.
        Call<ResponseBody> call = RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class).downloadFile(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoading();
                // Any status other than 200, even another 2xx code, is treated as a failure, and
                // nothing is written.
                if(response==null || response.raw().code()!=200){
                    showShortToast("获取文件失败");
                    return;
                }
                File tempFile = new File(tempFilePath);
                OutputStream os = null;
                InputStream is = response.body().byteStream();
                try {
                    os = new FileOutputStream(tempFile);
                    // Copies in 2048-byte chunks until read returns -1 at the end of the stream.
                    byte[] buffer = new byte[2048];
                    int len = 0;
                    while ((len = is.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                    os.flush();
                    // The file is opened only after the whole body is written and flushed. If the
                    // copy throws, nothing opens and the failure toast is shown.
                    openLocalFile(tempFilePath);

                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("获取文件失败");
                } finally {
                    // Both streams are closed whether the copy finished or threw. A failure to
                    // close is only logged.
                    try {
                        if (os != null) os.close();
                        if (is != null) is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoading();
                showShortToast("获取文件失败");
            }
        });
    }

    /**
     * Makes a TbsReaderTemp directory in the cache for the reader's scratch files. It then asks
     * readerView whether it can open the file's extension, and either opens the bundle in place or
     * hands the path to QbSdk.openFileReader.
     */
    private void openLocalFile(String filePath) {
        File file = new File(getCacheDirPath(this), "TbsReaderTemp");
        // A failed mkdir is only logged, and opening still goes ahead.
        if (!file.exists() && !file.mkdir())
            Log.d("print", "创建/TbsReaderTemp失败！！！！！");
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        bundle.putString("tempPath", file.getPath());
        // The extension comes from the cached file's name, so a name ending in ".xlsx" makes
        // preOpen check "xlsx".
        boolean result = readerView.preOpen(getFileExtension(new File(filePath).getName()), false);
        Log.d("print", "查看文档---" + result);
        if (result) {
            readerView.openFile(bundle);
        } else {
            //阅读器打不开时交给QbSdk的文件阅读器打开
            QbSdk.openFileReader(PreviewFileActivity.this, filePath, null, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                }
            });

        }
    }

    /**
     * Returns the text after the last dot, or "" for an empty or dotless name. For example,
     * "a.b.txt" gives "txt" and "readme" gives "".
     */
    private String getFileExtension(String path) {
        if (TextUtils.isEmpty(path)) return "";
        int pos = path.lastIndexOf('.');
        if (pos <= -1) return "";
        return path.substring(pos + 1);
    }

    @Override
    protected void onDestroy() {
        // Only the view that initViews created is non-null here, so only that one is stopped or
        // destroyed.
        if (readerView != null) {
            readerView.onStop();
        }
        if(webView != null){
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_file;
    }

    /**
     * Assigned only in loadWebPreview; on the reader path it stays null.
     */
    private MyX5WebView webView;

    /**
     * No presenter is set up; the screen makes its request directly through RetrofitClient.
     */
    @Override
    public void initPresenter() {

    }

}
