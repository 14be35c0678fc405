/*
 * Integer codes that name the HTTP methods GET, POST and PUT.
 */
package com.obnoro.indian.railway.offline;

public class Urls {
    public static final int GET = 0;
    public static final int POST = 1;
    public static final int PUT = 2;
}
