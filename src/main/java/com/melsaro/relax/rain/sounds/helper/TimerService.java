/*
 * Bound service whose binder hands back the service instance itself, so a client in the same
 * process can call its methods directly after binding.
 */
package com.melsaro.relax.rain.sounds.helper;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class TimerService extends Service {
    private final IBinder timerBind = new MusicBinder();

    public class MusicBinder extends Binder {
        public TimerService getService() {
            return TimerService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return timerBind;
    }
}
