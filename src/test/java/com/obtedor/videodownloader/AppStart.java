/*
 * Finds the launcher activity through the package manager's launch intent, loads its class by name
 * and drives it through Robolectric's setup(). It then walks the decor view's tree depth-first and
 * prints each shown text view. Last, it draws the laid-out decor view into an ARGB_8888 bitmap and
 * compresses that bitmap to PNG.
 */
package com.obtedor.videodownloader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command (./run.sh start), not a test: Robolectric, the app's host here,
 * starts MyApp and then the manifest's launcher activity, prints the texts of the visible views
 * and writes the screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the launcher named in the manifest is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the views have sizes by
        // the time the bitmap is made.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View root = activity.getWindow().getDecorView();
        System.out.println(RuntimeEnvironment.getApplication().getClass().getSimpleName() + " started "
                + launcher.getSimpleName());
        print(root);
        // createBitmap throws if the decor view has zero width or height.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start-screen.png");
    }

    private static void print(View view) {
        // isShown also checks the ancestors, and returning here skips the whole hidden subtree.
        if (!view.isShown()) return;
        if (view instanceof TextView && (((TextView) view).length() > 0 || ((TextView) view).getHint() != null)) {
            TextView text = (TextView) view;
            // Text wins over the hint; an empty field prints its hint after a "hint: " prefix.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "hint: " + text.getHint();
            String checked = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? " [on]" : " [off]") : "";
            System.out.println("  " + view.getClass().getSimpleName() + ": " + shown + checked);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
