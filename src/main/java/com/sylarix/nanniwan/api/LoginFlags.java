/*
 * Two global mutable switches, both false unless code sets them.
 */
package com.sylarix.nanniwan.api;

public class LoginFlags {
    public static boolean debugMode = false;

    public static boolean localNetwork = false;
}
