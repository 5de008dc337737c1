/*
 * Renders ModalDialogListItemVO entries in a dialog list, all inflated from one item layout. Items
 * of type MODAL_LIST_ITEM_TYPE_INST act as headers: they are disabled and get extra top padding.
 * initializeHolder inflates the row, finds its child views, turns off their focus and click
 * handling and stores the holder both in the view's tag and in the shared holder field, which
 * getView then fills. Rows get black text, a sub-text line only when the item has one and an arrow
 * in place of the radio image. First- and last-type items get top and bottom border backgrounds.
 */
package com.intuit.instantreturn.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.intuit.instantreturn.R;
import com.intuit.instantreturn.view.vo.ModalDialogListItemVO;

import java.util.List;

public class TaxSelectDialogAdapter extends ArrayAdapter<ModalDialogListItemVO>
{
	/**
	 * Set by initializeHolder or from a recycled view's tag earlier in the same getView call, then
	 * read for binding.
	 */
	private ViewHolder holder = null;
	/**
	 * Same list given to ArrayAdapter; used to read each position's item type for the border
	 * choice.
	 */
	private List<ModalDialogListItemVO> objects;
	private LayoutInflater layoutInflaterService;
	private int listViewResource;
	private static final int VIEW_TYPE_COUNT = 2;
	private static final int HEADER_VIEW_TYPE = 0;
	private static final int NORMAL_VIEW_TYPE = 1;

	public TaxSelectDialogAdapter(Context context, int itemResource,
			List<ModalDialogListItemVO> objects)
	{
		super(context, itemResource, objects);
		this.objects = objects;
		this.listViewResource = itemResource;
		layoutInflaterService = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public boolean areAllItemsEnabled() 
	{
		return false;
	}
	
	@Override
	public boolean isEnabled(int position)
	{
		// item type 3 is a list header
		return getItem(position).getItemType() != ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_INST;
	}

	public static class ViewHolder
	{
		public TextView textView;
		public TextView subTextView;
		public ViewGroup listTextLayout;
		public ImageView radioButton;
	}

	@Override
	public int getViewTypeCount()
	{
		return VIEW_TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position)
	{
		// MODAL_LIST_ITEM_TYPE_INST maps to the header type; every other type is a normal row.
		return getItem(position).getItemType() == ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_INST ? HEADER_VIEW_TYPE
		: NORMAL_VIEW_TYPE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ModalDialogListItemVO viewObject = getItem(position);
		View view;

		if (convertView == null)
		{
			// Both branches inflate the same layout; header rows then change padding from (5, 0,
			// 0, 5) to (5, 10, 0, 5) for extra space above.
			if (getItemViewType(position) == HEADER_VIEW_TYPE)
			{
				view = initializeHolder(convertView);
				view.setPadding(5, 10, 0, 5);
			}
			else
			{
				view = initializeHolder(convertView);
			}

		}
		else
		{
			view = convertView;
			// A recycled view carries its holder in its tag.
			holder = (ViewHolder) view.getTag();
		}

		if (holder != null)
		{
			if (holder.textView != null)
			{
				holder.textView.setTextColor(getContext().getResources()
						.getColor(R.color.black));
				holder.textView.setText(viewObject.getFieldText());
			}
			if (holder.subTextView != null)
			{
				// Sub-text is hidden when the item has none, so a recycled row does not keep an
				// earlier line.
				if (viewObject.getFieldSubText() != null)
				{
					holder.subTextView
							.setTextColor(getContext().getResources()
									.getColorStateList(R.drawable.dialog_choice_text));
					holder.subTextView.setText(viewObject.getFieldSubText());
					holder.subTextView.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.subTextView.setVisibility(View.GONE);
				}
			}

			if (holder.radioButton != null)
			{
				// Every row that has the radio image shows the arrow drawable as its background.
				holder.radioButton.setBackgroundResource(R.drawable.snap_write_arrow);
			}
		}

		// a layout without text and radio button is a bare TextView
		if (holder != null && holder.textView == null
				&& holder.radioButton == null)
		{
			((TextView) view)
					.setTextColor(getContext().getResources()
							.getColorStateList(R.drawable.dialog_choice_text));
			((TextView) view).setText(viewObject.getFieldText());
		}
		// Rows of the first type take the top border and rows of the last type the bottom border;
		// rows of other types keep their existing background.
		if (objects != null)
		{
			// item type 0 takes the top border, type 2 the bottom border
			if (objects.get(position).getItemType() == ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_FIRST)
			{
				view.setBackgroundResource(R.layout.dialog_list_border_top);
			}

			if (objects.get(position).getItemType() == ModalDialogListItemVO.MODAL_LIST_ITEM_TYPE_LAST)
			{
				view.setBackgroundResource(R.layout.dialog_list_border_bottom);
			}
		}
		return view;
	}

	/**
	 * Inflates listViewResource without a parent, fills the shared holder field, tags the view
	 * with it and sets the default padding.
	 */
	private View initializeHolder(View convertView)
	{
		View view;
		view = this.layoutInflaterService.inflate(this.listViewResource, null);
		holder = new ViewHolder();
		holder.listTextLayout = (ViewGroup) view.findViewById(R.id.listItemLayout);
		holder.textView = (TextView) view.findViewById(R.id.fieldNameText);
		holder.subTextView = (TextView) view.findViewById(R.id.fieldNameSubText);
		holder.radioButton  = (ImageView) view.findViewById(R.id.rowRadioButton);
		
		if (holder.textView != null)
		{
			// Child views that are focusable or clickable would take touches from the row, so they
			// are switched off and ListView item clicks still fire.
			holder.textView.setFocusable(false);
			holder.textView.setClickable(false);
		}
		if(holder.listTextLayout != null)
		{
			holder.textView.setFocusable(false);
			holder.textView.setClickable(false);
		}
		if (holder.radioButton != null)
		{
			holder.textView.setFocusableInTouchMode(false);
			holder.radioButton.setFocusable(false);
			holder.radioButton.setFocusableInTouchMode(false);
			holder.radioButton.setClickable(false);
		}
		
		view.setTag(holder);
		// Default padding of 5 on the left and bottom; header rows override the top value in
		// getView.
		view.setPadding(5, 0, 0, 5);
		return view;
	}

}
