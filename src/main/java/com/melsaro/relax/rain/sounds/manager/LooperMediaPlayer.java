package com.melsaro.relax.rain.sounds.manager;

import android.content.Context;
import android.net.Uri;

/**
 * The gapless looper of LooperMediaPlayerId, for a sound given by its Uri.
 */
public class LooperMediaPlayer extends LooperMediaPlayerId {

    public LooperMediaPlayer(Context context, Uri uri) {
        super(context, 0, uri);
    }
}
