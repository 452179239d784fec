/*
 * Shows the now_join layout and has no behaviour beyond loading it in onCreate.
 */
package com.prisatix.zbaobaoduobao.cyx;

import android.app.Activity;
import android.os.Bundle;

public class NowJoinActivity extends Activity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.now_join);
	}

	
	
	
	
}
