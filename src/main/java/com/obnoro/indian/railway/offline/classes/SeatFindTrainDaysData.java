/*
 * Holds one day entry for a train: a runs value and a day code, both strings.
 */
package com.obnoro.indian.railway.offline.classes;

public class SeatFindTrainDaysData {

    public String train_runs = "";
    public String train_day_code = "";
}
