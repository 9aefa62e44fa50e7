package com.solvivex.cellcomprogrammer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the screens as a person does: stored settings of a programmed unit, real fields and
 * buttons, and the intents the screens hand to the messaging app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    static final String NUMBER = "0831234567";
    static final String PROG = "4321";
    static final String ACCESS = "8765";

    @Before
    public void storeUnit() {
        prefs().edit().putString("NUMBER", NUMBER).putString("PROG", PROG)
                .putString("ACCESS", ACCESS).commit();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Clicks a menu button and opens the screen it started, with the intent it built. */
    static <T extends Activity> T via(Activity menu, int buttonId, Class<T> screen) {
        return start(menu, buttonId, screen).get();
    }

    static <T extends Activity> ActivityController<T> start(Activity menu, int buttonId, Class<T> screen) {
        menu.findViewById(buttonId).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Ticks the boxes, then turns the phone: the screen is made anew from its saved state. */
    static <T extends Activity> T tickAndTurn(ActivityController<T> screen, int... boxes) {
        for (int box : boxes) {
            click(screen.get(), box);
        }
        return screen.recreate().get();
    }

    /** A screen reached from More. */
    static <T extends Activity> T fromMore(int buttonId, Class<T> screen) {
        return via(open(More.class), buttonId, screen);
    }

    static void type(Activity screen, int fieldId, String text) {
        ((EditText) screen.findViewById(fieldId)).setText(text);
    }

    /** Save stays disabled with the field empty or too short and is enabled once it is long enough. */
    static void assertSaveNeeds(Activity screen, int fieldId, int saveId, String tooShort, String enough) {
        assertFalse(screen.findViewById(saveId).isEnabled());
        type(screen, fieldId, tooShort);
        assertFalse(screen.findViewById(saveId).isEnabled());
        type(screen, fieldId, enough);
        assertTrue(screen.findViewById(saveId).isEnabled());
    }

    static void click(Activity screen, int viewId) {
        screen.findViewById(viewId).performClick();
    }

    /** The message the screen handed to the messaging app, checking it goes to the stored unit. */
    static String sms(Activity screen) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertNotNull("the messaging app was not opened", intent);
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("smsto:" + NUMBER, intent.getDataString());
        return intent.getStringExtra("sms_body");
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(int stringId) {
        return RuntimeEnvironment.getApplication().getString(stringId);
    }

    /**
     * Clicks the button and answers no, which sends nothing and shows the cancelled toast, then
     * clicks it again and answers yes: the message the screen then handed on.
     */
    static String smsAfterNoThenYes(Activity screen, int buttonId, int cancelledId) {
        click(screen, buttonId);
        no();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(text(cancelledId), toast());
        click(screen, buttonId);
        yes();
        return sms(screen);
    }

    /** Answers the latest confirmation dialog. */
    static void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void yes() {
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    static void no() {
        answer(DialogInterface.BUTTON_NEGATIVE);
    }
}
