/*
 * Three callbacks, one per dialog button; each tap fires exactly one of them.
 */
package com.brivivel.listener;

/**
 * Receives the button chosen in a dialog shown by AppExceptionHandling.
 */
public interface DialogClickListener {

    void onPositiveClick();

    void onNegativeClick();

    void onNeutralClick();
}
