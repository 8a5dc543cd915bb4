package com.syroto.shengyihui.app.iterface;

/**
 * Told by a list adapter that its list has become empty (e.g. after the last row was deleted), so
 * the screen can show its empty view.
 */
public interface AdaperNodataListener {

    void nodataListener();
}
