/*
 * Callback with one no-argument method for a successful IM login.
 */
package com.garvomex.chnsmile.interfaces;

public interface IImLoginCallback {
    void onLoginSuccess();
}
