package com.melsaro.relax.rain.sounds;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.melsaro.relax.rain.sounds.manager.SoundService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Android's part, where Robolectric does less than a device: it creates SoundService from the
 * intent that the app starts and hands its binder to the app's bindService, destroys it when the
 * app stops it, gives every MediaPlayer its media and the prepared event that a device posts after
 * MediaPlayer.create, and runs the sound list's AsyncTask. The start and the tests share it;
 * robolectric.properties names its shadow.
 */
public final class Host {

    private static ActivityController<MainActivity> current;
    private static SoundService sound;
    private static int startId;

    private Host() {
    }

    /** Opens MainActivity from the manifest's launcher intent and lets it load its first sound. */
    public static ActivityController<MainActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        // One app at a time: an activity left by an earlier launch leaves EventBus.
        if (current != null && !current.get().isDestroyed()) {
            current.destroy();
        }
        sound = null;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> new Handler(Looper.getMainLooper()).post(() -> {
            if (shadow.getState() == ShadowMediaPlayer.State.PREPARED) {
                shadow.invokePreparedListener();
            }
        }));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        current = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        return current;
    }

    /** The running SoundService, or null. */
    public static SoundService service() {
        return sound;
    }

    /** The system's side of startService and stopService for SoundService. */
    @Implements(className = "android.app.ContextImpl")
    public static class Services extends ShadowContextImpl {

        @Implementation
        @Override
        protected ComponentName startService(Intent intent) {
            if (sound == null) {
                sound = Robolectric.buildService(SoundService.class, intent).get();
                sound.onCreate();
            }
            sound.onStartCommand(intent, 0, ++startId);
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    intent.getComponent(), sound.onBind(intent));
            return super.startService(intent);
        }

        @Implementation
        @Override
        protected boolean stopService(Intent intent) {
            if (sound != null) {
                sound.onDestroy();
                sound = null;
            }
            return super.stopService(intent);
        }
    }
}
