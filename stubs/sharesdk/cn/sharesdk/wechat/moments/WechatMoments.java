// Stand-in for ShareSDK: the WeChat Moments platform; its client app is not here, so a share reports an error.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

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
        return "ssdk_wechat_client_inavailable";
    }
}
