/*
 * Saves app state as JSON or a boolean in the private shared-preferences file "soundapp": one
 * sound object, a list of sound effects, and a sound-playing flag. Each method opens the file
 * through the application context, writes one key and returns. Nothing is read back here, so each
 * call replaces the earlier value under its key.
 */
package com.melsaro.relax.rain.sounds.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.melsaro.relax.rain.sounds.application.MainApplication;
import com.melsaro.relax.rain.sounds.model.SoundEffect;
import com.melsaro.relax.rain.sounds.model.SoundObject;
import com.melsaro.relax.rain.sounds.util.Constants;

import java.util.ArrayList;

public class AppSetting {

    public static void addSoundObj(SoundObject mSoundobj) {
        SharedPreferences sharedPreferences = MainApplication.getContext().getSharedPreferences("soundapp", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = gson.toJson(mSoundobj);
        // commit() writes synchronously on the calling thread, so the value is stored once the
        // method returns.
        sharedPreferences.edit().putString(Constants.SOUND_OBJECT, json).commit();
    }

    public static void addSoundEffect(ArrayList<SoundEffect> mList) {
        SharedPreferences sharedPreferences = MainApplication.getContext().getSharedPreferences("soundapp", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // The TypeToken fixes the element type for Gson; a null list would turn into a JSON null,
        // which cannot be cast to JsonArray.
        JsonArray jsonArray = (JsonArray) gson.toJsonTree(mList, new TypeToken<ArrayList<SoundEffect>>() {
        }.getType());
        Log.e("VOA", "" + jsonArray.toString());
        sharedPreferences.edit().putString(Constants.SOUND_EFFECT, jsonArray.toString()).commit();
    }

    public static void addConfigureScreenList(boolean check) {
        SharedPreferences sharedPreferences = MainApplication.getContext().getSharedPreferences("soundapp", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(Constants.SOUND_PLAYING, check).commit();
    }
}
