/*
 * Holds string constants for action names, page names, event names and ad labels, grouped into
 * four nested interfaces. The values are plain strings, so constants sharing a value are
 * interchangeable. Several constants share a value, both within a group and across groups, so a
 * change to one value may need matching changes elsewhere.
 */
package app.stats;

public class StatNames {
    public interface ActionNames {
        String VIEW = "view";
        String CLICK = "click";
        String STATE = "state";
        /**
         * Of the four actions, only PUSH has no counterpart in AnalyticsKeys ViewActions.
         */
        String PUSH = "push";
    }

    public interface PageNames {
        String FIRST_GIFT = "first_gift";
        String SECOND_GIFT = "second_gift";
        String THIRD_GIFT = "third_gift";
        /**
         * This value has no _page suffix and equals EventNames.VIEW_KEEP_TRYING_POP, so the page
         * name and the event name are the same string.
         */
        String VIEW_KEEP_TRYING_POP_PAGE = "view_keep_trying_pop";
        String MAIN_TASK_PAGE = "main_task_page";

        String NEW_PACE_PAGE = "new_pace_page";
        String NEW_PACE_SECOND = "new_pace_second";

        /**
         * Several page names equal event names: RUNNING_ADVERT_PAGE, PERMANENT_NOTIFICATION_PAGE,
         * PACE_PAGE_NAME, PACE_RECORD_PAGE_NAME and APP_RUNNING_PAGE match RUNNING_ADVERT,
         * PERMANENT_NOTIFICATION, PACE_PAGE, PACE_RECORD_PAGE and APP_RUNNING in EventNames.
         */
        String RUNNING_ADVERT_PAGE = "running_advert";


        String REWARD_PAGE_VIDEO_AD_2 = "reward_page_video_ad_2";


        /**
         * Same value as EventNames.PACE_REWARD_POP_PAGE, which reuses this page-style name for an
         * event.
         */
        String PACE_REWARD_POP_PAGE = "pace_reward_pop";


        String PERMANENT_NOTIFICATION_PAGE = "permanent_notification";

        String PACE_PAGE_NAME = "pace_page";

        String RECORD = "record";

        String PACE_RECORD_PAGE_NAME = "pace_record_page";

        String REQUEST_LIMITS = "request_limits";

        /**
         * The value keeps the letter order of the constant name and contains a period, so it must
         * be matched literally. FIRST_GIFT_7_0 begins with "first_gift", so a lookup by either
         * prefix misses the other.
         */
        String FISRT_GIFT_4_0 = "fisrt_gift_4.0";

        String LUCKY_POP = "lucky_pop";

        String LUCKY_RESULT_POP = "lucky_result_pop";

        String APP_RUNNING_PAGE = "app_running";

        String MAINTAB = "maintab";

        String UPDATE_POP_PAGE = "update_pop";
        String SETUP_PAGE = "setup";

        /**
         * Same value as AnalyticsKeys MineEvents.MINE and TabKeys.MINE.
         */
        String MINE = "mine";

        String BILL = "bill";

        String BILL_CHART = "bill_chart";

        String BUDGET = "budget";

        /**
         * Equals EventNames.CLICK_BUDGET, so this page name and that event name are the same
         * string.
         */
        String CLICK_BUDGET_PAGE = "click_budget";

        String OUTSIDE_AD = "outside_ad";

        String LOTTERY_PAGE = "lottery_page";

        String IDIOM_PAGE = "idiom_page";

        String LOCK_AD = "lock_ad";

        /**
         * Every REWARD_PAGE_ value, including REWARD_PAGE_VIDEO_AD_2 above, begins with this
         * prefix, so a name can be built as prefix plus suffix; for example, "video_ad" gives
         * "reward_page_video_ad".
         */
        String REWARD_PAGE_PREFIX = "reward_page_";

        String REWARD_PAGE_DEFAULT = "reward_page_default";
        String REWARD_PAGE_ANSWER_WRONG = "reward_page_answer_wrong";
        String REWARD_PAGE_AD_GIFT = "reward_page_ad_gift";
        String REWARD_PAGE_VIDEO_AD = "reward_page_video_ad";
        String REWARD_PAGE_IMAGE_AD = "reward_page_image_ad";
        String REWARD_PAGE_REGISTER = "reward_page_register";

        String FIRST_GIFT_7_0 = "first_gift_7.0";

        /**
         * The value matches the constant name letter for letter, so any caller must use it exactly
         * as written.
         */
        String FLOATIN_WINDOW_AUTHORIZATION = "floatin_window_authorization";

