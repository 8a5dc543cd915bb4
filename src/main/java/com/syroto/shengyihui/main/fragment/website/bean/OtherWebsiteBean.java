package com.syroto.shengyihui.main.fragment.website.bean;

import java.util.List;

/**
 * Top-level response wrapper holding a status flag, a message and one DataBean payload. Until set,
 * status reads false and data and message read null.
 */
public class OtherWebsiteBean {

    /**
     * Stays null unless set, so callers must check it before reading any website field.
     */
    private DataBean data;
    private boolean status;
    private String message;

    /**
     * Boolean getter uses the "is" prefix while the others use "get".
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * One website record. Int fields read 0 when never set, so 0 cannot be told apart from an
     * absent value. Reference fields read null in the same case.
     */
    public static class DataBean {

        private String id;
        private int userId;
        private int versionType;
        private String websiteName;
        private int industryId;
        private int scaleId;
        private String logoUrl;
        private String companySynopsis;
        /**
         * Fields typed Object carry no structure in this class. Callers must check the runtime
         * type before casting.
         */
        private Object mainBusiness;
        private Object email;
        private Object companyAddress;
        private Object shareImgUrl;
        private String companyName;
        /**
         * Timestamps are kept as plain text and never parsed here. Any ordering or date arithmetic
         * has to parse them at the point of use.
         */
        private String createTime;
        private String homePage;
        private String updateTime;
        private String maturityTime;
        private int years;
        private String websiteUrl;
        private Object backgroundUrl;
        private Object enterpriseClient;
        private Object enterpriseBanner;
        private Object enterpriseCourse;
        private Object enterprisePhone;
        private Object enterpriseProduct;
        private Object enterprisePertificate;
        private Object image;
        private Object enterpriseDynamic;
        /**
         * The nested records may be null. Check them before reading their fields.
         */
        private EnterpriseOpenRecordBean enterpriseOpenRecord;
        private Object enterpriseAuth;
        private UserBean user;
        private Object codeBefore;
        private Object codeAfter;
        private int isApprove;
        private Object payType;
        private int websiteStatus;
        /**
         * Nothing here ties this list to industryId. It may be null or empty, so indexing into it
         * needs a size check first.
         */
        private List<IndustryBean> industry;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getVersionType() {
            return versionType;
        }

        public void setVersionType(int versionType) {
            this.versionType = versionType;
        }

        public String getWebsiteName() {
            return websiteName;
        }

        public void setWebsiteName(String websiteName) {
            this.websiteName = websiteName;
        }

        public int getIndustryId() {
            return industryId;
        }

        public void setIndustryId(int industryId) {
            this.industryId = industryId;
        }

        public int getScaleId() {
            return scaleId;
        }

