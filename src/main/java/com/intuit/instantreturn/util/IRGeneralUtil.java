/*
 * Static helpers used across the app: a cached device identifier, currency formatting of numeric
 * strings, reading text assets, device and network lookups, intents that send the user to the
 * splash or forced-action screens, thin wrappers over the MediaPlayerWrapper singleton, bitmap
 * downsampling and string checks. The device identifier is the only state the class keeps;
 * getDeviceUUID computes it on the first call and then reuses it. The String formatters catch
 * parsing errors and return a fallback string instead of throwing. Several helpers reach the
 * application context through InstantReturn.getIRApplicationContext, so they need the application
 * object to exist first.
 */
package com.intuit.instantreturn.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.media.MediaPlayerWrapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.UUID;

/* this class contains the utility methods used at various places throught the application.
 * The methods here are pure utility method which are general and not specific to a case.
 */
public class IRGeneralUtil {
    /**
     * Null until initializeDeviceUUID runs; each later call to that method overwrites it.
     */
    private static String deviceUUID;
    /**
     * Only formatCurrency uses this minimum of two decimals.
     */
    private static final int fractionCount = 2;
    
    
    public static  String getDeviceUUID(){
    	if(deviceUUID == null)
    		initializeDeviceUUID();
    	return deviceUUID;
	}
    
    
    /**
     * Each 32-bit hashCode is widened to a long and used as one half of the UUID, so the same
     * device ID and account always give the same text; for example, hashes 5 and 7 give
     * 00000000-0000-0005-0000-000000000007, and a negative hash fills that half's high bits with
     * f.
     */
    public static void initializeDeviceUUID(){
        // try to get an Android ID if the platform allows
        final String androidId = getAndroidId();
        String accountName = "";
        UUID deviceUuid =null;

        // The random fallback is kept only in the static field, so it differs on every process
        // start.
        if (androidId != null && androidId.length() > 0) {
            final int hashCodeFromAndroidId = androidId.hashCode();
            final Account[] accounts = AccountManager.get(InstantReturn.getIRApplicationContext()).getAccounts();

            // The first account of type com.google in the order AccountManager returns wins; if
            // there is none, the name stays empty, and the second half is then the same on every
            // such device.
            for (final Account account : accounts) {
                final String possibleEmail = account.name;
                if (account.type.equals("com.google")){
                    accountName = possibleEmail;
                    break;
                }
            }
            final int hashCodeFromGoogleAccount = accountName.hashCode();
            deviceUuid = new UUID(hashCodeFromAndroidId, hashCodeFromGoogleAccount);
        } else {
            // otherwise use a random UUID
            deviceUuid = UUID.randomUUID();
        }

        if (deviceUuid != null) {
        	deviceUUID = deviceUuid.toString();
        }
    }

    /**
     * Grouping is off and at least two decimals are forced, while the default DecimalFormat keeps
     * at most three, so "1234.5" becomes "1234.50" and "1.23456" becomes "1.235". Empty input
     * comes back unchanged, and null or non-numeric input returns an empty string.
     */
    public static String formatCurrency(String currency)
    {
    	String retValue = "";
    	try{
    		DecimalFormat formatter = new DecimalFormat(); 
    		formatter.setMinimumFractionDigits(fractionCount);
    		formatter.setGroupingUsed(false);
	    	if(currency.length() > 0){
	    		Double dbl = new Double(currency);
	    		retValue = formatter.format(dbl);
	    	}
	    	else
	    		retValue = currency;
    	}
    	catch(Exception exp){

    	}
    	return retValue;
    }

    /**
     * Grouping stays on here, so "1234567" becomes "1,234,567" in a locale that uses commas; no
     * decimals are forced, but up to three are kept.
     */
    public static String formatCurrencyWithoutFraction(String currency)
    {
    	String retValue = "";
    	try{
    		DecimalFormat formatter = new DecimalFormat(); 
    		formatter.setMinimumFractionDigits(0);
	    	if(currency.length() > 0){
	    		Double dbl = new Double(currency);
	    		retValue = formatter.format(dbl);
	    	}
	    	else
	    		retValue = currency;
    	}
    	catch(Exception exp){

    	}
    	return retValue;
    }    
    
