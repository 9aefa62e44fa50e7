/*
 * Robolectric tests of the code screens. Each test opens a screen through the More menu, types
 * into its fields and clicks. It then checks the SMS handed to the messaging app, the toast and
 * the stored preferences. The unit stored by ScreenTest gives program code 4321, so most messages
 * begin "4321#".
 */
package com.solvivex.cellcomprogrammer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Access codes, keypad, temporary, timed and deleted codes. */
public class CodesTest extends ScreenTest {

    @Test
    public void accessCodesSendsAndStoresBothCodes() {
        // The first message is 4321 + "#01" + 1111 + "#". The second screen starts with "1111", so
        // the program code saved by the first step is the one used next.
        AccessCodes screen = fromMore(R.id.more_access_codes, AccessCodes.class);
        type(screen, R.id.editText_prog, "1111");
        click(screen, R.id.btn_save_prog);
        assertEquals(PROG + "#011111#", sms(screen));
        assertEquals(text(R.string.code_save), toast());
        assertEquals("1111", prefs().getString("PROG", null));

        screen = fromMore(R.id.more_access_codes, AccessCodes.class);
        type(screen, R.id.editText_acc, "2222");
        click(screen, R.id.btn_save_acc);
        assertEquals("1111#022222#", sms(screen));
        assertEquals("2222", prefs().getString("ACCESS", null));
    }

    @Test
    public void timedCodeSendsDaysInTickOrderAfterTurn() {
        // checkBox3 is ticked before checkBox1, then the screen is recreated. The days still
        // arrive as "wed,mon", so the tick order survives the saved state.
        TimedCode screen = tickAndTurn(start(open(More.class), R.id.more_timed_code, TimedCode.class),
                R.id.checkBox3, R.id.checkBox1);
        type(screen, R.id.editText_time_start, "0800");
        type(screen, R.id.editText_time_end, "1700");
        type(screen, R.id.editText_code, "5678");
        click(screen, R.id.button_save);
        assertEquals(PROG + "#83#wed,mon#0800,1700#5678#", sms(screen));
        assertEquals("5678", prefs().getString("TIMED_CODE", null));
    }

    @Test
    public void accessCodesStoreNothingWhenMessagingAppIsMissing() {
        // Both screens are opened before activity checking is switched on, so only the two sends
        // meet it.
        AccessCodes prog = fromMore(R.id.more_access_codes, AccessCodes.class);
        AccessCodes acc = fromMore(R.id.more_access_codes, AccessCodes.class);
        // With this on, starting an intent that no activity resolves fails, which stands for a
        // phone with no messaging app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        type(prog, R.id.editText_prog, "1111");
        click(prog, R.id.btn_save_prog);
        assertEquals(text(R.string.sms_fail), toast());
        type(acc, R.id.editText_acc, "2222");
        click(acc, R.id.btn_save_acc);
        // After the failed sends, both keys still hold the values from ScreenTest.storeUnit, not
        // 1111 and 2222.
        assertEquals(PROG, prefs().getString("PROG", null));
        assertEquals(ACCESS, prefs().getString("ACCESS", null));
    }

    @Test
    public void deleteAllCodesOnlyAfterYes() {
        DeleteCode screen = fromMore(R.id.more_delete_code, DeleteCode.class);
        // Answering no sends nothing. Answering yes sends command 84 with "*" for every code.
        assertEquals(PROG + "#84*#",
                smsAfterNoThenYes(screen, R.id.del_all, R.string.del_code_cancelled));
    }

    @Test
    public void accessCodesDefaultRestoresFactoryCodes() {
        AccessCodes screen = fromMore(R.id.more_access_codes, AccessCodes.class);
        click(screen, R.id.button_default);
        // Default removes the keys instead of writing to them. The labels then show 9999 and 1234.
        assertFalse(prefs().contains("PROG"));
        assertFalse(prefs().contains("ACCESS"));
        assertEquals("9999", shown(screen, R.id.textView_prog));
        assertEquals("1234", shown(screen, R.id.textView_acc));
        assertEquals(text(R.string.def), toast());
    }

    @Test
    public void deleteCodeDeletesStoredAndTypedCodes() {
        // DeleteCode reads the temporary and timed codes from these two keys.
        prefs().edit().putString("NEW_CODE", "1357").putString("TIMED_CODE", "2468").commit();
        DeleteCode screen = fromMore(R.id.more_delete_code, DeleteCode.class);
        click(screen, R.id.del_1);
        assertEquals(PROG + "#841357#", sms(screen));
        assertEquals(text(R.string.del_temp_code), toast());
        assertFalse(prefs().contains("NEW_CODE"));
        // Deleting a stored code also removes its key and clears its label.
        assertEquals("", shown(screen, R.id.textView_temp));
        click(screen, R.id.del_2);
        assertEquals(PROG + "#842468#", sms(screen));
        assertEquals(text(R.string.del_timed_code), toast());
        assertFalse(prefs().contains("TIMED_CODE"));
        assertEquals("", shown(screen, R.id.textView_timed));
        type(screen, R.id.editText_known, "9753");
        click(screen, R.id.del_3);
        assertEquals(PROG + "#849753#", sms(screen));
        assertEquals(text(R.string.del_code), toast());
    }

    @Test
    public void keyCodeSendsAndStoresNewCode() {
        KeyCode screen = fromMore(R.id.more_key_code, KeyCode.class);
        type(screen, R.id.editText_new_code, "2580");
        type(screen, R.id.editText_relay, "2");
        type(screen, R.id.editText_active_time, "5");
        click(screen, R.id.button_save);
        // The relay "2" comes straight after command 81 and before the code: "#81" + "2" + "2580"
        // + "#5#".
        assertEquals(PROG + "#8122580#5#", sms(screen));
        assertEquals(text(R.string.new_key_code), toast());
        assertEquals("2580", prefs().getString("NEW_CODE", null));
    }

    @Test
    public void tempCodeSendsAndStoresCode() {
        TempCode screen = fromMore(R.id.more_temp_code, TempCode.class);
        type(screen, R.id.editText_active_time, "60");
        type(screen, R.id.editText_temp_code, "1470");
        click(screen, R.id.button_save);
        assertEquals(PROG + "#82#60#1470#", sms(screen));
        assertEquals(text(R.string.new_key_code), toast());
        // TempCode stores into the same NEW_CODE key as KeyCode. DeleteCode's first button deletes
        // the code held there.
        assertEquals("1470", prefs().getString("NEW_CODE", null));
    }

    @Test
    public void codeSavesStayDisabledUntilFourCharacters() {
        AccessCodes access = fromMore(R.id.more_access_codes, AccessCodes.class);
        // Each code field needs four characters: "123" keeps save disabled and "1234" enables it.
        assertSaveNeeds(access, R.id.editText_prog, R.id.btn_save_prog, "123", "1234");
        assertSaveNeeds(access, R.id.editText_acc, R.id.btn_save_acc, "123", "1234");
        assertSaveNeeds(fromMore(R.id.more_key_code, KeyCode.class),
                R.id.editText_new_code, R.id.button_save, "123", "1234");
        assertSaveNeeds(fromMore(R.id.more_temp_code, TempCode.class),
                R.id.editText_temp_code, R.id.button_save, "123", "1234");
        assertSaveNeeds(fromMore(R.id.more_timed_code, TimedCode.class),
                R.id.editText_code, R.id.button_save, "123", "1234");
    }

    private static String shown(Activity screen, int viewId) {
        return ((TextView) screen.findViewById(viewId)).getText().toString();
    }
}
