/*
 * Handles the broadcast that ends the sleep timer. When the intent carries stop_playback set to
 * true, it clears the saved timer choice and posts a pause event on the default EventBus.
 */
package com.melsaro.relax.rain.sounds.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.melsaro.relax.rain.sounds.model.PauseEvent;

import org.greenrobot.eventbus.EventBus;

public class AlarmReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isStop = intent.getBooleanExtra("stop_playback", false);
        if (isStop) {

            SharedPreferences sharedPreferences;
            sharedPreferences = context.getSharedPreferences("soundapp", Context.MODE_PRIVATE);
            // Zero is the value TimerAdapter matches to the No timer row. commit writes it
            // synchronously, before the event goes out.
            sharedPreferences.edit().putInt("timerset", 0).commit();

            EventBus.getDefault().post(new PauseEvent(true));
        }
    }
}
