package com.tallelio.kisanmela.util;

import android.util.Log;

/**
 * Thin wrapper over Log. All output is gated by isDebugEnable, which is true and never changed
 * here, so every call logs.
 */
public class Logger {

  // Enable logging
  private static boolean isDebugEnable = true;

  /**
   * Prints the error log
   *
   * @param tag     the tag
   * @param message the message to print
   */
  public static void e(String tag, String message) {
    // Tag and message are passed through unchanged.
    if (isDebugEnable) {
      Log.e(tag, message);
    }
  }

  /**
   * Prints the error log
   *
   * @param tag       the tag
   * @param message   the message to print
   * @param throwable the throwable of the error
   */
  public static void e(String tag, String message, Throwable throwable) {
    if (isDebugEnable) {
      Log.e(tag, message, throwable);
    }
  }

  /**
   * Prints the info log
   *
   * @param tag     the tag
   * @param message the message to print
   */
  public static void i(String tag, String message) {
    if (isDebugEnable) {
      Log.i(tag, message);
    }
  }

  /**
   * Prints the info log
   *
   * @param tag       the tag
   * @param message   the message to print
   * @param throwable the throwable of the error
   */
  public static void i(String tag, String message, Throwable throwable) {
    if (isDebugEnable) {
      Log.i(tag, message, throwable);
    }
  }
}
