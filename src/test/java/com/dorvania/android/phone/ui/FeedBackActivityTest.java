/*
 * Drives the feedback screen in Robolectric. Each test starts from a fresh app against the shared
 * test server and opens the form through the settings screen. It then submits either a filled form
 * or a blank one. openForm must run first in every test, because the form stays hidden behind the
 * first-visit panel until its back link and the dialog's confirm button are tapped and the main
 * looper has run.
 */
package com.dorvania.android.phone.ui;

import static com.dorvania.android.phone.ShopTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ShopTestSupport;
import com.dorvania.android.phone.view.ActionBarMaterial;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Feedback from the settings, behind the first visit's joke panel. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    /**
     * Runs once before any test, so the server exists before any activity is built and sends a
     * request.
     */
    @BeforeClass
    public static void startServer() {
        ShopTestSupport.server();
    }

    @Before
    public void firstVisit() {
        // Resets the app before each test so the first-visit panel shows again; openForm asserts
        // that the panel is visible.
        StartTest.freshApp();
    }

    /** Opens feedback from the settings and gets past the first visit's panel. */
    private static FeedBackActivity openForm() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_feedback).performClick();
        // Builds the feedback screen from the intent the settings tap actually started, so the
        // screen gets whatever extras settings puts in.
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertTrue(activity.findViewById(R.id.ll_page_cloed).isShown());
        assertFalse(activity.findViewById(R.id.ll_feedback_container).isShown());
        activity.findViewById(R.id.tv_click_back).performClick();
        // Confirming the dialog does not show the form by itself. Idling the main looper lets the
        // posted UI changes run before the visibility check.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_complete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.ll_feedback_container).isShown());
        return activity;
    }

    /**
     * The first right-hand icon of the action bar is the send button.
     */
    private static void send(FeedBackActivity activity) {
        ((ActionBarMaterial) activity.findViewById(R.id.appbar)).getRightMenuIcon(0).performClick();
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() {
        FeedBackActivity activity = openForm();
        activity.contentEdit.setText("希望多上新品");
        activity.userEdit.setText("13800000000");
        send(activity);
        // Sending finishes asynchronously, so the test polls until the activity is finishing
        // instead of checking right after the tap.
        waitUntil("sent", () -> activity.isFinishing());
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        FeedBackActivity activity = openForm();
        // Content made only of spaces counts as empty, and the toast is checked straight after the
        // tap, with no wait in between.
        activity.contentEdit.setText("   ");
        send(activity);
        assertEquals("意见内容为空", ShadowToast.getTextOfLatestToast());
        // Idles the looper before the finishing check, so a finish posted after the tap would
        // still be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }
}
