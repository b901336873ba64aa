/*
 * Receives one outcome per request: body, error message (possibly null), or throwable.
 */
package com.tallelio.kisanmela.http;

public interface NetworkResponseListener < T > {

    void onSuccess(T data);

    void onError(String error);

    void onFailure(Throwable throwable);
}
