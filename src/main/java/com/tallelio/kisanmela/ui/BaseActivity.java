/*
 * Shared base for the app's screens. onCreate locks portrait, initialises ads, loads preferences,
 * applies the saved language and prepares one reusable progress dialog, so subclasses must call
 * super.onCreate before they use mPreferences or the dialog helpers. onResume reports a screen
 * view to analytics using getScreenName. The class also answers the BaseView calls for
 * connectivity checks, progress dialogs and alert dialogs, and keeps at most one alert dialog in
 * mAlertDialog at a time.
 */
package com.tallelio.kisanmela.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import com.tallelio.kisanmela.R;
import com.tallelio.kisanmela.contract.BaseView;
import com.tallelio.kisanmela.db.AppPreferences;
import com.tallelio.kisanmela.interfaces.IScreenName;
import com.tallelio.kisanmela.util.AnalyticsUtils;
import com.tallelio.kisanmela.util.Utils;
import com.google.android.gms.ads.MobileAds;

import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity implements BaseView, IScreenName {

    private static final String HINDI = "hi";
    private static final String ENGLISH = "en";

    /**
     * Set to this in onCreate and used as the Context for toasts, dialogs and connectivity checks;
     * it is null until then.
     */
    protected BaseActivity mThis;
    private ProgressDialog mProgressDialog;
    /**
     * Last dialog built by showAlertDialog; it is dismissed before a new one is shown.
     */
    private AlertDialog mAlertDialog;
    protected AppPreferences mPreferences;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mThis = this;
        //Lock all activities to portrait mode
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Initialize ad-mob
        MobileAds.initialize(this, getString(R.string.ad_mob_id));

        mPreferences = AppPreferences.getInstance(this);

        // apply the language stored in preferences
        updateConfiguration(mPreferences.getCurrentLanguage());

        // Built once per activity; showProgressDialog and hideProgressDialog only toggle its
        // visibility. It is indeterminate, so it shows a spinner with the please-wait text and no
        // progress value.
        mProgressDialog = new ProgressDialog(mThis);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.please_wait));
    }

    @Override
    protected void onResume() {
        super.onResume();
        String screenName = getScreenName();
        // When getScreenName returns null or empty, the class's simple name is used instead, so
        // every screen is tracked under some name.
        AnalyticsUtils.trackScreenEvent(TextUtils.isEmpty(screenName) ? getClass().getSimpleName() : screenName);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up button behaves like the system Back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean isInternetAvailable() {
        // When offline it also shows a short no-connection toast, so callers only need to check
        // the return value.
        if (Utils.isInternetAvailable(mThis)) {
            return true;
        } else {
            Toast.makeText(mThis, getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    public void showProgressDialog(boolean... isCancelable) {
        if (mProgressDialog != null) {
            if (!mProgressDialog.isShowing()) {
                // With no argument the dialog is cancelable, and only the first argument is read:
                // showProgressDialog() is cancelable, showProgressDialog(false) is not. If the
                // dialog is already showing, its cancelable setting is left unchanged.
                mProgressDialog.setCancelable(isCancelable.length <= 0 || isCancelable[0]);
                mProgressDialog.show();
            }
        }
    }

    @Override
    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(mThis, message, Toast.LENGTH_SHORT).show();
        }
    }

    public AppPreferences getPreferences() {
        return mPreferences;
    }

    @Override
    public void showAlertDialog(String message) {
        showAlertDialog(null, message);
    }

    protected void showAlertDialog(String title, String message) {
        showAlertDialog(title, message, null);
    }

    public void showAlertDialog(String message, DialogInterface.OnClickListener listener) {
        showAlertDialog(null, message, listener);
    }

    protected void showAlertDialog(String title, String message, DialogInterface.OnClickListener listener) {
        // A null or empty message shows nothing. A null title leaves the dialog without a title,
        // and a null listener leaves OK just closing it. The dialog is not cancelable, so the user
        // must press OK.
        if (!TextUtils.isEmpty(message)) {

            if (mAlertDialog != null && mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getString(R.string.dialog_ok), listener);
            builder.setCancelable(false);
            mAlertDialog = builder.create();
            mAlertDialog.show();
        }
    }

    /**
     * Maps the stored index to a locale: 0 is English and 1 is Hindi. Any other value leaves the
     * current locale untouched but is still saved back to preferences.
     */
    protected void updateConfiguration(int appLanguage) {
        switch (appLanguage) {
            case 0:
                updateLocale(ENGLISH);
                break;
            case 1:
                updateLocale(HINDI);
                break;
        }
        mPreferences.setCurrentLanguage(appLanguage);
    }

    /**
     * Sets both the JVM default locale and the base context's resource configuration, so strings
     * loaded afterwards through getString come from the matching language resources.
     */
    private void updateLocale(String lang){
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }
}
