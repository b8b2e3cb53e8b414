/*
 * Drives CountdownView on Robolectric's main looper and advances the looper's clock instead of
 * waiting. A start of 90,061,000 ms is 86,400,000 + 3,600,000 + 60,000 + 1,000, so format() shows
 * one day, one hour, one minute and one second. The end listener must stay silent 500 ms before
 * zero, fire once after zero, and stay at one afterwards.
 */
package com.dorvania.android.phone.view.countdown;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The seckill countdown on goods detail reloads the page when it reaches zero.
 */
@RunWith(RobolectricTestRunner.class)
public class CountdownViewTest {

    @Test
    public void endsOnceWhenTheTimeRunsOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountdownView view = new CountdownView(activity);
        activity.setContentView(view);
        final int[] ends = {0};
        view.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onCountdownEnd(CountdownView countdownView) {
                ends[0]++;
            }
        });
        view.start(90061000L);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1天 01:01:01", CountdownView.format(90061000L));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(90060500L));
        assertEquals(0, ends[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000L));
        assertEquals(1, ends[0]);
        // Five more seconds would reveal an end call repeated on every tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000L));
        assertEquals(1, ends[0]);
    }
}
