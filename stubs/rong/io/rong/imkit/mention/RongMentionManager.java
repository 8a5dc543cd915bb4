// Stand-in for RongCloud IM (io.rong.imkit.mention.RongMentionManager): @mentions in the input of the
// open group conversation. Typing "@" asks the IMentionedInputListener, else shows the members from
// RongIM's IGroupMembersProvider; mentionMember puts "@name " into the input and the member's id into
// the MentionedInfo of the next text message.
package io.rong.imkit.mention;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;
import java.util.List;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class RongMentionManager {
    private static final RongMentionManager INSTANCE = new RongMentionManager();

    private IMentionedInputListener listener;
    private WeakReference<RongExtension> active = new WeakReference<RongExtension>(null);

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    public void setMentionedInputListener(IMentionedInputListener listener) {
        this.listener = listener;
    }

    /** Mentions the member in the input of the open conversation. */
    public void mentionMember(UserInfo userInfo) {
        RongExtension extension = active.get();
        if (extension != null && userInfo != null) extension.addMention(userInfo);
    }

    // ---- stand-in internals, used by RongExtension -------------------------------------------

    public void attach(RongExtension extension) {
        active = new WeakReference<RongExtension>(extension);
    }

    public void detach(RongExtension extension) {
        if (active.get() == extension) active = new WeakReference<RongExtension>(null);
    }

    /** "@" was typed in a group conversation's input. */
    public void onMentionTyped(final RongExtension extension) {
        attach(extension);
        if (listener != null && listener.onMentionedInput(extension.getConversationType(), extension.getTargetId())) {
            return;
        }
        RongIM.IGroupMembersProvider provider = RongIM.getInstance().getGroupMembersProvider();
        if (provider == null) return;
        provider.getGroupMembers(extension.getTargetId(), new RongIM.IGroupMemberCallback() {
            @Override
            public void onGetGroupMembersResult(final List<UserInfo> members) {
                if (members == null || members.isEmpty() || extension.getWindowToken() == null) return;
                String[] names = new String[members.size()];
                for (int i = 0; i < names.length; i++) {
                    UserInfo u = members.get(i);
                    names[i] = u.getName() != null ? u.getName() : u.getUserId();
                }
                new AlertDialog.Builder(extension.getContext())
                        .setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                extension.addMention(members.get(which));
                            }
                        })
                        .show();
            }
        });
    }
}
