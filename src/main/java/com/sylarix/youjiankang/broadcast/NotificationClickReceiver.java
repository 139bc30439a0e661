/*
 * Turns a notification-tap broadcast into a TestActivity launch, copying navigate and navigateData
 * into the extras the page reads.
 */
package com.sylarix.youjiankang.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sylarix.youjiankang.TestActivity;

/**
 * 点击通知：打开 navigate 指定的 RN 页面，并带上 navigateData
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent page = new Intent(context, TestActivity.class);
        // 广播里没有 Activity，需要新任务栈
        page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // getStringExtra gives null for an absent extra, and that null is passed on to the page.
        page.putExtra("navigationname", intent.getStringExtra("navigate"));
        page.putExtra("rndata", intent.getStringExtra("navigateData"));
        context.startActivity(page);
    }
}
