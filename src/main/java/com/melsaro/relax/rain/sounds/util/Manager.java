/*
 * Keeps one shared instance that loads a font from assets when it is built and starts sound
 * loading on request. The loaded sound list goes out on the default EventBus as a loadSoundEvent
 * rather than as a return value.
 */
package com.melsaro.relax.rain.sounds.util;

import android.content.Context;
import android.graphics.Typeface;

import com.melsaro.relax.rain.sounds.helper.LoadAssetSound;
import com.melsaro.relax.rain.sounds.helper.loadSoundEvent;
import com.melsaro.relax.rain.sounds.helper.onLoadSound;
import com.melsaro.relax.rain.sounds.model.SoundObject;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class Manager {

    private static Manager sInstance;


    public static synchronized Manager getInstance(Context ctx) {
        if (sInstance == null) {
            sInstance = new Manager(ctx.getApplicationContext());
        }
        return sInstance;
    }

    public Manager(Context context) {
        mContext = context;
        this.fontText = Typeface.createFromAsset(this.mContext.getAssets(), "fonts/Pacifico.ttf");
    }

    public Typeface fontText;

    private Context mContext;

    /**
     * Returns at once; each call starts a fresh load.
     */
    public void loadSoundFromRaw() {
        new LoadAssetSound(mContext, new onLoadSound() {
            @Override
            public void loadSuccessfull(ArrayList<SoundObject> mSoundList) {
                // A plain post reaches only subscribers registered at that moment, so callers
                // should register before calling loadSoundFromRaw.
                EventBus.getDefault().post(new loadSoundEvent(mSoundList));
            }
        }).execute();
    }
}
