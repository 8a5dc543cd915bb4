/*
 * Configures and shows the OnekeyShare share dialog in one call. title also serves as the site
 * name; url fills the title link, the share link and the site link; Metitle is used as both text
 * and comment; imaUrl supplies a network image while the local image path is left empty.
 */
package com.syroto.shengyihui.utitls;

import android.content.Context;

import onekeyshare.OnekeyShare;

public class ShareUtils {

    public static void showShare(Context context, String imaUrl, String title, String Metitle, String url) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText(Metitle);
        // url
        oks.setUrl(url);
        // imagePath是图片的本地路径
        oks.setImagePath("");
        // comment
        oks.setComment(Metitle);
        // site
        oks.setSite(title);
        // siteUrl
        oks.setSiteUrl(url);

        // imageUrl是图片的网络路径
        oks.setImageUrl(imaUrl);
        // 启动分享GUI
        oks.show(context);
    }
}
