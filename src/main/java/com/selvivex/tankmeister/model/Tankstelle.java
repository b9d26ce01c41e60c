/*
 * Holds one station's location, prices, opening hours and travel distance, and derives an
 * effective per-litre price including the round trip. calcPreisEffectiv reads navidistance and the
 * first price, so both must be set first. The comparators then rank stations by preiseffektiv, or
 * by base price first.
 */
package com.selvivex.tankmeister.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

public class Tankstelle implements Serializable
{
	public String city;
	public float latitude;
	public String postalCode;
	public String address;
	public float longitude;

	public String gastype;

	public Preis[] spritPrice;
	public String jsonrequest;
	
	

	public float latitudecall;

	public float longitudecall;

	public String payMethod;



	OpeningItem[] openingHours;



	public String gasStationName;

	public float preiseffektiv;

	public long navidistance;

	public boolean isbestpreiseffektiv = false;

	public boolean open;

	String distance;

	boolean self;

	boolean priceSearchDisabled;

	boolean automat;

	String fax;

	boolean kredit;

	String mail;

	String clubCard;

	boolean sortedOpeningItem = false;

	private static OpeningTimeComparator otc = new OpeningTimeComparator();

	public float getPreis()
	{
		return Float.parseFloat(this.getPrice().amount);
	}

	public String getName()
	{
		return this.gasStationName;
	}

	public String getFullAddress()
	{
		return this.address + "\n" + this.postalCode + " " + this.city;
	}

	public String getAddress()
	{
		return address;
	}

	public String getCity()
	{
		return this.city;
	}
	public String getDistance()
	{
		return this.distance;
	}
	/**
	 * Reads only the first slot; a null slot is replaced in place by a placeholder with amount
	 * "-.-", so later calls return that same object.
	 */
	public Preis getPrice()
	{
		Preis p = this.spritPrice[0];
		if (p == null)
		{
			p = new Preis();
			this.spritPrice[0] = p;
			p.amount = "-.-";
		}
		return p;
	}
	
	/**
	 * Sorts the stored array in place by day order, only on the first successful call. Any
	 * exception, such as a null array or null day, is swallowed: the array comes back unsorted and
	 * the flag stays false, so the next call tries again.
	 */
	public OpeningItem[] getOpeningItems()
	{
		try 
		{
			if (!sortedOpeningItem)
			{
				Arrays.sort(openingHours, otc);
				sortedOpeningItem = true;
			}
		} 
		catch (Exception e) 
		{

		}
		
		return this.openingHours;
	}
	public float getLat(){ return this.latitude;}
	public float getLong(){ return this.longitude;}

	public String getnavidistance()
	{
		// Integer division truncates metres to whole km: 2999 gives "2 km".
		return navidistance/1000 + " km";
	}

	public String getPriceString()
	{
		float preiseffektivgerundet;
		// Rounds to three decimals: 1.23456 becomes 1.235.
		preiseffektivgerundet = (float) (Math.round(this.preiseffektiv * 1000.0) / 1000.0);
		return "inkl. Hin/Rückfahrt " + preiseffektivgerundet;
	}

	/**
	 * Example: price 1.50, 7 l/100 km, navidistance 10000, tankMenge 50 gives 1.50 +
	 * 2*(1.50*0.07*10000/1000)/50 = 1.542.
	 */
	public void calcPreisEffectiv(float tankMenge, float durchschnitt) {

		// Preis je liter + (2(hin+rück) * preis * (verbrauch in l/km) * entfernung in km) / tankmenge
			preiseffektiv =  getPreis() +  2.0F * (getPreis() * (durchschnitt / 100.0F) * navidistance / 1000.0F) / tankMenge;
	}

	/**
	 * Orders by base price, and by preiseffektiv only when base prices are equal.
	 */
	public static class TankstellenComparatorpreis implements Comparator<Tankstelle>
	{
		@Override
		public int compare(Tankstelle lhs, Tankstelle rhs) {

			if(lhs.getPreis() != rhs.getPreis())
			{
				return Float.compare(lhs.getPreis() , rhs.getPreis());
			}
			return Float.compare(lhs.preiseffektiv , rhs.preiseffektiv);
		}
	}

	/**
	 * Orders by preiseffektiv alone, which stays 0 until calcPreisEffectiv has run.
	 */
	public static class TankstellenComparator implements Comparator<Tankstelle>
	{
		@Override
		public int compare(Tankstelle lhs, Tankstelle rhs) {
			return Float.compare(lhs.preiseffektiv , rhs.preiseffektiv);
		}
	}
	
	private static class OpeningTimeComparator implements Comparator<OpeningItem>
	{

		@Override
		public int compare(OpeningItem lhs, OpeningItem rhs) {
			
			return Integer.valueOf(lhs.day.order).compareTo(rhs.day.order);
		}
		
	}

	
	
	

}
