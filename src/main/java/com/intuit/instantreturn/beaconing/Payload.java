/*
 * Builds the XML body of one beacon event. The constructor stamps a local and a UTC creation time
 * from one Calendar reading. getXML later writes the device source, both times, the event name,
 * and one Entry element per BeaconEvent inside AdditionalProperties. Fields are read when getXML
 * runs, so setters called after construction change the output, and time strings set that way are
 * written as given.
 */
package com.intuit.instantreturn.beaconing;

import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class Payload {
	
	/**
	 * defines the output format of the Payload's XML
	 */
    /**<Entry name="beaconType">Page Load Time</Entry>**/
    private static final char LESS_THAN = '<';
    private static final char GREATER_THAN = '>';
    private static final char SPACE = ' ';
    private static final char EQUALS = '=';
    private static final char QUOTE = '"';
    private static final char FORWARD_SLASH = '/';
    /**
     * Element names written by getXML; ENTRY and NAME together form the per-detail tag <Entry
     * name="...">.
     */
    private static final String METRIX_EVENT_SOURCE = "MetrixEventSource";
    private static final String CREATED_LOCAL_DATE_TIME = "CreatedLocalDateTime";
    private static final String CREATED_NETWORK_UTC_DATE_TIME = "CreatedNetworkUtcDateTime";
    private static final String EVENT_NAME = "EventName";
    private static final String ADDITIONAL_PROPERTIES = "AdditionalProperties";
    private static final String ENTRY = "Entry";
    private static final String NAME = "name";

    /**
     * Filled by a field initializer, so it is set before the constructor body runs;
     * setMetrixEventSource can replace it.
     */
    private String metrixEventSource = IRGeneralUtil.getDeviceUUID();
    private String localDateTime;
    private String name;
    private List<BeaconEvent> details;
    private String networkUtcDateTime;
	private final static String TAG = "Payload";


    /**
     * Both timestamps format the same Calendar instant, so the local and UTC strings name one
     * moment in two zones. The details list is stored by reference, not copied.
     */
    public Payload(String name, List<BeaconEvent> details) {
    	Calendar calendar = Calendar.getInstance();
    	localDateTime = getCurrentTime(false, calendar);
 
        this.name = name;
        this.details = details;
        networkUtcDateTime = getCurrentTime(true, calendar);
    }

    /**
     * Get the XML of this beacon event's payload: the event source, the local
     * and UTC creation times, the event name and one Entry element per detail
     * inside AdditionalProperties.
     * @return the xml string
     * 
     */
    public String getXML(){
    	// Each element is written as open tag, text, close tag, then the system line.separator.
    	// Only Entry names and values pass through escapeXml; the other texts are appended as
    	// stored.
    	final StringBuffer buff = new StringBuffer();
    	buff.append(LESS_THAN);
		buff.append(METRIX_EVENT_SOURCE);
		buff.append(GREATER_THAN);
		buff.append(this.metrixEventSource);
		buff.append(LESS_THAN);
		buff.append(FORWARD_SLASH);
		buff.append(METRIX_EVENT_SOURCE);
		buff.append(GREATER_THAN);
    	buff.append(System.getProperty("line.separator"));
		buff.append(LESS_THAN);
		buff.append(CREATED_LOCAL_DATE_TIME);
		buff.append(GREATER_THAN);
		buff.append(this.localDateTime);
		buff.append(LESS_THAN);
		buff.append(FORWARD_SLASH);
		buff.append(CREATED_LOCAL_DATE_TIME);
		buff.append(GREATER_THAN);
    	buff.append(System.getProperty("line.separator"));
		buff.append(LESS_THAN);
		buff.append(CREATED_NETWORK_UTC_DATE_TIME);
		buff.append(GREATER_THAN);
		buff.append(this.networkUtcDateTime);
		buff.append(LESS_THAN);
		buff.append(FORWARD_SLASH);
		buff.append(CREATED_NETWORK_UTC_DATE_TIME);
		buff.append(GREATER_THAN);
    	buff.append(System.getProperty("line.separator"));
		buff.append(LESS_THAN);
		buff.append(EVENT_NAME);
		buff.append(GREATER_THAN);
		buff.append(this.name);
		buff.append(LESS_THAN);
		buff.append(FORWARD_SLASH);
		buff.append(EVENT_NAME);
		buff.append(GREATER_THAN);
    	buff.append(System.getProperty("line.separator"));
		buff.append(LESS_THAN);
		buff.append(ADDITIONAL_PROPERTIES);
		buff.append(GREATER_THAN);
    	buff.append(System.getProperty("line.separator"));
		buff.append(getDetailsAsXML());
    	// getDetailsAsXML already ends every Entry with a separator, so this one leaves a blank
    	// line before the closing AdditionalProperties tag. With an empty details list, the tags
    	// hold just two separators.
    	buff.append(System.getProperty("line.separator"));
		buff.append(LESS_THAN);
		buff.append(FORWARD_SLASH);
		buff.append(ADDITIONAL_PROPERTIES);		
		buff.append(GREATER_THAN);
		
		final String payloadAsXML = buff.toString();
		Log.v(TAG, payloadAsXML);
		return payloadAsXML;
    }

	/**
	 * Writes <Entry name="n">v</Entry> plus a line separator for each detail in list order; for
	 * example, name a&b and value 5 give <Entry name="a&amp;b">5</Entry>. A null details list
	 * makes the for-each throw NullPointerException. A null name or value is written as the text
	 * null, since escapeXml passes null through and StringBuffer appends it as that word.
	 */
	private String getDetailsAsXML() {
		final StringBuffer buff = new StringBuffer();
		for(BeaconEvent event: this.details){
			buff.append(LESS_THAN);
			buff.append(ENTRY);
			buff.append(SPACE);
			buff.append(NAME);
			buff.append(EQUALS);
			buff.append(QUOTE);
			buff.append(escapeXml(event.name));
			buff.append(QUOTE);
			buff.append(GREATER_THAN);
			buff.append(escapeXml(event.value));
			buff.append(LESS_THAN);
			buff.append(FORWARD_SLASH);
			buff.append(ENTRY);
			buff.append(GREATER_THAN);
			buff.append(System.getProperty("line.separator"));
		}

    	return buff.toString();
	}

	/**
	 * Replaces &, <, > and the double quote with entity references and copies every other
	 * character, so x<y becomes x&lt;y. The double quote must be escaped because names sit inside
	 * a double-quoted attribute.
	 */
	private static String escapeXml(String text) {
		if (text == null) {
			return null;
		}
		final StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}

	public String getLocalDateTime() {
        return localDateTime;
    }

    public void setLocalDateTime(String localDateTime) {
        this.localDateTime = localDateTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<BeaconEvent> getDetails() {
        return details;
    }

    public void setDetails(List<BeaconEvent> details) {
        this.details = details;
    }

    public String getNetworkUtcDateTime() {
        return networkUtcDateTime;
    }

    public void setNetworkUtcDateTime(String networkUtcDateTime) {
        this.networkUtcDateTime = networkUtcDateTime;
    }
    
    public String getMetrixEventSource() {
        return metrixEventSource;
    }

    public void setMetrixEventSource(String metrixEventSource) {
        this.metrixEventSource = metrixEventSource;
    }







    /**
     * One name/value detail; getDetailsAsXML reads these fields directly rather than through the
     * getters. The constructor overwrites the empty-string defaults, so passing null leaves a
     * field null.
     */
    public static class BeaconEvent {
        private String name = "";
        private String value = "";

        public BeaconEvent(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
    
	/**
	 * Formats the instant with a numeric +hhmm offset and then rewrites that offset. For local
	 * time, ...T14:05:09.123-0500 becomes ...T14:05:09.123-05:00. For UTC, the GMT zone always
	 * yields +0000, so ...T19:05:09.123+0000 becomes ...T19:05:09.123Z. A new SimpleDateFormat is
	 * built on each call.
	 */
	private String getCurrentTime(boolean isUTC, Calendar calendar) {
	    SimpleDateFormat newDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
	    String requiredFormat="";
	    if (isUTC==true){
	           newDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
	    }
	    
	    String ISO8601_date = newDateFormat.format(calendar.getTime());
	    
	    if(isUTC==false){
	    	// turn the "+hhmm" offset into "+hh:mm"
	    	requiredFormat = ISO8601_date.substring(0, ISO8601_date.length() - 2 )+":";
	    	String subStr = ISO8601_date.substring(ISO8601_date.length() - 2, ISO8601_date.length());
	    	
	    	requiredFormat = requiredFormat + subStr;
	    }
	    else{
	    	// replace the "+0000" offset with "Z"
	    	requiredFormat = ISO8601_date.substring(0, ISO8601_date.length() - 5 )+"Z";
	    }
		Log.v(TAG, "IS UTC"+isUTC);
		Log.v(TAG, "ISO8601_date "+ISO8601_date);
		Log.v(TAG, "requiredFormat "+requiredFormat);
	    return requiredFormat;
	}
}
