/*
 * Shows one scenario question as a small dimmed dialog with two choices and records the answer on
 * the application's scenario object. onCreate reads the question position and married flag from
 * the intent. displayView loads the matching string array, whose slots give the title, header,
 * instructions, attribute name, question type and the two choice texts. Tapping a row stores its
 * index and calls updateApplicationValidationVO, which writes true or false to the named
 * attribute, reports whether the isSingle answer changed, and closes with a result.
 */
package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.view.adapter.ModalDialogAdapter;
import com.intuit.instantreturn.view.constant.ViewConstant;
import com.intuit.instantreturn.view.vo.ModalDialogListItemVO;
import com.intuit.instantreturn.view.widget.DialogFooter;
import com.intuit.instantreturn.view.widget.DialogHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Modal yes/no dialog for a single scenario question.
 */
public class ScenarioDataInputActivity extends Activity {

	public static final String EXTRA_POSITION = "POSITION";

	public static final String IS_MARRIED = "MARRIED";

	public static final String MARRIED_STATUS_CHANGED = "MARRIED_STATUS_CHANGED";

	private ListView listView;

	/**
	 * Slot 4 is the attribute name, slot 5 the question type; slots 1 to 3, 6 and 7 are display
	 * text.
	 */
	private String[] options = null;

	/**
	 * List position of the tapped row; -1 until a row is tapped.
	 */
	private int selectedIndex = -1;

	/**
	 * Row to pre-check: 0 when the stored attribute is true, 1 when false, -1 when unset.
	 */
	private int checkedPosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		// Dims the activity behind this dialog.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		Bundle extras = getIntent().getExtras();
		int position = extras.getInt(EXTRA_POSITION);

		boolean isMarried = extras.getBoolean(IS_MARRIED);