        String DOUBLE_REWARD_1 = "double_reward_1";

        String DOUBLE_REWARD_2 = "double_reward_2";

        String DOWNLOAD_TIPS_V1 = "download_tips_v1";
        String DOWNLOAD_TIPS_V2 = "download_tips_v2";
        String TONGWAN_POP = "tongwan_pop";

        String VIEW_AGREEMENT_PAGE = "view_agreement";

        String FISRT_GIFT_4_0_RESULT_PAGE = "fisrt_gift_4.0_result_page";

        /**
         * Same value as EventNames.JOIN_AUTHORIZATION, and VIEW_AGREEMENT_PAGE likewise equals
         * EventNames.VIEW_AGREEMENT.
         */
        String JOIN_AUTHORIZATION_PAGE = "join_authorization";
    }

    public interface EventNames {
        String TO_COMPLETE = "to_complete";
        String CLICK_BUDGET = "click_budget";
        String CLICK_AD = "click_ad";
        String TO_DELETE_BUDGET = "to_delete_budget";
        String TO_EDIT = "to_edit";
        String CHART_BORROWEGG = "chart_borrowegg";
        String TURN_ON_LOCATION = "turn_on_location";

        String RUNNING_ADVERT = "running_advert";


        String TO_ACTIVITY_BANNER = "to_activity_banner";


        String TO_ICON_REWARD = "to_icon_reward";
        String TO_EARN_MORE_MONEY = "to_earn_more_money";
        String TO_NEXT = "to_next";
        String CLICK_BACK = "click_back";
        String TO_RANDOM = "to_random";
        String NEW_SECOND_GIFT = "new_second_gift";
        String CLICK_PAGE_QUIT = "click_page_quit";
        String REQUEST_AD = "request_ad";
        String VIEW_BUDGET = "view_budget";
        String CLICK_NEXT = "click_next";
        String TO_CLOSE = "to_close";

        String TO_DELETE = "to_delete";
        String TO_BUDGET = "to_budget";
        String NEW_THIRD_GIFT = "new_third_gift";
        String BILL_BORROWEGG = "bill_borrowegg";
        String TO_RECORD = "to_record";

        String VIEW_AUTHORIZATION = "view_authorization";
        String JOIN_AUTHORIZATION = "join_authorization";
        String NEW_FIRST_GIFT = "new_first_gift";
        /**
         * The value is "click_more_next" rather than "click_next_2", so it stays distinct from
         * CLICK_NEXT.
         */
        String CLICK_NEXT_2 = "click_more_next";
        String TO_REWARD_CENTER = "to_reward_center";
        String VIEW_KEEP_TRYING_POP = "view_keep_trying_pop";
        /**
         * The _2 constants carry no suffix in their values, and CLICK_MORE_LIKE_2 equals
         * CLICK_MORE_LIKE below.
         */
        String CLICK_GIVE_UP_2 = "click_give_up";
        String CLICK_MORE_LIKE_2 = "click_more_like";


        String VIEW_LOCK_AD = "view_lock_ad";
        String CLICK_ICON = "click_icon";

        String TO_LOCK_AD = "to_lock_ad";

        String VIEW_TAB_ICON = "view_tab_icon";
        String TO_SETUP = "to_setup";
        String SWITCH_STATE = "switch_state";


        String TO_BIND = "to_bind";
        /**
         * The value is just "success", without any bill prefix.
         */
        String BILL_SUCCESS = "success";

        String TO_UPDATE = "to_update";

        String CLICK_ALL_DOWNLOAD = "click_all_download";

        String TO_KEEP_TRYING = "to_keep_trying";


        String TO_JOIN = "to_join";
        String PACE_REWARD_POP_PAGE = "pace_reward_pop";

        String PERMANENT_NOTIFICATION = "permanent_notification";
        String CONFIRM_TO_QUIT = "confirm_to_quit";

        String CLICK_MORE_LIKE = "click_more_like";

        String REQUEST_AD_FAILED = "request_ad_failed";
        String TO_QUIT = "to_quit";
        String TO_CHANGE = "to_change";

        String APP_RUNNING = "app_running";

        String VIEW_FIRST_GIFT = "view_first_gift";

        String CLICK_TONGWAN_TASK_DOWNLOAD = "click_tongwan_task_download";

        String CLICK_QUIT = "click_quit";

        String CLICK_DOUBLE_REWARD_1 = "click_double_reward_1";

        String SHOW_LUCKY_RESULT_POP = "show_lucky_result_pop";

