/*
 * A data holder for a rider's identity-document reply. It carries a status code, an error text and
 * an InfoBean with the ID number, the health-certificate number and five image URL fields.
 */
package com.eltalin.bdsh.bean;

/**
 * 骑手证件信息
 */
public class VerifyInfoBean {
    /**
     * This reads 0 when never set. The screens shown compare a status to 1 before they read the
     * data.
     */
    private int status;
    private String error;
    /**
     * This stays null when the reply has no info object.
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

    /**
     * The image fields are numbered 1, 2, 9, 10 and 11, with gaps. If the reply is mapped onto
     * this class by field name, renaming one would leave it null. Every field is a String and is
     * null until set.
     */
    public static class InfoBean {
        private String ownerID; // 身份证号
        private String healthNo; // 健康证号
        private String imageUrl1;
        private String imageUrl2;
        private String imageUrl9;
        private String imageUrl10;
        private String imageUrl11;

        public String getOwnerID() {
            return ownerID;
        }

        public void setOwnerID(String ownerID) {
            this.ownerID = ownerID;
        }

        public String getHealthNo() {
            return healthNo;
        }

        public void setHealthNo(String healthNo) {
            this.healthNo = healthNo;
        }

        public String getImageUrl1() {
            return imageUrl1;
        }

        public void setImageUrl1(String imageUrl1) {
            this.imageUrl1 = imageUrl1;
        }

        public String getImageUrl2() {
            return imageUrl2;
        }

        public void setImageUrl2(String imageUrl2) {
            this.imageUrl2 = imageUrl2;
        }

        public String getImageUrl9() {
            return imageUrl9;
        }

        public void setImageUrl9(String imageUrl9) {
            this.imageUrl9 = imageUrl9;
        }

        public String getImageUrl10() {
            return imageUrl10;
        }

        public void setImageUrl10(String imageUrl10) {
            this.imageUrl10 = imageUrl10;
        }

        public String getImageUrl11() {
            return imageUrl11;
        }

        public void setImageUrl11(String imageUrl11) {
            this.imageUrl11 = imageUrl11;
        }
    }
}
