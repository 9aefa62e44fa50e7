/*
 * Robolectric tests of the three number screens opened from the home screen. Each test fills the
 * fields and saves, then reads the SMS built from the stored program code. The tests show how
 * blank fields are left out of the message.
 */
package com.solvivex.cellcomprogrammer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;

/** Dial numbers of a single button and of a multi button, and caller IDs, from the home screen. */
public class DialNumbersTest extends ScreenTest {
    /**
     * Listed in the order their entries appear in the caller ID message.
     */
    private static final int[] CALLER_FIELDS = {R.id.et1, R.id.et2, R.id.et3, R.id.et4,
            R.id.et5, R.id.et6, R.id.et7, R.id.et8};

    private static <T extends Activity> T fromHome(int buttonId, Class<T> screen) {
        return via(open(Intro.class), buttonId, screen);
    }

    /**
     * Both the single and the multi screen use btn_save_acc as their save button.
     */
    private static void dial(Activity screen, String d1, String d2, String d3, String d4) {
        type(screen, R.id.dial1, d1);
        type(screen, R.id.dial2, d2);
        type(screen, R.id.dial3, d3);
        type(screen, R.id.dial4, d4);
        click(screen, R.id.btn_save_acc);
    }

    @Test
    public void singleButtonSendsFourNumbers() {
        SingleButton screen = fromHome(R.id.button_single, SingleButton.class);
        dial(screen, "0811111111", "0822222222", "0833333333", "0844444444");
        // Each number is sent as "#11" + slot 1 to 4 + number, for example "1120822222222" for the
        // second slot.
        assertEquals(PROG + "#1110811111111#1120822222222#1130833333333#1140844444444#",
                sms(screen));
        assertEquals(text(R.string.nums_save), toast());
    }

    @Test
    public void singleButtonLeavesOutBlankSecondToFourthNumbers() {
        SingleButton screen = fromHome(R.id.button_single, SingleButton.class);
        dial(screen, "", " ", "0833333333", "");
        // An empty first slot still sends "#111#". Empty or space-only slots 2 to 4 are dropped,
        // so "", " ", "0833333333", "" gives "#111#1130833333333#".
        assertEquals(PROG + "#111#1130833333333#", sms(screen));
    }

    @Test
    public void multiButtonSendsFourNumbersForItsButton() {
        MultiButton screen = fromHome(R.id.button_multi, MultiButton.class);
        type(screen, R.id.btn_num, "3");
        dial(screen, "0811111111", "0822222222", "0833333333", "0844444444");
        // The button number goes between the "1" and the slot: button 3, slot 1 gives "131".
        assertEquals(PROG + "#1310811111111#1320822222222#1330833333333#1340844444444#",
                sms(screen));
        assertEquals(text(R.string.nums_save), toast());
    }

    @Test
    public void multiButtonLeavesOutBlankSecondToFourthNumbers() {
        MultiButton screen = fromHome(R.id.button_multi, MultiButton.class);
        type(screen, R.id.btn_num, "3");
        dial(screen, "", "", " ", "0844444444");
        // Slot 3 holds only a space and is dropped, like the empty slot 2.
        assertEquals(PROG + "#131#1340844444444#", sms(screen));
    }

    @Test
    public void callerIdSavesAndDeletesNumbers() {
        CallerID screen = fromHome(R.id.button_id, CallerID.class);
        StringBuilder save = new StringBuilder(PROG + "#");
        StringBuilder delete = new StringBuilder(PROG + "#");
        // Field i gets "08" + i. The expected save entry is "72" + that number, and the expected
        // delete entry is "73" + that number, for example "72080#" and "73080#" for i = 0.
        for (int i = 0; i < CALLER_FIELDS.length; i++) {
            type(screen, CALLER_FIELDS[i], "08" + i);
            save.append("7208").append(i).append('#');
            delete.append("7308").append(i).append('#');
        }
        click(screen, R.id.btn_save_acc);
        assertEquals(save.toString(), sms(screen));
        assertEquals(text(R.string.id_save), toast());
        click(screen, R.id.del_serv);
        assertEquals(delete.toString(), sms(screen));
        assertEquals(text(R.string.id_del), toast());
    }

    @Test
    public void callerIdLeavesOutBlankFields() {
        CallerID screen = fromHome(R.id.button_id, CallerID.class);
        type(screen, R.id.et2, "0822222222");
        type(screen, R.id.et5, " ");
        type(screen, R.id.et8, "0888888888");
        click(screen, R.id.btn_save_acc);
        // Fields left empty or holding only a space send nothing. Only et2 and et8 appear, in
        // field order.
        assertEquals(PROG + "#720822222222#720888888888#", sms(screen));
        click(screen, R.id.del_serv);
        assertEquals(PROG + "#730822222222#730888888888#", sms(screen));
    }

    @Test
    public void callerIdDeletesAllOnlyAfterYes() {
        CallerID screen = fromHome(R.id.button_id, CallerID.class);
        // The delete-all command is 73 with "*". The toast after yes replaces the cancelled one.
        assertEquals(PROG + "#73*#",
                smsAfterNoThenYes(screen, R.id.del_all, R.string.del_num_cancelled));
        assertEquals(text(R.string.del_all_nums), toast());
    }
}
