/*
 * Top bar showing the current sound's title, with menu and close buttons. Construction inflates
 * the layout and wires both buttons. The title stays empty until setSoundObject is called, because
 * soundObject is null while init runs. Taps on the buttons are passed to OnClickHeader when one
 * has been set.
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
import com.melsaro.relax.rain.sounds.manager.Manager;
import com.melsaro.relax.rain.sounds.model.SoundObject;

public class Header extends RelativeLayout implements View.OnClickListener {
    private SoundObject soundObject;
    private Context mContext;
    ImageView imvMenu;
    ImageView imvClose;
    TextView tvName;
    private OnClickHeader onClickHeader;

    public Header(Context context) {

        super(context);
        mContext = context;
        init();
    }

    public Header(Context context, @Nullable AttributeSet attrs) {

        super(context, attrs);
        mContext = context;
        init();
    }

    public Header(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        View v = inflate(getContext(), R.layout.header, this);
        imvMenu =(ImageView)v.findViewById(R.id.imvMenu);
        imvClose =(ImageView)v.findViewById(R.id.imvClose);
        imvMenu.setOnClickListener(this);
        imvClose.setOnClickListener(this);
        tvName =(TextView)v.findViewById(R.id.tvName);
        loadData();
    }

    /**
     * Sets the title text and applies the shared text font from Manager each time, so a new
     * SoundObject also refreshes the typeface.
     */
    private void loadData() {
        if (soundObject != null) {
            tvName.setText(soundObject.getmTitleSound());
            tvName.setTypeface(Manager.getInstance(mContext).fontText);
        }
    }

    /**
     * Each call re-runs loadData, so swapping the object updates the title right away.
     */
    public void setSoundObject(SoundObject soundObject) {
        this.soundObject = soundObject;
        loadData();
    }

    @Override
    public void onClick(View v) {
        // Only the menu and close icons use this listener, and a click with no OnClickHeader set
        // is dropped.
        switch (v.getId()) {
            case R.id.imvMenu:
                if (onClickHeader != null) {

                    onClickHeader.clickMenu();
                }
                break;
            case R.id.imvClose:
                if (onClickHeader != null) {

                    onClickHeader.clickClose();
                }
                break;
        }
    }

    /**
     * clickMenu handles the menu icon and clickClose handles the close icon.
     */
    public interface OnClickHeader {
        void clickMenu();

        void clickClose();

    }

    public void setOnClickHeader(OnClickHeader onClickHeader) {
        this.onClickHeader = onClickHeader;
    }
}
