/*
 * Callback reporting, as a boolean, whether leaving a group succeeded.
 */
package com.garvomex.chnsmile.interfaces;

public interface IConfirmExitGroupListener {
    public void onExitGroupResult(boolean success);
}
