/*
 * Carries a list of sound objects as one event; getmList returns the very list passed to the
 * constructor.
 */
package com.melsaro.relax.rain.sounds.helper;

import com.melsaro.relax.rain.sounds.model.SoundObject;

import java.util.ArrayList;

public class loadSoundEvent {

    private ArrayList<SoundObject> mList = new ArrayList<>();
    public loadSoundEvent(ArrayList<SoundObject> mListSound){
        this.mList = mListSound;
    }

    public ArrayList<SoundObject> getmList() {
        return mList;
    }


}
