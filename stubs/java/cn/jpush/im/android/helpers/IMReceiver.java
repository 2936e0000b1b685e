/*
 * Stand-in for the chat kit's (JMessage, not served) receiver of taps on its chat notifications.
 * The kit's notifications name it as their target; nothing in the app acts on the tap yet.
 */
package cn.jpush.im.android.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IMReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
