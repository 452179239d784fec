package com.prisatix.pub;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;

public class ConstantsPub {

	/**
	 * The server every screen posts to. It defaults to the server stand-in on this machine's
	 * loopback; the system property "serverurl" or an assignment points it elsewhere.
	 */
	public static String SERVERURL = System.getProperty("serverurl", "http://127.0.0.1:8090/");

	public static final Gson gson = new Gson();

	public static final JsonParser parser = new JsonParser();

	/**
	 * {d, h, m, s, ms} left from now until time ("yyyy-MM-dd HH:mm:ss"), all zero once it has
	 * passed or when time can't be read.
	 */
	public static long[] leftTimes(String time) {
		long left = 0;
		try {
			left = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime()
					- System.currentTimeMillis();
		} catch (Exception e) {
			e.printStackTrace();
		}
		left = Math.max(left, 0);
		return new long[] { left / 86400000, left / 3600000 % 24, left / 60000 % 60,
				left / 1000 % 60, left % 1000 };
	}
}
