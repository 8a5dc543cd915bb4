// Stand-in for RongCloud IM (io.rong.imkit.plugin.IPluginModule): one entry of the "+" panel of the
// conversation input.
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;

public interface IPluginModule {
    Drawable obtainDrawable(Context context);

    String obtainTitle(Context context);

    /** currentFragment is the conversation fragment; extension the input it sits in. */
    void onClick(Fragment currentFragment, RongExtension extension);

    /** The result of an activity started with RongExtension.startActivityForPluginResult, with its request code. */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
