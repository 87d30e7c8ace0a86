package com.eltavo.teacher.app.pdu.base;

/**
 * Callback of a server call that also wants failures: onError gets the whole reply text (rt.s 0) or, for a
 * network failure, a reply-shaped text whose rt.m says so.
 */
public interface ApiErrorResult extends ApiResult {
    void onError(String error);
}
