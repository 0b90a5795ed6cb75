/*
 * Re-registers alarms when its broadcast arrives: AppUtils.scheduleDayAlarm with argument 1, then
 * AppUtils.scheduleFavoriteAlarm.
 */
package com.norrinia.conversation.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norrinia.conversation.utils.AppUtils;

public class OnBootReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    // Set the alarm here.
    AppUtils.scheduleDayAlarm(context, 1);
    AppUtils.scheduleFavoriteAlarm(context);
  }
}
