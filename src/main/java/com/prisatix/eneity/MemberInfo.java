/*
 * Holds one text value, Qmoney, exposed only through a getter.
 */
package com.prisatix.eneity;

public class MemberInfo {

	private String Qmoney;

	public String getQmoney() {
		return Qmoney;
	}

}
