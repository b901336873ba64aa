/*
 * Defines a single callback, fired when step one's next button is clicked.
 */
package com.tallelio.kisanmela.interfaces;

public interface AddProductView {
    void onStep1NextButtonClick();
}
