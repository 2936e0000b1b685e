/*
 * Single-method callback that hands back a paint result as a plain Object.
 */
package com.wellenix.net.listener;

public interface WriteDilogListener{
    void onPaintDone(Object bitmap);
}
