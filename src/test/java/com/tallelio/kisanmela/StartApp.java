/*
 * Runs the app's launcher activity under Robolectric against the test server and saves a
 * screenshot of the category screen. main runs the start test through JUnitCore, prints the trace
 * of each failure and exits with 0 on success, otherwise 1. The test launches the app and waits
 * first for the grid and then for every attached icon to have a drawable. It then draws the decor
 * view into a bitmap and writes it to a PNG file. NATIVE graphics mode gives real drawing, so the
 * picture has content.
 */
package com.tallelio.kisanmela;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.tallelio.kisanmela.appActivity.MainActivity;
import com.tallelio.kisanmela.appFragments.MainCategoryScreen;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: starts the stand-in server and the app's launcher activity under
 * Robolectric, runs it until the category grid shows and saves a picture of the window to
 * target/screens/start.png. Not a test (its name keeps it out of mvn test).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    public static void main(String[] args) {
        // Set before JUnitCore starts, so Robolectric reads it when it sets up the run.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(StartApp.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        final MainActivity activity = (MainActivity) launch();
        System.out.println("App started against the stand-in server at " + server.baseUrl());
        // The grid fragment being shown is not enough: the progress dialog must also have closed.
        runUntil("the category grid", () -> shown(activity) instanceof MainCategoryScreen
                && !activity.isProgressDialogShowing());
        final RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // Only the rows attached so far are checked, so an empty grid passes at once.
        runUntil("the icons", () -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((ImageView) grid.getChildAt(i).findViewById(R.id.ivCat)).getDrawable() == null) return false;
            }
            return true;
        });

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, in pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/start.png");
        // Creates target/screens on the first run; an existing folder is fine, and the result is
        // not checked.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The category screen shows; picture saved to " + file.getAbsolutePath());
    }
}
