/*
 * Drives each More settings screen by typing into its fields and pressing its buttons, then checks
 * the message body the screen produced and the toast it showed. Most bodies start with the PROG or
 * ACCESS code, followed by a command number and the typed value between '#' signs. Screens are
 * opened from the More menu through fromMore, or from another screen through via. Several tests
 * also check that a save button closes its screen. The last three tests check when a save is held
 * back, and the order in which ticked days are sent.
 */
package com.solvivex.cellcomprogrammer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Test;

/** Clock and daylight savings, do not disturb, info, notifications and the other More settings. */
public class SettingsTest extends ScreenTest {

    @Test
    public void clockSyncSendsStoredNumberAndDaylightSavingsSendsText() {
        // The daylight screen is only reached through the clock screen, so the clock screen is
        // opened first and kept for the second half of the test.
        ClockSync clock = fromMore(R.id.more_clock_sync, ClockSync.class);
        DaylightSavings daylight = via(clock, R.id.btn_daylight, DaylightSavings.class);
        type(daylight, R.id.et_days_save, "1");
        click(daylight, R.id.btn_daylight_save);
        // Typing "1" gives PROG + "#871#", so the typed value follows the 87 command directly.
        assertEquals(PROG + "#871#", sms(daylight));
        assertEquals(text(R.string.day_set), toast());

        // The clock save takes no typed input: its body carries the NUMBER value after command 86.
        click(clock, R.id.btn_clk_set);
        assertEquals(PROG + "#86" + NUMBER + "#", sms(clock));
        assertEquals(text(R.string.internal_clock_set), toast());
        // Only the clock screen is expected to close here; the daylight screen's state is not
        // checked.
        assertTrue(clock.isFinishing());
    }

