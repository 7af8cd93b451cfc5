/*
 * Foreground service that plays one background loop plus up to three looping effect sounds.
 * onStartCommand stores the intent and passes it to initMusicPlayer. That method releases any
 * earlier players, reads uri_sound, the effect list and the sound object from the extras, starts
 * playback and posts a notification that reopens MainActivity with the same extras. Bound clients
 * reach the service through MusicBinder to pause, resume from the stored intent, stop, or drive
 * the sleep countdown and cancel its alarm. The timer state is shared with AlarmReciever and
 * TimerAdapter through the timerset preference.
 */
package com.melsaro.relax.rain.sounds.manager;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.melsaro.relax.rain.sounds.MainActivity;
import com.melsaro.relax.rain.sounds.R;
import com.melsaro.relax.rain.sounds.helper.CountDownTimerClass;
import com.melsaro.relax.rain.sounds.model.SoundEffect;
import com.melsaro.relax.rain.sounds.model.SoundObject;

import java.util.ArrayList;

public class SoundService extends Service {
    private static final String TAG = "SOUNDSERVICE";
    /**
     * Background loop. It stays null until an intent with a non-empty uri_sound arrives.
     */
    public LooperMediaPlayer player;
    public AudioManager mAudioManager;
    private Context mContext;
    private long timeDifference;
    private final IBinder musicBind = new MusicBinder();
    /**
     * Effect players, filled in list order by initMusicPlayer. Slots past the effect count stay
     * null.
     */
    public MediaPlayer player1, player2, player3;

    public CountDownTimerClass countDown;
    /**
     * Kept so that resumePlayer can rebuild the same mix. It is null after a sticky restart.
     */
    Intent lastIntent;

    public class MusicBinder extends Binder {
        public SoundService getService() {
            return SoundService.this;
        }
    }

    /**
     * Top of the effect volume scale. It is both the upper bound in the subtraction and the log
     * base in logVolume.
     */
    int maxVolume = 100;

    /**
     * The log term of the effect volume curve, ln(100 - v)/ln(100), with 100 - v kept at 1 or
     * more, so that the volume 1 minus it runs from 0 at v=0 to 1 at v=99 and v=100.
     */
    public float logVolume(int volume) {
        // Example: v=90 gives ln(10)/ln(100)=0.5, so the player is set to 1-0.5=0.5. Any v of 99
        // or more is clamped by the max to ln(1)=0, so the effect plays at full volume.
        return (float) (Math.log(Math.max(maxVolume - volume, 1)) / Math.log(maxVolume));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        lastIntent = intent;
        initMusicPlayer(intent);
        initSounds(this);
        // START_STICKY lets the system restart the service after it is killed, passing a null
        // intent. initMusicPlayer treats a null intent as nothing to play.
        return START_STICKY;
    }


    int isStop = 0;

    /**
     * Runs after initMusicPlayer on each start command and refreshes the context and AudioManager.
     */
    public void initSounds(Context theContext) {
        mContext = theContext;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

    }

    public void stopBackgroundMusic() {
        player.stopAndRelease();
    }


    public void pauseBackgroundMusic() {

        try {
            if (player != null) {
                player.pause();
                if (player1.isPlaying()) {
                    player1.pause();
                }
                if (player2.isPlaying()) {
                    player2.pause();
                }
                if (player3.isPlaying()) {
                    player3.pause();
                }
            }
        } catch (Exception e) {
            Log.e("NULL","Player null");
        }

    }


    public void stopApp() {
        stopSelf();
    }


