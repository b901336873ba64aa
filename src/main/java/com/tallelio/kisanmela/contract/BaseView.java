/*
 * Common callbacks every screen gives presenters: progress dialog, connectivity check and alerts.
 */
package com.tallelio.kisanmela.contract;

public interface BaseView {

    void showProgressDialog(boolean... cancellable);

    void hideProgressDialog();

    boolean isInternetAvailable();

    void showAlertDialog(String message);

}
