// Stand-in for the phone's geocoder: a Robolectric shadow of android.location.Geocoder whose
// getFromLocationName answers from the places of stubs/stations.json.
package com.selvivex.stubs;

import android.location.Address;
import android.location.Geocoder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class ShadowPlaceGeocoder {

	/**
	 * The places whose name is the given one, ignoring case, at most maxResults.
	 */
	@Implementation
	protected List<Address> getFromLocationName(String locationName, int maxResults) {
		List<Address> found = new ArrayList<Address>();
		for (JsonElement element : StandInServer.DATA.getAsJsonArray("places")) {
			JsonObject place = element.getAsJsonObject();
			// Only whole place names match, ignoring case and surrounding spaces; the platform
			// geocoder resolves free text through a backend service.
			if (found.size() < maxResults && place.get("name").getAsString().equalsIgnoreCase(locationName.trim())) {
				Address address = new Address(Locale.GERMANY);
				address.setLocality(place.get("name").getAsString());
				address.setLatitude(place.get("lat").getAsDouble());
				address.setLongitude(place.get("lon").getAsDouble());
				found.add(address);
			}
		}
		return found;
	}
}
