package com.syroto.shengyihui;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syroto.shengyihui.main.MainActivity;
import com.syroto.shengyihui.main.fragment.home.neworder.MyOrderListActivity;
import com.syroto.shengyihui.main.fragment.home.neworder.PublishOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home and search (H1-H5) and purchase orders (P1-P7), through the app's screens, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePurchaseJobsTest extends ServerTest {

    /** The first TextView under root whose text contains the given text, or null. */
    private static TextView findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    static String dump(View root) {
        if (root == null) return "";
        StringBuilder b = new StringBuilder();
        if (root instanceof TextView) b.append('[').append(((TextView) root).getText()).append(']');
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) b.append(dump(((ViewGroup) root).getChildAt(i)));
        return b.toString();
    }

    /** Clicks like a person: after a pause longer than the app's double-click guard (1 s). */
    private static void tap(View v) throws InterruptedException {
        Thread.sleep(1050);
        v.performClick();
        idle(1500);
    }

    private static View latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? null : d.getWindow().getDecorView();
    }

    private static Intent intentFor(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** P1's path: main screen, centre button, "采购", fill in the form, publish. */
    private static PublishOrderActivity publishOrder(String title) throws Exception {
        MainActivity main = launch(intentFor(MainActivity.class));
        main.findViewById(R.id.tab_publish).performClick();
        idle(300);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.publish_cg).performClick();
        Intent next = nextStarted();
        assertEquals(PublishOrderActivity.class.getName(), next.getComponent().getClassName());
        PublishOrderActivity pub = launch(next);
        pub.<EditText>findViewById(R.id.edit_title).setText(title);
        pub.<EditText>findViewById(R.id.edit_num).setText("200");
        pub.<EditText>findViewById(R.id.edit_num_unit).setText("件");
        tap(pub.findViewById(R.id.edit_time));
        findText(latestDialog(), "确定").performClick();
        idle(300);
        tap(pub.findViewById(R.id.text_publish));
        idle(1500);
        return pub;
    }

    @Test
    public void p1PublishAPurchaseOrderThenOpensMyOrders() throws Exception {
        registerAndLogIn("13811000001", "abc12345");
        PublishOrderActivity pub = publishOrder("不锈钢螺丝");
        View dialog = latestDialog();
        System.out.println("DBG toast=" + ShadowToast.getTextOfLatestToast() + " dialog=" + dump(dialog) + " screen=" + dump(pub.getWindow().getDecorView()));
        findText(dialog, "确定").performClick();
        idle(300);
        assertEquals(MyOrderListActivity.class.getName(), nextStarted().getComponent().getClassName());
        MyOrderListActivity mine = launch(intentFor(MyOrderListActivity.class));
        idle(1500);
        assertNotNull(findText(mine.findViewById(R.id.list), "不锈钢螺丝"));
    }
}
