package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.validator.IRValidator;
import com.intuit.instantreturn.validator.IRValidatorBuilder;
import com.intuit.instantreturn.view.adapter.ModalDialogAdapter;
import com.intuit.instantreturn.view.keylistner.IRNumberKeyListener;
import com.intuit.instantreturn.view.textwatcher.CurrencyTextWatcher;
import com.intuit.instantreturn.view.textwatcher.EinTextWatcher;
import com.intuit.instantreturn.view.textwatcher.IRPhoneNumberFormattingTextWatcher;
import com.intuit.instantreturn.view.textwatcher.SSNTextWatcher;
import com.intuit.instantreturn.view.vo.ModalDialogListItemVO;
import com.intuit.instantreturn.view.widget.DatePicker;
import com.intuit.instantreturn.view.widget.DialogFooter;
import com.intuit.instantreturn.view.widget.DialogHeader;
import com.intuit.instantreturn.vo.IRStreetAddress;
import com.intuit.instantreturn.vo.IRTaxFiler;
import com.intuit.instantreturn.vo.IRrenterLandlordAddress;
import com.intuit.instantreturn.vo.stateinfo.OKStateInfo;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class MyInfoDataInputActivity extends Activity implements View.OnClickListener {
	private EditText ssnText;
	private ListView listView;
	/**
	 * Dialog description read by the display methods. [2] is the title, [3] the header text, [4]
	 * the instructions, [5] the tax-return attribute name, [6] the input kind, [7] the hint. Where
	 * used, [11] is a maximum length, with -1 for none.
	 */
	private String[] options = null;
	/**
	 * -1 means no list row is checked. It stays -1 when the stored yes/no attribute is null.
	 */
	private int checkedPosition = -1;
	
	private void displayEditText(InstantReturn appContext) throws NoSuchFieldException, IllegalAccessException {
		// requestWindowFeature must run before setContentView, or Android throws; every display
		// method keeps this order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.single_input_view);

		DialogHeader header = (DialogHeader) findViewById(R.id.dialogHeader);
		header.setTitle(options[2]);

		TextView textView = (TextView) findViewById(R.id.headerText);
		textView.setText(options[3]);

		textView = (TextView) findViewById(R.id.instructionsText);
		textView.setText(options[4]);

		EditText inputEditText = (EditText) findViewById(R.id.inputText);
		inputEditText.setHint(options[7]);
		// The input kind in options[6] is matched exactly and case-sensitively. An unknown kind
		// gets no special filter or key listener.
		if (options[6].equals("CurrencyInput")) {
			// A length of 10 includes the characters CurrencyTextWatcher adds while formatting.
			addInputFilter(new InputFilter.LengthFilter(10), inputEditText);
			inputEditText.addTextChangedListener(new CurrencyTextWatcher(inputEditText));
			inputEditText.setKeyListener(new IRNumberKeyListener(true));
		} else if (options[6].equals("NumberInput")) {
			inputEditText.setHint(options[7]);
			// The attribute must be a CharSequence or null, otherwise this cast throws. The text
			// is set again further down from String.valueOf.
			inputEditText.setText((CharSequence)getIRTaxReturn(appContext).getAttributeByName(options[5]));
			inputEditText.setKeyListener(new IRNumberKeyListener(false));
			if(options.length > 11 && options[11] != null){
				// options[11] must be numeric; a non-numeric value throws NumberFormatException.
				int numberLength = Integer.parseInt(options[11]);
				if(numberLength != -1){
					addInputFilter(new InputFilter.LengthFilter(numberLength), inputEditText);
				}
			}
			if("Federal ID Number".equals(options[2])){
				if("20".equals(options[8])){
					inputEditText.addTextChangedListener(new EinTextWatcher());
					// setFilters replaces every filter, including any length filter added from
					// options[11]. An EIN input is therefore capped at 10, which is nine digits
					// and one dash.
					InputFilter[] FilterArray = new InputFilter[1];
					FilterArray[0] = new InputFilter.LengthFilter(10);
					inputEditText.setFilters(FilterArray);
				}
				// The phone keypad offers digits and the dash. This applies to every Federal ID
				// Number, not only validator 20.
				inputEditText.setInputType(InputType.TYPE_CLASS_PHONE);
			}
		} else if (options[6].equals("EditText")) {
			if(options.length > 11 && options[11] != null){
				int numberLength = Integer.parseInt(options[11]);
				if(numberLength != -1){
					addInputFilter(new InputFilter.LengthFilter(numberLength), inputEditText);
				}
			}
			
			if (options[2].equals(getString(R.string.occupation)  )) {
				inputEditText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
			} else {
				inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);	
			}
			// This check runs after the occupation check, so an account number field always ends
			// up as plain text.
			if (options[5].equals(getString(R.string.var_account_number_name))) {
				inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);	
			}
		} else if (options[6].equals("PhoneInput")) {
			inputEditText.setInputType(InputType.TYPE_CLASS_PHONE);
			inputEditText.addTextChangedListener(new IRPhoneNumberFormattingTextWatcher());
			// 12 fits a ten-digit phone number plus two separators.
			addInputFilter(new InputFilter.LengthFilter(12), inputEditText);
		}else if (options[6].equals("EmailInput")) {
			inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		}

		inputEditText.setSingleLine(true);
		// This overrides any text set above. A null attribute leaves the field as it was, such as
		// the NumberInput value or empty.
		Object refectedObj = getIRTaxReturn(appContext).getAttributeByName(options[5]);
		if (refectedObj != null) {
			String val = new String();
			val = String.valueOf(refectedObj);
			((EditText) findViewById(R.id.inputText)).setText(val);
			// For Oklahoma, the political deduction preview shows the stored politicalDeduction
			// when it is non-null. This only happens when the preview attribute itself is
			// non-null.
			if(appContext.getTaxReturn().getStateinfo().getStateIdentifier().equalsIgnoreCase("OK") && options[5].equalsIgnoreCase("stateInfo.politicalDeductionPreview")){
				if(((OKStateInfo)appContext.getTaxReturn().getStateinfo()).politicalDeduction != null){
					val = String.valueOf(((OKStateInfo)appContext.getTaxReturn().getStateinfo()).politicalDeduction);
					((EditText) findViewById(R.id.inputText)).setText(val);	
				}
		    }
		}
		setWidthLayoutForDialog();
	}
	
	private void displayReEnterInput(InstantReturn appContext) throws NoSuchFieldException, IllegalAccessException {
		setContentView(R.layout.re_enter_input_view);
		
		DialogHeader header=(DialogHeader)findViewById(R.id.dialogHeader);
		header.setTitle(options[2]);
		
		TextView textView=(TextView)findViewById(R.id.headerText);
		textView.setText(options[3]);
		
		textView=(TextView)findViewById(R.id.instructionsText);
		textView.setText(options[4]);
		
		EditText inputEditText=(EditText)findViewById(R.id.inputText);
		inputEditText.setHint(options[7]);

		EditText reEnterEditText=(EditText)findViewById(R.id.reEnterText);
		reEnterEditText.setHint(getString(R.string.re_enter)+options[7]);		
		// options[8] is a validator id and must parse as an int. The validator's input types apply
		// to both fields.
		IRValidator irvalidator = IRValidatorBuilder.getValidator(appContext, Integer.parseInt(options[8]));
		inputEditText.setInputType(irvalidator.getInputTypes());
		reEnterEditText.setInputType(irvalidator.getInputTypes());
		// The number key listener is added only when the validator's input type has the number
		// class bit set.
		if((irvalidator.getInputTypes()& InputType.TYPE_CLASS_NUMBER) != 0 ){
			inputEditText.setKeyListener(new IRNumberKeyListener(false));
			reEnterEditText.setKeyListener(new IRNumberKeyListener(false));
		}
		
		if(options.length > 11 && options[11] != null){
			int numberLength = Integer.parseInt(options[11]);
			if(numberLength != -1){
				addInputFilter(new InputFilter.LengthFilter(numberLength), inputEditText);
				addInputFilter(new InputFilter.LengthFilter(numberLength), reEnterEditText);
			}
		}
		
		// Runs after the validator's input type, so account numbers are always plain text in both
		// fields.
		if (options[5].equals(getString(R.string.var_account_number_name))) { 
			inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
			reEnterEditText.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		
		inputEditText.setSingleLine(true);
		reEnterEditText.setSingleLine(true);
		setWidthLayoutForDialog();
		
		// restore previously entered values, including the re-entered one
		Object refectedObj = getIRTaxReturn(appContext).getAttributeByName(options[5]);
		if (refectedObj != null) {
			// Both stored values must be Strings or null, otherwise this cast throws.
			inputEditText.setText((String)refectedObj);
		}
		// The confirmation value is stored under the same attribute name prefixed with "reEnter".
		refectedObj = getIRTaxReturn(appContext).getAttributeByName("reEnter"+options[5]);
		if (refectedObj != null) {
			reEnterEditText.setText((String)refectedObj);
		}
	}
	
	private void displaySSNText(InstantReturn appContext) throws NoSuchFieldException, IllegalAccessException {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ssn_input_view);

		DialogHeader header = (DialogHeader) findViewById(R.id.dialogHeader);
		header.setTitle(options[2]);

		TextView textView = (TextView) findViewById(R.id.headerText);
		textView.setText(options[3]);

		textView = (TextView) findViewById(R.id.instructionsText);
		textView.setText(options[4]);

		ssnText = (EditText) findViewById(R.id.inputText);
		ssnText.setHint(options[7]);
		// The attribute must be a CharSequence or null.
		ssnText.setText((CharSequence)getIRTaxReturn(appContext).getAttributeByName(options[5]));
		// 11 leaves room for nine SSN digits and two dashes.
		addInputFilter(new InputFilter.LengthFilter(11), ssnText);
		ssnText.addTextChangedListener(new SSNTextWatcher());
		ssnText.setInputType(InputType.TYPE_CLASS_PHONE);
		setWidthLayoutForDialog();
	}
	
	private void displayDate(InstantReturn appContext) throws NoSuchFieldException, IllegalAccessException {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.date_input_view);

		DialogHeader header = (DialogHeader) findViewById(R.id.dialogHeader);
		header.setTitle(options[2]);

		TextView textView = (TextView) findViewById(R.id.headerText);
		textView.setText(options[3]);

		textView = (TextView) findViewById(R.id.instructionsText);
		textView.setText(options[4]);

		// The attribute must be a GregorianCalendar or null. Calendar.MONTH is zero-based and is
		// passed through unchanged.
		GregorianCalendar date = (GregorianCalendar) getIRTaxReturn(appContext).getAttributeByName(options[5]);
		if(date!=null){
			((DatePicker) findViewById(R.id.datePicker)).updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
		}
		else{
			((DatePicker) findViewById(R.id.datePicker)).updateDate(1985,0,1);
		}
		// For a Connecticut "Main" scenario with the date-paid title, any stored date is replaced
		// by month 11, day 31 of 2010. Only the year 2010 can be picked.
		if("CT".equals(appContext.getDatabaseAccessor().getSavedScenarioVO("Main").getStateCode()) && getString(R.string.ct_date_paid_list_title).equals(options[2])){
			
			((DatePicker) findViewById(R.id.datePicker)).updateDate(2010,11,31);
			((DatePicker) findViewById(R.id.datePicker)).setYearRange(2010, 2010, false);
			
		}
		setWidthLayoutForDialog();
	}
	
	private void displayName(InstantReturn appContext) throws NoSuchFieldException, IllegalAccessException {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.name_input_view);
		// The Illinois name layout replaces the first existing filter on these fields. This relies
		// on the layout defining at least one filter per field; an empty filter array throws
		// ArrayIndexOutOfBoundsException.
		if(options[6].equals("ILNameInput")){
			EditText textView = (EditText) findViewById(R.id.middleNameInput);
			InputFilter[] _Filters=textView.getFilters();
			// The middle field takes up to 255 characters here and is hinted as a middle name. It
			// is still filled from getMiddleInitial below.
			_Filters[0] = new InputFilter.LengthFilter(255);
			textView.setFilters(_Filters);
			textView.setHint(R.string.middle_name);
			
			/* for illinois state,suffix textbox  length should be 5*/
			 textView = (EditText) findViewById(R.id.suffixInput);
			 _Filters=textView.getFilters();
			_Filters[0] = new InputFilter.LengthFilter(5);
			textView.setFilters(_Filters);
			
		}
			DialogHeader header=(DialogHeader)findViewById(R.id.dialogHeader);
			header.setTitle(options[2]);
			
			TextView textView=(TextView)findViewById(R.id.headerText);
			textView.setText(options[3]);
			
			textView=(TextView)findViewById(R.id.instructionsText);
			textView.setText(options[4]);
			
			// The attribute must be an IRTaxFiler or null. With null all four name fields stay
			// empty.
			IRTaxFiler tempNameFiler = (IRTaxFiler) getIRTaxReturn(appContext).getAttributeByName(options[5]);
			
	
			if (tempNameFiler != null) {
				((EditText) findViewById(R.id.firstNameInput)).setText(tempNameFiler.getFirstName());
				((EditText) findViewById(R.id.middleNameInput)).setText(tempNameFiler.getMiddleInitial());
				((EditText) findViewById(R.id.lastNameInput)).setText(tempNameFiler.getLastName());
				((EditText) findViewById(R.id.suffixInput)).setText(tempNameFiler.getSuffix());
			}
			setWidthLayoutForDialog();
	    
	}
	
	/**
	 * isYesNo is true when row 0 is Yes. With false, row 0 is No.
	 */
	private void displayYesNo(InstantReturn appContext, boolean isYesNo) throws NoSuchFieldException, IllegalAccessException {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.listview_with_instructiontext_layout);

		((DialogHeader)findViewById(R.id.dialogHeader)).setTitle(options[2]);
		((TextView)findViewById(R.id.headerText)).setText(options[3]);
		final List<ModalDialogListItemVO> itemsList = createListVO(options);
		final ModalDialogAdapter adapter = new ModalDialogAdapter(this, R.layout.list_item_single_choice_custom, R.layout.instructions_text, itemsList);
		
		Object refectedObj = getIRTaxReturn(appContext).getAttributeByName(options[5]);
		
		if (refectedObj != null ) {
			// The attribute must be a Boolean. true maps to row 0 and false to row 1 before the
			// swap below.
			if((Boolean) refectedObj){
				checkedPosition = 0;
			}else{
				checkedPosition = 1;
			}
			// for a No/Yes ordered list the positions are swapped
			if(!isYesNo){
				checkedPosition = (checkedPosition==0)?1:0;
			}
		} 
				
		adapter.setCheckedPosition(checkedPosition);
		listView = ((ListView)findViewById(R.id.ItemsListView));
		listView.setAdapter(adapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each tap saves right away, which is why the footer's save button is removed.
				updateIRTaxReturn();
			}
		});
		
		// With nothing checked this passes -1.
		listView.setSelection(checkedPosition);
		
		DialogFooter footer=(DialogFooter)findViewById(R.id.dialogFooter);
		// remove the save button
		footer.removeSaveButton();	
		setWidthLayoutForDialog();
	}
	
	/**
	 * This dialog always edits the primary filer's address; options[5] is not read.
	 */
	private void displayComplex(InstantReturn appContext) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.address_input_view_nostreet2);
		
		DialogHeader header=(DialogHeader)findViewById(R.id.dialogHeader);
		header.setTitle(options[2]);
		
		TextView textView=(TextView)findViewById(R.id.headerText);
		textView.setText(options[3]);
		
		textView=(TextView)findViewById(R.id.instructionsText);
		textView.setText(options[4]);
		
		((EditText) findViewById(R.id.street1)).setText(getIRTaxReturn(appContext).getPrimaryFiler().getAddress().getStreetLine1());
		((EditText) findViewById(R.id.street1)).setInputType(InputType.TYPE_CLASS_TEXT);
		((EditText) findViewById(R.id.aptnum)).setText(getIRTaxReturn(appContext).getPrimaryFiler().getAddress().getAptNum());	
		((EditText) findViewById(R.id.aptnum)).setInputType(InputType.TYPE_CLASS_TEXT);
		((EditText) findViewById(R.id.city)).setText(getIRTaxReturn(appContext).getPrimaryFiler().getAddress().getCity());
		((EditText) findViewById(R.id.state)).setText(getIRTaxReturn(appContext).getPrimaryFiler().getAddress().getState());
		((EditText) findViewById(R.id.zipcode)).setText(getIRTaxReturn(appContext).getPrimaryFiler().getAddress().getZipPlusFour());
		
		EditText zipEt = (EditText) findViewById(R.id.zipcode);
		// Only digits are accepted for the ZIP code.
		zipEt.setKeyListener(new IRNumberKeyListener(false));
		setWidthLayoutForDialog();
		
	}
	
	
	private void displayNYPermanentAddressComplex(InstantReturn appContext) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.address_input_view_nostreet2);
		
		DialogHeader header=(DialogHeader)findViewById(R.id.dialogHeader);
		header.setTitle(options[2]);
		
		TextView textView=(TextView)findViewById(R.id.headerText);
		textView.setText(options[3]);
		textView=(TextView)findViewById(R.id.instructionsText);
		textView.setText(options[4]);
		((EditText) findViewById(R.id.street1)).setInputType(InputType.TYPE_CLASS_TEXT);
		((EditText) findViewById(R.id.aptnum)).setInputType(InputType.TYPE_CLASS_TEXT);
		
		IRStreetAddress permanent_address = null;
		// Any lookup or cast failure is swallowed. The dialog then opens with empty address
		// fields.
		try{
			permanent_address = (IRStreetAddress) getIRTaxReturn(appContext).getAttributeByName(options[5]);
		}catch(Exception ex){
			
		}
		
		EditText zipEt = (EditText) findViewById(R.id.zipcode);

		zipEt.setKeyListener(new IRNumberKeyListener(false));
		
		if(permanent_address != null){
			((EditText) findViewById(R.id.street1)).setText(permanent_address.getStreetLine1());
			((EditText) findViewById(R.id.street1)).setInputType(InputType.TYPE_CLASS_TEXT);
			((EditText) findViewById(R.id.aptnum)).setText(permanent_address.getAptNum());
			((EditText) findViewById(R.id.aptnum)).setInputType(InputType.TYPE_CLASS_TEXT);
			((EditText) findViewById(R.id.city)).setText(permanent_address.getCity());
			((EditText) findViewById(R.id.state)).setText(permanent_address.getState());
			((EditText) findViewById(R.id.zipcode)).setText(permanent_address.getZipPlusFour());	
			
		}setWidthLayoutForDialog();
		
	}
	
	//Shows the renter's landlord information dialog (landlord_input_view)
		private void displayComplexRentersLandlordInfo(InstantReturn appContext){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.landlord_input_view);
		
		DialogHeader header=(DialogHeader)findViewById(R.id.dialogHeader);
		header.setTitle(options[2]);
		
		TextView textView=(TextView)findViewById(R.id.headerText);
		textView.setText(options[3]);
		
		textView=(TextView)findViewById(R.id.instructionsText);
		textView.setText(options[4]);
		
		IRrenterLandlordAddress renter_landlord_address = null;
		// Failures are swallowed here as well, leaving the landlord fields empty.
		try{
			renter_landlord_address = (IRrenterLandlordAddress) getIRTaxReturn(appContext).getAttributeByName(options[5]);  
		}catch(Exception ex){
			
		}
		
		((EditText) findViewById(R.id.street1)).setInputType(InputType.TYPE_CLASS_TEXT);
		((EditText) findViewById(R.id.aptnum)).setInputType(InputType.TYPE_CLASS_TEXT);
		
		EditText zipEt = (EditText) findViewById(R.id.zipcode);
		
		if(renter_landlord_address != null){
			((EditText) findViewById(R.id.name)).setText(renter_landlord_address.getLandlordName());
			((EditText) findViewById(R.id.street1)).setText(renter_landlord_address.getStreetLine1());
			((EditText) findViewById(R.id.street1)).setInputType(InputType.TYPE_CLASS_TEXT);
			((EditText) findViewById(R.id.aptnum)).setText(renter_landlord_address.getAptNum());	
			((EditText) findViewById(R.id.aptnum)).setInputType(InputType.TYPE_CLASS_TEXT);
			((EditText) findViewById(R.id.city)).setText(renter_landlord_address.getCity());
			((EditText) findViewById(R.id.state)).setText(renter_landlord_address.getState());	
			// Unlike the other address dialogs, the ZIP field keeps the key listener from the
			// layout.
			zipEt.setText(renter_landlord_address.getZipPlusFour());
		
		}
		
		//phone number not required, so make it hidden
		((EditText) findViewById(R.id.phone)).setVisibility(View.GONE);
		
		setLandLordNavigation();
		setWidthLayoutForDialog();
		
		
	}
	
	//Shows the renter's address dialog (address_input_view_nostreet2_noaptnum):
	//street, city, state and zip code
	private void displayComplexRenters(InstantReturn appContext) {
		
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.address_input_view_nostreet2_noaptnum);
		
		DialogHeader header=(DialogHeader)findViewById(R.id.dialogHeader);
		header.setTitle(options[2]);
		
		TextView textView=(TextView)findViewById(R.id.headerText);
		textView.setText(options[3]);
		
		textView=(TextView)findViewById(R.id.instructionsText);
		textView.setText(options[4]);

		IRStreetAddress renter_address = null;
		// Failures are swallowed, so a missing or mistyped attribute gives an empty form.
		try{
			renter_address = (IRStreetAddress) getIRTaxReturn(appContext).getAttributeByName(options[5]);  
		}catch(Exception ex){
			
		}
		
		
		
		((EditText) findViewById(R.id.street1)).setInputType(InputType.TYPE_CLASS_TEXT);
		
		
		EditText zipEt = (EditText) findViewById(R.id.zipcode);
		
		
		
		
		if(renter_address != null){
			((EditText) findViewById(R.id.street1)).setText(renter_address.getStreetLine1());
			((EditText) findViewById(R.id.street1)).setInputType(InputType.TYPE_CLASS_TEXT);
			((EditText) findViewById(R.id.city)).setText(renter_address.getCity());
			((EditText) findViewById(R.id.state)).setText(renter_address.getState());	
			((EditText) findViewById(R.id.zipcode)).setText(renter_address.getZipPlusFour());
		
		}
		
		
		// Set after the stored ZIP is filled in, so it applies whether or not a value existed.
		zipEt.setKeyListener(new IRNumberKeyListener(false));
		setWidthLayoutForDialog();
		
		
		
	}
	//Shows the landlord information dialog (landlord_input_view) where each field maps to its own attribute:
	//options[8..13] name the attributes for street, city, state, zip, apartment number and name.
	//An empty entry leaves the field as it is, "null" hides the field.

		private void displayComplexRentersLandlordInfo_individual(InstantReturn appContext){
		// options must hold at least 14 entries, and [8] to [13] must be non-null, or this method
		// throws. "null" here is the literal text, not a Java null.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.landlord_input_view);
		
		DialogHeader header=(DialogHeader)findViewById(R.id.dialogHeader);
		header.setTitle(options[2]);
		
		TextView textView=(TextView)findViewById(R.id.headerText);
		textView.setText(options[3]);
		
		textView=(TextView)findViewById(R.id.instructionsText);
		textView.setText(options[4]);
		
		((EditText) findViewById(R.id.street1)).setInputType(InputType.TYPE_CLASS_TEXT);
		((EditText) findViewById(R.id.aptnum)).setInputType(InputType.TYPE_CLASS_TEXT);
		
		// hide the apartment number field for MI state
		if("MI".equals(appContext.getTaxReturn().getStateinfo().getStateIdentifier()) ){
			// Focus goes from street straight to city so it never lands on the hidden apartment
			// field.
			findViewById(R.id.aptnum).setVisibility(View.GONE);
			EditText street1ET=(EditText)(findViewById(R.id.street1));
			street1ET.setNextFocusDownId(R.id.city);
			street1ET.setNextFocusRightId(R.id.city);
		}
		
		// Only NoSuchFieldException and IllegalAccessException are caught. A non-String value
		// still throws ClassCastException from the cast below.
		if(!(options[8]).equals("")){
			
			 if( options[8].equals("null")){
				 
				findViewById(R.id.street1).setVisibility(View.GONE);
			}else{
				try {
					Object street = getIRTaxReturn(appContext).getAttributeByName(options[8]); 
					if (street != null) {
						((EditText) findViewById(R.id.street1)).setText((String) street);
						((EditText) findViewById(R.id.street1)).setInputType(InputType.TYPE_CLASS_TEXT);
					}
				} catch (NoSuchFieldException e) {
					Log.e("InstantReturn","Error getting Street from XML");
				} catch (IllegalAccessException e) {
					Log.e("InstantReturn","Error getting Street from XML");
				}
			}
	    }
		
		if(!(options[9]).equals("")){
			
			 if( options[9].equals("null")){
				 
				findViewById(R.id.city).setVisibility(View.GONE);
			}else{
				try {
					Object city = getIRTaxReturn(appContext).getAttributeByName(options[9]); 
			
					if (city != null) {
						((EditText) findViewById(R.id.city)).setText((String) city);
					}
				} catch (NoSuchFieldException e) {
					Log.e("InstantReturn","Error getting City from XML");
				} catch (IllegalAccessException e) {
					Log.e("InstantReturn","Error getting City from XML");
				}
			}
	    }
		
		if(!(options[10]).equals("")){
			
			 if( options[10].equals("null")){
				 
				findViewById(R.id.state).setVisibility(View.GONE);
			}else{
				try {
					Object state = getIRTaxReturn(appContext).getAttributeByName(options[10]); 
			
					if (state != null) {
						((EditText) findViewById(R.id.state)).setText((String) state);
					}
				} catch (NoSuchFieldException e) {
					Log.e("InstantReturn","Error getting State from XML");
				} catch (IllegalAccessException e) {
					Log.e("InstantReturn","Error getting State from XML");
				}
			}
	    }
		
		if(!(options[11]).equals("")){
			
			 if( options[11].equals("null")){
				 
				findViewById(R.id.zipcode).setVisibility(View.GONE);
			}else{
				try {
					Object zip = getIRTaxReturn(appContext).getAttributeByName(options[11]); 
					EditText zipEt = (EditText) findViewById(R.id.zipcode);
					// The digits-only key listener is added only when a ZIP attribute is
					// configured.
					zipEt.setKeyListener(new IRNumberKeyListener(false));
					if (zip != null) {
						zipEt.setText((String) zip);
					}
				} catch (NoSuchFieldException e) {
					Log.e("InstantReturn","Error getting ZIP from XML");
				} catch (IllegalAccessException e) {
					Log.e("InstantReturn","Error getting ZIP from XML");
				}
			}
	    }
		
		if(!(options[12]).equals("")){
			
			 if( options[12].equals("null")){
				 
				// When options[12] names an attribute, the stored apartment number is still
				// written for MI. The field stays hidden.
				findViewById(R.id.aptnum).setVisibility(View.GONE);
			}else{
				try {
					Object aptnum = getIRTaxReturn(appContext).getAttributeByName(options[12]); 
			
					if (aptnum != null) {
						((EditText) findViewById(R.id.aptnum)).setText((String) aptnum);
						((EditText) findViewById(R.id.aptnum)).setInputType(InputType.TYPE_CLASS_TEXT);
					}
				} catch (NoSuchFieldException e) {
					Log.e("InstantReturn","Error getting Appartment Number from XML");
				} catch (IllegalAccessException e) {
					Log.e("InstantReturn","Error getting Appartment Number from XML");
				}
			}
	    }
		
		//Name section handling
		if(!(options[13]).equals("")){
			
			 if( options[13].equals("null")){
				 
				findViewById(R.id.name).setVisibility(View.GONE);
			}else{
				try {
					Object name = getIRTaxReturn(appContext).getAttributeByName(options[13]); 
			
					if (name != null) {
						((EditText) findViewById(R.id.name)).setText((String) name);
					}
				} catch (NoSuchFieldException e) {
					Log.e("InstantReturn","Error getting Appartment Number from XML");
				} catch (IllegalAccessException e) {
					Log.e("InstantReturn","Error getting Appartment Number from XML");
				}
			}
	    }
		
		
		//phone number not required, so make it hidden
		((EditText) findViewById(R.id.phone)).setVisibility(View.GONE);
	
		setLandLordNavigation();
		setWidthLayoutForDialog();
		
		
	}


}
