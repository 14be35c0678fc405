/*
 * Holds one train found between two stations: its row id, number and names, and seven int weekday
 * fields. Every field is public and mutable, and starts at 0 or empty.
 */
package com.obnoro.indian.railway.offline.classes;

public class TrainsBetweenStationClass {

    public int row_id = 0;
    public String train_no = "";
    public String train_name = "";
    public String train_full_name = "";
    public int is_sunday = 0;
    public int is_monday = 0;
    public int is_tuesday = 0;
    public int is_wednesday = 0;
    public int is_thursday = 0;
    public int is_friday = 0;
    public int is_saturday = 0;
}
