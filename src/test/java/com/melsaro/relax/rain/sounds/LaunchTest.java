/*
 * Launches the app through Host and checks the first screen, the intent sent to SoundService, the
 * service's players and notification, the order in which the sounds load, LoadAssetSound's sort
 * and what AppSetting stores as JSON. Host creates the service from the started intent, gives each
 * player 3600000 ms of media and posts its prepared event, and runs the sound list's AsyncTask
 * inline. The checks depend on that, since it puts the state in place when launch returns.
 */
package com.melsaro.relax.rain.sounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.melsaro.relax.rain.sounds.helper.AppSetting;
import com.melsaro.relax.rain.sounds.helper.LoadAssetSound;
import com.melsaro.relax.rain.sounds.helper.loadSoundEvent;
import com.melsaro.relax.rain.sounds.manager.SoundService;
import com.melsaro.relax.rain.sounds.model.SoundEffect;
import com.melsaro.relax.rain.sounds.model.SoundObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Reads back which drawable resource the ImageView was given, from Robolectric's record of the
     * id its drawable was created from.
     */
    static int shown(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launchLoadsTheSoundsAndPlaysTheFirst() {
        MainActivity activity = Host.launch().get();

        TextView title = activity.findViewById(R.id.tvName);
        assertEquals("Jungle rain", title.getText().toString());
        assertSame(com.melsaro.relax.rain.sounds.manager.Manager.getInstance(activity).fontText, title.getTypeface());
        assertEquals(R.drawable.bg_rain_jungle, shown(activity.findViewById(R.id.imvBackground)));
        assertEquals(R.drawable.stringmusic, shown(activity.findViewById(R.id.imvEffect1)));
        assertEquals(R.drawable.frog, shown(activity.findViewById(R.id.imvEffect2)));

        // Takes the next recorded startService intent off Robolectric's queue. This is the one
        // sent for the first sound.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("Jungle rain", started.getStringExtra("title"));
        assertEquals("Jungle rain", ((SoundObject) started.getParcelableExtra("sound_obj")).getmTitleSound());
        assertTrue(started.getStringExtra("uri_sound").startsWith("android.resource://com.melsaro.relax.rain.sounds/"));
        // The two effects are the ones whose icons were checked above.
        assertEquals(2, started.getParcelableArrayListExtra("effect").size());

        SoundService service = Host.service();
        // MainActivity's static field holds the service it got by binding, which Host registered
        // with setComponentNameAndServiceForBindService.
        assertSame(service, MainActivity.soundService);
        assertTrue(service.isPlaying());
        assertTrue(service.player1.isPlaying());
        assertTrue(service.player2.isPlaying());
        // The foreground notification shows the title of the sound that is playing.
        assertEquals("Jungle rain", shadowOf(shadowOf(service).getLastForegroundNotification()).getContentText().toString());
    }

    @Test
    public void serviceBuildsNothingWithoutASoundAndOnePlayerPerEffect() {
        Host.launch();
        SoundService service = Host.service();
        MediaPlayer effect = service.player2;
        // An empty uri_sound is expected to build no main player and play nothing. The effect
        // player from the launch must still be released, ending in the END state.
        service.onStartCommand(new Intent().putExtra("uri_sound", ""), 0, 2);
        assertFalse(service.isPlaying());
        assertNull(service.player);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(effect).getState());

        SoundObject sound = new SoundObject();
        sound.setmTitleSound("Rain glass");
        ArrayList<SoundEffect> effects = new ArrayList<>();
        effects.add(new SoundEffect("Owl", R.raw.owl, R.drawable.owl));
        effects.add(new SoundEffect("Crow", R.raw.crow, R.drawable.crow));
        // The second effect gets volume 100. The expected left volumes below are 1 − ln 50 / ln
        // 100 ≈ 0.150 for the first effect and full 1.0 for the second.
        effects.get(1).setVolume(100);
        service.onStartCommand(new Intent().putExtra("uri_sound", "android.resource://com.melsaro.relax.rain.sounds/" + R.raw.rain_glass)
                .putExtra("title", "Rain glass").putExtra("sound_obj", sound).putParcelableArrayListExtra("effect", effects), 0, 3);
        // The prepared events that Host posts after each MediaPlayer.create run only when the main
        // looper is idled. The playing checks need them delivered.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isPlaying());
        assertTrue(service.player1.isPlaying());
        assertEquals((float) (1 - Math.log(50) / Math.log(100)), shadowOf(service.player1).getLeftVolume(), 1e-6);
        assertEquals(1f, shadowOf(service.player2).getLeftVolume(), 1e-6);
        assertEquals("Rain glass", shadowOf(shadowOf(service).getLastForegroundNotification()).getContentText().toString());
    }

    @Test
    public void soundsLoadInRankOrder() {
        // The subscriber is registered before the launch because the sound list is posted during
        // launch, with the AsyncTask run inline. It is unregistered straight after, so it records
        // only that list.
        Loaded subscriber = new Loaded();
        EventBus.getDefault().register(subscriber);
        Host.launch();
        EventBus.getDefault().unregister(subscriber);
        // The expected titles are the sounds in rank order, spelled as the sound list gives them.
        assertEquals(Arrays.asList("Jungle rain", "Thunder and havy rain", "Rain frogs", "Rain glass", "Heavy rain",
                "Havy rain in the car", "Rain on the hut", "Rain and birds", "Rain on leaf", "Pavement rain",
                "Rain on roof", "Rain on tent", "Autumn rain", "Rain on umbrella"), subscriber.titles);
    }

    public static class Loaded {
        final List<String> titles = new ArrayList<>();

        @Subscribe
        public void loaded(loadSoundEvent event) {
            for (SoundObject sound : event.getmList()) {
                titles.add(sound.getmTitleSound());
            }
        }
    }

    @Test
    public void bubbleSortKeepsEachSoundWithItsRank() {
        SoundObject a = new SoundObject();
        SoundObject b = new SoundObject();
        SoundObject c = new SoundObject();
        SoundObject d = new SoundObject();
        // The ranks include a tie (8, 8). The expected result moves each sound with its rank: 13,
        // 14, 8, 8 with a, b, c, d becomes 8, 8, 13, 14 with c, d, a, b. The tie keeps c before d,
        // so equal ranks must not be swapped.
        ArrayList<Integer> ranks = new ArrayList<>(Arrays.asList(13, 14, 8, 8));
        ArrayList<SoundObject> sounds = new ArrayList<>(Arrays.asList(a, b, c, d));
        // The null second argument is enough here, since only bubbleSort is called.
        new LoadAssetSound(RuntimeEnvironment.getApplication(), null).bubbleSort(ranks, sounds);
        assertEquals(Arrays.asList(8, 8, 13, 14), ranks);
        assertEquals(Arrays.asList(c, d, a, b), sounds);
    }

    @Test
    public void appSettingStoresTheSoundAndItsEffects() {
        Host.launch();
        // soundapp is the preferences file that is read back. After launch, sound_eplaying is
        // expected to be true.
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("soundapp", Context.MODE_PRIVATE);
        assertTrue(preferences.getBoolean("sound_eplaying", false));

        SoundObject sound = new SoundObject();
        sound.setmTitleSound("Rain glass");
        sound.addSoundEffect(new SoundEffect("Owl", R.raw.owl, R.drawable.owl));
        // Both calls are expected to store Gson JSON, under sound_obj and sound_effect, which is
        // parsed back below with the same classes.
        AppSetting.addSoundObj(sound);
        AppSetting.addSoundEffect(sound.mListEffect);

        Gson gson = new Gson();
        assertEquals("Rain glass", gson.fromJson(preferences.getString("sound_obj", null), SoundObject.class).getmTitleSound());
        JsonArray effects = gson.fromJson(preferences.getString("sound_effect", null), JsonArray.class);
        assertEquals(1, effects.size());
        // Checks that the raw resource id survives the round trip, not just the count.
        assertEquals(R.raw.owl, gson.fromJson(effects.get(0), SoundEffect.class).getRawId());
    }
}
