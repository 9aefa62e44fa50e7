/*
 * Menu screen that maps each of its eighteen buttons to one activity class and starts it. Both the
 * button IDs and the target classes are fixed in the switch, so a new menu entry needs a case here
 * as well as a button in the layout. HomeTest.moreOpensEveryScreen holds the same table and clicks
 * every entry.
 */
package com.solvivex.cellcomprogrammer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Menu of the screens that the home screen does not open itself. Each button of the layout calls
 * openScreen through android:onClick.
 */
public class More extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more);
    }

    /**
     * Runs from the layout's click attribute, so it must stay public with a single View parameter.
     */
    public void openScreen(View v) {
        Class<?> screen;
        switch (v.getId()) {
            case R.id.more_access_codes: screen = AccessCodes.class; break;
            case R.id.more_auto_relay_times: screen = AutoRelayTimes.class; break;
            case R.id.more_clock_sync: screen = ClockSync.class; break;
            case R.id.more_delete_auto_trigg_times: screen = DeleteAutoTriggTimes.class; break;
            case R.id.more_delete_code: screen = DeleteCode.class; break;
            case R.id.more_do_not_disturb: screen = DoNotDisturb.class; break;
            case R.id.more_info: screen = Info.class; break;
            case R.id.more_key_code: screen = KeyCode.class; break;
            case R.id.more_notifications: screen = Notifications.class; break;
            case R.id.more_out_of_hours: screen = OutOfHours.class; break;
            case R.id.more_prox: screen = Prox.class; break;
            case R.id.more_relay_times: screen = RelayTimes.class; break;
            case R.id.more_service_calls: screen = ServiceCalls.class; break;
            case R.id.more_temp_code: screen = TempCode.class; break;
            case R.id.more_timed_code: screen = TimedCode.class; break;
            case R.id.more_times: screen = Times.class; break;
            case R.id.more_volume: screen = Volume.class; break;
            case R.id.more_view_list_contents: screen = ViewListContents.class; break;
            // A view with an ID that is not listed here starts nothing.
            default: return;
        }
        // The intent carries no extras. Each screen reads whatever it needs for itself.
        startActivity(new Intent(v.getContext(), screen));
    }
}
