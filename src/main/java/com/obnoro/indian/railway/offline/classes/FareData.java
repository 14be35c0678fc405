/*
 * Holds one fare entry as three strings; the fare stays text rather than a number.
 */
package com.obnoro.indian.railway.offline.classes;

public class FareData {

    public String train_class = "";
    public String train_class_fullname = "";
    public String fare = "";
}
