/*
 * Holds one seat availability entry: class, date and status, all kept as strings.
 */
package com.obnoro.indian.railway.offline.classes;

public class SeatAvailabilityData {

    public String train_class = "";
    public String date = "";
    public String status = "";
}
