/*
 * Shows the logged-in member's coin balance, reloads it from the server each time the screen
 * starts, and offers a way into the recharge screen. gainMemInfo posts the stored member id, maps
 * the whole JSON reply onto memberInfo, and sends 1001 or 1002 to handler on the main thread.
 * handler then writes the balance into moneyTV or shows a toast with userMsg.
 */
package com.prisatix.zbaobaoduobao.cyx;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.prisatix.eneity.MemberInfo;
import com.prisatix.help.SharePreferenceUtil;
import com.prisatix.pub.ConstantsPub;

import org.json.JSONObject;

public class MyWalletActivity extends Activity implements View.OnClickListener {
	
	private RelativeLayout returnBtn;
	private Button submitBtn;
	private TextView moneyTV;
	
	/**
	 * Holds an empty MemberInfo until the first successful reply replaces it.
	 */
	MemberInfo memberInfo = new MemberInfo();
	
	

	ProgressDialog progressDialog;
	String userMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_wallet);
		init();
	}

	public void init() {
		returnBtn = (RelativeLayout) findViewById(R.id.returnBtn);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		returnBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		moneyTV = (TextView) findViewById(R.id.moneyTV);
	}

	/**
	 * The load runs in onStart instead of onCreate, so the balance is fetched again each time the
	 * screen becomes visible.
	 */
	@Override
	public void onStart() { 
		super.onStart();
		gainMemInfo();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.submitBtn:
			intent = new Intent(MyWalletActivity.this, H_RechargeActivity.class);
			startActivity(intent);
			// Closes the wallet once recharge opens, so going back from recharge does not return
			// to this screen.
			finish();
			break;

		case R.id.returnBtn:
			finish();
			break;
		default:
			break;
		}
	}


	public void gainMemInfo() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("Account_id", SharePreferenceUtil.getFromSP(
				this, "memberId"));
		HttpUtils http = new HttpUtils();
		final String url = ConstantsPub.SERVERURL + "member/info/detail.ashx";
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("httpResult===个人信息", url + "\n" + responseInfo.result);

				try {
					JSONObject json = new JSONObject(responseInfo.result);
					int res = json.getInt("res");
					if (!"".equals(responseInfo.result)) {
						if (res == 1) {
							// The whole reply body, not a nested object, is mapped onto
							// MemberInfo, so the member fields sit at the top level of the JSON.
							memberInfo = ConstantsPub.gson.fromJson(
									responseInfo.result, MemberInfo.class);

							handler.sendEmptyMessage(1001);
						} else {
							userMsg = json.getString("msg");
							handler.sendEmptyMessage(1002);
						}
					} else {
						handler.sendEmptyMessage(100);
					}
				} catch (Exception e) {
					e.printStackTrace();
					userMsg = e.getMessage();
					handler.sendEmptyMessage(1002);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				userMsg = msg;
				handler.sendEmptyMessage(1002);
			}
		});
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (progressDialog != null)
				progressDialog.cancel();

			switch (msg.what) {

			case 1001:

				// The balance is shown after the label 我的夺宝币, taken from the Qmoney field of the
				// last parsed reply.
				moneyTV.setText("我的夺宝币：" + memberInfo.getQmoney());

				break;

			case 1002:
				Toast.makeText(MyWalletActivity.this, userMsg,
						Toast.LENGTH_SHORT).show();
				break;
			}
		}

	};

}
