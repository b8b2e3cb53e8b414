// Stands in for the region picker library's region record (not served; the app names it and its
// fields by their obfuscated letters).
package com.a.a.c;

public class a_2 {
    /** The region's id. */
    public int a;
    /** The id of the region it lies in, 0 for a province. */
    public int b;
    /** The name. */
    public String c;
    /** The level: 1 province, 2 city, 3 district. */
    public int d;
}