        String SHOW_LUCKY_POP = "show_lucky_pop";

        String PACE_PAGE = "pace_page";
        String TO_RECEIVE = "to_receive";

        String VIEW_GIFT_RESULT_PAGE = "view_gift_result_page";

        String TO_CLICK_GUESS_U_LIKE = "to_click_guess_u_like";
        String TO_CLICK_DRAW_NEW_USER_REWARD = "to_click_draw_new_user_reward";

        String CLICK_REWARD_EGG = "click_reward_egg";

        String SHOW_AD = "show_ad";

        /**
         * The value has no "click_" prefix; by contrast, CLICK_TONGWAN_TASK_DOWNLOAD and
         * TONGWAN_TASK_DOWNLOAD are two different strings.
         */
        String CLICK_TONGWAN_TASK_INSTALL = "tongwan_task_install";
        String TONGWAN_TASK_DOWNLOAD = "tongwan_task_download";
        String TONGWAN_TASK_WAKEUP = "tongwan_task_wakeup";
        /**
         * Equals TO_CLOSE, so either constant yields the same event name.
         */
        String TO_CLOSE2 = "to_close";

        String SETUP = "setup";

        String TO_ADVERTISEMENT = "to_advertisement";

        String SHOW_DOUBLE_REWARD_1 = "show_double_reward_1";
        String SHOW_DOUBLE_REWARD_2 = "show_double_reward_2";

        String TRANSITIONAL_TO_QUIT = "transitional_to_quit";
        String TO_CACHE = "to_cache";
        String FINISH_CACHE = "finish_cache";
        String VIEW_START_DOWNLOAD = "view_start_download";
        String VIEW_DOWNLOAD_ING = "view_download_ing";
        String CLICK_TOOPEN = "click_toopen";
        String FINISH_DOWNLOAD = "finish_download";
        String VIEW_DOWNLOAD_OVER = "view_download_over";
        String CLICK_DOWNLOAD_OVER = "click_download_over";
        String FINISH_INSTALL = "finish_install";
        String VIEW_NOT_FINISH_MORE = "view_not_finish_more";
        String VIEW_DOWNLOAD = "view_download";

        String TO_AGREE = "to_agree";
        String TO_DISAGREE = "to_disagree";


        String LOCK_STATE = "lock_state";

        String VIEW_FIRST_GIFT_RESULT_PAGE = "view_first_gift_result_page";
        String FINISH_AD = "finish_ad";
        String VIEW_AGREEMENT = "view_agreement";
        String VIEW_TRANSITIONAL_PAGE = "view_transitional_page";
        String CLICK_INTRODUCE_ADD = "click_introduce_add";
        /**
         * Equals TO_ADVERTISEMENT, so either constant yields the same event name.
         */
        String TO_ADVERTISEMENT_2 = "to_advertisement";
        String APP_WAKEUP = "app_wakeup";
        String VIEW_ALL_DOWNLOAD = "view_all_download";
        String TO_DOWNLOAD = "to_download";
        /**
         * This value begins with "view_first_gift", while the related page name FISRT_GIFT_4_0
         * begins with "fisrt_gift".
         */
        String VIEW_FIRST_GIFT_4_0_TOAST = "view_first_gift_4.0_toast";
        String TO_RECORD_PAGE = "to_record_page";
        String VIEW_RESULT_PAGE = "view_result_page";
        String TO_EMPOWER = "to_empower";
        String UPDATE_POP = "update_pop";
        String CLICK_ADVERT = "click_advert";
        String PACE_RECORD_PAGE = "pace_record_page";
        String TO_RECEIVE_1000 = "to_receive_1000";
        String VIEW_BILL = "view_bill";
        String VIEW_RECORD = "view_record";
        String VIEW_BILL_CHART = "view_bill_chart";
        String VIEW_SECOND_GIFT = "view_second_gift";
        String CLICK_MORE = "click_more";
        String VIEW_THIRD_GIFT = "view_third_gift";
        String CLICK_ACTIVITY = "click_activity";
    }

    /**
     * Five ad-format labels kept as literal display text, unlike the snake_case keys above; the
     * numbers 1 to 5 appear only in the constant names.
     */
    public interface AdLabels {
        String AD_TYPE_1 = "激励视频广告";
        String AD_TYPE_2 = "banner广告";
        String AD_TYPE_3 = "插屏广告";
        String AD_TYPE_4 = "开屏广告";
        String AD_TYPE_5 = "全屏视频广告";
    }
}
