/*
 * Response model for an icon upload; Data returns the image address in iconurl.
 */
package com.syroto.shengyihui.redpacket.model;

import com.syroto.shengyihui.redpacket.retrofit.ApiModel;

public class UploadIconModel extends ApiModel<UploadIconModel.Data> {
    public Data data;


    public static class Data {
        public String iconurl;
    }
}
