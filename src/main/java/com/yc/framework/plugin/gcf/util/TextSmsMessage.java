/*
 * Holds a text message's address and text; both are null until set and are returned as stored.
 */
package com.yc.framework.plugin.gcf.util;

import javax.wireless.messaging.TextMessage;

/**
 * A WMA text message: address ("sms://number") and text.
 */
public class TextSmsMessage implements TextMessage {

	private String address;
	private String text;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPayloadText() {
		return text;
	}

	public void setPayloadText(String text) {
		this.text = text;
	}
}
