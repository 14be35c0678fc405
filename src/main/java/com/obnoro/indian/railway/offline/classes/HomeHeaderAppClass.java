/*
 * Holds one app entry's name, package name and icon URL as strings, each empty by default.
 */
package com.obnoro.indian.railway.offline.classes;

public class HomeHeaderAppClass {
    public String app_name = "";
    public String app_pakage_name = "";
    public String app_icon_url = "";
}
