/*
 * Presents one W2 as a list of rows and lets the user edit, validate and save it; each row is
 * defined by a string-array resource named by a prefix plus a 1-based field number. onCreate loads
 * a working copy through getFormData, builds the rows through resetAdapter and
 * constructValueObject, and wires the approve and cancel buttons. Tapping a row hands that field's
 * value to W2DataInputActivity. onActivityResult then writes the returned value into the copy with
 * storeField and refreshes one row or all of them. Approving revalidates every row, counting
 * failures in the shared errors field, and only with zero errors puts the copy into the tax
 * return's W2 list. The copy and the error count survive a configuration change through
 * ConfigData.
 */
package com.intuit.instantreturn.view.activity;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.util.TaxFormUtil;
import com.intuit.instantreturn.validator.IRAddressValidator;
import com.intuit.instantreturn.validator.IRBoxCodeValidator;
import com.intuit.instantreturn.validator.IRBoxOtherValidator;
import com.intuit.instantreturn.validator.IRValidator;
import com.intuit.instantreturn.validator.IRValidatorBuilder;
import com.intuit.instantreturn.view.adapter.ListWithPreviewAdapter;
import com.intuit.instantreturn.view.vo.BasicListViewItemVO;
import com.intuit.instantreturn.view.widget.IRToast;
import com.intuit.instantreturn.vo.IRBoxCode;
import com.intuit.instantreturn.vo.IRBoxOther;
import com.intuit.instantreturn.vo.IRStreetAddress;
import com.intuit.instantreturn.vo.IRTaxFormW2;
import com.intuit.instantreturn.vo.ValidationResult;
import com.intuit.instantreturn.vo.stateinfo.MTStateInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class W2DetailsActivity extends ListActivity
{
	/**
	 * Intent extra key; when the extra is true, a successful save calls
	 * TaxFormsActivity.setResetNeeded(true).
	 */
	public static final String TAX_FORMS_REFRESH = "TaxFormRefresh";
	
	public static final String EXTRA_W2_FORM = "com.intuit.instantreturn.view.activity.W2DetailsActivity.EXTRA_W2_FORM";
	public static final String EXTRA_W2_FORM_NUMBER = "com.intuit.instantreturn.view.activity.W2DetailsActivity.EXTRA_W2_FORM_NUMBER";
	private IRTaxFormW2 currentW2;
	/**
	 * Index of the edited W2 in the tax return's W2 list, or -1 when the form is new, in which
	 * case a save appends it instead of replacing an entry.
	 */
	private int mW2Number = -1;
	/**
	 * Number of rows flagged by the last validating pass; a value above zero also makes later row
	 * refreshes validate, so flags follow edits made after a failed approve.
	 */
	private int errors;
	private static final int INPUT_DATA = 100;
	private ListWithPreviewAdapter adapter;
	/**
	 * 1-based field number of the first row flagged in a validating pass, recorded at the moment
	 * errors reaches 1.
	 */
	private int firstDirtyFieldPosition = 0;

	/**
	 * Resource id of a string whose text is parsed as the row count; it is chosen together with
	 * mFieldPrefixStr in getFormData according to filing status.
	 */
	private int mFieldTotal;
	private String mFieldPrefixStr;

	private Dialog mDialog;

	private ImageView mDialogbackButton;

	/**
	 * Set from the DetermineDisqual extra; together with a positive fields_success extra it causes
	 * the review dialog to be shown.
	 */
	private boolean determineDisqual = false; 
	/**
	 * Set when some W2 owned by the primary filer has Social Security tips above zero; it is only
	 * set and read for an MT return.
	 */
	private boolean isPrimaryHasTipValue=false;

	private boolean isSpouseHasTipValue=false;

	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		errors = 0;

		// getFormData finishes the activity and returns false when loading fails, so in that case
		// no layout or listeners are set up.
		if (getFormData())
				{
			// figure out if the Disqualification stuff needs to be done
				determineDisqual = getIntent().getBooleanExtra("DetermineDisqual", false);
				
			// If the layout cannot be inflated, the error is logged and the application exits
			// through IRGeneralUtil.doExit.
			try
			{
				setContentView(R.layout.tax_form_details_list);
			} 
			catch (Throwable e)
			{
				Log.v("InstantReturn", e.getMessage());
				IRGeneralUtil.doExit(W2DetailsActivity.this);
				return;
			}
			
			// find title form string passed into intent
			String title = getIntent().getStringExtra("w2DetailsTitle");
			if(title != null)
			{
				((TextView)findViewById(R.id.w2formtitle)).setText(title);
			}
			
			String header = getIntent().getStringExtra("w2DetailsHeader");
			if(header != null)
			{
				((TextView)findViewById(R.id.headerText)).setText(header);
			}
			
			// A retained instance with errors above zero means a failed approve happened before
			// the configuration change, so the rows are rebuilt with their flags shown.
			ConfigData retainData = (ConfigData) getLastNonConfigurationInstance();

			boolean withValidations = (retainData != null) && (retainData.errors > 0);
			prepareListView(withValidations);

			((Button) findViewById(R.id.approveButton))
					.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							validateW2();
						}
					});

			((Button) findViewById(R.id.cancelButton))
					.setOnClickListener(new View.OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							// The original intent goes back with the cancel result; the tax return
							// is untouched because all edits were made on a copy.
							setResult(RESULT_CANCELED, getIntent());
							finish();

						}
					});
			
			if (determineDisqual)
			{
			    // show the custom Dialog
				int fields_detected = getIntent().getIntExtra("fields_success", 0);
			    if (fields_detected > 0)
			    {
			    	ShowCustomDialog();
			    }
			}

		}
	}

	@Override
	public Object onRetainNonConfigurationInstance()
	{
		// Keeps the working copy and the error count across a configuration change; getFormData
		// and onCreate read them back through getLastNonConfigurationInstance.
		ConfigData retainData = new ConfigData();
		retainData.currentW2 = currentW2;
		retainData.errors = errors;
		return retainData;
	}

	/**
	 * Holder for the state handed over by onRetainNonConfigurationInstance.
	 */
	private class ConfigData
	{
		private IRTaxFormW2 currentW2;
		private int errors;
	}

	
	/**
	 * Shows a full-screen translucent dialog from review_snap_dialog that the back image
	 * dismisses; onDestroy dismisses it if it is still showing.
	 */
	private void ShowCustomDialog()
	{
		// custom dialog
		mDialog = new Dialog(this, android.R.style.Theme_Translucent);
		try
		{
			mDialog.setContentView(R.layout.review_snap_dialog);
		} 
		catch (Throwable e)
		{
			Log.v("InstantReturn", e.getMessage());
			IRGeneralUtil.doExit(W2DetailsActivity.this);
			return;
		}
		
		mDialogbackButton = (ImageView) mDialog.findViewById(R.id.btn_backimage);
        mDialogbackButton.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				mDialog.dismiss();
				
			}
		});
        
		mDialog.show();
	}
	
	
	/**
	 * Revalidates every row by rebuilding the adapter with validation on; errors and
	 * firstDirtyFieldPosition are reset first because constructValueObject only ever increments or
	 * sets them.
	 */
	private void validateW2()
	{
		errors = 0;
		firstDirtyFieldPosition = 0;
		// Get the current values on the edit fields and do the verifications
		resetAdapter(true);
		if (errors != 0)
		{
			String message;
			if (errors == 1)
			{
				message = "Oops. " + errors + " field needs your attention.";
			} else
			{
				message = "Oops. " + errors + " fields need your attention.";
			}
			new IRToast(W2DetailsActivity.this, message).show();
			// firstDirtyFieldPosition is 1-based while list positions are 0-based, so for field 5,
			// which sits at index 4, this selects index 3, one row above the flagged one.
			getListView().setSelection(firstDirtyFieldPosition - 2);

			IRGeneralUtil.playSound(getApplicationContext(), R.raw.sound_oops);
		} else
		{
			// A new form is appended, and an edited one replaces the entry it was cloned from; the
			// stored list changes only here, on a save with no errors.
			if(mW2Number == -1)
            {
            	((InstantReturn)getApplicationContext()).getTaxReturn().getFormW2s().add(currentW2);
            }
            else
            {
            	((InstantReturn)getApplicationContext()).getTaxReturn().getFormW2s().set(mW2Number, currentW2);
            }
			  InstantReturn appContext = (InstantReturn) getApplicationContext();
		      // For an MT return, every W2 in the list, including the one just saved, is scanned
		      // per owner for tips above zero, and an owner's tip deduction on the state info is
		      // cleared when that owner has none.
		      if ("MT".equals(appContext.getTaxReturn().getStateinfo().getStateIdentifier()))
		      {
			  // Check if the employees have the social security tips values
			   ArrayList<IRTaxFormW2> W2list= appContext.getTaxReturn().getFormW2s();
			   
			   
			   for (IRTaxFormW2 temp : W2list)
			   {	   
				   if (temp.getSocialSecurityTips()!=null)
				   {
				   
					   // The tips string is parsed as a double; for example "0" leaves both flags
					   // unchanged, while "12.50" sets the flag of the W2's owner.
					   if (Double.valueOf(temp.getSocialSecurityTips())>0)
					   {
						   if ("PRIMARY".equals(temp.getOwnerID()))
						   {
							
							   isPrimaryHasTipValue=true;
						      
						   }
						    
						   if ("SPOUSE".equals(temp.getOwnerID()))
						   {
							   isSpouseHasTipValue=true;
						   
						   }
							   
					   }
				   }
					   
			   }
			
		       if (!isPrimaryHasTipValue)
		       {
		          // We have to clear the tips deduction field
		    	   ((MTStateInfo)appContext.getTaxReturn().getStateinfo()).setTipDeduction(null);
		     
		       }
		       if (!isSpouseHasTipValue)
			   {
			       // We have to clear the spouse tips deduction field
			    	   ((MTStateInfo)appContext.getTaxReturn().getStateinfo()).setSpouseTipDeduction(null);
			     
			   }
		
		      }
			
			
			
			if(getIntent().getBooleanExtra(TAX_FORMS_REFRESH, false))
			{
				TaxFormsActivity.setResetNeeded(true);
			}
			
			setResult(RESULT_OK);
			finish();
		}
	}

	
	/**
	 * Loads the W2 to edit and chooses the row set; if anything throws, such as an index outside
	 * the W2 list, it logs, finishes the activity and returns false.
	 */
	private boolean getFormData()
	{
		try
		{
            InstantReturn appContext = (InstantReturn)getApplicationContext();

			// index in Tax Forms of the W2 we are requesting
			mW2Number = getIntent().getExtras().getInt(EXTRA_W2_FORM_NUMBER, -1);
			ConfigData retainData = (ConfigData) getLastNonConfigurationInstance();

			// A copy retained across a configuration change takes precedence, so unsaved edits are
			// not replaced by the stored form.
			if (retainData != null)
			{
				currentW2 = retainData.currentW2;
			}

			if (currentW2 == null)
			{
				if (mW2Number == -1)
				{
					// no index: use the W2 passed in, or start a new one
					currentW2 = getIntent().getParcelableExtra("paramW2Form");
					if(currentW2 == null)
						currentW2  = new IRTaxFormW2();
				} else
				{
					// editing an existing W2: work on a copy
                    currentW2 = (IRTaxFormW2)
                            (appContext.getTaxReturn().getFormW2s().get(mW2Number).clone());
				}
			}
			// Single filers use the field_ arrays and count, and have ownerID forced to PRIMARY;
			// other filers use the field_married_ arrays and count.
			if (appContext.getScenarioVO().isSingle()) 
			{
				mFieldPrefixStr = "field_";
				mFieldTotal = R.string.fields_total;
				// single filer: the W2 belongs to the primary
                currentW2.setAttributeByName("ownerID", "PRIMARY");
			} else {
				mFieldPrefixStr = "field_married_";
				mFieldTotal = R.string.fields_married_total;
			}

		} catch (Exception e)
		{
			Log.e("InstantReturn", "W2 Index was invalid" + e.getMessage());
			this.finish();
			return false;
		}
		return true;
	}

	/**
	 * Builds the rows and routes each tap to sendField with its 0-based list position.
	 */
	private void prepareListView(boolean validate)
	{
		resetAdapter(validate);
		
		ListView lv = getListView();
		lv.setDividerHeight(0);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				sendField(position);
			}
		});
	}
	
	/**
	 * Replaces the adapter with a freshly built one; when withValidations is true, building it
	 * also updates errors and firstDirtyFieldPosition.
	 */
	private void resetAdapter(boolean withValidations)
	{
		adapter = null;
		// The count resource must hold a numeric string, because it is parsed with
		// Integer.parseInt.
		List<BasicListViewItemVO> items = prepareAdapterItems(Integer.parseInt(
				getResources().getString(mFieldTotal)), withValidations);
		adapter = new ListWithPreviewAdapter(this, R.layout.form_title_with_preview,
				R.layout.big_list_item_with_preview, R.layout.tax_form_details_list_header, items);
		setListAdapter(adapter);
	}

	/**
	 * Refreshes the preview and flag of each existing item in place, where item i holds field
	 * number i + 1; it is used when needsReset reports that a change calls for all rows to be
	 * refreshed.
	 */
	private void rePopulateAdapter(boolean withValidations)
	{
		int total = Integer.parseInt(getResources().getString(mFieldTotal));
		for(int i = 0; i < total; i++)
		{
			BasicListViewItemVO item = constructValueObject(i + 1,withValidations);
			adapter.getItem(i).setFieldPreview(item.getFieldPreview());
			 adapter.getItem(i).setDirtyField(item.isDirtyField());
		}
	}

	/**
	 * Produces one item for each field number from 1 through total, in list order.
	 */
	private List<BasicListViewItemVO> prepareAdapterItems(int total, boolean withValidation)
	{
		List<BasicListViewItemVO> items = new ArrayList<BasicListViewItemVO>();
		for(int i = 0; i < total; i++)
		{
			items.add(constructValueObject(i + 1,withValidation));
		}

		return items;
	}

	/**
	 * Builds one row from the array named by mFieldPrefixStr plus the 1-based position: entry 0 is
	 * the label, 5 the W2 attribute, 6 the input type, 8 a validator number, and 9 and 10 the
	 * names of related arrays.
	 */
	private BasicListViewItemVO constructValueObject(int position,boolean withValidation)
	{
		BasicListViewItemVO vo = new BasicListViewItemVO();
		String[] options = 
			getResources().getStringArray(
					getResources().getIdentifier(mFieldPrefixStr + position,"array", getPackageName()));

		vo.setFieldName(options[0]);
		if(options[6].toString().equals("Header"))
		{
			vo.setHeader(true);
		}
		// Each flagged row adds one to errors, so a pass over 20 rows with 3 invalid ones leaves
		// errors at 3 and firstDirtyFieldPosition at the number of the first invalid row.
		if(withValidation && isOptionSetInvalid(options))
		{
			errors++;
			vo.setDirtyField(true);
			if (errors == 1)
				firstDirtyFieldPosition = position;
		}
		
		try
		{
			// For MultipleChoice, array 10 lists W2 attribute names and array 9 their display
			// names at the same indexes. The preview is empty when none is set, the single name
			// when exactly one is set, and the multiple string as soon as a second one is found.
			if (options[6].equals("MultipleChoice"))
			{
				String previewValue = "";
				int valueArrayId = getResources().getIdentifier(options[10], "array", getPackageName());
				int nameArrayId = getResources().getIdentifier(options[9], "array", getPackageName());
				if (valueArrayId != 0 && nameArrayId != 0)
				{
					String[] valueArray = getResources().getStringArray(valueArrayId);
					String[] nameArray = getResources().getStringArray(nameArrayId);
					
					for (int i = 0; i < valueArray.length; ++i)
					{
						Object checkedValue = currentW2.getAttributeByName(valueArray[i]);
						if (checkedValue != null)
						{
							if (previewValue.equals(""))
							{
								previewValue = nameArray[i];
							}
							else
							{
								previewValue = getString(R.string.multiple);
								break;
							}
						}
					}
				}
				vo.setFieldPreview(previewValue);
			}
			else if (!options[5].equals(""))
			{
				Object value = currentW2.getAttributeByName(options[5]);
				String preview = value == null ? "" : value.toString();
				if (preview.length() > 0)
				{
					String validateNum = options[8];
					if (validateNum != null && validateNum.length() > 0)
					{
						int valueToValidate = Integer.parseInt(validateNum);

						// currency validators get a formatted preview
						if(valueToValidate == 12 ||
								valueToValidate == 17 ||
								valueToValidate == 24
						)
						{
							// For these validator numbers, a stored "1234.5" is shown through
							// formatPreviewCurrency with a leading dollar sign.
							preview = "$" + IRGeneralUtil.formatPreviewCurrency(preview);
						}
					}
					// A SingleChoice row stores a value found in array 10, and its preview shows
					// the label at the same index in array 9.
					if (options[6].equals("SingleChoice"))
					{
						preview = getSingleChoicePreview(options, preview);
					}
				}
				
				vo.setFieldPreview(preview);
			}

		} catch(NoSuchFieldException e)
		{
			Log.e("InstantReturn", "No such field: "+ e.getMessage());
		} catch(IllegalAccessException e)
		{
			Log.e("InstantReturn", "Illegal Access: "+ e.getMessage());
		} catch(Exception e) 
		{
			
		}
		
		return vo;
	}

	/**
	 * Finds input in the array named by options[10] and returns the entry at the same index of the
	 * array named by options[9]; it returns an empty string if input is not found or a resource is
	 * missing.
	 */
	private String getSingleChoicePreview(String[] options, String input)
	{
		String previewValue = "";
		try
		{
			int arrayIdentifier = getResources().getIdentifier(options[10], "array", getPackageName());
			String[] nameArray = getResources().getStringArray(arrayIdentifier);
			int position;
			for (position = 0; position < nameArray.length; position++)
			{
				if (input.equals(nameArray[position]))
				{
					break;
				}
			}
			if (position < nameArray.length)
			{
				arrayIdentifier = getResources().getIdentifier(options[9], "array", getPackageName());
				String[] valueArray = getResources().getStringArray(arrayIdentifier);
				previewValue = valueArray[position];
			}
		} catch (Resources.NotFoundException e)
		{
			Log.e("InstantReturn", "NotFoundException " + e.getMessage());
		}
		return previewValue;
	}

	/**
	 * Returns true when the row's stored data fails the check for its input type; reflection and
	 * cast errors also count as invalid, so a misconfigured row is flagged instead of passed.
	 */
	private boolean isOptionSetInvalid(String[] options)
	{
		boolean invalidOptionSet = false;
		// OptionSets that do not have data to validate are considered valid
		if (options[1].equals("false") && 
			options[6].equals("EditText") && 
			options.length <= 10)
		{
			return invalidOptionSet;
		}

		// Check for state specifics
		if (TaxFormUtil.isNotRequiredForState(options,
			(InstantReturn)getApplicationContext()))
		{
			return false;
		}
		try
		{
			// options[8] selects an IRValidator from IRValidatorBuilder, which is applied to the
			// attribute named in options[5].
			if (options[6].equals("EditText"))
			{
				int validatorNumber = Integer.parseInt(options[8]);
				IRValidator validator = IRValidatorBuilder
						.getValidator(getApplicationContext(),validatorNumber);

				String input = (String) currentW2.getAttributeByName(options[5]);
				ValidationResult result = validator.validate(input);

				// Additional validation method named by the option set
				if(options.length > 10 && !options[10].equals(""))
				{
					// The method named in options[10] must be declared on this class with a single
					// String[] parameter and must return a Boolean; the three do...Validation
					// methods below have that shape.
					Class[] formalParameters = new Class[] { String[].class };
					Method validationMethod = this.getClass().getDeclaredMethod(options[10],
							formalParameters);
					
					Object[] actualParameters = new Object[] { options };
					Boolean validationResult = (Boolean) validationMethod
							.invoke(this, actualParameters);
					
					// An empty value is left to the extra method, which decides whether it may be empty.
					result.setSuccess((result.isSuccess() || input == null || input.equals("")) && validationResult);
				}
				// For example, empty input that fails the validator still succeeds when the extra
				// method returns true, while a false from the extra method always makes the row
				// invalid.
				invalidOptionSet = !result.isSuccess();
			} else if (options[6].equals("EINText"))
			{
				// EINText and SingleChoice rows are only checked for a non-null value.
				Object ein = currentW2.getAttributeByName(options[5]);
				invalidOptionSet = (ein != null) ? false : true;
			} else if (options[6].equals("SingleChoice"))
			{
				Object input = currentW2.getAttributeByName(options[5]);
				invalidOptionSet = (input != null) ? false : true;
			} else if (options[6].equals("BoxCode"))
			{

				// The code and the amount come from the attributes named by options[9] and
				// options[11] and are validated together.
				IRBoxCode boxCode = new IRBoxCode();
				boxCode.setCode((String) currentW2.getAttributeByName(options[9]));
				boxCode.setAmount((String) currentW2.getAttributeByName(options[11]));

				IRBoxCodeValidator validator = new IRBoxCodeValidator(getApplicationContext());
				ValidationResult result = validator.validate(boxCode);
				invalidOptionSet = !result.isSuccess();
			} else if (options[6].equals("TwoFields"))
			{
				IRBoxOtherValidator twoFeildsvalidator = new IRBoxOtherValidator(
						getApplicationContext());
				ValidationResult result = twoFeildsvalidator.validate(currentW2.getBox14());
				invalidOptionSet = !result.isSuccess();
			} else if (options[6].equals("Complex"))
			{
				IRAddressValidator complexValidator = new IRAddressValidator(getApplicationContext());
				ValidationResult result = complexValidator.validate(currentW2.getEmployerAddress());
				invalidOptionSet = !result.isSuccess();
			} 

		} catch(NoSuchFieldException e)
		{
			invalidOptionSet = true;
			Log.e("InstantReturn", "No field on W2(Check your XML declaration): " + e.getMessage());
		} catch(IllegalAccessException e)
		{
			invalidOptionSet = true;
			Log.e("InstantReturn", "Illegal access on W2: "+ e.getMessage());
		}catch(ClassCastException e)
		{
			invalidOptionSet = true;
			Log.e("InstantReturn", "ClassCastException while validating");
		}catch(SecurityException e)
		{
			invalidOptionSet = true;
			Log.e("InstantReturn", "SecurityException while validating");
		}catch(NoSuchMethodException e)
		{
			invalidOptionSet = true;
			Log.e("InstantReturn", "NoSuchMethodException while validating");
		}catch(IllegalArgumentException e)
		{
			invalidOptionSet = true;
			Log.e("InstantReturn", "IllegalArgumentException while validating");
		}catch(InvocationTargetException e)
		{
			invalidOptionSet = true;
			Log.e("InstantReturn", "InvocationTargetException while validating");
		}

		return invalidOptionSet;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only RESULT_OK results are applied; POSITION is the 1-based field number sent by
		// sendField, so adapter items are addressed at position - 1.
		if ((resultCode == RESULT_OK) && adapter != null)
		{
			int position = data.getExtras().getInt("POSITION");
			storeField(data, position);
			// When errors is above zero, the row is rebuilt with validation on, so its flag
			// reflects the new value.
			BasicListViewItemVO item = constructValueObject(position, errors > 0); 
			boolean needsReset = needsReset(position, item.getFieldPreview());
			if(needsReset)
			{
				rePopulateAdapter(errors > 0);
			}
			else
			{
				adapter.getItem(position - 1).setFieldPreview(item.getFieldPreview());
				adapter.getItem(position - 1).setDirtyField(item.isDirtyField());
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns true only for EditText rows whose array has a twelfth entry equal to "true", which
	 * makes every row be refreshed after that field changes.
	 */
	private boolean needsReset(int position, String previewValue)
	{
		String[] options = 
			getResources().getStringArray(
					getResources().getIdentifier(mFieldPrefixStr + position,"array", getPackageName()));
		
		boolean retVal = false;
		
		if(options[6].equals("EditText"))
		{
			if(options.length > 11 && options[11].equals("true"))
				retVal = true;
		}
		
		return retVal;
	}
	
	private void sendField(int position)
	{
		// position is the 0-based list index, so field number position + 1 selects the array and
		// is sent as POSITION.
		String[] options = getResources().getStringArray(
				getResources().getIdentifier(mFieldPrefixStr + (position + 1), "array", getPackageName()));
		try
		{
			Intent i = new Intent(W2DetailsActivity.this, W2DataInputActivity.class);

			i.putExtra("POSITION", position + 1);
			i.putExtra("FIELD_PREFIX", mFieldPrefixStr);

			String inputType = options[6];
			// Text-like rows send the attribute as a String, while BoxCode, TwoFields and Complex
			// rows send it as a Parcelable.
			if (inputType.equals("EditText") || inputType.equals("EINText") || inputType.equals("SingleChoice")) 
			{
				i.putExtra("paramW2Data", (String) currentW2.getAttributeByName(options[5]));
			}
			else if (inputType.equals("BoxCode"))
			{
				i.putExtra("paramW2Data", (Parcelable) (IRBoxCode) currentW2.getAttributeByName(options[5]));
			}
			else if (inputType.equals("TwoFields"))
			{
				i.putExtra("paramW2Data", (Parcelable) (IRBoxOther) currentW2.getAttributeByName(options[5]));
			}
			else if (inputType.equals("Complex"))
			{
				i.putExtra("paramW2Data", (Parcelable) currentW2.getAttributeByName(options[5]));
			}
			else if (inputType.equals("MultipleChoice"))
			{
				// MultipleChoice sends one boolean extra, named after the attribute, for each
				// attribute in array 10 that is set.
				int valueArrayId = getResources().getIdentifier(options[10], "array", getPackageName());
				if (valueArrayId != 0)
				{
					String[] valueArray = getResources().getStringArray(valueArrayId);
					for (String name : valueArray)
					{
						Object value = currentW2.getAttributeByName(name);
						if (value != null)
							i.putExtra(name, true);
					}
				}
			}
			
			startActivityForResult(i, INPUT_DATA);
		} catch(NoSuchFieldException e)
		{
			Log.e("InstantReturn", "No field on W2(Check your XML declaration): "+ e.getMessage());
		} catch(IllegalAccessException e) 
		{
			Log.e("InstantReturn", "Illegal access on W2: "+ e.getMessage());
		} 
	}

	/**
	 * Counterpart of sendField: reads returnW2Data, or one boolean per attribute, from the result
	 * and writes it into the working copy, not into the tax return.
	 */
	private void storeField(Intent data, int position)
	{
		String[] options = getResources().getStringArray(
				getResources().getIdentifier(mFieldPrefixStr + position, "array", getPackageName()));
		
		try
		{
			String inputType = options[6];
			if (inputType.equals("EditText") || inputType.equals("EINText") || inputType.equals("SingleChoice"))
			{
				String value = data.getStringExtra("returnW2Data");
				currentW2.setAttributeByName(options[5], value);
			} 
			else if (inputType.equals("BoxCode"))
			{
				IRBoxCode boxcode = (IRBoxCode) data.getParcelableExtra("returnW2Data"); 
			    if(boxcode != null)
			    {
			    	// Empty strings become null, so an empty code or amount is stored the same way
			    	// as an unset one.
			    	if(boxcode.getCode() != null && boxcode.getCode().equals(""))
			    		boxcode.setCode(null);
			    	if(boxcode.getAmount() != null && boxcode.getAmount().equals(""))
			    		boxcode.setAmount(null);
			    }
				currentW2.setAttributeByName(options[5], boxcode);
				
			}
			else if (inputType.equals("TwoFields"))
			{
				IRBoxOther other = (IRBoxOther) data.getParcelableExtra("returnW2Data");
				currentW2.setAttributeByName(options[5], other);
			}
			else if (inputType.equals("Complex"))
			{
				IRStreetAddress employerAddress = (IRStreetAddress) data.getParcelableExtra("returnW2Data");
				currentW2.setAttributeByName(options[5], employerAddress);
			}
			 else if (inputType.equals("MultipleChoice"))
			{
				int valueArrayId = getResources().getIdentifier(options[10], "array", getPackageName());
				if (valueArrayId != 0)
				{
					String[] valueArray = getResources().getStringArray(valueArrayId);
					for (String name : valueArray)
					{
						boolean value = data.getBooleanExtra(name, false);
						// Every listed attribute is rewritten, as "true" when its extra is set and
						// as null otherwise, so options the user unchecked are cleared.
						currentW2.setAttributeByName(name, value ? "true" : null);
					}
				}
			}
		} catch(NoSuchFieldException e)
		{
			Log.e("InstantReturn", "No field on W2(Check your XML declaration): "+ e.getMessage());
		} catch(IllegalAccessException e) 
		{
			Log.e("InstantReturn", "Illegal access on W2: "+ e.getMessage());
		}
	}
	
	// Invoked by reflection from isOptionSetInvalid
	@SuppressWarnings("unused")
	private boolean doFedTaxValidation(String[] options)
	{
		// Passes when the field is empty or its value is no more than wages; for example, 800
		// withheld on 5000 in wages passes, 800 with no wages fails, and a non-numeric value fails
		// through the catch.
		try
		{
			String compareVal = currentW2.getWages();
			Object currentFieldVal = currentW2.getAttributeByName(options[5]);
			if (currentFieldVal != null)
			{
				if (compareVal == null)
					return false;
				else if (Float.parseFloat((String) currentFieldVal) <=
					Float.parseFloat(compareVal))
					return true;
				else return false;
			}
			return true;
		} catch (NoSuchFieldException e)
		{
			Log.e("InstantReturn", "Caught NoSuchFieldException");
		} catch (IllegalAccessException e)
		{
			Log.e("InstantReturn", "Caught IllegalAccessException");
		} catch (Exception e)
		{
			Log.e("InstantReturn", "Caught an Exception during Validation");
		}

		return false;
	}

	// Invoked by reflection from isOptionSetInvalid
	@SuppressWarnings("unused")
	private boolean doLocalIncomeTaxValidation(String[] options)
	{
		// Fails only when this field is empty while the locality name is filled in; an exception
		// also ends in a pass.
		try
		{
			String compareVal = currentW2.getLocalityName();
			Object currentVal = currentW2.getAttributeByName(options[5]);
			if ((currentVal == null || currentVal.equals("")) &&
				(compareVal != null && !compareVal.equals("")))
				return false;
		} catch (NoSuchFieldException e)
		{
			Log.e("InstantReturn", "Caught NoSuchFieldException");
		} catch (IllegalAccessException e)
		{
			Log.e("InstantReturn", "Caught IllegalAccessException");
		} catch (Exception e)
		{
			Log.e("InstantReturn", "Caught an Exception during Validation");
		}

		return true;
	}

	// Invoked by reflection from isOptionSetInvalid
	@SuppressWarnings("unused")
	private boolean doLocalityNameValidation(String[] options)
	{
		// Counterpart of the local income tax check: the locality name may be empty only when
		// local income tax is empty as well.
		try
		{
			String compareVal = currentW2.getLocalIncomeTax();
			Object currentVal = currentW2.getAttributeByName(options[5]);
			if ((currentVal == null || currentVal.equals("")) &&
				(compareVal != null && !compareVal.equals("")))
				return false;
		} catch (NoSuchFieldException e)
		{
			Log.e("InstantReturn", "Caught NoSuchFieldException");
		} catch (IllegalAccessException e)
		{
			Log.e("InstantReturn", "Caught IllegalAccessException");
		} catch (Exception e)
		{
			Log.e("InstantReturn", "Caught an Exception during Validation");
		}

		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = false;
		// Back cancels just as the cancel button does; camera and search keys are consumed and do
		// nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			setResult(RESULT_CANCELED, getIntent());
			finish();
			handled = true;
		}
		else if ((keyCode == KeyEvent.KEYCODE_CAMERA) || (keyCode == KeyEvent.KEYCODE_SEARCH))
		{
			handled = true;
		} 
		else
			handled = super.onKeyDown(keyCode, event);
		return handled;
	}

	@Override
	protected void onDestroy()
	{
		// Dismissing the dialog here keeps it from outliving the activity's window.
		if (mDialog != null && mDialog.isShowing())
		{
			mDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}
}
