/*
 * Holds one train stop row: row, train and station ids, an arrival time kept as text, and a day
 * number.
 */
package com.obnoro.indian.railway.offline.classes;

public class DestinationTrainsClass {

    public int row_id = 0;
    public int train_id = 0;
    public int train_station_id = 0;
    public String train_arrival_time = "";
    public int train_day = 0;
}