        public void setScaleId(int scaleId) {
            this.scaleId = scaleId;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getCompanySynopsis() {
            return companySynopsis;
        }

        public void setCompanySynopsis(String companySynopsis) {
            this.companySynopsis = companySynopsis;
        }

        public Object getMainBusiness() {
            return mainBusiness;
        }

        public void setMainBusiness(Object mainBusiness) {
            this.mainBusiness = mainBusiness;
        }

        public Object getEmail() {
            return email;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public Object getCompanyAddress() {
            return companyAddress;
        }

        public void setCompanyAddress(Object companyAddress) {
            this.companyAddress = companyAddress;
        }

        public Object getShareImgUrl() {
            return shareImgUrl;
        }

        public void setShareImgUrl(Object shareImgUrl) {
            this.shareImgUrl = shareImgUrl;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getHomePage() {
            return homePage;
        }

        public void setHomePage(String homePage) {
            this.homePage = homePage;
        }

        public String getMaturityTime() {
            return maturityTime;
        }

        public void setMaturityTime(String maturityTime) {
            this.maturityTime = maturityTime;
        }

        public int getYears() {
            return years;
        }

        public void setYears(int years) {
            this.years = years;
        }

        public String getWebsiteUrl() {
            return websiteUrl;
        }

        public void setWebsiteUrl(String websiteUrl) {
            this.websiteUrl = websiteUrl;
        }

        public Object getBackgroundUrl() {
            return backgroundUrl;
        }

        public void setBackgroundUrl(Object backgroundUrl) {
            this.backgroundUrl = backgroundUrl;
        }

        public Object getEnterpriseClient() {
            return enterpriseClient;
        }

        public void setEnterpriseClient(Object enterpriseClient) {
            this.enterpriseClient = enterpriseClient;
        }

        public Object getEnterpriseBanner() {
            return enterpriseBanner;
        }

        public void setEnterpriseBanner(Object enterpriseBanner) {
            this.enterpriseBanner = enterpriseBanner;
        }

        public Object getEnterpriseCourse() {
            return enterpriseCourse;
        }

        public void setEnterpriseCourse(Object enterpriseCourse) {
            this.enterpriseCourse = enterpriseCourse;
        }

        public Object getEnterprisePhone() {
            return enterprisePhone;
        }

        public void setEnterprisePhone(Object enterprisePhone) {
            this.enterprisePhone = enterprisePhone;
        }

        public Object getEnterpriseProduct() {
            return enterpriseProduct;
        }

        public void setEnterpriseProduct(Object enterpriseProduct) {
            this.enterpriseProduct = enterpriseProduct;
        }

        public Object getEnterprisePertificate() {
            return enterprisePertificate;
        }

        public void setEnterprisePertificate(Object enterprisePertificate) {
            this.enterprisePertificate = enterprisePertificate;
        }

        public Object getImage() {
            return image;
        }

        public void setImage(Object image) {
            this.image = image;
        }

        public Object getEnterpriseDynamic() {
            return enterpriseDynamic;
        }

        public void setEnterpriseDynamic(Object enterpriseDynamic) {
            this.enterpriseDynamic = enterpriseDynamic;
        }

        public EnterpriseOpenRecordBean getEnterpriseOpenRecord() {
            return enterpriseOpenRecord;
        }

        public void setEnterpriseOpenRecord(EnterpriseOpenRecordBean enterpriseOpenRecord) {
            this.enterpriseOpenRecord = enterpriseOpenRecord;
        }

        public Object getEnterpriseAuth() {
            return enterpriseAuth;
        }

        public void setEnterpriseAuth(Object enterpriseAuth) {
            this.enterpriseAuth = enterpriseAuth;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public Object getCodeBefore() {
            return codeBefore;
        }

        public void setCodeBefore(Object codeBefore) {
            this.codeBefore = codeBefore;
        }

        public Object getCodeAfter() {
            return codeAfter;
        }

        public void setCodeAfter(Object codeAfter) {
            this.codeAfter = codeAfter;
        }

        public int getIsApprove() {
            return isApprove;
        }

        public void setIsApprove(int isApprove) {
            this.isApprove = isApprove;
        }

        public Object getPayType() {
            return payType;
        }

        public void setPayType(Object payType) {
            this.payType = payType;
        }

        public int getWebsiteStatus() {
            return websiteStatus;
        }

        public void setWebsiteStatus(int websiteStatus) {
            this.websiteStatus = websiteStatus;
        }

        /**
         * Returns the stored reference rather than a copy, so changes made through it also change
         * this bean.
         */
        public List<IndustryBean> getIndustry() {
            return industry;
        }

        public void setIndustry(List<IndustryBean> industry) {
            this.industry = industry;
        }

        /**
         * Payment record for the website. The amounts are Strings, so they must be parsed before
         * any arithmetic. Nothing here checks that actualPay matches originalPrice and discount.
         */
        public static class EnterpriseOpenRecordBean {

            private String id;
            /**
             * Ids in this record are Strings while DataBean.userId is an int. Compare these with
             * equals, never with ==.
             */
            private String websiteId;
            private int status;
            private String originalPrice;
            private String discount;
            private String actualPay;
            /**
             * Holds the same kind of int default as the outer record: 0 if never set.
             */
            private int codeUserId;
            private String createTime;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getWebsiteId() {
                return websiteId;
            }

            public void setWebsiteId(String websiteId) {
                this.websiteId = websiteId;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(String originalPrice) {
                this.originalPrice = originalPrice;
            }

            public String getDiscount() {
                return discount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public String getActualPay() {
                return actualPay;
            }

            public void setActualPay(String actualPay) {
                this.actualPay = actualPay;
            }

            public int getCodeUserId() {
                return codeUserId;
            }

            public void setCodeUserId(int codeUserId) {
                this.codeUserId = codeUserId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }

        /**
         * User attached to the website. Its userId and companyName are stored independently of
         * DataBean's own userId and companyName, and nothing keeps the two in agreement.
         */
        public static class UserBean {

            private int userId;
            private String userName;
            private String phone;
            private String companyName;
            private String iconUrl;
            private int companyId;
            private int coinAmount;
            /**
             * Kept as an int flag rather than a boolean. This class places no limit on its range.
             */
            private int isVip;
            private Object vipEndDate;
            /**
             * cash is text while coinAmount is an int, so the two cannot be combined without
             * parsing.
             */
            private String cash;
            private int contactType;

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public int getCompanyId() {
                return companyId;
            }

            public void setCompanyId(int companyId) {
                this.companyId = companyId;
            }

            public int getCoinAmount() {
                return coinAmount;
            }

            public void setCoinAmount(int coinAmount) {
                this.coinAmount = coinAmount;
            }

            public int getIsVip() {
                return isVip;
            }

            public void setIsVip(int isVip) {
                this.isVip = isVip;
            }

            public Object getVipEndDate() {
                return vipEndDate;
            }

            public void setVipEndDate(Object vipEndDate) {
                this.vipEndDate = vipEndDate;
            }

            public String getCash() {
                return cash;
            }

            public void setCash(String cash) {
                this.cash = cash;
            }

            public int getContactType() {
                return contactType;
            }

            public void setContactType(int contactType) {
                this.contactType = contactType;
            }
        }

        /**
         * Plain id and name pair. Its id is not checked against DataBean.industryId.
         */
        public static class IndustryBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
