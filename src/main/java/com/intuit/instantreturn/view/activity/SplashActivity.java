package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.beaconing.Beacon;
import com.intuit.instantreturn.database.IRDataAccessor;
import com.intuit.instantreturn.service.intentservice.ConfigurationLoaderIntentService;
import com.intuit.instantreturn.util.IRConstants;
import com.intuit.instantreturn.util.MarketingUtil;

/**
 * Launcher screen. It stays at the root of the task and picks the first screen from what is
 * stored. Started again with "finishSplash" it leaves the app; started again without it, it
 * routes once more.
 */
public class SplashActivity extends Activity {

	/** Set when this screen has just routed, so that the resume that follows does not route again. */
	private boolean routed;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getBooleanExtra(IRConstants.finishSplash, false)) {
			finish();
			return;
		}
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setContentView(R.layout.splash_screen);
		} else {
			setContentView(R.layout.splash_screen_potrait);
		}

		InstantReturn app = (InstantReturn) getApplicationContext();
		startService(new Intent(this, ConfigurationLoaderIntentService.class));
		MarketingUtil.startFlurry(this);
		MarketingUtil.registerInmobi(app);
		Beacon.sendRequest(Beacon.getProfilePayload());

		if (app.getDatabaseAccessor().isApplicationFirstRun()) {
			app.getDatabaseAccessor().setStartupType(IRConstants.STARTUP_TYPE_FIRSTRUN);
			app.getDatabaseAccessor().saveApplicationFirstRunDone();
		}
		route();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		if (intent.getBooleanExtra(IRConstants.finishSplash, false)) {
			finish();
		} else {
			route();
		}
	}

	/**
	 * Back on top with no new start, e.g. after the dashboard left for the Market and finished:
	 * the next screen is chosen again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!routed && !isFinishing()) {
			route();
		}
		routed = false;
	}

	@Override
	protected void onDestroy() {
		MarketingUtil.endFlurry();
		super.onDestroy();
	}

	/**
	 * A stored pre-qualification disqualification comes first, then a stored user name, then the
	 * licence; after that a first run goes to the "about you" questions and any other startup
	 * type to the account choice.
	 */
	private void route() {
		routed = true;
		IRDataAccessor db = ((InstantReturn) getApplicationContext()).getDatabaseAccessor();
		String disqualMessage = db.getPrequalDisqualMessage();
		Intent next;
		if (!disqualMessage.equals("")) {
			next = new Intent(this, DisqualScenarioManyReasonsTaxes.class);
			next.putExtra("fromSplashScreen", true);
			next.putExtra(IRConstants.DISQUALIFICATION_SCENARIO, IRConstants.DISQUALIFICATION_SCENARIO_ABOUT_YOU);
			next.putExtra(IRConstants.DISQUALIFY_CONDITIONS, disqualMessage);
		} else if (!db.getUserName().equals("")) {
			next = new Intent(this, SignInActivity.class);
			next.putExtra(IRConstants.LAUNCH_SIGNIN_FROM_SPLASH, true);
		} else if (!db.checkIfLicenseAccepted()) {
			next = new Intent(this, StartActivity.class);
		} else if (db.getStartupType() == IRConstants.STARTUP_TYPE_FIRSTRUN) {
			next = new Intent(this, ScenarioDetailsActivity.class);
		} else {
			next = new Intent(this, LoginActivity.class);
		}
		startActivity(next);
	}
}
