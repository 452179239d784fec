/*
 * Holds invite totals as strings, namely credit and friend counts for all, one, two and three,
 * each with a plain getter and setter. It is Serializable with a fixed serialVersionUID, so it can
 * be stored or passed whole.
 */
package com.prisatix.eneity;

import java.io.Serializable;

public class InviteFriInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * All counts are strings, so they must be parsed before any arithmetic, and they stay null
	 * until set.
	 */
	private String CreditAll;
	private String CreditOne;
	private String CreditTwo;
	private String CreditThree;
	private String FriendOne;
	private String FriendTwo;
	private String FriendThree;
	private String FriendAll;

	public String getCreditAll() {
		return CreditAll;
	}

	public void setCreditAll(String creditAll) {
		CreditAll = creditAll;
	}

	public String getCreditOne() {
		return CreditOne;
	}

	public void setCreditOne(String creditOne) {
		CreditOne = creditOne;
	}

	public String getCreditTwo() {
		return CreditTwo;
	}

	public void setCreditTwo(String creditTwo) {
		CreditTwo = creditTwo;
	}

	public String getCreditThree() {
		return CreditThree;
	}

	public void setCreditThree(String creditThree) {
		CreditThree = creditThree;
	}

	public String getFriendOne() {
		return FriendOne;
	}

	public void setFriendOne(String friendOne) {
		FriendOne = friendOne;
	}

	public String getFriendTwo() {
		return FriendTwo;
	}

	public void setFriendTwo(String friendTwo) {
		FriendTwo = friendTwo;
	}

	public String getFriendThree() {
		return FriendThree;
	}

	public void setFriendThree(String friendThree) {
		FriendThree = friendThree;
	}

	public String getFriendAll() {
		return FriendAll;
	}

	public void setFriendAll(String friendAll) {
		FriendAll = friendAll;
	}

}
