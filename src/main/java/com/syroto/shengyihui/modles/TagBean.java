/*
 * Pairs a text string, null until set, with a tagBar flag that starts false; both are
 * package-private with public accessors.
 */
package com.syroto.shengyihui.modles;

public class TagBean {

    boolean tagBar = false;

    public boolean isTagBar() {
        return tagBar;
    }

    public void setTagBar(boolean tagBar) {
        this.tagBar = tagBar;
    }

    String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
