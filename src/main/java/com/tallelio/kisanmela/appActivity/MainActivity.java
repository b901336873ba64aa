/*
 * Hosts the app's main screen: a fragment container under a custom title bar, with a navigation
 * drawer beside it. On creation it either hands the launch intent to DeepLinkUtil or pushes a
 * splash or category fragment. On each resume it rebuilds the drawer header and menu groups from
 * the stored login state and language. Fragments drive the title bar through the setTitle
 * overloads and showShareIcon, which share the rlTrack/imgMenuIcon pair: the icon's tag holds an
 * ad key in share mode and null otherwise, and rlTrackClick branches on it. Activity results,
 * permission results and back presses pass through here before any reach the top fragment.
 */
package com.tallelio.kisanmela.appActivity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import belka.us.androidtoggleswitch.widgets.BaseToggleSwitch;
import belka.us.androidtoggleswitch.widgets.ToggleSwitch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.tallelio.kisanmela.R;
import com.tallelio.kisanmela.appFragments.AdvertisementScreen;
import com.tallelio.kisanmela.appFragments.BaseFragment;
import com.tallelio.kisanmela.appFragments.MainCategoryScreen;
import com.tallelio.kisanmela.appFragments.SplashScreen;
import com.tallelio.kisanmela.ui.login.BaseLoginActivity;
import com.tallelio.kisanmela.ui.login.LoginActivity;
import com.tallelio.kisanmela.ui.login.PinConfirmationActivity;
import com.tallelio.kisanmela.ui.login.RegisterAndForgetActivity;
import com.tallelio.kisanmela.util.AnalyticsUtils;
import com.tallelio.kisanmela.util.DeepLinkUtil;
import com.tallelio.kisanmela.util.PermissionResultCallback;
import com.tallelio.kisanmela.util.PermissionUtils;
import com.tallelio.kisanmela.util.PlaceUtils;
import com.google.android.gms.location.places.Place;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Listens to three sources: its own permission helper, drawer menu clicks, and the language toggle
 * in the drawer header.
 */
public class MainActivity extends CommonActivity implements PermissionResultCallback, NavigationView.OnNavigationItemSelectedListener, BaseToggleSwitch.OnToggleSwitchChangeListener {

    /**
     * Intent extra read in onCreate with a default of true, so a plain launch shows SplashScreen.
     * The language toggle sets it to false before recreating, so the rebuilt activity opens
     * straight on MainCategoryScreen.
     */
    public static final String EXTRA_WITH_SPLASH = "extra_with_splash";

    @BindView(R.id.rl_title)
    RelativeLayout rl_title;

    @BindView(R.id.rl_main)
    RelativeLayout rlMain;

    @BindView(R.id.rlBack)
    RelativeLayout rlBack;

    @BindView(R.id.rlTrack)
    RelativeLayout rlTrack;

    /**
     * Sits inside rlTrack, and its tag doubles as state: it holds a String ad key after
     * showShareIcon and null after any setTitle call.
     */
    @BindView(R.id.img_menu_icon)
    ImageView imgMenuIcon;

