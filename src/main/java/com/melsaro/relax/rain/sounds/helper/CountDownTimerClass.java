package com.melsaro.relax.rain.sounds.helper;

import android.os.CountDownTimer;

import com.melsaro.relax.rain.sounds.MainActivity;
import com.melsaro.relax.rain.sounds.model.PauseEvent;
import com.melsaro.relax.rain.sounds.model.UpdateGuiEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The service's sleep countdown: posts the time left as hh:mm:ss on every tick, and a PauseEvent
 * at the end.
 */
public class CountDownTimerClass extends CountDownTimer {

    public CountDownTimerClass(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        EventBus.getDefault().post(new UpdateGuiEvent(MainActivity.timeText(millisUntilFinished)));
    }

    @Override
    public void onFinish() {
        EventBus.getDefault().post(new PauseEvent(true));
    }
}
