/*
 * Models a phone-login response: a code, a message and a DataBean that is itself a
 * LoginBean.DataBean.UserBean. getUser builds a fresh UserBean and copies properties one by one
 * through the inherited getters and setters, so the caller gets a base-class object rather than
 * this subclass.
 */
package com.syroto.shengyihui.modles;

public class PhoneLoginBean {

    private String code;
    private DataBean data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * As a UserBean subclass, an instance already has every UserBean property; getUser exists to
     * turn it into a plain UserBean.
     */
    public static class DataBean extends LoginBean.DataBean.UserBean{

        public LoginBean.DataBean.UserBean getUser() {
            // A new object is made on each call, so two calls give two distinct objects, and
            // setting a field on the returned user does not change this DataBean.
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
            // Only the properties set above carry over; any other UserBean property keeps whatever
            // a new UserBean starts with. Unlike the copy in UserUpdateModel, this list carries
            // userIdentity and not detailAddress.
            user.setUserIdentity(getUserIdentity());
            return user;

        }



    }
}
