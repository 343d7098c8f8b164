/*
 * Single test that launches a chosen activity with extras built from system properties. It prints
 * the visible texts and renders the window to a PNG file. It fails only if the activity is
 * finishing after setup and idle.
 */
package com.norvovel.android.tuba40;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start (README): with the server stand-in running, launches the launcher activity, or the screen
 * that -Dactivity names (".allActivity.mine.LoginActivity") with -Dextras in am start's form
 * ("--es title 通知消息 --ez isSelf true --ei type 3 --el id 7"), prints the texts it shows and writes
 * target/screenshot.png.
 */
public class StartTest extends AppTest {


    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        } else {
            // A leading dot is prefixed with the package name, so
            // ".allActivity.mine.LoginActivity" becomes a full class name inside the app; any
            // other name is used as it stands.
            intent = new Intent().setClassName(context, name.startsWith(".") ? context.getPackageName() + name : name);
        }
        // An empty property splits into a single empty token, and then the loop does not run at
        // all.
        String[] extras = System.getProperty("extras", "").trim().split("\\s+");
        // Tokens are read as flag, key and value triples; i + 2 < length drops an unfinished tail,
        // so five tokens give one extra.
        for (int i = 0; i + 2 < extras.length; i += 3) {
            String key = extras[i + 1];
            String value = extras[i + 2];
            switch (extras[i]) {
                case "--ez": intent.putExtra(key, Boolean.parseBoolean(value)); break;
                case "--ei": intent.putExtra(key, Integer.parseInt(value)); break;
                case "--el": intent.putExtra(key, Long.parseLong(value)); break;
                // Any other flag, --es included, puts the value in as a String.
                default: intent.putExtra(key, value);
            }
        }
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getName());
        printTexts(root);
        // Measuring and laying out at exactly 720x1280 gives the decor view the size of the bitmap
        // drawn into below.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        assertFalse(activity.isFinishing());
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree, and empty texts
        // are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
