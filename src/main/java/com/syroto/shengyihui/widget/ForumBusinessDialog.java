/*
 * Builds the forum business prompt from the shared CustomDialog.Builder flow. The Builder passes
 * dialog_forum_business to the base builder, and newDialog supplies a ForumBusinessDialog styled
 * with R.style.Dialog. create() only narrows the return type, so callers need no cast.
 */
package com.syroto.shengyihui.widget;

import android.content.Context;

import com.syroto.shengyihui.R;

/**
 * 发布动态次数用完时的开通官网提示框（布局 dialog_forum_business，ID同 CustomDialog）。
 */
public class ForumBusinessDialog extends CustomDialog {

    public ForumBusinessDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder extends CustomDialog.Builder {

        public Builder(Context context) {
            super(context, R.layout.dialog_forum_business);
        }

        /**
         * The base Builder calls this factory hook when building; returning this subclass is what
         * makes the cast in create() hold.
         */
        @Override
        protected CustomDialog newDialog(Context context) {
            return new ForumBusinessDialog(context, R.style.Dialog);
        }

        @Override
        public ForumBusinessDialog create() {
            return (ForumBusinessDialog) super.create();
        }
    }
}
