/*
 * Checks the sleep timer end to end: the timer dialog's rows, the countdown on the main screen,
 * the pause when it runs out, the alarm broadcast and the service's own countdown. Time moves by
 * idling the main looper for whole seconds, so each countdown tick runs once its due time has
 * passed. The chosen row's index is read back from the soundapp preferences under timerset, which
 * goes back to 0 when the timer ends or is cleared. Ticks collects the UpdateGuiEvent strings the
 * service posts on the default EventBus.
 */
package com.melsaro.relax.rain.sounds;

import static com.melsaro.relax.rain.sounds.LaunchTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melsaro.relax.rain.sounds.manager.AlarmReciever;
import com.melsaro.relax.rain.sounds.manager.SoundService;
import com.melsaro.relax.rain.sounds.model.UpdateGuiEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {

    private MainActivity activity;
    /**
     * Preferences file that holds the timer state; timerset holds the index of the chosen row,
     * with 0 meaning no timer.
     */
    private SharedPreferences preferences;

    @Before
    public void launch() {
        activity = Host.launch().get();
        preferences = activity.getSharedPreferences("soundapp", Context.MODE_PRIVATE);
    }

    private static void idleFor(int seconds) {
        // Advances the main looper's clock by the given seconds and runs every message that falls
        // due in that span, so a one-second countdown ticks once per second passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Opens the timer dialog and returns its list's rows. */
    private View[] openTimer() {
        // The click opens the dialog at once, so ShadowDialog.getLatestDialog reaches it without
        // idling.
        activity.findViewById(R.id.btnTimer).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_timer);
        ListAdapter adapter = list.getAdapter();
        View[] rows = new View[adapter.getCount()];
        for (int i = 0; i < rows.length; i++) {
            // Rows are built through the adapter with no recycled view, so each is a fresh row
            // carrying its own click listener and checked state.
            rows[i] = adapter.getView(i, null, list);
        }
        return rows;
    }

    private static String label(View row) {
        return ((TextView) row.findViewById(R.id.tv_timer)).getText().toString();
    }

    private static boolean checked(View row) {
        return ((RadioButton) row.findViewById(R.id.radio_timer)).isChecked();
    }

    @Test
    public void sleepTimerCountsDownAndPausesTheSound() {
        View[] rows = openTimer();
        List<String> labels = new ArrayList<>();
        for (View row : rows) {
            labels.add(label(row));
        }
        assertEquals(Arrays.asList("No timer", "1 minute", "3 minutes", "5 minutes", "10 minutes", "15 minutes",
                "20 minutes", "40 minutes", "1 hour", "2 hours", "4 hours", "8 hours"), labels);
        // No timer is checked while nothing has been chosen.
        assertTrue(checked(rows[0]));

        // Rows react to clicks on their parrent view; choosing one closes the dialog and starts
        // the countdown.
        rows[1].findViewById(R.id.parrent).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        idleFor(1);
        // One second into a one-minute timer, the label reads 00:00:59.
        assertEquals("00:00:59", ((TextView) activity.findViewById(R.id.tvTimer)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewTimer).getVisibility());
        assertEquals(R.mipmap.btn_timer_on, shown(activity.findViewById(R.id.btnTimer)));
        // timerset stores the row index, 1 for the one-minute row, not the number of minutes.
        assertEquals(1, preferences.getInt("timerset", -1));
        // Reopening rebuilds the rows from the stored choice, so the check has moved to row 1.
        rows = openTimer();
        assertFalse(checked(rows[0]));
        assertTrue(checked(rows[1]));
        ShadowDialog.getLatestDialog().dismiss();

        // Sixty more seconds, 61 in all, run the minute out: playback pauses, the timer view hides
        // and timerset returns to 0, while without turnOffApp the activity stays open.
        idleFor(60);
        assertFalse(Host.service().isPlaying());
        assertEquals(R.mipmap.btn_play, shown(activity.findViewById(R.id.btnPlay)));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.viewTimer).getVisibility());
        assertEquals(R.mipmap.btn_timer_off, shown(activity.findViewById(R.id.btnTimer)));
        assertEquals(0, preferences.getInt("timerset", -1));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void sleepTimerFinishesTheAppWhenTurnOffAppIsSet() {
        // commit writes synchronously, so the flag is in place before the timer is chosen.
        preferences.edit().putBoolean("turnOffApp", true).commit();
        openTimer()[1].findViewById(R.id.parrent).performClick();
        // 61 seconds passes the one-minute mark, after which the activity is expected to be
        // finishing.
        idleFor(61);
        assertTrue(activity.isFinishing());
        assertEquals(0, preferences.getInt("timerset", -1));
    }

    @Test
    public void noTimerStopsTheCountdown() {
        // Row 2 is three minutes, 180 seconds.
        openTimer()[2].findViewById(R.id.parrent).performClick();
        idleFor(5);
        openTimer()[0].findViewById(R.id.parrent).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.viewTimer).getVisibility());
        assertEquals("00:00:00", ((TextView) activity.findViewById(R.id.tvTimer)).getText().toString());
        assertEquals(0, preferences.getInt("timerset", -1));
        // 5 + 200 = 205 seconds runs past the 180 the cleared timer would have lasted, and the
        // sound still plays, so the countdown really stopped.
        idleFor(200);
        assertTrue(Host.service().isPlaying());
    }

    @Test
    public void alarmBroadcastPausesTheSound() {
        Application app = RuntimeEnvironment.getApplication();
        preferences.edit().putInt("timerset", 5).commit();
        // A broadcast without the stop_playback extra leaves both playback and the stored choice
        // as they were.
        app.sendBroadcast(new Intent(app, AlarmReciever.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Host.service().isPlaying());
        assertEquals(5, preferences.getInt("timerset", -1));

        // With stop_playback true, playback pauses, the play icon shows and timerset is cleared.
        app.sendBroadcast(new Intent(app, AlarmReciever.class).putExtra("stop_playback", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Host.service().isPlaying());
        assertEquals(R.mipmap.btn_play, shown(activity.findViewById(R.id.btnPlay)));
        assertEquals(0, preferences.getInt("timerset", -1));
    }

    @Test
    public void serviceCountdownPostsTheTimeLeftThenPauses() {
        Ticks ticks = new Ticks();
        EventBus.getDefault().register(ticks);
        SoundService service = Host.service();
        // 3000 ms: the first tick comes at once with 00:00:03 and the next one a second later with
        // 00:00:02.
        service.setCountDown(3000);
        idleFor(1);
        assertEquals(Arrays.asList("00:00:03", "00:00:02"), ticks.left);
        // Zero cancels the running countdown: no tick arrives in the next five seconds and
        // playback goes on.
        service.setCountDown(0);
        idleFor(5);
        assertEquals(2, ticks.left.size());
        assertTrue(service.isPlaying());

        // 2000 ms ticks 00:00:02 and 00:00:01, then pauses playback within three seconds.
        service.setCountDown(2000);
        idleFor(3);
        // Unregisters before asserting, so the subscriber on the process-wide default bus does not
        // outlive this test.
        EventBus.getDefault().unregister(ticks);
        assertEquals(Arrays.asList("00:00:02", "00:00:01"), ticks.left.subList(2, ticks.left.size()));
        assertFalse(service.isPlaying());
        assertEquals(R.mipmap.btn_play, shown(activity.findViewById(R.id.btnPlay)));
    }

    @Test
    public void cancelAlarmCancelsTheTimerAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Schedules an AlarmReciever alarm a minute ahead under request code 9999; AlarmManager
        // cancels only for a PendingIntent equal to this one, with the same intent and request
        // code.
        alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60000,
                PendingIntent.getBroadcast(app, 9999, new Intent(app, AlarmReciever.class), 0));
        preferences.edit().putInt("timerset", 10).commit();
        Host.service().cancelAlarm();
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertEquals(0, preferences.getInt("timerset", -1));
    }

    /**
     * Test subscriber for UpdateGuiEvent; left records each event's timer string in arrival order.
     */
    public static class Ticks {
        final List<String> left = new ArrayList<>();

        @Subscribe
        public void tick(UpdateGuiEvent event) {
            left.add(event.timer);
        }
    }
}
