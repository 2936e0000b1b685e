package com.wellenix.merchant.chat.activity;

import android.app.Activity;

/**
 * Shell so that the shop's detail screens compile on branch issue10a; the chat developer's
 * (issue10b) ChatActivity replaces it.
 */
public class ChatActivity extends Activity {
}
