/*
 * Carries a seat availability search result. It holds a response code, an error string, train and
 * station details, station coordinates, quota and class codes and names, and a list of per-date
 * availability entries. The list starts null, and its getter and setter share one reference with
 * the caller.
 */
package com.obnoro.indian.railway.offline.classes;

import java.util.ArrayList;

public class SeatSearchData {

    public int response_code = 0;
    public String error = "";
    public String train_number = "";
    public String train_name = "";
    public String from_station_code = "";
    public String from_station_name = "";
    /**
     * Coordinates default to 0.0, so an unset station cannot be told apart from a real point at
     * 0.0, 0.0 by value alone.
     */
    public double from_station_latitude = 0.0;
    public double from_station_longitude = 0.0;
    public String to_station_code = "";
    public String to_station_name = "";
    public double to_station_latitude = 0.0;
    public double to_station_longitude = 0.0;
    public String quota_code = "";
    public String quota_name = "";
    public String class_code = "";
    public String class_name = "";

    /**
     * Null until setSeatAvailabilityData is called.
     */
    public ArrayList<SeatAvailabilityData> array_seat_availability;

    public SeatSearchData() {

    }

    public ArrayList<SeatAvailabilityData> getSeatAvailabilityData() {
        return array_seat_availability;
    }

    /**
     * Stores the given list as is; later changes the caller makes to it are visible here.
     */
    public void setSeatAvailabilityData(ArrayList<SeatAvailabilityData> array_seat_availability) {
        this.array_seat_availability = array_seat_availability;
    }
}
