/*
 * Drives a full cold start under Robolectric and records it rather than asserting on it. main runs
 * this class through JUnitCore with preinstrumented jars turned off and turns the outcome into the
 * exit code. start builds SplashActivity, then keeps launching whatever activity the app started
 * last, printing each screen's text through show. On each screen that is not MainActivity it moves
 * any ViewPager to its last page and clicks the last view with a click listener, which is how the
 * guide is passed. It relies on ServerTest having started the StubServer and set syh.server before
 * the test body runs.
 */
package com.syroto.shengyihui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syroto.shengyihui.activity.SplashActivity;
import com.syroto.shengyihui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android would: the Application, then the launcher SplashActivity, following
 * the screens it opens until MainActivity, against the backend stand-in on localhost. Prints what
 * each screen shows and writes a PNG of the last one to target/start.png.
 * Run: see README ("Start the app"). Not a test: its name keeps Surefire from running it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ServerTest {

    /**
     * Each failure's stack trace is printed first, and the exit status is 0 only when the run was
     * successful, so a script can check the result.
     */
    public static void main(String[] args) {
        // Set before runClasses, so it is already in place when the Robolectric runner for this
        // class starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in at " + server.baseUrl());
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(screen);
        // Four seconds of main-loop time give the splash screen time to start its next activity
        // before the loop below reads it.
        idle(4000);
        // At most five hops, so a start path that never reaches MainActivity ends the loop instead
        // of running on; a null next intent also ends it, leaving screen at the last one reached.
        for (int i = 0; i < 5 && !(screen instanceof MainActivity); i++) {
            Intent next = nextStarted();
            if (next == null) {
                break;
            }
            screen = launch(next);
            show(screen);
            if (!(screen instanceof MainActivity)) {
                // the guide's last page leads on to the main screen
                ViewPager pager = pager(screen.getWindow().getDecorView());
                if (pager != null) {
                    // getCount() - 1 is the index of the last page; with a three-page adapter this
                    // selects index 2.
                    pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                    idle(300);
                }
                // On a guide page this picks the listener-bearing view that comes last in the
                // layout, ahead of earlier ones.
                View last = lastClickable(screen.getWindow().getDecorView());
                if (last != null) {
                    // The click only queues the next activity; nextStarted picks it up on the next
                    // pass of the loop.
                    last.performClick();
                }
            }
        }
        // Lets pending server replies and animations reach the final screen before it is printed
        // and drawn.
        idle(2000);
        show(screen);
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; the NATIVE graphics mode on the class
        // is what makes draw() produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, so the file lands in target/ under the working directory; if that
        // directory is missing, FileOutputStream throws.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void show(Activity screen) {
        StringBuilder text = new StringBuilder();
        collect(screen.getWindow().getDecorView(), text);
        System.out.println("== " + screen.getClass().getSimpleName() + ":" + text);
    }

    /**
     * Unlike Screen.collect in ServerTest, this skips empty texts and wraps each text in brackets;
     * an invisible view hides its whole subtree.
     */
    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }

    /**
     * Depth-first and pre-order, so the first ViewPager met is returned; visibility is not
     * checked, so a pager in a hidden subtree counts too.
     */
    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager inner = pager(group.getChildAt(i));
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /**
     * Post-order overwrite: a later child's match replaces an earlier one, and any match below a
     * view replaces the view itself. The result is therefore the last listener-bearing view in
     * depth-first order, or null when no view has a listener. Visibility is not checked.
     */
    private static View lastClickable(View view) {
        View found = view.hasOnClickListeners() ? view : null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View inner = lastClickable(group.getChildAt(i));
                if (inner != null) {
                    found = inner;
                }
            }
        }
        return found;
    }
}
