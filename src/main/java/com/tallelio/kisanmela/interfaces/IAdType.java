/*
 * Tags items as data or ad through int codes: TYPE_DATA 0, TYPE_AD 1.
 */
package com.tallelio.kisanmela.interfaces;

public interface IAdType {
    int TYPE_DATA = 0;
    int TYPE_AD = 1;

    int getAdType();
}
