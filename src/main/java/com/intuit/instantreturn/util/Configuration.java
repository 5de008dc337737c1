/*
 * Supplies application settings from three sources: the bundled config.properties asset, a remote
 * property list, and the installed package's version info. The asset is read when the class
 * initializes, so InstantReturn must already provide an application context before any member is
 * used. Server and URL getters look up keys in that asset, with a suffix chosen by its app_env
 * value. load() fetches the remote list, whose location also comes from the asset, and overwrites
 * four static defaults. It marks the configuration loaded only on success, so a failed attempt
 * runs again on the next call. The version name and code are looked up on first use and then
 * cached.
 */
package com.intuit.instantreturn.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.intuit.instantreturn.InstantReturn;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

/**
 * Class for storing configuration values.
 *
 */
public class Configuration {

	private static final String EMPTY_STRING = "";

	/**
	 * These app_env values select suffixed keys in getCurrentKey and mark the build as
	 * non-production in isProductionConfiguration.
	 */
	private static final String ENV_ALT = "alt";

	private static final String ENV_PERF = "perf";

	private static final String ENV_QA = "qa";

	private static final String ENV_DEV = "dev";

    private static final String ENV_PROD = "prod";
	
	private static final String TAG = Configuration.class.getName();
	
	/**
	 * Server to connect to authenticate user.
	 */
	private static final String IR_APP_SERVER = "ir_app_server";
	
	/**
	 * Tax calculation server.
	 */
	private static final String IR_APP_TAXCALC_SERVER = "ir_app_taxcalc_server";
	
	/**
	 * IDM server.
	 */
	private static final String IR_APP_IDM_SERVER = "ir_app_idm_server";
	
	/**
	 * IDE server.
	 */
	private static final String IR_APP_IDE_SERVER = "ir_app_ide_server";
	
	/**
	 * FPS server.
	 */
	private static final String IR_APP_FPS_SERVER = "ir_app_fps_server";
	
	/**
	 * Server to get the images from the service.
	 */
	private static final String IR_APP_FPS_IMAGE_SERVER = "ir_app_fps_image_server";
	
	/**
	 * Server to submit the return.
	 */
	private static final String IR_APP_EFILE_SERVER = "ir_app_efile_server";
	
	/**
	 * TTO server.
	 */
	private static final String IR_APP_TTO_SERVER = "ir_app_tto_server";
	
	/**
	 * Server to get the user email.
	 */
	private static final String IR_APP_USER_EMAIL_SERVER = "ir_app_user_email_server";

	/**
	 * Web Service server to perform OCR.
	 */
	private static final String OCR_SERVER = "ocr_server";
	
	/**
	 * Homegrown OCR server.
	 */
	private static final String HOMEGROWN_OCR_SERVER = "homegrown_ocr_server";
	
	/**
	 * URL to forgot user id. 
	 */
	private static final String IR_FORGOT_USER_ID_URL = "ir_forgot_user_id_url";
	
	/**
	 * URL to forgot user password.
	 */
	private static final String IR_FORGOT_USER_PASSWORD_URL = "ir_forgot_user_password_url";
	
	
	/**
	 * Content of disqualification email.
	 */
	private static final String IR_DISQUAL_EMAIL_CONTENT = "ir_disqual_email_content";
	
	/**
	 * FAQS URL.
	 */
	private static final String FAQS_URL = "faqs_url";
	
	/**
	 * Location of the remote property list.
	 */
	private static final String CONFIG_LOCATION = "config_location";

	/**
	 * Beacon post URL. 
	 */
	private static final String BEACON_POST_URL = "beacon_post_url";
	
	/**
	 * The property that names the environment; it is read from the asset under this exact key,
	 * with no suffix.
	 */
	private static final String APP_ENV = "app_env";
	
	/**
	 * Application review URL.
	 */
	private static final String APP_REVIEW_URL = "review_url";
	
	/**
	 * SOAP Action URL for Beacon Server.
	 */
	private static final String BEACON_SOAP_ACTION_URL = "beacon_soap_action_url";
	
	/**
	 * License Key URL.
	 */
	private static final String LICENSE_KEY_URL = "license_key_url";
	
	/**
	 * Beacon App Id.
	 */
	private static final String BEACON_APP_ID = "beacon_app_id";
	
	private static final String ACRA_GOOGLE_DOC_ID ="acra_doc_id";
	
