/*
 * Bottom control bar with previous, timer, play, favourite and next buttons. init inflates the
 * layout and sends every button click to onClick, which forwards it to the matching actionFooter
 * method when one is set. The setStatus methods only swap button icons, so the caller mirrors
 * playback, timer and favourite state into the bar; the view keeps none of that state itself.
 */
package com.melsaro.relax.rain.sounds.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melsaro.relax.rain.sounds.R;
import com.melsaro.relax.rain.sounds.model.SoundObject;

public class Footer extends RelativeLayout implements View.OnClickListener {
    private SoundObject soundObject;
    private Context mContext;
    private actionFooter actionFooter;
    ImageView btnNext;
    ImageView btnPrev;
    ImageView btnPlay;
    ImageView btnFav;
    ImageView btnTimer;

    public Footer(Context context) {

        super(context);
        mContext = context;
        init();
    }

    public Footer(Context context, @Nullable AttributeSet attrs) {

        super(context, attrs);
        mContext = context;
        init();
    }

    public Footer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Listeners are attached during construction, so clicks are handled even before any
     * SoundObject is set.
     */
    private void init() {
        View v = inflate(getContext(), R.layout.footer, this);
        btnNext = (ImageView) v.findViewById(R.id.btnNext);
        btnPrev = (ImageView) v.findViewById(R.id.btnPrev);
        btnTimer = (ImageView) v.findViewById(R.id.btnTimer);
        btnPlay = (ImageView) v.findViewById(R.id.btnPlay);
        btnFav = (ImageView) v.findViewById(R.id.btnFav);

        btnNext.setOnClickListener(this);
        btnPrev.setOnClickListener(this);
        btnTimer.setOnClickListener(this);
        btnPlay.setOnClickListener(this);
        btnFav.setOnClickListener(this);

        loadData();
    }

    private void loadData() {
        if (soundObject != null) {

        }
    }

    /**
     * Swaps the favourite button's icon: true shows btn_fav_on, false shows btn_fav_off.
     */
    public void setStatusVolume(boolean isShowing) {
        btnFav.setImageResource(isShowing ? R.mipmap.btn_fav_on : R.mipmap.btn_fav_off);
    }

    /**
     * true shows the pause icon so the button offers to stop; false shows the play icon.
     */
    public void setStatusPlay(boolean isPlaying) {
        btnPlay.setImageResource(isPlaying ? R.mipmap.btn_pause : R.mipmap.btn_play);
    }

    /**
     * true shows the timer-on icon, false the timer-off icon.
     */
    public void setStatusTimer(boolean isSetting) {
        btnTimer.setImageResource(isSetting ? R.mipmap.btn_timer_on : R.mipmap.btn_timer_off);
    }

    /**
     * Only stores the object; unlike EffectView and Header, this does not reload anything.
     */
    public void setSoundObject(SoundObject soundObject) {
        this.soundObject = soundObject;
    }

    public void setActionFooter(Footer.actionFooter actionFooter) {
        this.actionFooter = actionFooter;
    }

    @Override
    public void onClick(View v) {
        // Each button id maps to one callback, and a click that arrives before a listener is set
        // is dropped.
        switch (v.getId()) {
            case R.id.btnPrev:
                if (actionFooter != null) {
                    actionFooter.previousAction();
                }
                break;
            case R.id.btnTimer:
                if (actionFooter != null) {
                    actionFooter.timerAction();
                }
                break;
            case R.id.btnPlay:
                if (actionFooter != null) {
                    actionFooter.playAction();
                }
                break;
            case R.id.btnFav:
                if (actionFooter != null) {
                    actionFooter.favAction();
                }
                break;
            case R.id.btnNext:
                if (actionFooter != null) {
                    actionFooter.nextAction();
                }
                break;
        }
    }


    /**
     * One method per footer button, each called from onClick when that button is tapped.
     */
    public interface actionFooter {
        void previousAction();

        void timerAction();

        void playAction();

        void favAction();

        void nextAction();
    }
}
