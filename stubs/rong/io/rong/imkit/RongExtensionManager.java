// Stand-in for RongCloud IM (io.rong.imkit.RongExtensionManager): the registered extension modules,
// a DefaultExtensionModule at first. Replace it with the app's module like this:
//   for (IExtensionModule m : RongExtensionManager.getInstance().getExtensionModules())
//       if (m instanceof DefaultExtensionModule) RongExtensionManager.getInstance().unregisterExtensionModule(m);
//   RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();

    private final List<IExtensionModule> modules = new CopyOnWriteArrayList<IExtensionModule>();

    private RongExtensionManager() {
        modules.add(new DefaultExtensionModule());
    }

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    public void registerExtensionModule(IExtensionModule module) {
        if (module != null && !modules.contains(module)) modules.add(module);
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        modules.remove(module);
    }

    public List<IExtensionModule> getExtensionModules() {
        return new ArrayList<IExtensionModule>(modules);
    }
}