    @Test
    public void doNotDisturbSendsOnOffAndTickedDaysWindow() {
        DoNotDisturb screen = fromMore(R.id.more_do_not_disturb, DoNotDisturb.class);
        click(screen, R.id.btn_do_not_on);
        // On and off use the ACCESS code, not PROG, and differ only in the ON/OFF word.
        assertEquals(ACCESS + "#21#ON#", sms(screen));
        click(screen, R.id.btn_do_not_off);
        assertEquals(ACCESS + "#21#OFF#", sms(screen));
        // Only the toast after the second click is checked.
        assertEquals(text(R.string.com), toast());

        // Ticking checkBox1 adds "mon" to the body. The window is sent as start,finish between the
        // day list and the closing '#'.
        click(screen, R.id.checkBox1);
        type(screen, R.id.editText_time_start, "0800");
        type(screen, R.id.editText_time_finish, "1700");
        click(screen, R.id.button_do_not_save);
        assertEquals("4321#21#mon#0800,1700#", sms(screen));
        assertEquals(text(R.string.do_not_time), toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void infoSendsAllSixQueries() {
        Info screen = fromMore(R.id.more_info, Info.class);
        int[] buttons = {R.id.btn_rec, R.id.btn_store, R.id.btn_relay, R.id.btn_event,
                R.id.btn_stored_keypad_codes, R.id.btn_stored_prox_id};
        // The first four queries are bare star codes, and the last two carry the ACCESS code.
        // Every query expects the same recep toast.
        String[] bodies = {"*20#", "*21#", "*22#", "*23#", ACCESS + "#25#", ACCESS + "#26#"};
        for (int i = 0; i < buttons.length; i++) {
            click(screen, buttons[i]);
            assertEquals(bodies[i], sms(screen));
            assertEquals(text(R.string.recep), toast());
        }
    }

    @Test
    public void notificationsSendsSwitchNumberAndMessage() {
        Notifications screen = fromMore(R.id.more_notifications, Notifications.class);
        click(screen, R.id.btn_enab);
        assertEquals(PROG + "#802#", sms(screen));
        click(screen, R.id.btn_disab);
        assertEquals(PROG + "#801#", sms(screen));
        assertEquals(text(R.string.com), toast());
        // The number goes straight after command 78, giving "#780871112222#".
        type(screen, R.id.et_phn_num, "0871112222");
        click(screen, R.id.save_notifi);
        assertEquals(PROG + "#780871112222#", sms(screen));
        assertEquals(text(R.string.notifi_num), toast());
        type(screen, R.id.et_mess, "Gate open");
        click(screen, R.id.save_mess);
        // Free text, spaces included, is sent unchanged after command 79.
        assertEquals(PROG + "#79Gate open#", sms(screen));
        assertEquals(text(R.string.notifi_mess), toast());
    }

    @Test
    public void outOfHoursSendsButtonAndNumber() {
        OutOfHours screen = fromMore(R.id.more_out_of_hours, OutOfHours.class);
        type(screen, R.id.editText_btn, "2");
        type(screen, R.id.editText_ooh, "0123");
        click(screen, R.id.button_save);
        // The typed button "2" and number "0123" both appear, in that order, after the command
        // digits.
        assertEquals(PROG + "#2210123#", sms(screen));
        assertEquals(text(R.string.out_of_set), toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void serviceCallsSendsModesAccountDaysAndDelete() {
        ServiceCalls screen = fromMore(R.id.more_service_calls, ServiceCalls.class);
        click(screen, R.id.serv_call);
        assertEquals(PROG + "#582#", sms(screen));
        assertEquals(text(R.string.call), toast());
        click(screen, R.id.serv_sms);
        assertEquals(PROG + "#581#", sms(screen));
        assertEquals(text(R.string.sms), toast());
        type(screen, R.id.serv_num, "555");
        click(screen, R.id.btn_save_acc);
        assertEquals(PROG + "#77555#", sms(screen));
        assertEquals(text(R.string.serv_num), toast());
        type(screen, R.id.days, "30");
        click(screen, R.id.save_days);
        assertEquals(PROG + "#5730#", sms(screen));
        assertEquals(text(R.string.serv_day), toast());
        click(screen, R.id.btn_del);
        // Deleting reuses the account-number command 77, with '*' in place of the digits.
        assertEquals(PROG + "#77*#", sms(screen));
        assertEquals(text(R.string.serv_del), toast());
    }

    @Test
    public void timesSendsEachFieldWithItsCommand() {
        Times screen = fromMore(R.id.more_times, Times.class);
        int[] fields = {R.id.et_dial1, R.id.et_dial2, R.id.et_dial3, R.id.et_tt};
        int[] buttons = {R.id.s1, R.id.s2, R.id.s3, R.id.s4};
        String[] commands = {"45", "46", "47", "53"};
        for (int i = 0; i < fields.length; i++) {
            // Each field gets a distinct value: "10", "11", "12" and "13". For i = 0 the expected
            // body is PROG + "#4510#".
            type(screen, fields[i], "1" + i);
            click(screen, buttons[i]);
            assertEquals(PROG + "#" + commands[i] + "1" + i + "#", sms(screen));
            // The three dial fields share the dial toast; only the fourth field, et_tt, expects
            // talk_time.
            assertEquals(text(i < 3 ? R.string.dial : R.string.talk_time), toast());
        }
    }

    @Test
    public void volumeSendsSpeakerAndMicrophone() {
        Volume screen = fromMore(R.id.more_volume, Volume.class);
        type(screen, R.id.spk, "5");
        type(screen, R.id.mic, "7");
        // Both fields are filled before either save, and each save sends only its own field:
        // speaker 5 gives "#35#" and microphone 7 gives "#47#".
        click(screen, R.id.s1);
        assertEquals(PROG + "#35#", sms(screen));
        assertEquals(text(R.string.spk_save), toast());
        click(screen, R.id.s2);
        assertEquals(PROG + "#47#", sms(screen));
        assertEquals(text(R.string.mic_save), toast());
    }

    @Test
    public void daylightAndOutOfHoursSaveWaitForOneNonBlankCharacter() {
        ClockSync clock = fromMore(R.id.more_clock_sync, ClockSync.class);
        // Each call pairs a blank one-character entry, which must not be enough, with "1", which
        // must be.
        assertSaveNeeds(via(clock, R.id.btn_daylight, DaylightSavings.class),
                R.id.et_days_save, R.id.btn_daylight_save, " ", "1");
        assertSaveNeeds(fromMore(R.id.more_out_of_hours, OutOfHours.class),
                R.id.editText_btn, R.id.button_save, " ", "1");
    }

    @Test
    public void doNotDisturbSaveWaitsForFourCharacterFinish() {
        DoNotDisturb screen = fromMore(R.id.more_do_not_disturb, DoNotDisturb.class);
        // A three-character finish time, "170", is paired with the full "1700".
        assertSaveNeeds(screen, R.id.editText_time_finish, R.id.button_do_not_save, "170", "1700");
    }

    @Test
    public void doNotDisturbSendsDaysInTickOrderAfterTurn() {
        // checkBox3 is ticked twice, so it ends unticked and its day is absent. The body keeps
        // tick order, giving sun (checkBox7) before mon (checkBox1).
        DoNotDisturb screen = tickAndTurn(
                start(open(More.class), R.id.more_do_not_disturb, DoNotDisturb.class),
                R.id.checkBox7, R.id.checkBox3, R.id.checkBox1, R.id.checkBox3);
        type(screen, R.id.editText_time_start, "2200");
        type(screen, R.id.editText_time_finish, "0600");
        click(screen, R.id.button_do_not_save);
        // The window 2200 to 0600 crosses midnight and is sent as typed, start first.
        assertEquals(PROG + "#21#sun,mon#2200,0600#", sms(screen));
    }
}
