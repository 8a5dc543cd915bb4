/*
 * Plain value holders: each nested class copies its constructor arguments into public, mutable
 * fields and adds no behavior of its own.
 */
package com.syroto.shengyihui.redpacket.event;

import com.syroto.shengyihui.redpacket.model.RedPacketModel;

public class SyhEvent {

    public static class UpdateCash{
        /**
         * The cash amount is kept as text, not as a number.
         */
        public String cash;

        public UpdateCash(String cash) {
            this.cash = cash;
        }
    }

    public static class OpenRedpack{
        /**
         * Pairs one red packet bean from RedPacketModel with an int position.
         */
        public RedPacketModel.Data.RedPacketsBean mRedPacketsBean;
        public int position;

        public OpenRedpack(RedPacketModel.Data.RedPacketsBean mRedPacketsBean,int position) {
            this.position = position;
            this.mRedPacketsBean = mRedPacketsBean;
        }
    }

    public static class UpdateRedpackList{
        public int position;

        public UpdateRedpackList(int position) {
            this.position = position;
        }
    }

    public static class UpdateLoginModel{

       /**
        * This is a String, matching the type of UserCheckModel.Data.isUserCheck.
        */
       public String isUserCheck;

       public UpdateLoginModel(String isUserCheck){
           this.isUserCheck = isUserCheck;
       }

    }
}
