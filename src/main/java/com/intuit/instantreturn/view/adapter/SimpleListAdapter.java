/*
 * Renders SimpleListItem rows in three kinds: header, help text and normal. Headers and help items
 * share the header layout, and normal items use the list layout. getView reuses the holder kept in
 * the view's tag, then fills only what that kind uses. Normal rows get a text colour, optional
 * preview text and an icon; headers get their title with help text hidden; help items show the
 * help section and hide the header section. getItemViewType gives each kind its own view type, so
 * a recycled view always has the layout of its kind.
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
import com.intuit.instantreturn.view.vo.SimpleListItem;

import java.util.List;

public class SimpleListAdapter extends ArrayAdapter<SimpleListItem> {
	private static final int HEADER_VIEW_TYPE = 0;
	private static final int NORMAL_VIEW_TYPE = 1;
	private static final int HELP_VIEW_TYPE = 2;
	private LayoutInflater layoutInflaterService;
	private int listViewResource;
	private int headerResource;
	
	public SimpleListAdapter(Context context, int listViewResource, int headerResource, List<SimpleListItem> items) {
		super(context, listViewResource, items);
		this.listViewResource = listViewResource;
		this.headerResource = headerResource;
		layoutInflaterService = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Fields a layout lacks stay null: the list layout never sets fieldHelpText, and the header
	 * layout never sets fieldIcon or fieldPreviewText.
	 */
	private static class ViewHolder {
		private TextView fieldText;
		private TextView fieldPreviewText;
		private TextView fieldHelpText;
		private ImageView fieldIcon;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		SimpleListItem viewObject = getItem(position);
			if (convertView == null) {
				holder = new ViewHolder();
				// inflate columns
				if (viewObject.isHeader) {
					convertView = layoutInflaterService.inflate(headerResource, null);
					holder.fieldText = (TextView) convertView.findViewById(R.id.fieldNameText);
					holder.fieldHelpText = (TextView)convertView.findViewById(R.id.fieldhelpText);
				}
				else if (viewObject.isHelpText) 
				{
					// Help items reuse the header layout; which of its sections shows is decided
					// further down.
					convertView = layoutInflaterService.inflate(headerResource, null);
					holder.fieldText = (TextView) convertView.findViewById(R.id.fieldNameText);
					holder.fieldHelpText = (TextView)convertView.findViewById(R.id.fieldhelpText);
				}
				else
					{
					convertView = layoutInflaterService.inflate(listViewResource, null);
					holder.fieldText = (TextView) convertView.findViewById(R.id.fieldNameText);
					holder.fieldIcon = (ImageView) convertView.findViewById(R.id.fieldIcon);
					holder.fieldPreviewText = (TextView) convertView.findViewById(R.id.fieldPreviewText);
				}
				
				convertView.setTag(holder);
			} 
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Branch for normal rows only; headers and help items are handled below.
			if (holder.fieldText != null && !viewObject.isHeader && !viewObject.isHelpText) 
			{
				holder.fieldText.setText(viewObject.itemText);
				int colorResource = R.color.white;
				colorResource = viewObject.isHeader ? R.color.section_text_color : colorResource;
				// Highlighted rows take highlight_filled, all others keep white.
				colorResource = viewObject.isHighlight ? R.color.highlight_filled : colorResource;
				holder.fieldText.setTextColor(getContext().getResources().getColor(colorResource));

				// Preview text is shown only when hasPreviewText is set and is hidden otherwise,
				// so a recycled row does not keep an older preview.
				if (viewObject.hasPreviewText) {
					if (holder.fieldPreviewText != null) {
						holder.fieldPreviewText.setText(viewObject.previewText);
						holder.fieldPreviewText.setVisibility(ImageView.VISIBLE);
					}
				} else if (holder.fieldPreviewText != null) {
					holder.fieldPreviewText.setVisibility(ImageView.GONE);
				}
				// The icon is set on every bind so a recycled row never shows the previous item's
				// icon.
				if (holder.fieldIcon != null)
					holder.fieldIcon.setImageResource(viewObject.iconResourceId);
			} 
			else
				if(viewObject.isHeader) // header shouldn't display icon or preview text
			{
				// Headers show only their title; the help text view inside the shared layout is
				// hidden.
				holder.fieldText.setText(viewObject.itemText);
				holder.fieldHelpText.setVisibility(View.GONE);
			}
			else
			{
				if(viewObject.isHelpText)
				{
					// Help rows swap the sections of the header layout: the help section is shown,
					// the header section hidden, and the item text goes into fieldHelpText.
					convertView.findViewById(R.id.helpSection).setVisibility(View.VISIBLE);
					convertView.findViewById(R.id.headerSection).setVisibility(View.GONE);
					holder.fieldHelpText.setText(viewObject.itemText);
					holder.fieldText.setVisibility(View.GONE);;
				}
			}
			
			
			return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		// Only headers are disabled; help items and normal rows stay clickable.
		return !getItem(position).isHeader;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public int getItemViewType(int position) {
		// isHeader is tested first, as in getView, so an item with both flags counts as a header.
		return getItem(position).isHeader ? HEADER_VIEW_TYPE : (getItem(position).isHelpText? HELP_VIEW_TYPE : NORMAL_VIEW_TYPE);
	}

	@Override
	public int getViewTypeCount() {
		// Three values, 0 to 2, matching the constants above.
		return 3;
	}
}
