/*
 * Holds one share entry, and JSONInject tags each field with a JSON key of the same name.
 * CallbackConverter.fromJsonObject sets six fields by hand and leaves base64 untouched. title,
 * content, icon, url and callback are all strings, while channel is the only int.
 */
package app.share.callback;

import com.quavafen.json.JSONInject;

public class ShareItem {

	@JSONInject(key = "title")
	public String title;

	@JSONInject(key = "content")
	public String content;

	@JSONInject(key = "icon")
	public String icon;

	@JSONInject(key = "url")
	public String url;

	@JSONInject(key = "base64")
	public String base64;

	@JSONInject(key = "callback")
	public String callback;

	@JSONInject(key = "channel")
	public int channel;

	public ShareItem() {
	}

	public String getCallback() {
		return callback;
	}

	public String getContent() {
		return content;
	}

	public String getIcon() {
		return icon;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setBase64(String base64) {
		this.base64 = base64;
	}

	public String getBase64() {
		return base64;
	}

	public void setCallback(String callback) {
		this.callback = callback;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getChannel() {
		return channel;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

}
