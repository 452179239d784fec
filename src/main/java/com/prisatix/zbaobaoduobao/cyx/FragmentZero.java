/*
 * Shows two paged pull-to-refresh lists, switched by three tabs: zeroList, loaded by gainZProList
 * with a Status of "1" or "2" picked by the first two tabs, and sunList, loaded by gainIndList
 * from a second endpoint with NeedType_id "2". Each list keeps its own page number, page size and
 * page total: pagenow, 4 and totalpage for zeroList; pagenow1, 5 and totalpage1 for sunList.
 * count, userMsg, progressDialog and handler are shared by both. Each request's callback parses
 * the JSON Elements into a one-page list and posts 1001 (zeroList page), 1003 (sunList page) or
 * 1002 (message) to handler, which appends to the matching backing list or shows a toast. Tab
 * clicks recolor the tab labels and underlines, show one list and hide the other, and reload from
 * page 1.
 */
package com.prisatix.zbaobaoduobao.cyx;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import com.prisatix.adapter.F_SunAdapter;
import com.prisatix.adapter.F_ZeroAdapter;
import com.prisatix.eneity.SunInfo;
import com.prisatix.eneity.ZeroInfo;
import com.prisatix.pub.ConstantsPub;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FragmentZero extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	private View mView;
	private RelativeLayout zeroRel, pastRel, sunRel;
	private LinearLayout sunLin;
	private TextView colorTV1, colorTV2, colorTV3, lineTV1, lineTV2, lineTV3, contentTV;
	F_ZeroAdapter f_ZeroAdapter;
	F_SunAdapter f_SunAdapter;
	private PullToRefreshListView zeroList, sunList;
	private RelativeLayout returnBtn;
	ProgressDialog progressDialog;
	
	/**
	 * zInfoList backs F_ZeroAdapter and accumulates pages; zInfoListOne is only the latest parsed
	 * page, replaced on every parse.
	 */
	ArrayList<ZeroInfo> zInfoList = new ArrayList<ZeroInfo>();
	ArrayList<ZeroInfo> zInfoListOne = new ArrayList<ZeroInfo>();
	/**
	 * sInfoList backs F_SunAdapter; sInfoListOne holds the latest sunList page.
	 */
	List<SunInfo> sInfoList = new ArrayList<SunInfo>();
	List<SunInfo> sInfoListOne = new ArrayList<SunInfo>();
	
	/**
	 * Paging state for sunList only: a 1-based page, 5 rows per page, and the page total from the
	 * last sunList reply.
	 */
	int pagenow1 = 1;
	private int pagesize1 = 5;
	private int totalpage1;
	/**
	 * Written by both callbacks, so it holds the Count of whichever reply arrived last.
	 */
	int count;
	/**
	 * Sent as Status by gainZProList; the zeroRel tab sets "1" and pastRel "2", and a zeroList
	 * pull-down reuses the current value.
	 */
	String status = "1";
	/**
	 * Paging state for zeroList only: a 1-based page, 4 rows per page, and the page total from the
	 * last zeroList reply.
	 */
	int pagenow = 1;
	private int pagesize = 4;
	private int totalpage;
	String userMsg;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates and sends the first request only while mView is null; later calls return the
		// kept view.
		if (mView == null) {
			initView(inflater, container);
		}
		return mView;
	}

	private void initView(LayoutInflater inflater, ViewGroup container) {
		mView = inflater.inflate(R.layout.f_zero, container, false);
		
		init();
		// The first load is zeroList with status "1"; sunList is first requested when its tab is
		// clicked or the list is pulled.
		gainZProList();
	}
	
	public void init() {
		zeroRel = (RelativeLayout) mView.findViewById(R.id.zeroRel);
		pastRel = (RelativeLayout) mView.findViewById(R.id.pastRel);
		sunRel = (RelativeLayout) mView.findViewById(R.id.sunRel);
		zeroRel.setOnClickListener(this);
		pastRel.setOnClickListener(this);
		sunRel.setOnClickListener(this);
		colorTV1 = (TextView) mView.findViewById(R.id.colorTV1);
		colorTV2 = (TextView) mView.findViewById(R.id.colorTV2);
		colorTV3 = (TextView) mView.findViewById(R.id.colorTV3);
		lineTV1 = (TextView) mView.findViewById(R.id.lineTV1);
		lineTV2 = (TextView) mView.findViewById(R.id.lineTV2);
		lineTV3 = (TextView) mView.findViewById(R.id.lineTV3);
		
		zeroList = (PullToRefreshListView) mView.findViewById(R.id.zeroList);
		// BOTH allows pull-down to reload and pull-up to fetch the next page.
		zeroList.setMode(PullToRefreshBase.Mode.BOTH);
		f_ZeroAdapter = new F_ZeroAdapter(getActivity(), zInfoList);
		zeroList.setAdapter(f_ZeroAdapter);
		zeroList.setOnItemClickListener(this);
		
		zeroList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				
				// Back to page 1 so gainZProList clears zeroList before reloading with the current
				// status.
				pagenow = 1;
				gainZProList();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// With Count 10 and 4 rows per page, totalpage is 3, so pull-ups fetch pages 2 and
				// 3 and then only end the refresh.
				if (pagenow >= totalpage){
					zeroList.onRefreshComplete();
				}else{
					pagenow++;
					gainZProList();
				}
			}
		});
		// sunList is wired the same way as zeroList but pages through gainIndList and pagenow1.
		sunList = (PullToRefreshListView) mView.findViewById(R.id.sunList);
		sunList.setMode(PullToRefreshBase.Mode.BOTH);
		f_SunAdapter = new F_SunAdapter(getActivity(), sInfoList);
		sunList.setAdapter(f_SunAdapter);
		sunList.setOnItemClickListener(this);
		
		sunList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				
				// Resets sunList's own page counter; zeroList's pagenow is left as it is.
				pagenow1 = 1;
				gainIndList();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pages sunList by its last page, totalpage1, from the last Count and the page
				// size (5). For example, Count 3 stops here, while Count 12 requests pages 2 and 3.
				if (pagenow1 >= totalpage1){
					sunList.onRefreshComplete();
				}else{
					pagenow1++;
					gainIndList();
				}
			}
		});
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	public void onClick(View v) {
		// In each tab branch, the chosen tab gets darkRed text and underline, and the other two
		// get lightblack text and a transparent underline.
		switch (v.getId()) {
			case R.id.zeroRel:
				// status is set before gainZProList, which reads it into the Status parameter.
				status = "1";
				colorTV1.setTextColor(getResources().getColor(R.color.darkRed));
				colorTV2.setTextColor(getResources().getColor(R.color.lightblack));
				colorTV3.setTextColor(getResources().getColor(R.color.lightblack));
				lineTV1.setBackgroundColor(getResources().getColor(R.color.darkRed));
				lineTV2.setBackgroundColor(getResources().getColor(R.color.transparent));
				lineTV3.setBackgroundColor(getResources().getColor(R.color.transparent));
				
				zeroList.setVisibility(View.VISIBLE);
				sunList.setVisibility(View.GONE);
				// Both status values share zInfoList, so restarting at page 1 makes gainZProList
				// clear the other tab's rows first.
				pagenow = 1;
				gainZProList();
				break;
			case R.id.pastRel:
				status = "2";
				colorTV1.setTextColor(getResources().getColor(R.color.lightblack));
				colorTV2.setTextColor(getResources().getColor(R.color.darkRed));
				colorTV3.setTextColor(getResources().getColor(R.color.lightblack));
				lineTV1.setBackgroundColor(getResources().getColor(R.color.transparent));
				lineTV2.setBackgroundColor(getResources().getColor(R.color.darkRed));
				lineTV3.setBackgroundColor(getResources().getColor(R.color.transparent));
				
				zeroList.setVisibility(View.VISIBLE);
				sunList.setVisibility(View.GONE);
				pagenow = 1;
				gainZProList();
				break;
			// This tab changes neither status nor zeroList's paging; it only switches the visible
			// list and reloads sunList from page 1.
			case R.id.sunRel:
				colorTV1.setTextColor(getResources().getColor(R.color.lightblack));
				colorTV2.setTextColor(getResources().getColor(R.color.lightblack));
				colorTV3.setTextColor(getResources().getColor(R.color.darkRed));
				lineTV1.setBackgroundColor(getResources().getColor(R.color.transparent));
				lineTV2.setBackgroundColor(getResources().getColor(R.color.transparent));
				lineTV3.setBackgroundColor(getResources().getColor(R.color.darkRed));
				
				zeroList.setVisibility(View.GONE);
				sunList.setVisibility(View.VISIBLE);
				pagenow1 =1;
				gainIndList();
				break;
				
			default:
				break;
		}
	}
	
	
	/**
	 * Loads one zeroList page for the current status; rows arrive through handler code 1001.
	 */
	public void gainZProList(){
		progressDialog = ProgressDialog.show(getActivity(), null, "加载中...");
		progressDialog.setCancelable(true);
		
		// Page 1 means a fresh load, so both zeroList lists are emptied before the request, and
		// the adapter is told at once.
		if (pagenow == 1){
			zInfoListOne.clear();
			zInfoList.clear();
			f_ZeroAdapter.notifyDataSetChanged();
		}
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("Page", pagenow+"");
		params.addBodyParameter("Rows", pagesize+"");
		// status selects between the two zeroList tabs on the server side.
		params.addBodyParameter("Status", status);
		HttpUtils http = new HttpUtils();
		final String url = ConstantsPub.SERVERURL+ "product/info/freerecord.ashx";
		
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						userMsg = msg;
						handler.sendEmptyMessage(1002);
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("httpResult===0元夺宝", url+"\n"+responseInfo.result);
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							int res = json.getInt("res");
							if (!"".equals(responseInfo.result)) {
								if (res == 1) {
									count = json.getInt("Count");
									// Ceiling division by 4: Count 10 gives (10 + 3) / 4 = 3
									// pages, and Count 0 gives 0.
									totalpage = (count + pagesize - 1) / pagesize;
									if (count > 0){
										String elements = json.getString("Elements");
										JsonArray elementsArray = (JsonArray) ConstantsPub.parser.parse(elements);
										// Replaces zInfoListOne with a new list of only this
										// page's rows.
										zInfoListOne = ConstantsPub.gson.fromJson(elementsArray,new TypeToken<ArrayList<ZeroInfo>>(){}.getType());
									}else{
										// An empty result clears the page so code 1001 appends
										// nothing.
										zInfoListOne.clear();
									}
									// Code 1001 routes the rows to zeroList, not sunList.
									handler.sendEmptyMessage(1001);
								} else {
									userMsg = json.getString("msg");
									handler.sendEmptyMessage(1002);
								}
							} else {
								handler.sendEmptyMessage(100);
							}
						} catch (Exception e) {
							// A missing field, bad JSON or a non-array Elements lands here and is
							// shown through code 1002.
							e.printStackTrace();
							userMsg = e.getMessage();
							handler.sendEmptyMessage(1002);
						}
					}
				});
	}
	
	/**
	 * Follows the same steps as gainZProList, but for sunList: it uses pagenow1 and pagesize1,
	 * another endpoint, a fixed NeedType_id, and reply code 1003.
	 */
	public void gainIndList(){
		progressDialog = ProgressDialog.show(getActivity(), null, "加载中...");
		progressDialog.setCancelable(true);
		
		// Page 1 is a fresh load, so both sunList lists are emptied and the adapter is told before
		// the request.
		if (pagenow1 == 1){
			sInfoListOne.clear();
			sInfoList.clear();
			f_SunAdapter.notifyDataSetChanged();
		}
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("NeedType_id", "2");
		params.addBodyParameter("Page", pagenow1+"");
		params.addBodyParameter("Rows", pagesize1+"");
		HttpUtils http = new HttpUtils();
		final String url = ConstantsPub.SERVERURL+ "record/info/showrecord.ashx";
		
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						userMsg = msg;
						handler.sendEmptyMessage(1002);
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("httpResult===晒单分享", url+"\n"+responseInfo.result);
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							int res = json.getInt("res");
							if (!"".equals(responseInfo.result)) {
								if (res == 1) {
									count = json.getInt("Count");
									// Divides by pagesize1 (5), so Count 5 gives (5 + 4) / 5 = 1
									// page, and a pull-up only ends the refresh.
									totalpage1 = (count + pagesize1 - 1) / pagesize1;
									if (count > 0){
										String elements = json.getString("Elements");
										JsonArray elementsArray = (JsonArray) ConstantsPub.parser.parse(elements);
										// Replaces sInfoListOne with this page's rows for the
										// handler to append.
										sInfoListOne = ConstantsPub.gson.fromJson(elementsArray,new TypeToken<ArrayList<SunInfo>>(){}.getType());
									}else{
										sInfoListOne.clear();
									}
									// A separate code, 1003, keeps the sunList rows out of
									// zInfoList.
									handler.sendEmptyMessage(1003);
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
				});
	}
		
	/**
	 * A single handler serves both lists, told apart by message code; created with no arguments,
	 * it is bound to the looper of the thread that builds the fragment.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// progressDialog is overwritten by each request, so this cancels the dialog of the
			// latest one.
			if (progressDialog != null)
				progressDialog.cancel();
			switch (msg.what) {
			case 1001:
				// Appends the zeroList page; after a page-1 request the list was cleared
				// beforehand, so it holds only the new rows.
				zInfoList.addAll(zInfoListOne);
				zeroList.onRefreshComplete();
				f_ZeroAdapter.notifyDataSetChanged();
				break;
			case 1002:
				// userMsg is set from the response's msg field, or the failure's reason, before
				// 1002 is sent. Either list may have been refreshing.
				zeroList.onRefreshComplete();
				sunList.onRefreshComplete();
				Toast.makeText(getActivity(), userMsg, Toast.LENGTH_SHORT).show();
				break;
			case 1003:
				// Appends the sunList page to the list F_SunAdapter displays.
				sInfoList.addAll(sInfoListOne);
				sunList.onRefreshComplete();
				f_SunAdapter.notifyDataSetChanged();
				break;
			// Other codes, such as 100, only close the dialog and leave the refresh indicators as
			// they are.
			default:
				break;
			}
		}
	};
}
