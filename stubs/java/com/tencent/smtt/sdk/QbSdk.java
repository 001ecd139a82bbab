// Stand-in for Tencent X5's QbSdk (the X5 engine is not served here; a plain stand-in): there is
// no X5 core to load, so init reports at once that the system WebView is used; openFileReader
// hands the file to whatever app views it.
package com.tencent.smtt.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.HashMap;

public final class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean success);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }

    /** Opens the file with ACTION_VIEW; answers "true" when a viewer took it, else "false". */
    public static void openFileReader(Activity activity, String filePath, HashMap<String, String> params,
                                      ValueCallback<String> callback) {
        File file = new File(filePath);
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } catch (RuntimeException e) { // not declared, or the file lies outside its paths
            uri = Uri.fromFile(file);
        }
        String name = file.getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        boolean opened = true;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type == null ? "*/*" : type)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        } catch (ActivityNotFoundException e) {
            opened = false;
        }
        if (callback != null) callback.onReceiveValue(String.valueOf(opened));
    }
}
