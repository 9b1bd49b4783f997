package com.melvero.mca.go.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import android.app.Activity;
import android.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.melvero.mca.go.AppHost;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.activities.TVGuideActivity;
import com.melvero.mca.go.adapter.EPGPagerAdapter;
import com.melvero.mca.go.dialogs.date.daylist.DayPagerAdapter;
import com.melvero.mca.gvpclient.database.EPGResolver;
import com.melvero.mca.gvpclient.model.LiveProgram;
import com.melvero.mca.gvpclient.util.GVPUtils;

/** The TV guide moves to a day and time picked in the date dialog. Its helpers serve the detail and date dialog tests. */
@RunWith(RobolectricTestRunner.class)
public class TVGuideFragmentTest {

    @Test
    public void guideMovesToAPickedDayAndTimeAndWarnsOutsideIt() throws Exception {
        localHourNow(1); // the guide's last day then ends in its small hours
        Activity guide = openGuide(AppHost.signIn("anna", "anna1234"));
        assertTrue(AppHost.texts(row(guide, 0)).stream().anyMatch(t -> t.startsWith("Now ")));
        assertTrue(((EPGPagerAdapter) row(guide, 0).getAdapter()).getCount() > 10);

        DialogFragment dialog = openDateDialog(guide);
        ViewPager days = (ViewPager) dialog.getDialog().findViewById(ViewIds.viewpager_day_picker_date_dialog);
        days.setCurrentItem(days.getAdapter().getCount() - 4); // the day before the last
        Calendar picked = Calendar.getInstance();
        picked.setTime(((DayPagerAdapter) days.getAdapter()).getSelectedDate(days.getCurrentItem()));
        setTime(dialog, 12, 0);
        dialog.getDialog().findViewById(ViewIds.accept_action).performClick();
        picked.set(Calendar.HOUR_OF_DAY, 12);
        picked.set(Calendar.MINUTE, 0);
        picked.set(Calendar.SECOND, 0);
        long time = picked.getTimeInMillis() / 1000;
        assertTrue(AppHost.runUntil(() -> showsAt(guide, time), 20000));
        String label = filterLabel(guide);
        assertTrue(label, label.endsWith(" at 12:00"));
        assertTrue(AppHost.server.requests().stream().anyMatch(c -> c.method.equals("GetDetailedLiveChannelsSchedules")
                && Long.parseLong(c.params.get("startDate")) <= time && time < Long.parseLong(c.params.get("endDate"))));

        dialog = openDateDialog(guide);
        days = (ViewPager) dialog.getDialog().findViewById(ViewIds.viewpager_day_picker_date_dialog);
        days.setCurrentItem(days.getAdapter().getCount() - 3); // the last day, after its last programme
        setTime(dialog, 23, 55);
        dialog.getDialog().findViewById(ViewIds.accept_action).performClick();
        assertTrue(AppHost.runUntil(() -> AppHost.dialogTexts().contains("There is no guide information for the selected time."), 5000));
        assertEquals(label, filterLabel(guide));
        assertTrue(showsAt(guide, time));
    }

