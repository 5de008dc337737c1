/*
 * Turns a list of PicklistItemVO into list rows, using a header layout for header items and a row
 * layout for the rest, and keeps track of one selected item. It also listens to scrolling. Once
 * mReady is true and a parent activity is attached, it shows the first letter of the top visible
 * item in that activity's overlay text. It then schedules the activity's remove-window runnable to
 * run 1.5 seconds later. The items field is separate from the ArrayAdapter's own list: setItems
 * and setSelectedItem(String) use the field, while getView, isEnabled and onScroll read through
 * getItem.
 */
package com.intuit.instantreturn.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.intuit.instantreturn.R;
import com.intuit.instantreturn.view.activity.MyInfoDataInputActivity;
import com.intuit.instantreturn.view.vo.PicklistItemVO;

import java.util.List;

public class PickListAdapter extends ArrayAdapter<PicklistItemVO> implements OnScrollListener {
	/**
	 * Letter last written to the overlay; it starts at Character.MIN_VALUE so the first real
	 * letter seen counts as a change.
	 */
	private char mPrevLetter = Character.MIN_VALUE;
	private List<PicklistItemVO> items;
	private static final int HEADER_VIEW_TYPE = 0;
	private static final int NORMAL_VIEW_TYPE = 1;
	private static final long OVERLAY_DURATION = 1500;
	private LayoutInflater layoutInflaterService;
	private int listViewResource;
	private int headerResource;
	private MyInfoDataInputActivity parentActivity;
	/**
	 * Gates onScroll: while false, scroll events change nothing, and parentActivity is never
	 * touched.
	 */
	public boolean mReady;
	/**
	 * Item most recently passed to setSelectedItem; null until the first call, and returned by
	 * getSelectedItem.
	 */
	protected PicklistItemVO prevSelectedItem;

	/**
	 * Caches a row's text and radio image lookups and is stored as the view's tag, so a recycled
	 * row skips findViewById.
	 */
	public static class ViewHolder {
		// declare controls
		private TextView fieldText;
		private ImageView selectedRadioButton;
		// position of the row this holder is bound to
		private int position;

		public void setPosition(int position) {
			this.position = position;
		}

		public int getPosition() {
			return position;
		}
	}

	public PickListAdapter(Context context, int listViewResource,
			int headerResource, List<PicklistItemVO> items) {
		super(context, listViewResource, items);
		// Kept in its own field for the name search in setSelectedItem(String) and for getItems.
		this.items = items;
		this.listViewResource = listViewResource;
		this.headerResource = headerResource;
		layoutInflaterService = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		Typeface tf = Typeface.DEFAULT;
		PicklistItemVO viewObject = getItem(position);
		// ListView only passes back a convertView of the same getItemViewType, so a new view is
		// inflated per kind and a recycled one already has the right layout.
		if (convertView == null) {
			// inflate columns
			if (viewObject.isHeader())
				convertView = layoutInflaterService.inflate(headerResource,
						null);
			else
				convertView = layoutInflaterService.inflate(listViewResource,
						null);

			holder = new ViewHolder();

			// assign controls
			holder.fieldText = (TextView) convertView
					.findViewById(R.id.fieldNameText);
			// A layout without rowRadioButton leaves this null, which the checks below allow for.
			holder.selectedRadioButton = (ImageView) convertView
					.findViewById(R.id.rowRadioButton);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// set the position in the view holder
		holder.setPosition(position);

		// assign values if the object is not null
		if (holder.fieldText != null) {
			holder.fieldText.setText(viewObject.getFieldName());
			holder.fieldText.setTextColor(getContext().getResources()
					.getColorStateList(R.drawable.dialog_choice_text));
			holder.fieldText.setTypeface(tf);
		}
		// isSelected is a boxed value; when it is null the radio background is left as the
		// recycled view had it.
		if (holder.selectedRadioButton != null
				&& viewObject.isSelected() != null)
			holder.selectedRadioButton
					.setBackgroundResource(viewObject.isSelected() ? R.drawable.radio_btn_checked
							: R.drawable.dialog_radio_button);
		convertView.setBackgroundResource(R.layout.dialog_list_border_middle);
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows cannot be clicked; areAllItemsEnabled returning false makes the list ask
		// this for each position.
		return !getItem(position).isHeader();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public int getItemViewType(int position) {
		// Returns 0 or 1, which must stay below getViewTypeCount's 2.
		return getItem(position).isHeader() ? HEADER_VIEW_TYPE
				: NORMAL_VIEW_TYPE;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Selects the first item whose name equals fieldName and returns its index, or -1 when nothing
	 * matches (including a null fieldName); e.g. names A, B, C and "B" give 1.
	 */
	public int setSelectedItem(String fieldName) {
		int index = -1;
		for (PicklistItemVO item : items) {
			if (item.getFieldName().equals(fieldName)) {
				setSelectedItem(item);
				index = items.indexOf(item);
				break;
			}
		}
		return index;
	}

	/**
	 * Marks the new item, then clears the previously remembered one and remembers the new one in
	 * its place.
	 */
	public void setSelectedItem(PicklistItemVO selectedItem) {
		selectedItem.setSelected(true);
		if(prevSelectedItem != null)
		{
			prevSelectedItem.setSelected(false);
		}
		prevSelectedItem = selectedItem;

	}

	public PicklistItemVO getSelectedItem() {
		return prevSelectedItem;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		if (mReady) {
			// firstVisibleItem is an adapter position, so the overlay letter is the first
			// character of the top row's field name.
			PicklistItemVO firstItem = this.getItem(firstVisibleItem);
			char firstLetter = firstItem.getFieldName().charAt(0);
			// The overlay is made visible only when it is not already showing and the letter has
			// changed.
			if (!parentActivity.isShowing()
					&& firstLetter != mPrevLetter) {
				parentActivity.setShowing(true);
				parentActivity.getDialogText().setVisibility(View.VISIBLE);
			}

			// Each letter change restarts the hide timer: the pending remove-window runnable is
			// cancelled and reposted for 1500 ms, so the overlay hides 1.5 s after the last
			// change; scrolling from A rows into B rows shows "B" and resets the timer.
			if (firstLetter != mPrevLetter) {
				parentActivity.getDialogText().setText(
						((Character) firstLetter).toString());
				parentActivity.mHandler.removeCallbacks(parentActivity
						.getRemoveWindow());
				parentActivity.mHandler.postDelayed(
						parentActivity.getRemoveWindow(), OVERLAY_DURATION);
				mPrevLetter = firstLetter;
			}
		}

	}
	/**
	 * Scroll state changes are ignored; only position changes drive the overlay.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void setParentActivity(MyInfoDataInputActivity parentActivity) {
		this.parentActivity = parentActivity;
	}

	/**
	 * Replaces only this field; the ArrayAdapter's list, which getItem and getCount read, is
	 * unchanged.
	 */
	public void setItems(List<PicklistItemVO> filteredValues) {
		items = filteredValues;
	}

	public List<PicklistItemVO> getItems() {
		return items;
	}

}
