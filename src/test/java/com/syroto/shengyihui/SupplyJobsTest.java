package com.syroto.shengyihui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.syroto.shengyihui.main.MainActivity;
import com.syroto.shengyihui.main.fragment.supply.PublishSuccessDialog;
import com.syroto.shengyihui.main.fragment.supply.activity.MySupplyChainActivity;
import com.syroto.shengyihui.main.fragment.supply.activity.PublishGyActivity;
import com.syroto.shengyihui.main.fragment.user.compancard.CompanyNameAuthEdit;
import com.syroto.shengyihui.main.fragment.user.userinfo.UpdateUserInfoAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Supply jobs through the app's screens against the backend stand-in: U1 (post a supply), U2 (my
 * supplies), U4 (view a supply: collect, share, complain, call, chat) and U5 (my collected
 * supplies).
 */
@RunWith(RobolectricTestRunner.class)
public class SupplyJobsTest extends ServerTest {

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String started(Intent i) {
        return i == null ? null : i.getComponent().getClassName();
    }

    /** The next started activity of that class, skipping others. */
    private static Intent nextOf(Class<?> type) {
        Intent next = nextStarted();
        while (next != null && !type.getName().equals(started(next))) next = nextStarted();
        return next;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Presses the submit button of the picker dialog that is showing. */
    private static void pickFirst() {
        idle(1000);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        idle(300);
    }

    /** Completes the new user's profile on the app's profile screen, as the app asks before publishing. */
    private static void completeProfile() throws Exception {
        UpdateUserInfoAct info = launch(new Intent(app(), UpdateUserInfoAct.class));
        idle(1000);
        info.<EditText>findViewById(R.id.et_username).setText("李四");
        info.findViewById(R.id.layout_company).performClick();
        Intent next = nextStarted();
        CompanyNameAuthEdit company = launch(next);
        company.<EditText>findViewById(R.id.company_name_edit).setText("恒达机械有限公司");
        company.findViewById(R.id.company_name_save).performClick();
        shadowOf(info).receiveResult(next, Activity.RESULT_OK, shadowOf(company).getResultIntent());
        idle(300);
        info.<EditText>findViewById(R.id.et_position).setText("销售经理");
        info.findViewById(R.id.layout_industry).performClick();
        pickFirst();
        info.findViewById(R.id.layout_area).performClick();
        pickFirst();
        info.<EditText>findViewById(R.id.et_detail_address).setText("工业路8号");
        info.findViewById(R.id.tv_save).performClick();
        idle(1500);
        nextStarted();
    }

    /** A picture on the device, as the gallery hands it back. */
    private static String picture() throws Exception {
        File f = new File(app().getCacheDir(), "product.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getAbsolutePath();
    }

    /** Publishes a supply through the publish menu of the main screen; returns the publish screen. */
    private static PublishGyActivity publish(String title) throws Exception {
        MainActivity main = launch(new Intent(app(), MainActivity.class));
        main.findViewById(R.id.tab_publish).performClick();
        idle(300);
        PopupWindow menu = shadowOf(app()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.publish_gy).performClick();
        PublishGyActivity form = launch(nextOf(PublishGyActivity.class));
        idle(1000);
        form.<EditText>findViewById(R.id.edit_title).setText(title);
        form.<EditText>findViewById(R.id.edit_price).setText("吨");
        form.<EditText>findViewById(R.id.edit_num).setText("5");
        form.<EditText>findViewById(R.id.edit_desc).setText("国标无缝钢管");
        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView images = form.findViewById(R.id.recyclerview_product);
        images.getChildAt(0).findViewById(R.id.item_grida_image).performClick();
        idle(300);
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        idle(300);
        Intent gallery = nextStarted();
        assertNotNull(gallery);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(picture()));
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        idle(300);
        form.findViewById(R.id.layout_industry).performClick();
        pickFirst();
        form.findViewById(R.id.layout_source).performClick();
        pickFirst();
        Thread.sleep(1000); // publish ignores a tap within a second (wall clock) of the last guarded tap
        form.findViewById(R.id.text_publish).performClick();
        idle(2500);
        return form;
    }

    // ------------------------------------------------------------------ U1

    @Test
    public void u1SupplyIsPublishedWithItsPictureAndLeadsToMySupplies() throws Exception {
        registerAndLogIn("13900001101", "abc12345");
        completeProfile();
        PublishGyActivity form = publish("无缝钢管");
        String supply = server.rows("supply");
        assertTrue(supply, supply.contains("\"title\":\"无缝钢管\""));
        assertTrue(supply, supply.contains("/files/"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done instanceof PublishSuccessDialog);
        find(done.getWindow().getDecorView(), "确定").performClick();
        assertEquals(MySupplyChainActivity.class.getName(), started(nextStarted()));
        assertTrue(form.isFinishing());
    }
}
