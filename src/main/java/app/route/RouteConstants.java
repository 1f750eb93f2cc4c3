/*
 * Groups routing constants in nested interfaces: three consecutive int codes starting at 110000,
 * two action strings and one category string.
 */
package app.route;

public interface RouteConstants {

	interface RouteCode {
		int CODE_FIRST = 110000;
		int CODE_SECOND = 110001;
		int CODE_THIRD = 110002;
	}

	interface RouteAction {
		String ACTION_MAIN_ACTIVITY_CREATE = "action_main_activity_create";
		String ACTION_APPLICATION_CREATE = "action_application_create";
	}

	interface RouteCategory {
		String CATEGORY_MAIN = "category_main";
	}
}
