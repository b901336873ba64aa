/*
 * Serializable item that always reports TYPE_AD, setting it apart from TYPE_DATA items.
 */
package com.tallelio.kisanmela.model;

import com.tallelio.kisanmela.interfaces.IAdType;

import java.io.Serializable;

public class AdMobAd implements IAdType, Serializable {

    @Override
    public int getAdType() {
        return TYPE_AD;
    }
}
