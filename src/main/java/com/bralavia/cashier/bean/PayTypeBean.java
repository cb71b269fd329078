/*
 * Pairs an int image id with a payment type's name and tip text, through a three-argument
 * constructor, plain accessors and a toString.
 */
package com.bralavia.cashier.bean;

public class PayTypeBean {
    private int ImageId;
    private String typeName;
    private String typeTips;

    public PayTypeBean(int imageId, String typeName, String typeTips) {
        // The field is spelled ImageId and the parameter imageId, so this bare assignment reaches
        // the field; matching the case would make it assign the parameter to itself.
        ImageId = imageId;
        this.typeName = typeName;
        this.typeTips = typeTips;
    }

    public int getImageId() {
        return ImageId;
    }

    public void setImageId(int imageId) {
        ImageId = imageId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeTips() {
        return typeTips;
    }

    public void setTypeTips(String typeTips) {
        this.typeTips = typeTips;
    }

    @Override
    public String toString() {
        return "PayTypeBean{" +
                "ImageId=" + ImageId +
                ", typeName='" + typeName + '\'' +
                ", typeTips='" + typeTips + '\'' +
                '}';
    }
}
