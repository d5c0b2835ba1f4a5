package com.velviren.earnrealcash;
import android.content.Intent;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;
@RunWith(RobolectricTestRunner.class)
public class DbgLoginTmpTest {
    @Test public void t() {
        long t0 = android.os.SystemClock.uptimeMillis();
        Robolectric.buildActivity(SplashScreen.class).setup();
        System.out.println("after setup " + (android.os.SystemClock.uptimeMillis()-t0) + " " + shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        for (int i = 0; i < 16; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            System.out.println((android.os.SystemClock.uptimeMillis()-t0) + " " + shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        }
    }
}
