package com.belralin.constructer2.activity;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.g;
import permissions.dispatcher.h;

/**
 * Routes the storage permission request and its result back to NewSignActivity.
 */
final class NewSignStoragePermission {

    /**
     * Only permission results carrying this code are handled by onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 1;

    private static final String[] STORAGE_PERMISSIONS = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private NewSignStoragePermission() {
    }

    static void requestStoragePermission(NewSignActivity target) {
        // The Context cast selects a different h.a overload than the uncast call below. When it
        // returns true, the granted callback runs at once.
        if (h.a((Context) target, STORAGE_PERMISSIONS)) {
            target.onStoragePermissionGranted();
        } else {
            if (h.a(target, STORAGE_PERMISSIONS)) {
                // The request object passed to the rationale lets it either ask again through a()
                // or report denial through b().
                target.showStoragePermissionRationale(new StoragePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_CODE);
            }
        }
    }

    static void onRequestPermissionsResult(NewSignActivity target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            if (h.a(grantResults)) {
                target.onStoragePermissionGranted();
            } else {
                // When h.a returns false after a denial, the never-ask callback runs. Otherwise
                // the denied callback runs.
                if (!h.a(target, STORAGE_PERMISSIONS)) {
                    target.onStoragePermissionNeverAsk();
                } else {
                    target.onStoragePermissionDenied();
                }
            }
        }
    }

    private static final class StoragePermissionRequest implements g {
        /**
         * Held weakly so the rationale does not keep the activity alive. Both callbacks return
         * early once it is gone.
         */
        private final WeakReference<NewSignActivity> weakTarget;

        private StoragePermissionRequest(NewSignActivity target) {
            this.weakTarget = new WeakReference<NewSignActivity>(target);
        }

        @Override
        public void a() {
            NewSignActivity target = weakTarget.get();
            if (target == null)
                return;
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_CODE);
        }

        @Override
        public void b() {
            NewSignActivity target = weakTarget.get();
            if (target == null)
                return;
            target.onStoragePermissionDenied();
        }
    }
}
