/*
 * Carries a PNR status result: a response code and error flag, journey and station details as
 * strings, and a passenger list. The scalar fields are read and written directly. The passenger
 * list goes through its getter and setter, which store and return the same list object without
 * copying it.
 */
package com.obnoro.indian.railway.offline.classes;

import java.util.ArrayList;

public class PNRData {

    /**
     * Defaults to 0 until a caller stores a result code.
     */
    public int response_code = 0;

    public String pnr = "";
    /**
     * Starts false, so a freshly built object reads as error-free until a caller sets it.
     */
    public boolean error = false;
    public String train_num = "";
    public String train_name = "";
    public boolean chart_prepared = false;
    public int total_passengers = 0;
    public String date_of_journey = "";
    public String train_class = "";
    public String reservation_upto_station_code = "";
    public String reservation_upto_station_name = "";
    public String from_station_code = "";
    public String from_station_name = "";
    public String to_station_code = "";
    public String to_station_name = "";
    public String boarding_point_station_code = "";
    public String boarding_point_station_name = "";

    /**
     * Has no initializer, so it stays null until setPassengersData is called; callers must check
     * for null before looping over it.
     */
    public ArrayList<PNRPassengersData> array_passengers;

    public PNRData() {

    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public ArrayList<PNRPassengersData> getPassengersData() {
        return array_passengers;
    }

    /**
     * Keeps the caller's reference; a null argument puts the field back to null.
     */
    public void setPassengersData(ArrayList<PNRPassengersData> array_passengers) {
        this.array_passengers = array_passengers;
    }

}
