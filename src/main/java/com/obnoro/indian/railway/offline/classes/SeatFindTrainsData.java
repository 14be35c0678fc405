/*
 * Carries one train from a seat search result. It holds number, name, station codes and names, and
 * departure, arrival and travel times, all as strings, plus two lists for the train's classes and
 * running days. Each list starts null and is filled only through its setter. Each getter hands
 * back the same list object that was stored.
 */
package com.obnoro.indian.railway.offline.classes;

import java.util.ArrayList;

public class SeatFindTrainsData {

    public int no = 0;
    public int response_code = 0;
    public String train_num = "";
    public String train_name = "";
    public String from_station_code = "";
    public String from_station_name = "";
    public String to_station_code = "";
    public String to_station_name = "";
    public String train_dest_arrival_time = "";
    public String train_src_departure_time = "";
    public String train_travel_time = "";

    /**
     * Neither list has an initializer, so each reads null until its setter runs.
     */
    public ArrayList<SeatFindTrainClassesData> array_train_classes;
    public ArrayList<SeatFindTrainDaysData> array_train_days;

    public SeatFindTrainsData() {

    }

    /**
     * Returns the stored reference without copying it.
     */
    public ArrayList<SeatFindTrainClassesData> getTrainClassesData() {
        return array_train_classes;
    }

    public ArrayList<SeatFindTrainDaysData> getTrainDaysData() {
        return array_train_days;
    }

    /**
     * Replaces the reference with the caller's list; passing null clears it.
     */
    public void setTrainClassesData(ArrayList<SeatFindTrainClassesData> array_train_classes) {
        this.array_train_classes = array_train_classes;
    }

    public void setTrainDaysData(ArrayList<SeatFindTrainDaysData> array_train_days) {
        this.array_train_days = array_train_days;
    }

}
