package app.main.iface.container;

import android.view.View;

/**
 * What hosts a web page offers the page's JS bridge: message keys, loading state, menu, closing,
 * and the multiple-reward videos.
 */
public interface WebViewContainer {

    /** The page wants the messages sent under this key. */
    void registerMessageListener(String messageKey);

    void showLoading();

    void hideLoading();

    void refreshComplete();

    void reload();

    void close();

    void addActionBarMenu(View view);

    /** The page asks for the videos that multiply the reward. */
    void showMultipleRewardVideos();
}
