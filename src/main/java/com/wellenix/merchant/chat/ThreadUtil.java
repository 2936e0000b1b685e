/*
 * Starts a new thread for every task, with no pooling and no limit on how many run at once.
 */
package com.wellenix.merchant.chat;

/**
 * 说明：在后台线程里执行耗时的操作
 */
public class ThreadUtil {

    public static void runInThread(Runnable task) {
        new Thread(task).start();
    }
}
