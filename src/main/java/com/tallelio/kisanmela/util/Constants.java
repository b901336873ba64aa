package com.tallelio.kisanmela.util;

/**
 * JSON_EXPIRY_TIME_DAY is how many days the cached categories JSON stays valid. JSONUtils reads
 * it.
 */
public interface Constants {

  //<editor-fold desc="Integer Constants">
  int JSON_EXPIRY_TIME_DAY = 1;
  //</editor-fold>
}
