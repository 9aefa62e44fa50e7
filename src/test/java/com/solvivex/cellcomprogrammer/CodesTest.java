package com.solvivex.cellcomprogrammer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

/** Access codes, keypad, temporary, timed and deleted codes. */
public class CodesTest extends ScreenTest {

    @Test
    public void accessCodesSendsAndStoresBothCodes() {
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
    public void timedCodeSendsDaysInTickOrder() {
        TimedCode screen = fromMore(R.id.more_timed_code, TimedCode.class);
        click(screen, R.id.checkBox3);
        click(screen, R.id.checkBox1);
        type(screen, R.id.editText_time_start, "0800");
        type(screen, R.id.editText_time_end, "1700");
        type(screen, R.id.editText_code, "5678");
        click(screen, R.id.button_save);
        assertEquals(PROG + "#83#wed,mon#0800,1700#5678#", sms(screen));
        assertEquals("5678", prefs().getString("TIMED_CODE", null));
    }

    @Test
    public void deleteAllCodesOnlyAfterYes() {
        DeleteCode screen = fromMore(R.id.more_delete_code, DeleteCode.class);
        click(screen, R.id.del_all);
        no();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(text(R.string.del_code_cancelled), toast());
        click(screen, R.id.del_all);
        yes();
        assertEquals(PROG + "#84*#", sms(screen));
    }
}
