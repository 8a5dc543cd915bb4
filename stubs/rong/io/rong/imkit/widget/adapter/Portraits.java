// Stand-in for RongCloud IM: shows a user's or group's portrait (Glide for http(s) and files), else the
// default portrait.
package io.rong.imkit.widget.adapter;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import io.rong.imkit.R;

public final class Portraits {
    private Portraits() {
    }

    public static void show(ImageView view, Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        if (scheme != null && (scheme.startsWith("http") || scheme.equals("file") || scheme.equals("content"))) {
            try {
                Glide.with(view).load(uri).placeholder(R.drawable.rc_default_portrait).into(view);
                return;
            } catch (RuntimeException ignored) {
                // no usable Glide here: default portrait
            }
        }
        view.setImageResource(R.drawable.rc_default_portrait);
    }
}
