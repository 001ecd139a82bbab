// Stand-in for PictureSelector's selection chain (the library is not served here). Only compress,
// maxSelectNum (the cap) and forResult (launch) act; n, p and j(int) keep the callers' short names.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import java.io.File;

public final class PictureSelectionModel {
    private final Activity activity;
    private final boolean camera;
    private int max = 1;
    private boolean compress;

    PictureSelectionModel(Activity activity, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    public PictureSelectionModel n(boolean b) { return this; }
    public PictureSelectionModel p(boolean b) { return this; }
    public PictureSelectionModel compress(boolean b) { compress = b; return this; }
    public PictureSelectionModel j(int i) { return this; }
    public PictureSelectionModel minSelectNum(int i) { return this; }
    public PictureSelectionModel imageSpanCount(int i) { return this; }
    public PictureSelectionModel selectionMode(int i) { return this; }

    /** Caps the number of pictures picked. */
    public PictureSelectionModel maxSelectNum(int max) {
        this.max = max;
        return this;
    }

    /** Opens the system's picker (or camera) for a result under requestCode. */
    public void forResult(int requestCode) {
        PictureSelector.appContext = activity.getApplicationContext();
        PictureSelector.maxCount = max;
        PictureSelector.compress = compress;
        Intent intent;
        if (camera) {
            PictureSelector.cameraFile = new File(activity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, PictureSelector.share(activity, PictureSelector.cameraFile))
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            PictureSelector.cameraFile = null;
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
