/*
 * Shows up to two effect icons for a SoundObject and reports which one the user taps. init
 * inflates the layout and wires both icons. The icons are only filled once setSoundObject supplies
 * an object, because soundObject is still null during construction. loadData picks visibility from
 * the effect count, and onClick turns a tap into index 0 or 1 for the ChooseEffectListener.
 */
package com.melsaro.relax.rain.sounds.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaro.relax.rain.sounds.R;
import com.melsaro.relax.rain.sounds.model.SoundEffect;
import com.melsaro.relax.rain.sounds.model.SoundObject;

import java.util.ArrayList;

public class EffectView extends RelativeLayout implements View.OnClickListener {
    private SoundObject soundObject;
    private Context mContext;
    private ArrayList<SoundEffect> mListEffect = new ArrayList<>();
    ImageView imvEffect1;
    ImageView imvEffect2;
    TextView tvEffectName;

    public EffectView(Context context) {

        super(context);
        mContext = context;
        init();
    }

    public EffectView(Context context, @Nullable AttributeSet attrs) {

        super(context, attrs);
        mContext = context;
        init();
    }

    public EffectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        View v = inflate(getContext(), R.layout.sound_add, this);
        imvEffect1 = (ImageView) v.findViewById(R.id.imvEffect1);
        imvEffect2 = (ImageView) v.findViewById(R.id.imvEffect2);

        // soundObject is always null at this point, so this call changes nothing; the real load
        // happens in setSoundObject.
        loadData();

        imvEffect1.setOnClickListener(this);
        imvEffect2.setOnClickListener(this);
    }

    private void loadData() {
        if (soundObject != null) {
            // Takes the object's own list rather than a copy, so changes made to that list show up
            // on the next loadData.
            mListEffect = soundObject.mListEffect;
            // With no effects the whole view is hidden; with one or two, only the matching icons
            // show. Any other count leaves visibility and images as they were, so a list of three
            // keeps the previous state.
            switch (mListEffect.size()) {
                case 0:
                    setVisibility(GONE);
                    break;
                case 1:
                    setVisibility(VISIBLE);
                    imvEffect1.setVisibility(VISIBLE);
                    imvEffect2.setVisibility(GONE);
                    imvEffect1.setImageResource(mListEffect.get(0).icon);

                    break;
                case 2:
                    setVisibility(VISIBLE);
                    imvEffect1.setVisibility(VISIBLE);
                    imvEffect2.setVisibility(VISIBLE);
                    imvEffect1.setImageResource(mListEffect.get(0).icon);
                    imvEffect2.setImageResource(mListEffect.get(1).icon);
                    break;
            }
        }
    }

    public void setSoundObject(SoundObject soundObject) {
        this.soundObject = soundObject;
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imvEffect1:
                // Taps are dropped when no listener has been set.
                if (chooseEffectListener != null) {
                    chooseEffectListener.chooseEffect(0);
                }
                break;
            case R.id.imvEffect2:
                if (chooseEffectListener != null) {
                    chooseEffectListener.chooseEffect(1);
                }
                break;
        }
    }


    /**
     * The int is the tapped icon's index in the effect list: 0 for the first, 1 for the second.
     */
    public interface ChooseEffectListener {
        void chooseEffect(int numeber);
    }

    private ChooseEffectListener chooseEffectListener;

    public void setChooseEffectListener(ChooseEffectListener chooseEffectListener) {
        this.chooseEffectListener = chooseEffectListener;
    }
}
