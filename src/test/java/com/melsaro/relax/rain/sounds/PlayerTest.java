/*
 * Drives the player screen of a launched MainActivity under Robolectric and checks what each
 * control does to the views and to the SoundService behind them. Clicks go through click, which
 * idles the main looper so posted work has run before the asserts. Slider moves go through drag,
 * which marks them as coming from the user. Several tests reach the service's LooperMediaPlayer by
 * private field name and steer its players through Robolectric's MediaPlayer shadow. Each test
 * starts from a fresh activity made by launch.
 */
package com.melsaro.relax.rain.sounds;

import static com.melsaro.relax.rain.sounds.LaunchTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melsaro.relax.rain.sounds.helper.loadSoundEvent;
import com.melsaro.relax.rain.sounds.manager.LooperMediaPlayer;
import com.melsaro.relax.rain.sounds.manager.SoundService;
import com.melsaro.relax.rain.sounds.model.SoundEffect;
import com.melsaro.relax.rain.sounds.model.SoundObject;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private MainActivity activity;

    @Before
    public void launch() {
        activity = Host.launch().get();
    }

    /**
     * Performs the click, then runs every message queued on the main looper, so any work the click
     * posted has finished before the test asserts.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.tvName)).getText().toString();
    }

    /** A user's drag of the slider to this progress. */
    private void drag(int id, int progress) {
        // Calls SeekBar's hidden setProgressInternal with fromUser true and animate false, so the
        // change listener sees a user drag; a plain setProgress would report fromUser false.
        ReflectionHelpers.callInstanceMethod(activity.findViewById(id), "setProgressInternal",
                ClassParameter.from(int.class, progress), ClassParameter.from(boolean.class, true),
                ClassParameter.from(boolean.class, false));
    }

    @Test
    public void nextAndPreviousBindTheNeighbourSound() {
        // Kept so the test can check that moving to another sound binds a new service instance
        // instead of reusing this one.
        SoundService first = Host.service();
        // Previous from the starting sound wraps round to the end of the list, landing on Jungle
        // rain; next from there comes back to the first sound.
        click(R.id.btnPrev);
        assertEquals("Jungle rain", title());

        click(R.id.btnNext);
        assertEquals("Thunder and havy rain", title());
        assertNotSame(first, Host.service());
        // The static MainActivity.soundService has to follow the newly bound service.
        assertEquals(Host.service(), MainActivity.soundService);
        assertTrue(Host.service().isPlaying());
        assertEquals(R.drawable.fire_place, shown(activity.findViewById(R.id.imvEffect2)));

        click(R.id.btnPrev);
        assertEquals("Jungle rain", title());

        // Fourteen steps forward from Jungle rain, wrapping past the end of the list, land on Rain
        // on umbrella.
        for (int i = 0; i < 14; i++) {
            click(R.id.btnNext);
        }
        assertEquals("Rain on umbrella", title());
    }

    @Test
    public void playPausesAndResumes() {
        SoundService service = Host.service();
        // A device's MediaPlayer: a call in a state that bars it leaves the player in error.
        MediaPlayer next = ReflectionHelpers.getField(service.player, "mNextPlayer");
        shadowOf(next).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        click(R.id.btnPlay);
        assertFalse(service.isPlaying());
        assertFalse(service.player1.isPlaying());
        assertFalse(service.player2.isPlaying());
        assertEquals(R.mipmap.btn_play, shown(activity.findViewById(R.id.btnPlay)));

        // Still PREPARED, so pausing made no barred call on the queued next player, which EMULATE
        // would have turned into the error state.
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(next).getState());
        // Holds the effect player from before resuming, so the test can check what becomes of it.
        MediaPlayer effect = service.player1;

        click(R.id.btnPlay);
        assertTrue(service.isPlaying());
        assertTrue(service.player1.isPlaying());
        // END is the state a released player reaches, so resuming released the old effect player;
        // service.player1, asserted playing above, is by now another instance.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(effect).getState());
        assertEquals(R.mipmap.btn_pause, shown(activity.findViewById(R.id.btnPlay)));
    }

    @Test
    public void loopKeepsItsVolumeFromPassToPass() {
        LooperMediaPlayer loop = Host.service().player;
        // Distinct left and right values show the volume is carried channel by channel, not as one
        // level.
        loop.setVolume(0.25f, 0.5f);
        // Each completion hands playback on within the looper, so after two passes the volume must
        // have followed both handoffs to reach the player now queued.
        for (int pass = 0; pass < 2; pass++) {
            MediaPlayer current = ReflectionHelpers.getField(loop, "mCurrentPlayer");
            shadowOf(current).invokeCompletionListener();
        }
        MediaPlayer next = ReflectionHelpers.getField(loop, "mNextPlayer");
        assertEquals(0.25f, shadowOf(next).getLeftVolume(), 0);
        assertEquals(0.5f, shadowOf(next).getRightVolume(), 0);
    }

    @Test
    public void favHidesAndShowsTheVolumePanel() {
        // The first click turns the favourite off and hides the volume panel as INVISIBLE, which
        // keeps its layout space.
        click(R.id.btnFav);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.viewVolume).getVisibility());
        assertEquals(R.mipmap.btn_fav_off, shown(activity.findViewById(R.id.btnFav)));

        // The effect panel is hidden by hand so the second click can be seen to bring it back
        // along with the volume panel.
        activity.findViewById(R.id.viewEffect).setVisibility(View.GONE);
        click(R.id.btnFav);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewVolume).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewEffect).getVisibility());
        assertEquals(R.mipmap.btn_fav_on, shown(activity.findViewById(R.id.btnFav)));
    }

    @Test
    public void deviceSliderAndKeysSetTheMusicStream() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        SeekBar slider = activity.findViewById(R.id.seekBarVolume);
        TextView label = activity.findViewById(R.id.tvVolumeSizeDevice);
        ImageView icon = activity.findViewById(R.id.imvOnOffVolumeDevice);

        // Progress maps to the music stream in steps of ten: 70 gives stream volume 7, and one
        // press of volume up gives 8 on the stream and 80 on the slider.
        drag(R.id.seekBarVolume, 70);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("70", label.getText().toString());
        assertEquals(R.mipmap.ic_seek_volume_on, shown(icon));

        // Keys go through dispatchKeyEvent as on a device, and the slider must follow the stream
        // volume they change.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(80, slider.getProgress());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(70, slider.getProgress());

        // Dragging to zero mutes the stream and switches the icon to the off image.
        drag(R.id.seekBarVolume, 0);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.mipmap.ic_seek_volume_off, shown(icon));
    }

    @Test
    public void effectSlidersSetTheirPlayerOnTheLogCurve() {
        // Effect volume follows 1 - log(100 - progress) / log(100): 80 gives 1 - log 20 / log 100,
        // about 0.35, and 30 gives 1 - log 70 / log 100, about 0.08.
        drag(R.id.seekBarEffectVolume1, 80);
        float volume = (float) (1 - Math.log(20) / Math.log(100));
        assertEquals(volume, shadowOf(Host.service().player1).getLeftVolume(), 1e-6);
        assertEquals("80", ((TextView) activity.findViewById(R.id.tvVolumeSizeEffect1)).getText().toString());
        // The effect in mListEffect stores the slider progress, not the computed player volume.
        assertEquals(80, activity.mListEffect.get(0).getVolume());

        drag(R.id.seekBarEffectVolume2, 30);
        assertEquals((float) (1 - Math.log(70) / Math.log(100)), shadowOf(Host.service().player2).getRightVolume(), 1e-6);
        assertEquals("30", ((TextView) activity.findViewById(R.id.tvVolumeSizeEffect2)).getText().toString());
        assertEquals(30, activity.mListEffect.get(1).getVolume());

        // At 100 the formula would take the log of zero; the player is expected at full volume 1
        // instead.
        drag(R.id.seekBarEffectVolume1, 100);
        assertEquals(1f, shadowOf(Host.service().player1).getLeftVolume(), 1e-6);
    }

    @Test
    public void soundsWithFewerEffectsShowOnlyTheirRows() {
        // Two sounds share one raw resource: the first has no effects, the second a single owl
        // effect.
        SoundObject none = new SoundObject();
        none.setmUriSound("android.resource://com.melsaro.relax.rain.sounds/" + R.raw.rain_glass);
        SoundObject one = new SoundObject();
        one.setmUriSound(none.getmUriSound());
        one.addSoundEffect(new SoundEffect("Owl", R.raw.owl, R.drawable.owl));
        // Posting the load event replaces the sound list; because the first sound has no effects,
        // the effect view and both volume rows are GONE.
        EventBus.getDefault().post(new loadSoundEvent(new ArrayList<>(Arrays.asList(none, one))));
        assertEquals(View.GONE, activity.findViewById(R.id.effecView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.viewVolume1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.viewVolume2).getVisibility());

        click(R.id.btnNext);
        // With one effect, only the first icon and the first volume row show, while the second row
        // stays GONE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.effecView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imvEffect1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewVolume1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.viewVolume2).getVisibility());
    }

    @Test
    public void effectIconsShowOnTheirVolumeRow() {
        ImageView row1 = activity.findViewById(R.id.imvOnOffVolumeEffect1);
        ImageView row2 = activity.findViewById(R.id.imvOnOffVolumeEffect2);
        // Backgrounds are cleared first so the resource ids read below can only have been set by
        // the clicks.
        row1.setBackground(null);
        row2.setBackground(null);
        click(R.id.imvEffect1);
        // getCreatedFromResId gives the resource the drawable was loaded from, tying each effect
        // icon to its own volume row.
        assertEquals(R.drawable.stringmusic, shadowOf(row1.getBackground()).getCreatedFromResId());
        click(R.id.imvEffect2);
        assertEquals(R.drawable.frog, shadowOf(row2.getBackground()).getCreatedFromResId());
    }
}
