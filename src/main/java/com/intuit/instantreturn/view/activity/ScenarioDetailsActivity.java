/*
 * Drives the "about you" questionnaire screen. On start it either sends a user who already
 * finished this form to sign-in, login or the dashboard, or it shows a list whose rows are built
 * from string-array resources and the application-wide scenario object. Tapping a row opens an
 * input activity with the row's 1-based position. onActivityResult uses the returned position to
 * refresh that row or, for the marital-status row, to rebuild the whole list in its single or
 * married form. onPause copies the shared scenario into a static snapshot, and restoreScenarioData
 * writes it back when a row refresh throws. The Done button validates the scenario and then saves
 * and moves on, shows a toast, or leaves for the disqualification screen.
 */
package com.intuit.instantreturn.view.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.beaconing.BeaconUtil;
import com.intuit.instantreturn.service.result.ScenarioValidationResult;
import com.intuit.instantreturn.util.IRConstants;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.view.adapter.ListWithPreviewAdapter;
import com.intuit.instantreturn.view.constant.ViewConstant;
import com.intuit.instantreturn.view.vo.BasicListViewItemVO;
import com.intuit.instantreturn.view.widget.IRToast;
import com.intuit.instantreturn.vo.ScenarioVO;

import java.util.ArrayList;
import java.util.List;

public class ScenarioDetailsActivity extends ListActivity {

