/*
 * Binds DynamicListItemVO objects to rows of three kinds, headers, fixed items and action items,
 * each inflated from its own layout. getView inflates only for a new row, caches its children in a
 * DynamicListViewHolder tag, then fills name and preview text on every call. For action items it
 * wires the icon to the hosting context as click listener and puts the item in the icon's tag,
 * while fixed items are the only rows the list treats as disabled.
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
import com.intuit.instantreturn.view.vo.DynamicListItemVO;

import java.util.List;

/**
 * Custom DynamicList for all Action List Item's.
 * 
 */
public class DynamicListAdapter extends ArrayAdapter<DynamicListItemVO> {

	/**
	 * Holds the cached child views plus the row position, which getView writes on every bind so
	 * code holding the holder can tell which position the row last showed.
	 */
	public static class DynamicListViewHolder {

		private TextView fieldText;

		private TextView previewText;

		private ImageView listIcon;


		private int position;

		public void setPosition(int pos) {
			position = pos;
		}

		public int getPosition() {
			return position;
		}

		private View.OnClickListener listener;


	}

	private int listViewResource;

	private int headerResource;

	private int editItemResource;

	private LayoutInflater layoutInflaterService;

	/**
	 * Intializes fields with parameters
	 * 
	 * @param context
	 * @param listViewResource
	 * @param headerResource
	 * @param editItemResource
	 * @param objects
	 */
	public DynamicListAdapter(Context context, int listViewResource, int headerResource, int editItemResource, List<DynamicListItemVO> objects) {
		super(context, listViewResource, objects);
		this.listViewResource = listViewResource;
		this.headerResource = headerResource;
		this.editItemResource = editItemResource;
		layoutInflaterService = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DynamicListItemVO viewObject = getItem(position);

		DynamicListViewHolder holder;
		if (convertView == null) {

			// Each item must be a header or have type FIXED_ITEM or ACTION_ITEM, since no other
			// branch inflates a row.
			if(viewObject.isHeader()) {
				convertView = layoutInflaterService.inflate(headerResource, null);
				// Header rows get extra padding of 5 left, 10 top and 5 bottom.
				convertView.setPadding(5, 10, 0, 5);
			} else if(viewObject.getType() == DynamicListItemVO.FIXED_ITEM) {
				convertView = layoutInflaterService.inflate(listViewResource, null);
			} else if(viewObject.getType() == DynamicListItemVO.ACTION_ITEM) {
				convertView = layoutInflaterService.inflate(editItemResource, null);
			}

			holder = new DynamicListViewHolder();

			holder.fieldText = (TextView) convertView.findViewById(R.id.fieldNameText);
			holder.previewText = (TextView) convertView.findViewById(R.id.fieldPreviewText);

			holder.listIcon = (ImageView) convertView.findViewById(R.id.listItemIcon);
			convertView.setTag(holder);

		} else {
			holder = (DynamicListViewHolder) convertView.getTag();
		}

		if (holder.fieldText != null) {

			holder.fieldText.setText(viewObject.getFieldName());

			if(viewObject.isDirtyField()) {
				
			}

			if (viewObject.isHeader()){
			}

			if(viewObject.isHighlight()) {
			}
		}

		if (holder.previewText != null) {

			holder.previewText.setText(viewObject.getFieldPreview());

		}

		if (holder.listIcon != null) {

			switch(viewObject.getType()) {
			case DynamicListItemVO.HEADER: break;
			// The constructor's context must implement View.OnClickListener or this cast throws
			// ClassCastException; the item stored in the icon's tag lets that listener tell which
			// item was tapped.
			case DynamicListItemVO.ACTION_ITEM:	holder.listIcon.setOnClickListener((View.OnClickListener)getContext());
			holder.listIcon.setTag(viewObject);
			break;
			// Rows other than headers and action items hide their icon but keep its space, since
			// an INVISIBLE view still takes part in layout.
			default: 
				holder.listIcon.setVisibility(View.INVISIBLE);
				break;
			}
		}

		
		// Written after binding so the holder always reflects the position this row now shows.
		holder.setPosition(position);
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
		// getType values must lie in 0..2 to fit getViewTypeCount; rows are recycled only among
		// items of the same type.
		return getItem(position).getType();
	}

	@Override
	public boolean isEnabled(int position) {
		// Headers and action items stay enabled; only FIXED_ITEM rows are excluded from clicks.
		return (getItem(position).getType() != DynamicListItemVO.FIXED_ITEM);
	}

}
