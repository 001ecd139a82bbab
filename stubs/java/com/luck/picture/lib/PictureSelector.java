// Stand-in for PictureSelector (the library is not served here): hands picking on to the system's
// picker and camera, copies each pick into the app's cache and gives it back as LocalMedia with
// real file paths. Viewing hands on to whatever app views the media.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    /** Set by the last launch: the app context, the cap, and the camera's output file (null for the album). */
    static Context appContext;
    static int maxCount = 1;
    static boolean compress;
    static File cameraFile;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** The album chain. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    /** The camera chain. */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        view(medias.get(position).getPath(), "image/*");
    }

    /** Plays a video. */
    public void externalPictureVideo(String path) {
        view(path, "video/*");
    }

    /** Plays an audio file. */
    public void externalPictureAudio(String path) {
        view(path, "audio/*");
    }

    private void view(String path, String type) {
        Uri uri = path.contains("://") ? Uri.parse(path) : share(activity, new File(path));
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /** A content Uri through the app's FileProvider "<package>.fileprovider" when declared, else a file Uri. */
    static Uri share(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (RuntimeException e) { // not declared, or the file lies outside its paths
            return Uri.fromFile(file);
        }
    }

    /** The picks of the last launch (album Uris, or the camera's file), at most the cap. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (cameraFile != null) {
            if (cameraFile.length() > 0) result.add(media(cameraFile, "image/jpeg"));
            cameraFile = null;
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            if (result.size() >= maxCount) break;
            String type = appContext.getContentResolver().getType(uri);
            File file = new File(appContext.getCacheDir(), "picture_" + System.nanoTime() + ".jpg");
            try (InputStream in = appContext.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                result.add(media(file, type == null ? "image/jpeg" : type));
            } catch (Exception e) {
                file.delete();
            }
        }
        return result;
    }

    private static LocalMedia media(File file, String type) {
        LocalMedia media = new LocalMedia();
        media.setMimeType(PictureMimeType.ofImage());
        media.setPictureType(type);
        media.setPath(file.getPath());
        media.setCompressPath(compress ? compress(file) : file.getPath());
        return media;
    }

    /** A JPEG copy at quality 80, halved until its longer side is at most 1280 px; the original if unreadable. */
    private static String compress(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) options.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        File out = new File(file.getParent(), "compress_" + file.getName());
        try (OutputStream os = new FileOutputStream(out)) {
            if (bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os)) return out.getPath();
        } catch (Exception ignored) {
        }
        return file.getPath();
    }
}
