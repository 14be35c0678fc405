/*
 * Empty class with no members.
 */
package com.obnoro.indian.railway.offline;

public class RKConstants {
}
