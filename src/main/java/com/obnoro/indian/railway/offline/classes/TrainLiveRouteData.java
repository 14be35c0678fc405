/*
 * Holds one stop on a live train route. It has a sequence number, station code and name, arrival
 * and departure flags, and scheduled and actual times and dates. Delay, distance and status are
 * also kept as strings.
 */
package com.obnoro.indian.railway.offline.classes;

public class TrainLiveRouteData {

    public int no = 0;
    public String station_code = "";
    public String station_name = "";
    /**
     * Both flags start false, so a stop reads as not reached until set.
     */
    public boolean has_arrived = false;
    public boolean has_departed = false;
    public String day = "";
    public String distance = "";
    public String station_info = "";
    public String train_act_arr_time = "";
    public String train_act_dept_time = "";
    public String train_sch_arr_time = "";
    public String train_sch_dept_time = "";
    public String train_sch_arr_date = "";
    public String train_act_arr_date = "";
    /**
     * Kept as text, so any arithmetic on the delay needs parsing first.
     */
    public String late_min = "";
    public String status="";
}
