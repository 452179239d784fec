/*
 * Shows a referral screen with friend counts for three levels and a paged list of the friends at
 * one chosen level. On the first inflation, gainFriInfo fetches the three counts, and the handler
 * writes them on message 1003. Tapping a level's label opens that level, sets status and loads its
 * page 1 through gainFriList, five rows a page. Pull-down reloads page 1 and pull-up asks for the
 * next page; the handler appends each page to finfoList on 1001. Both requests report errors
 * through the shared userMsg and message 1002.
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
import android.widget.Button;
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
import com.prisatix.adapter.FragmentOneAdapter;
import com.prisatix.eneity.FragmentOneInfo;
import com.prisatix.eneity.InviteFriInfo;
import com.prisatix.help.SharePreferenceUtil;
import com.prisatix.pub.ConstantsPub;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 好友返利
 */
public class FragmentOne extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private View mView;
	private Button shareBtn, shareOneBtn;
	private TextView oneNumsTV, twoNumsTV, threeNumsTV, oneSeeTV, twoSeeTV, threeSeeTV;
	private LinearLayout oneLin, twoLin, threeLin, unseeLin, listLin;
	private RelativeLayout oneRel, twoRel, threeRel, buttomRel;
	private PullToRefreshListView friList;
	FragmentOneAdapter fragmentOneAdapter;
	String userMsg;
	int count;
	/**
	 * Backs the adapter. The handler appends pages here, and the list is emptied whenever page 1
	 * is requested.
	 */
	ArrayList<FragmentOneInfo> finfoList = new ArrayList<FragmentOneInfo>();
	/**
	 * Holds only the latest page. The success callback replaces it, and the handler copies it into
	 * finfoList.
	 */
	ArrayList<FragmentOneInfo> finfoListOne = new ArrayList<FragmentOneInfo>();
	int pagenow = 1;
	private int pagesize = 5;
	/**
	 * Page count for the current level from the last list reply's Count. It stays 0 before any
	 * list loads, so a pull-up then ends at once. It is not reset when status changes, but the
	 * page-1 reply for the new level overwrites it.
	 */
	private int totalpage;
	// 当前展开的好友级别（1、2、3）
	int status = 1;
	/**
	 * Reused by the oneRel and twoRel cases in onClick.
	 */
	Intent intent = null;

	/**
	 * Replaced by the parsed counts reply in gainFriInfo. The handler reads its three friend
	 * counts on message 1003.
	 */
	InviteFriInfo inviteFriInfo = new InviteFriInfo();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflation happens once and later calls return the kept view. As a result, the counts
		// request in initView runs only when the view is first created.
		if (mView == null) {
			initView(inflater, container);
		}
		return mView;
	}

	private void initView(LayoutInflater inflater, ViewGroup container) {
		mView = inflater.inflate(R.layout.fragment_one, container, false);
		init();
		// Only the counts are requested here. No friend list loads until a level's label is tapped
		// or the list is pulled.
		gainFriInfo();
	}

	public void init() {
		// text
		oneNumsTV = (TextView) mView.findViewById(R.id.oneNumsTV);
		twoNumsTV = (TextView) mView.findViewById(R.id.twoNumsTV);
		threeNumsTV = (TextView) mView.findViewById(R.id.threeNumsTV);
		oneSeeTV = (TextView) mView.findViewById(R.id.oneSeeTV);
		twoSeeTV = (TextView) mView.findViewById(R.id.twoSeeTV);
		threeSeeTV = (TextView) mView.findViewById(R.id.threeSeeTV);
		oneSeeTV.setOnClickListener(this);
		twoSeeTV.setOnClickListener(this);
		threeSeeTV.setOnClickListener(this);
		// lin
		oneLin = (LinearLayout) mView.findViewById(R.id.oneLin);
		twoLin = (LinearLayout) mView.findViewById(R.id.twoLin);
		threeLin = (LinearLayout) mView.findViewById(R.id.threeLin);
		unseeLin = (LinearLayout) mView.findViewById(R.id.unseeLin);
		listLin = (LinearLayout) mView.findViewById(R.id.listLin);
		buttomRel = (RelativeLayout) mView.findViewById(R.id.buttomRel);
		// rel
		oneRel = (RelativeLayout) mView.findViewById(R.id.oneRel);
		twoRel = (RelativeLayout) mView.findViewById(R.id.twoRel);
		threeRel = (RelativeLayout) mView.findViewById(R.id.threeRel);
		oneRel.setOnClickListener(this);
		twoRel.setOnClickListener(this);
		threeRel.setOnClickListener(this);
		// button
		shareBtn = (Button) mView.findViewById(R.id.shareBtn);
		shareOneBtn = (Button) mView.findViewById(R.id.shareOneBtn);

		shareBtn.setOnClickListener(this);
		shareOneBtn.setOnClickListener(this);
		// list
		friList = (PullToRefreshListView) mView.findViewById(R.id.friList);
		// BOTH turns on pull-down, which reloads page 1 of the current level, and pull-up, which
		// loads its next page.
		friList.setMode(PullToRefreshBase.Mode.BOTH);
		fragmentOneAdapter = new FragmentOneAdapter(getActivity(), finfoList);
		friList.setAdapter(fragmentOneAdapter);
		friList.setOnItemClickListener(this);
		friList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Reloads page 1 of whichever level status currently holds.
				pagenow = 1;
				gainFriList();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Paging stops on the last page, totalpage, from Count and the page size. With a
				// Count of 6, pull-up requests page 2 and then stops.
				if (pagenow >= totalpage) {
					friList.onRefreshComplete();
				} else {
					pagenow++;
					gainFriList();
				}

			}
		});

	}

	@Override
	public void onClick(View v) {
		// Each label case reads its own text. "[点击查看]" opens that level: it highlights the level's
		// row with lineback_w, resets the other two labels, shows the list and bottom bar, and
		// loads page 1. Any other text closes every level and shows unseeLin instead.
		switch (v.getId()) {
		case R.id.shareBtn:
			MainNewActivity.showShare();
			break;
		case R.id.oneSeeTV:
			// The label text is the only record of whether this level is open. The else branch
			// collapses all three levels, not just this one.
			String one = oneSeeTV.getText().toString().trim();
			if ("[点击查看]".equals(one)) {
				oneLin.setBackgroundResource(R.drawable.lineback_w);
				twoLin.setBackgroundResource(R.drawable.lineback_y);
				threeLin.setBackgroundResource(R.drawable.lineback_y);
				oneSeeTV.setText("[点击收起]");
				twoSeeTV.setText("[点击查看]");
				threeSeeTV.setText("[点击查看]");
				unseeLin.setVisibility(View.GONE);
				listLin.setVisibility(View.VISIBLE);
				buttomRel.setVisibility(View.VISIBLE);
				// status becomes the Status value gainFriList sends. pagenow is reset so the
				// request clears the previous level's rows before loading.
				status = 1;
				pagenow = 1;
				gainFriList();
			} else {
				oneLin.setBackgroundResource(R.drawable.lineback_y);
				twoLin.setBackgroundResource(R.drawable.lineback_y);
				threeLin.setBackgroundResource(R.drawable.lineback_y);
				oneSeeTV.setText("[点击查看]");
				twoSeeTV.setText("[点击查看]");
				threeSeeTV.setText("[点击查看]");
				unseeLin.setVisibility(View.VISIBLE);
				listLin.setVisibility(View.GONE);
				buttomRel.setVisibility(View.GONE);
			}
			break;
		case R.id.twoSeeTV:
			// Same toggle as the oneSeeTV case, with twoLin highlighted and status 2.
			String two = twoSeeTV.getText().toString().trim();
			if ("[点击查看]".equals(two)) {
				oneLin.setBackgroundResource(R.drawable.lineback_y);
				twoLin.setBackgroundResource(R.drawable.lineback_w);
				threeLin.setBackgroundResource(R.drawable.lineback_y);
				oneSeeTV.setText("[点击查看]");
				twoSeeTV.setText("[点击收起]");
				threeSeeTV.setText("[点击查看]");
				unseeLin.setVisibility(View.GONE);
				listLin.setVisibility(View.VISIBLE);
				buttomRel.setVisibility(View.VISIBLE);
				status = 2;
				pagenow = 1;
				gainFriList();
			} else {
				oneLin.setBackgroundResource(R.drawable.lineback_y);
				twoLin.setBackgroundResource(R.drawable.lineback_y);
				threeLin.setBackgroundResource(R.drawable.lineback_y);
				oneSeeTV.setText("[点击查看]");
				twoSeeTV.setText("[点击查看]");
				threeSeeTV.setText("[点击查看]");
				unseeLin.setVisibility(View.VISIBLE);
				listLin.setVisibility(View.GONE);
				buttomRel.setVisibility(View.GONE);
			}

			break;
		case R.id.threeSeeTV:
			// Same toggle again, with threeLin highlighted and status 3.
			String three = threeSeeTV.getText().toString().trim();
			if ("[点击查看]".equals(three)) {
				oneLin.setBackgroundResource(R.drawable.lineback_y);
				twoLin.setBackgroundResource(R.drawable.lineback_y);
				threeLin.setBackgroundResource(R.drawable.lineback_w);
				oneSeeTV.setText("[点击查看]");
				twoSeeTV.setText("[点击查看]");
				threeSeeTV.setText("[点击收起]");
				unseeLin.setVisibility(View.GONE);
				listLin.setVisibility(View.VISIBLE);
				buttomRel.setVisibility(View.VISIBLE);
				status = 3;
				pagenow = 1;
				gainFriList();
			} else {
				oneLin.setBackgroundResource(R.drawable.lineback_y);
				twoLin.setBackgroundResource(R.drawable.lineback_y);
				threeLin.setBackgroundResource(R.drawable.lineback_y);
				oneSeeTV.setText("[点击查看]");
				twoSeeTV.setText("[点击查看]");
				threeSeeTV.setText("[点击查看]");
				unseeLin.setVisibility(View.VISIBLE);
				listLin.setVisibility(View.GONE);
				buttomRel.setVisibility(View.GONE);
			}

			break;
		case R.id.oneRel:
			// The oneRel and twoRel cases both open Center_Set_WebActivity. They differ only in
			// the fixed toid and title extras.
			intent = new Intent(getActivity(), Center_Set_WebActivity.class);
			intent.putExtra("toid", "f8c27c96-14f1-4a3d-8454-a09e6b51b3f4");
			intent.putExtra("title", "好友返利");
			startActivity(intent);
			break;
		case R.id.twoRel:
			intent = new Intent(getActivity(), Center_Set_WebActivity.class);
			intent.putExtra("toid", "aec6bb55-d845-4bcd-96be-cb0201b07f48");
			intent.putExtra("title", "邀请更多好友");
			startActivity(intent);
			break;
		// Does the same as shareBtn.
		case R.id.shareOneBtn:
			MainNewActivity.showShare();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	ProgressDialog progressDialog;

	public void gainFriList() {
		// gainFriInfo opens no dialog, so the handler leaves this dialog open on its 1003 message.
		progressDialog = ProgressDialog.show(getActivity(), null, "加载中...");
		progressDialog.setCancelable(true);
		// Page 1 clears both lists, so switching levels or pulling down replaces the rows instead
		// of appending them. The adapter is told at once.
		if (pagenow == 1) {
			finfoListOne.clear();
			finfoList.clear();
			fragmentOneAdapter.notifyDataSetChanged();
		}
		RequestParams params = new RequestParams();
		// The member id saved under "memberId" selects whose invited friends are listed, and
		// Status selects the level.
		params.addBodyParameter("Account_id",
				SharePreferenceUtil.getFromSP(getActivity(), "memberId"));
		params.addBodyParameter("Status", status + "");
		params.addBodyParameter("Page", pagenow + "");
		params.addBodyParameter("Rows", pagesize + "");
		HttpUtils http = new HttpUtils();
		final String url = ConstantsPub.SERVERURL
				+ "other/info/invisitfriendlist.ashx";
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> response) {
						Log.e("httpResult===各级好友 列表", url + "\n" + response.result);
						try {
							JSONObject json = new JSONObject(response.result);
							int res = json.getInt("res");
							if (!"".equals(response.result)) {
								if (res == 1) {
									count = json.getInt("Count");
									// This is ceiling division by pagesize 5: a Count of 10 gives
									// 2 pages, 11 gives 3 and 0 gives 0.
									totalpage = (count + pagesize - 1) / pagesize;
									if (count > 0) {
										String elements = json
												.getString("Elements");
										// If Elements is not a JSON array, the cast throws and the
										// catch reports it as 1002.
										JsonArray elementsArray = (JsonArray) ConstantsPub.parser
												.parse(elements);
										finfoListOne = ConstantsPub.gson
												.fromJson(
														elementsArray,
														new TypeToken<ArrayList<FragmentOneInfo>>() {
														}.getType());
									} else {
										finfoListOne.clear();
									}
									handler.sendEmptyMessage(1001);
								} else {
									userMsg = json.getString("msg");
									handler.sendEmptyMessage(1002);
								}
							} else {
								// Message 100 has no case in the handler, so it only closes the
								// list's dialog.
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
	 * Fetches the three friend counts. The whole reply body is mapped onto InviteFriInfo, so the
	 * counts come from the reply's top-level fields.
	 */
	public void gainFriInfo() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("Account_id",
				SharePreferenceUtil.getFromSP(getActivity(), "memberId"));
		HttpUtils http = new HttpUtils();
		final String url = ConstantsPub.SERVERURL
				+ "other/info/invisitfriends.ashx";
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> response) {
						Log.e("httpResult===邀请好友", url + "\n" + response.result);
						try {
							JSONObject json = new JSONObject(response.result);
							// The counts are applied only when "res" is present and equals 1.
							// Otherwise the reply's msg is shown as a toast.
							int res = json.getInt("res");
							if (!"".equals(response.result)) {
								if (res == 1) {
									inviteFriInfo = ConstantsPub.gson.fromJson(
											response.result,
											InviteFriInfo.class);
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
							// Failures here share userMsg and message 1002 with the list request.
							// A counts failure therefore also ends any running pull-refresh and
							// cancels the list's dialog.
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
			// Every message but the counts' 1003 closes the list's dialog first, including 100,
			// which has no case here.
			if (progressDialog != null && msg.what != 1003)
				progressDialog.cancel();
			switch (msg.what) {
			case 1001:
				// The page is appended. Because gainFriList emptied finfoList before a page-1
				// request, switching levels shows only the new level's rows.
				finfoList.addAll(finfoListOne);
				friList.onRefreshComplete();
				fragmentOneAdapter.notifyDataSetChanged();
				break;
			case 1002:
				friList.onRefreshComplete();
				Toast.makeText(getActivity(), userMsg, Toast.LENGTH_SHORT).show();
				break;
			case 1003:
				// Writes the three level counts into their number labels, each followed by 个.
				oneNumsTV.setText(inviteFriInfo.getFriendOne() + "个");
				twoNumsTV.setText(inviteFriInfo.getFriendTwo() + "个");
				threeNumsTV.setText(inviteFriInfo.getFriendThree() + "个");
				break;
			}
		};
	};


}
