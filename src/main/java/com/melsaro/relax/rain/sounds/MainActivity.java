/*
 * Runs the main screen of a sound player and keeps its views in step with a bound SoundService.
 * onCreate binds the views, loads the banner ad, wires the listeners and asks Manager to load the
 * sounds; the list comes back as an EventBus loadSoundEvent, and the first entry is shown through
 * bindData. bindData restarts and rebinds the service with the current sound. Once musicConnection
 * connects, it stores the static soundService and sets up the seek bars. The footer, header and
 * menu callbacks then drive play and pause, moving between sounds, the volume panel, the
 * sleep-timer dialog with its SleepTimer, and a chain that copies the current sound and sets it as
 * the default ringtone. The state these paths share is index, soundObject, mListEffect and
 * soundService.
 */
package com.melsaro.relax.rain.sounds;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melsaro.relax.rain.sounds.application.MainApplication;
import com.melsaro.relax.rain.sounds.customview.EffectView;
import com.melsaro.relax.rain.sounds.customview.Footer;
import com.melsaro.relax.rain.sounds.customview.Header;
import com.melsaro.relax.rain.sounds.customview.MenuView;
import com.melsaro.relax.rain.sounds.helper.AppSetting;
import com.melsaro.relax.rain.sounds.helper.TimerService;
import com.melsaro.relax.rain.sounds.helper.loadSoundEvent;
import com.melsaro.relax.rain.sounds.manager.SoundService;
import com.melsaro.relax.rain.sounds.model.PauseEvent;
import com.melsaro.relax.rain.sounds.model.SoundEffect;
import com.melsaro.relax.rain.sounds.model.SoundObject;
import com.melsaro.relax.rain.sounds.model.TimerAdapter;
import com.melsaro.relax.rain.sounds.model.TimerModel;
import com.melsaro.relax.rain.sounds.manager.Manager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements Footer.actionFooter,EffectView.ChooseEffectListener,
        Header.OnClickHeader ,MenuView.setRingtoneListener{
    /**
     * ButterKnife.bind in onCreate fills these; every id must be present in activity_main.
     */
    @Bind(R.id.imvBackground)ImageView imvBackground;
    @Bind(R.id.tvVolumeSizeDevice)TextView tvVolumeDevice;
    @Bind(R.id.seekBarVolume)SeekBar seekBarVolume;
    @Bind(R.id.seekBarEffectVolume1)SeekBar seekBarEffectVolume1;
    @Bind(R.id.seekBarEffectVolume2)SeekBar seekBarEffectVolume2;
    @Bind(R.id.footer)Footer footer;
    @Bind(R.id.header)Header header;
    @Bind(R.id.viewVolume)LinearLayout viewVolume;
    @Bind(R.id.viewEffect)LinearLayout viewEffect;
    @Bind(R.id.effecView)EffectView effecView;
    @Bind(R.id.adView)AdView adView;
    @Bind(R.id.imvOnOffVolumeEffect1)ImageView imvOnOffVolumeEffect1;
    @Bind(R.id.imvOnOffVolumeEffect2)ImageView imvOnOffVolumeEffect2;
    @Bind(R.id.imvOnOffVolumeDevice)ImageView imvOnOffVolumeDevice;
    @Bind(R.id.viewVolume1)View viewVolume1;
    @Bind(R.id.viewVolume2)View viewVolume2;
    @Bind(R.id.tvVolumeSizeEffect1)TextView tvVolumeSizeEffect1;
    @Bind(R.id.tvVolumeSizeEffect2)TextView tvVolumeSizeEffect2;
    @Bind(R.id.drawer_layout)DrawerLayout drawerLayout;
    @Bind(R.id.viewMenu)MenuView viewMenu;
    @Bind(R.id.tvTimer) TextView tvTimer;
    @Bind(R.id.viewTimer) View viewTimer;

    /**
     * Replaced as a whole by each loadSoundEvent. index points into it, and only nextAction and
     * previousAction move index, keeping it within 0 to size-1.
     */
    private ArrayList<SoundObject> mListSound =new ArrayList<>();
    private Manager manager;
    private int index = 0;
    /**
     * Set in musicConnection.onServiceConnected and read through the class name elsewhere. It
     * stays null until the first bind connects, which is why the pause, play and destroy paths
     * check it.
     */
    public static SoundService soundService;
    /**
     * True from connect to disconnect; onDestroy unbinds only while it is set.
     */
    private boolean musicBound = false;
    private AudioManager audioManager;
    private boolean isConnected=false;
    public TimerService timerService;
    /**
     * Range of both effect seek bars, so effect levels run 0 to 100.
     */
    int maxVolume = 100;
    /**
     * The "soundapp" preferences. "timerset" holds the chosen timer minutes and is reset to 0 when
     * the timer ends and on destroy; "turnOffApp" decides what the timer end does.
     */
    SharedPreferences sharedPreferences;
    /**
     * The sound on screen; null until bindData first succeeds.
     */
    private SoundObject soundObject=null;
    /**
     * After bindData this is the same list as soundObject.mListEffect. Its size (0, 1 or 2)
     * decides which effect rows and bars are used.
     */
    ArrayList<SoundEffect> mListEffect =new ArrayList<SoundEffect>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: ButterKnife.bind must follow setContentView, because loadAd and initView
        // use the bound fields. loadData runs last so the views and listeners are ready before any
        // sound is shown.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        manager = Manager.getInstance(this);
        sharedPreferences = getSharedPreferences("soundapp",Context.MODE_PRIVATE);
        loadAd();
        initView();
        loadData();
    }

    private void loadAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    private void initView(){
        // A transparent scrim keeps the content behind the open menu drawer from being dimmed.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        footer.setActionFooter(this);
        // The hardware volume keys then act on the music stream, the same stream that
        // seekBarVolume and onKeyDown adjust.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        seekBarVolume.setOnSeekBarChangeListener(seekbarchangeListener);
        seekBarEffectVolume1.setOnSeekBarChangeListener(seekbarEffect1changeListener);
        seekBarEffectVolume2.setOnSeekBarChangeListener(seekbarEffect2changeListener);
        effecView.setChooseEffectListener(this);
        header.setOnClickHeader(this);
        // Initial footer state: the timer row is hidden and marked off, and the volume panel is
        // marked shown.
        viewTimer.setVisibility(View.INVISIBLE);
        footer.setStatusTimer(false);
        footer.setStatusVolume(true);
        viewMenu.setSetRingtoneListener(this);
    }
    private void loadData(){
        manager.loadSoundFromRaw();
    }
    @Subscribe
    public void loadSoundFromRaw(loadSoundEvent event){
        mListSound=event.getmList();
        if (mListSound!=null && mListSound.size()>0){
            Log.e("VOA",""+mListSound.size());
            bindData(0);
        }
    }

    /**
     * The alarm, the service's countdown and the SleepTimer end here: the sound pauses, if the
     * service is bound.
     */
    @Subscribe
    public void pauseSound(PauseEvent event) {
        // SleepTimer.onFinish calls this with null; the event is never read, so null is accepted.
        if (soundService!=null){
            MainActivity.soundService.pauseBackgroundMusic();
            footer.setStatusPlay(false);
        }
    }

    /**
     * Makes the sound at index the current one: it updates every view, restarts the service with
     * the new sound, and marks the footer as playing. An index outside the list does nothing.
     */
    private void bindData(int index) {
        if(index>=0&&index<mListSound.size()){
            soundObject = mListSound.get(index);
            if (soundObject!=null){
                mListEffect= soundObject.mListEffect;
                imvBackground.setImageResource(soundObject.getResourceBackgroundId());
                header.setSoundObject(soundObject);
                footer.setSoundObject(soundObject);
                effecView.setSoundObject(soundObject);
                // One row per effect: no effects hide both rows, one effect shows row 1, and two
                // or more show both.
                viewVolume1.setVisibility(mListEffect.size()>0 ? View.VISIBLE : View.GONE);
                viewVolume2.setVisibility(mListEffect.size()>1 ? View.VISIBLE : View.GONE);

                // Sets the icon for each effect row that exists; an effect past the second has no
                // row.
                if (mListEffect.size()==1){
                    changeEffect(0);
                }else if(mListEffect.size()==2){
                    changeEffect(0);
                    changeEffect(1);
                }
                // Stop and unbind any previously running sound service
                try{
                    // stopService runs first so the old service stops even when unbindService
                    // throws, which it does if the connection is not bound, as on the very first
                    // call. The empty catch lets that pass so the new service still starts.
                    stopService(new Intent(MainApplication.getContext(), SoundService.class));
                    unbindService(musicConnection);
                }catch (Exception ex){

                }

                // The service gets the sound object, its URI, its title and the effect list as
                // extras. startService keeps it running apart from the binding, and bindService
                // leads to musicConnection, which fills in the seek bars.
                Intent t = new Intent(MainApplication.getContext(),SoundService.class);
                t.putExtra("sound_obj",soundObject);
                t.putExtra("uri_sound",soundObject.getmUriSound());
                t.putExtra("title",soundObject.getmTitleSound());
                t.putParcelableArrayListExtra("effect",mListEffect);
                startService(t);
                bindService(t, musicConnection,Context.BIND_AUTO_CREATE);

                AppSetting.addConfigureScreenList(true);
                // The footer is marked as playing right away, before the service has connected.
                footer.setStatusPlay(true);
            }
        }
    }

    @Override
    public void playAction() {
        if (MainActivity.soundService!=null){
            if (soundService.isPlaying()){
                MainActivity.soundService.pauseBackgroundMusic();
                footer.setStatusPlay(false);
            }else{
                MainActivity.soundService.resumePlayer();
                footer.setStatusPlay(true);
            }
        }

    }

    @Override
    public void favAction() {
        if(viewVolume.getVisibility()==View.VISIBLE){
            viewVolume.setVisibility(View.INVISIBLE);
            footer.setStatusVolume(false);
        } else {
            viewVolume.setVisibility(View.VISIBLE);
            if(mListEffect!=null && mListEffect.size()>0) viewEffect.setVisibility(View.VISIBLE);
            footer.setStatusVolume(true);
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
    }

    @Override
    public void timerAction() {
        showTimerDialog();
    }

    @Override
    public void nextAction() {
        // Stops at the last sound with no wrap: with 5 sounds, index 4 stays 4 and nothing is
        // rebound.
        if (index<mListSound.size()-1){
            index++;
            bindData(index);
        }
    }

    @Override
    public void previousAction() {
        // Stops at the first sound; at index 0 nothing happens.
        if (index>0){
            index--;
            bindData(index);
        }
    }

    private ServiceConnection musicConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            SoundService.MusicBinder binder = (SoundService.MusicBinder)service;
            soundService = binder.getService();
            musicBound = true;
            // Device volume is shown scaled by 10. For example, a stream maximum of 15 gives a bar
            // maximum of 150, and a stream volume of 7 gives progress 70. seekbarchangeListener
            // divides by 10 on the way back.
            seekBarVolume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 10);
            seekBarVolume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 10);
            setTextVolume(tvVolumeDevice,seekBarVolume.getProgress());
            // The effect bars start from each effect's stored volume. With no effects, neither bar
            // is touched. These setProgress calls also fire the effect listeners, which apply the
            // stored level to the players.
            switch (mListEffect.size()){
                case 1:
                    seekBarEffectVolume1.setMax(maxVolume);
                    seekBarEffectVolume1.setProgress(mListEffect.get(0).getVolume());

                    break;
                case 2:
                    seekBarEffectVolume1.setMax(maxVolume);
                    seekBarEffectVolume1.setProgress(mListEffect.get(0).getVolume());

                    seekBarEffectVolume2.setMax(maxVolume);
                    seekBarEffectVolume2.setProgress(mListEffect.get(1).getVolume());
                    break;
            }
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is reset; the static soundService keeps its last value.
            musicBound = false;
        }
    };


    private ServiceConnection timeConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            TimerService.MusicBinder binder = (TimerService.MusicBinder)service;
            timerService = binder.getService();
            isConnected = true;
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            isConnected = false;
        }
    };




    private SeekBar.OnSeekBarChangeListener seekbarchangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags change the system volume. Progress set from code, as in
            // setVolumeDevice and onServiceConnected, arrives with fromUser false, so it is not
            // written back.
            if(fromUser==true){
                // Integer division drops the extra digit: progress 73 sets stream volume 7.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress / 10, 0);
                setTextVolume(tvVolumeDevice,progress);
                // The icon shows off at progress 0 and on above it.
                if(seekBarVolume.getProgress()>0){
                    imvOnOffVolumeDevice.setImageResource(R.mipmap.ic_seek_volume_on);
                }else{
                    imvOnOffVolumeDevice.setImageResource(R.mipmap.ic_seek_volume_off);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    private SeekBar.OnSeekBarChangeListener seekbarEffect1changeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Logarithmic volume curve
            final float volume = soundService.logVolume(progress);
            // Both channels get 1 minus the curve value. The progress is also stored in the first
            // effect, and because that list is what onServiceConnected reads, the level comes back
            // when the sound is bound again. There is no fromUser check, so setProgress calls from
            // code also change the player volume.
            soundService.player1.setVolume(1 - volume, 1 - volume);
            setTextVolume(tvVolumeSizeEffect1,progress);
            if (soundObject!=null)
            soundObject.mListEffect.get(0).setVolume(progress);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };
    private SeekBar.OnSeekBarChangeListener seekbarEffect2changeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Logarithmic volume curve
            final float volume = soundService.logVolume(progress);
            // Same as the first effect bar, but it drives player2 and stores the level in the
            // second effect.
            soundService.player2.setVolume(1 - volume, 1 - volume);
            setTextVolume(tvVolumeSizeEffect2,progress);
            if (soundObject!=null)
            soundObject.mListEffect.get(1).setVolume(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    /**
     * Re-reads the stream volume after a volume key changes it, then refreshes the bar, the text
     * and the icon on the same scale of 10.
     */
    private void setVolumeDevice(){
        seekBarVolume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 10);
        setTextVolume(tvVolumeDevice,seekBarVolume.getProgress());
        if(seekBarVolume.getProgress()>0){
            imvOnOffVolumeDevice.setImageResource(R.mipmap.ic_seek_volume_on);
        }else{
            imvOnOffVolumeDevice.setImageResource(R.mipmap.ic_seek_volume_off);
        }
    }
    private void setTextVolume(TextView tv,int volume){
        if(volume>=10&&volume<=99){
            tv.setText(""+volume);

        }else if(volume==maxVolume){
            tv.setText(""+volume);
        }else{
            tv.setText(""+volume);
        }
    }



    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
                setVolumeDevice();
                break;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
                setVolumeDevice();
                break;

            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }

        return handled;
    }

    @Override
    protected void onDestroy() {
        // Teardown: playback in the service stops, the service is unbound if bound, the sleep
        // timer is cancelled, and "timerset" is cleared to 0.
        super.onDestroy();
        if(MainActivity.soundService!=null){
            MainActivity.soundService.stopApp();
        }
        if (musicBound) unbindService(musicConnection);
        if (timer != null) timer.cancel();
        sharedPreferences.edit().putInt("timerset", 0).commit();
    }
    @Override
    public void chooseEffect(int index) {
        if(index<2) changeEffect(index);
    }

    private void changeEffect(int index) {
        // An index at or beyond the list size is ignored, as is a null entry.
        if (mListEffect!=null &&mListEffect.size()>index){
            SoundEffect effect = mListEffect.get(index);
            if (effect != null) {
                if (index == 0) {
                    imvOnOffVolumeEffect1.setBackgroundResource(effect.icon);
                } else if (index == 1) {
                    imvOnOffVolumeEffect2.setBackgroundResource(effect.icon);
                }
            }
        }
    }
    @Override
    public void clickMenu() {
        if (drawerLayout.isDrawerOpen(viewMenu)){
            drawerLayout.closeDrawer(viewMenu);
        }else{
            drawerLayout.openDrawer(viewMenu);
        }
    }

    @Override
    public void clickClose() {
        // Finishing leads to onDestroy, which stops playback in the service.
        finish();
    }

    TimerAdapter adapter;
    ArrayList<TimerModel> mListTimer =new ArrayList<>();
    /**
     * Minutes offered in the timer dialog, in this order; 0 cancels the timer.
     */
    int timerset[]={0, 1, 3, 5, 10, 15, 20,40, 60, 120, 240, 480};
    /**
     * Builds a new dialog and a new list each time it opens. A pick cancels any running timer,
     * starts a SleepTimer for a non-zero pick, saves the minutes and closes the dialog.
     */
    private void showTimerDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.dialog, null, false);
        dialog.setContentView(v);
        dialog.setCancelable(true);
        ListView listView = (ListView) dialog.findViewById(R.id.lv_timer);
        mListTimer.clear();
        for (int k : timerset) mListTimer.add(new TimerModel(k, false));
        adapter = new TimerAdapter(this,mListTimer);
        listView.setAdapter(adapter);
        adapter.setOnItemClick(new TimerAdapter.onItemClick() {
            @Override
            public void selectedTimer(TimerModel model) {
                if (model!=null){
                    // Cancelling before the switch means choosing 0 also stops a running
                    // countdown.
                    if (timer != null) timer.cancel();
                    switch (model.minute) {
                        case 0:
                            tvTimer.setText("00:00:00");
                            viewTimer.setVisibility(View.INVISIBLE);
                            footer.setStatusTimer(false);
                            break;
                        case 1:
                        case 3:
                        case 5:
                        case 10:
                        case 15:
                        case 20:
                        case 30:
                        case 40:
                        case 60:
                        case 120:
                        case 240:
                        case 480:
                            // Minutes become milliseconds: 15 gives 900000, so the SleepTimer
                            // ticks every second for 15 minutes. The largest pick, 480, gives
                            // 28800000, which fits in an int.
                            second = model.minute * 60000;
                            if(second>=0){
                                try {
                                    count=second;
                                    if (count>0) {
                                        if (timer != null) timer.cancel();
                                        timer= new SleepTimer(count, 1000);
                                        timer.start();
                                        viewTimer.setVisibility(View.VISIBLE);
                                        footer.setStatusTimer(true);
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                    }
                    // The pick is stored even when it is 0.
                    sharedPreferences.edit().putInt("timerset", model.minute).commit();
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
    CountDownTimer timer;
    int second = 0,count;
    /**
     * Counts down the chosen time and shows the time left in tvTimer once a second. When it ends,
     * it pauses or finishes, then resets the footer, the timer row and "timerset".
     */
    class SleepTimer extends CountDownTimer {

        public SleepTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvTimer.setText(timeText(millisUntilFinished));
        }

        @Override
        public void onFinish() {
            // If "turnOffApp" is unset or false, the sound pauses and the app stays open; if it is
            // true, the activity finishes and onDestroy stops the service.
            if(!sharedPreferences.getBoolean("turnOffApp",false)){
                pauseSound(null);
            }else{
                finish();
            }
            footer.setStatusTimer(false);
            viewTimer.setVisibility(View.INVISIBLE);
            sharedPreferences.edit().putInt("timerset",0).commit();
        }
    }

    /**
     * The time left as hh:mm:ss, for the SleepTimer and the service's CountDownTimerClass.
     */
    public static String timeText(long millisUntilFinished) {
        String txt="";
        // Hours wrap at 24, and each part is padded to two digits. For example, 5025000 ms gives 1
        // h, 83 % 60 = 23 min and 5025 % 60 = 45 s, shown as 01:23:45.
        long hours = (millisUntilFinished / (1000 * 60 * 60))% 24;
        long minutes = (millisUntilFinished / (1000 * 60)) % 60;
        long seconds = (millisUntilFinished / 1000) % 60;
        if(hours<10){
            txt+="0"+String.valueOf(hours);
        }else {
            txt += String.valueOf(hours);
        }
        if(minutes<10){
            txt+=":0"+String.valueOf(minutes);
        }else {
            txt += ":"+String.valueOf(minutes);
        }
        if(seconds<10){
            txt+=":0"+String.valueOf(seconds);
        }else {
            txt += ":"+String.valueOf(seconds);
        }
        return txt;
    }

    /**
     * Request code that links writeSetting's settings screen to onActivityResult.
     */
    public static final int WRITE_SETTINGS_REQ_CODE = 1234;
    /**
     * Copies the current sound to sound_ringtone.mp3 in external storage, registers that file in
     * MediaStore as a ringtone, notification, alarm and music entry, and sets it as the default
     * ringtone. It reads soundObject, so a sound must already be bound. It is reached through
     * writeSetting and checkPermission after both grants.
     */
    public void setRawFileAsRingtone() {
        File ringtoneDir = new File(Environment.getExternalStorageDirectory(), "/myRingtonFolder/Audio/");
        if (!ringtoneDir.exists()) {
            ringtoneDir.mkdirs();
        }
        String path=Environment.getExternalStorageDirectory().getAbsolutePath()+"/myRingtonFolder/Audio/";
        File ringtoneFile = new File(path + "/" , "sound_ringtone.mp3");
        // Any earlier copy is deleted so the new copy replaces it.
        if (ringtoneFile.exists()) {
            ringtoneFile.delete();
        }
        Uri mUri = Uri.parse(soundObject.getmUriSound());
        ContentResolver mCr = getContentResolver();
        AssetFileDescriptor soundFile = null;
        try {
            // The sound is opened through the ContentResolver from its URI string. If that fails,
            // a toast is shown and the method returns before anything is written.
            soundFile = mCr.openAssetFileDescriptor(mUri, "r");
        } catch (FileNotFoundException e) {
            soundFile = null;
            Log.e("Descriptor: ", e.getMessage());
            Toast.makeText(this, "Set ringtone failed", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Copies in 1 KB chunks until read returns -1, writing only the bytes each read
            // returned.
            byte[] readData = new byte[1024];
            FileInputStream fis = soundFile.createInputStream();
            FileOutputStream fos = new FileOutputStream(ringtoneFile);
            int i = fis.read(readData);

            while (i != -1) {
                fos.write(readData, 0, i);
                i = fis.read(readData);
            }

            fos.close();
            fis.close();
            soundFile.close();
        } catch (IOException io) {
            Log.e("setRawFileAsRingtone: ", io.getMessage());
            Toast.makeText(this, "Set ringtone failed", Toast.LENGTH_SHORT).show();
            return;
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, ringtoneFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, "Sound");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.MediaColumns.SIZE, ringtoneFile.length());
        values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, true);

        // Any existing MediaStore row for this path is deleted before the insert, so repeated runs
        // do not pile up entries for the same file.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath());
        getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + ringtoneFile.getAbsolutePath() + "\"", null);
        Uri mSoundUri = mCr.insert(uri, values);
        try {
            // Any failure to set the default ringtone is caught and shown as a toast rather than
            // thrown.
            RingtoneManager.setActualDefaultRingtoneUri(MainActivity.this, RingtoneManager.TYPE_RINGTONE, mSoundUri);
            Toast.makeText(this, "Set ringtone successfully", Toast.LENGTH_SHORT).show();
        } catch (Throwable t) {
            Log.e("setRawFileAsRingtone: ", t.getMessage());
            Toast.makeText(this, "Set ringtone failed", Toast.LENGTH_SHORT).show();
        }
    }

    public void checkPermission() {
        // The storage write grant is asked for with code 12345, and the answer arrives in
        // onRequestPermissionsResult; if the grant is already held, the copy runs at once.
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},12345);
        }else{
            setRawFileAsRingtone();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 12345: {
                // Only one permission was requested, so only the first result is checked; an empty
                // result counts as denied.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setRawFileAsRingtone();
                } else {
                    Toast.makeText(this,"You can not set sound as ringtone.",Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
    /**
     * From Android M on, changing the default ringtone needs the write-settings grant, requested
     * through the system settings screen. Its result returns to onActivityResult under
     * WRITE_SETTINGS_REQ_CODE.
     */
    public void writeSetting(){
        // Below M there is no settings grant to ask for, so only the storage check runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + this.getPackageName()));
                startActivityForResult(intent, WRITE_SETTINGS_REQ_CODE);
            }
            else {
                checkPermission();
            }
        } else {
            checkPermission();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On return from the settings screen, the grant is read again from Settings, not from
        // resultCode; the flow continues to the storage check only when it is granted.
        if (requestCode == WRITE_SETTINGS_REQ_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(this)) {
                    Toast.makeText(this,"Set ringtone failed.",Toast.LENGTH_SHORT).show();
                }
                else {
                    checkPermission();
                }
            }
        }
    }

    @Override
    public void setRingtoneEvent() {
        setRingtone();
    }
    public void setRingtone(){
        // The dialog cannot be dismissed by back or by touching outside it. Only "Yes" starts the
        // writeSetting, checkPermission and copy chain.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want set Current Sound as ringtone?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                        writeSetting();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }
}
