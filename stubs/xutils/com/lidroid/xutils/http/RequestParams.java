// Stand-in for xUtils 2's HTTP part: ordered body parameters.
package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	private final List<String[]> body = new ArrayList<>();

	public void addBodyParameter(String name, String value) {
		body.add(new String[] { name, value });
	}

	public List<String[]> list() {
		return body;
	}
}
