/*
 * Reacts to the start-over broadcast action by launching StartActivity; intents with any other
 * action are ignored.
 */
package com.intuit.instantreturn.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.intuit.instantreturn.view.activity.StartActivity;

public class IRReceiver extends BroadcastReceiver {

    private static final String START_OVER_BROADCAST = "intuit.action.START_OVER";

    @Override
    public void onReceive(Context context, Intent intent) {

        // Putting the constant first means a null action just fails the check instead of throwing.
        if (START_OVER_BROADCAST.equals(intent.getAction())) {
            Intent startIntent = new Intent(context, StartActivity.class);
            // A receiver's context is not an activity, so NEW_TASK is required for startActivity
            // to launch from it.
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(startIntent);
        }

    }

}
