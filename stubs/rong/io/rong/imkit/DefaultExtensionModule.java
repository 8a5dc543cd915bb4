// Stand-in for RongCloud IM (io.rong.imkit.DefaultExtensionModule): the module registered by default.
// It brings no plugins of its own (this stand-in has no image, file or location messages); subclasses
// add theirs to the returned list.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class DefaultExtensionModule implements IExtensionModule {
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return new ArrayList<IPluginModule>();
    }
}
