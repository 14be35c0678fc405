/*
 * Holds one passenger row of a PNR result: an int index and coach position, plus booking and
 * current status strings.
 */
package com.obnoro.indian.railway.offline.classes;

public class PNRPassengersData {

    public int no = 0;
    public int coach_position = 0;
    public String booking_status = "";
    public String current_status = "";

}
