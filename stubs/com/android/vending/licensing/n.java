package com.android.vending.licensing;

/**
 * Stand-in for the licence checker's policy. The stand-in checker asks it nothing.
 */
public class n {
}
