/*
 * Plain holder of six share strings, each with a getter and a setter. Unlike ShareItem, it has no
 * channel field and no JSON key annotations, so filling it is up to the caller.
 */
package app.share.callback;

public class ShareInfo {

	public String base64;
	public String title;
	public String content;
	public String icon;
	public String callback;
	public String url;

	public ShareInfo() {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCallback() {
		return callback;
	}

	public void setCallback(String callback) {
		this.callback = callback;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBase64() {
		return base64;
	}

	public void setBase64(String base64) {
		this.base64 = base64;
	}

}
