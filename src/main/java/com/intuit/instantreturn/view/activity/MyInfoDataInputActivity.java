package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.view.adapter.PickListAdapter;
import com.intuit.instantreturn.view.adapter.TaxSelectDialogAdapter;
import com.intuit.instantreturn.view.vo.ModalDialogListItemVO;
import com.intuit.instantreturn.view.widget.DialogFooter;
import com.intuit.instantreturn.view.widget.DialogHeader;
import java.util.ArrayList;

public class MyInfoDataInputActivity extends Activity implements OnClickListener {
	private static final String TYPE = "type";

	protected static final String EDIT_ITEM = "editItem";

	protected static final String NEW_ITEM = "newItem";

	private static final String ITEM_POSITION = "itemPosition";

	public static final String PHONE = "PhoneInput";

	public static final String ACTIONLIST = "ActionList";
	public static final String AGREEMENT = "Agreement";
	public static final String CHOICE = "Choice";
	public static final String COMPLEX = "Complex";
	public static final String COMPLEX2 = "Complex2";
	public static final String COMPLEX_RENTERS = "Complex_Renter";
	public static final String COMPLEX_RENTERS_HAWAII = "Complex_Renter_hawaii";
	public static final String COMPLEX_RENTERS_LANDLORD = "Complex_Renter_Landlord";
	public static final String COMPLEX_RENTERS_LANDLORD_HAWAII = "Complex_Renter_Landlord_hawaii";
	public static final String CONDITIONAL = "conditional";
	public static final String CONDITIONAL_ACTION = "ConditionalAction";
	private static final String CT = "CT";
	public static final String CURRENCY = "CurrencyInput";
	public static final String DATE = "Date";
	public static final String DIRTY_FLAG = "dirtyFlag";
	public static final String DISQUAL_MESSAGE = "Disqual";
	public static final String EDIT_TEXT = "EditText";
	public static final String EMAIL = "EmailInput";
	private static final int EXTERNAL_ACTIVITY = 101;
	public static final String EXTERNAL_ACTIVITY_ACTION = "externalActivity";
	public static final String EXTRA_POSITION = "POSITION";
	public static final String HEADER = "Header";
	public static final String IL_NAME_INPUT = "ILNameInput";
	private static final int INPUT_DATA = 100;
	public static final String LANDLORD_DATA = "LandlordDataInput";
	public static final int MAX_CURRENCY_INPUT_LENGTH = 10;
	private static final int MAX_PHONE_INPUT_LENGTH = 12;
	public static final int MAX_SSN_INPUT_LENGTH = 11;
	public static final String MESSAGE = "Message";
	private static final int MT_REQUESTCODE = 164;
	public static final String MULTIPLE_CHOICE = "MultipleChoice";
	public static final String MULTIPLE_CHOICE_NEWYORK = "MultipleChoiceNewyork";
	public static final String ModalWindow = "Modal";
	public static final String NAME_ADDR = "NameAddressInput";
	public static final String NAME_INPUT = "NameInput";
	public static final String NO_YES = "NoYes";
	public static final String NUMBER = "NumberInput";
	public static final String NY_PERMANENT_COMPLEX = "NY_Permanent_Address";
	public static final String NonModalWindow = "NonModal";
	private static final int OBJECTLIST_CALL = 103;
	public static final String OBJECTS_LIST = "ObjectsList";
	public static final String OBJECT_ACTION_LIST = "ObjectActionList";
	public static final String OPTIONAL = "optional";
	public static final String PICKLIST = "Picklist";
	public static final String PICKLIST2 = "Picklist2";
	public static final String PICKLIST3 = "Picklist3";
	public static final String REENTER_INPUT = "ReEnterInput";
	public static final String REENTER_VAR = "reEnter";
	public static final String RESET_LIST = "resetList";
	public static final String RETURN_BACK = "returnBack";
	public static final String SINGLE_CHOICE = "SingleChoice";
	public static final String SINGLE_CHOICE_ACTION = "SingleChoiceAction";
	private static final int SINGLE_ITEM_PICKER = 0;
	public static final String SSN_TEXT = "SSNText";
	private static final int THREE_ITEM_PICKER = 2;
	private static final int TWO_ITEM_PICKER = 1;
	private static final int UNSIGNED_SINGLE_ITEM_PICKER = 3;
	public static final String UNSORTEDPICKLIST = "UnsortedPicklist";
	public static final String YES_NO = "YesNo";
	public static final String YES_NO_ACTION = "YesNoAdditionalActions";
	public static final String YES_NO_ACTION1 = "YesNoAdditionalActions1";


	private int checkedPosition = -1; // no item will be checked at the
	// beginning

	private final static int DEFAULT_YEAR = 1985;

	private final static int DEFAULT_MONTH = 0;

	private final static int DEFAULT_DAY_OF_MONTH = 1;


