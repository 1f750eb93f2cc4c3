/*
 * Passes a page's file-chooser requests to a listener supplied by the host, handing over the
 * callback that the listener answers with the chosen files.
 */
package app.main.webview;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands the page's file choosing to the host.
 */
public class BaseWebChromeClient extends WebChromeClient {

    public interface FileChooserListener {
        void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType);

        void onShowFileChooser(ValueCallback<Uri[]> filePathCallback);
    }

    public FileChooserListener listener;

    /**
     * listener is used without a null check, so it must not be null.
     */
    public BaseWebChromeClient(FileChooserListener listener) {
        this.listener = listener;
    }

    /** Called by older WebViews. */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        // The capture argument is dropped; only the callback and the accept type are passed on.
        listener.openFileChooser(uploadFile, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning true tells WebView that the app takes charge of filePathCallback.
        listener.onShowFileChooser(filePathCallback);
        return true;
    }
}
