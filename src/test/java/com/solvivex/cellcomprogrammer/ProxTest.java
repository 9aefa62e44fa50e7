/*
 * Robolectric tests of the prox tag screens reached from More. They check that the 3G/4G toggle on
 * the Prox menu carries over to the ProxCode screen it opens. They check the commands 61 to 64 and
 * the TIMED_ID and NEW_ID keys that DeleteID reads back. Save buttons stay disabled until the tag
 * ID has ten characters.
 */
package com.solvivex.cellcomprogrammer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

/** The prox menu and its tag screens: add, timed, temporary and delete. */
public class ProxTest extends ScreenTest {

    /**
     * Ten characters, the length at which the prox save buttons become enabled.
     */
    private static final String ID = "A1B2C3D4E5";

    private static Prox prox() {
        return fromMore(R.id.more_prox, Prox.class);
    }

    @Test
    public void proxOpensTheFourProxScreens() {
        Prox menu = prox();
        via(menu, R.id.btn_prox_code_add, ProxCode.class);
        via(menu, R.id.btn_prox_timed_code, ProxTimedID.class);
        via(menu, R.id.btn_prox_temp_code, ProxTempID.class);
        via(menu, R.id.btn_prox_del_code, ProxDelID.class);
    }

    @Test
    public void proxCodeSendsRelayCodeTimeAndName() {
        Prox menu = prox();
        // The toggle is set on the menu before ProxCode is started, and via builds ProxCode from
        // the intent the menu sent.
        click(menu, R.id.toggleButton_3g4g);
        ProxCode screen = via(menu, R.id.btn_prox_code_add, ProxCode.class);
        type(screen, R.id.editText_relay, "1");
        type(screen, R.id.editText_new_prox_code, "1234567890");
        type(screen, R.id.editText_active_time, "5");
        type(screen, R.id.editText_prox_id_name, "Door");
        click(screen, R.id.button_save);
        // Relay "1" goes right after 61, then the ID, the time "5" and the name, and the screen
        // finishes after sending.
        assertEquals(PROG + "#6111234567890#5#Door#", sms(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void proxTimedIdSendsDaysTimesAndStoresIdAfterTurn() {
        // Days ticked wed then mon keep that order after the screen is recreated.
        ProxTimedID screen = tickAndTurn(start(prox(), R.id.btn_prox_timed_code, ProxTimedID.class),
                R.id.checkBox3, R.id.checkBox1);
        type(screen, R.id.editText_time_start, "0800");
        type(screen, R.id.editText_time_end, "1700");
        type(screen, R.id.et_prox_id, ID);
        click(screen, R.id.button_save);
        assertEquals(PROG + "#63#wed,mon#0800,1700#" + ID + "#", sms(screen));
        // TIMED_ID is the key ProxDelID's second button reads.
        assertEquals(ID, prefs().getString("TIMED_ID", null));
        assertEquals(text(R.string.timed_code_set), toast());
    }

    @Test
    public void proxTempIdSendsTimeAndStoresId() {
        ProxTempID screen = via(prox(), R.id.btn_prox_temp_code, ProxTempID.class);
        type(screen, R.id.editText_active_time, "30");
        type(screen, R.id.editText_temp_id, ID);
        click(screen, R.id.button_save);
        assertEquals(PROG + "#62#30#" + ID + "#", sms(screen));
        // NEW_ID is the key ProxDelID's first button reads.
        assertEquals(ID, prefs().getString("NEW_ID", null));
        assertEquals(text(R.string.prox_add_success), toast());
    }

    @Test
    public void proxDelIdDeletesStoredTempTimedAndTypedIds() {
        prefs().edit().putString("NEW_ID", "1111111111").putString("TIMED_ID", "2222222222")
                .commit();
        ProxDelID screen = via(prox(), R.id.btn_prox_del_code, ProxDelID.class);
        click(screen, R.id.del_id_1);
        assertEquals(PROG + "#641111111111#", sms(screen));
        // After each stored ID is sent with command 64, its key is gone.
        assertNull(prefs().getString("NEW_ID", null));
        click(screen, R.id.del_id_2);
        assertEquals(PROG + "#642222222222#", sms(screen));
        assertNull(prefs().getString("TIMED_ID", null));
        type(screen, R.id.editText_known_id, ID);
        click(screen, R.id.del_id_3);
        assertEquals(PROG + "#64" + ID + "#", sms(screen));
        assertEquals(text(R.string.del_code), toast());
    }

    @Test
    public void proxDelIdDeletesAllOnlyAfterYes() {
        ProxDelID screen = via(prox(), R.id.btn_prox_del_code, ProxDelID.class);
        // The delete-all command is 64 with "*", sent only after yes.
        assertEquals(PROG + "#64*#",
                smsAfterNoThenYes(screen, R.id.del_all_id, R.string.del_code_cancelled));
    }

    @Test
    public void proxCodeLeavesBlankNameOut() {
        Prox menu = prox();
        click(menu, R.id.toggleButton_3g4g);
        ProxCode screen = via(menu, R.id.btn_prox_code_add, ProxCode.class);
        type(screen, R.id.editText_relay, "2");
        type(screen, R.id.editText_new_prox_code, "1234567890");
        type(screen, R.id.editText_active_time, "5");
        type(screen, R.id.editText_prox_id_name, "  ");
        click(screen, R.id.button_save);
        // A name of spaces only is left out, so the message ends after the time: "#612" + ID +
        // "#5#".
        assertEquals(PROG + "#6121234567890#5#", sms(screen));
    }

    @Test
    public void fourGToggleShowsProxCodeNameField() {
        Prox menu = prox();
        // Each click on the toggle flips the field's visibility for the next ProxCode opened:
        // invisible, visible, then invisible again.
        assertEquals(View.INVISIBLE, nameField(via(menu, R.id.btn_prox_code_add, ProxCode.class)));
        click(menu, R.id.toggleButton_3g4g);
        assertEquals(View.VISIBLE, nameField(via(menu, R.id.btn_prox_code_add, ProxCode.class)));
        click(menu, R.id.toggleButton_3g4g);
        assertEquals(View.INVISIBLE, nameField(via(menu, R.id.btn_prox_code_add, ProxCode.class)));
    }

    @Test
    public void proxSavesStayDisabledUntilIdHasTenCharacters() {
        Prox menu = prox();
        // "123456789" keeps save disabled and "1234567890" enables it, on all three screens.
        assertSaveNeeds(via(menu, R.id.btn_prox_code_add, ProxCode.class),
                R.id.editText_new_prox_code, R.id.button_save, "123456789", "1234567890");
        assertSaveNeeds(via(menu, R.id.btn_prox_timed_code, ProxTimedID.class),
                R.id.et_prox_id, R.id.button_save, "123456789", "1234567890");
        assertSaveNeeds(via(menu, R.id.btn_prox_temp_code, ProxTempID.class),
                R.id.editText_temp_id, R.id.button_save, "123456789", "1234567890");
    }

    private static int nameField(ProxCode screen) {
        return screen.findViewById(R.id.editText_prox_id_name).getVisibility();
    }
}
