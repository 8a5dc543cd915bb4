// Stand-in for RongCloud IM (io.rong.imkit.IExtensionModule): contributes plugins to the conversation input.
package io.rong.imkit;

import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public interface IExtensionModule {
    /** The plugins shown in the "+" panel for this conversation type; the list may be changed by the caller. */
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
