package com.syroto.shengyihui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.syroto.shengyihui.main.fragment.user.userinfo.PasswordActivity;
import com.syroto.shengyihui.main.fragment.user.userinfo.RegisteredActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in runs in-process on a free localhost port, and
 * the app is pointed at it through the "syh.server" setting.
 */
public abstract class ServerTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty("syh.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("syh.server");
        server.stop();
    }

    /** Lets the main thread run for a while, so that replies and animations arrive. */
    protected static void idle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Creates, starts and resumes the activity the intent names. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(300);
        return activity;
    }

    /**
     * Screen helpers of the tests, taken in with {@code import static ...ServerTest.Screen.*}:
     * being no members of ServerTest itself, they clash with no test class's own helper of the
     * same name.
     */
    protected static final class Screen {
        private Screen() { }

        /** All visible text under the view, joined by "|". */
        protected static String texts(View v) {
            StringBuilder sb = new StringBuilder();
            collect(v, sb);
            return sb.toString();
        }

        protected static String texts(Activity a) {
            return texts(a.getWindow().getDecorView());
        }

        protected static void collect(View v, StringBuilder sb) {
            if (v.getVisibility() != View.VISIBLE) return;
            if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }

        /** The first visible view under v showing exactly this text, or null. */
        protected static View withText(View v, String text) {
            if (v.getVisibility() != View.VISIBLE) return null;
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
            return null;
        }

        /** Taps v as a finger would: scrolled into view, shown with a size, on the nearest view that takes clicks. */
        protected static void tap(View v) {
            v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
            idle(100);
            assertTrue("not shown with a size: " + v, v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            v.performClick();
            idle(1500);
        }
    }

    /**
     * Registers a new user through the app's register and password screens, which leaves that
     * user logged in (and connected to the IM); returns the phone.
     */
    protected static String registerAndLogIn(String phone, String password) throws Exception {
        RegisteredActivity reg = launch(new Intent(RuntimeEnvironment.getApplication(), RegisteredActivity.class));
        reg.<EditText>findViewById(R.id.rgs_et_phone).setText(phone);
        reg.findViewById(R.id.bt_check_code).performClick();
        idle(1500);
        for (int i = 0; i < 40 && server.lastCode(phone) == null; i++) idle(250); // a busy machine answers later
        reg.<EditText>findViewById(R.id.rgs_et_code).setText(server.lastCode(phone));
        reg.<CheckBox>findViewById(R.id.rgs_check).setChecked(true);
        reg.findViewById(R.id.rgs_bt_next).performClick();
        idle(1500);
        Intent next = nextStarted();
        for (int i = 0; i < 40 && next == null; i++) { idle(250); next = nextStarted(); }
        assertEquals(PasswordActivity.class.getName(), next.getComponent().getClassName());
        PasswordActivity pw = launch(next);
        pw.<EditText>findViewById(R.id.rgsp_et_password).setText(password);
        pw.<EditText>findViewById(R.id.rgsp_et_password1).setText(password);
        idle(1500);
        pw.findViewById(R.id.rgsp_bt_next).performClick();
        idle(2000);
        return phone;
    }
}
