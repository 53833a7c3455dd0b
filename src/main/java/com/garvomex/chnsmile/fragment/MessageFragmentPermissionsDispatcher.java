/*
 * Runs the runtime request for storage read and write, camera and audio recording on behalf of
 * MessageFragment. initPermissionWithPermissionCheck calls target.initPermission when all four are
 * already held, shows the fragment's explanation when the system says one is due, and otherwise
 * asks the system directly. The fragment has to forward its permission result to
 * onRequestPermissionsResult, which then calls initPermission, deniedPermission or
 * neverAskPermission.
 */
package com.garvomex.chnsmile.fragment;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MessageFragmentPermissionsDispatcher {
    /**
     * Request code 1; onRequestPermissionsResult passes over every other code.
     */
    private static final int REQUEST_INITPERMISSION = 1;

    private static final String[] PERMISSION_INITPERMISSION = {"android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE","android.permission.CAMERA","android.permission.RECORD_AUDIO"};
    private MessageFragmentPermissionsDispatcher() { }

    static void initPermissionWithPermissionCheck(@NonNull MessageFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_INITPERMISSION)) {
            target.initPermission();
        } else {
            // When true, the request waits for the fragment's showPermission UI to call proceed
            // (which asks the system) or cancel (which reports a denial).
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_INITPERMISSION)) {
                target.showPermission(new MessageFragmentInitPermissionPermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSION_INITPERMISSION, REQUEST_INITPERMISSION);
            }
        }
    }

    static void onRequestPermissionsResult(@NonNull MessageFragment target, int requestCode,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
        case REQUEST_INITPERMISSION:
            // All four results must be granted; a single denial falls to the branches below.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.initPermission();
            } else {
                // No rationale after a refusal means the system will no longer prompt, which is
                // reported as neverAskPermission.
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

    private static final class MessageFragmentInitPermissionPermissionRequest implements PermissionRequest {
        /**
         * Weak reference, so an explanation left open does not hold the fragment; if it has been
         * collected, proceed and cancel do nothing.
         */
        private final WeakReference<MessageFragment> weakTarget;

        private MessageFragmentInitPermissionPermissionRequest(@NonNull MessageFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MessageFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(MessageFragmentPermissionsDispatcher.PERMISSION_INITPERMISSION, MessageFragmentPermissionsDispatcher.REQUEST_INITPERMISSION);
        }

        @Override
        public void cancel() {
            MessageFragment target = weakTarget.get();
            if (target == null) return;
            target.deniedPermission();
        }
    }
}
