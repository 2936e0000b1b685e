/*
 * Drives the weekly sign-in screen against sign rows inserted straight into the store. Seven slot,
 * tick and award views map to Monday through Sunday by array index, and the test computes today's
 * slot from the current date. open() waits until the streak text from the server replaces the
 * layout's default. The first test signs today and checks the tick, award, streak and stored row;
 * the second checks that other days and a second sign for today are refused.
 */
package com.wellenix.main.activity.my.sign.activity;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellenix.FormSteps;
import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignMyActivityTest {
    /**
     * Index 0 is Monday and 6 is Sunday, matching day below; CHECKS and AWARDS use the same order.
     */
    private static final int[] SLOTS = {R.id.rl1, R.id.rl2, R.id.rl3, R.id.rl4, R.id.rl5, R.id.rl6, R.id.rl7};
    private static final int[] CHECKS = {R.id.iv_checked1, R.id.iv_checked2, R.id.iv_checked3, R.id.iv_checked4,
            R.id.iv_checked5, R.id.iv_checked6, R.id.iv_checked7};
    private static final int[] AWARDS = {R.id.tv_week_money1, R.id.tv_week_money2, R.id.tv_week_money3, R.id.tv_week_money4,
            R.id.tv_week_money5, R.id.tv_week_money6, R.id.tv_week_money7};
    private final LocalDate today = LocalDate.now();
    /**
     * getValue is 1 for Monday through 7 for Sunday, so a Wednesday gives slot 2.
     */
    private final int day = today.getDayOfWeek().getValue() - 1; // slot of today, Monday first
    private Store store;
    private SignMyActivity activity;

    @Before
    public void setUp() throws Exception {
        store = StandIn.start().store();
        StandIn.signIn();
    }

    /**
     * Inserts a sign for user u1 on the given date; the date is stored in ISO form, for example
     * 2024-05-16.
     */
    private void signedOn(LocalDate date, String awardCent) {
        JSONObject row = new JSONObject();
        row.put("userId", "u1");
        row.put("signDate", date.toString());
        row.put("awardCent", awardCent);
        store.insert("signs", row);
    }

    /**
     * Both tests set up exactly one day of streak before opening, so waiting for the one-day text
     * means the server reply has been applied.
     */
    private void open() {
        activity = Robolectric.buildActivity(SignMyActivity.class).setup().get();
        // the layout already shows 连续3天 before the reply: wait for the streak, one day in both tests
        StandIn.waitFor(() -> "已连续签到1天".equals(text(R.id.tv_contDays)));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void tap(int slot) {
        activity.findViewById(SLOTS[slot]).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheWeekAndSignsTodayForItsAward() throws Exception {
        signedOn(today.minusDays(1), "10");
        open();
        // When today is Monday, day - 1 is -1 and matches no slot, so no day is ticked.
        for (int i = 0; i < 7; i++) { // yesterday is ticked when it falls in this week
            assertEquals("day " + i, i == day - 1 ? View.VISIBLE : View.GONE, activity.findViewById(CHECKS[i]).getVisibility());
        }
        assertEquals("已连续签到1天", text(R.id.tv_contDays));
        assertEquals("+1.00元", text(R.id.tv_money1));
        assertEquals("连续15天", text(R.id.tv3));

        FormSteps.pause();
        // FormSteps.pause runs before the tap on today's slot, and the tick is polled because the
        // sign completes on the server reply.
        tap(day);
        StandIn.waitFor(() -> activity.findViewById(CHECKS[day]).getVisibility() == View.VISIBLE);
        // The stored award of "10" cents is shown as +0.10, and the streak grows from one day to
        // two.
        assertEquals("+0.10", text(AWARDS[day]));
        assertEquals("已连续签到2天", text(R.id.tv_contDays));
        assertEquals("10", store.find("signs", "signDate", today.toString()).getString("awardCent"));
    }

    @Test
    public void onlyTodayMayBeSignedAndOnlyOnce() {
        signedOn(today, "10");
        open();
        int signs = store.table("signs").size();
        // (day + 1) % 7 is always a different slot: on Sunday, slot 6, it wraps to Monday, slot 0.
        tap((day + 1) % 7);
        assertEquals("仅限今日签到", ShadowToast.getTextOfLatestToast());
        tap(day);
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
        // Neither refused tap added a sign row.
        assertEquals(signs, store.table("signs").size());
    }
}
