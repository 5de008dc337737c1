/*
 * Reloads the application configuration by calling Configuration.load() on the IntentService
 * worker thread each time an intent arrives; the intent's extras are ignored, so every start
 * triggers a full load.
 */
package com.intuit.instantreturn.service.intentservice;

import android.app.IntentService;
import android.content.Intent;

import com.intuit.instantreturn.util.Configuration;

/**
 * Intent service for configuration downloading
 * 
 */
public class ConfigurationLoaderIntentService extends IntentService {

	public static final String name = "ConfigurationLoaderIntentService";
	public static final String TAG = name;

	public ConfigurationLoaderIntentService() {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		loadConfiguration();
	}

	private void loadConfiguration() {
		Configuration.load();
	}
	
}
