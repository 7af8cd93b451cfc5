/*
 * Side menu with five links to other apps, a checkbox stored in preferences and a ringtone button.
 * init inflates the layout and sends the five app entries to onClick. The checkbox and the
 * ringtone button get their own listeners. The checkbox mirrors the boolean turnOffApp in the
 * private soundapp preferences, which is read once at start and written on each change.
 */
package com.melsaro.relax.rain.sounds.customview;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.melsaro.relax.rain.sounds.R;
import com.melsaro.relax.rain.sounds.util.Utils;

public class MenuView extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    SharedPreferences sharedPreferences;
    private CheckBox ckbTimer;
    private Button btnSetRingtone;

    public MenuView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public MenuView(Context context, @Nullable AttributeSet attrs) {

        super(context, attrs);
        mContext = context;
        init();
    }

    public MenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        View v = inflate(getContext(), R.layout.menu, this);
        v.findViewById(R.id.app1).setOnClickListener(this);
        v.findViewById(R.id.app2).setOnClickListener(this);
        v.findViewById(R.id.app3).setOnClickListener(this);
        v.findViewById(R.id.app4).setOnClickListener(this);
        v.findViewById(R.id.app5).setOnClickListener(this);
        ckbTimer = (CheckBox) v.findViewById(R.id.ckbTimerOff);
        btnSetRingtone = (Button) v.findViewById(R.id.btnSetRingtone);
        sharedPreferences = mContext.getSharedPreferences("soundapp", Context.MODE_PRIVATE);
        // A missing key reads as false, so the box starts unchecked on first run.
        boolean currentSettingCheck = sharedPreferences.getBoolean("turnOffApp", false);
        // The state is set before the listener is attached, so restoring it does not write the
        // preference back.
        ckbTimer.setChecked(currentSettingCheck);
        ckbTimer.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // commit writes the value synchronously before returning.
                sharedPreferences.edit().putBoolean("turnOffApp", isChecked).commit();
            }
        });
        btnSetRingtone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ringtone tap is forwarded only when a listener is set.
                if (setRingtoneListener != null) {
                    setRingtoneListener.setRingtoneEvent();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each menu entry opens another app by its package id
        String packageId = "";
        // Only the five app entries use this listener, so one case always matches before openApp
        // runs.
        switch (v.getId()) {
            case R.id.app1:
                packageId = "com.example.thunderstorm.sounds";
                break;
            case R.id.app2:
                packageId = "com.example.chillout.sounds";
                break;
            case R.id.app3:
                packageId = "com.example.nature.sounds";
                break;
            case R.id.app4:
                packageId = "com.example.forest.sounds";
                break;
            case R.id.app5:
                packageId = "com.example.meditation.sounds";
                break;
        }
        Utils.openApp(mContext, packageId);
    }

    public void setSetRingtoneListener(setRingtoneListener setRingtoneListener) {
        this.setRingtoneListener = setRingtoneListener;
    }

    /**
     * Called on each tap of the ringtone button.
     */
    public interface setRingtoneListener{
        void setRingtoneEvent();
    }
    private setRingtoneListener setRingtoneListener;
}
