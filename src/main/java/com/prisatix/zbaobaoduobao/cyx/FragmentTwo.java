/*
 * Shows one paged list, fetched by POST with Page and Rows parameters, in a pull-to-refresh list:
 * pulling down reloads from page 1 and pulling up asks for the next page. gainRankList sends the
 * request, and its callback parses the JSON reply into finfoListOne, sets count and totalpage, and
 * posts a message code to handler. The handler closes the progress dialog, then either appends the
 * page to finfoList (the adapter's backing list) or shows userMsg as a toast, and ends the
 * refresh. pagenow is shared by the pull listeners and gainRankList, so it must be set before each
 * call.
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
import com.prisatix.adapter.FragmentTwoAdapter;
import com.prisatix.eneity.FragmentTwoInfo;
import com.prisatix.pub.ConstantsPub;

import java.util.ArrayList;

import org.json.JSONObject;

public class FragmentTwo extends Fragment implements AdapterView.OnItemClickListener {
	private View mView;
	int count;
	String userMsg;
	FragmentTwoAdapter fragmentTwoAdapter;
	private PullToRefreshListView rankList;
	ProgressDialog progressDialog;
	
	/**
	 * finfoList is the list the adapter displays and grows page by page; finfoListOne holds only
	 * the most recently parsed page and is replaced on each parse.
	 */
	ArrayList<FragmentTwoInfo> finfoList = new ArrayList<FragmentTwoInfo>();
	ArrayList<FragmentTwoInfo> finfoListOne = new ArrayList<FragmentTwoInfo>();
	/**
	 * 1-based page number sent as Page; at 1, gainRankList empties both lists before requesting.
	 */
	int pagenow = 1;
	private int pagesize = 10;
	private int totalpage;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mView is kept in a field, so inflation and the first request happen only while it is
		// null; later calls return the same view.
		if (mView == null) {
			initView(inflater, container);
		}
		return mView;
	}

	private void initView(LayoutInflater inflater, ViewGroup container) {
			mView = inflater.inflate(R.layout.fragment_two, container, false);
			
			// init must run first, since gainRankList notifies fragmentTwoAdapter and the handler
			// uses rankList, both created in init.
			init();
			gainRankList();
	}
	
	public void init() {
		rankList = (PullToRefreshListView) mView.findViewById(R.id.rankList);
		// BOTH enables pull-down (reload) and pull-up (next page) on the same list.
		rankList.setMode(PullToRefreshBase.Mode.BOTH);
		fragmentTwoAdapter = new FragmentTwoAdapter(getActivity(), finfoList);
		rankList.setAdapter(fragmentTwoAdapter);
		rankList.setOnItemClickListener(this);
		
		rankList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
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
				
				pagenow = 1;
				gainRankList();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Stops on the last page, totalpage, from the Count of the last response.
				// onRefreshComplete must still run, or the pull-up indicator keeps spinning.
				if (pagenow >= totalpage){
					rankList.onRefreshComplete();
				}else{
					pagenow++;
					gainRankList();
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		
	}
	
	public void gainRankList(){
		// A cancellable dialog is shown for each request; the handler cancels it on whatever
		// message comes back.
		progressDialog = ProgressDialog.show(getActivity(), null, "加载中...");
		progressDialog.setCancelable(true);
		
		// A page-1 load starts from empty, so the handler's addAll does not stack onto old rows.
		// The adapter is told at once.
		if (pagenow == 1){
			finfoListOne.clear();
			finfoList.clear();
			fragmentTwoAdapter.notifyDataSetChanged();
		}
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("Page", pagenow+"");
		params.addBodyParameter("Rows", pagesize+"");
		HttpUtils http = new HttpUtils();
		final String url = ConstantsPub.SERVERURL+ "other/info/friendnumberlist.ashx";
		
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						userMsg = msg;
						handler.sendEmptyMessage(1002);
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("httpResult===排行列表", url+"\n"+responseInfo.result);
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							int res = json.getInt("res");
							if (!"".equals(responseInfo.result)) {
								if (res == 1) {
									count = json.getInt("Count");
									// Ceiling division gives the page count: Count 25 with
									// pagesize 10 gives (25 + 9) / 10 = 3, and Count 0 gives 0, so
									// pull-up never requests past page 1.
									totalpage = (count + pagesize - 1) / pagesize;
									if (count > 0){
										String elements = json.getString("Elements");
										JsonArray elementsArray = (JsonArray) ConstantsPub.parser.parse(elements);
										// Replaces finfoListOne with a new list of just this page;
										// the handler then copies it into finfoList.
										finfoListOne = ConstantsPub.gson.fromJson(elementsArray,new TypeToken<ArrayList<FragmentTwoInfo>>(){}.getType());
									}else{
										// With no rows, finfoListOne is emptied so the 1001
										// handler appends nothing.
										finfoListOne.clear();
									}
									// 1001 means a page is ready, 1002 a server message or failure
									// in userMsg, and 100 an empty body, which has no case.
									handler.sendEmptyMessage(1001);
								} else {
									userMsg = json.getString("msg");
									handler.sendEmptyMessage(1002);
								}
							} else {
								handler.sendEmptyMessage(100);
							}
						} catch (Exception e) {
							// A reply without res, Count or Elements, malformed JSON, or an
							// Elements value that is not an array lands here and is shown as a
							// toast through 1002.
							e.printStackTrace();
							userMsg = e.getMessage();
							handler.sendEmptyMessage(1002);
						}
					}
				});
	}
	
	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs the fragment.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (progressDialog != null)
				progressDialog.cancel();
			switch (msg.what) {
				case 1001:
					// Appends the page; on page 1 finfoList was already cleared in gainRankList,
					// so it holds only the new rows.
					finfoList.addAll(finfoListOne);
					rankList.onRefreshComplete();
					fragmentTwoAdapter.notifyDataSetChanged();
					break;
				case 1002:
					rankList.onRefreshComplete();
					Toast.makeText(getActivity(), userMsg, Toast.LENGTH_SHORT).show();
					break;
				// Any other code, such as 100, only closes the dialog.
				default:
					break;
				}
		}
	};
}
