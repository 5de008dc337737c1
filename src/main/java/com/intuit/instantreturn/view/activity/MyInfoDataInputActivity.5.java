package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.view.adapter.ActionListAdapter;
import com.intuit.instantreturn.view.constant.ViewConstant;
import com.intuit.instantreturn.view.keylistner.IRNumberKeyListener;
import com.intuit.instantreturn.view.vo.ActionListViewItemVO;
import com.intuit.instantreturn.view.widget.DialogFooter;
import com.intuit.instantreturn.view.widget.DialogHeader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Dialog-style activity whose layout is picked by the string array in options. Every display
 * method reads index 2 as the dialog title, and most read 3 as the header text and 4 as the
 * instructions. Higher indexes change meaning from one method to another.
 */
public class MyInfoDataInputActivity extends Activity implements View.OnClickListener {

	private ListView listView;

	/**
	 * Cleared at the start of each list rebuild in resetListAdapter and read after the items are
	 * built to decide whether they are marked dirty.
	 */
	private Boolean hasValue = false;

	private String [] options = null;


    private void displayLandlordData(InstantReturn appContext) {
        // requestWindowFeature must come before setContentView. Android throws if a window feature
        // is requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.landlord_input_view);
        DialogHeader dialogHeader = (DialogHeader) findViewById(R.id.dialogHeader);

        dialogHeader.setTitle(options[2]);
        // Set Title, Header and Instruction text
        TextView headertxt = (TextView) findViewById(R.id.headerText);
        headertxt.setText(options[3]);

        TextView instructiontxt = (TextView) findViewById(R.id.instructionsText);
        instructiontxt.setText(options[4]);

        // Set Name
        EditText name = (EditText) findViewById(R.id.name);
        // Each field follows the same rule. An empty entry leaves the field as the layout defines
        // it, and the literal "null" hides the field. Any other entry is an attribute name on the
        // tax return. Indexes 5 and 8 to 13 must exist, so options needs at least 14 entries.
        if (!options[5].equals("")) {
            if (options[5].equals("null")) {
                name.setVisibility(View.GONE);
            } else {
                try {
                    // For RI returns, a name slot bound to the rental address preview is hidden
                    // rather than filled. Calling "RI".equals on the constant keeps a null state
                    // identifier from throwing.
                    if ("RI".equals(this.getIRTaxReturn(appContext).getStateinfo().getStateIdentifier())
                            && options[5].equals("stateInfo" + "." + "rentalAddressPreview")) {
                        name.setVisibility(View.GONE);
                    } else {
                        Object o = this.getIRTaxReturn(appContext).getAttributeByName(options[5]);
                        if (o != null) {
                            // The attribute must be a String or null. The cast throws
                            // ClassCastException, which is not caught here.
                            name.setText((String) o);
                        }
                    }
                }catch (NoSuchFieldException e) {
                    Log.e("InstantReturn", "Error getting Name from XML");
                } catch (IllegalAccessException e) {
                    Log.e("InstantReturn", "Error getting Name from XML");
                }
            }
        }

        // Set Street
        if (!options[8].equals("")) {
            if (options[8].equals("null")) {
                findViewById(R.id.street1).setVisibility(View.GONE);
            } else {
                try {
                    Object o = this.getIRTaxReturn(appContext).getAttributeByName(options[8]);
                    // The input type is switched to plain text only when a stored value was found.
                    if (o != null) {
                        ((EditText) findViewById(R.id.street1)).setText((String) o);
                        ((EditText) findViewById(R.id.street1)).setInputType(InputType.TYPE_CLASS_TEXT);
                    }
                }catch (NoSuchFieldException e) {
                    Log.e("InstantReturn", "Error getting Street from XML");
                } catch (IllegalAccessException e) {
                    Log.e("InstantReturn", "Error getting Street from XML");
                }
            }
        }

        // Set City
        if (!options[9].equals("")) {
            if (options[9].equals("null")) {
                findViewById(R.id.city).setVisibility(View.GONE);
            } else {
                try {
                    Object o = this.getIRTaxReturn(appContext).getAttributeByName(options[9]);
                    if (o != null) {
                        ((EditText) findViewById(R.id.city)).setText((String) o);
                    }
                } catch (NoSuchFieldException e) {
                    Log.e("InstantReturn", "Error getting City from XML");
                } catch (IllegalAccessException e) {
                    Log.e("InstantReturn", "Error getting City from XML");
                }
            }
        }

        // Set State
        if (!options[10].equals("")) {
            if (options[10].equals("null")) {
                findViewById(R.id.state).setVisibility(View.GONE);
            } else {
                try {
                    Object o = this.getIRTaxReturn(appContext).getAttributeByName(options[10]);
                    if (o != null) {
                        ((EditText) findViewById(R.id.state)).setText((String) o);
                    }
                }catch (NoSuchFieldException e) {
                    Log.e("InstantReturn", "Error getting State from XML");
                } catch (IllegalAccessException e) {
                    Log.e("InstantReturn", "Error getting State from XML");
                }
            }
        }

        // Set Zip Code
        if (!options[11].equals("")) {
            if (options[11].equals("null")) {
                findViewById(R.id.zipcode).setVisibility(View.GONE);
            } else {
                try {
                    Object o = this.getIRTaxReturn(appContext).getAttributeByName(options[11]);
                    // The numeric key listener is attached even when the stored zip is null, but
                    // not when the attribute lookup throws.
                    if (o != null) {
                        ((EditText) findViewById(R.id.zipcode)).setText((String) o);
                    }
                    ((EditText) findViewById(R.id.zipcode)).setKeyListener(new IRNumberKeyListener(false));
                }catch (NoSuchFieldException e) {
                    Log.e("InstantReturn", "Error getting ZIP from XML");
                } catch (IllegalAccessException e) {
                    Log.e("InstantReturn", "Error getting ZIP from XML");
                }
            }
        }

        // Set Appartment Number
        if (!options[12].equals("")) {
            if (options[12].equals("null")) {
                findViewById(R.id.aptnum).setVisibility(View.GONE);
            } else {
                try {
                    Object o = this.getIRTaxReturn(appContext).getAttributeByName(options[12]);
                    if (o != null) {
                        ((EditText) findViewById(R.id.aptnum)).setText((String) o);
                        ((EditText) findViewById(R.id.aptnum)).setInputType(InputType.TYPE_CLASS_TEXT);
                    }
                }catch (NoSuchFieldException e) {
                    Log.e("InstantReturn", "Error getting Appartment Number from XML");
                } catch (IllegalAccessException e) {
                    Log.e("InstantReturn", "Error getting Appartment Number from XML");
                }
            }
        }

        // Set Phone Number
        if (!options[13].equals("")) {
            if (options[13].equals("null")) {
                findViewById(R.id.phone).setVisibility(View.GONE);
            } else {
                try {
                    Object o = this.getIRTaxReturn(appContext).getAttributeByName(options[13]);
                    if (o != null) {
                        ((EditText) findViewById(R.id.phone)).setText((String) o);
                    }
                }catch (NoSuchFieldException e) {
                    Log.e("InstantReturn", "Error getting Phone from XML");
                } catch (IllegalAccessException e) {
                    Log.e("InstantReturn", "Error getting Phone from XML");
                }
            }
        }
        setLandLordNavigation();
        setWidthLayoutForDialog();
    }




