/*
 * Renders TaxFormListItemVO rows in three layouts chosen by item type. Edit items show a form
 * name, two preview lines and an edit icon whose clicks go to the TaxFormsActivity context. Header
 * items show a title. All other items show a tax form image, a name and an icon that depends on
 * whether the item is ITEM_TYPE_NEW. The adapter must be built with a TaxFormsActivity as its
 * context, because edit rows cast getContext() to it. The last edit item gets a larger bottom
 * margin and a visible bottom border.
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
import com.intuit.instantreturn.view.activity.TaxFormsActivity;
import com.intuit.instantreturn.view.vo.TaxFormListItemVO;

import java.util.List;

public class TaxFormsListAdapter extends ArrayAdapter<TaxFormListItemVO>
{
	private LayoutInflater layoutInflaterService;
	private int listViewResource;
	private int editItemResource;
	private int listHeaderItemResource;
	/**
	 * View type values must stay in the 0 to 2 range declared by getViewTypeCount.
	 */
	private static final int NEW_ITEM_VIEW_TYPE = 0;
	private static final int EDIT_VIEW_TYPE = 1;
	private static final int HEADER_VIEW_TYPE = 2;
	
	/**
	 * One holder per row, kept in the view's tag; fields belonging to the other layouts stay null.
	 */
	private static class ViewHolder
	{
		private TextView fieldText;
		private TextView previewText;
		private TextView previewText1;
		private TextView previewText2;
		private TextView formNameText;
		private ImageView fieldIcon;
		private ImageView taxFormIcon;
	}
	public TaxFormsListAdapter(Context context, int listViewResource, int editItemResource, int listHeaderItemResource, List<TaxFormListItemVO> objects)
	{
		super(context, listViewResource, objects);
		this.listViewResource = listViewResource;
		this.editItemResource = editItemResource;
		this.listHeaderItemResource = listHeaderItemResource;
		layoutInflaterService = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder;
		TaxFormListItemVO viewObject = getItem(position);
		if (convertView == null) 
		{
			// Layout choice: edit items use editItemResource, headers listHeaderItemResource, and
			// every other type listViewResource.
			if (viewObject.getItemType() == TaxFormListItemVO.ITEM_TYPE_EDIT) 
			{
				convertView = layoutInflaterService.inflate(editItemResource, null);
				holder = new ViewHolder();
				holder.formNameText = (TextView) convertView.findViewById(R.id.formNameText);
				holder.previewText1 = (TextView) convertView.findViewById(R.id.fieldPreviewText1);
				holder.previewText2 = (TextView) convertView.findViewById(R.id.fieldPreviewText2);
			}
			else 
			{
				if (viewObject.getItemType() == TaxFormListItemVO.ITEM_TYPE_HEADER) 
				{
					convertView = layoutInflaterService.inflate(listHeaderItemResource, null);
					holder = new ViewHolder();
					holder.fieldText = (TextView) convertView.findViewById(R.id.fieldNameText);
					convertView.setTag(holder);
				}
				else
				{
					convertView = layoutInflaterService.inflate(listViewResource, null);
					holder = new ViewHolder();
					holder.taxFormIcon = (ImageView) convertView.findViewById(R.id.taxFormIcon);
					holder.fieldText = (TextView) convertView.findViewById(R.id.fieldNameText);
				}
			}
			// Looked up for every layout; it is null where the layout has no fieldIcon.
			holder.fieldIcon = (ImageView) convertView.findViewById(R.id.fieldIcon);
			convertView.setTag(holder);
		}
		else 
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (viewObject.getItemType() == TaxFormListItemVO.ITEM_TYPE_EDIT) 
		{
			if (holder.formNameText != null) 
			{
				holder.formNameText.setText(viewObject.getFormNameText());
			}
			if (holder.previewText1 != null) 
			{
				holder.previewText1.setText(viewObject.getPreviewText1());
			}
			if (holder.previewText2 != null) 
			{
				holder.previewText2.setText(viewObject.getPreviewText2());
			}
			// The icon's tag carries the item so the activity's click handler can tell which form
			// was tapped; a context that is not a TaxFormsActivity makes the cast throw
			// ClassCastException.
			ImageView editFormIcon = holder.fieldIcon;
			editFormIcon.setTag(viewObject);
			editFormIcon.setOnClickListener((TaxFormsActivity) getContext());
			View taxFormEditItem = convertView.findViewById(R.id.taxformEditItem);
			// Casting to MarginLayoutParams requires taxformEditItem's parent to give it
			// margin-based layout params.
			ViewGroup.MarginLayoutParams lparams = (ViewGroup.MarginLayoutParams) taxFormEditItem.getLayoutParams();
			if (viewObject.getLastEditItem() && viewObject.getLastEditItem())
			{
				// The last edit item gets a 10 px bottom margin and the others 0. Both branches
				// set it because recycled rows may carry either value.
				lparams.setMargins(5, 1, 5, 10);
			}
			else
			{
				lparams.setMargins(5, 1, 5, 0);
			}
		}
		else
		{
			if (viewObject.getItemType() == TaxFormListItemVO.ITEM_TYPE_HEADER)
			{
				if (holder.fieldText != null)
				{
					holder.fieldText.setText(viewObject.getFieldName());
				}
			}
			else
			{
				if (holder.fieldText != null)
				{
					holder.fieldText.setText(viewObject.getFieldName());
					if (holder.previewText != null)
					{
						holder.previewText.setText(viewObject.getFieldPreview());
					}
					ImageView fileIcon = holder.taxFormIcon;
					// Only non-header, non-edit rows reach here, and their layout is the one that
					// has taxFormIcon.
					fileIcon.setImageResource(viewObject.getTaxFormImage());
					
					ImageView imgicon = holder.fieldIcon;
					// ITEM_TYPE_NEW shows the positive icon, and any other type shows the next
					// arrow.
					imgicon.setImageResource((viewObject.getItemType()==TaxFormListItemVO.ITEM_TYPE_NEW)?R.drawable.list_icon_positive:R.drawable.btn_next_arrow);
				}
			}
		}
		// Headers have no bottom border. Other rows show it only when they are the last edit item,
		// and it is reset either way for recycled rows.
		if (viewObject.getItemType() != TaxFormListItemVO.ITEM_TYPE_HEADER)
		{
			if(viewObject.getLastEditItem() && viewObject.getLastEditItem())
			{
				convertView.findViewById(R.id.bottomBorder).setVisibility(View.VISIBLE);
			}
			else
			{
				convertView.findViewById(R.id.bottomBorder).setVisibility(View.GONE);
			}
			}
		return convertView;
	}
	
	@Override
	public boolean isEnabled(int position) 
	{
		// Header rows are not clickable; all other types are.
		return getItem(position).getItemType() != TaxFormListItemVO.ITEM_TYPE_HEADER;
	}
	
	@Override
	public boolean areAllItemsEnabled() 
	{
		return false;
	}
	
	@Override
	public int getItemViewType(int position) 
	{
		// Header maps to 2 and edit maps to 1. Every other type, such as new, maps to 0, matching
		// the listViewResource branch in getView.
		return getItem(position).getItemType() == TaxFormListItemVO.ITEM_TYPE_HEADER ? HEADER_VIEW_TYPE : (getItem(position).getItemType() != TaxFormListItemVO.ITEM_TYPE_EDIT ? NEW_ITEM_VIEW_TYPE : EDIT_VIEW_TYPE);
	}
	
	@Override
	public int getViewTypeCount() 
	{
		return 3;
	}
}
