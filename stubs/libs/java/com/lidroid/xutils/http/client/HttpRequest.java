// Stand-in for xUtils 2 HttpRequest: only its nested HttpMethod enum is used (the app only POSTs).
package com.lidroid.xutils.http.client;

public class HttpRequest {
	public enum HttpMethod { POST }
}
