/*
 * Checks a cold start from the launcher. The splash screen shows first. Once loading ends and the
 * progress dialog has closed, the category grid replaces it. The grid then holds four categories,
 * and the title bar shows the app name.
 */
package com.tallelio.kisanmela;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tallelio.kisanmela.appActivity.MainActivity;
import com.tallelio.kisanmela.appFragments.MainCategoryScreen;
import com.tallelio.kisanmela.appFragments.SplashScreen;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartupTest extends AppTestBase {

    @Test
    public void launcherShowsSplashThenCategoryGrid() throws Exception {
        final MainActivity activity = (MainActivity) launch();
        assertTrue(shown(activity) instanceof SplashScreen);

        runUntil("the category grid", () -> shown(activity) instanceof MainCategoryScreen
                && !activity.isProgressDialogShowing());
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.app_name), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }
}
