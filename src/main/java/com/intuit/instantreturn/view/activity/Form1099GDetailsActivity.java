/*
 * Edits one 1099-G entry as a scrollable list of fields that are described by indexed string-array
 * resources. onCreate restores any retained form copy, then getFormData picks a new or cloned form
 * and the field set for single or married filers, and prepareListView builds the rows. Tapping a
 * row sends that field to Form10991098DataInputActivity, and onActivityResult writes the returned
 * value back into the working copy and refreshes that row. Save counts missing mandatory fields
 * while rebuilding the list. The working copy is written into the global tax return only when that
 * count is zero.
 */
package com.intuit.instantreturn.view.activity;

import android.app.Activity;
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
import com.intuit.instantreturn.vo.IRTaxForm1099G;

import java.util.ArrayList;
import java.util.List;

public class Form1099GDetailsActivity extends ListActivity {
    public static final String EXTRA_FORM_1099G_NUMBER = "EXTRA_FORM_1099G_NUMBER";
    private static final int INPUT_DATA = 100;

    private ListView mList;

    private ListWithPreviewAdapter mTaxAdapter;

    private List<BasicListViewItemVO> mItems;

    /**
     * -1 means a new form is being added; any other value is the index of the existing form being
     * edited in the tax return's 1099-G list.
     */
    private int mFormNumber = -1;

    private IRTaxForm1099G mForm1099GData;

    /**
     * Becomes true after a save finds errors, so rows rebuilt later, including after a
     * configuration change, keep marking missing mandatory fields.
     */
    private boolean validated = false;

    private String mFieldPrefixStr;
    /**
     * Holds a string resource id, not the count itself; resetAdapter reads that string and parses
     * it into the number of rows.
     */
    private int mFieldTotal;

    /**
     * Counts invalid mandatory fields while constructValueObject runs with validation on;
     * validateForm1099G zeroes it before each rebuild.
     */
    private int errors;

    /**
     * Carries the unsaved working copy and the validation flag across a configuration change, so
     * edits made before the restart are kept.
     */
    private class ConfigData {
        private IRTaxForm1099G mForm1099GData;
        private boolean validated;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // This must run before getFormData, because getFormData builds or clones a form only when
        // none was restored.
        restoreDataOnConfigChange();
        // When getFormData fails, it has already cancelled and finished the activity, so no layout
        // is set up.
        if (getFormData())  {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            try {
                setContentView(R.layout.form_1099_1098);
            } catch (Throwable th) {
                Log.v("InstantReturn", th.getMessage());
                // If the layout cannot be inflated, the whole app exits instead of showing a
                // broken screen.
                IRGeneralUtil.doExit(this);
                return;
            }

            if (mFormNumber == -1){
                ((TextView)findViewById(R.id.titleText)).setText(R.string.title1099GAdd);
            } else {
                ((TextView)findViewById(R.id.titleText)).setText(R.string.title1099GEdit);
            }

            ((TextView)findViewById(R.id.headerText)).setText(R.string.form1099gdetailsheader);
            prepareListView(validated);
        }
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        ConfigData cd = new ConfigData();
        cd.mForm1099GData = mForm1099GData;
        cd.validated = validated;
        return cd;
    }

    private void restoreDataOnConfigChange(){
        final ConfigData cd = (ConfigData) getLastNonConfigurationInstance();
        if (cd != null){
            mForm1099GData = cd.mForm1099GData;
            validated = cd.validated;
        }
    }

    private boolean getFormData() {
        boolean ret = false;

        Intent intentFrom = getIntent();
        Bundle extras = intentFrom.getExtras();
        // getExtras() is dereferenced directly, so the starting intent must carry extras even in
        // the add case.
        mFormNumber = extras.getInt(EXTRA_FORM_1099G_NUMBER, -1);

        try {
            InstantReturn globalState = (InstantReturn)getApplicationContext();

            if (mForm1099GData == null){
                if (mFormNumber == -1){
                    mForm1099GData = new IRTaxForm1099G();
                }
                else {
                    // Editing works on a clone, so a cancel leaves the stored form untouched until
                    // validateForm1099G writes it back with set().
                    mForm1099GData = (IRTaxForm1099G) globalState.getTaxReturn().getForm1099Gs().get(mFormNumber).clone();
                }
            }

            // Single filers get their own field set and an owner of "PRIMARY". Married filers use
            // the married field set, and the owner is left to the field entries.
            if (globalState.getScenarioVO().isSingle()){
                mFieldPrefixStr = "form1099g_field_";
                mFieldTotal = R.string.form1099g_fields_total;
                mForm1099GData.setAttributeByName ("ownerID", "PRIMARY" );
            } else {
                mFieldPrefixStr ="form1099g_field_married_";
                mFieldTotal = R.string.form1099g_fields_married_total;
            }

            ret = true;

        } catch (Exception e) {
            Log.e("InstantReturn", "Unable to fetch the specified 1099G" + e.getMessage());

            setResult(Activity.RESULT_CANCELED, getIntent());
            finish();
        }

        return ret;
    }