    /**
     * A null Float is caught and gives an empty string; Float.toString can produce exponent forms
     * such as "1.0E7", which the String overload still parses.
     */
    public static String formatCurrencyWithoutFraction(Float currency)
    {
    	String retValue = "";
    	try{
    		retValue = formatCurrencyWithoutFraction(currency.toString());
    	}
    	catch(Exception exp){

    	}
    	return retValue;
    }

    /**
     * Unlike the other formatters, invalid or null input becomes "$0", while empty input gives
     * just the symbol; "2500" gives "$2,500".
     */
    public static String formatCurrencyAndAddSymbol(String currency)
    {
    	DecimalFormat formatter = new DecimalFormat(); 
    	formatter.setMinimumFractionDigits(0);
    	try{
	    	if(currency.length() > 0){
	    		currency = formatter.format(Double.parseDouble(currency));
	    	} 
    	} 
    	catch(Exception exp){
    		currency = "0";
    	}
    	currency = IRConstants.CURRENCY_SYMBOL + currency;
    	return currency;	
    }        
    
    /**
     * A null Float throws a NullPointerException here, because toString is called outside any try
     * block.
     */
    public static String formatCurrencyAndAddSymbol(Float currency)
    {
    	return formatCurrencyAndAddSymbol(currency.toString());
    }       
    
    /**
     * The "0.00" default is returned only when parsing fails; empty input comes back empty. For
     * example, "12" gives "12.00".
     */
    public static String formatPreviewCurrency(String currency)
    {
    	String retValue = "0.00";
    	try{
    		DecimalFormat formatter = new DecimalFormat(); 
    		formatter.setMinimumFractionDigits(2);
	    	if(currency.length() > 0){
	    		Double dbl = new Double(currency);
	    		retValue = formatter.format(dbl);
	    	}
	    	else
	    		retValue = currency;
    	}
    	catch(Exception exp){

    	}
    	return retValue;
    }    
    
    /**
     * As in formatPreviewCurrency, but with a "0" fallback and no forced decimals.
     */
    public static String formatPreviewCurrencyNoFraction(String currency)
    {
    	String retValue = "0";
    	try{
    		DecimalFormat formatter = new DecimalFormat(); 
    		formatter.setMinimumFractionDigits(0);
	    	if(currency.length() > 0){
	    		Double dbl = new Double(currency);
	    		retValue = formatter.format(dbl);
	    	}
	    	else
	    		retValue = currency;
    	}
    	catch(Exception exp){

    	}
    	return retValue;
    }    
    
    public static String formatPreviewCurrencyAndAddSymbol(String currency)
    {
    	return IRConstants.CURRENCY_SYMBOL + formatPreviewCurrency(currency);
    }   
    
    public static String formatPreviewCurrencyAndAddSymbolNoFraction(String currency)
    {
    	return IRConstants.CURRENCY_SYMBOL + formatPreviewCurrencyNoFraction(currency);
    }
    
    
    /**
     * Opens the file from the application's assets and decodes it with the platform's default
     * charset; the result always ends in KEY_NEW_LINE when the file has any lines.
     */
    public static String readFile(String filename) throws IOException {
		InputStream in = ((InstantReturn) InstantReturn
				.getIRApplicationContext().getApplicationContext()).getAssets()
				.open(filename);
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		StringBuilder sb = new StringBuilder();
		String line = null;
		while ((line = reader.readLine()) != null) {
			sb.append(line + IRConstants.KEY_NEW_LINE);
		}
		in.close();
		return sb.toString();
	}
    
    
    /**
     * initializeDeviceUUID treats a null or empty result as "no ID" and falls back to a random
     * UUID; Settings.Secure.getString can return null.
     */
    public static String getAndroidId() {
        final Context context = InstantReturn.getIRApplicationContext();
        // Get the imei (International Mobile Equipment Identity) which should be unique
        // to the device (except CDMA networks) or return null if the device doesn't have an imei
        final String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        if (deviceId != null) {
            return deviceId;
        }
        // if the device does not have an imei, return the android id
        else {
            final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return androidId;
        }
    }

