/*
 * Launches the app from its package launch intent under Robolectric and follows the splash to the
 * screen it starts. It then prints that screen's class name and button texts, and whether a dialog
 * is showing. It only prints and asserts nothing.
 */
package com.solvivex.cellcomprogrammer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its launcher does: run with `mvn -B test -Dtest=Start`. It prints the screen
 * that the splash opens, the texts of its buttons and whether the registration dialog shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric resolves the launch intent from the app's manifest.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = open(launch);
        ((Splashscreen) splash).splashTread.join();
        // The join above waits for the splash thread, which ensures any activity it starts has
        // been recorded. Without a started activity this intent is null and open fails.
        Activity screen = open(shadowOf(splash).getNextStartedActivity());

        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printButtons(screen.findViewById(android.R.id.content));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog is null when no dialog was created, which prints false.
        System.out.println("Registration dialog shown: " + (dialog != null && dialog.isShowing()));
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Throws ClassCastException if the intent's component is not an Activity.
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the activity through create, start and resume, so its views exist when it
        // is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Walks the view tree depth first and prints only Buttons. A Button is never descended into.
     */
    private static void printButtons(View view) {
        if (view instanceof Button) {
            System.out.println("Button: " + ((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printButtons(group.getChildAt(i));
            }
        }
    }
}
