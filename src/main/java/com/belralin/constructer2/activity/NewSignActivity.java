/*
 * Lets the user draw a signature, save it as a JPEG in the shared Pictures folder and upload it
 * through the presenter. A save tap first passes a storage read/write permission check. Once
 * access is granted, the pad's transparent bitmap is rotated by -90 degrees, flattened onto white,
 * written to a timestamped file and announced to the media scanner. The file path is kept in
 * signFile, which links the save step to the upload step. The upload starts only after the user
 * confirms in a dialog, and a successful upload returns RESULT_OK and closes the activity.
 */
package com.belralin.constructer2.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.belralin.constructer2.R;
import com.belralin.constructer2.bean.SimpleBean;
import com.belralin.constructer2.mvp.contract.NewSignContract;
import com.belralin.constructer2.mvp.model.NewSignModel;
import com.belralin.constructer2.mvp.presenter.NewSignPresenter;
import com.ixmenex.common.commonwidget.NormalTitleBar;
import com.ixmenex.common.commonwidget.dialog.CommonDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * NewSignStoragePermission calls the methods annotated below from outside, so they must stay
 * non-private.
 */
@RuntimePermissions
public class NewSignActivity extends MyActivity<NewSignPresenter, NewSignModel> implements NewSignContract.View{

    @Bind(R.id.titlebar)            NormalTitleBar titleBar;
    @Bind(R.id.sp_signaturePad)     SignaturePad sp_signaturePad;

    /**
     * Holds the JPEG just written by saveSignatureImage, or null after a failed write;
     * uploadSignature reads it, so it must be set before the confirm dialog appears.
     */
    private File signFile;

