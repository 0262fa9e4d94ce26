package com.bradeto.digipostal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): launches MainActivity, the app's start, against the server
 * stand-in on a phone-sized screen, waits for the home feed and its pictures and writes a PNG of
 * the screen to target/start.png. Its name is outside surefire's default patterns, so `mvn test`
 * leaves it out; run it with
 * mvn -o -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class Start extends AppTest {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A missing container also ends the wait, so a start screen without the feed cannot hang
        // here.
        waitUntil(() -> {
            ViewGroup container = activity.findViewById(R.id.container);
            return container == null || container.getChildCount() > 0;
        });
        // the pictures arrive after the feed
        long settled = System.currentTimeMillis() + 2000;
        // A fixed two seconds, because nothing in the views shows when the last picture has
        // arrived.
        waitUntil(() -> System.currentTimeMillis() > settled);

        View root = activity.getWindow().getDecorView();
        // The size comes from the qualifiers: 360 by 760 dp at xhdpi (2x) gives a 720 by 1520
        // pixel bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path resolves against the working directory, which is the module root under
        // mvn.
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The start screen is in " + file.getAbsolutePath());
    }
}
