/*
 * Looks up a dimension resource ID by field name, using reflection on the generated R.dimen class.
 */
package com.syroto.shengyihui.utitls;

import com.syroto.shengyihui.R;

/**
 * 按名字取资源ID。
 */
public class Res {

    /**
     * R.dimen 里名为name的ID；没有时为0。
     */
    public static int getDimenID(String name) {
        try {
            // An unknown name throws NoSuchFieldException, which is caught and returns 0.
            return R.dimen.class.getField(name).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }
}
