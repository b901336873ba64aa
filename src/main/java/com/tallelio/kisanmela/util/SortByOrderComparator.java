/*
 * Orders view items ascending by getOrder, subtracting the second order from the first.
 */
package com.tallelio.kisanmela.util;

import com.tallelio.kisanmela.interfaces.ViewItem;

import java.util.Comparator;

public class SortByOrderComparator<T extends ViewItem> implements Comparator<T> {
  @Override
  public int compare(T item1, T item2) {
    return item1.getOrder() - item2.getOrder();
  }
}
