/*
 * Holds a server reply as plain Java fields: a boolean status flag, a message, a string code and a
 * nested DataBean with one company's details. Every member is a bare getter or setter with no
 * checks, defaults or conversions, so whatever the caller or a deserializer stores is exactly what
 * later reads return. Unset object fields read as null, unset int fields as 0 and the unset flag
 * as false.
 */
package com.syroto.shengyihui.main.fragment.supply.bean;

public class PerfectCompanyBean {
    /**
     * Defaults to false, so a reply that never sets it reads the same as one that reports false.
     */
    private boolean status;
    /**
     * Null until set, so a chain such as getData().getId() needs a null check on the first step.
     */
    private DataBean data;
    private String message;
    /**
     * Kept as text, so comparing codes needs string equality rather than a numeric test.
     */
    private String code;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Company record nested in the reply. Most fields are typed Object, so no shape is fixed for
     * them: a reader gets back the exact reference that was stored and must cast it or call
     * String.valueOf before using it as text or a number.
     */
    public static class DataBean {
        /**
         * Typed Object rather than String, so loading it as an image address needs a cast or
         * String.valueOf, and String.valueOf on an unset value gives the text "null".
         */
        private Object logoUrl;
        private Object busRange;
        /**
         * A separate String field from companyType further down, which is typed Object; the two
         * are never linked, so setting one leaves the other unchanged.
         */
        private String companyTypes;
        private Object englishName;
        private Object regStatus;
        /**
         * One of the few fields typed String, so callers can use it directly without a cast.
         */
        private String id;
        private String name;
        private Object business;
        private Object info;
        private Object govNo;
        private Object corporate;
        private Object licenseUrl;
        private Object cardUrl;
        private Object contactPhone;
        private Object industryId;
        private Object contact;
        private Object address;
        /**
         * An int status, separate from the outer boolean status. It reads 0 when never set, so 0
         * cannot be told apart from a missing value.
         */
        private int status;
        /**
         * Both timestamps are kept as raw strings; nothing here parses or checks their format.
         */
        private String createTime;
        private String updateTime;
        private Object foundDate;
        private Object annualOutput;
        private Object staff;
        private Object regMoney;
        private Object tel;
        private Object email;
        private Object businessNo;
        private Object orgCode;
        private Object creditCode;
        /**
         * Object-typed counterpart of companyTypes; see the note on that field.
         */
        private Object companyType;
        private Object taxpayer;
        private Object startDate;
        private Object endDate;
        private Object checkDate;
        private Object regDepartment;
        /**
         * The name ends in an uppercase "ID", and its getter and setter keep that spelling, so any
         * code that matches on the name must use it exactly.
         */
        private String qualificationRequireID;
        /**
         * This field and companyScale are primitive ints, so they read 0 when never set, unlike
         * the Object fields, which read null.
         */
        private int annualCapacity;
        private int companyScale;


        /**
         * Returns the stored reference unchanged; callers decide how to interpret it.
         */
        public Object getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(Object logoUrl) {
            this.logoUrl = logoUrl;
        }
        public Object getBusRange() {
            return busRange;
        }

        public void setBusRange(Object busRange) {
            this.busRange = busRange;
        }


        public String getCompanyTypes() {
            return companyTypes;
        }

        public void setCompanyTypes(String companyTypes) {
            this.companyTypes = companyTypes;
        }

        public Object getEnglishName() {
            return englishName;
        }

        public void setEnglishName(Object englishName) {
            this.englishName = englishName;
        }

        public Object getRegStatus() {
            return regStatus;
        }

