/*
 * Robolectric tests of the relay schedule and relay time screens reached from More. Schedule and
 * delete messages start with the access code 8765. Relay time messages start with the program code
 * 4321. The tests check mode numbers chosen by segment buttons and the order of ticked days.
 */
package com.solvivex.cellcomprogrammer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Relay schedules, deleting trigger times and relay times, reached from More. */
public class RelaysTest extends ScreenTest {

    private static AutoRelayTimes schedules() {
        return fromMore(R.id.more_auto_relay_times, AutoRelayTimes.class);
    }

    @Test
    public void autoRelayTimesOpensBothRelaySchedules() {
        AutoRelayTimes menu = schedules();
        via(menu, R.id.rly1_prog_btn, AutoRelay1Times.class);
        via(menu, R.id.rly2_prog_btn, AutoRelay2Times.class);
    }

    @Test
    public void autoRelayTimesDeletesAllOnlyAfterYes() {
        AutoRelayTimes menu = schedules();
        // The delete-all command is the access code followed by "*#", sent only after yes.
        assertEquals(ACCESS + "*#",
                smsAfterNoThenYes(menu, R.id.rly_del_btn, R.string.del_time_cancelled));
        assertEquals(text(R.string.del_auto_trig), toast());
    }

    @Test
    public void relay1ScheduleSendsChosenModeDaysAndTime() {
        AutoRelay1Times screen = via(schedules(), R.id.rly1_prog_btn, AutoRelay1Times.class);
        // Segment button_two sets mode 2, which comes right after the access code:
        // "8765#2#mon,wed#0800#".
        click(screen, R.id.button_two);
        click(screen, R.id.checkBoxMon1);
        click(screen, R.id.checkBoxWed1);
        type(screen, R.id.editText_time_1, "0800");
        click(screen, R.id.btn_save_1);
        assertEquals(ACCESS + "#2#mon,wed#0800#", sms(screen));
        // The toast text is checked as a literal, not through a string resource.
        assertEquals("Latch Time Set", toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void relay2ScheduleSendsChosenModeDaysAndTime() {
        AutoRelay2Times screen = via(schedules(), R.id.rly2_prog_btn, AutoRelay2Times.class);
        // Segment button_six gives mode 6 on the second relay's screen.
        click(screen, R.id.button_six);
        click(screen, R.id.checkBoxTue2);
        click(screen, R.id.checkBoxFri2);
        type(screen, R.id.editText_time_2, "1730");
        click(screen, R.id.btn_save_2);
        assertEquals(ACCESS + "#6#tue,fri#1730#", sms(screen));
        assertEquals("Unlatch Time Set", toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deleteTriggerTimesSendsOneToSixBySegmentAndRelay() {
        DeleteAutoTriggTimes screen =
                fromMore(R.id.more_delete_auto_trigg_times, DeleteAutoTriggTimes.class);
        int[] segments = {R.id.button_one, R.id.button_two, R.id.button_three};
        // Segments one to three give 1 to 3 for relay 1 and 4 to 6 for relay 2. For example, i = 0
        // sends "*1" and "*4", and i = 2 sends "*3" and "*6".
        for (int i = 0; i < segments.length; i++) {
            click(screen, segments[i]);
            click(screen, R.id.btn_del_r1_trig_time);
            assertEquals(ACCESS + "*" + (i + 1) + "#", sms(screen));
            click(screen, R.id.btn_del_r2_trig_time);
            assertEquals(ACCESS + "*" + (i + 4) + "#", sms(screen));
        }
        // Only the last toast is checked, and all six deletes show the same one.
        assertEquals(text(R.string.del_rel_time), toast());
    }

    @Test
    public void relayTimesSendsBothRelays() {
        RelayTimes screen = fromMore(R.id.more_relay_times, RelayTimes.class);
        type(screen, R.id.relay1, "5");
        click(screen, R.id.save_relay1);
        // Relay 1 sends "#50" + "5" and relay 2 sends "#51" + "10".
        assertEquals(PROG + "#505#", sms(screen));
        assertEquals(text(R.string.relay1), toast());
        type(screen, R.id.relay2, "10");
        click(screen, R.id.save_relay2);
        assertEquals(PROG + "#5110#", sms(screen));
        assertEquals(text(R.string.relay2), toast());
    }

    @Test
    public void relaySchedulesSaveStaysDisabledUntilTimeHasFourCharacters() {
        AutoRelayTimes menu = schedules();
        // The time field needs four characters: "080" keeps save disabled and "0800" enables it.
        assertSaveNeeds(via(menu, R.id.rly1_prog_btn, AutoRelay1Times.class),
                R.id.editText_time_1, R.id.btn_save_1, "080", "0800");
        assertSaveNeeds(via(menu, R.id.rly2_prog_btn, AutoRelay2Times.class),
                R.id.editText_time_2, R.id.btn_save_2, "080", "0800");
    }

    @Test
    public void relaySchedulesSendDaysInTickOrderWithoutUntickedDayAfterTurn() {
        AutoRelayTimes menu = schedules();
        // Monday is tapped twice, so it ends unticked. After recreation only fri and wed remain,
        // in tick order. No segment is clicked, so relay 1 sends mode 1.
        AutoRelay1Times one = tickAndTurn(start(menu, R.id.rly1_prog_btn, AutoRelay1Times.class),
                R.id.checkBoxFri1, R.id.checkBoxMon1, R.id.checkBoxWed1, R.id.checkBoxMon1);
        type(one, R.id.editText_time_1, "0800");
        click(one, R.id.btn_save_1);
        assertEquals(ACCESS + "#1#fri,wed#0800#", sms(one));

        // Sunday ends unticked the same way. With no segment clicked, relay 2 sends mode 4.
        AutoRelay2Times two = tickAndTurn(start(menu, R.id.rly2_prog_btn, AutoRelay2Times.class),
                R.id.checkBoxSun2, R.id.checkBoxThur2, R.id.checkBoxSat2, R.id.checkBoxSun2);
        type(two, R.id.editText_time_2, "0800");
        click(two, R.id.btn_save_2);
        assertEquals(ACCESS + "#4#thu,sat#0800#", sms(two));
    }
}
