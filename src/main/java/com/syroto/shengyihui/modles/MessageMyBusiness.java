/*
 * Carries four values, a fragment index, an order type, a message status and a position, each in a
 * public field with matching accessors. The two ints start at 0 and the two strings at null, so an
 * unset index or position cannot be told apart from a real 0.
 */
package com.syroto.shengyihui.modles;

public class MessageMyBusiness {

    public MessageMyBusiness() {
    }

    public int getFragmentIndex() {
        return fragmentIndex;
    }

    public void setFragmentIndex(int fragmentIndex) {
        this.fragmentIndex = fragmentIndex;
    }

    public int fragmentIndex;

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String ordertype;

    public String getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(String messageStatus) {
        this.messageStatus = messageStatus;
    }

    public String messageStatus;

    public int getMessagePosition() {
        return messagePosition;
    }

    public void setMessagePosition(int messagePosition) {
        this.messagePosition = messagePosition;
    }

    public int messagePosition;

}
