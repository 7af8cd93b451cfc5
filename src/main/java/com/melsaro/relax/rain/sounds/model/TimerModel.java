/*
 * Plain holder for one timer choice: a minute count and whether its row is selected.
 */
package com.melsaro.relax.rain.sounds.model;

public class TimerModel{
    public int minute;
    public boolean isSelected = false;
    public TimerModel(int minute, boolean isSelected) {
        this.minute = minute;
        this.isSelected = isSelected;
    }
}
