/*
 * Holds one record of an image URL, nickname, id, register time and number, all as strings, each
 * with a plain getter and setter. It is Serializable, so it can be written out whole.
 */
package com.prisatix.eneity;

import java.io.Serializable;

public class FragmentOneInfo implements Serializable {

	/**
	 * Fixed version id; changing it makes forms serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String Imgurl;
	private String Nickname;
	private String Td_id;
	private String Register_time;
	private String Number;

	public String getImgurl() {
		return Imgurl;
	}

	public void setImgurl(String imgurl) {
		Imgurl = imgurl;
	}

	public String getNickname() {
		return Nickname;
	}

	public void setNickname(String nickname) {
		Nickname = nickname;
	}

	public String getTd_id() {
		return Td_id;
	}

	public void setTd_id(String td_id) {
		Td_id = td_id;
	}

	public String getRegister_time() {
		return Register_time;
	}

	public void setRegister_time(String register_time) {
		Register_time = register_time;
	}


	public String getNumber() {
		return Number;
	}

	public void setNumber(String number) {
		Number = number;
	}


}
