// Stand-in for ShareSDK OnekeyShare: a share sheet listing the platforms; choosing one hands the content to that platform, which reports that its client is missing.
package onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * {@link #show(Context)} opens a bottom sheet with WeChat, Moments, QQ and QZone (less the hidden
 * ones) and the caller's own logos. A platform gets the content (after the customize callback) and
 * answers through the callback; a custom logo runs its click listener. Nothing is sent anywhere.
 */
public class OnekeyShare {
    private static final String[][] PLATFORMS = {
            {Wechat.NAME, "ssdk_wechat", "ssdk_oks_classic_wechat", "微信"},
            {WechatMoments.NAME, "ssdk_wechatmoments", "ssdk_oks_classic_wechatmoments", "微信朋友圈"},
            {QQ.NAME, "ssdk_qq", "ssdk_oks_classic_qq", "QQ"},
            {QZone.NAME, "ssdk_qzone", "ssdk_oks_classic_qzone", "QQ空间"},
    };

    private final Platform.ShareParams content = new Platform.ShareParams();
    private final Set<String> hidden = new HashSet<String>();
    private final List<CustomerLogo> customerLogos = new ArrayList<CustomerLogo>();
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;
    private String platform;

    private static final class CustomerLogo {
        final Bitmap logo;
        final String label;
        final View.OnClickListener listener;

        CustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
            this.logo = logo;
            this.label = label;
            this.listener = listener;
        }
    }

    /** Single sign-on is not used by this stand-in; kept for the callers. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        content.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        content.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        content.setText(text);
    }

    public void setUrl(String url) {
        content.setUrl(url);
    }

    public void setImageUrl(String imageUrl) {
        content.setImageUrl(imageUrl);
    }

    public void setImagePath(String imagePath) {
        content.setImagePath(imagePath);
    }

    public void setComment(String comment) {
        content.setComment(comment);
    }

    public void setSite(String site) {
        content.setSite(site);
    }

    public void setSiteUrl(String siteUrl) {
        content.setSiteUrl(siteUrl);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /** Share straight to this platform, without the sheet. */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void addHiddenPlatform(String platform) {
        hidden.add(platform);
    }

    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        customerLogos.add(new CustomerLogo(logo, label, listener));
    }

    public void show(Context context) {
        ShareSDK.initSDK(context);
        if (!TextUtils.isEmpty(platform)) {
            share(platform);
            return;
        }
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFF2F2F2);
        int pad = dp(context, 12);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (final String[] p : PLATFORMS) {
            if (hidden.contains(p[0])) {
                continue;
            }
            Drawable icon = drawable(context, p[2]);
            TextView item = item(context, icon, string(context, p[1], p[3]));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    share(p[0]);
                }
            });
            row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        for (final CustomerLogo c : customerLogos) {
            Drawable icon = c.logo != null ? new BitmapDrawable(context.getResources(), c.logo) : null;
            TextView item = item(context, icon, c.label);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (c.listener != null) {
                        c.listener.onClick(v);
                    }
                }
            });
            row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(row);

        TextView cancel = new TextView(context);
        cancel.setText(string(context, "ssdk_oks_cancel", "取消"));
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window w = dialog.getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(0xFFF2F2F2));
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    /** Hands the content to the platform, which answers through the callback. */
    private void share(String name) {
        Platform p = ShareSDK.getPlatform(name);
        if (p == null) {
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        for (java.util.Map.Entry<String, Object> e : content.toMap().entrySet()) {
            params.set(e.getKey(), e.getValue());
        }
        params.setShareType(TextUtils.isEmpty(content.getUrl()) ? Platform.SHARE_TEXT : Platform.SHARE_WEBPAGE);
        if (customizeCallback != null) {
            customizeCallback.onShare(p, params);
        }
        p.setPlatformActionListener(callback);
        p.share(params);
    }

    private static TextView item(Context context, Drawable icon, String label) {
        TextView t = new TextView(context);
        t.setText(label);
        t.setGravity(Gravity.CENTER);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        if (icon != null) {
            int size = dp(context, 48);
            icon.setBounds(0, 0, size, size);
            t.setCompoundDrawables(null, icon, null, null);
            t.setCompoundDrawablePadding(dp(context, 6));
        }
        int pad = dp(context, 8);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    private static Drawable drawable(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id != 0 ? ContextCompat.getDrawable(context, id) : null;
    }

    private static String string(Context context, String name, String fallback) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : fallback;
    }

    private static int dp(Context context, int v) {
        return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
