/*
 * Holds a binary message's address and payload. The byte array is stored and returned as given,
 * not copied, and both fields are null until set.
 */
package com.yc.framework.plugin.gcf.util;

import javax.wireless.messaging.BinaryMessage;

/**
 * A WMA binary message: address ("sms://number:port") and data.
 */
public class BinarySmsMessage implements BinaryMessage {

	private String address;
	private byte[] data;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public byte[] getPayloadData() {
		return data;
	}

	public void setPayloadData(byte[] data) {
		this.data = data;
	}
}
