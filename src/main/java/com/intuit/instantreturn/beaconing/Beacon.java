/*
 * Builds analytics beacon requests and starts a service with them. sendRequest wraps a Payload's
 * XML in a SOAP addEvents envelope and passes the finished string to BeaconIntentService in an
 * Intent extra. The inner event document is escaped before it is placed inside eventPayload.
 * getProfilePayload gathers OS, device, app version and the stored session duration into a
 * "Profile" Payload. getMD5Hash returns a lowercase hex digest of a string.
 */
package com.intuit.instantreturn.beaconing;

import android.content.Intent;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.service.intentservice.BeaconIntentService;
import com.intuit.instantreturn.util.Configuration;
import com.intuit.instantreturn.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class Beacon {
    private static final String TAG = "Beacon";

    public static void sendRequest(Payload aPayload) {
        Intent aIntent = new Intent(InstantReturn.getIRApplicationContext(), BeaconIntentService.class);
        // The service has to read the SOAP string back using this same "Payload" extra key.
        aIntent.putExtra("Payload", generateRequestXML(aPayload));
        InstantReturn.getIRApplicationContext().startService(aIntent);
    }

    private static String generateRequestXML(Payload aPayload) {
        String postString = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body><addEvents xmlns=\"http://spc.intuit.com/metrix/eventmanager/\"><arg0 xmlns=\"\"><appConfigurationID>" + Configuration.getBeaconAppId() + "</appConfigurationID><eventPayload>###EVENT_PAYLOAD###</eventPayload></arg0></addEvents></soap:Body></soap:Envelope>";
        // The ArrayList class attribute is removed from AdditionalProperties before escaping,
        // because once escaped the pattern would no longer match. Escaping then makes the inner
        // document nest as text inside eventPayload rather than as child elements.
        return postString.replace("###EVENT_PAYLOAD###", encodeXML((("<?xml version=\"1.0\" encoding=\"utf-8\"?><ArrayOfAbstractMetrixEvent><AbstractMetrixEvent d2p1:type=\"MetrixEvent\" xmlns:d2p1=\"http://www.w3.org/2001/XMLSchema-instance\"><ApplicationConfigurationId>" + Configuration.getBeaconAppId() + "</ApplicationConfigurationId>" + aPayload.getXML() + "</AbstractMetrixEvent></ArrayOfAbstractMetrixEvent>").replace("<AdditionalProperties class=\"java.util.ArrayList\">", "<AdditionalProperties>"))));
    }

    public static Payload getProfilePayload() {
        List<Payload.BeaconEvent> aProfileEvent = new ArrayList<>();
        aProfileEvent.add(new Payload.BeaconEvent("OS", android.os.Build.VERSION.RELEASE));
        aProfileEvent.add(new Payload.BeaconEvent("Device", android.os.Build.MODEL));
        aProfileEvent.add(new Payload.BeaconEvent("AppVersion", Configuration.getAppVersionName()));
        aProfileEvent.add(new Payload.BeaconEvent("Family", "ANDROID"));
        // Despite the variable name, the value comes from getElapsedSeconds. The cast requires the
        // application context to be an InstantReturn, or it throws ClassCastException.
        long previousElapsedMilliSeconds = ((InstantReturn)InstantReturn.getIRApplicationContext().getApplicationContext()).getDatabaseAccessor().getElapsedSeconds();
        aProfileEvent.add(new Payload.BeaconEvent("TotalSessionDurationInSeconds", previousElapsedMilliSeconds + ""));
        return new Payload("Profile", aProfileEvent);
    }

    private static String encodeXML(String aString){
        // The & replacement runs first so the entities added afterwards are not escaped again;
        // otherwise "<" would end up as "&amp;lt;".
        return aString.replace("&", "&amp;")
                .replace("\"", "&quot;")
                .replace("'", "&#39;")
                .replace(">", "&gt;")
                .replace("<", "&lt;");
    }

    public static String getMD5Hash(String aString){
        // If hashing fails, "Unknown" is returned instead of throwing.
        String hash = "Unknown";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(aString.getBytes("UTF-8"));

            byte[] bytes = md.digest();
            StringBuffer sb = new StringBuffer();
            for(int i=0; i< bytes.length ;i++)
            {
                // Adding 0x100 forces three hex digits and substring(1) keeps the last two, so
                // byte 0x0a gives "10a" and then "0a", keeping the leading zero.
                sb.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1));
            }
            hash = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "Unable to hash ssn", e);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "Unable to hash ssn", e);
        }

        return hash;
    }
}
