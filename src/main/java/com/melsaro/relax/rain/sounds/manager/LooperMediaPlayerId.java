/*
 * Plays one sound in a gapless loop by chaining two MediaPlayer instances. The constructor builds
 * the current player, from the Uri when one is given or else from the raw resource id, and then
 * builds a next player linked with setNextMediaPlayer. Each time the current player completes, the
 * completion listener releases it, promotes the next player and links a fresh one, so two players
 * are held at a time. The volume is kept in fields so that every newly built next player gets the
 * last level set.
 */
package com.melsaro.relax.rain.sounds.manager;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

public class LooperMediaPlayerId {

    public static final String TAG = LooperMediaPlayerId.class.getSimpleName();

    private Context mContext = null;
    private int mResourceId = 0;
    private Uri mSource = null;
    /**
     * Pass count used only for the log line. It starts at 1, so the first completion logs Loop #2.
     */
    private int mCounter = 1;
    private float mLeftVolume = 1.0f;
    private float mRightVolume = 1.0f;

    private MediaPlayer mCurrentPlayer = null;
    private MediaPlayer mNextPlayer = null;

    /**
     * Attached to each current player in createNextMediaPlayer, so it fires once per pass and
     * keeps the chain going.
     */
    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
            // the current one is now the next one
            mCurrentPlayer = mNextPlayer;
            // create the next mediaplayer and set it as the next on the current player
            createNextMediaPlayer();

            Log.d(TAG, String.format("Loop #%d", ++mCounter));
        }
    };


    /**
     * Resource-only form: with a null Uri, create() falls back to the raw id.
     */
    public LooperMediaPlayerId(Context context, int id) {
        this(context, id, null);
    }

    /**
     * LooperMediaPlayer passes its Uri as source, which is then played instead of the raw id.
     */
    LooperMediaPlayerId(Context context, int id, Uri source) {
        mContext = context;
        mResourceId = id;
        mSource = source;
        mCurrentPlayer = create();
        mCurrentPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mCurrentPlayer.start();
            }
        });
        createNextMediaPlayer();

    }

    /**
     * Both players are stopped and released only when the current one is playing. Any exception is
     * swallowed.
     */
    public void stopAndRelease() {
        try {
            if (mCurrentPlayer.isPlaying()) {
                mCurrentPlayer.stop();
                mCurrentPlayer.release();
                mNextPlayer.stop();
                mNextPlayer.release();
            }
        } catch (Exception e) {

        }


    }

    /**
     * Sets both players and keeps the volume for each next player, so it carries over from pass
     * to pass.
     */
    public void setVolume(float left, float right) {
        mLeftVolume = left;
        mRightVolume = right;
        // mNextPlayer is built in the constructor right after mCurrentPlayer, so a non-null
        // current player comes with a next player.
        if (mCurrentPlayer != null) {
            mCurrentPlayer.setVolume(left, right);
            mNextPlayer.setVolume(left, right);
        }
    }

    public void pause() {
        if (mCurrentPlayer != null) {
            if (mCurrentPlayer.isPlaying()) {
                mCurrentPlayer.pause();
                if (mNextPlayer.isPlaying()) mNextPlayer.pause();
            }
        }

    }

    public void release() {
        if (mCurrentPlayer != null) {
            mCurrentPlayer.release();
            mNextPlayer.release();

        }
    }

    public void pauseMediaplayer(){
        mCurrentPlayer.pause();

    }

    public boolean isPlaying() {
        return mCurrentPlayer.isPlaying();
    }

    /**
     * Prefers the Uri over the resource id. MediaPlayer.create returns a player that is already
     * prepared, or null if creation fails.
     */
    private MediaPlayer create() {
        return mSource != null ? MediaPlayer.create(mContext, mSource) : MediaPlayer.create(mContext, mResourceId);
    }

    /**
     * The annotation marks the Jelly Bean API level, where setNextMediaPlayer first appeared.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void createNextMediaPlayer() {
        mNextPlayer = create();
        // A new player starts at the stored volume rather than full, so a level set earlier
        // survives the handover to the next pass.
        mNextPlayer.setVolume(mLeftVolume, mRightVolume);
        mCurrentPlayer.setNextMediaPlayer(mNextPlayer);
        // The listener must be attached again because each completion hands the current role to a
        // different player object.
        mCurrentPlayer.setOnCompletionListener(onCompletionListener);
    }
}
