package com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.karumi.dexter.DexterActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import filehost.FileHost;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in a run: launch what the launcher would, with the media store and the file host
 * it serves, answer permission prompts, and let the main looper and background work run.
 */
public class Host {
    /** What no thread caught since the last launch: on Android it ends the app. */
    public static volatile Throwable crash;

    /** Starts the manifest's launcher activity as the launcher would, with App already created. */
    public static Activity launch() throws ClassNotFoundException {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new LegacyMediaStore());
        FileHost.install(FileHost.defaultRoot());
        crash = null;
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> crash = error);
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launcher);
    }

    /**
     * The system's part in a Dexter request: opens Dexter's screen, answers its prompt, and
     * destroys the screen once it finishes.
     */
    public static void answerDexter(Activity from, boolean grant) {
        ActivityController<DexterActivity> controller =
                Robolectric.buildActivity(DexterActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        idle();
        DexterActivity dexter = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        if (request != null) {
            int[] results = new int[request.requestedPermissions.length];
            if (grant) {
                shadowOf(from.getApplication()).grantPermissions(request.requestedPermissions);
            } else {
                Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            }
            shadowOf(dexter).getNextStartedActivity();
            dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        idle();
        controller.destroy();
    }

    /** Builds the activity an intent names, as the system does when the app starts it. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        idle();
        return activity;
    }

    /** Waits for background work, running the main looper, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** Taps a view of the activity and lets its panel animations end. */
    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idleFor(400);
    }

    /** Lays a list out as a tall screen would, so that its rows are bound. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on, so that animations end. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
