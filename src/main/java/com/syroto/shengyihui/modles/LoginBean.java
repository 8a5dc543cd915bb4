/*
 * Carries the signed-in user and writes the session to the preferences. A response fills
 * LoginBean, whose DataBean holds one UserBean with forty-one profile, account and flag fields;
 * saveLoginBean then copies nine of those into preference keys from MyContains, turning nulls into
 * empty strings through orEmpty. Every nested class implements Serializable, so the whole tree can
 * go through Java serialization, and any field type added to it must be Serializable too. setData
 * and the DataBean(UserBean) constructor let code build or replace the user held by a bean.
 */
package com.syroto.shengyihui.modles;

import android.content.Context;
import com.syroto.shengyihui.app.MyContains;
import com.syroto.shengyihui.utitls.SPUtils;
import java.io.Serializable;

/**
 * The signed-in user as the legacy login/register calls return it ({code, msg, data:{user}}); kept in DataKeeper under "loginmodel".
 */
public class LoginBean implements Serializable {

    private String code;
    private DataBean data;
    private String msg;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Keeps the session of the signed-in user in the preferences: the token that every request
     * sends (handed to InterceptorUtil at once), the IM token, the user id and the profile
     * fields that the screens read from the preferences. A missing value is stored as "".
     */
    public static void saveLoginBean(Context context, LoginBean bean) {
        // Returns without writing anything when any link from context down to user is null, so the
        // preferences keep whatever the previous session left; a response with no data takes this
        // path. The checks run left to right, which keeps getData().getUser() from being called on
        // a null.
        if (context == null || bean == null || bean.getData() == null || bean.getData().getUser() == null) {
            return;
        }
        DataBean.UserBean user = bean.getData().getUser();
        // Written before the interceptor call below; setToken receives only the context, not the
        // token, so the new token is stored by the time it runs.
        SPUtils.set(context, MyContains.TOKEN, orEmpty(user.getToken()));
        // the requests of the screens that do not call setToken themselves go as this user from now on
        com.syroto.shengyihui.httputils.InterceptorUtil.setToken(context);
        // The remaining writes do not depend on each other. Each key receives "" when its field is
        // null; for example a user with no iconurl gets an empty string under USER_ICON, so the
        // previous user's icon is not left in place.
        SPUtils.set(context, MyContains.IM_TOKEN, orEmpty(user.getImtoken()));
        SPUtils.set(context, MyContains.USER_ID, orEmpty(user.getUserid()));
        SPUtils.set(context, MyContains.USER_NAME, orEmpty(user.getUsername()));
        SPUtils.set(context, MyContains.USER_ICON, orEmpty(user.getIconurl()));
        SPUtils.set(context, MyContains.PHONE, orEmpty(user.getPhone()));
        SPUtils.set(context, MyContains.COMPANY, orEmpty(user.getCompanyname()));
        SPUtils.set(context, MyContains.COMPANY_ID, orEmpty(user.getCompanyid()));
        SPUtils.set(context, MyContains.USER_JOB, orEmpty(user.getJob()));
    }

    /**
     * Maps null to "" and passes every other value, including "", through unchanged; keeps the
     * null checks out of saveLoginBean.
     */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Wraps the user so the response nests as data:{user}; Serializable so a LoginBean can be
     * serialized together with its user.
     */
    public static class DataBean implements Serializable {

        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        /**
         * Needed because the one-argument constructor below removes the implicit no-argument one;
         * keeps new DataBean() available.
         */
        public DataBean() {
        }

        /**
         * With setData, lets code build a LoginBean around a user it already holds.
         */
        public DataBean(UserBean user) {
            this.user = user;
        }

        /**
         * Unlike the other beans, every field except openRedPacket has both a getter and a setter,
         * so code can patch a single field of the cached user.
         */
        public static class UserBean implements Serializable {

            private String address;
            private String amount;
            private String applyListCount;
            private String appopenid;
            private String badgeenddate;
            private String cash;
            private String cityId;
            private String coinamount;
            /**
             * companyid, companyname, iconurl, imtoken, job, phone, userid and username, together
             * with token, are the nine fields saveLoginBean copies to the preferences; the rest
             * live only in this object.
             */
            private String companyid;
            private String companyname;
            private String contactType;
            /**
             * cityId, countyId and provinceId are Strings here while JsonBean keeps province, city
             * and county ids as ints, so matching a user against the address table needs a
             * conversion.
             */
            private String countyId;
            private String detailAddress;
            private String email;
            private String iconurl;
            private String imtoken;
            private String industryid;
            private String industryname;
            private String isFreeze;
            /**
             * An Integer, not int, so it stays null when the input has no such value; unboxing it
             * straight into an int throws NullPointerException in that case.
             */
            private Integer isPerfect;
            private String isbadge;
            private String isem;
            private String isvip;
            private String job;
            private String jsopenid;
            /**
             * A primitive, so it reads false until the input or setOpenRedPacket sets it, and
             * unlike isPerfect it never holds null.
             */
            private boolean openRedPacket;
            private String phone;
            private String platform;
            private String provinceId;
            /**
             * A nested object, null when absent, so check getRedPacket() before calling getRpId()
             * on it.
             */
            private RedPacketBean redPacket;
            private String service_phone;
            private String sex;
            private String token;
            private String unionid;
            private String userIdentity;
            private String userid;
            private String userlevel;
            private String username;
            private String userpwd;
            private String validcash;
            private String vipenddate;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getApplyListCount() {
                return applyListCount;
            }

