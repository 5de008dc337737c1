/*
 * Binds ActionListViewItemVO objects to rows of three kinds, normal, header and instruction, each
 * inflated from its own layout id given to the constructor. getView inflates a row only when the
 * list offers no recycled one, caches its child views in a ViewHolder stored as the row's tag, and
 * then fills name colour, preview visibility, icon and help text from the item on every call.
 * getItemViewType and getViewTypeCount let the list hand back only recycled rows of the same kind,
 * and isEnabled keeps header and instruction rows from being selected.
 */
package com.intuit.instantreturn.view.adapter;

import android.content.Context;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.intuit.instantreturn.R;
import com.intuit.instantreturn.view.vo.ActionListViewItemVO;

import java.util.List;

/**
 * Custom adapter class for all Action List Item's.
 * 
 */
public class ActionListAdapter extends ArrayAdapter<ActionListViewItemVO> {

    /**
     * Caches the row's child views so recycled rows skip findViewById; a field stays null when the
     * inflated layout has no view with that id, which is why getView null-checks each one before
     * use.
     */
    private static class ViewHolder {

        private TextView fieldText;

        private TextView previewText;

        private TextView helpText;

        private ImageView fieldIcon;

    }

    /**
     * Layout id for normal rows; it is also passed to the ArrayAdapter super constructor.
     */
    private int listViewResource;

    private int headerResource;

    private int instructionResource;

    private LayoutInflater layoutInflaterService;

    /**
     * Intializes fields with parameters
     * 
     * @param context
     * @param listViewResource
     * @param headerResource
     * @param instructionResource
     * @param objects
     */
    public ActionListAdapter(Context context, int listViewResource, int headerResource, int instructionResource,
                    List<ActionListViewItemVO> objects) {
        super(context, listViewResource, objects);
        this.listViewResource = listViewResource;
        this.headerResource = headerResource;
        this.instructionResource = instructionResource;
        // Looked up once here so getView does not fetch the inflater service for every row.
        layoutInflaterService = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Populate Adapter with the field values.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

    	ActionListViewItemVO viewObject = getItem(position);
        ViewHolder holder;

        // The list only passes back a row whose view type equals getItemViewType for this
        // position, so the holder in its tag fits the same kind of layout as long as getItemType
        // agrees with the normal, header and instruction flags.
        if (convertView == null) {

        	// Normal is tested first, so an item flagged both normal and header gets the normal
        	// layout; an item that is neither falls to the instruction layout.
        	if(viewObject.isNormal()) {
        		convertView = layoutInflaterService.inflate(listViewResource, null);
        	} else if(viewObject.isHeader()) {
        		convertView = layoutInflaterService.inflate(headerResource, null);
        	} else {
        		convertView = layoutInflaterService.inflate(instructionResource, null);
        	}

            holder = new ViewHolder();

            holder.fieldText = (TextView) convertView.findViewById(R.id.fieldNameText);
            holder.previewText = (TextView) convertView.findViewById(R.id.fieldPreviewText);
            holder.helpText = (TextView) convertView.findViewById(R.id.fieldhelpText);
            holder.fieldIcon = (ImageView) convertView.findViewById(R.id.fieldIcon);

            // Storing the holder as the tag is what lets the else branch below recover the cached
            // views from a recycled row.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        int color;
        
        if (holder.fieldText != null) {

            holder.fieldText.setText(viewObject.getFieldName());
           
            // Each later test overrides the earlier ones, so the precedence is highlight, then
            // header, then dirty, then white; for example a dirty item that is also highlighted is
            // drawn in highlight_filled.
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
            // getColor turns the resource id into an actual colour value, which is what
            // setTextColor expects.
            holder.fieldText.setTextColor(getContext().getResources().getColor(color));
        }

        if (holder.previewText != null) {
        	// Only an exactly empty preview on a non-header hides the preview and pads the name 12
        	// pixels above and below; a null preview takes the else branch and shows an empty
        	// preview line.
        	if((viewObject.getFieldPreview() != null) && viewObject.getFieldPreview().equals("")&& !viewObject.isHeader()) {
        		holder.fieldText.setPadding(0, 12, 0, 12);
        		holder.previewText.setVisibility(View.GONE);
        	} else {
        		// Visibility and padding are set in both branches because a recycled row may still
        		// carry the other state from the item it showed before.
        		holder.previewText.setVisibility(View.VISIBLE);
        		holder.previewText.setText(viewObject.getFieldPreview());
        		holder.fieldText.setPadding(0, 0, 0, 0);
        	}
        }
        
        if (holder.fieldIcon != null) {
        	// An itemContinues value of exactly 1 shows the next arrow; any other value, including
        	// 0, shows the generic menu icon.
        	if(viewObject.getItemContinues() == 1) {
        		holder.fieldIcon.setImageResource(R.drawable.btn_next_arrow);
        	}else {
        		holder.fieldIcon.setImageResource(R.drawable.ic_dialog_menu_generic);
        	}
        }
        
        if (holder.helpText != null) {
        	// The help section is looked up on every call rather than cached, and a layout may not
        	// contain it, hence the null checks.
        	LinearLayout helpSection = (LinearLayout)convertView.findViewById(R.id.helpSection);
        	if((viewObject.getHelpText() != null) && (!viewObject.getHelpText().equals(""))) {
        		if(helpSection != null) {
        			helpSection.setVisibility(View.VISIBLE);
        		}
        		holder.helpText.setText(viewObject.getHelpText());
        		// Phone numbers in the help text become tappable links, drawn in the
        		// list_preview_text colour set below.
        		Linkify.addLinks(holder.helpText, Linkify.PHONE_NUMBERS);
        	} else {
        		if(helpSection != null) {
        			helpSection.setVisibility(View.GONE); 
        		}
        	}
        	holder.helpText.setLinkTextColor(getContext().getResources().getColor(R.color.list_preview_text));
        }
        
        // Instruction rows also turn phone numbers in the name text itself into links.
        if(viewObject.isInstruction()) {
        	Linkify.addLinks(holder.fieldText, Linkify.PHONE_NUMBERS);
        	holder.fieldText.setLinkTextColor(getContext().getResources().getColor(R.color.list_preview_text));
        	
        }

        return convertView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three layouts; getItemType has to return 0, 1 or 2, because the list
        // requires view types below this count.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
    	return getItem(position).getItemType();
    }

	/**
	 * Since areAllItemsEnabled returns false, the list asks this for each row, so header and
	 * instruction rows ignore taps and show no selection.
	 */
	@Override
	public boolean isEnabled(int position) {
		return (!getItem(position).isHeader() && !getItem(position).isInstruction());
	}

}
