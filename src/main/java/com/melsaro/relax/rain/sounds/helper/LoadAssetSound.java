/*
 * Builds the list of rain-scene sounds on a background thread and hands it to an onLoadSound
 * listener on the UI thread. It scans every field of the generated raw-resource class. Each raw
 * resource whose name matches a scene constant becomes a SoundObject with a title, an
 * android.resource URI, a background drawable and two extra sound effects, and other resources are
 * left out. Each match also records a fixed display rank in a parallel list. bubbleSort then
 * reorders both lists together by that rank before onPostExecute passes the sorted list to the
 * listener.
 */
package com.melsaro.relax.rain.sounds.helper;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.melsaro.relax.rain.sounds.R;
import com.melsaro.relax.rain.sounds.model.SoundEffect;
import com.melsaro.relax.rain.sounds.model.SoundObject;
import com.melsaro.relax.rain.sounds.util.Constants;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class LoadAssetSound extends AsyncTask<Void, Void, Void> {

    /**
     * Filled in doInBackground and handed to the listener as this same object; an AsyncTask runs
     * only once, so the list is never refilled.
     */
    ArrayList<SoundObject> mList = new ArrayList<>();
    Context mContext;
    private onLoadSound mListener;

    public LoadAssetSound(final Context ctx, onLoadSound mListener) {
        mContext = ctx;
        this.mListener = mListener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Reflection lists the public fields of R.raw, one per raw resource, so new sound files
        // are seen without code changes, but only names handled in the switch below are kept.
        Field[] fields = R.raw.class.getFields();
        // display position of each sound added to mList, used to sort it afterwards
        ArrayList<Integer> listSort = new ArrayList<>();
        for (int count = 0; count < fields.length; count++) {
            try {
                // Looks the id up again by name; a result of 0 means no raw resource of that name
                // exists, and the field is skipped.
                int resourceID = mContext.getResources().getIdentifier(fields[count].getName(), "raw", mContext.getPackageName());
                if (resourceID != 0) {
                    SoundObject mSound = new SoundObject();
                    // The title comes from the resource name: for example a field named heavy_rain
                    // becomes "heavy rain", then "Heavy rain" once the first letter is uppercased.
                    String name = fields[count].getName().replace("_", " ");
                    mSound.setmTitleSound(name.substring(0, 1).toUpperCase() + name.substring(1));
                    Uri myUri = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + resourceID);
                    mSound.setmUriSound(myUri.toString());

                    // A sound whose name matches no case is built but never added, so mList and
                    // listSort only grow together and keep the same length.
                    switch (fields[count].getName()) {
                        case Constants.RAIN_AUTUMN:
                            mSound.setResourceBackgroundId(R.drawable.bg_rain_autumn);
                            mSound.addSoundEffect(new SoundEffect("Pre Thunder storme", R.raw.pre_thunderstorme, R.drawable.storm));
                            mSound.addSoundEffect(new SoundEffect("Violin", R.raw.violin, R.drawable.violon));
                            mList.add(mSound);
                            // Each case appends its rank right after its sound, keeping listSort
                            // index-aligned with mList; ranks run from 1 to 14 with no repeats,
                            // and a lower rank is shown earlier.
                            listSort.add(13);
                            break;
                        case Constants.RAIN_UMBRELLA:
                            mSound.setResourceBackgroundId(R.drawable.bg_rain_umbrella);
                            mSound.addSoundEffect(new SoundEffect("Bonfire", R.raw.crackling_fire_sound, R.drawable.fire_place));
                            mSound.addSoundEffect(new SoundEffect("Crow", R.raw.crow, R.drawable.crow));
                            mList.add(mSound);
                            listSort.add(14);
                            break;
                        case Constants.RAIN_BIRDS:
                            mSound.setResourceBackgroundId(R.drawable.bg_rain_birds);
                            mSound.addSoundEffect(new SoundEffect("Light Thunder storme", R.raw.light_thunderstorme, R.drawable.storm));
                            mSound.addSoundEffect(new SoundEffect("Crow", R.raw.crow, R.drawable.crow));
                            mList.add(mSound);
                            listSort.add(8);
                            break;
                        case Constants.RAIN_FROGS:
                            mSound.setResourceBackgroundId(R.drawable.bg_rain_frogs);
                            mSound.addSoundEffect(new SoundEffect("Light Thunder storme", R.raw.light_thunderstorme, R.drawable.storm));
                            mSound.addSoundEffect(new SoundEffect("String Music", R.raw.stringsmusic, R.drawable.stringmusic));
                            mList.add(mSound);
                            listSort.add(3);
                            break;
                        case Constants.RAIN_GLASS:
                            mSound.setResourceBackgroundId(R.drawable.bg_rain_glass);
                            mSound.addSoundEffect(new SoundEffect("Light Thunder storme", R.raw.light_thunderstorme, R.drawable.storm));
                            mSound.addSoundEffect(new SoundEffect("Owl", R.raw.owl, R.drawable.owl));
                            mList.add(mSound);
                            listSort.add(4);
                            break;
                        case Constants.RAIN_HAVY_RAIN:
                            mSound.setResourceBackgroundId(R.drawable.bg_rain_havy_rain);
                            mSound.addSoundEffect(new SoundEffect("Light Thunder storme", R.raw.light_thunderstorme, R.drawable.storm));
                            mSound.addSoundEffect(new SoundEffect("Violin", R.raw.violin, R.drawable.violon));
                            mList.add(mSound);
                            listSort.add(5);
                            break;
                        case Constants.RAIN_HAVY_RAIN_IN_THE_CAR:
                            mSound.setResourceBackgroundId(R.drawable.bg_rain_havy_rain_in_the_car);
                            mSound.addSoundEffect(new SoundEffect("String Music", R.raw.stringsmusic, R.drawable.stringmusic));
                            mSound.addSoundEffect(new SoundEffect("Owl", R.raw.owl, R.drawable.owl));
                            mList.add(mSound);
                            listSort.add(6);
                            break;
                        case Constants.RAIN_HUT:
                            mSound.setResourceBackgroundId(R.drawable.bg_rain_hut);
                            mSound.addSoundEffect(new SoundEffect("Light Thunder storme", R.raw.light_thunderstorme, R.drawable.storm));
                            mSound.addSoundEffect(new SoundEffect("Violin", R.raw.violin, R.drawable.violon));
                            mList.add(mSound);
                            listSort.add(7);
                            break;
                        case Constants.RAIN_LEAF:
                            mSound.setResourceBackgroundId(R.drawable.bg_rain_leaf);
                            mSound.addSoundEffect(new SoundEffect("Frog", R.raw.frog, R.drawable.frog));
                            mSound.addSoundEffect(new SoundEffect("Light Thunder storme", R.raw.light_thunderstorme, R.drawable.storm));
                            mList.add(mSound);
                            listSort.add(9);
                            break;
                        case Constants.RAIN_PAVEMENT:
                            mSound.setResourceBackgroundId(R.drawable.bg_rain_pavement);
                            mSound.addSoundEffect(new SoundEffect("Pre Thunder storme", R.raw.pre_thunderstorme, R.drawable.storm));
                            mSound.addSoundEffect(new SoundEffect("Violin", R.raw.violin, R.drawable.violon));
                            mList.add(mSound);
                            listSort.add(10);
                            break;
                        case Constants.RAIN_ROOF:
                            mSound.setResourceBackgroundId(R.drawable.bg_rain_roof);
                            mSound.addSoundEffect(new SoundEffect("Pre Thunder storme", R.raw.pre_thunderstorme, R.drawable.storm));
                            mSound.addSoundEffect(new SoundEffect("Own", R.raw.owl, R.drawable.owl));
                            mList.add(mSound);
                            listSort.add(11);
                            break;
                        case Constants.RAIN_TENT:
                            mSound.setResourceBackgroundId(R.drawable.bg_rain_tent);
                            mSound.addSoundEffect(new SoundEffect("Bonfire", R.raw.crackling_fire_sound, R.drawable.fire_place));
                            mSound.addSoundEffect(new SoundEffect("Insect", R.raw.insect, R.drawable.insect));
                            mList.add(mSound);
                            listSort.add(12);
                            break;
                        case Constants.RAIN_THUNDER_AND_HAVY_RAIN:
                            mSound.setResourceBackgroundId(R.drawable.bg_rain_thunder_and_havy_rain);
                            mSound.addSoundEffect(new SoundEffect("String Music", R.raw.stringsmusic, R.drawable.stringmusic));
                            mSound.addSoundEffect(new SoundEffect("Bonfire", R.raw.crackling_fire_sound, R.drawable.fire_place));
                            mList.add(mSound);
                            listSort.add(2);
                            break;
                        case Constants.RAIN_JUNGLE:
                            mSound.setResourceBackgroundId(R.drawable.bg_rain_jungle);
                            mSound.addSoundEffect(new SoundEffect("String Music", R.raw.stringsmusic, R.drawable.stringmusic));
                            mSound.addSoundEffect(new SoundEffect("Frog", R.raw.frog, R.drawable.frog));
                            mList.add(mSound);
                            listSort.add(1);
                            break;
                    }
                }
            } catch (Exception E) {
                // skip resources that fail to load
            }
        }
        // Needed because R.raw fields come back in reflection order, not display order; the sort
        // puts mList into rank order in place.
        bubbleSort(listSort, mList);
        return null;
    }

    /**
     * Sorts numArray ascending in place and applies every swap to mListSound at the same indices,
     * so both lists must be the same length and aligned on entry.
     */
    public void bubbleSort(ArrayList<Integer> numArray, ArrayList<SoundObject> mListSound) {
        int n = numArray.size();
        Integer temp = 0;
        SoundObject mSoundTemp = new SoundObject();
        for (int i = 0; i < n; i++) {
            // After pass i the largest i + 1 ranks sit at the end, so each pass stops n - i short;
            // comparing j - 1 with j needs j to start at 1.
            for (int j = 1; j < (n - i); j++) {
                // Only a strictly greater rank swaps, so equal ranks would keep their order.
                // Example: ranks [13, 1] swap once into [1, 13], moving the RAIN_JUNGLE sound
                // before the RAIN_AUTUMN one.
                if (numArray.get(j - 1) > numArray.get(j)) {
                    //swap elements
                    temp = numArray.get(j - 1);
                    numArray.set(j - 1, numArray.get(j));
                    numArray.set(j, temp);
                    //swap soundobject
                    mSoundTemp = mListSound.get(j - 1);
                    mListSound.set(j - 1, mListSound.get(j));
                    mListSound.set(j, mSoundTemp);
                }
            }
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // AsyncTask calls this on the UI thread after doInBackground returns, so the listener may
        // touch views; it receives the sorted list itself, not a copy.
        mListener.loadSuccessfull(mList);
    }
}
