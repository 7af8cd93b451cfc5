/*
 * Defines string keys for sound names, playback and timer state, plus one shared instance that
 * holds the application context. getInstance builds that instance on its first call and returns
 * the same object on every later call.
 */
package com.melsaro.relax.rain.sounds.util;

import android.content.Context;

import java.util.ArrayList;

public class Constants {

    public ArrayList<Integer> mListColor = new ArrayList<Integer>();

    /**
     * Stays null until the first getInstance call; being static, it is shared by every caller in
     * the process.
     */
    private static Constants sInstance;
    Context mContext;

    public static final String RAIN_BIRDS = "rain_and_birds";
    public static final String RAIN_GLASS = "rain_glass";
    public static final String RAIN_HAVY_RAIN = "heavy_rain";
    public static final String RAIN_JUNGLE = "jungle_rain";
    public static final String RAIN_LEAF = "rain_on_leaf";
    public static final String RAIN_PAVEMENT = "pavement_rain";
    public static final String RAIN_AUTUMN = "autumn_rain";
    public static final String RAIN_HAVY_RAIN_IN_THE_CAR = "havy_rain_in_the_car";
    public static final String RAIN_HUT = "rain_on_the_hut";
    public static final String RAIN_ROOF = "rain_on_roof";
    public static final String RAIN_UMBRELLA = "rain_on_umbrella";
    public static final String RAIN_THUNDER_AND_HAVY_RAIN = "thunder_and_havy_rain";
    public static final String RAIN_FROGS = "rain_frogs";
    public static final String RAIN_TENT = "rain_on_tent";


    public static final String SOUND_PLAYING = "sound_eplaying";
    public static final String PAUSETIMER = "pausetimer";
    public static final String SOUNDTIMER = "soundtimer";
    public static final String STARTED_SERVICE = "started_service";
    public static final String SOUND_OBJECT = "sound_obj";
    public static final String SOUND_EFFECT = "sound_effect";
    public static final String HOCUS_FOCUS_TIMER = "hokusFokusTimer";
    public static final String HOCUS_FOCUS_TIMER_MILLI_SECOND = "hokusFokusTimerMilliSecond";


    public static final String INTENTFILTER_TIMER = "com.melsaro.relax.rain.sounds";

    /**
     * Synchronized so two threads calling at once cannot each see null and build two instances.
     * Only the first caller's context is used, and later ctx arguments are ignored.
     */
    public static synchronized Constants getInstance(Context ctx) {
        if (sInstance == null) {
            // Stores the application context rather than the caller's, so the singleton does not
            // keep an Activity alive after it ends.
            sInstance = new Constants(ctx.getApplicationContext());
        }
        return sInstance;
    }

    public Constants(Context context) {
        mContext = context;

    }
}
