/*
 * Lets an implementer report its screen name as a plain string.
 */
package com.tallelio.kisanmela.interfaces;

public interface IScreenName {
    String getScreenName();
}
