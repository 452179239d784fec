/*
 * Fetches one term's winner by posting its term id and where id to prodetail.ashx. It then blocks
 * the calling thread on a latch until an answer or a failure counts the latch down.
 */
package com.prisatix.pub;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.prisatix.eneity.ProDetailsInfo;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 获取某期的中奖者
 */
public class GainWin {

	/**
	 * Asks for the term's details and waits for the answer, since the caller needs the text at
	 * once. Returns the winner's nickname, or "" when the server names none.
	 */
	public static String gainProInfo(String where, String pid) {
		// A one-slot array lets the callback write the result. It stays "" on failure, timeout,
		// bad JSON or a null nickname.
		final String[] name = { "" };
		final CountDownLatch latch = new CountDownLatch(1);
		RequestParams params = new RequestParams();
		params.addBodyParameter("P_Term_id", pid);
		params.addBodyParameter("WhereId", where);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, ConstantsPub.SERVERURL
				+ "product/info/prodetail.ashx", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					ProDetailsInfo info = ConstantsPub.gson.fromJson(responseInfo.result, ProDetailsInfo.class);
					if (info.getGainNickname() != null) {
						name[0] = info.getGainNickname();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				latch.countDown();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				latch.countDown();
			}
		});
		try {
			// Waits at most 10 s. The result of await is ignored, so on a timeout the method
			// simply returns whatever name holds at that moment.
			latch.await(10, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return name[0];
	}
}
