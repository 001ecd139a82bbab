/*
 * Shows a URL taken from the launching intent in an X5 web view, with a title bar and a progress
 * bar driven by page events, and answers the page's file upload requests. A file request stores
 * the page's callback in uploadMessage or uploadMessageAboveL. It then opens either a system
 * content chooser or, after a storage permission check, a dialog that opens the picture selector
 * for the gallery or the camera. onActivityResult answers the stored callback with the chosen
 * file, and registerExitEvent answers any pending callback with null on cancel, denial or error.
 * Back steps through page history before the screen is left.
 */
package com.belralin.constructer2.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import butterknife.Bind;

import com.belralin.constructer2.R;
import com.belralin.constructer2.b.UrlUtils;
import com.belralin.constructer2.widgets.ChoosePhotoDialog;
import com.belralin.constructer2.widgets.MyX5WebView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.j.e;
import com.luck.picture.lib.permissions.RxPermissions;
import com.ixmenex.common.commonwidget.NormalTitleBar;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.List;

public class WebActivity extends MyActivity {

    @Bind(R.id.titlebar)
    NormalTitleBar titleBar;
    @Bind(R.id.mWebView)
    MyX5WebView mWebView;
    @Bind(R.id.progress_bar)
    ProgressBar progress_bar;

    /**
     * The "url" extra written here is the one initWebView reads back before the first load.
     */
    public static void start(Context context, String url) {
        Intent starter = new Intent(context, WebActivity.class);
        starter.putExtra("url", url);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initViews() {
        initTitleBar();
        initWebView();
    }

    @Override
    public void initData() {
    }

    private void initWebView() {
        // Common parameters from UrlUtils are added only to this first URL. Links followed later
        // are loaded by shouldOverrideUrlLoading exactly as given.
        mWebView.loadUrl(UrlUtils.appendCommonParams(getIntent().getStringExtra("url")));
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // At 100 the bar is hidden; below that it shows again with the progress value.
                if (i == 100) {
                    // The null checks let a late callback pass once the bound fields have been
                    // cleared.
                    if (progress_bar != null) progress_bar.setVisibility(View.GONE);
                } else {
                    if (progress_bar != null) {
                        progress_bar.setVisibility(View.VISIBLE);
                        progress_bar.setProgress(i);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                if (titleBar != null) titleBar.setTitleText(s);
            }

            // Single-Uri chooser path. The stored callback is answered in onActivityResult under
            // fileChooserRequestCode, or with null by registerExitEvent.
            public void openChooser(ValueCallback<Uri> valueCallback) {
                uploadMessage = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "文件选择"), fileChooserRequestCode);
            }

            // This raw-typed overload casts to the single-Uri form and drops the string argument.
            public void openChooser(ValueCallback valueCallback, String s) {
                openChooser((ValueCallback<Uri>) valueCallback);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openChooser(valueCallback);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A callback still pending from an earlier request is answered with null first, so
                // that request is not left waiting when the field is replaced.
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                }
                uploadMessageAboveL = filePathCallback;
                WebActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only WRITE_EXTERNAL_STORAGE is requested. A grant opens the photo
                        // dialog, while a denial or an error answers the page with null through
                        // registerExitEvent.
                        new RxPermissions(WebActivity.this)
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Observer<Boolean>() {

                                    @Override
                                    public void onSubscribe(Disposable disposable) {

                                    }

                                    @Override
                                    public void onNext(Boolean permission) {
                                        handlePermission(permission);
                                    }

                                    public void handlePermission(Boolean permission) {
                                        if (permission) {
                                            e.a(WebActivity.this);
                                            showChooseDialog();
                                        } else {
                                            showShortToast(getString(R.string.picture_jurisdiction));
                                            registerExitEvent();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        registerExitEvent();
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }
                });
                // Returning true tells the web view that this request is handled and that its
                // callback will be answered later.
                return true;
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Every link is loaded in this same web view instead of being passed on to another
                // app.
                webView.loadUrl(s);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Reject pages whose certificate is invalid
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                try {
                    // The close button shows only when there is page history, because back then
                    // moves to an earlier page instead of leaving the screen.
                    if (webView != null && webView.canGoBack()) {
                        if (titleBar != null) {
                            titleBar.setCloseText("关闭");
                            titleBar.setCloseVisible(true);
                        }
                    } else {
                        if (titleBar != null) titleBar.setCloseVisible(false);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }
        });
    }

    private void showChooseDialog() {
        // Touching outside does not cancel the dialog, so the choice arrives through the listener
        // set below.
        ChoosePhotoDialog choosePhotoDialog = new ChoosePhotoDialog(this);
        choosePhotoDialog.setCanceledOnTouchOutside(false);
        choosePhotoDialog.show();
        choosePhotoDialog.setListener(new ChoosePhotoDialog.OnPhotoChooseListener() {
            @Override
            public void onAlbumClick() {
                // The gallery allows exactly one image, since the minimum and maximum selection
                // counts are both 1. It returns under request code 188, which onActivityResult
                // checks.
                PictureSelector.create(WebActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .n(false)
                        .p(true)
                        .compress(true)
                        .j(512)
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(2)
                        .forResult(188);
            }

            @Override
            public void onPhotographClick() {
                // The camera also returns under 188, so both sources share one result path.
                PictureSelector.create(WebActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .compress(true)
                        .j(512)
                        .p(true).maxSelectNum(1)
                        .forResult(188);
            }

            @Override
            public void onCancelClick() {
                // Cancel answers the pending page callback with null, so the page can ask again.
                registerExitEvent();
            }
        });
    }

    /**
     * Answers each pending callback with null and clears its field. Null fields are skipped, so a
     * second call does nothing.
     */
    public void registerExitEvent() {
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
    }


    /**
     * Callback for the single-Uri chooser path. openChooser sets it, and it is cleared once
     * answered.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Callback stored by onShowFileChooser. Only one is kept, because a new request answers the
     * old one with null.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Request code for the system content chooser, kept apart from the picture selector's 188.
     */
    private final static int fileChooserRequestCode = 102;

    private void initTitleBar() {
        // The title starts empty until onReceivedTitle supplies the page's own title.
        titleBar.setTitleText("");
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button goes through onBackPressed, so it walks the page history first.
                // The close button finishes the screen at once.
                onBackPressed();
            }
        });
        titleBar.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pauseTimers here is paired with resumeTimers in onResume.
        if (mWebView != null) {
            mWebView.onPause();
            mWebView.pauseTimers();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
            mWebView.resumeTimers();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed and its field set to null before super.onDestroy. After that,
        // onBackPressed, onPause and onResume skip it.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            try {
                // The isFinishing check keeps a back press that comes after finishing has begun
                // from running the default handling again.
                if (!isFinishing())
                    super.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK delivers a file. RESULT_CANCELED answers pending callbacks with null, and
        // any other result code leaves them pending.
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                // Only a single selection is used. Any other count leaves the callback pending.
                if (mSelectList.size() == 1) {
                    LocalMedia localMedia = mSelectList.get(0);
                    String path = "";
                    // The compressed path is used when the selector produced one; otherwise the
                    // original path is used.
                    if (localMedia.getCompressPath() != null) {
                        path = localMedia.getCompressPath();
                    } else {
                        path = localMedia.getPath();
                    }
                    File file = new File(path);
                    // A screen made anew while the picker was open has no callback to answer.
                    if (file.exists() && uploadMessageAboveL != null) {
                        // For example, one chosen file becomes a one-element array holding its
                        // file Uri.
                        Uri[] result = {Uri.fromFile(file)};
                        uploadMessageAboveL.onReceiveValue(result);
                        uploadMessageAboveL = null;
                    } else {
                        // A missing file answers the page with null, as a cancel does.
                        registerExitEvent();
                    }
                }
            } else if (requestCode == fileChooserRequestCode && uploadMessage != null) {
                // A result Intent that is null answers the page with null.
                uploadMessage.onReceiveValue(data == null ? null : data.getData());
                uploadMessage = null;
            }
        } else if (resultCode == RESULT_CANCELED) {
            registerExitEvent();
        }
    }
}
