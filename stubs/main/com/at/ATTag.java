// Stand-in for the AT Internet tag library (com.at), which is not served: ATTag keeps the site
// that ATParams' hits go to.
package com.at;

import android.content.Context;

public class ATTag {
	static String subdomain;
	static String siteId;

	public static ATTag init(Context context, String subdomain, String siteId) {
		ATTag.subdomain = subdomain;
		ATTag.siteId = siteId;
		return new ATTag();
	}
}
