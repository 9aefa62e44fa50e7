/*
 * Robolectric tests of the launcher, the home screen and the More menu. They check that the launch
 * intent reaches Splashscreen and that Splashscreen hands over to Intro. They check the first-run
 * registration dialog and the email it builds. Every home and More button is clicked and must
 * start the expected screen.
 */
package com.solvivex.cellcomprogrammer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The launcher, the home screen with its first-run registration, and the More menu. */
public class HomeTest extends ScreenTest {

    @Test
    public void launcherSplashOpensHomeAndCloses() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher intent is resolved from the manifest, so this checks which activity starts
        // the app.
        assertEquals(Splashscreen.class.getName(), launch.getComponent().getClassName());
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class, launch).setup().get();
        // The splash screen starts Intro from its own thread. Joining that thread makes sure the
        // intent has been started before it is read.
        splash.splashTread.join();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intro.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void registrationEmailCarriesTheFourFieldsAndClosesHome() {
        Intro intro = open(Intro.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        field(dialog, R.id.etname, "Ann Lee");
        field(dialog, R.id.etcompany, "Acme Gates");
        field(dialog, R.id.etmobile, "0831112222");
        field(dialog, R.id.etemail, "ann@acme.example");
        dialog.findViewById(R.id.btnRegister).performClick();

        Intent chooser = shadowOf(intro).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        // The four fields are joined with labels and three spaces between each pair.
        assertEquals("Name Ann Lee   Company Acme Gates   Phone Number 0831112222   Email ann@acme.example",
                email.getStringExtra(Intent.EXTRA_TEXT));
        // Intro stays open while the chooser is up. It finishes only when the chooser returns
        // RESULT_OK.
        assertFalse(intro.isFinishing());
        shadowOf(intro).receiveResult(chooser, Activity.RESULT_OK, null);
        assertTrue(intro.isFinishing());
    }

    @Test
    public void registerNeedsTenCharactersInThePhoneField() {
        open(Intro.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog.findViewById(R.id.btnRegister).isEnabled());
        // Nine characters keep Register disabled and ten enable it.
        field(dialog, R.id.etmobile, "083111222");
        assertFalse(dialog.findViewById(R.id.btnRegister).isEnabled());
        field(dialog, R.id.etmobile, "0831112222");
        assertTrue(dialog.findViewById(R.id.btnRegister).isEnabled());
    }

    @Test
    public void registrationDialogShowsOnlyOnFirstRun() {
        open(Intro.class);
        Dialog first = ShadowDialog.getLatestDialog();
        assertNotNull(first);
        first.dismiss();
        open(Intro.class);
        // The second open shows no new dialog: the latest dialog is still the dismissed first one.
        assertEquals(first, ShadowDialog.getLatestDialog());
        assertFalse(first.isShowing());
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        Intro home = open(Intro.class);
        via(home, R.id.button_single, SingleButton.class);
        via(home, R.id.button_multi, MultiButton.class);
        via(home, R.id.button_id, CallerID.class);
        via(home, R.id.button_settings, PhoneNum.class);
        via(home, R.id.button_more, More.class);
        // Each via call took one started intent. Nothing is left, so no button started a second
        // screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void moreOpensEveryScreen() {
        // Pairs each More button ID with the class that More.openScreen must start for it.
        Object[][] screens = {
                {R.id.more_access_codes, AccessCodes.class},
                {R.id.more_auto_relay_times, AutoRelayTimes.class},
                {R.id.more_clock_sync, ClockSync.class},
                {R.id.more_delete_auto_trigg_times, DeleteAutoTriggTimes.class},
                {R.id.more_delete_code, DeleteCode.class},
                {R.id.more_do_not_disturb, DoNotDisturb.class},
                {R.id.more_info, Info.class},
                {R.id.more_key_code, KeyCode.class},
                {R.id.more_notifications, Notifications.class},
                {R.id.more_out_of_hours, OutOfHours.class},
                {R.id.more_prox, Prox.class},
                {R.id.more_relay_times, RelayTimes.class},
                {R.id.more_service_calls, ServiceCalls.class},
                {R.id.more_temp_code, TempCode.class},
                {R.id.more_timed_code, TimedCode.class},
                {R.id.more_times, Times.class},
                {R.id.more_volume, Volume.class},
                {R.id.more_view_list_contents, ViewListContents.class},
        };
        More more = open(More.class);
        for (Object[] screen : screens) {
            // The table holds Objects, so the ID is unboxed and the class is narrowed to Activity
            // for via.
            via(more, (Integer) screen[0], ((Class<?>) screen[1]).asSubclass(Activity.class));
        }
    }

    private static void field(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }
}
