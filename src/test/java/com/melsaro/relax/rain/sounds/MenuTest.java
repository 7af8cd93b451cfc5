/*
 * Drives MainActivity's drawer menu and its close, back and notification paths, each test starting
 * from a fresh Host.launch. Clicks are followed by a second of main-looper time, so posted and
 * delayed work runs. The ringtone tests follow the grant chain in order. It starts with the
 * write-settings screen, then the storage permission request. It ends with the copy into external
 * storage and its MediaStore row, held by LegacyMediaStore under MediaStore's authority.
 */
package com.melsaro.relax.rain.sounds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melsaro.relax.rain.sounds.customview.MenuView;
import com.melsaro.relax.rain.sounds.helper.loadSoundEvent;
import com.melsaro.relax.rain.sounds.manager.SoundService;
import com.melsaro.relax.rain.sounds.model.SoundObject;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Kept to drive the lifecycle later, both for pause, stop and destroy and for newIntent.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private Application app;

    @Before
    public void launch() {
        // Host.launch destroys an activity left by an earlier launch, so only this test's activity
        // is registered on EventBus.
        controller = Host.launch();
        activity = controller.get();
        app = RuntimeEnvironment.getApplication();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Advancing the clock by a second also runs posts that are delayed up to that time, which
        // a plain idle would leave waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Opens the ringtone dialog, checks its question and presses one of its buttons. The idle then
     * runs the work the button posted.
     */
    private void answerRingtone(int button) {
        click(R.id.btnSetRingtone);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Do you want set Current Sound as ringtone?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The write-settings grant, as the system's settings screen leaves it. */
    private void writeSettings(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void menuButtonOpensAndClosesTheDrawer() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        click(R.id.imvMenu);
        // The frame that a device draws once the slide has run its time.
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        // isDrawerOpen is asked about the drawer child, viewMenu, not the DrawerLayout.
        assertTrue(drawer.isDrawerOpen(activity.findViewById(R.id.viewMenu)));
        // A second click on the same button closes the drawer, so the button toggles it.
        click(R.id.imvMenu);
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(activity.findViewById(R.id.viewMenu)));
    }

    @Test
    public void menuEntriesOpenTheirAppOrItsStorePage() {
        // Registers a launcher activity for one package, so getLaunchIntentForPackage finds it and
        // the menu opens that app rather than its store page.
        ComponentName installed = new ComponentName("com.example.chillout.sounds", "com.example.chillout.sounds.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installed);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installed, launcher);

        click(R.id.app2);
        assertEquals(installed, shadowOf(app).getNextStartedActivity().getComponent());
        click(R.id.app1);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.thunderstorm.sounds"), store.getData());
        click(R.id.app5);
        assertEquals(Uri.parse("market://details?id=com.example.meditation.sounds"), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void turnOffAppIsSavedAndShownAgain() {
        // One click is expected to store turnOffApp as true in soundapp.
        click(R.id.ckbTimerOff);
        assertTrue(activity.getSharedPreferences("soundapp", Context.MODE_PRIVATE).getBoolean("turnOffApp", false));
        // A MenuView built afresh is expected to show the saved flag, so the box is checked
        // without any click on it.
        assertTrue(((CheckBox) new MenuView(activity).findViewById(R.id.ckbTimerOff)).isChecked());
    }

    @Test
    public void ringtoneAsksForTheGrantsThenSetsTheSound() throws Exception {
        // Write settings are not granted, so Yes is expected to open the system's write-settings
        // screen for this package.
        writeSettings(AppOpsManager.MODE_ERRORED);
        answerRingtone(AlertDialog.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:com.melsaro.relax.rain.sounds"), settings.getData());

        writeSettings(AppOpsManager.MODE_ALLOWED);
        // The grant changes before the result comes back, as it does when the user allows it on
        // that screen. RESULT_OK then leads on to the storage permission request.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // MediaStore's authority now answers from LegacyMediaStore, whose table is keyed by file
        // path.
        Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
        // Calls the result handler directly, as the system would after the permission prompt, this
        // time with the permission granted.
        activity.onRequestPermissionsResult(12345, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Set ringtone successfully", ShadowToast.getTextOfLatestToast());
        File copy = new File(Environment.getExternalStorageDirectory(), "myRingtonFolder/Audio/sound_ringtone.mp3");
        // The copy must equal the raw jungle_rain sound of the current first sound byte for byte.
        // The read must fill exactly the copy's length, the next read must return -1, and the
        // contents must match.
        try (InputStream raw = app.getResources().openRawResource(R.raw.jungle_rain)) {
            byte[] sound = new byte[(int) copy.length()];
            assertEquals(sound.length, raw.read(sound));
            assertEquals(-1, raw.read());
            assertArrayEquals(sound, Files.readAllBytes(copy.toPath()));
        }
        assertEntered(copy);

        // Granted already: "Yes" goes straight on to the copy.
        ShadowToast.reset();
        // Reset above so that the toast read next comes from this pass. assertEntered still
        // expects one row, so a second set must not add a second entry.
        answerRingtone(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Set ringtone successfully", ShadowToast.getTextOfLatestToast());
        assertEntered(copy);
    }

    /** The copy is MediaStore's one ringtone entry, and the default ringtone. */
    private void assertEntered(File copy) {
        // Reads the default ringtone back from settings. Its last path segment must be the row's
        // _id.
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
        try (Cursor rows = app.getContentResolver().query(ringtone, new String[]{"_id", "_data", "is_ringtone"}, null, null, null)) {
            // LegacyMediaStore.query ignores the uri, so this counts every row in the table.
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals(ringtone.getLastPathSegment(), rows.getString(0));
            assertEquals(copy.getAbsolutePath(), rows.getString(1));
            assertEquals(1, rows.getInt(2));
        }
    }

    @Test
    public void ringtoneRefusalsAndNo() {
        writeSettings(AppOpsManager.MODE_ERRORED);
        // No is expected to start nothing and show no toast.
        answerRingtone(AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNull(ShadowToast.getLatestToast());

        answerRingtone(AlertDialog.BUTTON_POSITIVE);
        // Cancelling on the settings screen leads to the failure toast.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("Set ringtone failed.", ShadowToast.getTextOfLatestToast());

        // A denied storage permission gives its own message.
        activity.onRequestPermissionsResult(12345, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("You can not set sound as ringtone.", ShadowToast.getTextOfLatestToast());

        // A sound whose file can't be opened is not set.
        SoundObject lost = new SoundObject();
        // 0 is never a valid Android resource id, so this uri cannot be opened.
        lost.setmUriSound("android.resource://com.melsaro.relax.rain.sounds/0");
        // The activity subscribes to loadSoundEvent, so this one-sound list is the one the
        // ringtone step uses next.
        EventBus.getDefault().post(new loadSoundEvent(new ArrayList<>(Collections.singletonList(lost))));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(12345, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Runs any work posted by the handler before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Set ringtone failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeFinishesAndStopsTheServiceWhileBackKeepsPlaying() {
        SharedPreferences preferences = activity.getSharedPreferences("soundapp", Context.MODE_PRIVATE);
        SoundService service = Host.service();
        // Back is expected neither to finish the activity nor to stop the sound.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(service.isPlaying());

        // A nonzero timerset, which the close path is expected to reset to 0.
        preferences.edit().putInt("timerset", 5).commit();
        click(R.id.imvClose);
        assertTrue(activity.isFinishing());
        // Finishing is not destroying. The lifecycle is driven to destroy so that the teardown
        // runs, and the service is expected to stop itself there.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(0, preferences.getInt("timerset", -1));
    }

    @Test
    public void notificationBringsBackTheRunningActivity() throws Exception {
        // The notification's tap intent is expected to target MainActivity, declared singleTask. A
        // tap then reaches the running instance through onNewIntent instead of stacking a new one.
        PendingIntent content = shadowOf(Host.service()).getLastForegroundNotification().contentIntent;
        Intent intent = shadowOf(content).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);

        SoundService service = Host.service();
        // Next moves to the second sound in rank order, and the service's new notification carries
        // that title.
        activity.findViewById(R.id.btnNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent current = shadowOf(shadowOf(Host.service()).getLastForegroundNotification().contentIntent).getSavedIntent();
        assertEquals("Thunder and havy rain", current.getStringExtra("title"));
        // Delivers the intent saved before Next, as a tap would. The title check shows that the
        // activity keeps the sound now playing and does not go back to the first.
        controller.newIntent(intent);
        assertEquals("Thunder and havy rain", ((TextView) activity.findViewById(R.id.tvName)).getText().toString());
        assertSame(Host.service(), MainActivity.soundService);
        assertTrue(Host.service().isPlaying());
    }
}
