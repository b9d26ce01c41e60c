// Stand-in for the AT Internet tag library (com.at), which is not served: ATParams builds each
// hit from its parameters and logs it under the tag "ATTag" instead of sending it.
package com.at;

import android.net.Uri;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class ATParams {
	public enum clicType {
		action
	}

	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public void setPage(String page) {
		params.put("p", page);
	}

	public void xt_click(String chapter, String name, clicType type) {
		params.put("p", chapter.length() == 0 ? name : chapter + "::" + name);
		params.put("click", type.name());
	}

	public void xt_sendTag() {
		Uri.Builder hit = new Uri.Builder().scheme("https").authority(ATTag.subdomain + ".example.net").path("hit")
				.appendQueryParameter("s", ATTag.siteId);
		for (Map.Entry<String, String> param : params.entrySet()) {
			hit.appendQueryParameter(param.getKey(), param.getValue());
		}
		Log.i("ATTag", hit.build().toString());
	}
}
