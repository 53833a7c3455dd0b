/*
 * Shared base of the three tabs. A subclass's dispatcher calls initPermission once access is
 * granted and the methods below for the other outcomes; they are package-private so the
 * dispatchers in this package can reach them.
 */
package com.garvomex.chnsmile.fragment;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.drake.tooltip.ToastKt;

import permissions.dispatcher.PermissionRequest;

/**
 * What the tabs' permission dispatchers call besides initPermission: the rationale dialog and the
 * denial toasts.
 */
public abstract class BasePermissionFragment extends Fragment {

    abstract void initPermission();

    void showPermission(PermissionRequest request) {
        // Back presses and outside taps cannot dismiss the dialog, so the pending request always
        // ends in proceed or cancel.
        new AlertDialog.Builder(requireContext())
                .setTitle("需要权限")
                .setMessage("使用该功能需要存储、相机和录音权限，请允许")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // proceed goes on to ask the system for the permissions; cancel ends the
                        // request as denied.
                        request.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    void deniedPermission() {
        ToastKt.toast("权限被拒绝，无法使用该功能");
    }

    void neverAskPermission() {
        ToastKt.toast("权限被拒绝且不再询问，请到系统设置中开启");
    }
}
