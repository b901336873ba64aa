/*
 * Lets an item expose an integer order that callers can read and overwrite.
 */
package com.tallelio.kisanmela.interfaces;

public interface ViewItem {
    int getOrder();
    void setOrder(int order);
}
