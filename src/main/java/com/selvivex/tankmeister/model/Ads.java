/*
 * One ad's type, value and enabled flag, held in static fields shared by all instances.
 */
package com.selvivex.tankmeister.model;

public class Ads
{

    public static class  AdsObject
    {

        public static String type;
        public static String value;
        public static boolean enabled;

    }
}