    /**
     * Reads Build.MANUFACTURER through reflection and returns null if any step throws.
     */
    public final static String getDeviceManufacturer() {
    	String sManufacturer = null;
    	try{
    		final Field  manufacturerField = Build.class.getDeclaredField("MANUFACTURER");
            manufacturerField.setAccessible(true);
            sManufacturer =  manufacturerField.get(Build.class).toString();
    	}
    	catch(Exception exp){

    	}
    	return sManufacturer;
    }

    public final static String getDeviceModel() {
        return Build.MODEL;
    }

    //Get the Devices local IP address
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements();) {

                NetworkInterface intf = en.nextElement();

                // Returns at the first non-loopback address of the first interface that has one,
                // IPv4 or IPv6 alike; any failure on an address returns null at once instead of
                // trying the next one.
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    String retValue=null;
                    try{
	                    if (!inetAddress.isLoopbackAddress()) {
	                        return  inetAddress.getHostAddress().toString();
	                    }
                    } catch(Exception e) {
                        return retValue;
                    }

                }
            }
        } catch (Exception ex) {
            Log.e(IRConstants.APPLICATION_NAME, ex.toString());
        }

        return null;
    }

    /**
     * Reset signin
     */
    public static void resetToSignIn(Context baseContext) {
        // Finish the Instantiation activity to give control to the Signin activity
        Intent splashIntent = new Intent(baseContext, com.intuit.instantreturn.view.activity.SplashActivity.class);
        // Do not maintain activities on the stack so that the user cannot navigate back to this activity
        splashIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // With SINGLE_TOP alongside CLEAR_TOP, a SplashActivity already in the task is brought
        // forward and given this intent through onNewIntent instead of being recreated.
        baseContext.startActivity(splashIntent);
    }

    public static void resetToexit(Context baseContext) {
        // Finish the Instantiation activity to give control to the Signin activity
        Intent splashIntent = new Intent(baseContext, com.intuit.instantreturn.view.activity.SplashActivity.class);
        // Do not maintain activities on the stack so that the user cannot navigate back to this activity
        splashIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The only difference from resetToSignIn is this boolean extra, stored under the key
        // finishSplash.
        splashIntent.putExtra(IRConstants.finishSplash, true);
        baseContext.startActivity(splashIntent);
    }
    
    public static void playSound(Context context, int resources) {
    	MediaPlayerWrapper mw = MediaPlayerWrapper.getInstance();
    	mw.playOnce(context, resources);
    }
    
    /**
     * Each media helper only fetches the MediaPlayerWrapper singleton and passes its arguments
     * through unchanged.
     */
    public static MediaPlayerWrapper.Media playSoundAsync(Context context, int resources, int count) {
    	MediaPlayerWrapper mw = MediaPlayerWrapper.getInstance();
    	return mw.playRepeatAsync(context, resources, count);
    }
    public static MediaPlayerWrapper.Media playSoundAsync(Context context, int resources) {
    	MediaPlayerWrapper mw = MediaPlayerWrapper.getInstance();
    	return mw.playOnceAsync(context, resources);
    }
    public static void playSoundAsync(MediaPlayerWrapper.Media media) {
    	MediaPlayerWrapper mw = MediaPlayerWrapper.getInstance();
    	mw.playRepeatAsync(media);
    }
    public static MediaPlayerWrapper.Media createMedia(String name, Context context, int resources, int count) {
    	MediaPlayerWrapper mw = MediaPlayerWrapper.getInstance();
    	return mw.createMedia(name, context, resources, count);
    }
    
    /**
     * The first decode reads only the image size. The sample size starts at 2, so even a small
     * image is downsampled, and it grows until either dimension no longer exceeds the target:
     * 4000x3000 toward 800x600 stops at 5 (800x600). If the size cannot be read, the method
     * returns null.
     */
    public static Bitmap loadResizedBitmap (byte[] imgData, int width, int height) {
    	final BitmapFactory.Options options = new BitmapFactory.Options();
    	options.inJustDecodeBounds = true;
    	Bitmap anImage = null;
    	BitmapFactory.decodeByteArray(imgData, 0 , imgData.length, options);
    	if (options.outHeight > 0 && options.outWidth > 0) {
    		Log.d("InstantReturn", "Options Height:"
        		+ options.outHeight + " width:" + options.outWidth);
	    	options.inJustDecodeBounds = false;
	    	
	    	options.inSampleSize = 2;
	    	while ((options.outWidth / options.inSampleSize > width) && (options.outHeight / options.inSampleSize > height)) { 
	    	    options.inSampleSize++; 
	    	}
	    	Log.d("InstantReturn", "options.inSampleSize = " + options.inSampleSize);
	    	anImage = BitmapFactory.decodeByteArray(imgData, 0 , imgData.length, options);
    	}
    	return anImage;
    }
    
    
    /*
     * This method will add two input String arguments in to a single buffer.
     * 
     */
    public static String combineStringsWithNewLine(String string1, String string2){
		// The strings are joined directly with nothing in between; a null string1 throws in the
		// StringBuffer constructor, while a null string2 is appended as the text "null".
		StringBuffer stringBuffer = new StringBuffer(string1);
		stringBuffer.append(string2);
		return stringBuffer.toString();
	}
    
    /*
     * Takes arguments : string1.
     * This function will return false if string value is null or Empty.
     * Else will return true.
     */
    public static boolean checkNullOrEmpty(String string)
    {
    	// Only the exact empty string counts as empty; a string of spaces returns true.
    	if(string!=null && !string.equals(""))
    	{
    		return true;
    	}
    	else
    	{
    		return false;
    	}
    }
    
    
    /*
     * Takes arguments : string1.
     * This function will return true if string value is non-null and Empty.
     * else will return false.
     */
    public static boolean isEmpty(String string)
    {
    	// Null returns false here, so both isEmpty and checkNullOrEmpty return false for null.
    	if(string!=null && string.equals(""))
    	{
    		return true;
    	}
    	else
    	{
    		return false;
    	}
    }
    
    public static void doLogout(Context context) {
    	Intent timoutActivityIntent = new Intent(context, com.intuit.instantreturn.view.activity.ForceUserActionsActivity.class);
    	// These three helpers differ only in the DialogType extra: 0 here, 3 in doExit, and 1 plus
    	// VersionMsg in doAppUpgrade.
    	timoutActivityIntent.putExtra("DialogType", 0);
    	context.startActivity(timoutActivityIntent);
    }
    
    public static void doExit(Context context) {
    	Intent timoutActivityIntent = new Intent(context, com.intuit.instantreturn.view.activity.ForceUserActionsActivity.class);
    	timoutActivityIntent.putExtra("DialogType", 3);
    	context.startActivity(timoutActivityIntent);
    }
    
    
    public static void doAppUpgrade(Context context, String versionMsg) {
    	Intent newIntent = new Intent(context, com.intuit.instantreturn.view.activity.ForceUserActionsActivity.class);
    	newIntent.putExtra("DialogType", 1);
    	newIntent.putExtra("VersionMsg", versionMsg);
    	context.startActivity(newIntent);
    }
    
    /**
     * True only when all three Build fields match at once.
     */
    public static boolean isEmulator() {
    	return "sdk".equals( Build.MODEL )
    			&& "sdk".equals( Build.PRODUCT )
    			&& "generic".equals( Build.DEVICE );
    }
    
    
}
