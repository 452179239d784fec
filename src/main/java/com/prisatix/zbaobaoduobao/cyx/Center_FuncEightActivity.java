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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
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
import com.prisatix.pub.NewWork;

import java.util.ArrayList;

import org.json.JSONObject;

/*
 * 公告  消息 activity
 */
public class Center_FuncEightActivity extends Activity implements OnClickListener, OnItemClickListener {
	ProgressDialog progressDialog;

	private RelativeLayout returnBtn;
	private Button noticeBtn,messBtn;

	private LinearLayout lin; 
	
	private LinearLayout winmessLin,deliverLin,cusserLin;
	private TextView num1TV,num2TV,num3TV;
	int numOne,numTwo,numThree;
	
	private PullToRefreshListView messList;
	Cen_NoticeAdapter cen_NoticeAdapter;
	ArrayList<NoticeInfo> nInfoList = new ArrayList<NoticeInfo>();
	ArrayList<NoticeInfo> nInfoListOne = new ArrayList<NoticeInfo>();
	
	String userMsg;
	private int count;
	private int pagenow = 1;
	private int pagesize = 10;
	private int totalpage;

	Intent intent = null;
	/**
	 * Network callbacks only store results in fields and post a message code. The views are
	 * updated here on the thread that created the handler.
	 */
	Handler handler = new Handler() {
		@Override  
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Every message, success or failure, closes the dialog if one is showing.
			if(progressDialog != null){
				progressDialog.cancel();
			}

			switch (msg.what) {
			case 1001:// 列表数据获取成功
				// Appends the latest page, so later pages extend the list. Page 1 emptied both
				// lists before the request, so a refresh replaces the contents rather than
				// duplicating them.
				nInfoList.addAll(nInfoListOne);
				messList.onRefreshComplete();
				cen_NoticeAdapter.notifyDataSetChanged();
				break;
				
			case 1002://获取失败,返回提示信息
				messList.onRefreshComplete();
				Toast.makeText(Center_FuncEightActivity.this, userMsg, Toast.LENGTH_SHORT).show();
				break;

			case 1003://消息数量获取成功
				// Zero or negative counts hide the badge instead of showing a number.
				if (numOne > 0) {
					num1TV.setText(numOne +"");
					num1TV.setVisibility(View.VISIBLE);
				} else {
					num1TV.setVisibility(View.GONE);
				}
				
				if (numTwo > 0) {
					num2TV.setText(numTwo +"");
					num2TV.setVisibility(View.VISIBLE);
				} else {
					num2TV.setVisibility(View.GONE);					
				}
				
				if (numThree > 0) {
					num3TV.setText(numThree +"");
					num3TV.setVisibility(View.VISIBLE);
				} else {
					num3TV.setVisibility(View.GONE);	
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_func_eight);
		init();

		if(NewWork.isNetworkAvailable(this)){
			gainNoticeList();
			gainMessNums();
		}else{
			// Ends the refresh state, since no request will be made to end it.
			messList.onRefreshComplete();
			Toast.makeText(this, "请打开网络", Toast.LENGTH_SHORT).show();
		}
	}

	public void init(){
		returnBtn = (RelativeLayout) findViewById(R.id.returnBtn);
		noticeBtn = (Button)findViewById(R.id.noticeBtn);
		messBtn = (Button)findViewById(R.id.messBtn);
		returnBtn.setOnClickListener(this);
		noticeBtn.setOnClickListener(this);
		messBtn.setOnClickListener(this);
		
		lin = (LinearLayout)findViewById(R.id.lin);
		winmessLin = (LinearLayout)findViewById(R.id.winmessLin);
		deliverLin = (LinearLayout)findViewById(R.id.deliverLin);
		cusserLin = (LinearLayout)findViewById(R.id.cusserLin);
		winmessLin.setOnClickListener(this);
		deliverLin.setOnClickListener(this);
		cusserLin.setOnClickListener(this);
		
		num1TV = (TextView)findViewById(R.id.num1TV);
		num2TV = (TextView)findViewById(R.id.num2TV);
		num3TV = (TextView)findViewById(R.id.num3TV);
		
		messList = (PullToRefreshListView) findViewById(R.id.messList);
		// BOTH enables pull-down to reload and pull-up to load the next page.
		messList.setMode(PullToRefreshBase.Mode.BOTH); // 设置刷新模式
		cen_NoticeAdapter = new Cen_NoticeAdapter(this,nInfoList);
		messList.setAdapter(cen_NoticeAdapter);
		messList.setOnItemClickListener(this);
		
		messList.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Resetting to page 1 makes gainNoticeList clear the old entries before reloading.
				pagenow = 1;
				gainNoticeList();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// totalpage comes from the last response's Count. Loading stops on the last page:
				// with 10 rows per page and Count 12, the second pull-up ends the refresh
				// without a request. Otherwise the next page is requested.
				if (pagenow >= totalpage) {
					messList.onRefreshComplete();
				} else {
					pagenow = pagenow + 1;
					gainNoticeList();
				}
			}
		});
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this,Center_NoticeWebActivity.class);
		// position counts the list's header row, which holds no notice.
		intent.putExtra("noticeInfo",nInfoList.get(position - messList.getRefreshableView().getHeaderViewsCount()));
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// The member id is read on every click. If it is null or empty, the message entries open
		// the login screen instead.
		String memberId = SharePreferenceUtil.getFromSP(Center_FuncEightActivity.this, "memberId");
		switch (v.getId()) {
		case R.id.returnBtn:
			finish();
			break;
			
		// Shows the notice list and hides the message panel, and swaps the tab colours. messBtn
		// below does the reverse.
		case R.id.noticeBtn:
			messList.setVisibility(View.VISIBLE);
			lin.setVisibility(View.GONE);
			noticeBtn.setTextColor(getResources().getColor(R.color.darkRed));
			noticeBtn.setBackgroundColor(getResources().getColor(R.color.white));
			messBtn.setTextColor(getResources().getColor(R.color.white));
			messBtn.setBackgroundColor(getResources().getColor(R.color.transparent));
			break;
			
		case R.id.messBtn:
			messList.setVisibility(View.GONE);
			lin.setVisibility(View.VISIBLE);
			noticeBtn.setTextColor(getResources().getColor(R.color.white));
			noticeBtn.setBackgroundColor(getResources().getColor(R.color.transparent));
			messBtn.setTextColor(getResources().getColor(R.color.darkRed));
			messBtn.setBackgroundColor(getResources().getColor(R.color.white));
			break;
			
		case R.id.winmessLin://中奖消息
			if (null == memberId || "".equals(memberId)) {
				intent = new Intent(Center_FuncEightActivity.this, Center_LoginActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(Center_FuncEightActivity.this, Center_MessListActivity.class);
				// typeId selects the message category: 1 is win messages, 2 is delivery and 3 is
				// customer service.
				intent.putExtra("typeId", "1");
				startActivity(intent);
			}
			break;
			
		case R.id.deliverLin://派送消息
			if (null == memberId || "".equals(memberId)) {
				intent = new Intent(Center_FuncEightActivity.this, Center_LoginActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(Center_FuncEightActivity.this, Center_MessListActivity.class);
				intent.putExtra("typeId", "2");
				startActivity(intent);
			}
			break;
			
		case R.id.cusserLin://客服消息
			if (null == memberId || "".equals(memberId)) {
				intent = new Intent(Center_FuncEightActivity.this, Center_LoginActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(Center_FuncEightActivity.this, Center_MessListActivity.class);
				intent.putExtra("typeId", "3");
				startActivity(intent);
			}
			break;
		}
	}
	
	public void gainNoticeList(){
		// Page 1 clears the shown list before the request is sent, so the list stays empty until
		// the response arrives. The adapter is told at once, or the list would still show and
		// touch the old rows.
		if (pagenow == 1) {
			nInfoListOne.clear();
			nInfoList.clear();
			cen_NoticeAdapter.notifyDataSetChanged();
		}
		// 请求方式
		HttpUtils http = new HttpUtils();
		// 设置请求参数
		RequestParams params = new RequestParams();
		// Page numbers start at 1, and Rows is the page size.
		params.addBodyParameter("Page",pagenow +"");
		params.addBodyParameter("Rows",pagesize +"");
		// 请求地址
		String url = ConstantsPub.SERVERURL + "news/info/announcelist.ashx";
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("httpResult===公告列表", url +"\n" +responseInfo.result);
				try {
					// 获取返回的数据
					JSONObject jObject = new JSONObject(responseInfo.result);
					// res 1 means success. Any other value carries a msg that is shown as a toast
					// through message 1002.
					int res = jObject.getInt("res");
					if (!"".equals(responseInfo.result)) {
						if(res == 1){//成功
							count = jObject.getInt("Count");
							totalpage = (count + pagesize - 1) / pagesize;
							if (count > 0) {
								String Elements = jObject.getString("Elements");
								JsonArray array = (JsonArray) ConstantsPub.parser.parse(Elements);
								// Replaces nInfoListOne with the parsed list, so the handler
								// appends exactly this page's items.
								nInfoListOne = ConstantsPub.gson.fromJson(array, new TypeToken<ArrayList<NoticeInfo>>() {}.getType());
							}else{
								// With no items, the handler still runs but appends nothing and
								// just ends the refresh.
								nInfoListOne.clear();
							}
							handler.sendEmptyMessage(1001);
						}else{//失败，返回提示msg
							userMsg = jObject.getString("msg");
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
	
	/**
	 * 获取消息数
	 */
	public void gainMessNums() {
		// 设置请求参数
		RequestParams params = new RequestParams();
		// Sends the stored member id, which may be null or empty if nobody is logged in.
		params.addBodyParameter("Account_id", SharePreferenceUtil.getFromSP(this ,"memberId"));
		// 请求方式
		HttpUtils http = new HttpUtils();
		// 请求地址
		String url = ConstantsPub.SERVERURL + "news/action/newselect.ashx";
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("httpResult===获取消息数",url +"\n" + responseInfo.result);
				try {
					// 获取返回的数据
					JSONObject jObject = new JSONObject(responseInfo.result);
					int res = jObject.getInt("res");
					if (!"".equals(responseInfo.result)) {
						if(res == 1){//成功
							numOne = jObject.getInt("GainNewCount");
							numTwo = jObject.getInt("DeliverNewCount");
							numThree = jObject.getInt("FeedBackNewCount");
							handler.sendEmptyMessage(1003);
						}else{//失败，返回提示msg
							userMsg = jObject.getString("msg");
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

}
