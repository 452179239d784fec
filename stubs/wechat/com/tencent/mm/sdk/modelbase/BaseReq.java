// Stand-in for the WeChat SDK (billing stand-in, answers unpaid): request base.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public abstract int getType();
}
