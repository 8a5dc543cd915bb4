// Stand-in for RongCloud IM (io.rong.imkit.mention.IMentionedInputListener): called when "@" is typed in
// a group conversation; return true when the app picks the member itself (then calls
// RongMentionManager.mentionMember), false for the built-in member list.
package io.rong.imkit.mention;

import io.rong.imlib.model.Conversation;

public interface IMentionedInputListener {
    boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId);
}
