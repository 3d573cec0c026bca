package com.eltalin.bdsh.utils;

/**
 * EventBus event: an int key (CommonEventKey) plus two optional strings.
 */
public class CommonEvent {

	private int key;
	private String value;
	private String otherValue;

	public CommonEvent(int key) {
		this.key = key;
	}

	public CommonEvent(int key, String value, String otherValue) {
		this.key = key;
		this.value = value;
		this.otherValue = otherValue;
	}

	public int getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public String getOtherValue() {
		return otherValue;
	}
}
