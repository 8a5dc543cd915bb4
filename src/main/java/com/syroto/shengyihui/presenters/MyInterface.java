/*
 * Reports a checked or unchecked state for the item at position.
 */
package com.syroto.shengyihui.presenters;

public interface MyInterface {
    void checkGroup(boolean ischeck, int position);
}
