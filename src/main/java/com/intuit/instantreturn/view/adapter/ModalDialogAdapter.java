/*
 * Builds the rows of a single-choice dialog list from ModalDialogListItemVO objects: instruction
 * items use a header layout whose root is a TextView, and every other item uses a row with a name
 * and a radio-button image. getView either inflates a row through initializeHolder or reads a
 * recycled row's tag, and both paths leave the result in the adapter's holder field, which the
 * rest of getView then fills. The radio image shows checked only for the position last passed to
 * setCheckedPosition, and the item type also picks a top, middle or bottom border background.
 */
package com.intuit.instantreturn.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.intuit.instantreturn.R;
import com.intuit.instantreturn.view.vo.ModalDialogListItemVO;

import java.util.List;

/**
 * Custom snippet for View Items in a Dialog.
 * 
 */
public class ModalDialogAdapter extends ArrayAdapter<ModalDialogListItemVO> {

	private int listViewResource;

	private int headerResource;

	private static final int HEADER_VIEW_TYPE = 0;

	private static final int NORMAL_VIEW_TYPE = 1;

	private static final int VIEW_TYPE_COUNT = 2;

	private LayoutInflater layoutInflaterService;

	/**
	 * Shared between initializeHolder and getView; it refers to the holder of the row currently
	 * being bound, so getView must set it before reading it.
	 */
	private ViewHolder holder = null;

	/**
	 * -1 matches no row, so every radio image starts unchecked until setCheckedPosition is called.
	 */
	private int checkedPosition = -1;

	/**
	 * Kept so getView can read item types by index; it is the same list given to the super
	 * constructor.
	 */
	private List<ModalDialogListItemVO> objects;

	public static class ViewHolder {
		public TextView textView;
		public ImageView radioButton;
	}

	public ModalDialogAdapter(Context context, int itemResource, int headerResource, List<ModalDialogListItemVO> objects) {
		super(context, itemResource, objects);
		this.objects = objects;
		listViewResource = itemResource;
		this.headerResource = headerResource;
		layoutInflaterService = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Instruction items are the only disabled rows, so they cannot be chosen.
		return (getItem(position).getItemType() != ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_INST);
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}


	@Override
	public int getItemViewType(int position) {
		// Instruction items map to HEADER_VIEW_TYPE 0 and all others to 1, both within
		// VIEW_TYPE_COUNT.
		return (getItem(position).getItemType() == ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_INST ? HEADER_VIEW_TYPE: NORMAL_VIEW_TYPE);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Typeface tf = Typeface.DEFAULT;

		ModalDialogListItemVO viewObject = getItem(position);

		if (convertView == null) {
			if(getItemViewType(position) == HEADER_VIEW_TYPE) {
				convertView = initializeHolder(HEADER_VIEW_TYPE, convertView);
				// Replaces the 0, 5, 0, 5 padding set in initializeHolder with 5, 10, 0, 5 for
				// header rows.
				convertView.setPadding(5, 10, 0, 5);
			} else {
				convertView = initializeHolder(NORMAL_VIEW_TYPE, convertView);
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if(holder != null) {
			if(holder.textView != null) {
				// A colour state list lets the text colour follow the row's pressed or selected
				// state.
				holder.textView.setTextColor(getContext().getResources().getColorStateList(R.drawable.dialog_choice_text));
				holder.textView.setText(viewObject.getFieldText());
				holder.textView.setTypeface(tf);
			}

			if(holder.radioButton != null) {

				if(position == checkedPosition) {
					holder.radioButton.setBackgroundResource(R.drawable.radio_btn_checked);
				} else {
					holder.radioButton.setBackgroundResource(R.drawable.dialog_radio_button);
				}

				// The radio image's view id is set to the row position, so code holding that view
				// can read which row it belongs to.
				holder.radioButton.setId(position);
			}
		}

		if((holder != null) && (holder.textView == null) && (holder.radioButton == null)) {
			// this is a list header
			((TextView)convertView).setTextColor(getContext().getResources().getColorStateList(R.drawable.dialog_choice_text));
			((TextView)convertView).setText(viewObject.getFieldText());
			((TextView)convertView).setTypeface(tf);
		}
		
		if(objects != null) {
			// FIRST gets the top border, LAST the bottom one and MIDDLE the middle one; any other
			// type keeps the background it already has.
			if(objects.get(position).getItemType() == ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_FIRST){
				convertView.setBackgroundResource(R.layout.dialog_list_border_top);
			}

			if(objects.get(position).getItemType() == ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_LAST) {
				convertView.setBackgroundResource(R.layout.dialog_list_border_bottom);
			}else if(objects.get(position).getItemType() == ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_MIDDLE) {
				convertView.setBackgroundResource(R.layout.dialog_list_border_middle);
			}
		}


		return convertView;
	}

	/**
	 * Inflates the layout for the given view type, stores a new holder both in the row's tag and
	 * in the adapter's holder field, and returns the row; the convertView argument is not used.
	 */
	private View initializeHolder(int headerViewType, View convertView) {
		View v;
		if(headerViewType == HEADER_VIEW_TYPE) {
			v = layoutInflaterService.inflate(headerResource, null);

			holder = new ViewHolder();
			// The header layout's root must be a TextView, since the whole inflated view is cast
			// and used as the text.
			holder.textView = (TextView) v;

			v.setTag(holder);
			v.setPadding(0, 5, 0, 5);
		} else {

			v = layoutInflaterService.inflate(listViewResource, null);

			holder = new ViewHolder();
			holder.textView = (TextView) v.findViewById(R.id.fieldNameText);
			holder.radioButton = (ImageView) v.findViewById(R.id.rowRadioButton);

			if(holder.textView != null) {
				// Keeping the children from taking focus or clicks leaves the row itself to
				// receive the list's item clicks.
				holder.textView.setFocusable(false);
				holder.textView.setClickable(false);
			}
			if(holder.radioButton != null) {
				holder.textView.setFocusableInTouchMode(false);
				holder.radioButton.setFocusable(false);
				holder.radioButton.setFocusableInTouchMode(false);
				holder.radioButton.setClickable(false);
			}

			v.setTag(holder);
		}

		return v;
	}

	/**
	 * Takes effect the next time getView binds that row; the value is not checked against the list
	 * size.
	 */
	public void setCheckedPosition(int position) {
		checkedPosition = position;
	}

}
