/*
 * Holds shared, mutable server addresses; serverurl prefixes API paths such as the list fetch.
 */
package com.garvidex.qtrizcorporation.ServerClass;

public class ServerApiClass {
    public static String serverurl="http://www.service-portal.example/api/";
    public static String download="http://www.service-portal.example/";
    public static String imageName;
}
