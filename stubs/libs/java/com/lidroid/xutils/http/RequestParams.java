// Stand-in for xUtils 2 RequestParams: ordered body parameters sent form-encoded by HttpUtils.
package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	private final List<String[]> bodyParams = new ArrayList<>();

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new String[]{name, value});
	}

	/** The body parameters as {name, value} pairs, in the order added. */
	public List<String[]> getBodyParams() {
		return bodyParams;
	}
}
