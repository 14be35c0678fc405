/*
 * Carries a fare lookup result: a response code, train and station details, the quota, and a list
 * of per-class FareData entries. The list starts null, and its getter and setter pass the same
 * list object back and forth.
 */
package com.obnoro.indian.railway.offline.classes;

import java.util.ArrayList;

public class TrainFareData {

    public int response_code = 0;
    public String train_num = "";
    public String train_name = "";
    public String from_station_code = "";
    public String from_station_name = "";
    public String to_station_code = "";
    public String to_station_name = "";
    public String quota_code = "";
    public String quota_name = "";

    /**
     * Has no initializer, so it reads null until setFareData runs.
     */
    public ArrayList<FareData> array_fare;

    public TrainFareData() {

    }

    public ArrayList<FareData> getFareData() {
        return array_fare;
    }

    public void setFareData(ArrayList<FareData> array_fare) {
        this.array_fare = array_fare;
    }
}
