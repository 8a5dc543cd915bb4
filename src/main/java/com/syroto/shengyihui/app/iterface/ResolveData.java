package com.syroto.shengyihui.app.iterface;

/**
 * Callback of the legacy request helpers in GlobalApplication (initdata, initdatas, getdata,
 * postdata). Both methods run on the main thread with the tag the request was made with.
 */
public interface ResolveData {

    /**
     * The reply body as text; the caller parses it.
     */
    void resolve(String data, int tag);

    /**
     * The request failed before a reply arrived (no network, timeout, server error).
     */
    void updata(int tag);
}
