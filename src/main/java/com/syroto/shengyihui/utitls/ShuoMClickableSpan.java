/*
 * A clickable text span that draws in the app_title colour without an underline. Each click is
 * forwarded to an optional Smonclick listener together with the position and tag the caller set
 * beforehand; with no listener, a click does nothing.
 */
package com.syroto.shengyihui.utitls;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.syroto.shengyihui.R;

public class ShuoMClickableSpan extends ClickableSpan {
    private String string;
    Smonclick smonclick;
    Context context;
    int color;
    int  position=0;

    int tag=0;

    public ShuoMClickableSpan(String string, Context context) {
        this.string = string;
        this.context = context;
        // The colour is resolved once at construction; setColor replaces it for later draw passes.
        color = context.getResources().getColor(R.color.app_title);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
    // position and tag both default to 0, so callers that need to tell several spans apart must
    // set them before the span is clicked.
    if(smonclick!=null){
        smonclick.monclick(position,tag);
    }
    }
    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public Smonclick getSmonclick() {
        return smonclick;
    }

    public void setSmonclick(Smonclick smonclick) {
        this.smonclick = smonclick;
    }

    public interface Smonclick{
        void  monclick(int position, int tag);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }


}
