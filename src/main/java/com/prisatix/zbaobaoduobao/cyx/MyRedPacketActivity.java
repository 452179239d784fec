/*
 * Lists the member's valid red packets in a pull-to-refresh list, lets the user check some of
 * them, and returns the checked ids and their summed money to the calling activity. gainRedpacket
 * posts the request, and its callback stores the parsed list or an error text in fields before
 * sending a message code to handler. handler then builds a new adapter on success (1001) or shows
 * a toast on failure (1002). Tapping a row records its checked state in MyRedPAdapter.isSelected
 * by row index and keeps checkNum in step, and sureBtn later reads both back against rpInfoList.
 * Pulling down reloads from page 1, while pulling up only stops the spinner.
 */
package com.prisatix.zbaobaoduobao.cyx;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.prisatix.adapter.MyRedPAdapter;
import com.prisatix.eneity.RedPacketInfo;
import com.prisatix.help.SharePreferenceUtil;
import com.prisatix.pub.ConstantsPub;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyRedPacketActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
	
	private RelativeLayout returnBtn;
	private PullToRefreshListView redpList;
	private Button sureBtn;
	
	/**
	 * Replaced as a whole by the parsed response in gainRedpacket and then handed to a new
	 * adapter, so selection indices in onClick refer to this list.
	 */
	ArrayList<RedPacketInfo> rpInfoList = new ArrayList<RedPacketInfo>();
	ArrayList<RedPacketInfo> rpInfoListOne = new ArrayList<RedPacketInfo>();
	
	/**
	 * Only compared with 1 in gainRedpacket, and a pull-down sets it back to 1; it is not sent
	 * with the request.
	 */
	private int pagenow = 1;
	private int pagesize = 10;
	private int totalpage;
	
	ProgressDialog progressDialog;
	
	MyRedPAdapter myRedPAdapter;
	
	String userMsg;
	
	String whereId;
	
	/**
	 * Count from the last successful response; when it is 0, Elements is not parsed and rpInfoList
	 * stays as cleared.
	 */
	private int count;
	
	int ifclick =0 ;
	
	/**
	 * Number of rows currently checked: onItemClick adds or removes one per toggle, and a fresh
	 * load or a new adapter resets it to 0, so sureBtn can require at least one selection.
	 */
	private int checkNum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_red_packet);
		init();
		gainRedpacket();
	}


	public void init() {
		returnBtn = (RelativeLayout) findViewById(R.id.returnBtn);
		returnBtn.setOnClickListener(this);
		sureBtn = (Button) findViewById(R.id.sureBtn);
		sureBtn.setOnClickListener(this);
		redpList = (PullToRefreshListView) findViewById(R.id.redpList);
		// BOTH enables pull-down and pull-up gestures, but only pull-down triggers a reload.
		redpList.setMode(PullToRefreshBase.Mode.BOTH);
		redpList.setOnItemClickListener(this);
		
		redpList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// Do work to refresh the list here.
				pagenow = 1;
				gainRedpacket();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Ends the pull-up gesture at once, because no further page is fetched.
				redpList.onRefreshComplete();
			}
		});
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row's Holder is read from the view tag, so the checkbox can be toggled without
		// searching the view tree again.
		MyRedPAdapter.Holder holder = (MyRedPAdapter.Holder) view.getTag();
		holder.checkBox.toggle();
		// Selection state lives in the adapter's static map, keyed by the row's index in
		// rpInfoList (position less the list's header row), and onClick reads it back by index.
		MyRedPAdapter.isSelected.put(position - ((ListView) parent).getHeaderViewsCount(), holder.checkBox.isChecked());
		if (holder.checkBox.isChecked()) {
			checkNum++;
		} else {
			checkNum--;
		}
		myRedPAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sureBtn:
			
			if(checkNum > 0){
				
				String ids = "";
				int moneys = 0;
				
				// Walks selection indices 0 to size-1 and adds up each checked row; for example,
				// if rows 0 and 2 are checked with ids 11 and 13 and money 5 and 3, ids becomes
				// "11,13," and moneys becomes 8.
				for (int i = 0; i < MyRedPAdapter.isSelected.size(); i++) {
					if (MyRedPAdapter.getIsSelected().get(i)) {
						String id = rpInfoList.get(i).getRed_id();
						ids += id + ",";
						int money = rpInfoList.get(i).getMoney();
						moneys += money;
					}
				}
				// Removes the trailing comma that the loop leaves after the last id, so "11,13,"
				// becomes "11,13".
				ids = ids.substring(0, ids.length() - 1);
				Intent intent = new Intent(); 
				intent.putExtra("redpIds", ids); 
				intent.putExtra("moneys", moneys); 
				// The caller receives the comma-separated ids under "redpIds" and the int total
				// under "moneys".
				setResult(RESULT_OK, intent);
				finish();
			}else{
				Toast.makeText(this, "请选择红包", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.returnBtn:
			finish();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 获取红包列表
	 * 
	 */
	public void gainRedpacket() {
		// Page 1 means a fresh load, since pull-down resets pagenow, so earlier results and their
		// checks are cleared before the request, and the shown adapter is told at once.
		if (pagenow == 1) {
			rpInfoListOne.clear();
			rpInfoList.clear();
			checkNum = 0;
			if (myRedPAdapter != null)
				myRedPAdapter.notifyDataSetChanged();
		}

		RequestParams params = new RequestParams();
		// Asks only for packets flagged valid for the member whose id is saved in shared
		// preferences under "memberId".
		params.addBodyParameter("IsValid", "1");
		params.addBodyParameter("Account_id", SharePreferenceUtil.getFromSP(
				MyRedPacketActivity.this, "memberId"));
		HttpUtils http = new HttpUtils();
		final String url = ConstantsPub.SERVERURL
				+ "member/info/hongbaolist.ashx";
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("httpResult===红包列表", url + "\n" + responseInfo.result);

				try {
					JSONObject json = new JSONObject(responseInfo.result);
					int res = json.getInt("res");
					if (!"".equals(responseInfo.result)) {
						if (res == 1) {
							// Elements is parsed only when Count is positive; it is turned into a
							// Gson JsonArray and mapped to RedPacketInfo objects.
							count = json.getInt("Count");
							if (count > 0) {
								String elements = json.getString("Elements");
								JsonArray elementsArray = (JsonArray) ConstantsPub.parser
										.parse(elements);

								rpInfoList = ConstantsPub.gson.fromJson(
										elementsArray, new TypeToken<ArrayList<RedPacketInfo>>() {
										}.getType());
							} else {
								rpInfoListOne.clear();
							}
							// Sent for both a non-empty and an empty result, so the handler shows
							// whatever rpInfoList now holds.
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
				// The network error text from xUtils becomes the toast message.
				userMsg = msg;
				handler.sendEmptyMessage(1002);
			}
		});
	}
	
	
	/**
	 * Created when the activity is constructed, so it runs on the main thread; the network
	 * callback only changes fields and sends codes, and this handler does the view updates.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (progressDialog != null)
				progressDialog.cancel();
				

			switch (msg.what) {
			
			
			case 1001:
				// A new adapter is built on every successful load and bound to the current
				// rpInfoList, and checkNum is reset to 0 to match it.
				myRedPAdapter = new MyRedPAdapter(MyRedPacketActivity.this, rpInfoList);
				checkNum = 0;
				redpList.setAdapter(myRedPAdapter);
				// Stops the pull-down spinner that started this load.
				redpList.onRefreshComplete();
				myRedPAdapter.notifyDataSetChanged();

				break;
				
			case 1002:
				// Failures must also end the refresh, or the spinner would stay visible.
				redpList.onRefreshComplete();
				Toast.makeText(MyRedPacketActivity.this, userMsg,
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};


}
