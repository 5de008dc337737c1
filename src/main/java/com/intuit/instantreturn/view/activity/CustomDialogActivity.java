/*
 * Shows a single-choice list dialog whose title, label, items, preselected row and trailing
 * description all come from the launching Intent's extras. onCreate sets the window flags, reads
 * DIALOG_TYPE and calls displaySingleChoice. That method builds the header and the list;
 * createSingleChoiceItemsWithInstructions turns each string into a positioned item and adds one
 * instruction item at the end. Tapping a row finishes with RESULT_OK and the checked index under
 * RETURN_VALUE, and Cancel finishes with RESULT_CANCELED. The window is sized to the display width
 * minus 18, and it is sized again after configuration changes.
 */
package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.view.adapter.ModalDialogAdapter;
import com.intuit.instantreturn.view.vo.ModalDialogListItemVO;
import com.intuit.instantreturn.view.widget.DialogFooter;
import com.intuit.instantreturn.view.widget.DialogHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * This class is used for different dialogs (not alert dialog) For project "Instant Return" It would
 * be for ListItems etc. with API's tailored specifically for the project
 * 
 */
public class CustomDialogActivity extends Activity {

    /**
     * The launching Intent is kept so displaySingleChoice and the item listener can read its
     * extras. The item listener also sends this same Intent back as the result, so the caller gets
     * its original extras along with RETURN_VALUE.
     */
    private Intent intent;
    private Context context;
    private int dialogType;
    public static final int SINGLE_CHOICE = 0;
    /**
     * These are the extra keys. DIALOG_TYPE and CURRENT_VAL are ints, TITLE, LABEL and DESCRIPTION
     * are strings, LIST_ITEMS is a string array, and RETURN_VALUE is the int written back.
     */
    public static final String DIALOG_TYPE = "DialogType";
    public static final String TITLE = "Title";
    public static final String LABEL = "Label";
    public static final String LIST_ITEMS = "ListItems";
    public static final String CURRENT_VAL = "CurrentVal";
    public static final String RETURN_VALUE = "ReturnValue";
    public static final String DESCRIPTION = "Description";
    /**
     * This flag is set only by setWidthLayoutForDialog, so onConfigurationChanged resizes only a
     * window that was sized once; an unknown dialog type leaves it false.
     */
    private boolean isWidthLayoutAdjusted = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Activity activity = this;
        // Keep the dialog window focusable
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // Dim the content behind the dialog
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context = getApplicationContext();
        intent = getIntent();
        // A missing DIALOG_TYPE extra gives 0, which is SINGLE_CHOICE.
        dialogType = intent.getIntExtra(DIALOG_TYPE, 0);
        try {
            switch (dialogType) {

            case SINGLE_CHOICE:
                // The cast needs the application object to be an InstantReturn; any other
                // application class throws ClassCastException here.
                displaySingleChoice((InstantReturn) context);
                break;
            // For any other type no layout is set and the activity does nothing more.
            default:
                break;
            }

        } catch (NoSuchFieldException e) {
            Log.e("InstantReturn", "CustomDialogActivity : No Such Field : " + e.getMessage());

        } catch (IllegalAccessException e) {
            Log.e("InstantReturn", "IllegalAccess : No Such Field : " + e.getMessage());

        }

    }

    private void displaySingleChoice(InstantReturn context) throws NoSuchFieldException,
            IllegalAccessException {
        // This must run before setContentView, because Android rejects window features requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.listview_layout);
        String title = intent.getStringExtra(TITLE);
        if (title == null) {
            title = "";
        }
        String label = intent.getStringExtra(LABEL);
        if (label == null) {
            label = "";
        }
        String[] listItems = intent.getStringArrayExtra(LIST_ITEMS);
        // A missing array becomes one null entry. The list then shows one empty row before the
        // instruction row, since the length check below passes.
        if (listItems == null) {
            listItems = new String[1];
        }
        // -1 means no row is preselected.
        int currentPos = intent.getIntExtra(CURRENT_VAL, -1);
        ((DialogHeader) findViewById(R.id.dialogHeader)).setTitle(title);
        ((TextView) findViewById(R.id.headerText)).setText(label);
        ListView listView = (ListView) findViewById(R.id.ItemsListView);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Only an empty array passed in by the caller skips the adapter; the click listener and
        // the footer are set up either way.
        if (listItems.length != 0) {
            List<ModalDialogListItemVO> itemsList = createSingleChoiceItemsWithInstructions(listItems);
            ModalDialogAdapter adapter = new ModalDialogAdapter(this,
                    R.layout.list_item_single_choice_custom, R.layout.instructions_text, itemsList);
            listView.setItemsCanFocus(false);
            listView.setAdapter(adapter);
            // The ListView and the adapter each get the checked position, so the row looks
            // selected, and setSelection(0) scrolls to the top.
            if (currentPos != -1) {
                listView.setItemChecked(currentPos, true);
                listView.setSelection(0);
                adapter.setCheckedPosition(currentPos);
            }

        }
        listView.setOnItemClickListener(new OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListView lv = (ListView) findViewById(R.id.ItemsListView);
                int pos = lv.getCheckedItemPosition();
                // When no row is checked, RETURN_VALUE is left off, but the result is still
                // RESULT_OK.
                if (pos != -1) {
                    intent.putExtra(RETURN_VALUE, pos);
                }
                setResult(RESULT_OK, intent);
                finish();
            }

        });

        DialogFooter footer = (DialogFooter) findViewById(R.id.dialogFooter);
        // Only the Cancel button stays; choosing happens by tapping a row.
        footer.removeSaveButton();
        findViewById(R.id.cancelButton).setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }

        });

        setWidthLayoutForDialog();

    }

    protected void setAttributesForSingleChoice(InstantReturn context, int pos) {
    }

    /**
     * Each entry gets a type from its position: ["A","B","C"] gives FIRST, MIDDLE, LAST. A single
     * entry gets FIRST only, because i == 0 is tested first.
     */
    private List<ModalDialogListItemVO> createSingleChoiceItemsWithInstructions(String[] arg) {
        List<ModalDialogListItemVO> itemsList = new ArrayList<ModalDialogListItemVO>();
        for (int i = 0; i < arg.length; i++) {
            ModalDialogListItemVO item = new ModalDialogListItemVO();
            item.setFieldText(arg[i]);
            if (i == 0) {
                item.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_FIRST);
            } else if (i == (arg.length - 1)) {
                item.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_LAST);
            } else {
                item.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_MIDDLE);
            }
            itemsList.add(item);
        }
        // The instruction item is always added last, with empty text if DESCRIPTION is missing, so
        // the list has one more entry than the input array.
        ModalDialogListItemVO item = new ModalDialogListItemVO();
        String instarr = intent.getStringExtra(DESCRIPTION);
        if (instarr == null) {
            instarr = "";
        }
        item.setFieldText(instarr);
        item.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_INST);
        itemsList.add(item);

        return itemsList;
    }

    private void setWidthLayoutForDialog() {
        // The width is the display width in pixels minus 18, and the height wraps the content.
        getWindow().setLayout((getWindowManager().getDefaultDisplay().getWidth() - 18),
                LayoutParams.WRAP_CONTENT);
        isWidthLayoutAdjusted = true;
    }

    // Display width changes with orientation, so the dialog width is reset
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isWidthLayoutAdjusted) {
            getWindow().setLayout((getWindowManager().getDefaultDisplay().getWidth() - 18),
                    LayoutParams.WRAP_CONTENT);
        }
    }

}
