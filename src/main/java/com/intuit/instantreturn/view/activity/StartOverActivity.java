/*
 * Shows a start-over screen whose button wipes the app's working state and closes it. A click
 * sends a start-over beacon, clears the scenario VO and the tax return held by the application
 * object, resets all stored data through the database accessor, and records the start-over startup
 * type. It then returns result code 102 to the launching activity.
 */
package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.beaconing.BeaconUtil;
import com.intuit.instantreturn.util.IRConstants;

public class StartOverActivity extends Activity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //set the window for the alert
        setContentView(R.layout.start_over);
        
        //set the listener for the start over button
        final Button startOverButton = (Button)findViewById(R.id.backButton);
        startOverButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            	//reset the scenario vo in the instant return
            	InstantReturn app = (InstantReturn) getApplicationContext();
            	BeaconUtil.sendNormalStartOverBeacon();
            	app.setScenarioVO(null);
            	
            	//reset all stored data
            	app.getDatabaseAccessor().resetAllData();
            	app.setTaxReturn(null);
            	// set startup type
            	app.getDatabaseAccessor().setStartupType(IRConstants.STARTUP_TYPE_STARTOVER);
            	
            	// The result must be set before finish() so the caller receives 102 in
            	// onActivityResult.
            	StartOverActivity.this.setResult(102);
            	finish();
            }
        });
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes search and camera presses, so their default handling never runs;
		// other keys go to the superclass.
		switch(keyCode) {
			case KeyEvent.KEYCODE_SEARCH:
				return true;
			case KeyEvent.KEYCODE_CAMERA:
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
