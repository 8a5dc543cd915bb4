/*
 * Returns the default chat plugin list for a conversation type with two plugins removed, so they
 * are not offered in the extension panel.
 */
package com.syroto.shengyihui.test;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class MyExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> moduleList = super.getPluginModules(conversationType);
        // Drop the second and third default plugins
        moduleList.remove(1);
        // Index 1 again, because the first removal shifts the former third plugin down into index
        // 1.
        moduleList.remove(1);
        return moduleList;
    }
}
