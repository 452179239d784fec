/*
 * Shows the outcome of a WeChat payment and closes itself afterwards. onCreate and onNewIntent
 * both hand the launching intent to the SDK's handleIntent, which calls back into onReq or onResp
 * with this activity as the handler. onResp only reacts to payment responses: it writes a message
 * into resultTV and schedules finish after a fixed delay, while the return button lets the user
 * leave at once.
 */
package com.prisatix.zbaobaoduobao.cyx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.prisatix.zbaobaoduobao.cyx.R;

/**
 * 微信支付
 * 
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	private IWXAPI api;
	private TextView resultTV;
	private RelativeLayout returnRel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
		resultTV = (TextView) findViewById(R.id.resultTV);
		returnRel = (RelativeLayout) findViewById(R.id.returnBtn);
		returnRel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent in step with the newest delivery when an
		// existing instance is reused, and the new intent must be handled here because onCreate
		// does not run again.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e(TAG, "onPayFinish, errCode = " + resp.errCode + "\n"
				+ resp.errStr);
		resultTV = (TextView) findViewById(R.id.resultTV);
		// 5 is the WeChat pay response type
		if (resp.getType() == 5) {
			// An errCode of 0 shows success and -1 shows failure; every other code falls through
			// to the cancelled message.
			if (resp.errCode == 0) {
				resultTV.setText("支付成功");
				Handler hand = new Handler();
				// Each branch keeps the message visible for 4000 ms before finishing the activity.
				hand.postDelayed(new Runnable() {

					@Override
					public void run() {
						WXPayEntryActivity.this.finish();
					}
				}, 4000);
			} else if (resp.errCode == -1) {
				resultTV.setText("支付失败");
				Handler hand = new Handler();
				hand.postDelayed(new Runnable() {

					@Override
					public void run() {
						WXPayEntryActivity.this.finish();
					}
				}, 4000);
			} else {
				resultTV.setText("用户取消了支付");
				Handler hand = new Handler();
				hand.postDelayed(new Runnable() {

					@Override
					public void run() {
						WXPayEntryActivity.this.finish();
					}
				}, 4000);
			}
		}
	}
}
