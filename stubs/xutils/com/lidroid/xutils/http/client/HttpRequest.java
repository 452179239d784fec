// Stand-in for xUtils 2's HTTP part: request methods.
package com.lidroid.xutils.http.client;

public class HttpRequest {
	public static enum HttpMethod { GET, POST }
}
