// Stand-in for PictureSelector 2.x: selection-mode constants and the keys of the picker's result intent.
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** One picture at most. */
    public static final int SINGLE = 1;
    /** Up to maxSelectNum pictures. */
    public static final int MULTIPLE = 2;

    /** Result intent extra: ArrayList of LocalMedia. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
    /** Request intent extra: the PictureSelectionConfig bundle. */
    public static final String EXTRA_CONFIG = "picture_selection_config";

    private PictureConfig() {
    }
}
