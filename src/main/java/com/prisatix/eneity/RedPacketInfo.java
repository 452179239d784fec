/*
 * Data for one red packet: the id, name and end time as text, and the amount as an int, read
 * through getters.
 */
package com.prisatix.eneity;

public class RedPacketInfo {

	private String Red_id;
	private String Name;
	private int Money;
	private String EndTime;

	public String getRed_id() {
		return Red_id;
	}

	public String getName() {
		return Name;
	}

	public int getMoney() {
		return Money;
	}

	public String getEndTime() {
		return EndTime;
	}

}
