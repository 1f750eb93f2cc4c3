/*
 * Holds one callback row: its database id and its callback URL.
 */
package app.share.callback;

public class CallbackRecord {

	/**
	 * Stays -1 until fromCursor copies the row's _id into it.
	 */
	public long recordId = -1;
	public String callbackUrl;

	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}

	public long getRecordId() {
		return recordId;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}
}
