/*
 * Extends RongIM's default extension module so conversation panels also offer the app's five
 * custom plugins.
 */
package com.syroto.shengyihui.main.fragment.message.custom.plugin

import io.rong.imkit.DefaultExtensionModule
import io.rong.imkit.plugin.IPluginModule
import io.rong.imlib.model.Conversation

class MyExtensionModule : DefaultExtensionModule() {

    /**
     * The five plugins are appended after the defaults in this order for every conversation type,
     * including null. Fresh instances are made on each call, so their per-click fields are not
     * shared between lists.
     */
    override fun getPluginModules(conversationType: Conversation.ConversationType?): MutableList<IPluginModule> {
        val pluginModules = super.getPluginModules(conversationType)
        pluginModules.add(SupplyPlugin())
        pluginModules.add(OrderPlugin())
        pluginModules.add(BizCardPlugin())
        pluginModules.add(MicroSitePlugin())
        pluginModules.add(DoingPlugin())
        return pluginModules
    }

}
