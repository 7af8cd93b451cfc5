/*
 * Parcelable record for one background sound: a uri, a title, background, icon and rect resource
 * ids, a volume, and a list of attached effects. SoundService receives it in the sound_obj extra
 * and uses its title when building the notification intent.
 */
package com.melsaro.relax.rain.sounds.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SoundObject implements Parcelable {
    public static final Creator<SoundObject> CREATOR = new Creator<SoundObject>() {
        @Override
        public SoundObject createFromParcel(Parcel in) {
            return new SoundObject(in);
        }

        @Override
        public SoundObject[] newArray(int size) {
            return new SoundObject[size];
        }
    };
     private String mUriSound;
    private int resourceBackgroundId,resourceIconId,volumeValue;
    /**
     * Starts empty and grows through addSoundEffect. Because it is public, callers can also change
     * it directly.
     */
    public ArrayList<SoundEffect> mListEffect = new ArrayList<>();
    private String mTitleSound;
    private int resourceRectId;

    public SoundObject(){

    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes five fields in this order: uri, background id, icon id, volume, title. The Parcel
        // constructor reads them back in the same order, so both must change together.
        dest.writeString(mUriSound);
        dest.writeInt(resourceBackgroundId);
        dest.writeInt(resourceIconId);
        dest.writeInt(volumeValue);
        dest.writeString(mTitleSound);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields that writeToParcel does not write keep their initial values here: mListEffect comes
     * back as an empty list and resourceRectId as 0.
     */
    protected SoundObject(Parcel in) {
        mUriSound = in.readString();
        resourceBackgroundId = in.readInt();
        resourceIconId = in.readInt();
        volumeValue = in.readInt();
        mTitleSound = in.readString();
    }

    public String getmUriSound() {
        return mUriSound;
    }

    public void setmUriSound(String mUriSound) {
        this.mUriSound = mUriSound;
    }

    public int getResourceBackgroundId() {
        return resourceBackgroundId;
    }

    public void setResourceBackgroundId(int resourceBackgroundId) {
        this.resourceBackgroundId = resourceBackgroundId;
    }

    public int getResourceIconId() {
        return resourceIconId;
    }

    public void setResourceIconId(int resourceIconId) {
        this.resourceIconId = resourceIconId;
    }

    public int getVolumeValue() {
        return volumeValue;
    }

    public void setVolumeValue(int volumeValue) {
        this.volumeValue = volumeValue;
    }

    public String getmTitleSound() {
        return mTitleSound;
    }

    public void setmTitleSound(String mTitleSound) {
        this.mTitleSound = mTitleSound;
    }

    public void addSoundEffect(SoundEffect soundEffect) {
        mListEffect.add(soundEffect);
    }

    public int getResourceRectId() {
        return resourceRectId;
    }

    public void setResourceRectId(int resourceRectId) {
        this.resourceRectId = resourceRectId;
    }
}
