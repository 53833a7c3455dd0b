/*
 * Callback told, as a boolean, whether fetching server info succeeded.
 */
package com.garvomex.chnsmile.interfaces;

public interface IGetServerInfo {
    void onGetServerInfo(boolean successful);
}
