/*
 * Sets the title from the "title" extra, then posts the "toid" extra as Id to content.ashx. The
 * callback stores Content or the error text and sends 1001 or 1002. The handler, on the main
 * thread, renders the content as HTML into contentTV or shows the error as a toast.
 */
package com.prisatix.zbaobaoduobao.cyx;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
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
import com.prisatix.pub.ConstantsPub;

import org.json.JSONObject;

/**
 * Shows the HTML content whose id comes in the "toid" extra, under the "title" extra.
 */
public class Center_Set_WebActivity extends Activity {

	private TextView contentTV;
	String content;
	String userMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_set_web);
		((TextView) findViewById(R.id.titleTV)).setText(getIntent().getStringExtra("title"));
		contentTV = (TextView) findViewById(R.id.contentTV);
		findViewById(R.id.returnBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// The request is sent only after contentTV is found, because the handler writes into it.
		gainContent();
	}

	public void gainContent() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("Id", getIntent().getStringExtra("toid"));
		final String url = ConstantsPub.SERVERURL + "other/info/content.ashx";
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("httpResult===内容", url + "\n" + responseInfo.result);
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					// res 1 brings Content; any other res brings msg. A missing key or invalid
					// JSON throws into the catch, which reports the exception's message.
					if (json.getInt("res") == 1) {
						content = json.getString("Content");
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

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any message other than 1001 is taken as an error, so 1002 and any other value show
			// userMsg.
			if (msg.what == 1001)
				contentTV.setText(Html.fromHtml(content));
			else
				Toast.makeText(Center_Set_WebActivity.this, userMsg, Toast.LENGTH_SHORT).show();
		}
	};
}
