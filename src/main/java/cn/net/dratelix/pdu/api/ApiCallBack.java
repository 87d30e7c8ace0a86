package cn.net.dratelix.pdu.api;

/**
 * Implemented by a page that wants every reply of its own calls: onResponse for a success, onError for a failure.
 */
public interface ApiCallBack {
    void onResponse(String resultData, boolean isServer);

    void onError(String errorData);
}
