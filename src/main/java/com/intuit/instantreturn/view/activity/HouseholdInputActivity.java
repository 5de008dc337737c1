/*
 * Shows and edits the list of household members kept in the current tax return's NY state info.
 * The list opens with a header row that starts the add-member screen, then a fixed row for the
 * primary filer and, when the scenario is not single, one for the spouse, then one action row per
 * HouseHoldMemberNY. Adds and edits go through GetMemberInfoActivity with startActivityForResult,
 * and onActivityResult writes the returned fields into both the adapter row and the shared
 * householdArray. Deletion is confirmed through AlertActivity's yes/no dialog. A list position
 * maps to an array index by subtracting the leading row count, so rows and array entries must stay
 * in the same order.
 */
package com.intuit.instantreturn.view.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.view.adapter.DynamicListAdapter;
import com.intuit.instantreturn.view.vo.DynamicListItemVO;
import com.intuit.instantreturn.vo.IRTaxReturn;
import com.intuit.instantreturn.vo.stateinfo.HouseHoldMemberNY;
import com.intuit.instantreturn.vo.stateinfo.NYStateInfo;

import java.util.ArrayList;
import java.util.List;

public class HouseholdInputActivity extends ListActivity implements
		View.OnClickListener {

	private ListView lv;
	private DynamicListAdapter adapter;
	/**
	 * Request codes that tell onActivityResult whether the returned member is new or an edit of an
	 * existing one.
	 */
	private int GET_MEMBER = 100;
	private int UPDATE_MEMBER = 101;
	/**
	 * Rows ahead of the first household member: header plus primary filer, plus the spouse row
	 * when married; subtracting this from a list position gives the householdArray index.
	 */
	private int SINGLE_EXTRA_ITEMS = 2;
	private int MARRIED_EXTRA_ITEMS = 3;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

		// If the layout cannot be inflated the app exits, and the return keeps the rest of
		// onCreate from looking up views that do not exist.
		try {
			setContentView(R.layout.household_members);
		} catch (Throwable e) {
			Log.v("InstantReturn", e.getMessage());
			IRGeneralUtil.doExit(this);
			return;
		}

		List<DynamicListItemVO> items = new ArrayList<DynamicListItemVO>();

		DynamicListItemVO item = new DynamicListItemVO();

		item.setFieldName(getString(R.string.add_new_member));
		item.setType(DynamicListItemVO.HEADER);

		items.add(item);

		String previewValue;
		InstantReturn appContext = ((InstantReturn) getApplicationContext());
		item = new DynamicListItemVO();
		item.setFieldName(getString(R.string.member));
		String firstName = appContext.getTaxReturn().getPrimaryFiler()
				.getFirstName();
		String lastName = appContext.getTaxReturn().getPrimaryFiler()
				.getLastName();
		String middleInitial = appContext.getTaxReturn().getPrimaryFiler()
				.getMiddleInitial();
		String suffix = appContext.getTaxReturn().getPrimaryFiler().getSuffix();

		// A full name is shown only when first and last names are both non-empty, with middle
		// initial and suffix each added when present; for example "Ann", "B", "Lee" with no suffix
		// gives "Ann B Lee". Otherwise a placeholder string is shown.
		if (firstName != null && !firstName.equals("") && lastName != null
				&& !lastName.equals("")) {
			if (!TextUtils.isEmpty(middleInitial) && TextUtils.isEmpty(suffix))
				previewValue = new StringBuilder(firstName).append(" ")
						.append(middleInitial).append(" ").append(lastName)
						.toString();
			else if (TextUtils.isEmpty(middleInitial) && !TextUtils.isEmpty(suffix))
				previewValue = new StringBuilder(firstName).append(" ")
						.append(lastName).append(" ").append(suffix).toString();
			else if (!TextUtils.isEmpty(middleInitial)
					&& !TextUtils.isEmpty(suffix))
				previewValue = new StringBuilder(firstName).append(" ")
						.append(middleInitial).append(" ").append(lastName)
						.append(" ").append(suffix).toString();
			else
				previewValue = new StringBuilder(firstName).append(" ")
						.append(lastName).toString();
		} else {
			previewValue = getString(R.string.householdyourname);
		}

		item.setFieldPreview(previewValue);
		item.setType(DynamicListItemVO.FIXED_ITEM);

		items.add(item);

		// check if married
		if (!appContext.getScenarioVO().isSingle()) {
			// The spouse row is built like the primary filer row but uses its own placeholder when
			// the name is incomplete.
			item = new DynamicListItemVO();
			item.setFieldName(getString(R.string.member));
			firstName = appContext.getTaxReturn().getSecondaryFiler()
					.getFirstName();
			lastName = appContext.getTaxReturn().getSecondaryFiler()
					.getLastName();
			middleInitial = appContext.getTaxReturn().getSecondaryFiler()
					.getMiddleInitial();
			suffix = appContext.getTaxReturn().getSecondaryFiler().getSuffix();

			if (firstName != null && !firstName.equals("") && lastName != null
					&& !lastName.equals("")) {
				if (!TextUtils.isEmpty(middleInitial) && TextUtils.isEmpty(suffix))
					previewValue = new StringBuilder(firstName).append(" ")
							.append(middleInitial).append(" ").append(lastName)
							.toString();
				else if (TextUtils.isEmpty(middleInitial) && !TextUtils.isEmpty(suffix))
					previewValue = new StringBuilder(firstName).append(" ")
							.append(lastName).append(" ").append(suffix).toString();
				else if (!TextUtils.isEmpty(middleInitial) && !TextUtils.isEmpty(suffix))
					previewValue = new StringBuilder(firstName).append(" ")
							.append(middleInitial).append(" ").append(lastName)
							.append(" ").append(suffix).toString();
				else
					previewValue = new StringBuilder(firstName).append(" ")
							.append(lastName).toString();
			} else {
				previewValue = getString(R.string.householdspousename);
			}

			item.setFieldPreview(previewValue);
			item.setType(DynamicListItemVO.FIXED_ITEM);

			items.add(item);
		}

		// The adapter starts with the header and filer rows, so member rows added below land after
		// them in array order.
		adapter = new DynamicListAdapter(this,
				R.layout.dynamic_list_edit_item_view,
				R.layout.dynamic_list_item_view,
				R.layout.dynamic_list_edit_item_view, items);

		IRTaxReturn taxReturn = getIRTaxReturn(appContext);
		// The cast requires the return's state info to be an NYStateInfo; a null member list
		// simply adds no member rows.
		NYStateInfo stateInfo = (NYStateInfo) taxReturn.getStateinfo();
		ArrayList<HouseHoldMemberNY> householdArray = stateInfo
				.getHouseHoldMemberNYs();

		if (householdArray != null) {
			for (int iCount = 0; iCount < householdArray.size(); iCount++) {
				item = new DynamicListItemVO();
				item.setFieldName(getString(R.string.member));
				item.setFieldPreview(householdArray.get(iCount).getFullName());
				item.setType(DynamicListItemVO.ACTION_ITEM);
				adapter.add(item);
			}
		}

		lv = getListView();
		lv.setAdapter(adapter);
		lv.setItemsCanFocus(true);
		lv.setDividerHeight(0);

		// Row clicks are forwarded with the row view, whose tag handleItemClick reads as the
		// adapter's view holder.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				handleItemClick(view);
			}
		});

		Button backButton = (Button) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				InstantReturn appContext = ((InstantReturn) getApplicationContext());
				IRTaxReturn taxReturn = getIRTaxReturn(appContext);
				NYStateInfo stateInfo = (NYStateInfo) taxReturn.getStateinfo();
				// The household preview on the state info is refreshed before the screen returns
				// RESULT_OK with its starting intent.
				stateInfo.updateHouseHoldMembersPreview();
				setResult(RESULT_OK, getIntent());
				finish();

			}
		});

	}

	private IRTaxReturn getIRTaxReturn(InstantReturn appContext) {
		return appContext.getTaxReturn();
	}

	/**
	 * Appends to the end of both the adapter and householdArray, which keeps row order and array
	 * order matched for the position arithmetic.
	 */
	private void addNewMember(String Name, String firstname, String lastname, String SSN, String YOB) {
		DynamicListItemVO item = new DynamicListItemVO();
		item.setFieldName(getString(R.string.member));
		item.setFieldPreview(Name);
		item.setType(DynamicListItemVO.ACTION_ITEM);

		adapter.add(item);

		InstantReturn appContext = ((InstantReturn) getApplicationContext());
		IRTaxReturn taxReturn = getIRTaxReturn(appContext);
		NYStateInfo stateInfo = (NYStateInfo) taxReturn.getStateinfo();
		ArrayList<HouseHoldMemberNY> householdArray = stateInfo
				.getHouseHoldMemberNYs();
		HouseHoldMemberNY newMember = new HouseHoldMemberNY();
		newMember.setFullName(Name);
		newMember.setFirstName(firstname);
		newMember.setLastName(lastname);
		newMember.setSocialSecurityNumber(SSN);
		newMember.setYearOfBirth(YOB);
		householdArray.add(newMember);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		// Any result other than RESULT_OK is ignored; the extra keys read here must match the ones
		// GetMemberInfoActivity puts on its result.
		if (resultCode == RESULT_OK) {
			String Name = data.getStringExtra("Name");
			String firstname = data.getStringExtra("FirstName");
			String lastname = data.getStringExtra("LastName");
			String SSN = data.getStringExtra("SSN");
			String YOB = data.getStringExtra("YOB");

			if (requestCode == UPDATE_MEMBER) {
				// ActionItem is the householdArray index and listPosition the adapter row, both as
				// put on the intent in handleItemClick; -1 means the extra came back absent.
				int actionItem = data.getIntExtra("ActionItem", -1);
				int listPosition = data.getIntExtra("listPosition", -1);
				updateMember(Name, firstname, lastname, SSN, YOB, actionItem, listPosition);
			} else if (requestCode == GET_MEMBER) {
				addNewMember(Name, firstname, lastname, SSN, YOB);
			}

		}
	}

	private void updateMember(String Name, String firstname, String lastname, String SSN, String YOB, int pos, int listPosition) {
		InstantReturn appContext = ((InstantReturn) getApplicationContext());
		IRTaxReturn taxReturn = getIRTaxReturn(appContext);
		NYStateInfo stateInfo = (NYStateInfo) taxReturn.getStateinfo();
		ArrayList<HouseHoldMemberNY> householdArray = stateInfo
				.getHouseHoldMemberNYs();
		householdArray.get(pos).setFullName(Name);
		householdArray.get(pos).setFirstName(firstname);
		householdArray.get(pos).setLastName(lastname);
		householdArray.get(pos).setSocialSecurityNumber(SSN);
		householdArray.get(pos).setYearOfBirth(YOB);

		// The row item is changed in place, so notifyDataSetChanged is needed to redraw the new
		// name.
		if (listPosition != -1) {
			DynamicListItemVO item = adapter.getItem(listPosition);
			item.setFieldPreview(Name);
			this.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Handles a click on a view whose tag is a DynamicListItemVO; the dialog's mode, title and
	 * text are set through static setters before AlertActivity is started, and the delete runs
	 * only from its positive listener.
	 */
	public void onClick(View v) {
		// extract the list item
		final DynamicListItemVO item = (DynamicListItemVO) v.getTag();

		AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_YESNO);
		AlertActivity.setDialogTitle(this, R.string.householddeletetitle);

		AlertActivity
				.setDialogContent(getString(R.string.householddeletemsg)
						+ " "
						+ (item != null ? item.getFieldPreview() : "")
							+ "?");

		startActivity(new Intent(this, AlertActivity.class));

		AlertActivity.setPositiveOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				InstantReturn appContext = ((InstantReturn) getApplicationContext());
				IRTaxReturn taxReturn = getIRTaxReturn(appContext);
				NYStateInfo stateInfo = (NYStateInfo) taxReturn.getStateinfo();
				ArrayList<HouseHoldMemberNY> householdArray = stateInfo
						.getHouseHoldMemberNYs();
				boolean isSingle = appContext.getScenarioVO().isSingle();
				// The item's adapter position minus the leading rows gives its array index; for
				// example when married, row 4 maps to index 1. The range check guards the array,
				// while the row is removed from the adapter in every case.
				int pos = adapter.getPosition(item)
						- (isSingle ? SINGLE_EXTRA_ITEMS : MARRIED_EXTRA_ITEMS);

				if (pos >= 0 && pos < (householdArray.size())) {
					householdArray.remove(pos);
				}

				adapter.remove(item);
			}
		});
	}

	/**
	 * Row 0 opens GetMemberInfoActivity in add mode (ActionType 1), and row 1, the primary filer,
	 * does nothing.
	 */
	public void handleItemClick(View v) {
		DynamicListAdapter.DynamicListViewHolder item = (DynamicListAdapter.DynamicListViewHolder) v.getTag();
		int pos = item.getPosition();
		switch (pos) {
		case 0:
			Intent i = new Intent(HouseholdInputActivity.this,
					GetMemberInfoActivity.class);
			i.putExtra("ActionType", 1);
			startActivityForResult(i, GET_MEMBER);
			break;

		case 1:
			break;

		default:
			InstantReturn appContext = ((InstantReturn) getApplicationContext());
			boolean isSingle = appContext.getScenarioVO().isSingle();
			// When married, row 2 is the spouse, so only rows above 2 are editable; when single
			// every row from 2 on is a member. For example single, row 3 sends ActionItem 1 with
			// listPosition 3.
			if (pos > (MARRIED_EXTRA_ITEMS - 1) || isSingle) {
				Intent in = new Intent(HouseholdInputActivity.this,
						GetMemberInfoActivity.class);
				in.putExtra("ActionItem", (pos - (isSingle ? SINGLE_EXTRA_ITEMS
						: MARRIED_EXTRA_ITEMS)));
				in.putExtra("ActionType", 0);
				in.putExtra("listPosition", pos);
				startActivityForResult(in, UPDATE_MEMBER);
			}
			break;
		}
	}

	/**
	 * Search and camera keys are consumed so they have no effect on this screen.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_SEARCH
				|| keyCode == KeyEvent.KEYCODE_CAMERA)
			return true;

		return super.onKeyDown(keyCode, event);
	}
}
