// Stand-in for com.drake.tooltip (not served): a short toast.
package com.drake.tooltip;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public class ToastKt {
    public static void toast(CharSequence text) {
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
    }
}
