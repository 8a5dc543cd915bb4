/*
 * Holds one website's whole profile in DataBean: company text fields, website state fields and one
 * list per content section. Several sections share the shape of a description plus an image list,
 * yet each declares its own ImageBean, so their lists have distinct types and cannot be assigned
 * to one another. The staff list reuses AptitudeListBean.DataBean, and the supply list reuses a
 * bean from the home package. Every nested type declared here is Serializable. Serializing a
 * profile whose enterpriseSupplyList is non-null also needs that outside type to be Serializable.
 */
package com.syroto.shengyihui.main.fragment.website.bean;

import com.syroto.shengyihui.main.fragment.home.bean.HomeGyBean;
import java.io.Serializable;
import java.util.List;

public class SiteListBean {

    /**
     * Declares no fields of its own; it only encloses DataBean.
     */
    public static class DataBeanX {

        /**
         * All fields are private with getters only; object and String fields stay null, and int
         * fields stay 0, when not set.
         */
        public static class DataBean implements Serializable {

            private String companyAddress;
            private String companyName;
            private String companySynopsis;
            private String email;
            /**
             * Entries carry an id, a link URL and images with an imgId besides the description,
             * and those images are the same ImageBean type that AptitudeDetailAdapter takes.
             */
            private List<AptitudeListBean.DataBean> employeeStyle;
            private List<EnterpriseBannerBean> enterpriseBanner;
            private List<EnterpriseClientBean> enterpriseClient;
            private List<EnterpriseCourseBean> enterpriseCourse;
            private List<EnterpriseDynamicBean> enterpriseDynamic;
            private List<EnterprisePertificateBean> enterprisePertificate;
            /**
             * The element type comes from the home package, so its fields are defined there, not
             * here.
             */
            private List<HomeGyBean.DataBeanX.DataBean> enterpriseSupplyList;
            private String homePage;
            private String id;
            /**
             * Images of the website itself, whose elements carry an imgId next to the URL, which
             * the section image types do not.
             */
            private List<ImageBeanXXXX> image;
            /**
             * Industry appears twice, as the numeric industryId below and as this list of named
             * entries, and each is read separately.
             */
            private List<IndustryBean> industry;
            private int industryId;
            /**
             * isApprove is a String while isGoodSupplier is an int, so the two flags are compared
             * in different ways; neither value is decoded here.
             */
            private String isApprove;
            private int isGoodSupplier;
            private String logoUrl;
            /**
             * Kept as text and not parsed here.
             */
            private String maturityTime;
            private int scaleId;
            private String versionType;
            private String websiteName;
            /**
             * An int, so when not set it reads 0, which cannot be told apart from a status of 0.
             */
            private int websiteStatus;
            /**
             * websiteUrl, homePage and logoUrl are plain strings that are neither checked nor
             * parsed here.
             */
            private String websiteUrl;

            public String getCompanyAddress() {
                return companyAddress;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getCompanySynopsis() {
                return companySynopsis;
            }

            public String getEmail() {
                return email;
            }

            public List<AptitudeListBean.DataBean> getEmployeeStyle() {
                return employeeStyle;
            }

            public List<EnterpriseBannerBean> getEnterpriseBanner() {
                return enterpriseBanner;
            }

            public List<EnterpriseClientBean> getEnterpriseClient() {
                return enterpriseClient;
            }

            public List<EnterpriseCourseBean> getEnterpriseCourse() {
                return enterpriseCourse;
            }

            public List<EnterpriseDynamicBean> getEnterpriseDynamic() {
                return enterpriseDynamic;
            }

            public List<EnterprisePertificateBean> getEnterprisePertificate() {
                return enterprisePertificate;
            }

            public List<HomeGyBean.DataBeanX.DataBean> getEnterpriseSupplyList() {
                return enterpriseSupplyList;
            }

            public String getHomePage() {
                return homePage;
            }

            public String getId() {
                return id;
            }

            public List<ImageBeanXXXX> getImage() {
                return image;
            }

            public List<IndustryBean> getIndustry() {
                return industry;
            }

            public int getIndustryId() {
                return industryId;
            }

            public String getIsApprove() {
                return isApprove;
            }

            public int getIsGoodSupplier() {
                return isGoodSupplier;
            }

            public String getLogoUrl() {
                return logoUrl;
            }

            public String getMaturityTime() {
                return maturityTime;
            }

            public int getScaleId() {
                return scaleId;
            }

            public String getVersionType() {
                return versionType;
            }

            public String getWebsiteName() {
                return websiteName;
            }

            public int getWebsiteStatus() {
                return websiteStatus;
            }

            public String getWebsiteUrl() {
                return websiteUrl;
            }

            /**
             * Banner entry made of a description, a link URL and its own list of images that carry
             * only a URL.
             */
            public static class EnterpriseBannerBean implements Serializable {

                private String describe;
                private List<ImageBean> image;
                private String url;

                public String getDescribe() {
                    return describe;
                }

                public List<ImageBean> getImage() {
                    return image;
                }

                public String getUrl() {
                    return url;
                }

                /**
                 * Has the same shape as the other section image types but is a separate class, so
                 * a list of one cannot stand in for a list of another.
                 */
                public static class ImageBean implements Serializable {

                    private String imgurl;

                    public String getImgurl() {
                        return imgurl;
                    }
                }
            }

            /**
             * Client entry made of a description and images, with no id or link.
             */
            public static class EnterpriseClientBean implements Serializable {

                private List<ImageBean> image;
                private String describe;

                public String getDescribe() {
                    return describe;
                }

                public List<ImageBean> getImage() {
                    return image;
                }

                public static class ImageBean implements Serializable {

                    private String imgurl;

                    public String getImgurl() {
                        return imgurl;
                    }
                }
            }

            /**
             * Course entry made of a date node and a description, both text; it has the same
             * fields as HistoryListBean.DataBean except the id.
             */
            public static class EnterpriseCourseBean implements Serializable {

                private String dateNode;
                private String describe;

                public String getDateNode() {
                    return dateNode;
                }

                public String getDescribe() {
                    return describe;
                }
            }

            /**
             * Dynamic entry made of content, creation time and image URLs; it differs from
             * DynamicBean's entries by having no id and by being Serializable.
             */
            public static class EnterpriseDynamicBean implements Serializable {

                private String content;
                private String createTime;
                private List<ImageBean> image;

                public String getContent() {
                    return content;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public List<ImageBean> getImage() {
                    return image;
                }

                public static class ImageBean implements Serializable {

                    private String imgurl;

                    public String getImgurl() {
                        return imgurl;
                    }
                }
            }

            /**
             * Entry for the enterprisePertificate section; apart from employeeStyle's entries, it
             * is the only section type declared here that carries an id.
             */
            public static class EnterprisePertificateBean implements Serializable {

                private String id;

                public String getId() {
                    return id;
                }

                private String describe;
                private List<ImageBean> image;

                public String getDescribe() {
                    return describe;
                }

                public List<ImageBean> getImage() {
                    return image;
                }

                public static class ImageBean implements Serializable {

                    private String imgurl;

                    public String getImgurl() {
                        return imgurl;
                    }
                }
            }

            /**
             * Image of the website itself, carrying an imgId as well as the URL, the same two
             * fields as AptitudeListBean's ImageBean.
             */
            public static class ImageBeanXXXX implements Serializable {

                private String imgId;
                private String imgurl;

                public String getImgId() {
                    return imgId;
                }

                public String getImgurl() {
                    return imgurl;
                }
            }

            /**
             * Industry entry holding only a name.
             */
            public static class IndustryBean implements Serializable {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
