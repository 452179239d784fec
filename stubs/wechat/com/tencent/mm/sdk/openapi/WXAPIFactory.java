// Stand-in for the WeChat SDK (billing stand-in, answers unpaid): never pays, every PayReq comes back cancelled (-2).
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
	public static final String RESP_TYPE = "wxapi_resp_type", RESP_ERRCODE = "wxapi_resp_errcode",
			RESP_ERRSTR = "wxapi_resp_errstr", REQ_TYPE = "wxapi_req_type";

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			// Unlike the SDK, which hands a PayReq to the WeChat app, this stub ignores appId and
			// opens WXPayEntryActivity at once with a cancelled result.
			public boolean sendReq(BaseReq req) {
				if (req == null || req.getType() != 5) return false;
				Intent i = new Intent();
				i.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
				if (!(context instanceof Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra(RESP_TYPE, 5);
				i.putExtra(RESP_ERRCODE, -2);
				i.putExtra(RESP_ERRSTR, "用户取消");
				context.startActivity(i);
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				Bundle b = intent == null ? null : intent.getExtras();
				if (b == null) return false;
				if (b.getInt(RESP_TYPE) == 5) {
					PayResp r = new PayResp();
					r.errCode = b.getInt(RESP_ERRCODE);
					r.errStr = b.getString(RESP_ERRSTR);
					handler.onResp(r);
					return true;
				}
				if (b.getInt(REQ_TYPE) == 5) {
					handler.onReq(new PayReq());
					return true;
				}
				return false;
			}
		};
	}
}
