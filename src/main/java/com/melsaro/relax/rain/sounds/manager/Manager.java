/*
 * Process-wide helper that loads the Pacifico font from assets and starts loading the sound list.
 * When loading finishes, the list of SoundObject is posted as a loadSoundEvent on the default
 * EventBus.
 */
package com.melsaro.relax.rain.sounds.manager;

import android.content.Context;
import android.graphics.Typeface;

import com.melsaro.relax.rain.sounds.helper.LoadAssetSound;
import com.melsaro.relax.rain.sounds.helper.loadSoundEvent;
import com.melsaro.relax.rain.sounds.helper.onLoadSound;
import com.melsaro.relax.rain.sounds.model.SoundObject;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class Manager {

    private Context mContext;
    private static Manager sInstance;

    public Typeface fontText;

    public Manager(Context context) {
        mContext = context;
        fontText = Typeface.createFromAsset(mContext.getAssets(), "fonts/Pacifico.ttf");

    }


    public static synchronized Manager getInstance(Context context) {
        if (sInstance == null) {
            // Stores the application context rather than the caller's, so the singleton does not
            // hold an Activity after it is gone. synchronized makes concurrent first calls share
            // one instance.
            sInstance = new Manager(context.getApplicationContext());
        }
        return sInstance;
    }


    public void loadSoundFromRaw() {
        new LoadAssetSound(mContext, new onLoadSound() {
            @Override
            public void loadSuccessfull(ArrayList<SoundObject> mSoundList) {

                // Delivery goes only through EventBus, so a subscriber must be registered before
                // loading finishes to receive the list.
                EventBus.getDefault().post(new loadSoundEvent(mSoundList));

            }
        }).execute();
    }


}
