/*
 * Map overlay for one station: it holds the OverlayItems for that station's marker and opens
 * DetailsActivity for the station when any item is tapped. Each change to the item list is
 * followed by populate(), which makes ItemizedOverlay read size() and createItem() again. Without
 * it, new items would be neither drawn nor tappable.
 */
package com.selvivex.tankmeister;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.selvivex.lib.R;
import com.selvivex.tankmeister.model.Tankstelle;

import java.util.ArrayList;
import java.util.List;

class TankstellenOverlayItem extends ItemizedOverlay<OverlayItem> {
	private Activity activity;
	private List<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
	private Tankstelle tankstelle;
	private String tag;
	
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		// Skipping the shadow pass draws each marker once, without a shadow.
		if (shadow) 
			return;
		
		super.draw(canvas, mapView, false); // false, because it is not a shadow
	}
	
	public TankstellenOverlayItem(Activity act, Tankstelle tankstelle, Drawable marker) {
        // boundCenterBottom sets the marker bounds so that its bottom center sits on the item's
        // point.
        super(boundCenterBottom(marker));
        this.activity = act;
        this.tankstelle = tankstelle;
	//	populate() repopulates this overlay.
        populate();
	}

	public void add(OverlayItem overlay) {
        mOverlays.add(overlay);
        populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
	//   This method is used by ItemizedOverlay#populate() to
	//	 initialize overlays.
        return mOverlays.get(i);
	}

	@Override
	public int size() {
        return mOverlays.size();
	}
	
	public List<OverlayItem> getItems() {
        // Returns the live list, which MainMapFragment reads to compute the zoom box.
        return mOverlays;		
	}
	
	public void clear() {
		mOverlays.clear();
		populate();
	}

	@Override
	protected boolean onTap(int index) {
		OverlayItem item = mOverlays.get(index);
		TextView message = (TextView) activity.getLayoutInflater().inflate(R.layout.overlay, null);
		
		SpannableString s = new SpannableString(item.getSnippet());
		Linkify.addLinks(s, Linkify.WEB_URLS);

		
		message.setText(s);
		
		message.setMovementMethod(LinkMovementMethod.getInstance());
		
		// Opens the station passed to the constructor, whichever item was tapped; returning true
		// marks the tap as handled.
		DetailsActivity.start(activity, tankstelle);
		return true;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
	
	
}
