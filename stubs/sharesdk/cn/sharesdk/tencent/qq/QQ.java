// Stand-in for ShareSDK: the QQ friends platform; its client app is not here, so a share reports an error.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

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
