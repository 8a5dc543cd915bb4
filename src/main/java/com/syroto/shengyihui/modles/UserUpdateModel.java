/*
 * Types a user-update response as an ApiModel whose payload is DataBean, a Serializable subclass
 * of LoginBean.DataBean.UserBean. getUser turns that payload into a plain UserBean by creating a
 * new one and copying properties across with the inherited getters and setters.
 */
package com.syroto.shengyihui.modles;

import com.syroto.shengyihui.redpacket.retrofit.ApiModel;

import java.io.Serializable;

public class UserUpdateModel extends ApiModel<UserUpdateModel.DataBean> {

    /**
     * Java serialization writes fields declared in UserBean only if UserBean is itself
     * Serializable; otherwise they are rebuilt by its no-arg constructor when the object is read
     * back.
     */
    public static class DataBean extends LoginBean.DataBean.UserBean implements Serializable {

        public LoginBean.DataBean.UserBean getUser() {
            // Each call returns a new object filled field by field, so a property added to
            // UserBean stays at its starting value in the result unless a line for it is added
            // here.
            LoginBean.DataBean.UserBean user = new LoginBean.DataBean.UserBean();
            user.setCash(getCash());
            user.setIsPerfect(getIsPerfect());
            user.setAmount(getAmount());
            user.setPlatform(getPlatform());
            user.setUserlevel(getUserlevel());
            user.setUserpwd(getUserpwd());
            user.setValidcash(getValidcash());
            user.setUserid(getUserid());
            user.setIsFreeze(getIsFreeze());
            user.setApplyListCount(getApplyListCount());
            user.setProvinceId(getProvinceId());
            user.setCityId(getCityId());
            user.setCountyId(getCountyId());
            user.setContactType(getContactType());
            user.setIndustryid(getIndustryid());
            user.setCompanyid(getCompanyid());
            user.setCoinamount(getCoinamount());
            user.setIsbadge(getIsbadge());
            user.setIsvip(getIsvip());
            user.setIsem(getIsem());
            user.setUsername(getUsername());
            user.setIndustryname(getIndustryname());
            user.setAddress(getAddress());
            user.setToken(getToken());
            user.setImtoken(getImtoken());
            user.setPhone(getPhone());
            user.setJob(getJob());
            user.setSex(getSex());
            user.setIconurl(getIconurl());
            user.setEmail(getEmail());
            user.setCompanyname(getCompanyname());
            user.setJsopenid(getJsopenid());
            user.setAppopenid(getAppopenid());
            user.setUnionid(getUnionid());
            user.setService_phone(getService_phone());
            user.setBadgeenddate(getBadgeenddate());
            user.setVipenddate(getVipenddate());
            user.setRedPacket(getRedPacket());
            // detailAddress is copied here, while userIdentity is not, so the result leaves
            // userIdentity at its starting value.
            user.setDetailAddress(getDetailAddress());
            return user;
        }
    }
}
