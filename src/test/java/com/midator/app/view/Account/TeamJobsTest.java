/*
 * Checks the team screens for the user logged in with PHONE. It covers the totals header and
 * direct-user list of MyTeamActivity, and changing the month through its year-month picker dialog.
 * It also covers the team-of-team fragment queried for one month, and the invite page closing on
 * back. The picker is driven by walking its dialog's view tree for the two NumberPicker wheels and
 * the confirm text view.
 */
package com.midator.app.view.Account;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import lgdd.lgdd.cn.R;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 25 (my users), D5 (the team-of-team list) and D2 (the invite page).
 */
public class TeamJobsTest extends AppTest {

    /**
     * Preorder walk that adds the view and every descendant, so wheels and buttons at any depth
     * are collected.
     */
    private static void collect(View view, List<View> found) {
        found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Turns a wheel of the picker as the user would, which reports the change. */
    private static void turn(NumberPicker picker, int value) {
        // setValue does not notify listeners, so the shadow's listener is called with the old and
        // new values as a user's scroll would do.
        int old = picker.getValue();
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    @Test
    public void myUsersShowsTheCountsAndThePickedMonthsDirectUsers() {
        login(PHONE);
        MyTeamActivity team = start(MyTeamActivity.class);
        View top = team.findViewById(R.id.team_top);
        await(() -> "1(人)".equals(text(top, R.id.team_person_total_tv)));
        assertEquals("1(人)", text(top, R.id.team_team_total_tv));
        assertEquals("今日新增: 0人", text(top, R.id.team_person_add_tv));
        assertEquals("今日用户硬币: 0个", text(top, R.id.team_team_stock_tv));
        ListView list = team.findViewById(R.id.team_person_listview);
        // The default month's list is empty; the single direct user appears only for January 2024.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 0);

        click(team, R.id.team_month_tv);
        // Lets the dialog fragment attach before it is looked up by its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) team.getSupportFragmentManager().findFragmentByTag("year_month");
        List<View> views = new ArrayList<>();
        collect(picker.getDialog().getWindow().getDecorView(), views);
        List<NumberPicker> wheels = new ArrayList<>();
        View sure = null;
        for (View view : views) {
            if (view instanceof NumberPicker) {
                wheels.add((NumberPicker) view);
            } else if (view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) {
                sure = view;
            }
        }
        // The year wheel comes first, then the month; 2024 and 1 make the label read 2024-01.
        assertEquals(2, wheels.size());
        turn(wheels.get(0), 2024);
        turn(wheels.get(1), 1);
        sure.performClick();

        assertEquals("2024-01", text(team.getWindow().getDecorView(), R.id.team_month_tv));
        // The list reloads for the picked month and now holds one user.
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("13800000002(微信：)", text(row(list, 0), R.id.myteam_item_title));
        assertEquals("2024-01-05 14:12:00", text(row(list, 0), R.id.myteam_time_tv));
    }

    @Test
    public void teamTeamPageListsTheDownlineOfAMonth() {
        login(PHONE);
        MyTeamActivity host = start(MyTeamActivity.class);
        TeamTeamFragment page = new TeamTeamFragment();
        // commitNow attaches the fragment at once, so its view exists before dataQuery is called
        // with the month as yyyyMM.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.dataQuery("202401");
        ListView list = page.getView().findViewById(R.id.team_person_listview);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("13800000003(微信：微信用户0003)", text(row(list, 0), R.id.myteamteam_item_title));
        assertEquals("推广人数: 0", text(row(list, 0), R.id.myteamteam_level_tv));
    }

    @Test
    public void invitePageOpensAndCloses() {
        // This page is started without logging in.
        InviteActivity invite = start(InviteActivity.class);
        assertEquals("邀请好友", text(invite.getWindow().getDecorView(), R.id.title_text));
        click(invite, R.id.btn_back);
        assertTrue(invite.isFinishing());
    }
}
