package com.alvolor.spintowin.letest;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.alvolor.spintowin.letest.superactivity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import testutil.MediaFixtures;

/**
 * The README's start command: starts the app under Robolectric, the app's host here, on its launcher
 * screen (MainActivity) with the permissions granted and a few photos in the media store, and saves a
 * screenshot of the home screen to target/screenshots/home.png. The README runs it with
 * -Drobolectric.graphicsMode=NATIVE (real drawing; Robolectric ships that runtime for x86_64 Linux, macOS
 * and Windows); in the plain test run it uses the default graphics mode, so it also runs on Arm Linux.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp {
    @Test
    public void startsTheApplicationOnTheHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, ApplicationClass.getInstance());
        MediaFixtures.register();
        for (int i = 1; i <= 4; i++) {
            MediaFixtures.writeImage("DCIM/Camera", "photo" + i + ".jpg");
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity home = Robolectric.buildActivity(MainActivity.class, launcher).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        View screen = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/home.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen screenshot: " + png.getAbsolutePath());
        assertTrue(png.length() > 0);
    }
}
