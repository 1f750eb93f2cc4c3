/*
 * Groups event names and parameter keys for analytics calls in nested interfaces. UmengTracker
 * uses ShareEvents for its share-success events and ShareParams as the keys of the parameter map
 * it sends with them.
 */
package app.stats;

public interface AnalyticsKeys {

    interface EventKeys {

        interface ViewActions {
            String CLICK = "click";
            String VIEW = "view";
            /**
             * CLICK and VIEW match StatNames.ActionNames, but STATE starts with a capital letter,
             * so a case-sensitive match treats it as different from StatNames' "state".
             */
            String STATE = "State";
        }

        interface MineClickEvents {
            String MINE_MONEY_CLICK = "mine_money_click";
            String MINE_LIST_CLICK = "mine_list_click";
            String MINE_INFO_CLICK = "mine_info_click";
            String MINE_NEWS_CLICK = "mine_news_click";
        }

        interface ShareEvents {
            String SHARE = "share";
            String SHARE_2 = "share_2";
            String SHARE_1 = "share_1";
            String SHARE_3 = "share_3";
            String SHARE_5 = "share_5";
            String SHARE_4 = "share_4";
            String SHARE_SUCCESS = "share_success";
            /**
             * UmengTracker picks SHARE_SUCCESS_2 for WEIXIN, SHARE_SUCCESS_1 for WEIXIN_CIRCLE,
             * SHARE_SUCCESS_5 for QQ and SHARE_SUCCESS_4 for QZONE, and it always sends
             * SHARE_SUCCESS alongside.
             */
            String SHARE_SUCCESS_2 = "share_success_2";
            String SHARE_SUCCESS_1 = "share_success_1";
            String SHARE_SUCCESS_3 = "share_success_3";
            String SHARE_SUCCESS_5 = "share_success_5";
            String SHARE_SUCCESS_4 = "share_success_4";
        }

        interface MineEvents {
            String AD = "ad";
            String RIGHT_BANNER = "right_banner";
            /**
             * Values in this group mix camelCase, snake_case and capitalized forms, so each must
             * be matched exactly as written.
             */
            String MINE_LOGIN = "mineLogin";
            String MAIN_TAB = "mainTab";
            String GET_CODE = "GetCode";
            String LOGIN_PAGE_LOGIN = "LoginPage_Login";
            String GET_VOICE_CODE = "GetVoiceCode";
            String LOGIN_PAGE_CLOSE = "LoginPage_Close";
            String LOGIN_SUCCESS = "loginSuccess";
            String MAIN_MINE = "mainMine";
            String LOGIN_PAGE = "login_page";
            String MINE = "mine";

        }

        interface LocationEvents {
            String LOCATION_FAILED = "location_failed";
        }

        interface TabKeys {
            /**
             * Same value as MineEvents.MINE, so events using either constant can't be told apart
             * by name.
             */
            String MINE = "mine";

            String MAIN = "main";

            String DEFAULT = "default";

            String LOGIN = "Login";
        }
    }

    interface ShareKeys {
        interface ShareParams {
            String MEDIA = "media";
            /**
             * Used as map keys, so a repeated put under the same key replaces the earlier value.
             */
            String USERNAME = "username";
            String TITLE = "title";
        }
    }
}
