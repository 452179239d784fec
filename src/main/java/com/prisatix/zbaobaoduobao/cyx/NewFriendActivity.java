/*
 * Shows a member's invitation totals above two tabbed fragments. onCreate sets up the views, puts
 * FragmentOne into ll_container, and asks the server for invitation info. The reply is mapped onto
 * inviteFriInfo, and handler then calls Assign to show the totals or shows a toast with userMsg.
 * The two tab buttons swap their colours and choose which fragment is visible; FragmentTwo is only
 * added the first time its tab is chosen.
 */
package com.prisatix.zbaobaoduobao.cyx;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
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
import com.prisatix.eneity.InviteFriInfo;
import com.prisatix.help.SharePreferenceUtil;
import com.prisatix.pub.ConstantsPub;

import org.json.JSONObject;

public class NewFriendActivity extends FragmentActivity implements View.OnClickListener {

	private RelativeLayout returnBtn;
	private Button oneBtn;
	private Button twoBtn;
	private TextView numsTV;
	private TextView frisTV;

	FragmentOne fragmentOne;
	FragmentTwo fragmentTwo;

	public static String one;
	public static String two;
	public static String three;
	
	/**
	 * Stays an empty object until the reply in gainFriInfo replaces it, and Assign reads from it.
	 */
	InviteFriInfo inviteFriInfo = new InviteFriInfo();
	
	ProgressDialog progressDialog;
	String userMsg;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_friend);
		init();
		gainFriInfo();
	}

	public void init() {
		returnBtn = (RelativeLayout) findViewById(R.id.returnBtn);
		returnBtn.setOnClickListener(this);
		numsTV = (TextView) findViewById(R.id.numsTV);
		frisTV = (TextView) findViewById(R.id.frisTV);
		oneBtn = (Button) findViewById(R.id.oneBtn);
		twoBtn = (Button) findViewById(R.id.twoBtn);
		oneBtn.setOnClickListener(this);
		twoBtn.setOnClickListener(this);

		fragmentOne = new FragmentOne();
		fragmentTwo = new FragmentTwo();
		FragmentManager manager = this.getSupportFragmentManager();// fragment的管理器，通过它可以拿到fragment事务
		FragmentTransaction transction = manager.beginTransaction();// 开启Fragment事务

		// Both fragments were just created, so this is the first time FragmentOne is added, and it
		// becomes the tab shown at start.
		if (!fragmentOne.isAdded()) {
			transction.add(R.id.ll_container, fragmentOne)
					.show(fragmentOne).commit();
		}
		

	}
	

	/**
	 * Builds two HTML strings that colour the numbers and renders them with Html.fromHtml; for
	 * example, FriendAll 3 shows 成功邀请： 3位 with the 3 in #FF7272.
	 */
	public void Assign() {
		
		String nums = "累计邀请收益： <font color='#FF7272'>"+inviteFriInfo.getCreditAll()+"</font>";
		numsTV.setText(Html.fromHtml(nums));
		
		String fris = "成功邀请： <font color='#FF7272'>"+inviteFriInfo.getFriendAll()+"</font>位";
		frisTV.setText(Html.fromHtml(fris));
		
	}
	
	

	@Override
	public void onClick(View v) {
		// A new transaction is started on every click, because a committed transaction cannot be
		// used again.
		FragmentManager manager = this.getSupportFragmentManager();// fragment的管理器，通过它可以拿到fragment事务
		FragmentTransaction transction = manager.beginTransaction();// 开启Fragment事务
		
		switch (v.getId()) {
		case R.id.oneBtn:
			oneBtn.setTextColor(getResources().getColor(R.color.white));
			twoBtn.setTextColor(getResources().getColor(R.color.reviseMiddle));
			oneBtn.setBackgroundColor(getResources().getColor(
					R.color.titleColor));
			twoBtn.setBackgroundColor(getResources().getColor(R.color.white));
			
			// Hiding both fragments before showing one leaves exactly one visible, whatever was
			// shown before.
			transction.hide(fragmentOne).hide(fragmentTwo)	.show(fragmentOne).commit();
			
			break;

		case R.id.twoBtn:
			oneBtn.setTextColor(getResources().getColor(R.color.reviseMiddle));
			twoBtn.setTextColor(getResources().getColor(R.color.white));
			oneBtn.setBackgroundColor(getResources().getColor(R.color.white));
			twoBtn.setBackgroundColor(getResources().getColor(
					R.color.titleColor));
			
			
			// FragmentTwo is added to the container only on its first selection; later clicks only
			// show it again.
			if (!fragmentTwo.isAdded()) {
				transction.add(R.id.ll_container, fragmentTwo);
			}
			transction.hide(fragmentOne).hide(fragmentTwo).show(fragmentTwo).commit();
			
			break;
		case R.id.returnBtn:
			finish();
			break;
		default:
			break;
		}
	
	}
	
	
	/**
	 * 邀请好友信息
	 * 
	 */
	
	public void gainFriInfo() {
		RequestParams params = new RequestParams();

		params.addBodyParameter("Account_id", SharePreferenceUtil.getFromSP(
				NewFriendActivity.this, "memberId"));
		HttpUtils http = new HttpUtils();
		final String url = ConstantsPub.SERVERURL
				+ "other/info/invisitfriends.ashx";
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("httpResult===邀请好友", url + "\n" + responseInfo.result);

				try {
					JSONObject json = new JSONObject(responseInfo.result);
					int res = json.getInt("res");
					if (!"".equals(responseInfo.result)) {
						if (res == 1) {
							
							// The whole reply body is mapped onto InviteFriInfo, so CreditAll and
							// FriendAll are read from its top level.
							inviteFriInfo = ConstantsPub.gson.fromJson(responseInfo.result,
									InviteFriInfo.class);

							handler.sendEmptyMessage(1001);
						} else {
							userMsg = json.getString("msg");
							handler.sendEmptyMessage(1002);
						}
					} else {
						// Code 100 has no case in the handler, so the handler only checks the
						// dialog and nothing else happens.
						handler.sendEmptyMessage(100);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A parse failure is shown as a toast with the exception's message.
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

	// 数据处理完成加载到页面
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// progressDialog is only cancelled when it is set, so a load without a dialog still
			// goes through.
			if (progressDialog != null)
				progressDialog.cancel();

			// Only a successful load updates the page; 1002 shows why the load failed.
			switch (msg.what) {


			case 1001:
				
				Assign();
				
				break;
			case 1002:
				Toast.makeText(NewFriendActivity.this, userMsg, Toast.LENGTH_SHORT).show();
				break;
			}
		}

	};

}
