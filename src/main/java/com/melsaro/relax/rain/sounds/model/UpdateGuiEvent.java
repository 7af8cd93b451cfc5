/*
 * Event object carrying a timer string in a public field.
 */
package com.melsaro.relax.rain.sounds.model;

public class UpdateGuiEvent {

    public String timer;
    public UpdateGuiEvent(String timer) {
       this.timer = timer;

    }

}
