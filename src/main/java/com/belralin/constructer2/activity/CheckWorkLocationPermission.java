package com.belralin.constructer2.activity;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.g;
import permissions.dispatcher.h;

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
        // The Context cast selects a different h.a overload than the uncast call below. When it
        // returns true, the granted callback runs without prompting.
        if (h.a((Context) target, LOCATION_PERMISSIONS)) {
            target.onLocationPermissionGranted();
        } else {
            if (h.a(target, LOCATION_PERMISSIONS)) {
                // The rationale receives a request object. Its a() asks the system again, and its
                // b() reports a denial.
                target.showLocationRationale(new LocationPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, REQUEST_CODE);
            }
        }
    }

    static void onRequestPermissionsResult(MyCheckWorkActivity target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            if (h.a(grantResults)) {
                target.onLocationPermissionGranted();
            } else {
                // After a denial, h.a returning false leads to the never-ask callback. Otherwise
                // the plain denied callback runs.
                if (!h.a(target, LOCATION_PERMISSIONS)) {
                    target.onLocationPermissionNeverAsk();
                } else {
                    target.onLocationPermissionDenied();
                }
            }
        }
    }

    private static final class LocationPermissionRequest implements g {
        /**
         * Held weakly so a pending rationale does not keep the activity alive. If the activity has
         * been collected, a() and b() do nothing.
         */
        private final WeakReference<MyCheckWorkActivity> weakTarget;

        private LocationPermissionRequest(MyCheckWorkActivity target) {
            this.weakTarget = new WeakReference<MyCheckWorkActivity>(target);
        }

        @Override
        public void a() {
            MyCheckWorkActivity target = weakTarget.get();
            if (target == null)
                return;
            ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, REQUEST_CODE);
        }

        @Override
        public void b() {
            MyCheckWorkActivity target = weakTarget.get();
            if (target == null)
                return;
            target.onLocationPermissionDenied();
        }
    }
}