	private boolean hasExtraInstructionsInObjectsList;

	private ListView listView;

	private TextView mDialogText;

	private PickListAdapter mPicklistAdapter;

	private boolean mShowing;

	private WindowManager mWindowManager;

	private EditText ssnText;

	private String[] options = null;

	private Boolean hasValue = false;

	private RemoveWindow mRemoveWindow = new RemoveWindow();

	public final Handler mHandler = new Handler();

	private boolean mListValidated = false;

	// Forwards a click on a picker row to the list's item click listener
	private OnClickListener mPickerListener = new OnClickListener() {
		public void onClick(View v) {
			PickListAdapter.ViewHolder holder = (PickListAdapter.ViewHolder) v.getTag();
			if (holder != null) {
				ListView listView = (ListView) findViewById(R.id.ItemsListView);
				if (listView != null) {
					// The holder's position is passed as both position and id.
					listView.getOnItemClickListener().onItemClick(
							(AdapterView) v.getParent().getParent(), (View) v.getParent(),
							holder.getPosition(), holder.getPosition());
				}
			} else {
				// Views without a ViewHolder tag are only logged and the click is dropped.
				Log.e("InstantReturn", "View Holder: No holder for view defined");
			}
		}
	};

	private boolean fromTaxform = false;

	private boolean isWidthLayoutAdjusted = false;
	public static final String EXTRA_FIELDNAME = "FIELDNAME";

	private void showTaxFormChoice(InstantReturn appContext) {
       // requestWindowFeature must come before setContentView, or the framework throws.
       requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.taxlistview_with_instructiontext_layout);
            ((DialogHeader)findViewById(R.id.dialogHeader)).setTitle(getString(R.string.taxform_w2_options_title));

            // Row order fixes the result value: the snap row is position 0 and the type row is
            // position 1.
            ArrayList<ModalDialogListItemVO> itemsList = new ArrayList<ModalDialogListItemVO>();


					ModalDialogListItemVO item1 = new ModalDialogListItemVO();
					item1.setFieldText(getResources().getString( R.string.snapit));
                    item1.setItemType(0);
                    item1.setFieldSubText(getResources().getString( R.string.snapit_subtext));
					itemsList.add(item1);

				ModalDialogListItemVO item2 = new ModalDialogListItemVO();
					item2.setFieldText(getResources().getString( R.string.typeit));
                    item2.setFieldSubText(getResources().getString( R.string.walk_through));
                    item2.setItemType(2);
                itemsList.add(item2);


			TaxSelectDialogAdapter adapter = new TaxSelectDialogAdapter(
			                this, R.layout.list_item_single_choice_withsubtext, itemsList);


			Button b = (Button)findViewById(R.id.cancelButton);
		    // Cancelling reports RESULT_CANCELED with no data, so the caller gets no
		    // "TAXFORMACTIVITY" position.
		    b.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						fromTaxform = false;
						 setResult(Activity.RESULT_CANCELED);
							finish();

					}
		      	});

		     listView = (ListView)findViewById(R.id.ItemsListView);
			 listView.setAdapter(adapter);
			 listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

			 // Any tap is the choice: the tapped row's position goes back under "TAXFORMACTIVITY"
			 // as an int, though the incoming extra of that name is a boolean.
			 listView.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
						Intent i = new Intent();
						fromTaxform = false;
						i.putExtra("TAXFORMACTIVITY", position);
						setResult(Activity.RESULT_OK, i);
						finish();
					}
				});
			 // Tapping a row already finishes with a result, so the footer has no save step.
			 DialogFooter dialogFooter = (DialogFooter)findViewById(R.id.dialogFooter);
			 dialogFooter.removeSaveButton();
			 setWidthLayoutForDialog();


	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The dialog window is set up before any content view is created; window flags and
		// features are read when the decor is built.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON |
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		// Flag and mask are equal, so this only turns dimming on behind the dialog-styled window.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		// The tax-form chooser is entered only when the caller passes this boolean extra as true;
		// otherwise the screen is built from the field name.
		if(getIntent().getBooleanExtra("TAXFORMACTIVITY", false)){
			InstantReturn appContext = (InstantReturn)getApplicationContext();
									fromTaxform = true;
				showTaxFormChoice(appContext);


		}else {

			String fieldName = getIntent().getStringExtra(
					MyInfoDataInputActivity.EXTRA_FIELDNAME);
			displayView(fieldName);
		}
		// Everything above runs before super.onCreate, so window flags and content are set before
		// the base class sees them.
		super.onCreate(savedInstanceState);
	}

	/**
	 * The private constructor leaves this activity as the only creator, through mRemoveWindow.
	 */
	public final class RemoveWindow implements Runnable {
		private RemoveWindow() {
		}

		public void run() {
			removeWindow();
		}
	}

}