        public void setRegStatus(Object regStatus) {
            this.regStatus = regStatus;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object getBusiness() {
            return business;
        }

        public void setBusiness(Object business) {
            this.business = business;
        }

        public Object getInfo() {
            return info;
        }

        public void setInfo(Object info) {
            this.info = info;
        }

        public Object getGovNo() {
            return govNo;
        }

        public void setGovNo(Object govNo) {
            this.govNo = govNo;
        }

        public Object getCorporate() {
            return corporate;
        }

        public void setCorporate(Object corporate) {
            this.corporate = corporate;
        }

        public Object getLicenseUrl() {
            return licenseUrl;
        }

        public void setLicenseUrl(Object licenseUrl) {
            this.licenseUrl = licenseUrl;
        }

        public Object getCardUrl() {
            return cardUrl;
        }

        public void setCardUrl(Object cardUrl) {
            this.cardUrl = cardUrl;
        }

        public Object getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(Object contactPhone) {
            this.contactPhone = contactPhone;
        }

        public Object getIndustryId() {
            return industryId;
        }

        public void setIndustryId(Object industryId) {
            this.industryId = industryId;
        }

        public Object getContact() {
            return contact;
        }

        public void setContact(Object contact) {
            this.contact = contact;
        }

        public Object getAddress() {
            return address;
        }

        public void setAddress(Object address) {
            this.address = address;
        }

        /**
         * Returns the inner int status, not the outer reply's boolean isStatus.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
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

        public Object getFoundDate() {
            return foundDate;
        }

        public void setFoundDate(Object foundDate) {
            this.foundDate = foundDate;
        }

        public Object getAnnualOutput() {
            return annualOutput;
        }

        public void setAnnualOutput(Object annualOutput) {
            this.annualOutput = annualOutput;
        }

        public Object getStaff() {
            return staff;
        }

        public void setStaff(Object staff) {
            this.staff = staff;
        }

        public Object getRegMoney() {
            return regMoney;
        }

        public void setRegMoney(Object regMoney) {
            this.regMoney = regMoney;
        }

        public Object getTel() {
            return tel;
        }

        public void setTel(Object tel) {
            this.tel = tel;
        }

        public Object getEmail() {
            return email;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public Object getBusinessNo() {
            return businessNo;
        }

        public void setBusinessNo(Object businessNo) {
            this.businessNo = businessNo;
        }

        public Object getOrgCode() {
            return orgCode;
        }

        public void setOrgCode(Object orgCode) {
            this.orgCode = orgCode;
        }

        public Object getCreditCode() {
            return creditCode;
        }

        public void setCreditCode(Object creditCode) {
            this.creditCode = creditCode;
        }

        public Object getCompanyType() {
            return companyType;
        }

        public void setCompanyType(Object companyType) {
            this.companyType = companyType;
        }

        public Object getTaxpayer() {
            return taxpayer;
        }

        public void setTaxpayer(Object taxpayer) {
            this.taxpayer = taxpayer;
        }

        public Object getStartDate() {
            return startDate;
        }

        public void setStartDate(Object startDate) {
            this.startDate = startDate;
        }

        public Object getEndDate() {
            return endDate;
        }

        public void setEndDate(Object endDate) {
            this.endDate = endDate;
        }

        public Object getCheckDate() {
            return checkDate;
        }

        public void setCheckDate(Object checkDate) {
            this.checkDate = checkDate;
        }

        public Object getRegDepartment() {
            return regDepartment;
        }

        public void setRegDepartment(Object regDepartment) {
            this.regDepartment = regDepartment;
        }

        /**
         * Plain accessor pair that keeps the field's uppercase "ID" spelling.
         */
        public String getQualificationRequireID() {
            return qualificationRequireID;
        }

        public void setQualificationRequireID(String qualificationRequireID) {
            this.qualificationRequireID = qualificationRequireID;
        }

        /**
         * Returns 0 if nothing was ever stored.
         */
        public int getAnnualCapacity() {
            return annualCapacity;
        }

        public void setAnnualCapacity(int annualCapacity) {
            this.annualCapacity = annualCapacity;
        }

        public int getCompanyScale() {
            return companyScale;
        }

        public void setCompanyScale(int companyScale) {
            this.companyScale = companyScale;
        }
    }
}
