/*
 * Drives the supply-pool and order-pool screens in Robolectric. Each test launches a pool activity
 * and checks that its list fragment is attached under its tag. It then searches through the search
 * helper and reads the stored search history back from SPUtils. The helper types the key, fires
 * the keyboard's search action and lets the main thread run, so the history is written before the
 * assertion reads it.
 */
package com.syroto.shengyihui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.syroto.shengyihui.main.fragment.order.activity.OrderPoolActivity;
import com.syroto.shengyihui.main.fragment.supply.SupplyPoolActivity;
import com.syroto.shengyihui.utitls.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The supply pool and the order pool through the app's screens, against the backend stand-in:
 * their screens host the list fragments.
 */
@RunWith(RobolectricTestRunner.class)
public class SupplyOrderPoolJobsTest extends ServerTest {

    // ------------------------------------------------------------------ the pools

    /** Types a key into the pool's search box and presses the keyboard's search key. */
    private static void search(Activity pool, String key) {
        EditText box = pool.findViewById(R.id.search_edit);
        // The box must be shown with a real size, so a search box hidden by the layout fails here
        // instead of taking text no user could type.
        assertTrue(box.isShown() && box.getWidth() > 0 && box.getHeight() > 0);
        box.setText(key);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The main thread gets time to handle the search action before the caller reads the stored
        // history.
        idle(1000);
    }

    @Test
    public void supplyPoolHostsTheSupplyListAndKeepsTheSearchHistory() throws Exception {
        SupplyPoolActivity pool = launch(new Intent(RuntimeEnvironment.getApplication(), SupplyPoolActivity.class));
        assertNotNull(pool.getSupportFragmentManager().findFragmentByTag("supply_pool_fragment"));
        assertNotNull(pool.findViewById(R.id.recyclerView));
        search(pool, "钢管");
        // The supply history is stored as a JSON array string under its own key; with "[]" as the
        // default, a missing entry fails the comparison instead of passing unnoticed.
        assertEquals("[\"钢管\"]", SPUtils.get(pool, "search_supply_fragment", "[]"));
        android.view.View back = pool.findViewById(R.id.left_back);
        assertTrue(back.isShown() && back.getWidth() > 0 && back.getHeight() > 0);
        back.performClick();
        // Tapping the back arrow, itself checked as shown with a size, must finish the screen.
        assertTrue(pool.isFinishing());
    }

    @Test
    public void orderPoolHostsTheOrderListAndKeepsTheSearchHistory() throws Exception {
        Activity pool = launch(new Intent(RuntimeEnvironment.getApplication(),
                OrderPoolActivity.class));
        assertNotNull(((FragmentActivity) pool).getSupportFragmentManager().findFragmentByTag("order_pool_fragment"));
        search(pool, "轴承");
        // Only containment is checked for the order history, so its exact stored format is left
        // open.
        assertTrue(SPUtils.get(pool, "search_order_fragment", "").contains("轴承"));
    }
}
