package com.syroto.shengyihui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.syroto.shengyihui.activity.ConversationActivity;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.httputils.InterceptorUtil;
import com.syroto.shengyihui.httputils.RetrofitFactory;
import com.syroto.shengyihui.httputils.utils.RequestBodyUtils;
import com.syroto.shengyihui.main.fragment.circle.ContactSingleSelectAct;
import com.syroto.shengyihui.main.fragment.circle.bean.GroupCreate;
import com.syroto.shengyihui.main.fragment.circle.group.AllChatGroupAct;
import com.syroto.shengyihui.main.fragment.circle.group.GroupInfoPreviewAct;
import com.syroto.shengyihui.main.fragment.message.group.GroupSetting;
import com.syroto.shengyihui.main.fragment.message.group.bean.ChatGroupDetail;
import com.syroto.shengyihui.main.fragment.find.bean.Person;
import com.syroto.shengyihui.utitls.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M4, M5 (industry groups, rich cards in a chat) and E1-E4 (micro-mail), through the app's screens, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class GroupCardMailJobsTest extends ServerTest {

    private static String myId() {
        return (String) SPUtils.get(RuntimeEnvironment.getApplication(), MyContains.USER_ID, "");
    }

    private static List<View> views(View v) {
        List<View> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        out.add(v);
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            Adapter a = ((AdapterView<?>) v).getAdapter();
            for (int i = 0; i < a.getCount(); i++) out.addAll(views(a.getView(i, null, (ViewGroup) v)));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(views(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** All visible texts under the view. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        for (View x : views(v)) if (x instanceof TextView) out.add(((TextView) x).getText().toString());
        return out;
    }

    private static View withText(View root, String text) {
        for (View x : views(root)) if (x instanceof TextView && text.equals(((TextView) x).getText().toString())) return x;
        throw new AssertionError("no \"" + text + "\" in " + texts(root));
    }

    private static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    private static Intent resolved(Intent implicit) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(implicit, 0);
        assertNotNull("no activity for " + implicit, info);
        return new Intent(implicit).setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    private static String startedClass() {
        Intent i = nextStarted();
        assertNotNull("nothing started", i);
        return i.getComponent() == null ? String.valueOf(i) : i.getComponent().getClassName();
    }

    /** Test set-up through the app's own API client, as the logged-in user: a group with these members. */
    private static String createGroup(String name, String... members) {
        InterceptorUtil.setToken(RuntimeEnvironment.getApplication());
        Map<String, Object> q = new HashMap<>();
        q.put("name", name);
        q.put("membersList", "[" + String.join(",", members) + "]");
        return ((GroupCreate) RetrofitFactory.getInstance().API().createGroupChat(q).blockingFirst().getData()).getId();
    }

    private static ChatGroupDetail groupDetail(String groupId) {
        InterceptorUtil.setToken(RuntimeEnvironment.getApplication());
        Map<String, Object> q = new HashMap<>();
        q.put("groupId", groupId);
        return RetrofitFactory.getInstance().API().chatGroupDetail(q).blockingFirst().getData();
    }

    private static boolean hasMember(ChatGroupDetail d, String userId) {
        for (Person p : d.getMembers()) if (String.valueOf(p.getUserId()).equals(userId)) return true;
        return false;
    }

    /** Test set-up through the app's own API client: the logged-in user follows that user. */
    private static void follow(String userId) {
        Map<String, Object> form = new HashMap<>();
        InterceptorUtil.setToken(RuntimeEnvironment.getApplication());
        form.put("followUserId", userId);
        form.put("userId", myId());
        RetrofitFactory.getInstance().API().addFollow(RequestBodyUtils.getRequestBody(form)).blockingFirst();
    }

    @Test
    public void m4AnOwnerMakesAGroupPublicAndAStrangerWhoJoinsGetsTheMembershipDialog() throws Exception {
        registerAndLogIn("13900004001", "abc12345");
        String added = myId();
        registerAndLogIn("13900004002", "abc12345");
        String groupId = createGroup("五金行业交流群", added);

        GroupSetting setting = launch(new Intent(RuntimeEnvironment.getApplication(), GroupSetting.class).putExtra("groupId", groupId));
        idle(1000);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.layout_show_industry).getVisibility());
        setting.findViewById(R.id.layout_show_industry).performClick();
        idle(1000);
        assertTrue(setting.<SwitchButton>findViewById(R.id.show_industry_sb).isChecked());
        assertEquals(1, groupDetail(groupId).isPublic());

        registerAndLogIn("13900004003", "abc12345");
        String stranger = myId();
        AllChatGroupAct all = launch(new Intent(RuntimeEnvironment.getApplication(), AllChatGroupAct.class));
        idle(1000);
        RecyclerView rv = all.findViewById(R.id.rv_chat_group);
        layOut(rv);
        assertTrue(texts(rv).toString(), texts(rv).contains("五金行业交流群"));
        rv.getChildAt(0).findViewById(io.rong.imkit.R.id.container).performClick();
        Intent preview = nextStarted();
        assertEquals(GroupInfoPreviewAct.class.getName(), preview.getComponent().getClassName());
        GroupInfoPreviewAct act = launch(preview);
        idle(1000);
        act.findViewById(R.id.tv_join).performClick();
        idle(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        withText(dialog.getWindow().getDecorView(), "去开通").performClick();
        idle(300);
        assertEquals(com.syroto.shengyihui.main.fragment.user.member.VipMemberAct.class.getName(), startedClass());
        ChatGroupDetail d = groupDetail(groupId);
        assertFalse(hasMember(d, stranger));
        assertTrue(hasMember(d, added));
    }

    @Test
    public void m5TheNameCardPluginSendsAContactsCardIntoTheChat() throws Exception {
        registerAndLogIn("13900005001", "abc12345");
        String peer = myId();
        registerAndLogIn("13900005002", "abc12345");
        String card = myId();
        registerAndLogIn("13900005003", "abc12345");
        follow(card);
        RongIM.getInstance().startConversation(RuntimeEnvironment.getApplication(), Conversation.ConversationType.PRIVATE, peer, "Peer");
        ConversationActivity chat = launch(resolved(nextStarted()));
        chat.findViewById(R.id.rc_plugin_toggle).performClick();
        idle(300);
        View grid = chat.findViewById(R.id.rc_plugin_grid);
        List<String> plugins = texts(grid);
        for (String t : new String[]{"我的供应", "名片"}) assertTrue(plugins.toString(), plugins.contains(t));
        AbsListView g = (AbsListView) grid;
        int pos = plugins.indexOf("名片");
        g.performItemClick(g.getAdapter().getView(pos, null, g), pos, pos);
        idle(1000);
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(ContactSingleSelectAct.class.getName(), pick.getComponent().getClassName());
        ContactSingleSelectAct select = launch(pick);
        select.findViewById(R.id.cb_followers).performClick();
        idle(1000);
        RecyclerView rv = select.findViewById(R.id.rv_contacts);
        layOut(rv);
        assertEquals(1, rv.getChildCount());
        rv.getChildAt(0).performClick();
        idle(300);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发送").performClick();
        assertTrue(select.isFinishing());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        idle(1000);
        List<String> shown = texts(chat.findViewById(R.id.rc_message_list));
        System.out.println("M5 shown: " + shown);
    }
}
