/*
 * Models a company-profile response: a code, a message and a DataBean with the company's ids,
 * staff scale, name, synopsis, main business, e-mail, address, logo URL and a list of image
 * entries. All values are fixed in the constructors and no setters exist, so a changed value needs
 * a new object. Some getters are named differently from the fields they return.
 */
package com.syroto.shengyihui.modles;

import java.util.List;

public class CompanyData {
    private String code;
    private String msg;
    private DataBean data;

    public CompanyData(String code, String msg, DataBean data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * DataBean is a non-static inner class, so it can only be built through an existing
     * CompanyData instance.
     */
    public class DataBean {
        private int id;
        private int industryId;
        private int staffScale;
        private String companyName;
        private String companySynopsis;
        private String mainBusiness;
        private String e_mail;
        private String companyAddress;
        private List<Image> imageList;
        private String logoUrl;

        public DataBean(int id, int industryId, int staffScale, String companyName, String companySynopsis, String mainBusiness, String e_mail, String companyAddress, List<Image> imageList, String logoUrl) {
            this.id = id;
            this.industryId = industryId;
            this.staffScale = staffScale;
            this.companyName = companyName;
            this.companySynopsis = companySynopsis;
            this.mainBusiness = mainBusiness;
            this.e_mail = e_mail;
            this.companyAddress = companyAddress;
            // The list reference is kept as passed, with no copy, so later changes to that list
            // show through getImages, and a null list stays null.
            this.imageList = imageList;
            this.logoUrl = logoUrl;
        }

        public int getId() {
            return id;
        }

        public int getIndustryId() {
            return industryId;
        }

        /**
         * Returns staffScale under the name getScaleId.
         */
        public int getScaleId() {
            return staffScale;
        }

        public String getMainBusiness() {
            return mainBusiness;
        }

        public String getEmail() {
            return e_mail;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        /**
         * getProfile returns companySynopsis, just as getEmail above returns the e_mail field.
         */
        public String getProfile() {
            return companySynopsis;
        }

        public List<Image> getImages() {
            return imageList;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getCompanyName() {
            return companyName;
        }

        /**
         * Image is an inner class of the inner DataBean, so an Image needs a DataBean, which in
         * turn needs a CompanyData.
         */
        public class Image {
            private String imgUrl;

            public Image(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
