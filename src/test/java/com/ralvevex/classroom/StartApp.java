package com.ralvevex.classroom;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ralvevex.classroom.account.ui.AuthenticatorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.FileOutputStream;

/**
 * The host's part of a start, and no more: with the stand-in server running and the proxy setting
 * pointing at it, the launcher activity is opened as a person would open it (GET_ACCOUNTS allowed)
 * and the screen that opened is saved to target/start.png.
 * Run: mvn -B test -Dtest=StartApp
 */
public class StartApp extends StandInTest {

    @Test
    public void start() throws Exception {
        grant(Manifest.permission.GET_ACCOUNTS);
        Activity activity = Robolectric.buildActivity(AuthenticatorActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Opened " + activity.getClass().getSimpleName() + "; screenshot: target/start.png");
    }
}