    private void displayNameAddr(InstantReturn appContext) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.name_address_input_view);
        DialogHeader dialogHeader = (DialogHeader) findViewById(R.id.dialogHeader);
        // Set the dialog title
        dialogHeader.setTitle(options[2]);

        //Set Header text and Instruction text
        TextView header = (TextView) findViewById(R.id.headerText);
        header.setText(options[3]);

        TextView instruction = (TextView) findViewById(R.id.instructionsText);
        instruction.setText(options[4]);

        // Set Name
        EditText name = (EditText) findViewById(R.id.name);
        // In this layout index 7 is the name hint, not a list resource.
        name.setHint(options[7]);
        if (!options[5].equals("")) {
			try
			{
				Object o = this.getIRTaxReturn(appContext).getAttributeByName(options[5]);
				// Unlike the landlord form, there is no null check here. A null attribute clears
				// the field, and "null" is not treated as a hide marker.
				name.setText((String) o);
			}
			catch(NoSuchFieldException e)
			{
				Log.e("InstantReturn", "Error getting Name from XML");
			}
            catch(IllegalAccessException e)
            {
            	Log.e("InstantReturn", "Error getting Name from XML");
            }
        }

        // Set Street
        if (!options[8].equals("")) {
            try
            {
            	Object o = this.getIRTaxReturn(appContext).getAttributeByName(options[8]);
                EditText st1 = (EditText) findViewById(R.id.street1);
                st1.setText((String) o);
            }
            catch(NoSuchFieldException e)
            {
                Log.e("InstantReturn", "Error getting Street from XML");
            }
            catch(IllegalAccessException e)
            {
            	Log.e("InstantReturn", "Error getting Street from XML");
            }
        }

        // Set City
        if (!options[9].equals("")) {
            try
            {
            	Object o = this.getIRTaxReturn(appContext).getAttributeByName(options[9]);
                EditText city = (EditText) findViewById(R.id.city);
                city.setText((String) o);
            }
            catch(NoSuchFieldException e)
            {
                Log.e("InstantReturn", "Error getting City from XML");
            }
            catch(IllegalAccessException e)
            {
            	Log.e("InstantReturn", "Error getting City from XML");
            }
        }

        // Set State
        if (!options[10].equals("")) {
            try
            {
            	Object o = this.getIRTaxReturn(appContext).getAttributeByName(options[10]);
                EditText state = (EditText) findViewById(R.id.state);
                state.setText((String) o);
            }
            catch(NoSuchFieldException e)
            {
                Log.e("InstantReturn", "Error getting State from XML");
            }
            catch(IllegalAccessException e)
            {
            	Log.e("InstantReturn", "Error getting State from XML");
            }
        }

        // Set Zip Code
        if (!options[11].equals("")) {
            try
            {
            	Object o = this.getIRTaxReturn(appContext).getAttributeByName(options[11]);
                EditText zipcode = (EditText) findViewById(R.id.zipcode);
                zipcode.setText((String) o);
                // Set after the text so the stored zip is not filtered by the numeric listener.
                zipcode.setKeyListener(new IRNumberKeyListener(false));
            }
            catch(NoSuchFieldException e)
            {
                Log.e("InstantReturn", "Error getting ZIP from XML");
            }
            catch(IllegalAccessException e)
            {
            	Log.e("InstantReturn", "Error getting ZIP from XML");
            }
        }
        setWidthLayoutForDialog();
    }





    private void displayAgreement() {

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.agreement_layout);

        DialogHeader dialogHeader = null;
        TextView textView = null;

        dialogHeader = (DialogHeader) findViewById(R.id.dialogHeader);

        // set the dialog title
        dialogHeader.setTitle(options[2]);

        TextView agreementTextView = (TextView)findViewById(R.id.agreementTextView);
        try {
            // Index 5 names a file under the app's assets folder.
            InputStream is = getAssets().open(options[5]);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));

            StringBuilder sb = new StringBuilder();
            String line = null;
            while((line = reader.readLine()) != null) {
                // A line separator is appended after every line, including the last, so the text
                // always ends with one.
                sb.append(new StringBuilder(String.valueOf(line)).append(System.getProperty("line.separator")).toString());
            }
            is.close();
            agreementTextView.setText(sb.toString());
        } catch (IOException e) {
            Log.e("InstantReturn", "Error getting License Text file");
            // If the asset cannot be read, a fixed placeholder is shown so the dialog still opens.
            agreementTextView.setText("License Text");
        }

        //Set the dialog header text
        textView = (TextView) findViewById(R.id.headerText);
        if(textView != null){
            textView.setText(options[3]);
        }

        Button saveButton = (Button)findViewById(R.id.saveButton);
        // Relabels the shared save button so it reads as accepting the agreement.
        saveButton.setText(R.string.agree);
        setWidthLayoutForDialog();
    }


    private void displayActionList() {

        // The length check lets short option arrays skip index 11 without an
        // ArrayIndexOutOfBoundsException. Only "NonModal" gets the full-screen list layout.
        if (options.length > 11 && options[11].equals("NonModal")) {
            // The theme is set before setContentView so the inflated views pick it up.
            setTheme(R.style.InstantReturn);
            try {
                setContentView(R.layout.action_list_layout);
            } catch (Throwable e1) {
                Log.v("InstantReturn", e1.getMessage());
                IRGeneralUtil.doExit(this);
                return;
            }
            setTitle(options[2]);
            TextView textView = (TextView) findViewById(R.id.list_title);
            String titleText = options[2];
            titleText = titleText.toUpperCase();
            StringBuffer newTitleText = new StringBuffer();
            // Spaces out the upper-cased title, so "Home" becomes "H O M E " with a trailing
            // space.
            for (int iCount = 0; iCount < titleText.length(); iCount++) {
                newTitleText.append(titleText.charAt(iCount));
                newTitleText.append(" ");
            }
            textView.setText(newTitleText);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.listview_layout);
            DialogHeader dialogHeader = (DialogHeader) findViewById(R.id.dialogHeader);
            dialogHeader.setTitle(options[2]);
            DialogFooter dialogFooter = (DialogFooter) findViewById(R.id.dialogFooter);
            // The list dialog keeps only one footer button, relabelled Back.
            dialogFooter.removeCancelButton();
            Button button = (Button) findViewById(R.id.saveButton);
            button.setText(R.string.back);
        }
        resetListAdapter();

        if (listView != null) {
            listView.setDividerHeight(0);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent i = new Intent(MyInfoDataInputActivity.this, MyInfoDataInputActivity.class);
                    ActionListViewItemVO itemVO = (ActionListViewItemVO) listView.getAdapter().getItem(position);
                    if (itemVO != null) {
                        // Opens another instance of this activity for the chosen item. The dirty
                        // flag is passed on only when it is set on this one.
                        i.putExtra("FIELDNAME", itemVO.getActionArrayName());
                        if (getIntent().getBooleanExtra("dirtyFlag", false)) {
                            i.putExtra("dirtyFlag", true);
                        }
                        startActivityForResult(i, 100);
                    }
                }
            });
        }
    }

    private void resetListAdapter() {
        List<ActionListViewItemVO> items = new ArrayList<ActionListViewItemVO>();
        listView = (ListView) findViewById(R.id.ItemsListView);
        // Index 7 names the array of list entries and index 9 the parallel array of action names.
        // Both are string-array resources in the activity package.
        int listResourceID = this.getResources().getIdentifier(options[7], "array", ViewConstant.ACTIVITY_PACKAGE);
        int listActionID = this.getResources().getIdentifier(options[9], "array", ViewConstant.ACTIVITY_PACKAGE);
        // If the entry array is not found, the adapter gets an empty list.
        if (listResourceID != 0) {
            String[] listData = this.getResources().getStringArray(listResourceID);
            // Read by the same index as listData, so it must have at least as many entries and
            // must resolve whenever index 7 does.
            String[] listActionData = this.getResources().getStringArray(listActionID);
            List<String[]> listYesFields = new ArrayList<String[]>();
            List<String[]> listsingleChoiceFields = new ArrayList<String[]>();
            // Cleared before the items are built so the dirty check below reflects only this
            // rebuild.
            hasValue = false;
            for (int iCount = 0; iCount < listData.length; iCount++) {
                ActionListViewItemVO item = populateItem(listData[iCount], listActionData[iCount], items);
                if (item != null) {
                    items.add(item);
                    int itemActionElementOptionsResourceID = this.getResources().getIdentifier(listActionData[iCount], "array", ViewConstant.ACTIVITY_PACKAGE);
                    if (itemActionElementOptionsResourceID != 0) {
                        String[] itemActionElementOptions = this.getResources().getStringArray(itemActionElementOptionsResourceID);
                        // Index 6 of an item's action options is its action type. Yes/no and
                        // single-choice items get extra entries, which are deferred until every
                        // base item is in place.
                        if (itemActionElementOptions[6].equals("YesNoAdditionalActions1")) {
                            listYesFields.add(itemActionElementOptions);
                        } else if (itemActionElementOptions[6].equals("SingleChoiceAction")) {
                            listsingleChoiceFields.add(itemActionElementOptions);
                        }
                    }
                }
            }

            // Yes/no extras go first, then single-choice extras, each group in the order of the
            // base list.
            for (String[] itemActionElementOptions : listYesFields) {
                appendListItems(itemActionElementOptions, items);
            }

            for (String[] singleChoiceOptions : listsingleChoiceFields) {
                appendSingleChoiceListItems(singleChoiceOptions, items);
            }

            // Items are marked dirty only when the caller passed dirtyFlag, a value was found, and
            // this list is "conditional".
            if (getIntent().getBooleanExtra("dirtyFlag", false) && hasValue && options[1].equals("conditional")) {
                setItemsDirtyFlag(items);
            }

        }
        ActionListAdapter adapter = new ActionListAdapter(this, R.layout.form_title_with_preview, R.layout.list_header_resource, R.layout.list_help_text, items);
        listView.setAdapter(adapter);
    }

    /**
     * Adds the follow-up item for the first selected choice of a single-choice field.
     * itemOptions[5] names an array of Boolean attribute names. itemOptions[9] names a parallel
     * array of action names.
     */
    private void appendSingleChoiceListItems(String[] itemOptions, List<ActionListViewItemVO> items) {
        InstantReturn instantReturn = (InstantReturn) getApplicationContext();

        try {

            int choiceVarID = this.getResources().getIdentifier(itemOptions[5], "array", ViewConstant.ACTIVITY_PACKAGE);
            if (choiceVarID != 0) {

                String[] choiceVars = this.getResources().getStringArray(choiceVarID);

                // Index of the first choice whose flag is set, -1 if none
                int choiceVal = -1;
                for (int iCount = 0; iCount < choiceVars.length; iCount++) {
                    // Empty names are placeholders that keep the indexes aligned with the action
                    // array.
                    if (!(choiceVars[iCount].equals(""))) {
                        Object val = this.getIRTaxReturn(instantReturn).getAttributeByName(choiceVars[iCount]);
                        // A null attribute counts as unselected. A non-Boolean attribute throws
                        // ClassCastException, which is not caught here.
                        Boolean bb = (Boolean) val;
                        if (bb != null) {
                            if (bb.booleanValue()) {
                                choiceVal = iCount;
                                break;
                            }
                        }
                    }
                }
                // Nothing is added when no flag is true. For example, with flags {false, "", true}
                // choiceVal is 2 and the third action is used.
                if (choiceVal >= 0) {
                    int choiceActionsID = this.getResources().getIdentifier(itemOptions[9], "array", ViewConstant.ACTIVITY_PACKAGE);
                    if (choiceActionsID != 0) {
                        String[] choiceActionStrings = this.getResources().getStringArray(choiceActionsID);
                        // A short or empty action entry means the chosen option has no follow-up
                        // item.
                        if (choiceActionStrings.length > choiceVal) {
                            if (!choiceActionStrings[choiceVal].equals("")) {
                                populateActionItem(choiceActionStrings[choiceVal], items);
                            }
                        }
                    }
                }
            }
        } catch (NoSuchFieldException e) {
            // On a lookup failure the field is logged and skipped, and the list is built without
            // its follow-up item.
            Log.e("InstantReturn", "No such Field: " + e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e("InstantReturn", "Illegal Access: " + e.getMessage());
        }
    }
}
