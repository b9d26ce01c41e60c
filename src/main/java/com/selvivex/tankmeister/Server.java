/*
 * Fetches fuel stations near a position from a price service and adds a driving distance and an
 * effective price to each. getTankstellen reads the gas type, the open-only flag, the tank amount
 * and the consumption from TankApplication, then downloads the station list as JSON. It keeps only
 * stations that have a price and a route that can be resolved, then ranks them. The best
 * effective-price station is flagged before the final sort by price, so the flag survives the
 * re-sort.
 */
package com.selvivex.tankmeister;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvivex.lib.Log;
import com.selvivex.lib.Utils;
import com.selvivex.tankmeister.model.Navigation;
import com.selvivex.tankmeister.model.Tankstelle;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class Server {

	
	TankApplication app;
	
	public Server(TankApplication app) {
		this.app=app;
	}
	
	public List<Tankstelle> getTankstellen(String lon, String lat, String geoLon, String geoLat)
			throws ServerException {
		String gasType = app.getGasType();
		boolean openState = app.getOpenState();
		float Durchschnitt = app.getDurchschnitt();
		// When these settings are unset, TankApplication returns 30 and 6.
		float Tankmenge = app.getTankmenge();
		
		try {
			URL url;
		
			// %22 is a URL-encoded double quote, so data is a JSON array of the open flag
			// ("checked" or empty), gasType and lon/lat twice.
			String urlstring = "http://www.spritpreisrechner.at/ts/GasStationServlet?data=" + 
								"[%22"+ (openState ? "checked" : "") + "%22,"+
								"%22"+gasType+"%22,"+
								lon+","+
								lat+","+
								lon+","+
								lat+
								"]";
			url = new URL(urlstring);

			URLConnection con = url.openConnection();
			
			InputStream is = con.getInputStream();
			String data = Utils.convertStreamToString(is);

			Gson gson = new Gson();
			Type type = new TypeToken<List<Tankstelle>>(){}.getType();
			List<Tankstelle> ts = gson.fromJson(data,type);
			List<Tankstelle> result = new ArrayList<Tankstelle>();
			
			URL fordistance;
				for(Tankstelle t:ts)
				{
					// lat and lon must parse as floats; otherwise the whole call fails with
					// ServerException.
					t.latitudecall = Float.parseFloat(lat);
					t.longitudecall = Float.parseFloat(lon);
					
					// The checks are ordered so that each one runs only when the ones before it
					// found a value.
					if (t.spritPrice[0] == null || t.getPrice() == null || t.getPrice().amount == null || t.getPrice().amount.length() == 0)
						continue;	// solche Stations nicht in Liste übernehmen !!!
						
					
					try {
						// The route runs from the station to geoLat/geoLon by car.
						String googleUrl = "http://maps.googleapis.com/maps/api/directions/json?origin=" + t.getLat() + "," + t.getLong() + "&destination=" + geoLat + "," + geoLon + "&region=at&sensor=true&mode=driving";
						
						fordistance = new URL(googleUrl);
						
						URLConnection con2 	= fordistance.openConnection();
						InputStream is2 	= con2.getInputStream();
						String data2 	= Utils.convertStreamToString(is2);
						Gson gson2 		= new Gson();
						Navigation n  	= gson2.fromJson(data2, Navigation.class);
						t.gastype		= gasType;
						// Takes the distance of the first leg of the first route. A response
						// without routes throws here, and only that station is dropped, because
						// result.add is skipped.
						t.navidistance 	=	 Long.parseLong(n.routes.get(0).legs.get(0).distance.value);
						result.add(t);	 
					
						}
					 	catch(Exception e)
					 		{
							Log.w("Tankstellen holen fehlgeschlagen",e);
					 		}
		
					}
		
				for (Tankstelle t : result) {
			    	t.calcPreisEffectiv(Tankmenge, Durchschnitt);
				    // Caps outliers, e.g. an effective price of 150 becomes 9.99.
				    if (t.preiseffektiv > 100f) {
				    	t.preiseffektiv = 9.99f;
				    	}
				}
			
				Collections.sort(result, new Tankstelle.TankstellenComparator());
		 		int index = 0;
				
				// nur die erste Station nach dieser Sortierung ist die beste
				for (Iterator iterator = result.iterator(); iterator.hasNext();) {
				    	Tankstelle t = (Tankstelle) iterator.next();
						// Only index 0 gets true, so a non-empty result has exactly one flagged
						// station and an empty one has none.
						if (index == 0) {t.isbestpreiseffektiv = true;} else {t.isbestpreiseffektiv=false;}
								index++;
						}
				
		 		
		// Nun wird nochmals nach Preis sortiert								
				Collections.sort(result, new Tankstelle.TankstellenComparatorpreis());
		
				return result;
			} catch (Exception e) {
				Log.w("getTankstellen failed",e);
				// Any failure outside the per-station block, including the download and parsing of
				// the station list, reaches the caller as ServerException.
				throw new ServerException(e);
			}
		}	
	
}
