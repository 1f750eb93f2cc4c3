/*
 * Sends analytics events through MobclickAgent, with optional maps of string parameters.
 * trackShareSuccess builds a map of username, title and media name and reports it twice. The first
 * report goes under the general share-success event and the second under a per-channel event. The
 * other methods send one event with at most one parameter.
 */
package app.stats;

import android.content.Context;

import com.quavafen.account.bean.UserInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

import app.core.data.user.UserInfoManager;
import app.stats.AnalyticsKeys.EventKeys.LocationEvents;
import app.stats.AnalyticsKeys.EventKeys.ShareEvents;
import app.stats.AnalyticsKeys.ShareKeys.ShareParams;

public class UmengTracker {

	public static void trackShareSuccess(Context context, SHARE_MEDIA share_media, String title) {
		// Nothing is sent when either context or share_media is null.
		if (null == context || null == share_media) {
			return;
		}

		HashMap<String, String> hashMap = new HashMap<String, String>();

		UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
		if (null != userInfo) {
			// The username is added only when UserInfoManager has user info; otherwise the key
			// is left out.
			hashMap.put(ShareParams.USERNAME, userInfo.getUsername());
		}

		// The title goes in even when it is null, since HashMap accepts null values.
		hashMap.put(ShareParams.TITLE, title);
		
		String event_id = null;
		String media = null;
	// Maps the share target to a per-channel event id and to the media label stored under
	// ShareParams.MEDIA.
	switch (share_media) {
	case WEIXIN:
		event_id = ShareEvents.SHARE_SUCCESS_2;
		media = "微信";
		break;
	case WEIXIN_CIRCLE:
		event_id = ShareEvents.SHARE_SUCCESS_1;
		media = "微信朋友圈";
		break;
		case QQ:
			event_id = ShareEvents.SHARE_SUCCESS_5;
			media = "QQ";
			break;
		case QZONE:
			event_id = ShareEvents.SHARE_SUCCESS_4;
			media = "QZONE";
			break;
		default:
			break;
		}

		hashMap.put(ShareParams.MEDIA, media);
		// Both events get the same map, so they carry identical username, title and media values.
		MobclickAgent.onEvent(context, ShareEvents.SHARE_SUCCESS, hashMap);
		MobclickAgent.onEvent(context, event_id, hashMap);
	}

	public static void trackLocationFailure(Context context, String key, String location_provider) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// The caller chooses the parameter key, so the map holds exactly one entry under that key.
		hashMap.put(key, location_provider);
		MobclickAgent.onEvent(context, LocationEvents.LOCATION_FAILED, hashMap);
	}

	public static void trackEvent(Context context, String action) {
		if (context == null) {
			return;
		}

		MobclickAgent.onEvent(context, action);
	}

	public static void trackEventWithPosition(Context context, String action, String position) {
		if (context == null) {
			return;
		}

		HashMap<String, String> hashMap = new HashMap<String, String>();
		// The key is always the literal "position", whatever the action is.
		hashMap.put("position", position);

		MobclickAgent.onEvent(context, action, hashMap);
	}

	public static void trackEventWithIntPosition(Context context, String action, int value) {
		// Converts the int to text, so 7 is sent as "7" under "position".
		trackEventWithPosition(context, action, String.valueOf(value));
	}

}
