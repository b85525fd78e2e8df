/*
 * Launches the app the way a home screen would and saves a picture of the first screen. It asks
 * the package manager for the manifest's launch intent, loads the class that intent names and runs
 * it through Robolectric's full create-start-resume setup. Then it draws the window's decor view
 * into a bitmap and writes it as a PNG.
 */
package com.jallevo.coachpad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start here (mvn -B test -Dtest=Start): Robolectric, the app's host, launches the
 * manifest's launcher activity as a phone would, and the screen is saved to target/coachpad.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.jallevo.coachpad");
        // The activity class is taken from the manifest rather than named here, so a change of
        // launcher activity is followed automatically.
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        View screen = Robolectric.buildActivity(main, launch).setup().get().getWindow().getDecorView();
        // The decor view has a size only after setup, which is why the bitmap is created
        // afterwards.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory, so the target folder must already exist
        // there. try-with-resources closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/coachpad.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("CoachPad started: " + main.getName() + ", screen saved to target/coachpad.png");
    }
}
