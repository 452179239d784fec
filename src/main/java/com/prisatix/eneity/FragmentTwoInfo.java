/*
 * Holds a nickname and a number, both as text, read only through getters.
 */
package com.prisatix.eneity;

public class FragmentTwoInfo {

	private String Nickname;
	private String Number;

	public String getNickname() {
		return Nickname;
	}

	public String getNumber() {
		return Number;
	}

}
