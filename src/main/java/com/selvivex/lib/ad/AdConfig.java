package com.selvivex.lib.ad;

import java.util.List;

/**
 * One entry of the ad config list.
 */
public class AdConfig {
	public String type;
	public String value;
	public boolean enabled;

	/**
	 * The first enabled entry, or null when none is.
	 */
	private static AdConfig selected(List<AdConfig> config) {
		for (AdConfig c : config) {
			if (c.enabled) {
				return c;
			}
		}
		return null;
	}

	public static String getSelectedType(List<AdConfig> config) {
		AdConfig c = selected(config);
		return c == null ? null : c.type;
	}

	public static String getSelectedValue(List<AdConfig> config) {
		AdConfig c = selected(config);
		return c == null ? null : c.value;
	}
}
