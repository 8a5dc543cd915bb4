// Stand-in for RongCloud IM (io.rong.imkit.RongContext): the current user, shared with RongIM.
package io.rong.imkit;

import io.rong.imlib.model.UserInfo;

public class RongContext {
    private static final RongContext INSTANCE = new RongContext();

    public static RongContext getInstance() {
        return INSTANCE;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        RongIM.getInstance().setCurrentUserInfo(userInfo);
    }

    public UserInfo getCurrentUserInfo() {
        return RongIM.getInstance().getCurrentUserInfo();
    }
}
