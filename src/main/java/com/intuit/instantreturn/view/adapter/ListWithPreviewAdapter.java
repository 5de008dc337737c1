/*
 * Binds BasicListViewItemVO objects to rows showing a name, an optional preview line and an icon,
 * using a header layout, a normal layout and, when one is supplied, a larger layout for big items.
 * getView inflates only when no recycled row is given, caches the children in a ViewHolder tag,
 * then recolours the name, shows or hides the preview and picks an icon from the item on every
 * call. getItemViewType maps each item to one of three view-type constants so recycled rows come
 * back with the matching layout, and headers are excluded from selection.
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
import com.intuit.instantreturn.view.vo.BasicListViewItemVO;

import java.util.List;

/**
 * Custom adapter class for all Basic List Item's.
 * 
 */
public class ListWithPreviewAdapter extends ArrayAdapter<BasicListViewItemVO> {
	
	/**
	 * View-type ids returned by getItemViewType; they must stay within 0..2 to match
	 * getViewTypeCount.
	 */
	private static final int BIG_VIEW_TYPE = 2;
	private static final int NORMAL_VIEW_TYPE = 1;
	private static final int HEADER_VIEW_TYPE = 0;

    private static class ViewHolder {

        private TextView fieldText;

        private TextView previewText;

        private ImageView fieldIcon;

    }
    
    private int listViewResource;
    
    private int headerResource;
    
    private int bigItemResource;
    
    private int previewTextHeight = -1;

    private LayoutInflater layoutInflaterService;

    /**
     * Intializes fields with parameters
     * 
     * @param context
     * @param listViewResource
     * @param bigItemResource
     * @param headerResource
     * @param objects
     */
    public ListWithPreviewAdapter(Context context, int listViewResource, int bigItemResource, int headerResource, List<BasicListViewItemVO> objects) {
        super(context, listViewResource, objects);
        this.listViewResource = listViewResource;
        this.headerResource = headerResource;
        this.bigItemResource = bigItemResource;
        layoutInflaterService = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Without a big-item layout, bigItemResource is 0 and getView falls back to the normal layout
     * for big items.
     */
    public ListWithPreviewAdapter(Context context, int listViewResource, int headerResource, List<BasicListViewItemVO> objects) {
        super(context, listViewResource, objects);
        this.listViewResource = listViewResource;
        this.headerResource = headerResource;
        this.bigItemResource = 0;
        layoutInflaterService = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
     * Populate Adapter with the field values.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

    	BasicListViewItemVO viewObject = getItem(position);
        ViewHolder holder;

        if (convertView == null) {

        	if(viewObject.isHeader()) {
        		convertView = layoutInflaterService.inflate(headerResource, null);
        	} else if(viewObject.isBigItem() && bigItemResource != 0) {
        		convertView = layoutInflaterService.inflate(bigItemResource, null);
        	} else {
        		convertView = layoutInflaterService.inflate(listViewResource, null);
        	}

            holder = new ViewHolder();

            holder.fieldText = (TextView) convertView.findViewById(R.id.fieldNameText);
            holder.previewText = (TextView) convertView.findViewById(R.id.fieldPreviewText);
            holder.fieldIcon = (ImageView) convertView.findViewById(R.id.fieldIcon);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        int color;
        
        if (holder.fieldText != null) {

            holder.fieldText.setText(viewObject.getFieldName());
           
            // Each later test overrides the earlier ones: highlight wins over header, header over
            // dirty, dirty over white; a header that is also highlighted is drawn in
            // highlight_filled.
            color = R.color.white;
            
            if(viewObject.isDirtyField()) {
            	color = R.color.red_dirty;
            }
            
            if (viewObject.isHeader()){
            	color = R.color.section_text_color;
            }
            
            if(viewObject.isHighlight()) {
            	color = R.color.highlight_filled;
            }
            holder.fieldText.setTextColor(getContext().getResources().getColor(color));
        }

        if (holder.previewText != null) {
        	// Headers always show the preview line, even when it is null or empty; other rows show
        	// it only when it is non-empty. Example: a preview of "" on a normal row hides the
        	// preview and pads the name 5 pixels above and below, while on a header it shows an
        	// empty line.
        	if((viewObject.getFieldPreview() != null && !viewObject.getFieldPreview().equals("")) || viewObject.isHeader()) {
        		holder.previewText.setVisibility(View.VISIBLE);
        		holder.previewText.setText(viewObject.getFieldPreview());
        		holder.fieldText.setPadding(0, 0, 0, 0);
        	} else {
        		holder.fieldText.setPadding(0, 5, 0, 5);
        		holder.previewText.setVisibility(View.GONE);
        	}
        }
        
        if (holder.fieldIcon != null) {
        	// An icon id of 0 means the item has none of its own, so the generic menu icon is
        	// used.
        	if(viewObject.getIconResourceId() == 0) {
        		holder.fieldIcon.setImageResource(R.drawable.ic_dialog_menu_generic);
        	} else {
        		holder.fieldIcon.setImageResource(viewObject.getIconResourceId());
        	}
        }
        
        // Runs after the icon choice above, so an itemContinues of 1 replaces any item icon with
        // the next arrow.
        if(viewObject.getItemContinues() == 1) {
    		holder.fieldIcon.setImageResource(R.drawable.btn_next_arrow);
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
    	// Header is checked first, so a header that is also flagged big still gets
    	// HEADER_VIEW_TYPE.
    	return (getItem(position).isHeader() ? HEADER_VIEW_TYPE :
    			getItem(position).isBigItem() ? BIG_VIEW_TYPE : NORMAL_VIEW_TYPE);
    }

	@Override
	public boolean isEnabled(int position) {
		// Only headers are disabled; normal and big rows respond to taps.
		return (!getItem(position).isHeader());
	}

}
