/*
 * Builds one flat JSON record, fixed as a state log of the outside_ad page's ad_info module, from
 * the report params and the ad's title, description and first image URL. Its text goes to
 * CashStatisticsLogger.logRawEvent.
 */
package app.main.ad.manager;

import com.bytedance.sdk.openadsdk.TTNativeAd;

import org.json.JSONException;
import org.json.JSONObject;

import app.stats.CashStatisticsLogger;

/**
 * Posts what a bound native ad carries (title, description, image) with where it was shown to the
 * statistics server.
 */
public class AdReporter {

    public static void report(AdReportParams params, TTNativeAd ad, Object extra) {
        JSONObject json = new JSONObject();
        try {
            json.put("log_type", "state");
            json.put("page", "outside_ad");
            json.put("ck_module", "ad_info");
            json.put("task_code", params.taskCode);
            json.put("bonus_item_id", params.adUuId);
            json.put("position", params.position);
            json.put("load_time", params.loadTime);
            json.put("source", params.source);
            json.put("title", ad.getTitle());
            json.put("description", ad.getDescription());
            // image_url is left out when the ad has no images.
            if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                json.put("image_url", ad.getImageList().get(0).getImageUrl());
            }
            json.put("extra", extra);
        } catch (JSONException e) {
            // On a JSONException the fields put so far are still sent.
            e.printStackTrace();
        }
        CashStatisticsLogger.getInstance().logRawEvent(json.toString());
    }
}
