// Stand-in for RongCloud IM's photo view copy (io.rong.photoview.PhotoViewAttacher): Rong's names for
// the listeners of the served uk.co.senab.photoview.PhotoViewAttacher.
package io.rong.photoview;

import android.widget.ImageView;

public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {
    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }

    /** onViewTap(View, float x, float y); PhotoView.setOnViewTapListener takes it. */
    public interface OnViewTapListener extends uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {
    }
}
