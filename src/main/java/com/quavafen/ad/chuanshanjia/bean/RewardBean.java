/*
 * Holds one reward as data that is read through getters: it has no setters, so its values arrive
 * through the public fields. The nested SimpleUser and AdInfo classes follow the same pattern. Any
 * list or nested object missing from the data stays null, so callers must check before iterating
 * or dereferencing.
 */
package com.quavafen.ad.chuanshanjia.bean;

import java.util.List;

/**
 * A reward as the server hands it to the reward dialogs (read with Gson): the bonus, the user's
 * balance and the ad lists that go with it.
 */
public class RewardBean {

    public String taskCode;
    public String description;
    /**
     * bonusAmount and multipleBonusAmount are separate ints, and nothing here derives one from the
     * other.
     */
    public int bonusAmount;
    public int multipleBonusAmount;
    /**
     * Defaults to false, so the transition plays unless the data sets this.
     */
    public boolean skipTransitionAnim;
    /**
     * Null when the data carries no user.
     */
    public SimpleUser simpleUser;
    /** Ads shown under the reward ("you may like"). */
    public List<AdInfo> mayLikeAdInfos;
    /** Videos that multiply the reward. */
    public List<AdInfo> multiplesAdInfos;
    /** Feed ads shown with the gift result. */
    public List<AdInfo> recommendAdInfos;

    public String getTaskCode() {
        return taskCode;
    }

    public String getDescription() {
        return description;
    }

    public int getBonusAmount() {
        return bonusAmount;
    }

    public int getMultipleBonusAmount() {
        return multipleBonusAmount;
    }

    public boolean isSkipTransitionAnim() {
        return skipTransitionAnim;
    }

    public SimpleUser getSimpleUser() {
        return simpleUser;
    }

    public List<AdInfo> getMayLikeAdInfos() {
        return mayLikeAdInfos;
    }

    public List<AdInfo> getMultiplesAdInfos() {
        return multiplesAdInfos;
    }

    public List<AdInfo> getRecommendAdInfos() {
        return recommendAdInfos;
    }

    /**
     * The user's balance in two forms, amount as an int and rmb as a double; neither is computed
     * from the other here.
     */
    public static class SimpleUser {
        public int amount;
        public double rmb;

        public int getAmount() {
            return amount;
        }

        public double getRmb() {
            return rmb;
        }
    }

    /**
     * Has the same ad fields as AdInfoBean except taskCode, uuId, contentDes and reward, and
     * offers getters only.
     */
    public static class AdInfo {
        public int adId;
        public String codeId;
        public String showType;
        public String comeId;
        public int spaceId;
        public String ownId;
        public String adName;
        /**
         * Capital N here, unlike adSpacename in AdInfoBean.
         */
        public String adSpaceName;
        public int imageSizeX;
        public int imageSizeY;
        public int renderType;

        public int getAdId() {
            return adId;
        }

        public String getCodeId() {
            return codeId;
        }

        public String getShowType() {
            return showType;
        }

        public String getComeId() {
            return comeId;
        }

        public int getSpaceId() {
            return spaceId;
        }

        public String getOwnId() {
            return ownId;
        }

        public String getAdName() {
            return adName;
        }

        public String getAdSpaceName() {
            return adSpaceName;
        }

        public int getImageSizeX() {
            return imageSizeX;
        }

        public int getImageSizeY() {
            return imageSizeY;
        }

        public int getRenderType() {
            return renderType;
        }
    }
}
