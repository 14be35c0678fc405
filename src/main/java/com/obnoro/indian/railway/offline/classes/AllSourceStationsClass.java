/*
 * Holds one source station row: an int row id plus code, short name and full name strings, each
 * empty until assigned.
 */
package com.obnoro.indian.railway.offline.classes;

public class AllSourceStationsClass {

    public int row_id = 0;
    public String station_code = "";
    public String station_name = "";
    public String station_full_name = "";
}
