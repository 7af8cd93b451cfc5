/*
 * Event posted on EventBus by AlarmReciever, with isPause set to true.
 */
package com.melsaro.relax.rain.sounds.model;

public class PauseEvent {
    public boolean isPause;
    public PauseEvent(boolean isPause) {
        this.isPause = isPause;
    }
}
