package com.syroto.shengyihui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.RadioButton;

import com.syroto.shengyihui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProbeR7Test extends ServerTest {
    static void dump(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) { CharSequence t = ((TextView) v).getText(); if (t != null && t.length() > 0) sb.append(v.getResources().getResourceEntryName(v.getId() == -1 ? android.R.id.text1 : v.getId())).append('=').append(t).append(" | "); }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), sb);
    }
    static void probe(String cls, java.util.function.Consumer<Intent> extras) {
        try {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), Class.forName(cls));
            if (extras != null) extras.accept(i);
            Activity a = launch(i);
            idle(1500);
            StringBuilder sb = new StringBuilder();
            try { dump(a.getWindow().getDecorView(), sb); } catch (Exception e) { sb.append(e); }
            System.out.println("PROBE OK " + cls + " :: " + sb + " TOAST=" + ShadowToast.getTextOfLatestToast());
        } catch (Throwable t) {
            System.out.println("PROBE FAIL " + cls);
            t.printStackTrace(System.out);
        }
        Intent n; while ((n = nextStarted()) != null) System.out.println("PROBE STARTED " + n);
    }
    @Test
    public void probeAll() throws Exception {
        registerAndLogIn("13900000001", "abc12345");
        String P = "com.syroto.shengyihui.";
        probe(P + "activity.WalletActivity", null);
        probe(P + "activity.BusinessCoinActivity", i -> i.putExtra("tag", "0"));
        probe(P + "activity.CoinHistryActivity", null);
        probe(P + "redpacket.activity.RedPackeActivity", null);
        probe(P + "redpacket.activity.RedPackUnaccalimedActivity", null);
        probe(P + "redpacket.activity.RedPackeRecordingActivity", null);
        probe(P + "redpacket.activity.VerifiedActivity", null);
        probe(P + "main.fragment.doing.activity.DoingCashAct", null);
        probe(P + "main.fragment.doing.activity.DoingListAct", i -> i.putExtra("index", 0));
        probe(P + "main.fragment.doing.activity.MyDoingPublishOrJoinAct", i -> i.putExtra("type", 0));
        probe(P + "main.fragment.doing.activity.PublishSaleDoingAct", null);
        probe(P + "main.fragment.doing.activity.PublishNormalDongingAct", null);
        probe(P + "main.fragment.effect.MyEffectAct", null);
        probe(P + "main.fragment.effect.EffectRankAct", null);
        probe(P + "main.fragment.effect.EffectTaskAct", null);
        try {
            MainActivity m = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("checkedTabName", "order"));
            idle(2000);
            StringBuilder sb = new StringBuilder();
            dump(m.getWindow().getDecorView(), sb);
            System.out.println("PROBE OK MAIN order :: " + sb);
        } catch (Throwable t) { System.out.println("PROBE FAIL MAIN"); t.printStackTrace(System.out); }
    }
}
