/*
 * One opening-hours entry with begin, end and day; both classes are Serializable so a serialized
 * Tankstelle can include them.
 */
package com.selvivex.tankmeister.model;

import java.io.Serializable;

public class OpeningItem implements Serializable {
	public String beginn;
	public String end;
	public Day day;

	public static class Day implements Serializable
	{
		String day;
		public String dayLabel;
		int errorCode;
		// Sort key for the weekday
		int order;
	}
}
