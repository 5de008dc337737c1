/*
 * Shows a list screen for adding or editing one 1098-E form, with one row per field. Each row is
 * described by a string-array resource named by a prefix plus a 1-based index. getFormData picks
 * the form object and the prefix: a new form, or a clone of an entry in the application's tax
 * return, with the prefix chosen by scenario. resetAdapter then builds every row with a preview of
 * its current value. Tapping a row opens Form10991098DataInputActivity for that field, and its
 * result is written back into the form object and that row's preview. Save revalidates all rows
 * and stores the form only when no required field is empty; cancel and Back finish with
 * RESULT_CANCELED.
 */
package com.intuit.instantreturn.view.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.view.adapter.ListWithPreviewAdapter;
import com.intuit.instantreturn.view.vo.BasicListViewItemVO;
import com.intuit.instantreturn.view.widget.IRToast;
import com.intuit.instantreturn.vo.IRTaxForm1098E;

import java.util.ArrayList;
import java.util.List;

public class Form1098EDetailsActivity extends ListActivity {

    /* Details passed to the activity */
    public static final String EXTRA_FORM_1098E_NUMBER = "EXTRA_FORM_1098E_NUMBER";
    /**
     * Request code for the per-field input activity; onActivityResult does not read it and acts on
     * any RESULT_OK result.
     */
    private static final int INPUT_DATA = 100;

    /* Instance variables */
    private int mFormNumber = -1;

    /**
     * Resource-name prefix for the field arrays; the row at 1-based index n reads the string array
     * named prefix + n, so the third row in the single scenario reads "form1098e_field_3".
     */
    private String mFieldPrefixStr;
    /**
     * Resource id of a string that holds the row count, not the count itself; resetAdapter parses
     * that string with Integer.parseInt.
     */
    private int mFieldTotal;
    /**
     * Working copy being edited; it is put into the tax return's form list only by
     * validateForm1098E.
     */
    private IRTaxForm1098E mForm1098EData;
    private ListWithPreviewAdapter mTaxAdapter;
    private List<BasicListViewItemVO> mItems;
    /**
     * Count of empty required fields, incremented by constructValueObject only during a validating
     * rebuild; validateForm1098E zeroes it before each rebuild.
     */
    private int errors;
    private ListView mList;
    /**
     * Set after a failed save so later rebuilds keep marking empty required fields; it is carried
     * across configuration changes through ConfigData.
     */
    private boolean validated = false;

    /*
    * This inner class is used to store data in case of a device configuration change.
    */
    private class ConfigData {
        /**
         * Holds the in-progress form and the validated flag so unsaved edits and error marks
         * survive a rotation.
         */
        private IRTaxForm1098E mForm1098EData;
        private boolean validated;
    }

    /**
     * Activity's initialization.
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        errors = 0;

        // Must run before getFormData, which creates or clones a form only while mForm1098EData is
        // still null, so the retained edits are not replaced.
        restoreDataOnConfigChange();

        // getFormData finishes the activity itself and returns false on failure, in which case no
        // layout is set up.
        if (getFormData()){
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            try {
                // If inflating the layout throws, the message is logged and the application exits
                // through IRGeneralUtil.doExit instead of showing a partial screen.
                setContentView(R.layout.form_1099_1098);
            } catch(Throwable t) {
                Log.v("InstantReturn", t.getMessage());
                IRGeneralUtil.doExit(this);
                return;
            }

            // -1 means no form index was passed, so the screen adds a new form; any other value
            // edits the form at that index.
            if (mFormNumber == -1)
                ((TextView)findViewById(R.id.titleText)).setText(R.string.title1098EAdd);
            else
                ((TextView)findViewById(R.id.titleText)).setText(R.string.title1098EEdit);

            ((TextView)findViewById(R.id.headerText)).setText(R.string.form1098edetailsheader);

            // Passing the restored validated flag re-marks empty required fields after a rotation.
            prepareListView(validated);
        }
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // The recreated activity receives this object from getLastNonConfigurationInstance in
        // restoreDataOnConfigChange.
        ConfigData retainData = new ConfigData();
        retainData.mForm1098EData = mForm1098EData;
        retainData.validated = validated;
        return retainData;
    }

    private void restoreDataOnConfigChange() {
        final ConfigData retainData = (ConfigData) getLastNonConfigurationInstance();
        if (retainData != null) {
            mForm1098EData = retainData.mForm1098EData;
            validated = retainData.validated;
        }
    }

    /**
     * Get the form data, the fields and the labels depending on the type of scenario
     * @return true if the initialization was correct, otherwise false.
     */
    @SuppressWarnings("unchecked")
    private boolean getFormData() {
        boolean result = true;
        // A missing extra defaults to -1, the add case.
        mFormNumber = getIntent().getExtras().getInt(EXTRA_FORM_1098E_NUMBER, -1);

        try {
            InstantReturn ir = (InstantReturn) getApplicationContext();

            if (mForm1098EData == null) {
                if (mFormNumber == -1) {
                    mForm1098EData = new IRTaxForm1098E();
                } else {
                    // An existing form is edited through the object returned by clone(), and the
                    // list entry is replaced only when save calls set().
                    mForm1098EData = (IRTaxForm1098E) ir.getTaxReturn().getForm1098Es().get(mFormNumber).clone();
                }
            }

            // The single scenario uses the plain field set and fixes the owner to "PRIMARY" each
            // time this runs; otherwise the married field set is used, with its own row count.
            if (ir.getScenarioVO().isSingle()) {
                mFieldPrefixStr = "form1098e_field_";
                mFieldTotal = R.string.form1098e_fields_total;
                mForm1098EData.setAttributeByName("ownerID", "PRIMARY");
            } else {
                mFieldPrefixStr = "form1098e_field_married_";
                mFieldTotal = R.string.form1098e_fields_married_total;
            }


        } catch(Exception ce) {
            // Any failure above, such as an index outside the form list, cancels the screen.
            setResult(RESULT_CANCELED, getIntent());
            finish();
            result = false;
        }
        return result;
    }

