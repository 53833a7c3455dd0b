/*
 * Runs the runtime request for camera and audio recording on behalf of Contacts2Fragment.
 * initPermissionWithPermissionCheck does one of three things: it calls target.initPermission at
 * once, shows the fragment's explanation via showPermission, or asks the system. The system's
 * answer arrives in onRequestPermissionsResult, which the fragment has to forward here. A grant
 * ends in initPermission, and a denial ends in deniedPermission or neverAskPermission.
 */
package com.garvomex.chnsmile.fragment;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class Contacts2FragmentPermissionsDispatcher {
    /**
     * Request code 0; onRequestPermissionsResult acts only on this code and ignores all others.
     */
    private static final int REQUEST_INITPERMISSION = 0;

    private static final String[] PERMISSION_INITPERMISSION = {"android.permission.CAMERA","android.permission.RECORD_AUDIO"};
    private Contacts2FragmentPermissionsDispatcher() { }

    static void initPermissionWithPermissionCheck(@NonNull Contacts2Fragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_INITPERMISSION)) {
            target.initPermission();
        } else {
            // True when the user denied earlier without choosing never to be asked again; the
            // fragment then explains and answers through the request object's proceed or cancel.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITPERMISSION)) {
                target.showPermission(new Contacts2FragmentInitPermissionPermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSION_INITPERMISSION, REQUEST_INITPERMISSION);
            }
        }
    }

    static void onRequestPermissionsResult(@NonNull Contacts2Fragment target, int requestCode,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
        case REQUEST_INITPERMISSION:
            // verifyPermissions needs every entry granted, so denying either camera or audio
            // counts as a denial.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.initPermission();
            } else {
                // After a denial, no rationale means the system will not show its dialog again, so
                // the fragment hears neverAskPermission instead of deniedPermission.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITPERMISSION)) {
                    target.neverAskPermission();
                } else {
                    target.deniedPermission();
                }
            }
            break;
        default:
            break;
        }
    }

    private static final class Contacts2FragmentInitPermissionPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so that a pending explanation does not keep a destroyed fragment alive; both
         * callbacks then just return.
         */
        private final WeakReference<Contacts2Fragment> weakTarget;

        private Contacts2FragmentInitPermissionPermissionRequest(@NonNull Contacts2Fragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            Contacts2Fragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(Contacts2FragmentPermissionsDispatcher.PERMISSION_INITPERMISSION, Contacts2FragmentPermissionsDispatcher.REQUEST_INITPERMISSION);
        }

        @Override
        public void cancel() {
            Contacts2Fragment target = weakTarget.get();
            if (target == null) return;
            target.deniedPermission();
        }
    }
}
