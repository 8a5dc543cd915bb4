package com.syroto.shengyihui.httputils;

/**
 * Shared picture-count limit of the image pickers. A screen sets how many pictures it still
 * accepts before opening the picker (ImgsActivity) or its picture grid, and both read it back.
 */
public class ChooseFileUtils {

    private static final int DEFAULT_MAX_SIZE = 9;
    private static volatile ChooseFileUtils instance;

    private int maxSize = DEFAULT_MAX_SIZE;

    private ChooseFileUtils() {
    }

    public static ChooseFileUtils getInstance() {
        if (instance == null) {
            synchronized (ChooseFileUtils.class) {
                if (instance == null) {
                    instance = new ChooseFileUtils();
                }
            }
        }
        return instance;
    }

    public int getMaxSize() {
        return maxSize;
    }

    /**
     * Negative limits count as zero.
     */
    public void setMaxSize(int maxSize) {
        this.maxSize = Math.max(0, maxSize);
    }
}
