/*
 * Holds one running-day entry for a train, with a runs value and day code as strings.
 */
package com.obnoro.indian.railway.offline.classes;

public class TrainLiveDaysData {
    public String train_runs = "";
    public String train_day_code = "";
}
