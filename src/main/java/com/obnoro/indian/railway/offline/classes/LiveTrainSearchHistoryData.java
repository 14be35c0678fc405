/*
 * Holds one train search history row: an int row id plus train number and name strings.
 */
package com.obnoro.indian.railway.offline.classes;

public class LiveTrainSearchHistoryData {

    public int row_id = 0;
    public String train_no = "";
    public String train_name = "";
    public String train_full_name = "";
}