	/**
	 * InMobi Publisher Id.
	 */
	private static final String INMOBI_PUBLISHER_ID = "inmobi_publisher_code";
	
	/**
	 * FlurryPubId.
	 */
	private static final String FLURRY_PUB_ID = "flurry_pub_code";
	/**
	 * Defaults used until load() succeeds; they are not final because load() replaces them with
	 * values from the remote list.
	 */
	private static String YOUTUBE_VIDEO_URL = "http://www.youtube.com/v/4jQ2xLQvbio";
	private static String YOUTUBE_IMAGE_URL = "http://i.ytimg.com/vi/4jQ2xLQvbio/2.jpg";
	private static String FB_SNAPTAX_URL = "http://www.vendor.example";
    /**
     * These keys are looked up in the remote property list, not in config.properties.
     */
    private static String YOUTUBE_VIDEO_URL_KEY = "YOUTUBE_VIDEO_URL";
    private static String YOUTUBE_IMAGE_URL_KEY = "YOUTUBE_IMAGE_URL";
    
	private static String FB_SNAPTAX_URL_KEY = "FB_SNAPTAX_URL";
	private static String APP_PRICE = "14.99";
	private static String APP_PRICE_KEY = "ANDROID_APP_PRICE";
	
	/**
	 * Updated by setConfigLoaded, which load(String) calls with its result, so the flag stays
	 * false after a failed load and load() tries again.
	 */
	private static boolean isConfigLoaded = false;
	/**
	 * null and -1 mean the value has not been read yet; each getter loads it on its first call and
	 * keeps it.
	 */
	private static String appVersionName = null;
	private static int appVersionCode = -1;

	/**
	 * Java initializes static fields in the order they are written, so the asset is read the first
	 * time any Configuration member is used.
	 */
	private static Properties props = loadProperties();

    private static final char UNDER_SCORE = '_';
    
    public static String getAppVersionName() {
    	// If the package lookup failed, the name stays null and the lookup runs again on the next
    	// call.
    	if(appVersionName == null)
    		loadAppVersionName();
    	
    	Log.v(TAG, "Application version is " + appVersionName);
    	
    	return appVersionName;
    }

