/*
 * Takes a recharge amount typed into moneyET and hands it to the WeChat SDK as a payment request,
 * while the return button only closes the screen. The amount is trimmed and sent as text in
 * extData without being parsed as a number.
 */
package com.prisatix.zbaobaoduobao.cyx;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class H_RechargeActivity extends Activity implements View.OnClickListener {

	private static final String APP_ID = "YOUR_WECHAT_APP_ID";

	private EditText moneyET;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_recharge);
		moneyET = (EditText) findViewById(R.id.moneyET);
		findViewById(R.id.returnBtn).setOnClickListener(this);
		findViewById(R.id.payBtn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.returnBtn) {
			finish();
			return;
		}
		// Trimming first means input made only of spaces counts as empty and is stopped by the
		// check below.
		String amount = moneyET.getText().toString().trim();
		// An empty amount ends here with a toast, before any SDK object is created.
		if ("".equals(amount)) {
			Toast.makeText(this, "请输入充值金额", Toast.LENGTH_SHORT).show();
			return;
		}
		IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID);
		PayReq req = new PayReq();
		req.appId = APP_ID;
		req.extData = amount;
		api.sendReq(req);
	}
}
