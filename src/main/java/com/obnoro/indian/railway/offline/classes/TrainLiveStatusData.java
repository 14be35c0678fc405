/*
 * Carries a live train status result: a response code, an error string, the train's current
 * position and station details, and two lists. One list holds route stops as TrainLiveRouteData;
 * the other holds untyped entries. Both lists start null and are reached only through paired
 * getters and setters that store and return the same list object without copying it.
 */
package com.obnoro.indian.railway.offline.classes;

import java.util.ArrayList;

public class TrainLiveStatusData {

    public int response_code = 0;
    public String train_num = "";
    public String train_name = "";
    public String error = "";
    public String position = "";
    public String start_date = "";
    public String current_station_code = "";
    public String current_station_name = "";
    public String current_station = "";
    public String current_sch_arr = "";
    public String current_sch_dept = "";
    public String current_act_arr = "";
    public String current_act_dept = "";
    public String current_distance = "";
    public String current_status = "";
    /**
     * Start false until a result marks the current station as reached or left.
     */
    public boolean current_has_arrived = false;
    public boolean current_has_departed = false;

    public ArrayList<TrainLiveRouteData> array_train_route;
    /**
     * Typed as Object, so the list accepts elements of any type and readers must check or cast
     * each one.
     */
    public ArrayList<Object> array_train_route_ads;

    public TrainLiveStatusData() {

    }

    /**
     * Returns the stored reference, which may be null if the setter was never called.
     */
    public ArrayList<Object> getTrainRouteAdsData() {
        return array_train_route_ads;
    }

    public ArrayList<TrainLiveRouteData> getTrainRouteData() {
        return array_train_route;
    }

    public void setTrainRouteAdsData(ArrayList<Object> array_train_route_ads) {
        this.array_train_route_ads = array_train_route_ads;
    }

    /**
     * Replaces the route list with the caller's object; passing null clears it.
     */
    public void setTrainRouteData(ArrayList<TrainLiveRouteData> array_train_route) {
        this.array_train_route = array_train_route;
    }
}
