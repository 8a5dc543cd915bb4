package com.syroto.shengyihui.modles;

/**
 * EventBus event posted when a switch changes: a message naming the change and the new checked state.
 */
public class MessageEvent {

    private boolean check;
    private String message;

    public boolean isCheck() {
        return check;
    }

    public MessageEvent(String message, boolean check) {
        this.message = message;
        this.check = check;
    }
}
