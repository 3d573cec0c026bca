/*
 * Carries a response listing a delivery type and its signing companies: a top-level status and
 * error, and one info object giving the type's name and code plus its list of companies. The
 * classes only hold values through getters and setters. The nested classes are static, so they can
 * be created without an outer instance. CompanyInfoListBean also serves as a local database row
 * keyed by id.
 */
package com.eltalin.bdsh.postman.bean.manager;

import java.util.List;

/**
 * 配送类型与签约公司
 */
public class SignCompanyListBean {
    private int status;
    private String error;
    /**
     * A single object, not a list: one delivery type per response, with its companies inside.
     */
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {
        private String name; // 配送类型名称
        /**
         * Boxed Integer, so it stays null when the field is absent, unlike the primitive status
         * fields, which default to 0.
         */
        private Integer type;
        private List<CompanyInfoListBean> companyInfoList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public List<CompanyInfoListBean> getCompanyInfoList() {
            return companyInfoList;
        }

        public void setCompanyInfoList(List<CompanyInfoListBean> companyInfoList) {
            this.companyInfoList = companyInfoList;
        }

        /**
         * 签约公司(也是本地数据库实体，id 为主键)
         */
        public static class CompanyInfoListBean {
            /**
             * Primitive long, so a missing id reads as 0; as the stored primary key it must be
             * unique per company.
             */
            private long id;
            private int status; // 9 = 已签约
            private String postCompanyName;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getPostCompanyName() {
                return postCompanyName;
            }

            public void setPostCompanyName(String postCompanyName) {
                this.postCompanyName = postCompanyName;
            }
        }
    }
}
