/*
 * Shows the NoticeInfo handed in the "noticeInfo" extra: its title as plain text and its content
 * rendered from HTML. The back button closes the screen. The extra must be present, because info
 * is used directly.
 */
package com.prisatix.zbaobaoduobao.cyx;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.prisatix.eneity.NoticeInfo;

/**
 * 公告详情: shows the notice it is handed as "noticeInfo".
 */
public class Center_NoticeWebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_notice_web);
		NoticeInfo info = (NoticeInfo) getIntent().getSerializableExtra("noticeInfo");
		((TextView) findViewById(R.id.titleTV)).setText(info.getTitle());
		((TextView) findViewById(R.id.contentTV)).setText(Html.fromHtml(info.getContent()));
		findViewById(R.id.returnBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
