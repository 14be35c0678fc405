/*
 * Holds one class entry for a train: a class code and an availability value kept as text.
 */
package com.obnoro.indian.railway.offline.classes;

public class SeatFindTrainClassesData {

    public String class_code = "";
    public String available = "";
}
