/*
 * Single-method callback that receives the clicked item's position.
 */
package com.syroto.shengyihui.redpacket.listener;

public interface ISpanClick {
    void onClick(int position);
}