		// binds list to view
		displayView(position, isMarried);
	}

	private void updateApplicationValidationVO() {

		if (options == null)
			finish();

		try {

			// Copies the launching intent, so the caller gets its own extras back along with any
			// change flag.
			Intent returnIntent = new Intent(getIntent());

			InstantReturn ir = (InstantReturn) (getApplicationContext());

			// The old value is compared before it is overwritten below: true maps to index 0 and
			// false to 1. A stored true with a tap on row 1 gives 1 != 0 and sets
			// MARRIED_STATUS_CHANGED, and an unset value always counts as changed.
			if (options[4].equals("isSingle")) {
				Object attribute = ir.getScenarioVO()
						.getAttributeByName(options[4]);

				if (attribute == null
						|| (((Boolean) attribute) ? 0 : 1) != selectedIndex) {

					returnIntent.putExtra(MARRIED_STATUS_CHANGED, true);

				}

			}

			// Row 0 writes true and row 1 writes false; any other index leaves the attribute as it
			// was.
			if (options[5].equals("YesNo")) {
				if (selectedIndex == 0) {

					ir.getScenarioVO().setAttributeByName(options[4], true);
				} else if (selectedIndex == 1) {
					ir.getScenarioVO().setAttributeByName(options[4], false);
				}
			}

			setResult(RESULT_OK, returnIntent);

			finish();
			return;

		} catch (NoSuchFieldException nsfException) {
			Log.e("InstantReturn",
					"No such field: " + nsfException.getMessage());

		} catch (IllegalAccessException iaException) {
			Log.e("InstantReturn",
					"Illegal Access: " + iaException.getMessage());

		}

		// Reached only when reading or writing the attribute by name throws, so the caller gets
		// RESULT_CANCELED.
		setResult(RESULT_CANCELED);

		finish();
	}

	/**
	 * build list view based on passed in option string
	 * 
	 * @param position
	 * @param isMarried
	 */
	private void displayView(int position, boolean isMarried) {

		// Picks the array by name; for example, position 3 loads about_item_3, or
		// about_item_married_3 when married.
		if (isMarried) {
			options = getResources().getStringArray(
					getResources().getIdentifier("about_item_married_"
							+ position, "array", ViewConstant.ACTIVITY_PACKAGE));
		} else {
			options = getResources().getStringArray(
					getResources().getIdentifier("about_item_" + position,
							"array", ViewConstant.ACTIVITY_PACKAGE));
		}

		try {
			// Only YesNo questions are shown; any other type closes the dialog at once.
			if (options[5].equals("YesNo")) {
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				setContentView(R.layout.listview_with_instructiontext_layout);

				DialogHeader header = (DialogHeader) findViewById(R.id.dialogHeader);
				header.setTitle(options[1]);

				DialogFooter footer = (DialogFooter) findViewById(R.id.dialogFooter);
				footer.removeSaveButton();

				listView = (ListView) findViewById(R.id.ItemsListView);

				List<ModalDialogListItemVO> itemsList = createListVO(options);
				ModalDialogAdapter adapter = new ModalDialogAdapter(this,
						R.layout.list_item_single_choice_custom,
						R.layout.instructions_text, itemsList);
				Object attribute = ((InstantReturn) getApplicationContext())
						.getScenarioVO().getAttributeByName(options[4]);

				if (attribute != null) {
					if ((Boolean) attribute) {
						checkedPosition = 0;
					} else {
						checkedPosition = 1;
					}

				}
				adapter.setCheckedPosition(checkedPosition);

				listView.setAdapter(adapter);
				listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

				// One tap both selects and saves, so the save button is hidden below.
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> adapter, View view,
							int position, long id) {
						setSelectedIndex(position);
						updateApplicationValidationVO();
					}

				});

				listView.setSelection(checkedPosition);

				TextView instructionsTextView = (TextView) findViewById(R.id.headerText);
				instructionsTextView.setText(options[2]);

				// Width is the display width less 18 pixels; height wraps the content.
				getWindow()
						.setLayout(
								(getWindowManager().getDefaultDisplay()
										.getWidth() - 18),
								WindowManager.LayoutParams.WRAP_CONTENT);
			} else {

				finish();
				return;

			}

		} catch (NoSuchFieldException nsfException) {
			Log.e("InstantReturn",
					"No such field: " + nsfException.getMessage());

		} catch (IllegalAccessException iaException) {
			Log.e("InstantReturn",
					"Illegal Access: " + iaException.getMessage());

		}

		Button saveButton = (Button) findViewById(R.id.saveButton);

		if (saveButton != null) {
			saveButton.setVisibility(View.GONE);
		}

		Button cancelButton = (Button) findViewById(R.id.cancelButton);
		// Cancel closes without setting a result, so the caller receives the default
		// RESULT_CANCELED.
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

	}

	private void setSelectedIndex(int index) {

		this.selectedIndex = index;

	}

	/**
	 * @param options
	 */
	private List<ModalDialogListItemVO> createListVO(String[] options) {
		// Rows 0 and 1 hold the choice texts from slots 6 and 7 and match the indices that
		// updateApplicationValidationVO maps to true and false; the instructions row from slot 3
		// is last.
		List<ModalDialogListItemVO> itemsList = new ArrayList<ModalDialogListItemVO>();

		// Builds three rows in order: header text, the option row and the instructions.
		ModalDialogListItemVO header = new ModalDialogListItemVO();
		header.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_FIRST);
		header.setFieldText(options[6]);
		itemsList.add(header);

		ModalDialogListItemVO optionListItem = new ModalDialogListItemVO();
		optionListItem
				.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_LAST);
		optionListItem.setFieldText(options[7]);
		itemsList.add(optionListItem);

		ModalDialogListItemVO instructionsListItem = new ModalDialogListItemVO();

		instructionsListItem
				.setItemType(ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_INST);
		instructionsListItem.setFieldText(options[3]);
		itemsList.add(instructionsListItem);
		return itemsList;
	}

	/**
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retValue = false;

		// Search and camera are consumed; every other key, back included, gets default handling.
		switch (keyCode) {
		// swallow search and camera keys
		case KeyEvent.KEYCODE_SEARCH: {
			retValue = true;
			break;
		}
		case KeyEvent.KEYCODE_CAMERA: {
			retValue = true;
			break;
		}

		default: {
			retValue = super.onKeyDown(keyCode, event);
		}
		}
		return retValue;
	}
}
