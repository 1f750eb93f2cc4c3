/*
 * Carries one ad configuration as a plain mutable bean: every field has a matching getter and
 * setter, and none of them validates anything. Numeric fields default to 0, reward defaults to
 * false and strings to null when never set, so readers must treat those values as unset. It
 * resembles RewardBean.AdInfo, but it also carries taskCode, uuId, contentDes and reward.
 */
package com.quavafen.ad.chuanshanjia.bean;

/**
 * One configured ad: the network (comeId), its code id and show type, and the ids reported with it.
 */
public class AdInfoBean {

    /**
     * A numeric id, separate from the string codeId; it is 0 when unset.
     */
    public int adId;
    public String codeId;
    public String showType;
    public String comeId;
    public int spaceId;
    public String taskCode;
    public String uuId;
    public String ownId;
    public String adName;
    /**
     * Spelled adSpacename with a lower-case n, while RewardBean.AdInfo uses adSpaceName, so
     * anything matching by field name must use the exact case.
     */
    public String adSpacename;
    /**
     * Width and height are plain ints; no unit is fixed here.
     */
    public int imageSizeX;
    public int imageSizeY;
    public int renderType;
    public String contentDes;
    /**
     * A primitive flag, so an ad that is never marked reads as false.
     */
    public boolean reward;

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getComeId() {
        return comeId;
    }

    public void setComeId(String comeId) {
        this.comeId = comeId;
    }

    public int getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(int spaceId) {
        this.spaceId = spaceId;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getUuId() {
        return uuId;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    public String getOwnId() {
        return ownId;
    }

    public void setOwnId(String ownId) {
        this.ownId = ownId;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAdSpacename() {
        return adSpacename;
    }

    public void setAdSpacename(String adSpacename) {
        this.adSpacename = adSpacename;
    }

    public int getImageSizeX() {
        return imageSizeX;
    }

    public void setImageSizeX(int imageSizeX) {
        this.imageSizeX = imageSizeX;
    }

    public int getImageSizeY() {
        return imageSizeY;
    }

    public void setImageSizeY(int imageSizeY) {
        this.imageSizeY = imageSizeY;
    }

    public int getRenderType() {
        return renderType;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public String getContentDes() {
        return contentDes;
    }

    public void setContentDes(String contentDes) {
        this.contentDes = contentDes;
    }

    public boolean isReward() {
        return reward;
    }

    public void setReward(boolean reward) {
        this.reward = reward;
    }
}