    public void initMusicPlayer(Intent intent) {
        // The previous looper and effect players are released first, so two background loops
        // never overlap.
        if (player != null) {
            player.release();
            player = null;
        }
        for (MediaPlayer effect : new MediaPlayer[]{player1, player2, player3}) {
            if (effect != null) effect.release();
        }
        player1 = player2 = player3 = null;

        // An empty or missing uri_sound skips both playback and the notification, but the old
        // players have already been released above.
        if (intent != null && !intent.getExtras().getString("uri_sound", "").equals("")) {
            player = new LooperMediaPlayer(this, Uri.parse(intent.getExtras().getString("uri_sound")));
            ArrayList<SoundEffect> mListEffect = intent.getExtras().getParcelableArrayList("effect");


            // Only lists of one to three effects start players. Any other size, including empty,
            // leaves all three slots null.
            switch (mListEffect.size()) {
                case 1:
                    player1 = MediaPlayer.create(this, mListEffect.get(0).getRawId());
                    // Each effect repeats on its own player with setLooping, unlike the two-player
                    // chain used for the background loop.
                    player1.setLooping(true);
                    player1.start();
                    // Log curve: 1 - ln(100 - v)/ln(100). v=0 gives 0 (silent), v=50 gives about
                    // 0.15, v=99 and v=100 give 1.
                    float log1 = logVolume(mListEffect.get(0).getVolume());
                    player1.setVolume(1 - log1, 1 - log1);
                    break;
                case 2:
                    player1 = MediaPlayer.create(this, mListEffect.get(0).getRawId());
                    player1.setLooping(true);
                    player1.start();
                    log1 = logVolume(mListEffect.get(0).getVolume());
                    player1.setVolume(1 - log1, 1 - log1);

                    player2 = MediaPlayer.create(this, mListEffect.get(1).getRawId());
                    player2.setLooping(true);
                    player2.start();
                    float log2 = logVolume(mListEffect.get(1).getVolume());
                    player2.setVolume(1 - log2, 1 - log2);
                    break;
                case 3:
                    player1 = MediaPlayer.create(this, mListEffect.get(0).getRawId());
                    player1.setLooping(true);
                    player1.start();
                    log1 = logVolume(mListEffect.get(0).getVolume());
                    player1.setVolume(1 - log1, 1 - log1);

                    player2 = MediaPlayer.create(this, mListEffect.get(1).getRawId());
                    player2.setLooping(true);
                    player2.start();
                    log2 = logVolume(mListEffect.get(1).getVolume());
                    player2.setVolume(1 - log2, 1 - log2);

                    player3 = MediaPlayer.create(this, mListEffect.get(2).getRawId());
                    player3.setLooping(true);
                    player3.start();
                    float log3 = logVolume(mListEffect.get(2).getVolume());
                    player3.setVolume(1 - log3, 1 - log3);
                    break;
            }

            SoundObject soundObject = intent.getExtras().getParcelable("sound_obj");

            Intent notificationIntent = new Intent(this, MainActivity.class);
            notificationIntent.putExtra("sound_obj", soundObject);
            notificationIntent.putParcelableArrayListExtra("effect", mListEffect);

            notificationIntent.putExtra("title", soundObject.getmTitleSound());
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras, so the notification opens the latest mix.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification notification = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_notif_playing)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentIntent(pendingIntent)
                    .setContentText(intent.getExtras().getString("title", "Sound"))
                    .setOngoing(false)
                    .build();

            // The fixed id 1000 makes each new start replace the same notification.
            startForeground(1000, notification);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            player.stopAndRelease();

            player1.stop();
            player1.release();
            player2.stop();

            player2.release();
            player3.stop();
            player3.release();

            stopForeground(true);
            stopSelf();
            isStop = 0;
        } catch (Exception e) {

        }
    }


    /**
     * Rebuilds every player from the stored intent, so each sound starts again from its beginning
     * rather than where it paused.
     */
    public void resumePlayer() {
        initMusicPlayer(lastIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return musicBind;

    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning false means onRebind is not called when clients bind again.
        return false;
    }


    public void cancelAlarm() {
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);
        Intent intentAlarm = new Intent(this, AlarmReciever.class);
        //create a pending intent and give it the same request code as you created the one in which you want to cancel
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(this, 9999, intentAlarm, PendingIntent.FLAG_CANCEL_CURRENT);
        SharedPreferences sharedPreferences;
        sharedPreferences = this.getSharedPreferences("soundapp", Context.MODE_PRIVATE);
        // Resets the stored timer to 0, the same value AlarmReciever writes when the alarm fires,
        // so the timer list shows No timer.
        sharedPreferences.edit().putInt("timerset", 0).commit();
        alarmManager.cancel(alarmPendingIntent);
        alarmPendingIntent.cancel();

    }

    /**
     * A non-zero timer cancels any running countdown and starts a new one, passing 1000 as the
     * second argument. Zero only cancels. The cancel sits in a try because countDown is null
     * before the first call.
     */
    public void setCountDown(long timer) {
        if (timer != 0) {
            try {
                countDown.cancel();
            } catch (Exception e) {

            }


            countDown = new CountDownTimerClass(timer, 1000);
            countDown.start();
        } else {
            try {
                countDown.cancel();
            } catch (Exception e) {

            }

        }

    }

    /**
     * Reports false until a background loop has been built.
     */
    public boolean isPlaying() {
        if (player!=null) {
            return player.isPlaying();
        } else {
            return false;
        }

    }
}
