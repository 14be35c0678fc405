/*
 * Holds one route row: row, train and station ids, an arrival time string, and a day number, all
 * zero or empty until assigned.
 */
package com.obnoro.indian.railway.offline.classes;

public class TrainRouteClass {
    public int row_id = 0;
    public int train_id = 0;
    public int station_id = 0;
    public String train_arrival_time = "";
    public int train_day = 0;
}
