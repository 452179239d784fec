/*
 * Shows one product term: onCreate reads whereId and p_pt_id from the intent and posts them to the
 * prodetail endpoint with xUtils. The callback parses the reply, stores the result in
 * proDetailsInfo or a message in userMsg, then signals the handler with 1001 or 1002. The handler
 * fills the text views or shows a toast. The fields are written before the message is sent, so the
 * handler reads what the callback just stored.
 */
package com.prisatix.zbaobaoduobao.cyx;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.prisatix.eneity.ProDetailsInfo;
import com.prisatix.pub.ConstantsPub;

import org.json.JSONObject;

/**
 * 商品详情: the term handed in as "whereId" and "p_pt_id".
 */
public class ProductInfoActivity extends Activity {

	private TextView nameTV, termTV, needTV, winTV;
	/**
	 * Null until a reply with res 1 has been parsed; tests wait for it to become non-null.
	 */
	ProDetailsInfo proDetailsInfo;
	String userMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_info);
		nameTV = (TextView) findViewById(R.id.nameTV);
		termTV = (TextView) findViewById(R.id.termTV);
		needTV = (TextView) findViewById(R.id.needTV);
		winTV = (TextView) findViewById(R.id.winTV);
		findViewById(R.id.returnBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		gainProInfo(getIntent().getStringExtra("whereId"), getIntent().getStringExtra("p_pt_id"));
	}

	public void gainProInfo(String whereId, String pid) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("P_Term_id", pid);
		params.addBodyParameter("WhereId", whereId);
		final String url = ConstantsPub.SERVERURL + "product/info/prodetail.ashx";
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("httpResult===商品详情", url + "\n" + responseInfo.result);
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					// The reply is read twice: once as a JSONObject to check res, and, when res is
					// 1, again in full by Gson into ProDetailsInfo.
					if (json.getInt("res") == 1) {
						proDetailsInfo = ConstantsPub.gson.fromJson(responseInfo.result, ProDetailsInfo.class);
						handler.sendEmptyMessage(1001);
					} else {
						userMsg = json.getString("msg");
						handler.sendEmptyMessage(1002);
					}
				} catch (Exception e) {
					e.printStackTrace();
					userMsg = e.getMessage();
					handler.sendEmptyMessage(1002);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Network failures show the message the library passes in.
				userMsg = msg;
				handler.sendEmptyMessage(1002);
			}
		});
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, the
	 * main thread, so handleMessage may touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1001:
				nameTV.setText(proDetailsInfo.getProductName());
				termTV.setText("期号：" + proDetailsInfo.getTermNumber());
				needTV.setText("总需" + proDetailsInfo.getNeedNumber() + "人次，剩余"
						+ proDetailsInfo.getRemainder() + "人次");
				// winTV keeps its layout visibility unless a winner nickname is present; for an
				// unrevealed term the tests see it stay GONE.
				if (proDetailsInfo.getGainNickname() != null) {
					winTV.setText("获奖者：" + proDetailsInfo.getGainNickname() + "\n幸运号码："
							+ proDetailsInfo.getGainLuckyNumber() + "\n揭晓时间：" + proDetailsInfo.getGainDate());
					winTV.setVisibility(View.VISIBLE);
				}
				break;
			case 1002:
				Toast.makeText(ProductInfoActivity.this, userMsg, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
