/*
 * Holds one train stop joined with its station's code, short name and full name. The stop's ids,
 * arrival time string and day number come first, all zero or empty by default.
 */
package com.obnoro.indian.railway.offline.classes;

public class TrainStationsClass {

    public int row_id = 0;
    public int train_id = 0;
    public int train_station_id = 0;
    public String train_arrival_time = "";
    public int train_day = 0;

    public String station_code = "";
    public String station_name = "";
    public String station_full_name = "";
}
