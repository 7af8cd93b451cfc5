package com.melsaro.relax.rain.sounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsaro.relax.rain.sounds.manager.SoundService;
import com.melsaro.relax.rain.sounds.model.SoundEffect;
import com.melsaro.relax.rain.sounds.model.SoundObject;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchLoadsTheSoundsAndPlaysTheFirst() {
        MainActivity activity = Host.launch().get();

        TextView title = activity.findViewById(R.id.tvName);
        assertEquals("Jungle rain", title.getText().toString());
        assertEquals(R.drawable.bg_rain_jungle, shadowOf(((ImageView) activity.findViewById(R.id.imvBackground)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.stringmusic, shadowOf(((ImageView) activity.findViewById(R.id.imvEffect1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.frog, shadowOf(((ImageView) activity.findViewById(R.id.imvEffect2)).getDrawable()).getCreatedFromResId());

        SoundService service = Host.service();
        assertEquals(service, MainActivity.soundService);
        assertTrue(service.isPlaying());
        assertTrue(service.player1.isPlaying());
        assertTrue(service.player2.isPlaying());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Jungle rain", shadowOf(notification).getContentText().toString());
    }
}
