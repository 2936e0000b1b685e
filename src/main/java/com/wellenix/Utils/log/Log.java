/*
 * Forwards each level, with or without a Throwable, to the matching android.util.Log method only
 * while Apps.isDebug() returns true. Otherwise nothing is written and 1 is returned. Every method
 * reads the flag again on each call, so a change at runtime takes effect on the next log.
 */
package com.wellenix.Utils.log;

import com.bririvo.kits.Apps;

/**
 * 对调用者的加强的Log类，由Apps.isDebug()控制Log是否显示
 **/
public final class Log {
  public static int v(String tag, String msg) {
    // The flag is checked inside the wrapper, so the caller still builds msg even when nothing is
    // logged. With debug on, android.util.Log's result is returned unchanged.
    return Apps.isDebug() ? android.util.Log.v(tag, msg) : 1;
  }

  public static int v(String tag, String msg, Throwable tr) {
    return Apps.isDebug() ? android.util.Log.v(tag, msg, tr) : 1;
  }

  public static int d(String tag, String msg) {
    return Apps.isDebug() ? android.util.Log.d(tag, msg) : 1;
  }

  public static int d(String tag, String msg, Throwable tr) {
    return Apps.isDebug() ? android.util.Log.d(tag, msg, tr) : 1;
  }

  public static int i(String tag, String msg) {
    return Apps.isDebug() ? android.util.Log.i(tag, msg) : 1;
  }

  public static int i(String tag, String msg, Throwable tr) {
    return Apps.isDebug() ? android.util.Log.i(tag, msg, tr) : 1;
  }

  public static int w(String tag, String msg) {
    return Apps.isDebug() ? android.util.Log.w(tag, msg) : 1;
  }

  public static int w(String tag, String msg, Throwable tr) {
    return Apps.isDebug() ? android.util.Log.w(tag, msg, tr) : 1;
  }

  public static int e(String tag, String msg) {
    return Apps.isDebug() ? android.util.Log.e(tag, msg) : 1;
  }

  public static int e(String tag, String msg, Throwable tr) {
    return Apps.isDebug() ? android.util.Log.e(tag, msg, tr) : 1;
  }
}
