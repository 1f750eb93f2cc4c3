/*
 * Keeps one lazily created RouteManager, and both methods lock the class. release calls the
 * inherited destroy before clearing the slot, so the next getInstance builds a fresh manager.
 */
package app.route;

import app.base.manager.BaseManager;

public class RouteManager extends BaseManager {
	public static RouteManager instance;

	public static synchronized RouteManager getInstance() {
		if (instance == null) {
			instance = new RouteManager();
		}
		return instance;
	}

	public static synchronized void release() {
		if (instance != null) {
			instance.destroy();
			instance = null;
		}
	}
}
