/*
 * One fuel price; amount is a string that Tankstelle parses as a float.
 */
package com.selvivex.tankmeister.model;

import java.io.Serializable;

public class Preis implements Serializable
{

	// long
	long datValid;
	// string
	String datAnounce;
	public String amount;
	String spritId;
	// int
	int errorCode;

}
