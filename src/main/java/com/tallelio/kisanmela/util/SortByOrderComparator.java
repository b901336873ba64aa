package com.tallelio.kisanmela.util;

import com.tallelio.kisanmela.interfaces.ViewItem;

import java.util.Comparator;

public class SortByOrderComparator<T extends ViewItem> implements Comparator<T> {
  @Override
  public int compare(T channelItem1, T channelItem2) {
    // Sorts ascending by getOrder(). Items with equal order compare as 0, so stable sorts keep
    // their input order.
    return channelItem1.getOrder() - channelItem2.getOrder();
  }
}
