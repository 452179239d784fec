/*
 * Carries a notice's title, content and add time. Being Serializable lets it travel whole as an
 * Intent extra, as "noticeInfo" does.
 */
package com.prisatix.eneity;

import java.io.Serializable;

public class NoticeInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String Title;
	private String Content;
	private String Addtime;

	public String getTitle() {
		return Title;
	}

	public String getContent() {
		return Content;
	}

	public String getAddtime() {
		return Addtime;
	}

}
