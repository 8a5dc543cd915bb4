/*
 * Holds one nested supply-chain list response as plain getter/setter objects with no logic of
 * their own. The outer object carries a message and a status flag and wraps a DataBeanXX. That
 * wrapper adds an isExist flag and wraps a DataBeanX page, which holds four paging counters and
 * the list of DataBean entries. Each entry in turn holds a list of IndustryBean tags. The two list
 * adapters in this package read only the DataBean list and the fields of its entries, so the
 * envelope and page values are left to whoever receives the response.
 */
package com.syroto.shengyihui.main.fragment.home.supplychain.Bean;

import java.util.List;

/**
 * Top of the response; object fields default to null, so data stays null until set, and callers
 * walk data, then data, then data before they reach the entry list.
 */
public class SupplyChainBean {
    private String message;
    private boolean status;
    private DataBeanXX data;

    public String getMessage() {
        return message;
    }

    public boolean isStatus() {
        return status;
    }

    public DataBeanXX getData() {
        return data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setData(DataBeanXX data) {
        this.data = data;
    }

    /**
     * Middle wrapper between the envelope and the page; its only own value is isExist, kept beside
     * the page in data.
     */
    public static class DataBeanXX {
        private DataBeanX data;
        /**
         * Read through isIsExist; the adapters in this package never check it before binding a
         * list.
         */
        private boolean isExist;

        public DataBeanX getData() {
            return data;
        }

        public boolean isIsExist() {
            return isExist;
        }

        public void setData(DataBeanX data) {
            this.data = data;
        }

        public void setIsExist(boolean isExist) {
            this.isExist = isExist;
        }

        /**
         * One page of results: four int counters plus the entry list, with the ints at 0 until a
         * setter runs.
         */
        public static class DataBeanX {
            /**
             * The adapters in this package read none of these four counters, only the data list
             * below.
             */
            private int startPage;
            private int total;
            private int countPage;
            private int totalCount;
            /**
             * Both adapters need this list to be non-null: MySupplyChainAdapter keeps the list it
             * is given by reference and SupplyChainAdapter copies it with addAll.
             */
            private List<DataBean> data;

            public int getStartPage() {
                return startPage;
            }

            public int getTotal() {
                return total;
            }

            public int getCountPage() {
                return countPage;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public List<DataBean> getData() {
                return data;
            }

            public void setStartPage(int startPage) {
                this.startPage = startPage;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public void setCountPage(int countPage) {
                this.countPage = countPage;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            /**
             * One supply entry as shown in a list row; the int ids default to 0, and both adapters
             * treat a province id of 0 or less as nationwide and show 全国.
             */
            public static class DataBean {
                private String productName;
                private int id;
                /**
                 * MySupplyChainAdapter passes this text to DateUtils.formatData with a
                 * year-month-day pattern.
                 */
                private String createTime;
                /**
                 * Kept as text; MySupplyChainAdapter shows it followed by 个月, while
                 * SupplyChainAdapter shows it unchanged.
                 */
                private String accountPeriod;
                private String phone;
                /**
                 * AddressUtil turns these ids into names; MySupplyChainAdapter appends city and
                 * area names only when their ids are above 0, while SupplyChainAdapter uses the
                 * province alone.
                 */
                private int provinceId;
                private int cityId;
                private int areaId;
                /**
                 * Typed as Object so any value fits; nothing in this package reads it, nor
                 * qualification below.
                 */
                private Object claim;
                private String unit;
                private int companyId;
                private Object qualification;
                /**
                 * Review state, spelled stauts in every accessor; MySupplyChainAdapter maps 1 to
                 * 审核中, 2 to 审核通过, 3 to 审核失败, 4 to 已取消 and 5 to 已下架, and shows the edit button only
                 * for 3 to 5.
                 */
                private int stauts;
                private String companyName;
                private String productionCapacity;
                private int industryId;
                private String image;
                private String area;
                private String city;
                private String province;
                /**
                 * SupplyChainAdapter shows the name of the first element only, so it needs a
                 * non-null list with at least one item; industryId is read by neither adapter.
                 */
                private List<IndustryBean> industry;

                public String getProductName() {
                    return productName;
                }

                public int getId() {
                    return id;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getAccountPeriod() {
                    return accountPeriod;
                }

                public String getPhone() {
                    return phone;
                }

                public int getProvinceId() {
                    return provinceId;
                }

                public int getCityId() {
                    return cityId;
                }

                public int getAreaId() {
                    return areaId;
                }

                public Object getClaim() {
                    return claim;
                }

                public String getUnit() {
                    return unit;
                }

                public int getCompanyId() {
                    return companyId;
                }

                public Object getQualification() {
                    return qualification;
                }

                public int getStauts() {
                    return stauts;
                }

                public String getCompanyName() {
                    return companyName;
                }

                public String getProductionCapacity() {
                    return productionCapacity;
                }

                public int getIndustryId() {
                    return industryId;
                }

                public String getImage() {
                    return image;
                }

                public String getArea() {
                    return area;
                }

                public String getCity() {
                    return city;
                }

                public String getProvince() {
                    return province;
                }

                public List<IndustryBean> getIndustry() {
                    return industry;
                }

                public void setProductName(String productName) {
                    this.productName = productName;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public void setAccountPeriod(String accountPeriod) {
                    this.accountPeriod = accountPeriod;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public void setProvinceId(int provinceId) {
                    this.provinceId = provinceId;
                }

                public void setCityId(int cityId) {
                    this.cityId = cityId;
                }

                public void setAreaId(int areaId) {
                    this.areaId = areaId;
                }

                public void setClaim(Object claim) {
                    this.claim = claim;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }

                public void setCompanyId(int companyId) {
                    this.companyId = companyId;
                }

                public void setQualification(Object qualification) {
                    this.qualification = qualification;
                }

                public void setStauts(int stauts) {
                    this.stauts = stauts;
                }

                public void setCompanyName(String companyName) {
                    this.companyName = companyName;
                }

                public void setProductionCapacity(String productionCapacity) {
                    this.productionCapacity = productionCapacity;
                }

                public void setIndustryId(int industryId) {
                    this.industryId = industryId;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public void setArea(String area) {
                    this.area = area;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public void setProvince(String province) {
                    this.province = province;
                }

                public void setIndustry(List<IndustryBean> industry) {
                    this.industry = industry;
                }

                /**
                 * Id and name of one industry tag; the adapters display only the name.
                 */
                public static class IndustryBean {
                    private String name;
                    private int id;

                    public String getName() {
                        return name;
                    }

                    public int getId() {
                        return id;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }
                }
            }
        }
    }
}
