/*
 * Binds MyInfoGrowingListItemVO objects to a growing list with three row kinds: edit items showing
 * a form name, two preview lines and an icon; message rows showing plain text; and the remaining
 * items, which show a name and an icon. getView inflates the layout for the item type only when no
 * recycled row is given, filling just the holder fields that layout uses, then binds the item by
 * type. Edit rows hand their icon to the hosting context as click listener with the item in the
 * icon's tag, and the bottom border in each row is shown only for the item marked as the last edit
 * item.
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
import com.intuit.instantreturn.view.vo.MyInfoGrowingListItemVO;

import java.util.List;

/**
 * Custom adapter class for all Action List Item's.
 *
 */
public class MyInfoGrowingListAdapter extends ArrayAdapter<MyInfoGrowingListItemVO> {

	/**
	 * Each layout fills only the fields it uses, so the binding code in getView picks fields by
	 * item type rather than by null checks alone.
	 */
	private static class ViewHolder {

		private TextView fieldText;

		private TextView previewText;
		
		private TextView previewText1;
		
		private TextView previewText2;
		
		private TextView formNameText;

		private ImageView fieldIcon;
	}

	private static final int NEW_ITEM_VIEW_TYPE = 0;

	private static final int EDIT_VIEW_TYPE = 1;
	
	private static final int MESSAGE_TYPE = 2;

	private int listViewResource;

	private int editItemResource;

	private int instructionResource;

	private LayoutInflater layoutInflaterService;

	/**
	 * Initializes fields with parameters
	 * 
	 * @param context
	 * @param listViewResource
	 * @param editItemResource
	 * @param instructionResource
	 * @param objects
	 */
	public MyInfoGrowingListAdapter(Context context, int listViewResource, int editItemResource, int instructionResource, List<MyInfoGrowingListItemVO> objects) {
		super(context, listViewResource, objects);
		this.listViewResource = listViewResource;
		this.editItemResource = editItemResource;
		this.instructionResource = instructionResource;
		layoutInflaterService = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Populate Adapter with the field values.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MyInfoGrowingListItemVO viewObject = getItem(position);
		ViewHolder holder;

		if (convertView == null) {
			int objectType = viewObject.getItemType();
			// ITEM_TYPE_EDIT and ITEM_TYPE_MESSAGE get their own layouts; every other item type,
			// including ITEM_TYPE_NEW, uses the list layout.
			if (objectType == MyInfoGrowingListItemVO.ITEM_TYPE_EDIT) {
				convertView = layoutInflaterService.inflate(editItemResource, null);
		        holder = new ViewHolder();
		        holder.formNameText = (TextView) convertView.findViewById(R.id.formNameText);
		        holder.previewText1 = (TextView) convertView.findViewById(R.id.fieldPreviewText1);
		        holder.previewText2 = (TextView) convertView.findViewById(R.id.fieldPreviewText2);
		        holder.fieldIcon = (ImageView) convertView.findViewById(R.id.fieldIcon);
			}
			else if (objectType == MyInfoGrowingListItemVO.ITEM_TYPE_MESSAGE) {
				convertView = layoutInflaterService.inflate(instructionResource, null);
				holder = new ViewHolder();
				holder.fieldText = (TextView) convertView.findViewById(R.id.fieldNameText);
			}
			else {
				convertView = layoutInflaterService.inflate(listViewResource, null);
				holder = new ViewHolder();
				holder.fieldText = (TextView) convertView.findViewById(R.id.fieldNameText);
				holder.fieldIcon = (ImageView) convertView.findViewById(R.id.fieldIcon);
			}
			
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		

		if (viewObject.getItemType() == MyInfoGrowingListItemVO.ITEM_TYPE_EDIT) {
			
			if (holder.formNameText != null) {
				holder.formNameText.setText(viewObject.getFormNameText());
			}
			
			if (holder.previewText1 != null) {
				holder.previewText1.setText(viewObject.getPreviewText1());
			}
			if (holder.previewText2 != null) {
				holder.previewText2.setText(viewObject.getPreviewText2());
			}
			// Edit layouts must contain fieldIcon and taxformEditItem, which are used without null
			// checks, and the context must implement View.OnClickListener for the cast to succeed;
			// the item in the icon's tag tells the listener which row was tapped.
			ImageView imageView = holder.fieldIcon;
			imageView.setTag(viewObject);
			imageView.setOnClickListener((View.OnClickListener) getContext());
			View editItem = convertView.findViewById(R.id.taxformEditItem);
			// The edit item's layout params must be margin params, so its parent has to be a
			// layout that supports margins.
			ViewGroup.MarginLayoutParams lparams = (ViewGroup.MarginLayoutParams) editItem.getLayoutParams();

			// the last item gets extra bottom margin
			if(getCount() == position + 1) {
				// With 4 items, position 3 gives getCount() 4 equal to 3 + 1, so that row gets a
				// 10-pixel bottom margin.
				lparams.setMargins(5, 1, 5, 10);
			} else {
				// Margins are set in both branches because a recycled row keeps the margins from
				// the item it showed before.
				lparams.setMargins(5, 1, 5, 0);
            }

			editItem.setLayoutParams(lparams);
		}
		else if (viewObject.getItemType() == MyInfoGrowingListItemVO.ITEM_TYPE_MESSAGE) {
            // Message layouts must contain fieldNameText, since it is used here without a null
            // check.
            holder.fieldText.setText(viewObject.getFieldName());
		}
		else if (holder.fieldText != null) {
			
			holder.fieldText.setText(viewObject.getFieldName());
			if (holder.previewText != null) {
				holder.previewText.setText(viewObject.getFieldPreview());
			}
			ImageView imageView = holder.fieldIcon;
			// ITEM_TYPE_NEW rows get the positive icon and other list rows the next arrow; the
			// list layout must contain fieldIcon.
			imageView.setImageResource((viewObject.getItemType() == MyInfoGrowingListItemVO.ITEM_TYPE_NEW?R.drawable.list_icon_positive:R.drawable.btn_next_arrow));
		}

		int visibility;
		// Every layout must contain a bottomBorder view; it is shown only for the item reporting
		// it is the last edit item and removed otherwise, which also resets recycled rows.
		if (viewObject.getLastEditItem() && viewObject.getLastEditItem()) {
			visibility = View.VISIBLE;
			convertView.findViewById(R.id.bottomBorder).setVisibility(visibility);
		}else {
			visibility = View.GONE;
			convertView.findViewById(R.id.bottomBorder).setVisibility(visibility);
		}
		
		return convertView;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {

		int type;
		// Edit items map to 0, message items to 2 and the rest to 1, within getViewTypeCount of 3,
		// so each recycled row comes back with the layout of its type.
		switch (getItem(position).getItemType()) {
		case MyInfoGrowingListItemVO.ITEM_TYPE_EDIT:
			type = 0;
			break;
		case MyInfoGrowingListItemVO.ITEM_TYPE_MESSAGE:
			type = 2;
			break;
		default:
			type = 1;
			break;
		}
		return type;
	}

	@Override
	public boolean isEnabled(int position) {
		// Message rows are the only disabled rows; they show text but do not respond to taps.
		return (getItem(position).getItemType() != MyInfoGrowingListItemVO.ITEM_TYPE_MESSAGE);
	}
}
