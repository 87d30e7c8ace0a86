package com.eltavo.teacher.app.pdu.base;

/**
 * Callback of a server call; onSuccess gets the whole reply text.
 */
public interface ApiResult {
    void onSuccess(String result);
}