    private void prepareListView(boolean validation) {
        mList = (ListView) findViewById(android.R.id.list);
        mList.setDividerHeight(0);
        resetAdapter(validation);

        mList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Form1099GDetailsActivity.this.sendField(position);
            }
        });

        findViewById(R.id.saveButton).setOnClickListener(new View.OnClickListener() {
        @Override
            public void onClick(View view) {
                validateForm1099G();
            }
        });

        findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
        @Override
            public void onClick(View view) {
                Form1099GDetailsActivity.this.setResult(Activity.RESULT_CANCELED, getIntent());
                Form1099GDetailsActivity.this.finish();
            }
        });
    }

    private void resetAdapter(boolean validation){
        String numEntries = getResources().getString(mFieldTotal);
        // The resource string must hold a plain integer, or parseInt throws.
        mItems = prepareAdapterItems(Integer.parseInt(numEntries), validation);
        // A new adapter is built on each call, so every row's preview and error flag is recomputed
        // from the current form data.
        mTaxAdapter = new ListWithPreviewAdapter(this, R.layout.form_title_with_preview, R.layout.tax_form_details_list_header, mItems);
        mList.setAdapter(mTaxAdapter);
    }

    private List<BasicListViewItemVO> prepareAdapterItems(int numEntries, boolean validation) {
        List<BasicListViewItemVO> items = new ArrayList<BasicListViewItemVO>();

        // Resource names are 1-based, so with a total of 3 the arrays read are prefix+"1" through
        // prefix+"3", and list position 0 holds field 1.
        for(int index = 0; index < numEntries; index++) {
            items.add(constructValueObject(index+1, validation));
        }

        return items;
    }

    /**
     * Reads indexed string from globalized resources and
     * populates a value object.
     *
     * @return - newly constructed Basic List VO
     */
    private BasicListViewItemVO constructValueObject(int i, boolean validation) {
        BasicListViewItemVO item = new BasicListViewItemVO();
        // Each field array is read by index: 0 is the label, 1 is the mandatory flag, 5 is the
        // attribute name on the form, 6 is the row type, 8 is the display format code, and 9 and
        // 10 name the choice arrays.
        String[] field = getResources().getStringArray(this.getResources().getIdentifier(mFieldPrefixStr + i, "array", this.getPackageName()));

        item.setFieldName(field[0]);

        if (field[6].toString().equals("Header")){
            item.setHeader(true);
        }

        // Only validation passes touch the shared error counter, so the refresh after data input,
        // which passes false, never adds to it.
        if (validation && isOptionSetInvalid(field)) {
            errors++;
            item.setDirtyField(true);
        }

        try {
            // An empty attribute name marks a row with no data, for example a header, so it gets
            // no preview.
            if (!field[5].equals("")){
                Object obj = mForm1099GData.getAttributeByName(field[5]);
                String data = obj == null ? "" : obj.toString();

                if (data.length() > 0) {
                    //Check if we should display the value as currency or we should just leave it as it is
                    String formatRecord =field[8];
                    // A format code of 12 or 24 shows the value with a leading "$"; any other
                    // code, or none, leaves it as stored.
                    if (formatRecord != null && formatRecord.length() > 0 && (Integer.parseInt(formatRecord) == 12 || Integer.parseInt(formatRecord) == 24)) {
                        data = "$"+ IRGeneralUtil.formatPreviewCurrency(data);
                    }

                    if (field[6].equals("SingleChoice")) {
                        data = getSingleChoicePreview(field, data);
                    }
                }

                item.setFieldPreview(data);
            }
        } catch (NoSuchFieldException e) {
            Log.e("InstantReturn", "No such field: " +e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e("InstantReturn", "Illegal Access: " +e.getMessage());
        }

        return item;
    }

    private String getSingleChoicePreview(String[] field, String data){
        int choiceIndex = 0;
        String ret = "";
        try{
            int strPreArrayId ;
            String strPreArray[];
            // The stored value is looked up in the array named by field[10], and the entry at the
            // same index in the array named by field[9] is shown. For example, a value matching
            // entry 2 of the first array shows entry 2 of the second.
            strPreArrayId = this.getResources().getIdentifier(field[10], "array", this.getPackageName());
            strPreArray = getResources().getStringArray(strPreArrayId);
            for (choiceIndex = 0; choiceIndex < strPreArray.length; choiceIndex++) {
                if (data.equals(strPreArray[choiceIndex])) {
                    break;
                }
            }
            // If the loop ran to the end, the value matched no choice, and the preview stays
            // empty.
            if (choiceIndex < strPreArray.length) {
                strPreArrayId = this.getResources().getIdentifier(field[9], "array", this.getPackageName());
                strPreArray = getResources().getStringArray(strPreArrayId);
                ret = strPreArray[choiceIndex];
            }

        } catch (Resources.NotFoundException e) {
            Log.e("InstantReturn", "NotFoundException " +e.getMessage());
        }

        return ret;
    }

    private boolean isOptionSetInvalid(String[] field){

        boolean invalid = false;

        // Any value other than "false" makes the field mandatory. It starts out invalid, so a
        // failed attribute lookup still counts as an error.
        if (!field[1].equals("false")){     //If mandatory
            invalid = true;
            try {
                invalid = mForm1099GData.getAttributeByName(field[5]) == null;
            } catch (NoSuchFieldException e) {
                Log.e("InstantReturn", "getAttributeByName NoSuchFieldException " +e.getMessage());
            } catch (IllegalAccessException e) {
                Log.e("InstantReturn", "getAttributeByName IllegalAccessException " +e.getMessage());
            }
        }

        return invalid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, and a cancelled input leaves the form and its row
        // unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK: {
                if (mTaxAdapter != null) {
                    // POSITION comes back 1-based, as sendField sent it, hence position-1 for the
                    // adapter and the plain position for the resource lookup.
                    int position = data.getIntExtra("POSITION",-1);
                    storeField(data, position);
                    // Only the changed row is rebuilt, with validation off, and its error mark is
                    // cleared once a value is entered.
                    mTaxAdapter.getItem(position-1).setFieldPreview(constructValueObject(position,false).getFieldPreview());
                    mTaxAdapter.getItem(position-1).setDirtyField(false);
                    mTaxAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    private void sendField(int position) {
        // The list position is 0-based, so 1 is added to find the field's resource array and to
        // build the POSITION extra.
        String[] field = getResources().getStringArray(this.getResources().getIdentifier(mFieldPrefixStr + (position + 1), "array", this.getPackageName()));
        try {
            Intent i = new Intent(this, Form10991098DataInputActivity.class);
            i.putExtra("POSITION", (position+1));
            i.putExtra("FIELD_PREFIX", mFieldPrefixStr);
            // The current value is cast to String, so every attribute reached through this list
            // must hold a String or null.
            i.putExtra("paramW2Data", (String)mForm1099GData.getAttributeByName(field[5]));

            startActivityForResult(i,INPUT_DATA);
        } catch (NoSuchFieldException e) {
            Log.e("InstantReturn", "No field on W2(Check your XML declaration): " +e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e("InstantReturn", "Illegal access on W2: " +e.getMessage());
        }

    }

    private void storeField(Intent intent, int position){
        String[] field = getResources().getStringArray(this.getResources().getIdentifier(mFieldPrefixStr + (position), "array", this.getPackageName()));

        try {
            // An input screen that returns no "returnW2Data" extra stores null, which
            // isOptionSetInvalid then counts as missing.
            this.mForm1099GData.setAttributeByName(field[5], intent.getStringExtra("returnW2Data"));
        } catch (NoSuchFieldException e) {
            Log.e("InstantReturn", "No field on W2(Check your XML declaration): " +e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e("InstantReturn", "Illegal access on W2: " +e.getMessage());
        }
    }

    private void validateForm1099G(){
        this.errors = 0;
        // Rebuilding with validation on both counts the errors and marks the invalid rows in the
        // list the user sees.
        resetAdapter(true);

        if (errors != 0) {

            // One error gets the singular message, and for example 3 errors give "You have 3
            // errors on your form".
            String errorStr = this.errors == 1 ? "You have an error on your form" : "You have " + this.errors + " errors on your form";

            this.validated = true;
            IRToast toast = new IRToast(this, errorStr);
            toast.show();
            IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
        }
        else {
            // A new form is appended to the list; an edited one replaces the original at its
            // index.
            if (mFormNumber == -1) {
                ((InstantReturn)getApplicationContext()).getTaxReturn().getForm1099Gs().add(mForm1099GData);
            }
            else {
                ((InstantReturn)getApplicationContext()).getTaxReturn().getForm1099Gs().set(mFormNumber, mForm1099GData);
            }
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResult(Activity.RESULT_CANCELED, getIntent());
                finish();
                consumed = true;
                break;
            // Search and camera keys are consumed and do nothing, so they cannot start other
            // screens from this one.
            case KeyEvent.KEYCODE_SEARCH:
            case KeyEvent.KEYCODE_CAMERA:
                consumed = true;
                break;
            default:
                consumed = super.onKeyDown(keyCode, event);
        }

        return consumed;
    }
}