    /** Sets the device's time zone so that its clock now shows the given hour. */
    public static void localHourNow(int hour) {
        int utc = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour();
        int offset = ((hour - utc) % 24 + 24) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(java.time.ZoneOffset.ofHours(offset > 12 ? offset - 24 : offset)));
    }

    /** Clicks the action-bar title, which opens the guide, and waits for its rows and its days ahead. */
    public static Activity openGuide(Activity from) {
        from.getActionBar().getCustomView().performClick();
        long days = GVPUtils.getServerTimestampInMilliseconds() / 1000 + 5 * 86400;
        EPGResolver local = new EPGResolver(from);
        assertTrue(ticking(() -> AppHost.current() instanceof TVGuideActivity
                && find(AppHost.current().getWindow().getDecorView(), ViewIds.viewpager_epg_list).size() >= 3
                && nowCell(AppHost.current(), 0) != null && local.selectMaxProgramTime() > days, 6));
        // then until the sync has asked for no programmes for 3 s and the guide's load is done: a programme load that
        // lands between a choice of time and its application drops the choice (EpgController.selectionPending is
        // cleared by the pagers' re-layout)
        Object presenter = ((TVGuideFragment) AppHost.current().getFragmentManager().findFragmentByTag("TV_GUIDE")).epgPresenter;
        int[] asked = {-1};
        long[] since = {0};
        assertTrue(AppHost.runUntil(() -> {
            int n = LivePlayerTest.calls("GetDetailedLiveChannelsSchedules").size();
            if (n != asked[0]) {
                asked[0] = n;
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 3000 && !(Boolean) org.robolectric.util.ReflectionHelpers.getField(presenter, "loadInProgress");
        }, 60000));
        return AppHost.current();
    }

    public static DialogFragment openDateDialog(Activity guide) {
        AppHost.runUntil(() -> guide.getFragmentManager().findFragmentByTag("epgFilterDialog") == null, 5000);
        guide.findViewById(ViewIds.button_select_time_epg_filter).performClick();
        assertTrue(AppHost.runUntil(() -> guide.getFragmentManager().findFragmentByTag("epgFilterDialog") != null, 5000));
        return (DialogFragment) guide.getFragmentManager().findFragmentByTag("epgFilterDialog");
    }

    /** Turns the time picker's wheels (the minute wheel goes in steps of 5). */
    public static void setTime(DialogFragment dialog, int hour, int minute) {
        TimePicker picker = (TimePicker) dialog.getDialog().findViewById(ViewIds.time_picker_date_dialog);
        picker.setHour(hour);
        picker.setMinute(minute / 5);
    }

    public static String filterLabel(Activity guide) {
        return ((TextView) guide.findViewById(ViewIds.button_select_time_epg_filter)).getText().toString();
    }

    /** Whether every channel row shown has moved to the programme airing at the time (seconds). */
    public static boolean showsAt(Activity guide, long time) {
        for (View view : find(guide.getWindow().getDecorView(), ViewIds.viewpager_epg_list)) {
            ViewPager row = (ViewPager) view;
            LiveProgram shown = ((EPGPagerAdapter) row.getAdapter()).getProgram(row.getCurrentItem());
            if (shown == null || shown.startTime > time || shown.endTime <= time) {
                return false;
            }
        }
        return true;
    }

    public static ViewPager row(Activity guide, int index) {
        return (ViewPager) find(guide.getWindow().getDecorView(), ViewIds.viewpager_epg_list).get(index);
    }

    /** The programme the row shows (airing now unless the guide moved). */
    public static LiveProgram shown(Activity guide, int index) {
        ViewPager row = row(guide, index);
        return ((EPGPagerAdapter) row.getAdapter()).getProgram(row.getCurrentItem());
    }

    /** The cell of the programme airing now in the row. */
    public static View nowCell(Activity guide, int index) {
        for (View page : find(row(guide, index), ViewIds.linearlayout_item_epg_list)) {
            if (AppHost.texts(page).stream().anyMatch(t -> t.startsWith("Now "))) {
                return page;
            }
        }
        return null;
    }

    /** Waits, when a programme shown in the rows ends within two minutes, until the guide has moved past it. */
    public static void clearOfProgrammeEnds(Activity guide, int... rows) {
        long end = Long.MAX_VALUE;
        for (int index : rows) {
            end = Math.min(end, shown(guide, index).endTime * 1000);
        }
        long until = end;
        if (until - GVPUtils.getServerTimestampInMilliseconds() < 120000) {
            AppHost.runUntil(() -> GVPUtils.getServerTimestampInMilliseconds() > until + 2000, 130000);
            ticking(() -> nowCell(guide, rows[0]) != null && shown(guide, rows[0]).endTime * 1000 > until, 3);
        }
    }

    /**
     * Runs until the condition holds, for up to the given number of 10 s spells, sending after each the minute
     * tick (ACTION_TIME_TICK) that Android sends every minute and on which the app applies its deferred updates.
     */
    public static boolean ticking(java.util.function.BooleanSupplier condition, int spells) {
        for (int i = 0; i < spells; i++) {
            if (AppHost.runUntil(condition, 10000)) {
                return true;
            }
            RuntimeEnvironment.getApplication().sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_TIME_TICK));
        }
        return false;
    }

    public static List<View> find(View view, int id) {
        List<View> out = new ArrayList<>();
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
    }
}
