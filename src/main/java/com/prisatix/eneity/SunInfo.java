/*
 * Read-only text fields for one shared win: nickname, product name, content and add time.
 */
package com.prisatix.eneity;

public class SunInfo {

	private String Nickname;
	private String ProductName;
	private String Content;
	private String Addtime;

	public String getNickname() {
		return Nickname;
	}

	public String getProductName() {
		return ProductName;
	}

	public String getContent() {
		return Content;
	}

	public String getAddtime() {
		return Addtime;
	}

}
