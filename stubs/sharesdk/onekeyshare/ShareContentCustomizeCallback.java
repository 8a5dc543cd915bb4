// Stand-in for ShareSDK OnekeyShare: lets the caller change the share content for the chosen platform.
package onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
