/*
 * Routes the storage permission request for NewSignActivity. requestStoragePermission reports a
 * grant at once, hands the activity a rationale request, or asks the system under this class's
 * request code. The activity must pass its permission result to onRequestPermissionsResult, which
 * turns it into the granted, denied or never-ask callback. A rationale's StoragePermissionRequest
 * asks with the same permissions and code, so its outcome also comes back through
 * onRequestPermissionsResult.
 */
package com.belralin.constructer2.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class NewSignStoragePermission {

    /**
     * onRequestPermissionsResult ignores results that carry any other code.
     */
    private static final int REQUEST_CODE = 1;

    /**
     * Read and write are asked for together, and the granted callback runs only when both are held
     * or granted.
     */
    private static final String[] STORAGE_PERMISSIONS = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private NewSignStoragePermission() {
    }

    static void requestStoragePermission(NewSignActivity target) {
        // When every permission is already held, the granted callback runs at once.
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.onStoragePermissionGranted();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                // The request object passed to the rationale lets it either ask again through
                // proceed() or report denial through cancel().
                target.showStoragePermissionRationale(new StoragePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_CODE);
            }
        }
    }

    static void onRequestPermissionsResult(NewSignActivity target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.onStoragePermissionGranted();
            } else {
                // With no advised rationale after a denial, the never-ask callback runs. Otherwise
                // the denied callback runs.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                    target.onStoragePermissionNeverAsk();
                } else {
                    target.onStoragePermissionDenied();
                }
            }
        }
    }

    private static final class StoragePermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep the activity alive. Once it has been
         * collected, proceed and cancel return without doing anything.
         */
        private final WeakReference<NewSignActivity> weakTarget;

        private StoragePermissionRequest(NewSignActivity target) {
            this.weakTarget = new WeakReference<NewSignActivity>(target);
        }

        @Override
        public void proceed() {
            NewSignActivity target = weakTarget.get();
            if (target == null)
                return;
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_CODE);
        }

        @Override
        public void cancel() {
            NewSignActivity target = weakTarget.get();
            if (target == null)
                return;
            target.onStoragePermissionDenied();
        }
    }
}
