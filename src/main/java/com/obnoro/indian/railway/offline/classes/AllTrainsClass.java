/*
 * Holds one train row that joins a timetable stop with the train's number, names and weekday
 * flags. Every field is public and mutable, and starts at zero or an empty string.
 */
package com.obnoro.indian.railway.offline.classes;

public class AllTrainsClass {

    public int row_id = 0;
    public int train_id = 0;
    public int train_station_id = 0;
    public String train_arrival_time = "";
    public int train_day = 0;
    public String train_no = "";
    public String train_name = "";
    public String train_full_name = "";
    /**
     * The seven weekday fields are plain ints defaulting to 0; nothing here limits them to 0 or 1.
     */
    public int is_sunday = 0;
    public int is_monday = 0;
    public int is_tuesday = 0;
    public int is_wednesday = 0;
    public int is_thursday = 0;
    public int is_friday = 0;
    public int is_saturday = 0;

}
