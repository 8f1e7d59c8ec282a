/*
 * Callback that BaseWriteable.Save(int) calls, passing the reason code it received.
 */
package com.telsazo.dndutils.base;

public interface OnDataChange {
    void onDataChange(int reason);
}
