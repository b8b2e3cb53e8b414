/*
 * Test helpers shared across test classes. server() keeps a single ShopServer per JVM and sets the
 * system property the app reads for its server address. waitUntil polls a condition while draining
 * the Robolectric main looper. texts gathers the visible text from an activity's view tree.
 */
package com.dorvania.android.phone;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvania.android.phone.app.DorvaNia;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * What the app's tests share: one stand-in shop server in the test JVM that the app reaches
 * through the dorvania.server setting, and waiting for its answers on the main looper.
 */
public final class ShopTestSupport {
    private static ShopServer server;

    private ShopTestSupport() {
    }

    /** Starts the server once per JVM and points the app at it; call before the app starts. */
    public static synchronized ShopServer server() {
        if (server == null) {
            server = ShopServer.start(0);
        }
        // Set on every call, not only the first, so each caller points the app at the server again
        // even if the property has changed since.
        System.setProperty(DorvaNia.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs all queued main-looper tasks before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The pause gives other threads, such as the server's, time to answer between
                // checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The texts of the shown TextViews under the activity's window, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden or gone view skips its whole subtree, so the children of a hidden group are
        // never collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; the order is depth-first, with each parent before its
        // children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
