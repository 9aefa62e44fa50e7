/*
 * Tests storing, listing, updating, deleting and uploading units, with the database read and
 * written directly through DataBaseHelper and the current unit read from prefs. Helpers seed rows
 * before a screen opens and read them back afterwards. Each helper opens its own DataBaseHelper in
 * try-with-resources, so no connection outlives a call. openStored reaches a unit the same way a
 * user does, by long-pressing a list row.
 */
package com.solvivex.cellcomprogrammer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Stored units: storing one, the list of them, and updating, deleting or uploading one. */
public class UnitsTest extends ScreenTest {

    @Test
    public void settingsStoresUnitRowAndNumber() {
        PhoneNum screen = via(open(Intro.class), R.id.button_settings, PhoneNum.class);
        // The fill order is name, number, then the two codes.
        fill(screen, "Gate A", "0839998888", "1111", "2222");
        click(screen, R.id.btn_save_acc);
        List<Contact> rows = contacts();
        assertEquals(1, rows.size());
        assertRow(rows.get(0), "Gate A", "0839998888", "1111", "2222");
        // Saving also makes the entered number the current NUMBER pref.
        assertEquals("0839998888", prefs().getString("NUMBER", null));
        assertEquals(text(R.string.suc_in), toast());
    }

    @Test
    public void settingsRefusesMissingNameOrNumber() {
        PhoneNum screen = open(PhoneNum.class);
        fill(screen, "", "0839998888", "1111", "2222");
        click(screen, R.id.btn_save_acc);
        assertEquals(text(R.string.ent_a_name), toast());
        fill(screen, "Gate A", "", "1111", "2222");
        click(screen, R.id.btn_save_acc);
        assertEquals(text(R.string.ent_num), toast());
        // Neither refused save added a row.
        assertTrue(contacts().isEmpty());
    }

    @Test
    public void storedUnitsListsRowsAndLongPressOpensOne() {
        store("Gate A", "0831110000");
        store("Gate B", "0832220000");
        ViewListContents list = fromMore(R.id.more_view_list_contents, ViewListContents.class);
        ListView listView = list.findViewById(R.id.listView);
        assertEquals(View.VISIBLE, listView.getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.lay_no_data).getVisibility());
        assertEquals(2, listView.getAdapter().getCount());
        // Robolectric lays out no list rows by itself. Without this, getChildAt returns null.
        shadowOf(listView).populateItems();
        View row = listView.getChildAt(1);
        assertEquals("Gate B", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());

        // The listener is called directly with position 1 and id 1, which is the second stored
        // row.
        listView.getOnItemLongClickListener().onItemLongClick(listView, row, 1, 1);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(SingleItemInfo.class.getName(), intent.getComponent().getClassName());
        // The extra holds the row's database ID as a String, read from contacts() index 1,
        // matching list position 1.
        assertEquals(String.valueOf(contacts().get(1).getID()), intent.getStringExtra("id"));
        assertTrue(list.isFinishing());
    }

    @Test
    public void noStoredUnitsShowsNoDataPanel() {
        ViewListContents list = fromMore(R.id.more_view_list_contents, ViewListContents.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.lay_no_data).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.listView).getVisibility());
    }

    @Test
    public void updateChangesTheRow() {
        SingleItemInfo unit = openStored();
        type(unit, R.id.name, "Gate C");
        type(unit, R.id.acc, "3333");
        click(unit, R.id.btn_update);
        // The number and first code stay as stored; only the edited fields change.
        assertRow(contacts().get(0), "Gate C", "0831110000", "1111", "3333");
        assertEquals(text(R.string.suc_up), toast());
        assertTrue(unit.isFinishing());
    }

    @Test
    public void updateRefusesMissingNameOrNumber() {
        SingleItemInfo unit = openStored();
        type(unit, R.id.name, "");
        click(unit, R.id.btn_update);
        assertEquals(text(R.string.ent_a_name), toast());
        assertFalse(unit.isFinishing());
        // A new screen is opened so the second check starts from the stored values. The row is
        // reused, not added again.
        unit = openStored();
        type(unit, R.id.phone, "");
        click(unit, R.id.btn_update);
        assertEquals(text(R.string.ent_num), toast());
        assertFalse(unit.isFinishing());
        // After both refusals the single row still holds its original values.
        assertEquals(1, contacts().size());
        assertRow(contacts().get(0), "Gate A", "0831110000", "1111", "2222");
    }

    @Test
    public void deleteOnlyAfterYes() {
        SingleItemInfo unit = openStored();
        click(unit, R.id.btn_delete);
        // Declining leaves the row and the screen in place.
        no();
        assertEquals(text(R.string.del_info_can), toast());
        assertEquals(1, contacts().size());
        assertFalse(unit.isFinishing());
        click(unit, R.id.btn_delete);
        yes();
        assertEquals(text(R.string.suc_del), toast());
        assertTrue(contacts().isEmpty());
        assertTrue(unit.isFinishing());
    }

    @Test
    public void uploadMakesTheUnitCurrent() {
        SingleItemInfo unit = openStored();
        click(unit, R.id.btn_upload);
        // Uploading copies the number to NUMBER, the first code ("1111") to PROG and the second
        // ("2222") to ACCESS.
        assertEquals("0831110000", prefs().getString("NUMBER", null));
        assertEquals("1111", prefs().getString("PROG", null));
        assertEquals("2222", prefs().getString("ACCESS", null));
        assertTrue(unit.isFinishing());
    }

    /** Stores one unit and opens it as the stored-units list does on a long press. */
    private static SingleItemInfo openStored() {
        // This guard keeps repeated calls in one test from adding a second row.
        if (contacts().isEmpty()) store("Gate A", "0831110000");
        ViewListContents list = fromMore(R.id.more_view_list_contents, ViewListContents.class);
        ListView listView = list.findViewById(R.id.listView);
        shadowOf(listView).populateItems();
        // Long-presses the first row, at position 0.
        listView.getOnItemLongClickListener().onItemLongClick(listView, listView.getChildAt(0), 0, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        // Robolectric only records the started activity, so it is built here from that intent.
        return Robolectric.buildActivity(SingleItemInfo.class, intent).setup().get();
    }

    private static void store(String name, String number) {
        try (DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication())) {
            // Every stored unit gets the same codes, "1111" and "2222", which the tests' assertRow
            // calls expect.
            db.addData(new Contact(name, number, "1111", "2222"));
        }
    }

    private static List<Contact> contacts() {
        try (DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication())) {
            // The list is read before the helper closes.
            return db.getAllContacts();
        }
    }

    private static void fill(PhoneNum screen, String name, String number, String eng, String acc) {
        type(screen, R.id.et_set_name, name);
        type(screen, R.id.et_set_num, number);
        type(screen, R.id.et_set_eng, eng);
        type(screen, R.id.et_set_acc, acc);
    }

    private static void assertRow(Contact row, String name, String number, String eng, String acc) {
        assertEquals(name, row.getName());
        assertEquals(number, row.getPhoneNumber());
        assertEquals(eng, row.getEngCode());
        assertEquals(acc, row.getAccCode());
    }
}