    private static void loadAppVersionName() {
    	Context context = InstantReturn.getIRApplicationContext();
		String packageName = context.getPackageName();
    	 
    	try {
			// Flag 0 asks for the basic PackageInfo, with no extra optional fields.
			appVersionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "Unable to load appVersionName", e);
		}
    	
    }

    public static int getAppVersionCode() {
    	// -1 also marks a failed lookup, so after a failure every call repeats the lookup.
    	if(appVersionCode == -1)
    		loadAppVersionCode();
    	
    	Log.v(TAG, "Application code is " + appVersionCode);
    	
    	return appVersionCode;
    }
    
    private static void loadAppVersionCode() {
    	Context context = InstantReturn.getIRApplicationContext();
		String packageName = context.getPackageName();
    	
    	try {
			appVersionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "Unable to load appVersionCode", e);
		}
    	
    }
    
    public static boolean isConfigLoaded() {
    	return isConfigLoaded;
    }
    
    public static void setConfigLoaded(boolean isConfigLoaded) {
    	Configuration.isConfigLoaded = isConfigLoaded;
    }
    
    /*
     * Loads YouTube Video URL, Image URL, FB SnapTax URL and App Price
     * from the remote property list
     */
    private static boolean load(String configLocation) {
    	boolean response = false;
    	// A null or empty location skips the network entirely and returns false, leaving the
    	// defaults in place.
    	if(configLocation != null && !EMPTY_STRING.equals(configLocation)){
    		Log.v(TAG, "Config location is " + configLocation);
    		String file = IRNetworkUtil.get(configLocation);
    		// A null result from IRNetworkUtil.get is treated as a failed fetch.
    		if(file != null) {
    			Log.v(TAG, "file is " + file);
    			try {
					// PropertyListParser reads from a stream, so the fetched text is turned back
					// into UTF-8 bytes.
					InputStream stream = new ByteArrayInputStream(file.getBytes("UTF-8"));
					PropertyListParser parser = new PropertyListParser(stream);
					// Each lookup passes the current value as its default, so a key missing from
					// the list keeps the existing value. For example, with no ANDROID_APP_PRICE
					// key the price stays 14.99.
					YOUTUBE_VIDEO_URL = parser.getConfigurationWithDefault(YOUTUBE_VIDEO_URL_KEY, YOUTUBE_VIDEO_URL);
					YOUTUBE_IMAGE_URL = parser.getConfigurationWithDefault(YOUTUBE_IMAGE_URL_KEY, YOUTUBE_IMAGE_URL);
					FB_SNAPTAX_URL = parser.getConfigurationWithDefault(FB_SNAPTAX_URL_KEY, FB_SNAPTAX_URL);
					APP_PRICE = parser.getConfigurationWithDefault(APP_PRICE_KEY, APP_PRICE);
					response = true;
				} catch (UnsupportedEncodingException e) {
					Log.e(TAG, "Could not parse property list. Reverting to hard coded values. " + e);
				}
    		} else
    			Log.e(TAG, "Could not load property list from the location " + configLocation + ". Reverting to hard coded values.");
    	}
    	// Recording the outcome here means only a successful fetch and parse stops later load()
    	// calls from fetching again.
    	setConfigLoaded(response);
    	return response;
    }

    /**
     * Loads configuration to talk to. 
     * 
     * @return Returns true on success (includes remote load), false on failure.
     */
    public static boolean load() {
    	// The remote location comes from the asset through the environment-suffixed key; for
    	// example, it is read from config_location_qa when app_env is qa.
    	if(!isConfigLoaded)
    		return load(getProperty(CONFIG_LOCATION));
    	
    	//Yes, configuration is loaded..
    	return true;
    }

	private static Properties loadProperties() {
		Resources res = InstantReturn.getIRApplicationContext().getResources();
		AssetManager am = res.getAssets();
		Properties props = new Properties();
		InputStream in = null;
		// If the asset is missing or cannot be read, props stays empty and every property getter
		// returns null.
		try {
			in = am.open("config.properties");
			props.load(in);
		} catch (IOException e) {
			Log.e(TAG, "Unable to read config.properties ", e);
		} finally {
			// Closing in finally releases the asset stream whether or not loading threw.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Log.e(TAG, "Unable to close config.properties ", e);
				}
			}
		}
		return props;
	}
	
	/**
	 * Builds key plus an underscore plus the environment for dev, qa, perf or alt. For example,
	 * ir_app_server with app_env set to dev becomes ir_app_server_dev. Any other app_env value, or
	 * none at all, leaves the key unchanged, so a production build reads the plain key.
	 */
	private static String getCurrentKey(String key) {
		String environment = props.getProperty(APP_ENV);
		String currentKey = key;
		if(environment != null) {
			if(ENV_DEV.equals(environment)) {
				currentKey = currentKey + UNDER_SCORE + ENV_DEV; 
			} else if(ENV_QA.equals(environment)) {
				currentKey = currentKey + UNDER_SCORE + ENV_QA;
			} else if(ENV_PERF.equals(environment)) {
				currentKey = currentKey + UNDER_SCORE + ENV_PERF;
			} else if(ENV_ALT.equals(environment)) {
			    currentKey = currentKey + UNDER_SCORE + ENV_ALT;
			}
		}
		return currentKey;
	}

    /**
     * Returns true when app_env is absent or is not one of dev, qa, perf or alt. These are the
     * same cases in which getCurrentKey leaves keys unsuffixed.
     */
    public static final boolean isProductionConfiguration() {
        boolean productionConfiguration = false;
        String environment = props.getProperty(APP_ENV);
         if(environment == null) {
            productionConfiguration = true;
        } else {
            if(ENV_DEV.equals(environment)) {
                productionConfiguration = false;
            } else if(ENV_QA.equals(environment)) {
                productionConfiguration = false;
            } else if(ENV_PERF.equals(environment)) {
                productionConfiguration = false;
            } else if(ENV_ALT.equals(environment)) {
                productionConfiguration = false;
            } else {
                productionConfiguration = true;
            }
        }
        return productionConfiguration;
    }

    /**
     * @return YouTube video URL
     */
    public static String getYouTubeVideoURL() {
    	// Returns the built-in default until load() has succeeded; after that it returns the value
    	// from the remote list.
    	return YOUTUBE_VIDEO_URL;
    }
    
    /**
     * @return Image URL for YouTube video
     */
    public static String getYouTubeImageURL() {
    	return YOUTUBE_IMAGE_URL;
    }
    
    /**
     * @return FB SnapTax App URL 
     */
    public static String getFbSnapTaxURL() {
    	return FB_SNAPTAX_URL;
    }
    
    /**
     * @return Price of SnapTax App
     */
    public static String getAppPrice() {
    	return APP_PRICE;
    }
    
	/**
	 * The single lookup used by every server and URL getter: it adds the environment suffix to the
	 * key, then reads props. It returns null when that key is absent.
	 */
	private static String getProperty(String key) {
		String currentKey = getCurrentKey(key);
		Log.v(TAG, "Propery Key " + currentKey);
		String value = props.getProperty(currentKey);
		Log.v(TAG, "Propery Value " + value);
		return value;
	}
	
	/**
	 * @return the ir_app_server
	 */
	public static String getIrAppServer() {
		// Like every getter below, this returns null when the environment-specific key is missing;
		// it does not fall back to the plain key.
		return getProperty(IR_APP_SERVER);
	}

	/**
	 * @return the ir_app_taxcalc_server
	 */
	public static String getIrAppTaxcalcServer() {
		return getProperty(IR_APP_TAXCALC_SERVER);
	}

	/**
	 * @return the ir_app_idm_server
	 */
	public static String getIrAppIdmServer() {
		return getProperty(IR_APP_IDM_SERVER);
	}

	/**
	 * @return the ir_app_ide_server
	 */
	public static String getIrAppIdeServer() {
		return getProperty(IR_APP_IDE_SERVER);
	}

	/**
	 * @return the ir_app_fps_server
	 */
	public static String getIrAppFpsServer() {
		return getProperty(IR_APP_FPS_SERVER);
	}

	/**
	 * @return the ir_app_fps_image_server
	 */
	public static String getIrAppFpsImageServer() {
		return getProperty(IR_APP_FPS_IMAGE_SERVER);
	}

	/**
	 * @return the ir_app_efile_server
	 */
	public static String getIrAppEfileServer() {
		return getProperty(IR_APP_EFILE_SERVER);
	}

	/**
	 * @return the ir_app_user_email_server
	 */
	public static String getIrAppUserEmailServer() {
		return getProperty(IR_APP_USER_EMAIL_SERVER);
	}
	
	/**
	 * @return the ocr_server
	 */
	public static String getOcrServer() {
		return getProperty(OCR_SERVER);
	}

	/**
	 * @return the ir_app_tto_server
	 */
	public static String getIrAppTtoServer() {
		return getProperty(IR_APP_TTO_SERVER);
	}

	/**
	 * @return the homegrown_ocr_server
	 */
	public static String getHomegrownOcrServer() {
		return getProperty(HOMEGROWN_OCR_SERVER);
	}

	/**
	 * @return the ir_forgot_user_id_url
	 */
	public static String getIrForgotUserIdUrl() {
		return getProperty(IR_FORGOT_USER_ID_URL);
	}

	/**
	 * @return the ir_forgot_user_password_url
	 */
	public static String getIrForgotUserPasswordUrl() {
		return getProperty(IR_FORGOT_USER_PASSWORD_URL);
	}

	/**
	 * @return the ir_disqual_email_content
	 */
	public static String getIrDisqualEmailContent() {
		return getProperty(IR_DISQUAL_EMAIL_CONTENT);
	}
	
	/**
	 * @return FAQs URL
	 */
	public static String getFaqsUrl() {
		return getProperty(FAQS_URL);
	}
	
	/**
	 * @return Beacon Post URL.
	 */
	public static String getBeaconpostUrl() {
		return getProperty(BEACON_POST_URL);
	}
	
	/**
	 * @return Beacon Soap Action URL.
	 */
	public static String getBeaconSoapActionUrl() {
		return getProperty(BEACON_SOAP_ACTION_URL);
	}
	
	/**
	 * @return App Review Url
	 */
	public static String getAppreviewUrl() {
		return getProperty(APP_REVIEW_URL);
	}
	
	/**
	 * @return License Key Url
	 */
	public static String getLicenseKeyUrl() {
		return getProperty(LICENSE_KEY_URL);
	}
	
	/**
	 * @return Beacon App Id.
	 */
	public static String getBeaconAppId() {
		return getProperty(BEACON_APP_ID);
	}


    /**
     * These three getters also use environment-suffixed keys; for example, flurry_pub_code_perf is
     * read when app_env is perf.
     */
    public static String getInMobiPublisherID() {
        return getProperty(INMOBI_PUBLISHER_ID);
    }
    
    public static String getACRADocId() {
        return getProperty(ACRA_GOOGLE_DOC_ID);
    }
    
    public static String getFlurryPubID() {
        return getProperty(FLURRY_PUB_ID);
    }
}
