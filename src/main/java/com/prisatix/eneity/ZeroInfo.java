/*
 * One free draw: id, product name, join count and end time, all as text. It is Serializable so
 * F_ZeroAdapter can pass it whole in the "zeroInfo" extra.
 */
package com.prisatix.eneity;

import java.io.Serializable;

public class ZeroInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String Free_id;
	private String ProductName;
	private String JoinCount;
	private String EndTime;

	public String getFree_id() {
		return Free_id;
	}

	public String getProductName() {
		return ProductName;
	}

	public String getJoinCount() {
		return JoinCount;
	}

	public String getEndTime() {
		return EndTime;
	}

}