	private ListWithPreviewAdapter adapter;
	private Button doneButton;
    /**
     * Compared against the 1-based POSITION extra returned by an input activity, so 2 means the
     * second list row (index 1).
     */
    private int POSITION_MARITAL_STATUS = 2;
	/**
	 * Zero-based list index of the state-information row in the single layout; the married layout
	 * has one extra row before it, so there the row sits at 7.
	 */
	private int POSITION_STATE_INFO = 6;
	/**
	 * Chooses between the about_item_ and about_item_married_ resource arrays and shifts the state
	 * row by one; it changes only when the marital answer is read back.
	 */
	private boolean isMarried = false;
	/**
	 * Static, so the snapshot written in onPause outlives this activity instance and other classes
	 * can read it through getLocalScenarioVO.
	 */
	private static ScenarioVO localScenarioVO = new ScenarioVO();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {   
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// A user who has already completed this form is routed elsewhere, and this activity
		// finishes without inflating its layout.
		if(((InstantReturn)getApplicationContext()).getDatabaseAccessor().checkIfAboutActivityCompleted())
		{
			// Start-over goes to sign-in and any other non-normal startup type goes to login; a
			// normal startup goes to the dashboard only when a non-empty user name is stored.
			if(((InstantReturn)getApplicationContext()).getDatabaseAccessor().getStartupType() == IRConstants.STARTUP_TYPE_STARTOVER)
			{
				Intent i = new Intent(ScenarioDetailsActivity.this,SignInActivity.class);
				startActivity(i);
				finish();				
			}
			else if(((InstantReturn)getApplicationContext()).getDatabaseAccessor().getStartupType() != IRConstants.STARTUP_TYPE_NORMAL)
			{
				Intent i = new Intent(ScenarioDetailsActivity.this,LoginActivity.class);
				startActivity(i);
				finish();
			}
			else
			{
				if(!((InstantReturn)getApplicationContext()).getDatabaseAccessor().getUserName().equals(""))
				{
					Intent i = new Intent(ScenarioDetailsActivity.this,DashboardActivity.class);
					startActivity(i);
					finish();
				}
				else
				{
					Intent i = new Intent(ScenarioDetailsActivity.this,LoginActivity.class);
					startActivity(i);
					finish();
				}
			}
		}
		else
		{			
			try
			{
				// If inflation fails the app exits, and onCreate returns before the view lookups
				// below can run against a missing layout.
				setContentView(R.layout.scenario_form_details_list);
			}
			catch(Throwable r)
			{
				Log.v("InstantReturn", r.getMessage());
				IRGeneralUtil.doExit(this);
				return;
			}
            ((TextView)findViewById(R.id.aboutYouTitle)).setText(R.string.about_you);
			doneButton = (Button)findViewById(R.id.doneButton);
            doneButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					checkInformationValidity();
				}
            });
			// Start a fresh snapshot for a new form session; a recreated activity keeps its snapshot.
			if(savedInstanceState == null)
				localScenarioVO = new ScenarioVO();
	        // The list starts with only resource rows 1 and 2; the remaining rows appear once the
	        // marital status is answered and onActivityResult rebuilds the list.
	        adapter = new ListWithPreviewAdapter(ScenarioDetailsActivity.this, R.layout.form_title_with_preview, R.layout.big_list_item_with_preview, R.layout.list_header_resource, prepareAdapterItems(2, false));

            setListAdapter(adapter);
	        getListView().setDividerHeight(0);
			
			getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The state row opens the state input screen and every other row opens the
					// generic input screen with the married flag. POSITION is the tapped index
					// plus one: index 3 sends 4, which onActivityResult maps back to index 3.
					if ((!isMarried && (position == POSITION_STATE_INFO)) || (isMarried && (position == (POSITION_STATE_INFO + 1))))  {
						Intent intent = new Intent(ScenarioDetailsActivity.this, ScenarioStateDataInputActivity.class);
						intent.putExtra("POSITION", position + 1);

						ScenarioDetailsActivity.this.startActivityForResult(intent, 101);
					} else {
						Intent intent = new Intent(ScenarioDetailsActivity.this, ScenarioDataInputActivity.class);	
						intent.putExtra("POSITION", position + 1);
						if(isMarried)
							intent.putExtra("MARRIED", true);
						else
							intent.putExtra("MARRIED", false);
						ScenarioDetailsActivity.this.startActivityForResult(intent, 101);
					}
				}
			});
					
			// The Done bar is shown only when the shared scenario reports itself complete.
			if(((InstantReturn)getApplicationContext()).getScenarioVO().isScenarioComplete()==true)
			{
				findViewById(R.id.buttonTopBorder).setVisibility(View.VISIBLE);
				findViewById(R.id.buttonBar).setVisibility(View.VISIBLE);
			}
			else
			{
				findViewById(R.id.buttonTopBorder).setVisibility(View.GONE);  
				findViewById(R.id.buttonBar).setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);		
		try
        {
            // Reapplies the window background after a configuration change that this activity
            // handles itself; any failure exits the app.
            getWindow().setBackgroundDrawableResource(R.drawable.new_background);
        }
        catch (Throwable r)
        {
            Log.v("InstantReturn",r.getMessage());
            IRGeneralUtil.doExit(this);
        } 
	}
	
    /**
     * Builds rows for resource positions 1 through total, in order. For example, total 2 yields
     * about_item_1 and about_item_2, or their married variants.
     */
    private List<BasicListViewItemVO> prepareAdapterItems(int total, boolean marriedStatusChanged)
    {
    	List<BasicListViewItemVO> items = new ArrayList<BasicListViewItemVO>();
    	for (int i = 0; i < total; i++)
        {
			items.add(constructValueObject(i + 1, marriedStatusChanged));
	        	
        }
    	
        return items;
    }
    
    /**
     * Builds one row from the string array named by the prefix and the 1-based position; position
     * 3 while married reads about_item_married_3. In that array, index 5 marks a header, index 0
     * is the header title, 1 is the field label, 4 is the scenario attribute name, and 6 and 7 are
     * the previews for a true or false answer.
     */
    private BasicListViewItemVO constructValueObject(int position, Boolean marriedStatusChanged)
    {
    	BasicListViewItemVO vo = new BasicListViewItemVO();
    	InstantReturn app = (InstantReturn)getApplicationContext();
        String itemIdentifier = "about_item_";
    	
        if(isMarried)
        	itemIdentifier = "about_item_married_";
    	        
		String optionsArray[] = getResources().getStringArray(getResources().getIdentifier(itemIdentifier + position, "array", ViewConstant.ACTIVITY_PACKAGE));

		if (optionsArray[5].toString().equals("Header")) {
			vo.setFieldName(optionsArray[0]);
			vo.setHeader(true);
		} else {
			Object value = null;
			try {
				
				
				// Normally the row shows the stored answer. After the marital status changes,
				// every row except marital status itself has its stored answer cleared instead, so
				// value stays null and the row shows only its label.
				if(!marriedStatusChanged || (marriedStatusChanged && optionsArray[4].equals("isSingle")))
				{
					value = app.getScenarioVO().getAttributeByName(optionsArray[4]);
				}
				else
				{
					// Clearing the state row resets every state-related attribute, using -1 for
					// the integer fields and null for the others.
					if(optionsArray[4].equals("stateInfo"))
					{
						app.getScenarioVO().setAttributeByName(optionsArray[4], -1);
						app.getScenarioVO().setAttributeByName("stateCode", null);
						app.getScenarioVO().setAttributeByName("stateName", null);
						app.getScenarioVO().setAttributeByName("stateIncome", null);
						app.getScenarioVO().setAttributeByName("stateSituation", null);
						app.getScenarioVO().setAttributeByName("statePosition", -1);
						app.getScenarioVO().setAttributeByName("stateSituation", null);
						app.getScenarioVO().setAttributeByName("stateInfoStr", null);
					}
					else
					{
						app.getScenarioVO().setAttributeByName(optionsArray[4], null);
					}
				}				
				// A null or Integer value shows just the label; a Boolean shows the true or false
				// preview text from the array and turns highlighting off.
				if (value == null || value instanceof Integer) {
						vo.setFieldName(optionsArray[1]);
				} else if (value instanceof Boolean) {
					if ((Boolean) value) {
						vo.setFieldName(optionsArray[1]);
						vo.setFieldPreview(optionsArray[6]);
					} else {
						vo.setFieldName(optionsArray[1]);
						vo.setFieldPreview(optionsArray[7]);
					}
					vo.setHighlight(false);
				}
				// The state row always gets the arrow icon. Its preview is the stored state
				// summary string when one exists, and that replaces any Boolean preview.
				if (optionsArray[4].equals("stateInfo"))
				{
					vo.setIconResourceId(R.drawable.btn_next_arrow);
					Object stateInfoPreview = app.getScenarioVO().getAttributeByName("stateInfoStr");
					if(stateInfoPreview != null)
					{
						String stateInfoPreviewString = (String) stateInfoPreview;
						vo.setFieldPreview(stateInfoPreviewString);
					}
				}
			}
			catch (NoSuchFieldException e)
			{
				// Reflection failures are only logged, and the row is returned with whatever was
				// set before the failure.
				Log.e("InstantReturn","No such field: " + e.getMessage());
			}
			catch (IllegalAccessException e)
			{
				Log.e("InstantReturn","Illegal Access: " + e.getMessage());
			}
		}
		
		return vo;
    }
    
    /**
     * The scenario check has three outcomes. If incomplete, the error shows as a toast and the
     * user stays here. If complete but invalid, the message is stored, a beacon is sent and the
     * user leaves for the disqualification screen. If complete and valid, the scenario is saved
     * and the user moves on.
     */
    private void checkInformationValidity()
    {
		ScenarioValidationResult res = ((InstantReturn)getApplicationContext()).getScenarioVO().checkValid();

		if (!res.isComplete())
		{
			new IRToast(this, res.getErrorMessage()).show();
			return;
		}
		else if (!res.isValid())
		{
			// The same error text is passed as an extra, persisted through the database accessor
			// and sent in the beacon.
			Intent i = new Intent(ScenarioDetailsActivity.this, DisqualScenarioManyReasonsTaxes.  class);
			i.putExtra("DisqualificationScenario", "AboutYou");
			i.putExtra("DISQUALIFY_CONDITIONS", res.getErrorMessage());
			// Save the disqualification message
			((InstantReturn)getApplicationContext()).getDatabaseAccessor().setPrequalDisqualMessage(res.getErrorMessage());
			startActivity(i);
			
			//Generate beacon  
			BeaconUtil.sendPrequalDisqualBeacon(res.getErrorMessage());
			
			finish(); 
			return;
		}
		
		// Saves the scenario under the name Main and marks this form done, so onCreate routes past
		// it next time. It also clears any stored disqualification message.
		if (res.isValid() && res.isComplete()) {
			((InstantReturn)getApplicationContext()).getDatabaseAccessor().saveScenarioVO(((InstantReturn)getApplicationContext()).getScenarioVO(),"Main");
			((InstantReturn)getApplicationContext()).getDatabaseAccessor().setCompletedAboutActivity();
			// Reset the prequal disqualification message
            ((InstantReturn)getApplicationContext()).getDatabaseAccessor().setPrequalDisqualMessage("");
			// New-return and first-run startups continue to login; all other startup types go
			// straight to the dashboard.
			if(((InstantReturn)getApplicationContext()).getDatabaseAccessor().getStartupType() != IRConstants.STARTUP_TYPE_NEWRETURN && ((InstantReturn)getApplicationContext()).getDatabaseAccessor().getStartupType() != IRConstants.STARTUP_TYPE_FIRSTRUN)	
			{
				Intent i = new Intent(ScenarioDetailsActivity.this,DashboardActivity.class);
				startActivity(i);
			}
			else
			{
				Intent i = new Intent(ScenarioDetailsActivity.this,LoginActivity.class);
				startActivity(i);
			}

			finish();
		}
	}
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results are applied only for RESULT_OK and only once the list exists; the button-bar
		// check at the end runs in every case.
		if(resultCode == RESULT_OK && adapter != null)
		{
			// POSITION is the 1-based row number that onItemClick sent to the input screen.
			int node_position = data.getExtras().getInt("POSITION");
			Boolean marriedStatusChanged = data.getBooleanExtra("MARRIED_STATUS_CHANGED", false);
			
			// The marital-status row rebuilds the whole list, because single and married use
			// different resource arrays and row counts. position tracks where the state row lands:
			// 6 when single, 7 when married.
			if(node_position == POSITION_MARITAL_STATUS)
			{
				int position = POSITION_STATE_INFO;

				Object maritalStatus = null;

				try
				{
					maritalStatus = ((InstantReturn)getApplicationContext()).getScenarioVO().getAttributeByName("isSingle");
				} catch (NoSuchFieldException e)
				{
					Log.e("InstantReturn","No such field: " + e.getMessage());
				} catch (IllegalAccessException e)
				{
					Log.e("InstantReturn","Illegal Access: " + e.getMessage());
				}			
				//case: not selected any status
				if(maritalStatus == null)
				{
					// With no answer stored, the list falls back to its first two rows and
					// isMarried keeps its previous value.
					adapter = new ListWithPreviewAdapter(ScenarioDetailsActivity.this, R.layout.form_title_with_preview, R.layout.big_list_item_with_preview, R.layout.list_header_resource, prepareAdapterItems(2, false));
				}
				//case: not unmarried
				else if(maritalStatus != null && maritalStatus.equals(false))
				{
					isMarried = true;
					position++;					
					// isSingle false means married, so the full married list is built; if the
					// status changed, its dependent answers are cleared while the rows are built.
					adapter = new ListWithPreviewAdapter(ScenarioDetailsActivity.this, R.layout.form_title_with_preview, R.layout.big_list_item_with_preview, R.layout.list_header_resource, prepareAdapterItems(Integer.parseInt(getResources().getString(R.string.about_items_married_total)), marriedStatusChanged));
				}
				//case: unmarried
				else
				{
					isMarried = false;
					adapter = new ListWithPreviewAdapter(ScenarioDetailsActivity.this, R.layout.form_title_with_preview, R.layout.big_list_item_with_preview, R.layout.list_header_resource, prepareAdapterItems(Integer.parseInt(getResources().getString(R.string.about_items_total)), marriedStatusChanged));
				}

				setListAdapter(adapter);				
				
				//Restore preview of state info
				if(!marriedStatusChanged)
				{
					// When the status is unchanged, a state summary found in this activity's own
					// launching intent (not in the result data) is put back on the state row and
					// highlighted.
					if (getIntent().getStringExtra("stateInfo") != null) {
						adapter.getItem(position).setFieldPreview(getIntent().getStringExtra("stateInfo"));
						adapter.getItem(position).setHighlight(true);
					}
				}
			} 
			else
			{
				// Any other row is rebuilt in place. For example, POSITION 5 rebuilds from
				// about_item_5 and copies the label, preview and highlight onto list index 4.
				BasicListViewItemVO vo = constructValueObject(node_position, false);
				int actual_node_position = node_position - 1;
				// If updating the row throws, for example when the list has fewer rows than
				// node_position, the shared scenario is dropped. restoreScenarioData then rebuilds
				// the scenario and the list from the onPause snapshot.
				try
				{
					adapter.getItem(actual_node_position).setFieldName(vo.getFieldName());
					adapter.getItem(actual_node_position).setFieldPreview(vo.getFieldPreview());
					adapter.getItem(actual_node_position).setHighlight(vo.isHighlight());
				}
				catch(Exception e)
				{
					// Recreate the list to avoid a crash
					Log.e("InstantReturn", "IndexOutOfBounds for low memory case. Recreate the list and let user enter again. " + e.getMessage());
					((InstantReturn) getApplicationContext()).setScenarioVO(null);
					//recreate where user made up to
					restoreScenarioData();					
				}
			}
			
			adapter.notifyDataSetChanged(); 
			
		}
		// Unlike onCreate, this toggles the Done button itself together with the bar, and does not
		// touch the top border.
		if(((InstantReturn)getApplicationContext()).getScenarioVO().isScenarioComplete()==true)
		{
			findViewById(R.id.buttonBar).setVisibility(View.VISIBLE);
			findViewById(R.id.doneButton).setVisibility(View.VISIBLE);
		}
		else
		{
			findViewById(R.id.buttonBar).setVisibility(View.GONE);
			findViewById(R.id.doneButton).setVisibility(View.GONE);
		}
	}
	
	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back drops the shared scenario and returns to the splash screen with finishSplash set;
		// the key is still passed on to the superclass afterwards.
		if (keyCode ==  KeyEvent.KEYCODE_BACK)
		{
			((InstantReturn)getApplicationContext()).setScenarioVO(null);
			finish();
			Intent i = new Intent(ScenarioDetailsActivity.this, SplashActivity.class);
			i.putExtra("finishSplash", true);
            startActivity(i);
		}		
		// Swallow the search and camera keys
		if(keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_CAMERA )
			return true;
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Snapshotting on every pause keeps localScenarioVO current for restoreScenarioData and
		// for other classes that read it.
		saveScenarioData();
	}
	
	private void saveScenarioData()
	{
	    // A fresh snapshot replaces the old one. If any read or cast throws, copying stops there
	    // and the remaining fields stay as a new ScenarioVO leaves them.
	    localScenarioVO = new ScenarioVO();
	    try
		{
            Object maritalStatus = ((InstantReturn)getApplicationContext()).getScenarioVO().getAttributeByName("isSingle");
            localScenarioVO.setSingle((Boolean)maritalStatus);
			
            // Save all the properties
            Object o = ((InstantReturn)getApplicationContext()).getScenarioVO().getAttributeByName("isFilingStatusJoint");
            localScenarioVO.setFilingStatusJoint((Boolean)o);
    		// Attribute names and setters are paired as they stand here, for example
    		// doesntHaveDependents into setHasDependents. restoreScenarioData writes back through
    		// the matching getters into the same attribute names, so the two methods must change
    		// together.
    		o = ((InstantReturn)getApplicationContext()).getScenarioVO().getAttributeByName("doesntHaveDependents");
    		localScenarioVO.setHasDependents((Boolean)o);
    		o = ((InstantReturn)getApplicationContext()).getScenarioVO().getAttributeByName("doesntOwnHome");
    		localScenarioVO.setDoesOwnHome((Boolean)o);
    		o = ((InstantReturn)getApplicationContext()).getScenarioVO().getAttributeByName("isIncomeLessThan80K");
    		localScenarioVO.setIncomeMoreThan100K((Boolean)o);
    		
    		o = ((InstantReturn)getApplicationContext()).getScenarioVO().getAttributeByName("stateCode");
    		localScenarioVO.setStateCode((String)o);
    		o = ((InstantReturn)getApplicationContext()).getScenarioVO().getAttributeByName("stateName");
    		localScenarioVO.setStateName((String)o);
    		o = ((InstantReturn)getApplicationContext()).getScenarioVO().getAttributeByName("stateIncome");
    		localScenarioVO.setStateIncome((Boolean)o);    	
    		o = ((InstantReturn)getApplicationContext()).getScenarioVO().getAttributeByName("stateInfo");
    		localScenarioVO.setStateInfo((Integer)o);   		
    		o = ((InstantReturn)getApplicationContext()).getScenarioVO().getAttributeByName("stateSituation");		
    		localScenarioVO.setStateSituation((Boolean)o);
    		o = ((InstantReturn)getApplicationContext()).getScenarioVO().getAttributeByName("statePosition");		
    		localScenarioVO.setStatePosition((Integer)o);
    		
    		o = ((InstantReturn)getApplicationContext()).getScenarioVO().getAttributeByName("isIncomeTypeW2Only");
    		localScenarioVO.setIncomeTypeW2Only((Boolean)o);
    		
    		o = ((InstantReturn)getApplicationContext()).getScenarioVO().getAttributeByName("stateInfoStr");		
    		localScenarioVO.setStateInfoStr((String)o);
		} 
	    catch (NoSuchFieldException e)
		{
			Log.e("InstantReturn", e.getMessage());
		} catch (IllegalAccessException e)
		{
			Log.e("InstantReturn", e.getMessage());
		}
	    catch(Exception e)
	    {
	    	Log.e("InstantReturn", e.getMessage());
	    }
	}
	
	private void restoreScenarioData()
	{
	    // Runs the full restore only when a snapshot exists and records a marital answer;
	    // otherwise the list resets to its first two rows.
	    if(localScenarioVO != null && (localScenarioVO == null || localScenarioVO.isSingle() != null))
		{
	    	// State fields saved in the state input screen's own snapshot, when present, replace
	    	// those in this snapshot before it is written back.
	    	ScenarioVO temp = ScenarioStateDataInputActivity.getStateLocalScenarioVO();
			if(temp != null)
			{
				localScenarioVO.setStateCode(temp.getStateCode());
				localScenarioVO.setStateInfoStr(temp.getStateInfoStr());
				localScenarioVO.setStateName(temp.getStateName());
				localScenarioVO.setStateIncome(temp.getStateIncome());
				localScenarioVO.setStateInfo(temp.getStateInfo());
				localScenarioVO.setStatePosition(temp.getStatePosition());
				localScenarioVO.setStateSituation(temp.getStateSituation());
			}
			// Writes each snapshot field back into the shared scenario by attribute name; as in
			// saveScenarioData, an exception stops the remaining writes.
			try
			{
                ((InstantReturn)getApplicationContext()).getScenarioVO().setAttributeByName("isSingle", localScenarioVO.isSingle());
				
                // Save all the properties
                ((InstantReturn)getApplicationContext()).getScenarioVO().setAttributeByName("isFilingStatusJoint", localScenarioVO.isFilingStatusJoint());
        		((InstantReturn)getApplicationContext()).getScenarioVO().setAttributeByName("doesntHaveDependents", localScenarioVO.isHasDependents());
        		((InstantReturn)getApplicationContext()).getScenarioVO().setAttributeByName("doesntOwnHome", localScenarioVO.isDoesOwnHome());
        		((InstantReturn)getApplicationContext()).getScenarioVO().setAttributeByName("isIncomeLessThan80K", localScenarioVO.isIncomeMoreThan100K());
        		
        		((InstantReturn)getApplicationContext()).getScenarioVO().setAttributeByName("isIncomeTypeW2Only", localScenarioVO.isIncomeTypeW2Only());
        		
        		((InstantReturn)getApplicationContext()).getScenarioVO().setAttributeByName("stateCode", localScenarioVO.getStateCode());
        		((InstantReturn)getApplicationContext()).getScenarioVO().setAttributeByName("stateName", localScenarioVO.getStateName());
        		((InstantReturn)getApplicationContext()).getScenarioVO().setAttributeByName("stateIncome", localScenarioVO.getStateIncome());                	
        		((InstantReturn)getApplicationContext()).getScenarioVO().setAttributeByName("statePosition", localScenarioVO.getStatePosition());	
        		
        		((InstantReturn)getApplicationContext()).getScenarioVO().setAttributeByName("stateInfoStr", localScenarioVO.getStateInfoStr());
        		((InstantReturn)getApplicationContext()).getScenarioVO().setAttributeByName("stateInfo", localScenarioVO.getStateInfo());
        		((InstantReturn)getApplicationContext()).getScenarioVO().setAttributeByName("stateSituation", localScenarioVO.getStateSituation());
			} 
			catch (NoSuchFieldException e)
			{
				Log.e("InstantReturn",e.getMessage());
			} catch (IllegalAccessException e)
			{
				Log.e("InstantReturn",e.getMessage());
	        }
		    catch(Exception e)
		    {
		    	Log.e("InstantReturn", e.getMessage());
		    }
			
			// Rebuilds the full married or single list with marriedStatusChanged false, so the
			// rows read the restored answers rather than clearing them.
			if(localScenarioVO != null && localScenarioVO.isSingle() != null && localScenarioVO.isSingle().equals(false))
			{
				isMarried = true;
				adapter = new ListWithPreviewAdapter(ScenarioDetailsActivity.this, R.layout.form_title_with_preview, R.layout.big_list_item_with_preview, R.layout.list_header_resource, prepareAdapterItems(Integer.parseInt(getResources().getString(R.string.about_items_married_total)), false));
			}
			else if(localScenarioVO != null && localScenarioVO.isSingle() != null && localScenarioVO.isSingle().equals(true))
			{
				isMarried = false;
				adapter = new ListWithPreviewAdapter(ScenarioDetailsActivity.this, R.layout.form_title_with_preview, R.layout.big_list_item_with_preview, R.layout.list_header_resource, prepareAdapterItems(Integer.parseInt(getResources().getString(R.string.about_items_total)), false));
			}
			setListAdapter(adapter);
			adapter.notifyDataSetChanged();
			if(((InstantReturn)getApplicationContext()).getScenarioVO().isScenarioComplete()==true)
			{
				findViewById(R.id.buttonBar).setVisibility(View.VISIBLE);
				findViewById(R.id.doneButton).setVisibility(View.VISIBLE);
			}
			else
			{
				findViewById(R.id.buttonBar).setVisibility(View.GONE);
				findViewById(R.id.doneButton).setVisibility(View.GONE);
			}
		}
		else
		{
			adapter = new ListWithPreviewAdapter(ScenarioDetailsActivity.this, R.layout.form_title_with_preview, R.layout.big_list_item_with_preview, R.layout.list_header_resource, prepareAdapterItems(2, false));
            setListAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Exposes the static snapshot. It may still be the one from a previous instance until onCreate
	 * starts a fresh session or onPause replaces it.
	 */
	public static ScenarioVO getLocalScenarioVO(){
		return localScenarioVO;
	}
}
