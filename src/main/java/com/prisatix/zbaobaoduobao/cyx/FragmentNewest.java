/*
 * Shows the latest results as a pull-to-refresh grid, loading WinningInfo rows from the server ten
 * at a time. onStart and pull-down reset to page 1 and call gainWinList, and pull-up asks for the
 * next page until totalpage is reached. gainWinList posts Page, Rows and IsDisplay, and the
 * success callback parses the reply into wInfoListOne and signals the handler. The handler appends
 * that page to wInfoList, the list the adapter was given, and ends the refresh animation; on
 * errors it shows userMsg as a toast. Tapping a cell opens ProductInfoActivity for that row's term
 * id.
 */
package com.prisatix.zbaobaoduobao.cyx;

import android.app.ProgressDialog;
import android.content.Intent;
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
import android.widget.GridView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.prisatix.adapter.NewestOneAdapter;
import com.prisatix.eneity.WinningInfo;
import com.prisatix.pub.ConstantsPub;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 最新揭晓
 */
public class FragmentNewest extends Fragment implements AdapterView.OnItemClickListener {
	private View mView;
	private PullToRefreshGridView newestList;
	NewestOneAdapter newestAdapter;
	String userMsg;
	private int count;
	/**
	 * Backs the adapter. The handler appends each loaded page here, so rows build up across
	 * pull-up pages until a page-1 request empties the list.
	 */
	ArrayList<WinningInfo> wInfoList = new ArrayList<WinningInfo>();
	/**
	 * Holds only the most recent page: the success callback replaces it with a newly parsed list,
	 * and the handler then copies it into wInfoList.
	 */
	ArrayList<WinningInfo> wInfoListOne = new ArrayList<WinningInfo>();
	private int pagenow = 1;
	private int pagesize = 10;
	/**
	 * Page count from the last successful reply's Count. It is 0 until a reply arrives, so a
	 * pull-up before any load ends at once, because pagenow 1 >= 0.
	 */
	private int totalpage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once and kept in mView. Later calls return that same view, so init,
		// the listeners and the adapter are set up only on the first call.
		if (mView == null) {
			initView(inflater, container);
		}
		return mView;
	}

	private void initView(LayoutInflater inflater, ViewGroup container) {
		mView = inflater.inflate(R.layout.fragment_new, container, false);
		init();
	}

	public void init() {
		newestList = (PullToRefreshGridView) mView
				.findViewById(R.id.newestList);
		newestList.setMode(PullToRefreshBase.Mode.BOTH);
		newestAdapter = new NewestOneAdapter(getActivity(), wInfoList);
		newestList.setAdapter(newestAdapter);
		newestList.setOnItemClickListener(this);
		newestList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				pagenow = 1;
				gainWinList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				// totalpage from the last response's Count decides paging: with pagesize 10, a
				// Count of 7 ends paging, while a Count of 12 requests page 2 and then ends.
				if (pagenow >= totalpage) {
					newestList.onRefreshComplete();
				} else {
					pagenow++;
					gainWinList();
				}

			}
		});

	}

	@Override
	public void onStart() {
		super.onStart();
		// Each time the fragment starts, the grid is reloaded from page 1 and replaces whatever
		// was shown.
		pagenow=1;
		gainWinList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), ProductInfoActivity.class);
		intent.putExtra("whereId", "0");
		// position indexes wInfoList directly. The row's term id goes to the detail screen as
		// p_pt_id, and whereId is fixed to "0".
		intent.putExtra("p_pt_id", wInfoList.get(position).getP_Term_id());
		startActivity(intent);
	}

	ProgressDialog progressDialog;

	public void gainWinList() {
		// A new dialog is shown for every request and stored in progressDialog. The handler
		// cancels whichever dialog the field holds when a reply message arrives.
		progressDialog = ProgressDialog.show(getActivity(), null, "加载中...");
		progressDialog.setCancelable(true);
		// Page 1 clears both lists, so a reload replaces the rows instead of appending to them.
		// The adapter is told at once, so the grid stops showing the old rows.
		if (pagenow == 1) {
			wInfoListOne.clear();
			wInfoList.clear();
			newestAdapter.notifyDataSetChanged();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("Page", pagenow + "");
		params.addBodyParameter("Rows", pagesize + "");
		params.addBodyParameter("IsDisplay", "1");
		HttpUtils http = new HttpUtils();
		final String url = ConstantsPub.SERVERURL
				+ "record/info/gainrecord.ashx";
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> response) {
						Log.e("httpResult===最新揭晓", url + "\n" + response.result);
						try {
							JSONObject json = new JSONObject(response.result);
							// A body that is not JSON, or has no "res", throws; the catch below
							// sends its reason as 1002.
							int res = json.getInt("res");
							if (!"".equals(response.result)) {
								if (res == 1) {
									count = json.getInt("Count");
									// This is ceiling division by pagesize: a Count of 0 gives 0
									// pages, 20 gives 2 and 21 gives 3.
									totalpage = (count + pagesize - 1) / pagesize;
									if (count > 0) {
										String elements = json
												.getString("Elements");
										// If Elements is not a JSON array, the cast throws and the
										// catch reports it as 1002.
										JsonArray elementsArray = (JsonArray) ConstantsPub.parser
												.parse(elements);
										wInfoListOne = ConstantsPub.gson
												.fromJson(
														elementsArray,
														new TypeToken<ArrayList<WinningInfo>>() {
														}.getType());
									} else {
										// When Count is 0 the page is emptied, so 1001 appends
										// nothing and only ends the refresh.
										wInfoListOne.clear();
									}
									handler.sendEmptyMessage(1001);
								} else {
									userMsg = json.getString("msg");
									handler.sendEmptyMessage(1002);
								}
							} else {
								// Message 100 has no case in the handler, so it only closes the
								// dialog.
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

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (progressDialog != null)
				progressDialog.cancel();
			switch (msg.what) {
			case 1001:
				// The page is appended, not swapped in. Pull-up pages therefore add to earlier
				// rows, and a page-1 load starts from the list gainWinList emptied.
				wInfoList.addAll(wInfoListOne);
				newestList.onRefreshComplete();
				newestAdapter.notifyDataSetChanged();
				break;
			case 1002:
				newestList.onRefreshComplete();
				Toast.makeText(getActivity(), userMsg, Toast.LENGTH_SHORT)
						.show();
				break;
			}
		};
	};

}
