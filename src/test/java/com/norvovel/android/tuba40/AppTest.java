/*
 * Base for the app's Robolectric tests. Before each test it connects to the shared ServerStandIn
 * at the app's api_base_url, makes RxJava's io and main schedulers run on the calling thread, and
 * switches ButterKnife click debouncing back on. After each test it removes the scheduler hooks.
 * Subclasses drive screens with idle and click, and read the last toast with toast.
 */
package com.norvovel.android.tuba40;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.ServerStandIn;

/**
 * Runs the app under Robolectric against the server stand-in, which the api_base_url setting points at.
 * Requests run on the calling thread and answer at once, so a click shows its result after idle().
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        server = ServerStandIn.shared(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
        // Trampoline runs queued work on the subscribing thread in order, so no background thread
        // is left running when a test asserts.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // ButterKnife's click debouncing re-enables itself through a post of the main looper
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @After
    public void resetPlugins() {
        // Without the reset, the trampoline handlers would stay installed for any later test in
        // the same JVM.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View view) {
        view.performClick();
        // Idling after the click runs what the click posted, such as toasts and dialog shows,
        // before the caller asserts.
        idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
