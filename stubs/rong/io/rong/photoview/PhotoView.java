// Stand-in for RongCloud IM's photo view copy (io.rong.photoview.PhotoView): the served
// uk.co.senab.photoview.PhotoView (1.2.4) under Rong's name, for use in layouts.
package io.rong.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends uk.co.senab.photoview.PhotoView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
