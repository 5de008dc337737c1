package com.intuit.instantreturn.util;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;

/**
 *         Class to read Xml file and populate a HashMap
 *  Parameters are in dot notation eg. partner.webFilePath 
 */
public class PropertyListParser {

	protected HashMap<String, Object> mPlistHashMap;

	private final static String TAG = "PropertyListParser";


	/**
	 * Parsing runs inside the constructor, so the map is filled, or partly filled after an error,
	 * once construction returns.
	 */
	public PropertyListParser(InputStream inputStream) {

		mPlistHashMap = new HashMap<String, Object>();

		// parse
		parse(inputStream);

	}

	/**
	 * Reads string value from property list
	 * 
	 * @param plistKey
	 * @return Value
	 */
	public String getConfiguration(String plistKey) {

		// A value that is present but not a String throws ClassCastException; only a missing key
		// yields null.
		return (String) getConfigurationObject(plistKey);
	}

	/**
	 * Reads string value from property list, or defaultValue if absent
	 * 
	 * @param plistKey
	 * @return Value
	 */
	public String getConfigurationWithDefault(String plistKey,
			String defaultValue) {

		String value = getConfiguration(plistKey);
		// The default covers only a missing key; a value of the wrong type still throws from the
		// cast.
		return (value == null) ? defaultValue : value;
	}

	/**
	 * Reads int value from property list
	 * 
	 * @param plistKey
	 * @return Value
	 */
	public Integer getConfigurationInteger(String plistKey) {

		return (Integer) getConfigurationObject(plistKey);
	}

	/**
	 * Reads int value from property list, or integerDefaultValue if absent
	 * 
	 * @param plistKey
	 * @return Value
	 */
	public Integer getConfigurationIntegerWithDefault(String plistKey,
			Integer integerDefaultValue) {

		Integer value = getConfigurationInteger(plistKey);
		return (value == null) ? integerDefaultValue : value;
	}

	/**
	 * Parses the XML and populates the members mPlistHashMap from property list
	 * to corresponding values
	 *
	 * @param inputStream
	 */
	public void parse(InputStream inputStream) {

		boolean isInsideArray = false;
		String lastKey = null;
		// Holds the enclosing dicts of nested dicts; each dict start pushes its parent and each
		// dict end pops it back.
		Stack<HashMap<String, Object>> dictStackTrace = new Stack<HashMap<String, Object>>();
		XmlPullParser parser = Xml.newPullParser();
		HashMap<String, Object> currentDictInstance = null;
		ArrayList<Object> arrayStackTrace = null;
		boolean isParsed = false;

		try {

			parser.setInput(inputStream, null);
			int eventType = parser.getEventType();

			while ((eventType != XmlPullParser.END_DOCUMENT)
					&& (isParsed == false)) {

				switch (eventType) {
				case XmlPullParser.START_TAG:
					String currentName = parser.getName();

					/*
					 * A dict met before any key is the root dict, so the
					 * parameter hashmap is flushed and reused for it.
					 */

					if (currentName.equalsIgnoreCase("dict")) {
						if (lastKey == null) {
							mPlistHashMap.clear();
							currentDictInstance = mPlistHashMap;
						} else {
							// Insert the current dict instance into the hash
							// map and create a new dict instance to be
							// populated.
							if (isInsideArray == true) {
								HashMap<String, Object> dictInstance = new HashMap<String, Object>();
								// A dict inside an array is appended to the list and has no key of
								// its own.
								arrayStackTrace.add(dictInstance);
								isInsideArray = false;

								// Save the current dict instance in the stack
								// and set the current dict instance to the new
								// dict
								// instance.
								dictStackTrace.push(currentDictInstance);
								currentDictInstance = dictInstance;
							} else {
								HashMap<String, Object> dictInstance = new HashMap<String, Object>();
								currentDictInstance.put(lastKey, dictInstance);

								// Save the current dict instance in the stack
								// and set the current dict instance to the new
								// dict
								// instance.
								dictStackTrace.push(currentDictInstance);
								currentDictInstance = dictInstance;
							}
						}
					} else if (currentName.equalsIgnoreCase("key")) {
						lastKey = parser.nextText();
					} else if (currentName.equalsIgnoreCase("integer")) {
						// Text that is not a decimal integer throws NumberFormatException, which
						// ends the whole parse through the outer catch.
						if (isInsideArray == true) {
							arrayStackTrace.add(new Integer(parser.nextText()));
						} else {
							currentDictInstance.put(lastKey, new Integer(parser.nextText()));
						}
					} else if (currentName.equalsIgnoreCase("string")) {
						if (isInsideArray == true) {
							arrayStackTrace.add(parser.nextText());
						} else {
							// A repeated key in the same dict overwrites the earlier value.
							currentDictInstance.put(lastKey, parser.nextText());
						}
					}
					
					else if (currentName.equalsIgnoreCase("array")) {
						isInsideArray = true;
						arrayStackTrace = new ArrayList<Object>();
						// The list is stored under its key before any items are read, so strings
						// appended to it later show up in the map.
						currentDictInstance.put(lastKey, arrayStackTrace);
					}
					break;
				case XmlPullParser.END_TAG:
					currentName = parser.getName();

					if (currentName.equalsIgnoreCase("dict")) {
						// If still in Stack then pop from the stack and use it
						// as current dict instance.
						if (dictStackTrace.empty() == false) {
							if (arrayStackTrace != null && !arrayStackTrace.isEmpty()
									&& arrayStackTrace.get(arrayStackTrace.size() - 1) == currentDictInstance) {
								isInsideArray = true;
							}
							currentDictInstance = dictStackTrace.pop();
						}
						// Else we are done with loading the dict
					} else if (currentName.equalsIgnoreCase("array")) {
						isInsideArray = false;
					} else if (currentName.equalsIgnoreCase("plist")) {
						// Parsing stops at the closing plist tag; anything after it is not read.
						isParsed = true;
					}
					break;
				default:
					break;

				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			// A parse failure is only printed; entries read before it stay in the map.
			e.printStackTrace();
		}

	}

	/**
	 * Retrieves configuration using dot notation format
	 * i.e. Initialization.IMEI
	 * The result is obtained as Object which should be cast to appropriate type
	 */
	private Object getConfigurationObject(String plistKey) {
		Object result = null;
		// Example: "partner.webFilePath" reads the "partner" dict, then its "webFilePath" entry. A
		// key with no dot skips the walk.
		String[] nodes = plistKey.split("\\.");
		if (nodes.length > 1) {
			HashMap<String, Object> currentPlistEntity = mPlistHashMap;
			// While there are nodes to traverse deeply
			for (int cnt = 0; cnt < nodes.length; cnt++) {
				// Get the object from hashmap
				result = currentPlistEntity.get(nodes[cnt]);
				// The first non-dict value is returned at once, including null for a missing node.
				if (result instanceof HashMap<?, ?>) {
					// A Hashmap => continue deep traverse
					currentPlistEntity = (HashMap<String, Object>) result;					
				}
				else
					// Not a Hashmap => return the value found
					return result;
			}
		}
		
		// Reached only when the key has no dot or every node resolved to a dict; the whole key,
		// dots included, is then looked up in the root map.
		result = mPlistHashMap.get(plistKey);

		return result;
	}
}
