/*
 * Holds one train stop row used as a temporary record: ids, an arrival time string and a day
 * number.
 */
package com.obnoro.indian.railway.offline.classes;

public class TempTrainBetweenStationsClass {

    public int row_id = 0;
    public int train_id = 0;
    public int train_station_id = 0;
    public String train_arrival_time = "";
    public int train_day = 0;

}
