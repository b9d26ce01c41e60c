/*
 * Shape of a route result: each route lists legs, and each leg carries a distance as a value
 * string plus display text.
 */
package com.selvivex.tankmeister.model;

import java.util.List;

public class Navigation {

    public static class  Leg {
        public Distance distance;
    }


    public static class Distance {
        public String value;
        public String text;
    }


    public static class  Route {
        public List<Leg> legs;
    }


    public List<Route> routes;

}
