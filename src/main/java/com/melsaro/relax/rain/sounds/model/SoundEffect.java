/*
 * Parcelable description of one effect sound: a title, a raw resource id, an icon, and a volume
 * that defaults to 50. SoundService reads the raw id and volume of each effect in the effect extra
 * to create a looping MediaPlayer for it.
 */
package com.melsaro.relax.rain.sounds.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SoundEffect implements Parcelable {
    public static final Creator<SoundEffect> CREATOR = new Creator<SoundEffect>() {
        @Override
        public SoundEffect createFromParcel(Parcel in) {
            return new SoundEffect(in);
        }

        @Override
        public SoundEffect[] newArray(int size) {
            return new SoundEffect[size];
        }
    };

    public SoundEffect(String title, int rawId, int icon) {
        this.title = title;
        this.rawId = rawId;
        this.icon = icon;
    }


    public int icon;
    private String title;
    private int rawId;
    /**
     * Used when setVolume is never called. Through SoundService.logVolume this plays at about
     * 0.15.
     */
    private int volume = 50;



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(rawId);
        dest.writeInt(volume);
        dest.writeInt(icon);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    protected SoundEffect(Parcel in) {
        title = in.readString();
        rawId = in.readInt();
        volume = in.readInt();
        icon = in.readInt();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRawId() {
        return rawId;
    }

    public void setRawId(int rawId) {
        this.rawId = rawId;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }



}
