// Stand-in for the WeChat SDK (billing stand-in, answers unpaid): response base.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;
	public String errStr;

	public abstract int getType();
}
