/*
 * Draws the stations as markers on a map view shared through Exchanger.mMapView, together with an
 * overlay for the user's own location. onCreate sets up the paints, markers and location overlay,
 * then calls showTankstellen with MainActivity's list. onCreateView only configures and returns
 * that same shared view. Each station gets its own TankstellenOverlayItem whose marker bitmap has
 * the price drawn on it, and after each one is added zoomToViewAll recenters and zooms the map.
 * updateTankstellen clears the map and repeats this for new results, while onResume and onPause
 * switch location and compass updates on and off.
 */
package com.selvivex.tankmeister;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.selvivex.lib.GeoUtils;
import com.selvivex.lib.Log;
import com.selvivex.lib.R;
import com.selvivex.tankmeister.model.Tankstelle;

import java.util.List;

public class MainMapFragment extends TankFragment {
	public static String TAG="MAIN_MAP";
    private MyLocationOverlay myLocationOverlay;
    List<Tankstelle> data;
    
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint paintPrice = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint paintName = new Paint(Paint.ANTI_ALIAS_FLAG);
    
    private Resources res;
    private int yellow;
    private int blue;
    private int white;
    private int red;
    
	Drawable mapsMarkerBlue;
	Drawable mapsMarkerRed;
	    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    Log.v("MainMapFragment.onCreate started");
	    this.res = getResources();
		initPaint();
		
		// The instance is kept across configuration changes, so onCreate and its overlay setup are
		// not repeated on rotation.
		setRetainInstance(true);
		// Both markers must be BitmapDrawables, because writeOnDrawable casts them to get at the
		// bitmap.
		mapsMarkerBlue = getResources().getDrawable(R.drawable.map_marker);
		mapsMarkerRed = getResources().getDrawable(R.drawable.map_marker_tankinator);
		
	    
		// Initialize myLocationOverlay
		myLocationOverlay = new MyLocationOverlay(getActivity(), Exchanger.mMapView);
		// The location overlay is added before the station overlays, here and in updateTankstellen.
		Exchanger.mMapView.getOverlays().add(myLocationOverlay);
		// Set a runnable that will be executed when the first location fix of the user has been retrieved
		myLocationOverlay.runOnFirstFix(new Runnable() {
			public void run() {
				// Move to the current location
				Exchanger.mMapView.getController().animateTo(myLocationOverlay.getMyLocation());
			}
		});
		

		MainActivity ma=(MainActivity) getActivity();
		// The cast requires MainActivity as the host; showTankstellen does nothing when the list
		// is null.
		showTankstellen(ma.getTankstellen());
		