    private void prepareListView(boolean validated){
        mList = (ListView)findViewById(android.R.id.list);
        mList.setDividerHeight(0);

        resetAdapter( validated );

        mList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The click position is 0-based; sendField converts it to the 1-based resource
                // index.
                sendField(position);
            }
        });

        findViewById(R.id.saveButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                validateForm1098E();
            }
        });

        findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                setResult(RESULT_CANCELED, getIntent());
                finish();
            }
        });

    }

    private void resetAdapter(boolean withValidations){
        //Prepare Items
        mItems = prepareAdapterItems(Integer.parseInt(getResources().getString(mFieldTotal)), withValidations);

        //Prepare Adapter
        mTaxAdapter = new ListWithPreviewAdapter(this, R.layout.form_title_with_preview, R.layout.tax_form_details_list_header, mItems);
        mList.setAdapter(mTaxAdapter);
    }

    private List<BasicListViewItemVO> prepareAdapterItems(int total, boolean withValidation) {

        List<BasicListViewItemVO> items = new ArrayList<BasicListViewItemVO>();

        // Rows map to 1-based resource names, so a total of 3 yields arrays prefix+1, prefix+2 and
        // prefix+3 in order, and list index = resource index - 1.
        for (int i = 0; i < total; i++)
            items.add(constructValueObject(i + 1, withValidation));

        return items;
    }

    private BasicListViewItemVO constructValueObject(int position, boolean withValidation) {

        BasicListViewItemVO vo = new BasicListViewItemVO();

        //  Label | isRequired | Field Title | Field Description(Q) | Field Explanation | Field Name
        //  | Field Type | Hint  | Input Type

        String[] options = getResources().getStringArray(
                            getResources().getIdentifier(mFieldPrefixStr + (position), "array", getPackageName()));

        // Indices 9 and 10 of the options array, not listed in the layout comment above, name
        // further arrays used by single-choice fields.
        vo.setFieldName(options[0]); // Label

        // Rows whose type entry is "Header" are flagged as headers for the adapter.
        if (options[6].toString().equals("Header"))
            vo.setHeader(true);

        // An empty required field adds to errors and is marked dirty only during a validating
        // rebuild.
        if (withValidation && isOptionSetInvalid(options)) {
            errors++;
            vo.setDirtyField(true);
        }

        try {
            // An empty attribute name at index 5 leaves the row without a preview.
            if (!options[5].equals("")) {
                Object a = mForm1098EData.getAttributeByName(options[5]);
                // A null attribute becomes "", which gives an empty preview whatever the field
                // type.
                String attribute = (a == null ? "" : a.toString());

                //If the attribute is empty, doesn't matter the field type, set preview to ""
                if (attribute.length() > 0 ) {

                    // Index 8 is the input type; types 12 and 24 are the currency types, whose
                    // preview becomes "$" followed by formatPreviewCurrency's output.
                    String inputTypeStr = options[8];

                    //Check if the type is currency
                    if(inputTypeStr != null && inputTypeStr.length() > 0 && (Integer.parseInt(inputTypeStr) == 12 || Integer.parseInt(inputTypeStr) == 24))
                        attribute = "$" + IRGeneralUtil.formatPreviewCurrency(attribute);

                    // For single-choice fields the stored value is replaced by its display label.
                    if (options[6].equals("SingleChoice"))
                        attribute = getSingleChoicePreview(options, attribute);
                }

                vo.setFieldPreview(attribute);
            }
        }    catch (NoSuchFieldException e) {
            // Reflection and parse failures are logged, and the row is still returned, without a
            // preview, rather than aborting the whole list.
            Log.e("InstantReturn", "No such field: " + e.getMessage());
        } catch  (Exception e) {
            Log.e("InstantReturn", "Unknown Exception: " + e.getMessage());
        }

        return vo;
    }

    /* Prepare the an attribute that is single choice.  */
    private String getSingleChoicePreview(String[] options, String input) {

        String previewValue = "";
        try {
            //Validate that option exists
            int arrayIdentifier = getResources().getIdentifier(options[10], "array", getPackageName());

            // The array named at index 10 holds stored values and the array named at index 9 holds
            // the labels shown, matched by position.
            String[] nameArray = getResources().getStringArray(arrayIdentifier);

            int position = 0;
            // Linear search for the stored value: input "B" in values ["A","B"] stops at position
            // 1, so label 1 is shown. With no match, position equals the length and "" is
            // returned.
            while (position < nameArray.length && !input.equals(nameArray[position]))
                position++;
            if (position < nameArray.length) {

                arrayIdentifier = getResources().getIdentifier(options[9], "array", getPackageName());
                String[] valueArray = getResources().getStringArray(arrayIdentifier);

                previewValue = valueArray[position];
            }
        }
        catch (Resources.NotFoundException exception) {
            // A missing resource also yields "".
            Log.e("InstantReturn", "NotFoundException " + exception.getMessage());
        }

        return previewValue;
    }

    private boolean isOptionSetInvalid(String[] options) {
        boolean result = false;
        // Any value at index 1 other than exactly "false" makes the field required.
        if (!options[1].equals("false")) {
            // Starts true, so a required field whose attribute cannot be read by name counts as
            // invalid.
            result = true;
            try {
                result = mForm1098EData.getAttributeByName(options[5]) == null;
            } catch (NoSuchFieldException e) {
                Log.e("InstantReturn", "getAttributeByName NoSuchFieldException " + e.getMessage());
            } catch (IllegalAccessException e) {
                Log.e("InstantReturn", "getAttributeByName IllegalAccessException " + e.getMessage());
            }
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && mTaxAdapter != null) {

            // The position is 1-based, as sent by sendField.
            int position = data.getIntExtra(Form10991098DataInputActivity.POSITION, -1);

            // storeField must run first, because the preview below is rebuilt from the updated
            // form object.
            storeField(data, position);

            // Only this row's preview is rebuilt, without validation so the errors counter is
            // untouched, and its error mark is cleared; getItem takes the 0-based index.
            mTaxAdapter.getItem(position-1).setFieldPreview(constructValueObject(position, false).getFieldPreview());
            mTaxAdapter.getItem(position-1).setDirtyField(false);

            mTaxAdapter.notifyDataSetChanged();
        }
    }

    /* Sends a field to the 1098 Data Input Activity*/
    private void sendField(int position) {

        String[] options = getResources().getStringArray(
                getResources().getIdentifier(mFieldPrefixStr + (position + 1), "array", getPackageName()));

        try{
            Intent i = new Intent(this, Form10991098DataInputActivity.class);

            // The resource index is 1-based; tapping list row 2 sends POSITION 3 and uses array
            // prefix+3.
            i.putExtra(Form10991098DataInputActivity.POSITION, position + 1);
            i.putExtra(Form10991098DataInputActivity.FIELD_PREFIX, mFieldPrefixStr);

            // The current value goes under "paramW2Data", which the input activity reads to
            // prefill its view.
            i.putExtra("paramW2Data", (String) mForm1098EData.getAttributeByName(options[5]));

            startActivityForResult(i, INPUT_DATA);

        }catch (NoSuchFieldException e){
            Log.e("InstantReturn", "No field on W2(Check your XML declaration): " + e.getMessage());
        }catch (IllegalAccessException e){
            Log.e("InstantReturn", "Illegal access on W2: " + e.getMessage());
        }
    }

    /*Stores a field after retrieving back from Input Activity*/
    private void storeField(Intent data, int position) {
        String[] options = getResources().getStringArray(
                getResources().getIdentifier(mFieldPrefixStr + position, "array", getPackageName()));

        try {
            // The edited value comes back under "returnW2Data"; a null extra clears the attribute.
            mForm1098EData.setAttributeByName(options[5], data.getStringExtra("returnW2Data"));
        }catch (NoSuchFieldException e){
            Log.e("InstantReturn", "No field on W2(Check your XML declaration): " + e.getMessage());
        }catch (IllegalAccessException e){
            Log.e("InstantReturn", "Illegal access on W2: " + e.getMessage());
        }
    }

    private void validateForm1098E() {
        errors = 0;
        // The validating rebuild both counts errors and marks every empty required row in the
        // list.
        resetAdapter(true);

        if (errors == 0) {
            // New forms are appended to the list, and edited ones replace the entry at their
            // original index.
            if (mFormNumber == -1) {
                ((InstantReturn) getApplicationContext()).getTaxReturn().getForm1098Es().add(mForm1098EData);
            } else {
                ((InstantReturn) getApplicationContext()).getTaxReturn().getForm1098Es().set(mFormNumber, mForm1098EData);
            }
            setResult(RESULT_OK);
            finish();
        } else {
            // One error gives the singular message; 3 errors gives "You have 3 errors on your
            // form".
            String s = (errors == 1 ? "You have an error on your form" : "You have " + errors + " errors on your form");
            // From now on, rebuilds, including the one after a rotation, keep marking errors.
            validated = true;

            new IRToast(this,s).show();
            IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
        }

    }

    @Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Search and camera keys are consumed and ignored; Back cancels the same way the cancel
        // button does.
        if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_CAMERA) {
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED, getIntent());
            finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
