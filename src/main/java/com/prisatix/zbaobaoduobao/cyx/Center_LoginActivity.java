/*
 * Login screen. The button checks that both fields are non-empty after trimming, then posts them
 * to login.ashx. The HTTP callback only stores the result in memberId or userMsg and sends 1001 or
 * 1002 to the handler. On 1001 the handler saves the member id under "memberId" in the config
 * preferences and closes the screen; on 1002 it shows userMsg as a toast.
 */
package com.prisatix.zbaobaoduobao.cyx;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.prisatix.help.SharePreferenceUtil;
import com.prisatix.pub.ConstantsPub;

import org.json.JSONObject;

/**
 * 登录: stores the member id under "memberId" and closes.
 */
public class Center_LoginActivity extends Activity implements View.OnClickListener {

	private EditText nameET, pwdET;
	String userMsg;
	String memberId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_login);
		nameET = (EditText) findViewById(R.id.nameET);
		pwdET = (EditText) findViewById(R.id.pwdET);
		findViewById(R.id.returnBtn).setOnClickListener(this);
		findViewById(R.id.loginBtn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginBtn:
			String name = nameET.getText().toString().trim();
			String pwd = pwdET.getText().toString().trim();
			// Blank input never reaches the server, and a name made only of spaces counts as blank
			// because of the trim.
			if ("".equals(name) || "".equals(pwd)) {
				Toast.makeText(this, "请输入账号和密码", Toast.LENGTH_SHORT).show();
			} else {
				login(name, pwd);
			}
			break;
		case R.id.returnBtn:
			finish();
			break;
		}
	}

	public void login(String name, String pwd) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("Accountname", name);
		params.addBodyParameter("Password", pwd);
		final String url = ConstantsPub.SERVERURL + "member/action/login.ashx";
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("httpResult===登录", url + "\n" + responseInfo.result);
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					// res 1 means success and brings Account_id; any other res value brings msg.
					// Missing keys or invalid JSON throw, and the catch ends in 1002 with the
					// exception's message.
					if (json.getInt("res") == 1) {
						memberId = json.getString("Account_id");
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
				userMsg = msg;
				handler.sendEmptyMessage(1002);
			}
		});
	}

	/**
	 * The fields are written before the message is sent, so handleMessage sees the values from the
	 * answer that sent it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1001:
				SharePreferenceUtil.saveToSP(Center_LoginActivity.this, "memberId", memberId);
				// finish runs only after the id is saved, so the screen below can read "memberId"
				// once this one closes.
				finish();
				break;
			case 1002:
				Toast.makeText(Center_LoginActivity.this, userMsg, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
