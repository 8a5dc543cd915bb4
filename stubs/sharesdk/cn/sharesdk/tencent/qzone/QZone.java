// Stand-in for ShareSDK: the QQ Zone platform; its client app is not here, so a share reports an error.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    public static class ShareParams extends Platform.ShareParams {
        public ShareParams() {
        }
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String clientMissingString() {
        return "ssdk_qq_client_inavailable";
    }
}
