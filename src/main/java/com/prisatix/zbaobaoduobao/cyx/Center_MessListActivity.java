/*
 * Paged message list. The member id from preferences, the "typeId" extra and the page and row
 * counts are posted to messlist.ashx. Pulling down restarts at page 1, which empties the list
 * first. Pulling up asks for the next page only while the pages fetched so far cover fewer rows
 * than the server's last Count. Each answer's Elements are parsed into nInfoListOne and then, on
 * the main thread, appended to nInfoList, the list the adapter shows.
 */
package com.prisatix.zbaobaoduobao.cyx;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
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
import com.prisatix.adapter.Cen_NoticeAdapter;
import com.prisatix.eneity.NoticeInfo;
import com.prisatix.help.SharePreferenceUtil;
import com.prisatix.pub.ConstantsPub;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 消息列表: the logged-in member's messages of the "typeId" handed in (1 中奖, 2 派送, 3 客服).
 */
public class Center_MessListActivity extends Activity {

	private PullToRefreshListView messList;
	Cen_NoticeAdapter cen_NoticeAdapter;
	ArrayList<NoticeInfo> nInfoList = new ArrayList<NoticeInfo>();
	/**
	 * Holds only the last page parsed: the callback replaces it and the handler appends it to
	 * nInfoList.
	 */
	ArrayList<NoticeInfo> nInfoListOne = new ArrayList<NoticeInfo>();
	String typeId;
	String userMsg;
	/**
	 * Total rows the server reports; it is 0 until the first answer arrives.
	 */
	private int count;
	private int pagenow = 1;
	private int pagesize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_mess_list);
		typeId = getIntent().getStringExtra("typeId");
		findViewById(R.id.returnBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		messList = (PullToRefreshListView) findViewById(R.id.messList);
		messList.setMode(PullToRefreshBase.Mode.BOTH);
		cen_NoticeAdapter = new Cen_NoticeAdapter(this, nInfoList);
		messList.setAdapter(cen_NoticeAdapter);
		messList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pagenow = 1;
				gainMessList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// With Count 25 and 10 rows per page, page 1 gives 10 < 25, so page 2 is fetched;
				// 20 < 25 fetches page 3; then 30 >= 25 stops. The stop branch still ends the
				// pull, without sending a request.
				if (pagenow * pagesize >= count) {
					messList.onRefreshComplete();
				} else {
					pagenow++;
					gainMessList();
				}
			}
		});
		gainMessList();
	}

	public void gainMessList() {
		// Page 1 clears both lists and notifies the adapter before asking, so a refresh never
		// shows old rows mixed with new ones.
		if (pagenow == 1) {
			nInfoListOne.clear();
			nInfoList.clear();
			cen_NoticeAdapter.notifyDataSetChanged();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("Account_id", SharePreferenceUtil.getFromSP(this, "memberId"));
		params.addBodyParameter("TypeId", typeId);
		params.addBodyParameter("Page", pagenow + "");
		params.addBodyParameter("Rows", pagesize + "");
		final String url = ConstantsPub.SERVERURL + "news/info/messlist.ashx";
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("httpResult===消息列表", url + "\n" + responseInfo.result);
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					if (json.getInt("res") == 1) {
						count = json.getInt("Count");
						// Elements is read as a string, parsed again with Gson's parser, and then
						// mapped to a list of NoticeInfo.
						JsonArray array = (JsonArray) ConstantsPub.parser.parse(json.getString("Elements"));
						nInfoListOne = ConstantsPub.gson.fromJson(array, new TypeToken<ArrayList<NoticeInfo>>() {}.getType());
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
			super.handleMessage(msg);
			switch (msg.what) {
			case 1001:
				nInfoList.addAll(nInfoListOne);
				// Both branches end the refresh, so the pull view is released whether or not the
				// page arrived.
				messList.onRefreshComplete();
				cen_NoticeAdapter.notifyDataSetChanged();
				break;
			case 1002:
				messList.onRefreshComplete();
				Toast.makeText(Center_MessListActivity.this, userMsg, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
