package com.tallelio.kisanmela.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tallelio.kisanmela.appActivity.CommonActivity;
import com.tallelio.kisanmela.appActivity.MainActivity;
import com.tallelio.kisanmela.appFragments.AdvertiseDetailScreen;
import com.tallelio.kisanmela.appFragments.MainCategoryScreen;

/**
 * Turns an incoming app link into fragment pushes on MainActivity. Only links whose URI contains
 * "detail" and carry an ad_id are acted on.
 */
public class DeepLinkUtil {

  public static final String HAS_DEEP_LINK = "has_deep_link";
  public static final String AD_ID = "ad_id";
  public static final String URI_DETAIL_PAGE = "detail";

  /**
   * Handles deep link
   */
  public static boolean handleDeepLink(MainActivity context, Intent intent) {
    if (intent == null) return false;

    // Catch the deep link
    Uri appLinkData = intent.getData();

    // A launch without data is a normal start and reports false.
    if (appLinkData == null) return false;

    // If it is a detail page
    if (isDetailPage(appLinkData)) {
      // Get the id of the ad
      String adId = appLinkData.getQueryParameter(AD_ID);

      // If ad id is found then open it
      if (!TextUtils.isEmpty(adId)) {

        // First push the main category screen
        context.pushFragmentIgnoreCurrent(new MainCategoryScreen(),
            CommonActivity.FRAGMENT_ADD_TO_BACKSTACK_AND_REPLACE);
        // Run that push now, so the next one finds it showing and hides it.
        context.getSupportFragmentManager().executePendingTransactions();

        // Create a new fragment
        AdvertiseDetailScreen screen = new AdvertiseDetailScreen();

        // Put the extras or bundle
        Bundle bundle = new Bundle();
        // MainCategoryScreen is pushed before this screen, so the detail screen sits on top of it.
        // The flag and the ad id are its only arguments.
        bundle.putBoolean(HAS_DEEP_LINK, true);
        bundle.putString(AD_ID, adId);

        screen.setArguments(bundle);

        // Show the fragment
        context.pushFragmentIgnoreCurrent(screen, CommonActivity.FRAGMENT_ADD_TO_BACKSTACK_AND_REPLACE);

        // True only when screens were pushed. A detail link without ad_id falls through to false.
        return true;
      }

    }

    return false;
  }

  /**
   * If Deep Link is for detail page
   */
  private static boolean isDetailPage(Uri uri) {
    // Matches "detail" anywhere in the full URI string, including host and query, not only the
    // path.
    return uri != null && uri.toString().contains(URI_DETAIL_PAGE);
  }
}
