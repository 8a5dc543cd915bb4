package com.syroto.shengyihui;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syroto.shengyihui.activity.ConversationActivity;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.main.MainActivity;
import com.syroto.shengyihui.main.fragment.circle.group.AllChatGroupAct;
import com.syroto.shengyihui.main.fragment.message.MessageFrag;
import com.syroto.shengyihui.utitls.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** M1-M7 (messages and IM) and E1-E4 (micro-mail), through the app's screens, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MessageMailJobsTest extends ServerTest {

    private static String myId() {
        return (String) SPUtils.get(RuntimeEnvironment.getApplication(), MyContains.USER_ID, "");
    }

    /** All texts shown under the view, depth first. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ListView) {
            ListView l = (ListView) v;
            for (int i = 0; i < l.getAdapter().getCount(); i++) collect(l.getAdapter().getView(i, null, l), out);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static Intent resolved(Intent implicit) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(implicit, 0);
        assertNotNull("no activity for " + implicit, info);
        return new Intent(implicit).setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    private static MessageFrag messagesTab() throws Exception {
        MainActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.tab_rb_assortment_pager).performClick();
        idle(1500);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MessageFrag) return (MessageFrag) f;
        throw new AssertionError("no MessageFrag");
    }

    @Test
    public void m1MessagesTabShowsConversationsAndOpensShortcuts() throws Exception {
        registerAndLogIn("13900000101", "abc12345");
        String other = myId();
        registerAndLogIn("13900000102", "abc12345");
        RongIM.getInstance().startConversation(RuntimeEnvironment.getApplication(), Conversation.ConversationType.PRIVATE, other, "Peer");
        ConversationActivity chat = launch(resolved(nextStarted()));
        chat.<EditText>findViewById(R.id.rc_edit_text).setText("hello M1");
        chat.findViewById(R.id.rc_send).performClick();
        idle(500);

        MessageFrag frag = messagesTab();
        List<String> shown = texts(frag.getView());
        assertTrue(shown.toString(), shown.contains("hello M1"));
        frag.getView().findViewById(R.id.layout_industry_group).performClick();
        assertEquals(AllChatGroupAct.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void m2ChatOneToOneSendsATextThatTheConversationShows() throws Exception {
        registerAndLogIn("13900000201", "abc12345");
        String other = myId();
        registerAndLogIn("13900000202", "abc12345");
        RongIM.getInstance().startConversation(RuntimeEnvironment.getApplication(), Conversation.ConversationType.PRIVATE, other, "Peer");
        Intent open = resolved(nextStarted());
        assertEquals(ConversationActivity.class.getName(), open.getComponent().getClassName());
        ConversationActivity chat = launch(open);
        chat.<EditText>findViewById(R.id.rc_edit_text).setText("hello there");
        chat.findViewById(R.id.rc_send).performClick();
        idle(500);
        List<String> shown = texts(chat.findViewById(R.id.rc_message_list));
        assertTrue(shown.toString(), shown.contains("hello there"));
        assertEquals("", chat.<EditText>findViewById(R.id.rc_edit_text).getText().toString());
    }
}
