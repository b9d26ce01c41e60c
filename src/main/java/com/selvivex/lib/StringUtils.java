/*
 * Small string helpers: getMaxString guards against null and empty arrays before maxString picks
 * the longest element, and firstCharToUppercase turns null into an empty string.
 */
package com.selvivex.lib;

public class StringUtils {

	public static int maxString(String[] strs) {
		int max = 0;
		int pos = 0;
		for (int i = 0; i < strs.length; i++) {
			String s = strs[i];
			// The strict comparison keeps the first of equally long strings, so {"ab","cd"} gives
			// 0.
			if (s.length() > max) {
				max = s.length();
				pos = i;
			}
		}
		return pos;
	}

	public static String getMaxString(String[] strs) {
		String s = "";
		if (strs != null && strs.length != 0) {
			int pos = maxString(strs);
			s = strs[pos];
		}
		return s;
	}

	public static String firstCharToUppercase(String name) {
		if (null == name) {
			name = "";
		} else if (name.length() > 0 && !Character.isUpperCase(name.charAt(0))) {
			Character upper = Character.toUpperCase(name.charAt(0));
			StringBuffer buffer = new StringBuffer(name);
			buffer.insert(0, upper);
			buffer.deleteCharAt(1);
			name = buffer.toString();
		}
		return name;
	} 
}