            public void setApplyListCount(String applyListCount) {
                this.applyListCount = applyListCount;
            }

            public String getAppopenid() {
                return appopenid;
            }

            public void setAppopenid(String appopenid) {
                this.appopenid = appopenid;
            }

            public String getBadgeenddate() {
                return badgeenddate;
            }

            public void setBadgeenddate(String badgeenddate) {
                this.badgeenddate = badgeenddate;
            }

            public String getCash() {
                return cash;
            }

            public void setCash(String cash) {
                this.cash = cash;
            }

            public String getCityId() {
                return cityId;
            }

            public void setCityId(String cityId) {
                this.cityId = cityId;
            }

            public String getCoinamount() {
                return coinamount;
            }

            public void setCoinamount(String coinamount) {
                this.coinamount = coinamount;
            }

            public String getCompanyid() {
                return companyid;
            }

            public void setCompanyid(String companyid) {
                this.companyid = companyid;
            }

            public String getCompanyname() {
                return companyname;
            }

            public void setCompanyname(String companyname) {
                this.companyname = companyname;
            }

            public String getContactType() {
                return contactType;
            }

            public void setContactType(String contactType) {
                this.contactType = contactType;
            }

            public String getCountyId() {
                return countyId;
            }

            public void setCountyId(String countyId) {
                this.countyId = countyId;
            }

            public String getDetailAddress() {
                return detailAddress;
            }

            public void setDetailAddress(String detailAddress) {
                this.detailAddress = detailAddress;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getIconurl() {
                return iconurl;
            }

            public void setIconurl(String iconurl) {
                this.iconurl = iconurl;
            }

            public String getImtoken() {
                return imtoken;
            }

            public void setImtoken(String imtoken) {
                this.imtoken = imtoken;
            }

            public String getIndustryid() {
                return industryid;
            }

            public void setIndustryid(String industryid) {
                this.industryid = industryid;
            }

            public String getIndustryname() {
                return industryname;
            }

            public void setIndustryname(String industryname) {
                this.industryname = industryname;
            }

            public String getIsFreeze() {
                return isFreeze;
            }

            public void setIsFreeze(String isFreeze) {
                this.isFreeze = isFreeze;
            }

            public Integer getIsPerfect() {
                return isPerfect;
            }

            public void setIsPerfect(Integer isPerfect) {
                this.isPerfect = isPerfect;
            }

            public String getIsbadge() {
                return isbadge;
            }

            public void setIsbadge(String isbadge) {
                this.isbadge = isbadge;
            }

            public String getIsem() {
                return isem;
            }

            public void setIsem(String isem) {
                this.isem = isem;
            }

            public String getIsvip() {
                return isvip;
            }

            public void setIsvip(String isvip) {
                this.isvip = isvip;
            }

            public String getJob() {
                return job;
            }

            public void setJob(String job) {
                this.job = job;
            }

            public String getJsopenid() {
                return jsopenid;
            }

            public void setJsopenid(String jsopenid) {
                this.jsopenid = jsopenid;
            }

            public void setOpenRedPacket(boolean openRedPacket) {
                this.openRedPacket = openRedPacket;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getPlatform() {
                return platform;
            }

            public void setPlatform(String platform) {
                this.platform = platform;
            }

            public String getProvinceId() {
                return provinceId;
            }

            public void setProvinceId(String provinceId) {
                this.provinceId = provinceId;
            }

            public RedPacketBean getRedPacket() {
                return redPacket;
            }

            public void setRedPacket(RedPacketBean redPacket) {
                this.redPacket = redPacket;
            }

            public String getService_phone() {
                return service_phone;
            }

            public void setService_phone(String service_phone) {
                this.service_phone = service_phone;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getToken() {
                return token;
            }

            /**
             * Sets only this field; unlike InterceptorUtil.setToken it touches no preferences, so
             * the stored token changes only when saveLoginBean runs again with this bean.
             */
            public void setToken(String token) {
                this.token = token;
            }

            public String getUnionid() {
                return unionid;
            }

            public void setUnionid(String unionid) {
                this.unionid = unionid;
            }

            public String getUserIdentity() {
                return userIdentity;
            }

            public void setUserIdentity(String userIdentity) {
                this.userIdentity = userIdentity;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getUserlevel() {
                return userlevel;
            }

            public void setUserlevel(String userlevel) {
                this.userlevel = userlevel;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getUserpwd() {
                return userpwd;
            }

            public void setUserpwd(String userpwd) {
                this.userpwd = userpwd;
            }

            public String getValidcash() {
                return validcash;
            }

            public void setValidcash(String validcash) {
                this.validcash = validcash;
            }

            public String getVipenddate() {
                return vipenddate;
            }

            public void setVipenddate(String vipenddate) {
                this.vipenddate = vipenddate;
            }

            /**
             * Must stay Serializable because UserBean holds one as a field; otherwise serializing
             * a user with a non-null redPacket throws NotSerializableException.
             */
            public static class RedPacketBean implements Serializable {

                /**
                 * An Integer, so null when the packet carries no id.
                 */
                private Integer rpId;

                public Integer getRpId() {
                    return rpId;
                }
            }
        }
    }
}