    @OnClick({R.id.rtv_clear, R.id.rtv_save})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rtv_clear:
                // Only the drawing is wiped; a signFile from an earlier save keeps its value.
                sp_signaturePad.clear();
                break;
            case R.id.rtv_save:   //保存
                // Saving runs through the storage permission check: onStoragePermissionGranted runs only
                // once both permissions are granted, and otherwise the rationale or denial
                // handlers below run instead.
                NewSignStoragePermission.requestStoragePermission(NewSignActivity.this);
                break;
        }
    }

    @Override public int getLayoutId() {
        return R.layout.activity_new_sign;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initViews() {
        initTitleBar();
    }

    private void initTitleBar() {
        titleBar.setTitleText("新建签名");
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
    }

    @NeedsPermission({ Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE })
    void onStoragePermissionGranted() {
        // The -90 argument turns the image a quarter turn counter-clockwise. rotateBitmap yields
        // null on OutOfMemoryError, which the null check below turns into a toast.
        Bitmap bitmap = rotateBitmap(sp_signaturePad.getTransparentSignatureBitmap(), -90);
        if (bitmap != null){
            saveSignatureImage(bitmap);  //将bitmap保存到sdCard，并获得signFile
            //然后上传
            if (signFile != null){
                // signFile is null here only when saveSignatureImage caught an IOException.
                // setCancelableOnBack(false) keeps the back key from closing the dialog, so the
                // user must answer it explicitly.
                new CommonDialog()
                        .setContentText("确定保存该签名吗？")
                        .setCancelableOnBack(false)
                        .setConfirmListener(new CommonDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                uploadSignature();
                            }
                        })
                        .show(getSupportFragmentManager(), "CommonDialog");
            }else
                showShortToast("创建签名图片失败");
        }else
            showShortToast("未获得到签名图片");

    }
    /**
     * The rotation pivots on the bitmap's centre, and createBitmap sizes the result to fit the
     * turned bounds: a 600x300 pad at -90 gives a 300x600 bitmap. Passing true filters the
     * resampled pixels.
     */
    private Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);

        Bitmap result = null;

        try {
            result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError exception) {
            //If the rotation fails, null is returned
        }
        return result;
    }

    public File getPictureDir(String prefix)
    {
        // The prefix becomes a subfolder of the shared Pictures directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), prefix);

        // mkdirs returns false both when the folder already exists and when it cannot be made. The
        // path is returned in either case, and an unwritable folder surfaces as an IOException
        // when the file is opened.
        if (!file.mkdirs())
            Log.e("SignaturePad", "Directory not created");

        return file;
    }

    public void writeJpeg(Bitmap bitmap, File file) throws IOException
    {
        // JPEG has no alpha channel, so the signature is first drawn over a white ARGB_8888 canvas
        // of the same size; without this, transparent areas would not come out white.
        Bitmap bmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);

        OutputStream stream = new FileOutputStream(file);
        // Quality 80 of 100 balances file size against stroke sharpness.
        bmp.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        stream.close();
    }

    public  boolean saveSignatureImage(Bitmap bitmap) {
        boolean result = true;
        try {
            // The file name carries the clock in milliseconds; a reading of 123456 gives
            // Signature_123456.jpg.
            signFile = new File(getPictureDir("SignaturePad"),
                    String.format("Signature_%d.jpg", System.currentTimeMillis()));
            writeJpeg(bitmap, signFile);
            scanMediaFile(signFile);
        } catch (IOException e) {
            e.printStackTrace();
            // Clearing signFile makes onStoragePermissionGranted show the failure toast instead of
            // the confirm dialog.
            signFile = null;
            result = false;
        }
        return  result;
    }

    /**
     * Sends a broadcast carrying the file URI so the media scanner indexes the file and gallery
     * apps can list it.
     */
    private void scanMediaFile(File photo){
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);

        mediaScanIntent.setData(contentUri);

        sendBroadcast(mediaScanIntent);
    }

    /**
     * Writes SVG text to a timestamped .svg file in the same folder as the JPEGs and has it
     * scanned; it returns false on IOException.
     */
    public  boolean saveSignatureSvg(String svgData) {
        boolean result = true;
        try {
            File svgFile = new File(getPictureDir("SignaturePad"), String.format("Signature_%d.svg", System.currentTimeMillis()));

            OutputStream stream = new FileOutputStream(svgFile);
            // The writer encodes the text with the platform default charset.
            OutputStreamWriter writer = new OutputStreamWriter(stream);
            try {
                writer.write(svgData);
            } finally {
                // Closing the writer closes the file stream too, also when the write fails.
                writer.close();
            }
            stream.flush();
            stream.close();
            scanMediaFile(svgFile);
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        }

        return  result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result must be forwarded to the helper; without it, onStoragePermissionGranted never runs
        // after the user grants access.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to the helper
        NewSignStoragePermission.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, so the user must choose. proceed
     * continues the permission request, while cancel stops it and routes to the denied handler.
     */
    @OnShowRationale({ Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE })
    void showStoragePermissionRationale(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage("是否申请读取权限？")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    /**
     * Runs when the user refuses access; the toast points to the app's page in system settings.
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStoragePermissionDenied() {
        showShortToast("读写权限已被拒绝，请到系统设置-应用里开启");
    }

    /**
     * Runs once the refusal is marked never-ask-again. After that the system prompt no longer
     * appears, and access can only be granted in settings.
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStoragePermissionNeverAsk() {
        showShortToast("读写权限已被拒绝，下次不在询问");
    }

    private void uploadSignature(){
        // The JPEG file becomes the request body under the multipart/form-data media type.
        // signFile is non-null here because the dialog that leads to this call appears only after
        // a successful save.
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("multipart/form-data"), signFile);
        mPresenter.postUploadSignReq(requestBody);
    }
    /**
     * The presenter calls this after the upload; simpleBean is not read. RESULT_OK tells the
     * calling activity that a signature was uploaded.
     */
    @Override
    public void returnUploadSign(SimpleBean simpleBean) {
        setResult(RESULT_OK);
        finish();
    }

}
