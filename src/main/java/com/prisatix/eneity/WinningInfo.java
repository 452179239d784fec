/*
 * One term's draw: term id, product, term number, winner nickname and gain date, all as text.
 * getGainNickname returns null when no nickname was set, and NewestOneAdapter treats that as a
 * draw still counting down.
 */
package com.prisatix.eneity;

public class WinningInfo {

	private String P_Term_id;
	private String ProductName;
	private String TermNumber;
	private String GainNickname;
	private String GainDate;

	public String getP_Term_id() {
		return P_Term_id;
	}

	public String getProductName() {
		return ProductName;
	}

	public String getTermNumber() {
		return TermNumber;
	}

	public String getGainNickname() {
		return GainNickname;
	}

	public String getGainDate() {
		return GainDate;
	}

}
