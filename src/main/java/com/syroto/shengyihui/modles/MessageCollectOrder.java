/*
 * Holds one public int position, starting at 0, reachable by the field or the accessors.
 */
package com.syroto.shengyihui.modles;

public class MessageCollectOrder {

    public MessageCollectOrder() {
    }

    public int getMessagePosition() {
        return messagePosition;
    }

    public void setMessagePosition(int messagePosition) {
        this.messagePosition = messagePosition;
    }

    public int messagePosition;


}
