package com.selvivex.tankmeister;

/**
 * Eigentlich nur eine Huellklasse fuer globale Variablen.
 *
 */
public class Exchanger {
	
	/**
	 * Shared map view reachable from any class; null until assigned.
	 */
	public static TailoredMapView mMapView = null;

}
