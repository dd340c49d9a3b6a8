package org.litepal.crud.callback;

/**
 * Stand-in for LitePal's callback of an asynchronous delete (LitePal is not served): gets the
 * number of rows deleted, on the main thread.
 */
public interface UpdateOrDeleteCallback {
    void onFinish(int rowsAffected);
}
