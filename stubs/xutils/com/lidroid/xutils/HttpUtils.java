// Stand-in for xUtils 2's HTTP part: sends a form POST on a worker thread.
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;

public class HttpUtils {
	public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
		new Thread(() -> {
			try {
				StringBuilder sb = new StringBuilder();
				if (params != null) for (String[] p : params.list()) {
					if (sb.length() > 0) sb.append('&');
					sb.append(enc(p[0])).append('=').append(enc(p[1]));
				}
				byte[] out = sb.toString().getBytes(StandardCharsets.UTF_8);
				HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
				c.setConnectTimeout(10000);
				c.setReadTimeout(10000);
				c.setRequestMethod(method.name());
				c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				c.setDoOutput(true);
				try (OutputStream o = c.getOutputStream()) { o.write(out); }
				int code = c.getResponseCode();
				InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
				String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
				c.disconnect();
				// Unlike xUtils, which delivers onSuccess and onFailure on the main thread, this
				// stub calls them on its own worker thread.
				if (code / 100 == 2) callBack.onSuccess(new ResponseInfo<T>((T) body));
				else callBack.onFailure(new HttpException("HTTP " + code), body);
			} catch (IOException e) {
				callBack.onFailure(new HttpException(e), e.getMessage());
			}
		}).start();
	}

	private static String enc(String s) {
		return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
	}
}