		// The map view passes each touch event to a GestureDetector built on this handler before
		// handling it itself.
		Exchanger.mMapView.setOnGestureListener(new GestureHandler());
	    Log.v("MainMapFragment.onCreate finished");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Enable compass and location of the user's device
		myLocationOverlay.enableCompass();
		// The overlay is created in onCreate, so it already exists here; onPause undoes both
		// calls.
		myLocationOverlay.enableMyLocation();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Disable compass and location
		myLocationOverlay.disableCompass();
		myLocationOverlay.disableMyLocation();
	}
	
	
	
	public void showTankstellen(List<Tankstelle> tankstellen) {		
		 
		if (tankstellen!=null) {
			
			 int redMarkers;
	    	    redMarkers=0;
			    
		    	// redMarkers works as a flag that is 0 only for the first station, so a non-empty
		    	// list gets exactly one red marker. For three stations the markers are red, blue,
		    	// blue.
		    	for (Tankstelle t:tankstellen) {
		    		
		    		BitmapDrawable drawable;
		    		// the first station gets the red marker
		    		  if (redMarkers == 0)  
			    		{ 
				    		  drawable = writeOnDrawable(mapsMarkerRed, t.getName(), t.getPrice().amount);
				    		  redMarkers=1;
				    		  
			    		  } 
		    		else 
		    			{ 
		    			drawable = writeOnDrawable(mapsMarkerBlue, t.getName(), t.getPrice().amount);
		    			}
		    		  // Each station gets its own overlay holding a single OverlayItem, so a tap
		    		  // on that overlay always opens this station.
		    		  TankstellenOverlayItem itemizedOverlay = new TankstellenOverlayItem(getActivity(),t, drawable);
		    		  GeoPoint point = GeoUtils.point(t.latitude, t.longitude);
		    		  OverlayItem overlayitem = new OverlayItem(point, t.getName(), t.getFullAddress());
		    		  itemizedOverlay.add(overlayitem);
		    		  Exchanger.mMapView.getOverlays().add(itemizedOverlay); 
		    		  // This runs after each added station, so the last call covers every station
		    		  // overlay then on the map.
		    		  zoomToViewAll(); 
		    		 				
				}
		}
	}
	
	private void initPaint() 
	{
	
		yellow=res.getColor(R.color.yellow);
		blue=res.getColor(R.color.abs__holo_blue_light);
		white=res.getColor(R.color.white);

		paintPrice.setStyle(Paint.Style.FILL);
		paintPrice.setColor(white);
		paintPrice.setFakeBoldText(true); 
		paintPrice.setTextAlign(Paint.Align.CENTER);
		paintPrice.setTextSize(res.getDimensionPixelSize(R.dimen.map_marker_price_size));

	}
	
	public BitmapDrawable writeOnDrawable(Drawable drawable, String tankstelle, String price) {
	    // Any drawable other than a BitmapDrawable throws ClassCastException here. All drawing
	    // goes onto the new ARGB_8888 bitmap, so the shared marker bitmap is left unchanged.
	    Bitmap bm = ((BitmapDrawable) drawable).getBitmap();

	    Bitmap bmNew = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);

	    Canvas canvas = new Canvas(bmNew);
	    canvas.drawBitmap(bm, 0, 0, paint); 
		
        // Keeps at most five characters, e.g. "1.4590" becomes "1.459"; a shorter price is drawn
        // as is.
        price = price.substring(0, Math.min(5,price.length()));
        float pricewidth = paintPrice.measureText(price);
        float priceheight = paintPrice.descent() - paintPrice.ascent();
        // paintPrice is center-aligned, so x = width/2 centers the text, and y equal to the
        // ascent-to-descent height puts the baseline one text line below the top edge.
        canvas.drawText(price, bmNew.getWidth()/2, priceheight, paintPrice);				

        float tankstelleheight = paintName.descent() - paintName.ascent();
        float tankstellewidth = paintName.measureText(tankstelle);

        float sidePadding = 4f * res.getDisplayMetrics().density;
        int startIndex=paintName.breakText(tankstelle, true, bmNew.getWidth()-sidePadding*2, null);
	    return new BitmapDrawable (bmNew);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Exchanger.mMapView.setClickable(true);
		Exchanger.mMapView.setBuiltInZoomControls(true);
		// Returns the same shared view each time instead of inflating one.
		return Exchanger.mMapView;
	}

	private class GestureHandler extends GestureDetector.SimpleOnGestureListener {
		@Override
		public void onLongPress(MotionEvent e) {
			super.onLongPress(e);
		}
	}
	
    /**
     * Only showTankstellen calls this, right after adding an overlay, so at least one point sets
     * the minimum and maximum values.
     */
    private void zoomToViewAll() {

		int maxLat, minLat, maxLon, minLon;

		maxLat = Integer.MIN_VALUE;
		minLat = Integer.MAX_VALUE;
		maxLon = Integer.MIN_VALUE;
		minLon = Integer.MAX_VALUE;


		List<Overlay> mapOverlays = Exchanger.mMapView.getOverlays();

		if (mapOverlays != null) {
		for (Overlay o : mapOverlays) {
			
			if (o instanceof TankstellenOverlayItem) {
			
			// getItems returns the overlay's own list, not a copy.
			List<OverlayItem> os = ((TankstellenOverlayItem)o).getItems();

			if (o != null)
				for (OverlayItem oi : os) {

					GeoPoint p = oi.getPoint();

						// Find the boundaries of the itemized overlay
					int lat = p.getLatitudeE6();
					int lon = p.getLongitudeE6();

					maxLat = Math.max(lat, maxLat);
					minLat = Math.min(lat, minLat);
					maxLon = Math.max(lon, maxLon);
					minLon = Math.min(lon, minLon);
					
				}
			}
		}
		}

		MapController mapController = Exchanger.mMapView.getController();
		// The center is the midpoint of the box in microdegrees, e.g. latitudes 48,100,000 and
		// 48,300,000 give 48,200,000.
		mapController.animateTo(new GeoPoint( (maxLat + minLat)/2,
                					 (maxLon + minLon)/2 ));
		
		final int latSpan = Math.abs(maxLat - minLat);
		final int lonSpan = Math.abs(maxLon - minLon);

		// Percentage of map that must remain unused along the top and bottom edges
		final double latMarginPercent = 0.20;

		// Percentage of map that must remain unused along the left and right edges
		final double lonMarginPercent = 0.20;

		// Span including the margins
		final double latMarginMultiplier = 1 + latMarginPercent;
		final double lonMarginMultiplier = 1 + lonMarginPercent;
		// With a 20 % margin a span of 200,000 microdegrees becomes 240,000, which keeps the outer
		// markers away from the edges.
		final double latSpanWithMargin = latSpan * latMarginMultiplier;
		final double lonSpanWithMargin = lonSpan * lonMarginMultiplier;

		// Zoom
		mapController.zoomToSpan((int) latSpanWithMargin,(int) lonSpanWithMargin);
	
	}
	    
   public void updateTankstellen(List<Tankstelle> result) {	
	   // Clears every overlay and adds the location overlay again before the new stations are drawn.
	   Exchanger.mMapView.getOverlays().clear();
	   Exchanger.mMapView.getOverlays().add(myLocationOverlay);
	   showTankstellen(result);
	}
	

}