    @BindView(R.id.rlDrawer)
    RelativeLayout rlDrawer;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.txt_privacy_policy)
    TextView txtPrivacyPolicy;

    /**
     * Public, and read in initDrawerView for its header view and menu groups.
     */
    @BindView(R.id.nav_view)
    public NavigationView navigationView;

    /**
     * Built in onCreate with this activity passed as both arguments; its results land in the
     * PermissionResultCallback methods below.
     */
    PermissionUtils permissionUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView so the annotated fields find their views; everything
        // after this line relies on them.
        ButterKnife.bind(this);

        permissionUtils = new PermissionUtils(this,this);

        // When handleDeepLink returns true, no start fragment is pushed here, so whatever the deep
        // link opened is the first content.
        if (!DeepLinkUtil.handleDeepLink(this,getIntent())) {
            // A missing extra counts as true, so only an explicit false, as set by the language
            // toggle, skips the splash.
            if (getIntent().getBooleanExtra(EXTRA_WITH_SPLASH, true))
                pushFragmentDontIgnoreCurrent(new SplashScreen(), FRAGMENT_ADD_TO_BACKSTACK_AND_REPLACE);
            else
                pushFragmentDontIgnoreCurrent(new MainCategoryScreen(), FRAGMENT_ADD_TO_BACKSTACK_AND_REPLACE);
        }

        navigationView.setNavigationItemSelectedListener(this);

        // The drawer is opened from the rlDrawer button in openDrawer. This toggle is only
        // registered as a drawer listener and synced to the drawer's current state.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

    }

    /**
     * Runs when a new intent is delivered to this existing instance. Unlike onCreate, a false
     * return from handleDeepLink pushes nothing here, so the current screen stays.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DeepLinkUtil.handleDeepLink(this,intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume means that returning from the login, register or
        // change-number screens shows the new login state without any extra callback.
        initDrawerView();
    }

    private void initDrawerView() {
        View headerView=navigationView.getHeaderView(0);
        View headerTopLayout=headerView.findViewById(R.id.header_top_layout);
        ToggleSwitch toggleSwitch = headerView.findViewById(R.id.toggle_switch);
        // The stored language is used directly as the toggle index, and
        // onToggleSwitchChangeListener passes the position back to updateConfiguration. Language
        // values and toggle positions must therefore stay in the same order.
        toggleSwitch.setCheckedTogglePosition(mPreferences.getCurrentLanguage(),false);
        toggleSwitch.setOnToggleSwitchChangeListener(this);
        if (mPreferences.isUserLoggedIn()){
            headerTopLayout.setVisibility(View.VISIBLE);
            TextView headerUserName=headerView.findViewById(R.id.header_user_name_tv);
            headerUserName.setText(mPreferences.getUserPhone());
            TextView tvAppVersion=headerView.findViewById(R.id.app_version_tv);
            tvAppVersion.setText(String.format(Locale.getDefault(),"V-%s", "1.5"));
            // Both branches set both groups, so exactly one of the user and guest groups is
            // visible at any time.
            navigationView.getMenu().setGroupVisible(R.id.grp_user,true);
            navigationView.getMenu().setGroupVisible(R.id.grp_guest,false);
        }else {
            headerTopLayout.setVisibility(View.GONE);
            navigationView.getMenu().setGroupVisible(R.id.grp_user,false);
            navigationView.getMenu().setGroupVisible(R.id.grp_guest,true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PlaceUtils gets the first look at every result. Only when it declines does a RESULT_OK
        // from a login-type request reach the top fragment.
        if (PlaceUtils.shouldHandle(requestCode, resultCode, data)){
            @SuppressWarnings("deprecation")
            Place place=PlaceUtils.getPlace(this,data);
            // A place without coordinates leaves the stored location unchanged and shows no toast.
            if (place!=null && place.getLatLng()!=null){
                mPreferences.setLocation(place.getLatLng());
                Toast.makeText(this,getString(R.string.location_updated),Toast.LENGTH_SHORT).show();
            }
        }else if(resultCode==RESULT_OK){
            // Only the login, register and forgot-password request codes reach the top fragment.
            // Other codes, or an empty stack, are ignored.
            switch (requestCode) {
                case BaseLoginActivity.REQ_LOGIN:
                case BaseLoginActivity.REQ_REGISTER:
                case BaseLoginActivity.REQ_FORGET_PASSWORD:{
                    BaseFragment fragment=getTopFragment();
                    if (fragment!=null){
                        fragment.onActivityResult(requestCode,resultCode,data);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Base title-bar setup, which the other overloads call first. It always hides rlTrack and
     * resets imgMenuIcon to the tracking drawable with a null tag, which clears any share state
     * left by showShareIcon. The drawer is unlocked only for a visible bar with no back button and
     * with the menu button: (true,false,true) unlocks it. Both (true,true,x) and (false,x,x) lock
     * it closed, and (true,false,false) leaves the current lock mode as it was.
     */
    public void setTitle(boolean isVisible, boolean isBack, boolean isMenu) {
        try {
            rl_title.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            rlTrack.setVisibility(View.GONE);
            imgMenuIcon.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_tracking));
            imgMenuIcon.setTag(null);
            rlBack.setVisibility(isBack ? View.VISIBLE : View.GONE);
            rlDrawer.setVisibility(isMenu ? View.VISIBLE : View.GONE);
            if (isVisible && !isBack) {
                if (isMenu) {
                    drawerdisable(false);
                }
            } else {
                drawerdisable(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the tracking button into a share button: the share drawable replaces the tracking one,
     * and shareKey becomes the icon's tag, which rlTrackClick reads to build the ad link. Call it
     * after setTitle, because every setTitle overload clears the tag and hides rlTrack.
     */
    public void showShareIcon(String shareKey){
        if (rlTrack.getVisibility()!=View.VISIBLE){
            rlTrack.setVisibility(View.VISIBLE);
        }
        if (imgMenuIcon.getVisibility()!=View.VISIBLE){
            imgMenuIcon.setVisibility(View.VISIBLE);
        }
        imgMenuIcon.setImageDrawable(ContextCompat.getDrawable(this,android.R.drawable.ic_menu_share));
        imgMenuIcon.setTag(shareKey);
    }

    /**
     * Same as the three-argument form with a title added; rlTrack stays hidden.
     */
    public void setTitle(boolean isVisible, boolean isBack, boolean isMenu, String title) {
        try {
            setTitle(isVisible, isBack, isMenu);
            rlTrack.setVisibility(View.GONE);
            tv_title.setText(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isTrackable decides rlTrack only after the base call has hidden it. The icon is then the
     * tracking drawable with no tag, so a click opens the location-filtered ads list.
     */
    public void setTitle(boolean isTrackable, boolean isVisible, boolean isBack, boolean isMenu, String title) {
        try {
            setTitle(isVisible, isBack, isMenu);
            rlTrack.setVisibility(isTrackable ? View.VISIBLE : View.GONE);
            tv_title.setText(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * true locks the drawer closed so it cannot be swiped open; false unlocks it.
     */
    public void drawerdisable(boolean disable) {
        try {
            if (disable) {
                drawerLayout.setDrawerLockMode(
                        DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            } else {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pixel size of the default display as reported by Display.getSize, which may exclude system
     * decorations such as the navigation bar.
     */
    public int getDevieWidth() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        return width;
    }

    public int getDevieHeight() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;
        return height;
    }


    /**
     * Bound to the rlBack button as well as the system back key, and the order of checks matters.
     * A visible back button always pops normally, and otherwise the category screen closes the
     * activity. A single back-stack entry or a visible drawer button clears the stack and pushes a
     * fresh MainCategoryScreen instead of popping, so top-level screens return home.
     */
    @Override
    @OnClick(R.id.rlBack)
    public void onBackPressed() {
        hideKeyboard();
        // f is read before any pop, so it is the fragment the user is looking at.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.rl_content_frame);


        if (rlBack.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else if(f instanceof MainCategoryScreen){
            finish();
        }else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            clearBackStack();
            pushFragmentIgnoreCurrent(new MainCategoryScreen(), FRAGMENT_ADD_TO_BACKSTACK_AND_REPLACE);
        } else if (rlDrawer.getVisibility() == View.VISIBLE) {
            clearBackStack();
            pushFragmentIgnoreCurrent(new MainCategoryScreen(), FRAGMENT_ADD_TO_BACKSTACK_AND_REPLACE);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * A String tag from showShareIcon means share mode. A key of "42" yields the share_app_url
     * with the path segment detail appended and a DeepLinkUtil.AD_ID query parameter of 42,
     * followed by a blank line and the store download line. Without a String tag, the button
     * instead adds an AdvertisementScreen with EXTRA_LOCATION set on top of the current fragment.
     */
    @OnClick(R.id.rlTrack)
    public void rlTrackClick(){
        hideKeyboard();
        Object shareKeyObject=imgMenuIcon.getTag();
        if (shareKeyObject!=null && shareKeyObject instanceof String) {
            try {
                Uri.Builder builder=Uri.parse(getString(R.string.share_app_url)).buildUpon();
                builder.appendPath("detail");
                builder.appendQueryParameter(DeepLinkUtil.AD_ID, ((String) shareKeyObject));
                String adDetailUrl=builder.build().toString();
                final String shareText=adDetailUrl+"\n\n"+getString(R.string.download_link)+" https://play.google.com/store/apps/details?id=" + getPackageName();
                final Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("image/*");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                // The storage permission only decides whether a screenshot is attached; a denial
                // still opens the chooser with the link text alone.
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        // The screenshot is taken inside the callback, so it is written only after
                        // the write permission is known to be granted.
                        sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(getScreenShot()));
                        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)));
                    }

                    @Override
                    public void onDenied(String permission) {
                        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)));
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            Bundle b = new Bundle();
            b.putBoolean(AdvertisementScreen.EXTRA_LOCATION, true);
            AdvertisementScreen allAdvertisementScreen = new AdvertisementScreen();
            allAdvertisementScreen.setArguments(b);
            pushFragmentIgnoreCurrent(allAdvertisementScreen, FRAGMENT_ADD_TO_BACKSTACK_AND_ADD);
        }
    }


    /**
     * Returns the member as a string, or "" when the key is absent or JSON null: {"a":null} gives
     * "" for "a", and so does {} for any key. An object member makes getAsString throw.
     */
    public String checkIfNull(String key, JsonObject object) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Grant's PermissionsManager answers the share request's action; the results also go to the
        // fragment in the content frame, if there is one.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.rl_content_frame);
        if (f!=null)
            f.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * All four PermissionResultCallback methods are empty, so anything reported through
     * permissionUtils is dropped.
     */
    @Override
    public void PermissionGranted(int request_code) {

    }

    @Override
    public void PermissionDenied(int request_code) {

    }

    @Override
    public void NeverAskAgain(int request_code) {

    }

    @Override
    public void PartialPermissionGranted(int request_code, ArrayList<String> granted_permissions) {

    }

    /**
     * Each branch starts its item's screen and puts a "Menu Clicked" label in b. After the chain
     * the drawer closes and one SELECT_CONTENT event is logged, with an empty bundle if the id
     * matched no branch. Returning true marks the item as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Bundle b = new Bundle();
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_my_ads) {
            Bundle taggedAdbundle=new Bundle();
            taggedAdbundle.putBoolean(AdvertisementScreen.EXTRA_MY_ADS,true);
            AdvertisementScreen advertisementScreen=new AdvertisementScreen();
            advertisementScreen.setArguments(taggedAdbundle);
            // Same screen that rlTrackClick opens, but with EXTRA_MY_ADS instead of
            // EXTRA_LOCATION, and added over the current fragment.
            pushFragmentIgnoreCurrent(advertisementScreen,FRAGMENT_ADD_TO_BACKSTACK_AND_ADD);
            b.putString("Menu Clicked", "My Advertisement");
        } else if (id == R.id.action_change_number) {
            Intent changePhoneIntent =new Intent(this,RegisterAndForgetActivity.class);
            changePhoneIntent.setAction(BaseLoginActivity.ACTION_CHANGE_NUMBER);
            changePhoneIntent.putExtra(BaseLoginActivity.MAINTAIN_SESSION,true);
            startActivity(changePhoneIntent);
            b.putString("Menu Clicked", "Change Number");
        } else if (id == R.id.action_change_password) {
            Intent changePasscodeIntent=new Intent(this, PinConfirmationActivity.class);
            changePasscodeIntent.putExtra(BaseLoginActivity.MAINTAIN_SESSION,true);
            startActivity(changePasscodeIntent);
            b.putString("Menu Clicked", "Change Password");
        } else if (id == R.id.action_change_location) {
            // The pick comes back through onActivityResult, where PlaceUtils.shouldHandle claims
            // it and the location is stored.
            PlaceUtils.showPlacePicker(this);
            b.putString("Menu Clicked", "Change Location");

        } else if (id == R.id.action_register) {
            Intent registrationIntent=new Intent(this, RegisterAndForgetActivity.class);
            registrationIntent.setAction(BaseLoginActivity.ACTION_REGISTER);
            registrationIntent.putExtra(BaseLoginActivity.MAINTAIN_SESSION,true);
            startActivity(registrationIntent);
            b.putString("Menu Clicked", "Register");
        } else if (id == R.id.action_login) {
            Intent loginIntent=new Intent(mThis,LoginActivity.class);
            loginIntent.putExtra(BaseLoginActivity.MAINTAIN_SESSION,true);
            startActivity(loginIntent);
            b.putString("Menu Clicked", "Login");
        } else if (id == R.id.action_logout) {
            // Logout waits for confirmation, but the analytics label below is logged as soon as
            // the dialog opens, whether or not the user confirms.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(getString(R.string.logout));
            alertDialogBuilder.setMessage (getString(R.string.sure_logout));
            alertDialogBuilder.setPositiveButton(getString(R.string.dialog_yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mPreferences.logout();
                    Intent logoutIntent = new Intent(MainActivity.this, LoginActivity.class);
                    // Clearing the task removes this activity and its fragments, so back from
                    // LoginActivity cannot return to a logged-in screen.
                    logoutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(logoutIntent);
                }
            });
            alertDialogBuilder.setNegativeButton(getString(R.string.dialog_no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            // Not cancelable, so only Yes or No dismisses the dialog.
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.show();
            b.putString("Menu Clicked", "Logout");

        }

        drawerLayout.closeDrawer(GravityCompat.START);
        AnalyticsUtils.trackFirebaseEvent(FirebaseAnalytics.Event.SELECT_CONTENT,b);

        return true;
    }

    @OnClick(R.id.rlDrawer)
    public void openDrawer(){
       drawerLayout.openDrawer(GravityCompat.START);
    }

    @OnClick(R.id.txt_rate_us)
    public void rateUs(){
        String appPackageName = getPackageName(); // package name of the app
        try {
            // Tries the store app's market: scheme first. If no activity can handle it, the same
            // page is opened on the web instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
        Bundle b = new Bundle();
        b.putString("Menu Clicked", "Rate Us");
        AnalyticsUtils.trackFirebaseEvent(FirebaseAnalytics.Event.SELECT_CONTENT,b);
    }

    /**
     * Shares only the download link as plain text, unlike rlTrackClick's image share, so no
     * permission is requested.
     */
    @OnClick(R.id.txt_share)
    public void shareApp() {

        String shareBody = getString(R.string.download_link)+" https://play.google.com/store/apps/details?id=" + getPackageName();
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/*");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)));
        Bundle b = new Bundle();
        b.putString("Menu Clicked", "Share");
        AnalyticsUtils.trackFirebaseEvent(FirebaseAnalytics.Event.SELECT_CONTENT,b);

    }
    @OnClick(R.id.txt_privacy_policy)
    public void showPrivacyPolicy(){
        startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(getString(R.string.privacy_policy_url))));
        Bundle b = new Bundle();
        b.putString("Menu Clicked", "Terms of use");
        AnalyticsUtils.trackFirebaseEvent(FirebaseAnalytics.Event.SELECT_CONTENT,b);
    }

    private Bitmap getScreenShotInternal() {
        View view = rlMain.getRootView();
        view.setDrawingCacheEnabled(true);
        // The cache bitmap is copied into a new Bitmap so the copy survives when the cache is
        // disabled on the next line.
        Bitmap screenshot = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return screenshot;
    }

    /**
     * Writes the screenshot to Pictures/Screenshots/sshot.png on external storage and overwrites
     * the previous file each time. It needs WRITE_EXTERNAL_STORAGE, which rlTrackClick requests
     * before calling it. PNG is lossless, so the quality value of 80 has no effect.
     */
    private File getScreenShot() {
        Bitmap bm = getScreenShotInternal();
        if (bm == null)
            return null;
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/Screenshots";
        File dir = new File(path);
        if (!dir.exists())
            dir.mkdirs();
        File file = new File(path + "/sshot.png");
        OutputStream fOut;
        try {
            fOut = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 80, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.please_try_again), Toast.LENGTH_LONG).show();
        }
        return file;
    }

    /**
     * Applies the chosen language position through updateConfiguration, then recreates the
     * activity. Setting EXTRA_WITH_SPLASH to false on the current intent first makes the recreated
     * onCreate push MainCategoryScreen instead of the splash.
     */
    @Override
    public void onToggleSwitchChangeListener(int position, boolean isChecked) {
        drawerLayout.closeDrawer(GravityCompat.START);
        updateConfiguration(position);

        getIntent().putExtra(EXTRA_WITH_SPLASH, false);
        recreate();
    }

    @Override
    public String getScreenName() {
        return "Dashboard screen";
    }
}
