// Stand-in for the WeChat SDK (billing stand-in, answers unpaid): pay request.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
	public String appId;
	public String extData;

	@Override
	public int getType() {
		return 5;
	}
}
