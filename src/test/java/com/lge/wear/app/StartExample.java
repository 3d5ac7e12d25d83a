/*
 * Renders the phone's launcher screen and two watch face frames to PNG files with native graphics.
 * The phone side draws HomeActivity's decor view into a bitmap of the same size. The watch side
 * takes a fresh engine through create, insets, visibility, one draw and destroy, once for each
 * screen shape.
 */
package com.lge.wear.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.view.View;
import android.view.WindowInsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts both halves, playing their hosts: the phone launches the picker, and the watch creates the
 * watch face and draws one frame round and one square. Each screen is saved under target/. Not part
 * of the test run; the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws IOException {
        // A MAIN intent with the LAUNCHER category starts HomeActivity as the launcher would.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity home = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
        View screen = home.getWindow().getDecorView();
        // The bitmap takes the decor view's size after setup(), so the saved image matches the
        // laid-out window.
        Bitmap phone = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(phone));
        save(phone, "phone-home.png");

        LGWatchFaceService watch = Robolectric.buildService(LGWatchFaceService.class).create().get();
        for (boolean round : new boolean[] {true, false}) {
            // Each shape gets a new engine, which is destroyed before the next shape's engine is
            // made.
            CanvasWatchFaceService.Engine engine = watch.onCreateEngine();
            engine.onCreate(null);
            // The insets tell the engine whether the screen is round before it draws anything.
            engine.onApplyWindowInsets(new WindowInsets.Builder().setRound(round).build());
            engine.onVisibilityChanged(true);
            // These are the same sizes WatchFaceTest uses: 320 for round and 280 for square.
            int size = round ? 320 : 280;
            Bitmap face = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            engine.onDraw(new Canvas(face), new Rect(0, 0, size, size));
            save(face, round ? "watch-round.png" : "watch-square.png");
            engine.onDestroy();
        }
    }

    private static void save(Bitmap bitmap, String name) throws IOException {
        // The path is relative to the working directory, and the target directory must already
        // exist; otherwise FileOutputStream throws.
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
