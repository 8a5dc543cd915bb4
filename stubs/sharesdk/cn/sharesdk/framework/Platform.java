// Stand-in for ShareSDK: a share target; no client app is here, so every share ends in an error and nothing leaves the machine.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;

/**
 * {@link #share} reports to the PlatformActionListener's onError (or, with no listener, shows the
 * "client not available" message), because the platform's client app is not installed here.
 */
public abstract class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    /** What to share; the setters take the values a platform may use. */
    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<String, Object>();

        public ShareParams() {
        }

        public void set(String key, Object value) {
            values.put(key, value);
        }

        public Object get(String key) {
            return values.get(key);
        }

        public HashMap<String, Object> toMap() {
            return new HashMap<String, Object>(values);
        }

        public void setTitle(String title) {
            set("title", title);
        }

        public String getTitle() {
            return (String) get("title");
        }

        public void setText(String text) {
            set("text", text);
        }

        public String getText() {
            return (String) get("text");
        }

        public void setTitleUrl(String titleUrl) {
            set("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            set("url", url);
        }

        public String getUrl() {
            return (String) get("url");
        }

        public void setImageUrl(String imageUrl) {
            set("imageUrl", imageUrl);
        }

        public String getImageUrl() {
            return (String) get("imageUrl");
        }

        public void setImagePath(String imagePath) {
            set("imagePath", imagePath);
        }

        public void setComment(String comment) {
            set("comment", comment);
        }

        public void setSite(String site) {
            set("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            set("siteUrl", siteUrl);
        }

        public void setShareType(int shareType) {
            set("shareType", shareType);
        }

        public int getShareType() {
            Object t = get("shareType");
            return t instanceof Integer ? (Integer) t : SHARE_TEXT;
        }

        @Override
        public String toString() {
            return values.toString();
        }
    }

    public abstract String getName();

    /** The name of the string resource that says the client app is missing. */
    protected abstract String clientMissingString();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    /** The client app is not installed here. */
    public boolean isClientValid() {
        return false;
    }

    public void share(ShareParams params) {
        Log.i("ShareSDK", getName() + ": not shared, no client app here: " + params);
        final Context context = ShareSDK.context();
        final String message = clientMissingMessage(context);
        final PlatformActionListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onError(Platform.this, ACTION_SHARE, new IllegalStateException(message));
                } else if (context != null) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private String clientMissingMessage(Context context) {
        if (context != null) {
            int id = context.getResources().getIdentifier(clientMissingString(), "string", context.getPackageName());
            if (id != 0) {
                return context.getString(id);
            }
        }
        return getName() + " client is not available";
    }
}
