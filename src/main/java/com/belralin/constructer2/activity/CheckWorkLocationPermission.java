package com.belralin.constructer2.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Routes the location permission request and its result back to MyCheckWorkActivity.
 */
final class CheckWorkLocationPermission {

    /**
     * Only permission results carrying this code are handled by onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 0;

    private static final String[] LOCATION_PERMISSIONS = new String[] {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    private CheckWorkLocationPermission() {
    }

    static void requestLocationPermission(MyCheckWorkActivity target) {
        // When every permission is already held, the granted callback runs without prompting.
        if (PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
            target.onLocationPermissionGranted();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                // The rationale receives a request object. Its proceed() asks the system again, and
                // its cancel() reports a denial.
                target.showLocationRationale(new LocationPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, REQUEST_CODE);
            }
        }
    }

    static void onRequestPermissionsResult(MyCheckWorkActivity target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.onLocationPermissionGranted();
            } else {
                // After a denial, no advised rationale leads to the never-ask callback. Otherwise
                // the plain denied callback runs.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                    target.onLocationPermissionNeverAsk();
                } else {
                    target.onLocationPermissionDenied();
                }
            }
        }
    }

    private static final class LocationPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep the activity alive. If the activity has
         * been collected, proceed() and cancel() do nothing.
         */
        private final WeakReference<MyCheckWorkActivity> weakTarget;

        private LocationPermissionRequest(MyCheckWorkActivity target) {
            this.weakTarget = new WeakReference<MyCheckWorkActivity>(target);
        }

        @Override
        public void proceed() {
            MyCheckWorkActivity target = weakTarget.get();
            if (target == null)
                return;
            ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, REQUEST_CODE);
        }

        @Override
        public void cancel() {
            MyCheckWorkActivity target = weakTarget.get();
            if (target == null)
                return;
            target.onLocationPermissionDenied();
        }
    }
}
