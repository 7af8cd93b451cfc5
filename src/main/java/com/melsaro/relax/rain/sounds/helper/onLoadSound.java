/*
 * Callback through which a finished load hands over its sound list.
 */
package com.melsaro.relax.rain.sounds.helper;

import com.melsaro.relax.rain.sounds.model.SoundObject;

import java.util.ArrayList;

public interface onLoadSound {
    void loadSuccessfull(ArrayList<SoundObject> mList);
}
