/*
 * Static wrappers over android.util.Log under one tag. Each call is dropped while the private
 * enabled flag is false, which is its starting value.
 */
package com.sollenor.log;

import android.util.Log;

public final class Logger {

  private static String TAG = "MYAPP";
  private static boolean enabled = false;

  public static void debug(String value) {
    if (enabled) Log.d(TAG, value);
  }

  public static void error(String message, Throwable error) {
    if (enabled) Log.e(TAG, message, error);
  }

  public static void info(String value) {
    if (enabled) Log.i(TAG, value);
  }

}
