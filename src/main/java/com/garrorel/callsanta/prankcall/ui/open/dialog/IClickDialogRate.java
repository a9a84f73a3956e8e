/*
 * Three callbacks, one for each rating dialog action: rate, later and send.
 */
package com.garrorel.callsanta.prankcall.ui.open.dialog;

public interface IClickDialogRate {
    void rate();

    void later();

    void send();
}
