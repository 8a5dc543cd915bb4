package com.syroto.shengyihui.app.iterface;

/**
 * Called by the older list adapters when their last item has been removed, so that the screen can
 * show its empty state.
 */
public interface AdaperNodataListener {

    void nodataListener();
}
