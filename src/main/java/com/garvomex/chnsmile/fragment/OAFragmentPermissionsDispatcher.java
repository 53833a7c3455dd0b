/*
 * Runs the runtime request for storage read and write, camera and audio recording on behalf of
 * OAFragment. initPermissionWithPermissionCheck either calls target.initPermission directly,
 * routes through the fragment's showPermission explanation, or asks the system. The system's
 * answer must be forwarded by the fragment to onRequestPermissionsResult, which calls
 * initPermission on a full grant and deniedPermission or neverAskPermission otherwise.
 */
package com.garvomex.chnsmile.fragment;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class OAFragmentPermissionsDispatcher {
    /**
     * Request code 2; results carrying any other code fall to the default branch and are ignored.
     */
    private static final int REQUEST_INITPERMISSION = 2;

    private static final String[] PERMISSION_INITPERMISSION = {"android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE","android.permission.CAMERA","android.permission.RECORD_AUDIO"};
    private OAFragmentPermissionsDispatcher() { }

    static void initPermissionWithPermissionCheck(@NonNull OAFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_INITPERMISSION)) {
            target.initPermission();
        } else {
            // Shows the fragment's explanation only when the system reports one is due; its
            // proceed and cancel decide whether the system is asked.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITPERMISSION)) {
                target.showPermission(new OAFragmentInitPermissionPermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSION_INITPERMISSION, REQUEST_INITPERMISSION);
            }
        }
    }

    static void onRequestPermissionsResult(@NonNull OAFragment target, int requestCode,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
        case REQUEST_INITPERMISSION:
            // Every one of the four grant results has to be granted for initPermission to run.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.initPermission();
            } else {
                // A refusal with no rationale means the system will no longer ask, so
                // neverAskPermission is called instead of deniedPermission.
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

    private static final class OAFragmentInitPermissionPermissionRequest implements PermissionRequest {
        /**
         * Weak so that the explanation step does not keep OAFragment in memory; once it is
         * collected, both callbacks return without acting.
         */
        private final WeakReference<OAFragment> weakTarget;

        private OAFragmentInitPermissionPermissionRequest(@NonNull OAFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            OAFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(OAFragmentPermissionsDispatcher.PERMISSION_INITPERMISSION, OAFragmentPermissionsDispatcher.REQUEST_INITPERMISSION);
        }

        @Override
        public void cancel() {
            OAFragment target = weakTarget.get();
            if (target == null) return;
            target.deniedPermission();
        }
    }
}
