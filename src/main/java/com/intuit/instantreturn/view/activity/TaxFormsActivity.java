/*
 * Lists the W-2, 1099-INT, 1099-G and 1098-E forms held in the application's tax return, each kind
 * with an add row, followed by an other-forms entry. Taps on these rows open the detail screens
 * that add or edit a form. When a detail screen returns RESULT_OK, or a delete is confirmed, the
 * list is rebuilt from the return and the form indexes are renumbered. Totals and the state
 * mismatch are then recomputed and saved, and disqualification checks may open a screen listing
 * the reasons. TN and NH apply interest-total limits on 1099-INT changes, and AR runs calculateMFJ
 * on its state info. The static resetNeeded flag lets onStart rebuild the list after the photo
 * flow, and leaving through Back writes 1098-E interest into the student-loan totals.
 */
package com.intuit.instantreturn.view.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.database.IRPersistDataAccessor;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.util.TaxFormUtil;
import com.intuit.instantreturn.view.adapter.TaxFormsListAdapter;
import com.intuit.instantreturn.view.constant.TaxFormConstants;
import com.intuit.instantreturn.view.vo.TaxFormListItemVO;
import com.intuit.instantreturn.vo.IRMapStore;
import com.intuit.instantreturn.vo.IRTaxForm1098E;
import com.intuit.instantreturn.vo.IRTaxForm1099G;
import com.intuit.instantreturn.vo.IRTaxForm1099INT;
import com.intuit.instantreturn.vo.IRTaxFormW2;
import com.intuit.instantreturn.vo.stateinfo.ARStateInfo;
import com.intuit.instantreturn.vo.stateinfo.MTStateInfo;

import java.util.ArrayList;
import java.util.List;

public class TaxFormsActivity extends ListActivity implements OnClickListener
{
    /**
     * Extra key used in both directions with MyInfoDataInputActivity: it is sent as a boolean true
     * when asking how to enter a W-2, and read back as an int choice in onActivityResult (0 for
     * photo, 1 for manual entry).
     */
    public final static String TAXFORM = "TAXFORMACTIVITY"; 
    /**
     * State codes compared with the saved "Main" scenario's state code to choose the TN or NH
     * 1099-INT interest check in handleDisqualification.
     */
    private static final String TN = "TN"; 
    private static final String NH = "NH";
    
    /**
     * Id of the only options-menu item; onStart also passes it as the request code to
     * handleDisqualification when it rebuilds after the photo flow.
     */
    private final static int HOME_MENUID = 100;
    /**
     * TN interest thresholds: a 1099-INT total strictly above the filer's limit (1250 single, 2500
     * married) sets the TN limit flag when income is not high.
     */
    private static final int TN_INT_DISQUAL_AMT_SINGLE = 1250;
    private static final int TN_INT_DISQUAL_AMT_MARRIED = 2500;
    
    /**
     * Read only by checkNHForm1099INTDisqual.
     */
    private static final int NH_INT_DISQUAL_AMT_SINGLE = 2400;
    private static final int NH_INT_DISQUAL_AMT_MARRIED = 4800;

    private static final String AR = "AR";
    /**
     * Replaced, not updated, by resetAdapter each time the form lists change, so row positions
     * always reflect the current tax return.
     */
    private TaxFormsListAdapter adapter;
    /**
     * Static, so it outlives any one instance and other classes can raise it through
     * setResetNeeded; snapPhoto sets it, onStart acts on it, and resetAdapter clears it.
     */
    private static boolean resetNeeded = false;
    /**
     * Scratch flags for one handleDisqualification call; each means its condition has just become
     * true for the first time, selects which text joins the combined screen, and is cleared at the
     * end of that call.
     */
    private boolean showStateDisqualScreen;
    private boolean showStateTaxDisqualScreen;
    private boolean showIncomeDisqualScreen;
    private boolean showBox8to12DisqualScreen;
    /**
     * Request code for the W-2 input-choice screen, handled in onActivityResult.
     */
    private static final int FROMMYINFOACTIVITY = 200;
    /**
     * Position of the last tapped row, restored after an add or edit so the list returns to where
     * the user was.
     */
    private int previouslySelectedPosition = 0;

    /**
     * Checks application state before any UI is built: a launch in a bad state, or with an invalid
     * tax return, finishes this screen and restarts at SplashActivity, so no list or listeners are
     * set up in that case.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final InstantReturn app = (InstantReturn) this.getApplicationContext();
        if ((app.checkIfActivityIsLaunchedInBadState()) || (app.getTaxReturn().isValidTaxReturnObject() == false))
        {
            this.finish();
            this.startActivity(new Intent(this.getApplicationContext(), SplashActivity.class));
        }
        else
        {
            // The no-title feature has to be requested before setContentView, because Android
            // rejects window feature requests after content is set.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A failure inflating the layout is logged and exits through IRGeneralUtil.doExit; the
            // return keeps the findViewById and listener code below from running without a layout.
            try
            {
                this.setContentView(R.layout.tax_forms_summary_list);
            }
            catch (final Throwable e)
            {
                Log.v("InstantReturn", e.getMessage());
                IRGeneralUtil.doExit(this);
                return;
            }

            // Builds the list before the ListView is configured; resetAdapter also renumbers the
            // stored forms and clears resetNeeded.
            this.resetAdapter();

            final ListView lv = this.getListView();
            lv.setDividerHeight(0);
            lv.setTextFilterEnabled(true);
            // Dispatches on the row's form type string set in prepareAdapterItems. Add rows pass
            // -1 as the form number and edit rows pass their position in the matching list, and
            // the request code from TaxFormConstants tells onActivityResult whether a form was
            // added or edited.
            lv.setOnItemClickListener(new OnItemClickListener()
            {
                @Override
                public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
                {
                    final TaxFormListItemVO tag = TaxFormsActivity.this.adapter.getItem(position);
                    // Stored before dispatch so onActivityResult can scroll back to this row after
                    // the list is rebuilt.
                    TaxFormsActivity.this.previouslySelectedPosition = position;
                    // A row whose form type is null ignores taps.
                    if (tag.getTaxFormType() != null)
                    {
                        // A new W-2 first goes to a screen that chooses between photo and manual
                        // entry; the reply returns under FROMMYINFOACTIVITY.
                        if (tag.getTaxFormType().equals("NEW_W2"))
                        {
                            TaxFormsActivity.this.showW2FormInputOptions();
                        }
                        else if (tag.getTaxFormType().equals("EXISTING_W2"))
                        {
                            final Intent i = new Intent(TaxFormsActivity.this, W2DetailsActivity.class);
                            // The edit screen gets the W-2's position in getFormW2s, plus
                            // edit-mode title and header strings.
                            i.putExtra("com.intuit.instantreturn.view.activity.W2DetailsActivity.EXTRA_W2_FORM_NUMBER",
                                    (tag.getTaxFormNumber()));
                            i.putExtra("w2DetailsTitle",
                                    TaxFormsActivity.this.getString(R.string.w2editformtitle));
                            i.putExtra("w2DetailsHeader",
                                    TaxFormsActivity.this.getString(R.string.w2editdetailsheader));

                            TaxFormsActivity.this.startActivityForResult(i, TaxFormConstants.FORM_W2_EDITED);
                        }
                        else if (tag.getTaxFormType().equals("NEW_1099INT"))
                        {
                            final Intent i = new Intent(TaxFormsActivity.this, Form1099INTDetailsActivity.class);
                            i.putExtra("EXTRA_FORM_1099INT_NUMBER", -1);
                            TaxFormsActivity.this.startActivityForResult(i, TaxFormConstants.FORM_1099INT_ADDED);
                        }
                        else if (tag.getTaxFormType().equals("EXISTING_1099INT"))
                        {
                            final Intent i = new Intent(TaxFormsActivity.this, Form1099INTDetailsActivity.class);
                            i.putExtra("EXTRA_FORM_1099INT_NUMBER", (tag.getTaxFormNumber()));
                            TaxFormsActivity.this.startActivityForResult(i, TaxFormConstants.FORM_1099INT_EDITED);
                        }
                        else if (tag.getTaxFormType().equals("NEW_1099G"))
                        {
                            final Intent i = new Intent(TaxFormsActivity.this, Form1099GDetailsActivity.class);
                            i.putExtra("EXTRA_FORM_1099G_NUMBER", -1);
                            TaxFormsActivity.this.startActivityForResult(i, TaxFormConstants.FORM_1099G_ADDED);
                        }
                        else if (tag.getTaxFormType().equals("EXISTING_1099G"))
                        {
                            final Intent i = new Intent(TaxFormsActivity.this, Form1099GDetailsActivity.class);
                            i.putExtra("EXTRA_FORM_1099G_NUMBER", (tag.getTaxFormNumber()));
                            TaxFormsActivity.this.startActivityForResult(i, TaxFormConstants.FORM_1099G_EDITED);
                        }
                        else if (tag.getTaxFormType().equals("NEW_1098E"))
                        {
                            final Intent i = new Intent(TaxFormsActivity.this, Form1098EDetailsActivity.class);
                            i.putExtra("EXTRA_FORM_1098E_NUMBER", -1);
                            TaxFormsActivity.this.startActivityForResult(i, TaxFormConstants.FORM_1098E_ADDED);
                        }
                        else if (tag.getTaxFormType().equals("EXISTING_1098E"))
                        {
                            final Intent i = new Intent(TaxFormsActivity.this, Form1098EDetailsActivity.class);
                            i.putExtra("EXTRA_FORM_1098E_NUMBER", (tag.getTaxFormNumber()));
                            TaxFormsActivity.this.startActivityForResult(i, TaxFormConstants.FORM_1098E_EDITED);
                        }
                        else if (tag.getTaxFormType().equals("OTHER_FORMS"))
                        {
                            final Intent i = new Intent(TaxFormsActivity.this, SomethingElseToEnterActivity.class);
                            TaxFormsActivity.this.startActivity(i);

                        }
                    }

                }
            });

            // Get the Back button
            final Button eButton = (Button) this.findViewById(R.id.backButton);
            // The on-screen Back button takes the same path as the hardware back key: student-loan
            // totals are written, then the screen finishes.
            eButton.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(final View v)
                {
                    TaxFormsActivity.this.updateRefund();
                }
            });

        }
    }

    /**
     * Rebuilds only when resetNeeded was raised, for example by snapPhoto, whose flow gives no
     * result callback; the disqualification checks and AR state data then run on the rebuilt
     * return.
     */
    @Override
    protected void onStart()
    {
        super.onStart();

        if (TaxFormsActivity.resetNeeded)
        {
            this.resetAdapter();
            this.handleDisqualification(((InstantReturn) this.getApplicationContext()), HOME_MENUID);
            this.setStateSpecificData(((InstantReturn) this.getApplicationContext()));
        }
    }

    public static boolean isResetNeeded()
    {
        return TaxFormsActivity.resetNeeded;
    }

    /**
     * Lets other screens ask for the list to be rebuilt the next time this activity starts.
     */
    public static void setResetNeeded(final boolean resetNeeded)
    {
        TaxFormsActivity.resetNeeded = resetNeeded;
    }

    /**
     * The back key writes summary fields and finishes before the event is passed to the default
     * handling. Search and camera keys are consumed by returning true, so nothing else reacts to
     * them.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            this.updateRefund();
        }

        // Block search and camera buttons
        if ((keyCode == KeyEvent.KEYCODE_SEARCH) || (keyCode == KeyEvent.KEYCODE_CAMERA))
        {
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Totals are written into the tax return before finish, so the return holds them when this
     * screen closes.
     */
    private void updateRefund()
    {
        // update summary fields

        updateSummaryFields();

        this.finish();

    }

    /**
     * Sums box 1 of every 1098-E by owner: "PRIMARY" counts for the primary filer, and any other
     * owner ID counts for the spouse. For example, primary forms of 100.50 and 200 with no spouse
     * forms give primary 300.5, spouse null and a combined total of 300.5.
     */
    private void updateSummaryFields()
    {
        final InstantReturn app = (InstantReturn) this.getApplicationContext();

        // Student loans
        boolean primaryStudentLoanInterestEntered = false;
        Double primaryStudentLoanInterest = 0.0;
        boolean spouseStudentLoanInterestEntered = false;
        Double spouseStudentLoanInterest = 0.0;
        final List<IRTaxForm1098E> form1098Es = app.getTaxReturn().getForm1098Es();
        for (final IRTaxForm1098E irTaxForm1098E : form1098Es)
        {
            if (irTaxForm1098E.getOwnerID().equals("PRIMARY"))
            {
                primaryStudentLoanInterestEntered = true;
                // Box 1 is parsed as a number. A null or non-numeric amount makes parseDouble
                // throw before any setter below runs, so all three totals keep their old values.
                primaryStudentLoanInterest += Double.parseDouble(irTaxForm1098E.getBox1Amount());
            }
            else
            {
                spouseStudentLoanInterestEntered = true;
                spouseStudentLoanInterest += Double.parseDouble(irTaxForm1098E.getBox1Amount());
            }
        }

        // The entered flags separate "no forms" (null) from forms that sum to zero: a single
        // 1098-E of 0 sets 0.0, not null.
        if (primaryStudentLoanInterestEntered)
        {
            app.getTaxReturn().getPrimaryFiler().setPrimaryStudentLoanInterestTotal(primaryStudentLoanInterest);
        }
        else
        {
            app.getTaxReturn().getPrimaryFiler().setPrimaryStudentLoanInterestTotal(null);
        }
        if (spouseStudentLoanInterestEntered)
        {
            app.getTaxReturn().getSecondaryFiler().setSpouseStudentLoanInterestTotal(spouseStudentLoanInterest);
        }
        else
        {
            app.getTaxReturn().getSecondaryFiler().setSpouseStudentLoanInterestTotal(null);
        }

        // The combined total is null only when neither filer has a 1098-E.
        if (primaryStudentLoanInterestEntered || spouseStudentLoanInterestEntered)
        {
            app.getTaxReturn().setStudentLoanInterestTotal(primaryStudentLoanInterest + spouseStudentLoanInterest);
        }
        else
        {
            app.getTaxReturn().setStudentLoanInterestTotal(null);
        }
    }

    /**
     * Builds a new adapter from the current tax return and then renumbers each form's stored index
     * to its list position, matching the form numbers on the rows. Any add, edit or delete has to
     * be followed by this, because row form numbers are list positions. It also clears
     * resetNeeded.
     */
    private void resetAdapter()
    {
        this.adapter = null;

        // Set the adapter with list items
        this.adapter = new TaxFormsListAdapter(this, R.layout.tax_form_list_item, R.layout.tax_form_edit_item,
                R.layout.list_header_resource, this.prepareAdapterItems());
        this.reIndexForms();
        this.setListAdapter(this.adapter);
        TaxFormsActivity.resetNeeded = false;
    }

    /**
     * Builds rows in a fixed order, W-2, 1099-INT, 1099-G, then 1098-E. Each kind gives an add row
     * and then one edit row per stored form, with the form's list position as its number, and the
     * group's last row is flagged lastEditItem. For example, two W-2s and no 1099-INTs give the
     * W-2 add row at 0 and W-2s at 1 and 2, with 2 flagged; the 1099-INT add row at 3 is flagged
     * too.
     */
    private List<TaxFormListItemVO> prepareAdapterItems()
    {
        final List<TaxFormListItemVO> items = new ArrayList<TaxFormListItemVO>();
        final InstantReturn app = (InstantReturn) this.getApplicationContext();
        TaxFormListItemVO itemNew = null;
        int i;

        // 1. W2s
        itemNew = new TaxFormListItemVO();
        itemNew.setFieldName(this.getResources().getString(R.string.titleW2));
        itemNew.setTaxFormType("NEW_W2");
        itemNew.setItemType(TaxFormListItemVO.ITEM_TYPE_NEW);
        itemNew.setTaxFormImage(R.drawable.icon_w2);
        items.add(itemNew);

        for (i = 0; i < app.getTaxReturn().getFormW2s().size(); i++)
        {
            final TaxFormListItemVO item = new TaxFormListItemVO();
            item.setFormNameText("W-2");
            item.setPreviewText1(app.getTaxReturn().getFormW2s().get(i).getEmployerName());
            // amount
            final String previewAmount = IRGeneralUtil.formatPreviewCurrencyAndAddSymbol(app.getTaxReturn()
                    .getFormW2s().get(i).getWages());
            item.setPreviewText2(previewAmount);
            item.setTaxFormType("EXISTING_W2");
            item.setItemType(TaxFormListItemVO.ITEM_TYPE_EDIT);
            item.setTaxFormNumber(i);
            items.add(item);
        }

        // The add row has just been appended, so the list is not empty and size() - 1 is a valid
        // index; with no W-2s it is the add row itself that gets flagged.
        items.get(items.size() - 1).setLastEditItem(true);

        // 2. 1099INTs
        itemNew = new TaxFormListItemVO();
        itemNew.setFieldName(this.getResources().getString(R.string.title1099INT));
        itemNew.setTaxFormType("NEW_1099INT");
        itemNew.setItemType(TaxFormListItemVO.ITEM_TYPE_NEW);
        itemNew.setTaxFormImage(R.drawable.icon_1099int);
        items.add(itemNew);

        for (i = 0; i < app.getTaxReturn().getForm1099INTs().size(); i++)
        {
            final TaxFormListItemVO item = new TaxFormListItemVO();
            item.setFormNameText("1099-INT");
            item.setPreviewText1(app.getTaxReturn().getForm1099INTs().get(i).getIssuer().toString());
            // amount
            final String previewAmount = IRGeneralUtil.formatPreviewCurrencyAndAddSymbol(app.getTaxReturn()
                    .getForm1099INTs().get(i).getBox1Amount());
            item.setPreviewText2(previewAmount);
            item.setTaxFormType("EXISTING_1099INT");
            item.setItemType(TaxFormListItemVO.ITEM_TYPE_EDIT);
            item.setTaxFormNumber(i);
            items.add(item);
        }

        items.get(items.size() - 1).setLastEditItem(true);

        // 3. 1099GS
        itemNew = new TaxFormListItemVO();
        itemNew.setFieldName(this.getResources().getString(R.string.title1099G));
        itemNew.setTaxFormType("NEW_1099G");
        itemNew.setItemType(TaxFormListItemVO.ITEM_TYPE_NEW);
        itemNew.setTaxFormImage(R.drawable.icon_1099g);
        items.add(itemNew);

        for (i = 0; i < app.getTaxReturn().getForm1099Gs().size(); i++)
        {
            final TaxFormListItemVO item = new TaxFormListItemVO();
            item.setFormNameText("1099-G");
            // 1099-G rows show a fixed unemployment label where other kinds show the issuer.
            item.setPreviewText1(this.getString(R.string.unemplomentStr1099G));
            // amount
            final String previewAmount = IRGeneralUtil.formatPreviewCurrencyAndAddSymbol(app.getTaxReturn()
                    .getForm1099Gs().get(i).getBox1Amount());
            item.setPreviewText2(previewAmount);
            item.setTaxFormType("EXISTING_1099G");
            item.setItemType(TaxFormListItemVO.ITEM_TYPE_EDIT);
            item.setTaxFormNumber(i);
            items.add(item);
        }

        items.get(items.size() - 1).setLastEditItem(true);

        // 4. 1098Es
        itemNew = new TaxFormListItemVO();
        itemNew.setFieldName(this.getResources().getString(R.string.title1099E));
        itemNew.setTaxFormType("NEW_1098E");
        itemNew.setItemType(TaxFormListItemVO.ITEM_TYPE_NEW);
        itemNew.setTaxFormImage(R.drawable.icon_1098e);
        items.add(itemNew);

        for (i = 0; i < app.getTaxReturn().getForm1098Es().size(); i++)
        {
            final TaxFormListItemVO item = new TaxFormListItemVO();
            item.setFormNameText("1098-E");
            item.setPreviewText1(app.getTaxReturn().getForm1098Es().get(i).getIssuer().toString());
            // amount
            final String previewAmount = IRGeneralUtil.formatPreviewCurrencyAndAddSymbol(app.getTaxReturn()
                    .getForm1098Es().get(i).getBox1Amount());
            item.setPreviewText2(previewAmount);
            item.setTaxFormType("EXISTING_1098E");
            item.setItemType(TaxFormListItemVO.ITEM_TYPE_EDIT);
            item.setTaxFormNumber(i);
            items.add(item);
        }

        items.get(items.size() - 1).setLastEditItem(true);

        // 5. Other Forms
        itemNew = new TaxFormListItemVO();
        // The other-forms section is a header row that sets no form type, followed by one
        // single-type row that opens SomethingElseToEnterActivity.
        itemNew.setFieldName(this.getResources().getString(R.string.otherFormsHeader));
        itemNew.setItemType(TaxFormListItemVO.ITEM_TYPE_HEADER);
        itemNew.setHeader(true);
        itemNew.setHeaderInfo(this.getResources().getString(R.string.otherFormsHeader));
        items.add(itemNew);

        itemNew = new TaxFormListItemVO();
        itemNew.setFieldName(this.getResources().getString(R.string.otherFormsTitle));
        itemNew.setTaxFormType("OTHER_FORMS");
        itemNew.setItemType(TaxFormListItemVO.ITEM_TYPE_SINGLE);
        itemNew.setTaxFormImage(R.drawable.icon_other);
        items.add(itemNew);

        return items;
    }

    /**
     * Writes each form's position as a decimal string into its index for all four lists, for
     * example "2" for the third W-2. Run after a deletion, this closes the gap, so the remaining
     * forms are numbered again from "0".
     */
    private void reIndexForms()
    {
        final InstantReturn app = (InstantReturn) this.getApplicationContext();

        // W2s
        final List<IRTaxFormW2> w2Forms = app.getTaxReturn().getFormW2s();
        for (int i = 0; i < w2Forms.size(); i++)
        {
            w2Forms.get(i).setIndex(((Integer) i).toString());
        }

        // 1099INTs
        final List<IRTaxForm1099INT> form1099INTs = app.getTaxReturn().getForm1099INTs();
        for (int i = 0; i < form1099INTs.size(); i++)
        {
            form1099INTs.get(i).setIndex(((Integer) i).toString());
        }

        // 1099Gs
        final List<IRTaxForm1099G> form1099Gs = app.getTaxReturn().getForm1099Gs();
        for (int i = 0; i < form1099Gs.size(); i++)
        {
            form1099Gs.get(i).setIndex(((Integer) i).toString());
        }

        // 1098Es
        final List<IRTaxForm1098E> form1098Es = app.getTaxReturn().getForm1098Es();
        for (int i = 0; i < form1098Es.size(); i++)
        {
            form1098Es.get(i).setIndex(((Integer) i).toString());
        }
    }

    /**
     * Opens MyInfoDataInputActivity with the TAXFORM extra set to true so it asks how to enter a
     * new W-2; its int reply is read in onActivityResult.
     */
    private void showW2FormInputOptions()
    {
        final Intent i = new Intent(this, MyInfoDataInputActivity.class);
        i.putExtra(TaxFormsActivity.TAXFORM, true);
        this.startActivityForResult(i, FROMMYINFOACTIVITY);
    }

    /**
     * The photo flow starts without a result callback, so resetNeeded is raised instead, and
     * onStart rebuilds the list when this screen is shown again.
     */
    private void snapPhoto()
    {
        final Intent i = new Intent(this, SnapInstructionActivity.class);
        i.putExtra("com.intuit.instantreturn.view.activity.SnapInstructionActivity.EXTRA_W2_FORM_NUMBER", -1);
        this.startActivity(i);
        TaxFormsActivity.resetNeeded = true;
    }

    /**
     * Acts only on RESULT_OK; a cancelled child screen leaves the list and the tax return as they
     * were.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
            case TaxFormConstants.FORM_W2_ADDED:
            case TaxFormConstants.FORM_1099INT_ADDED:
            case TaxFormConstants.FORM_1099G_ADDED:
            case TaxFormConstants.FORM_1098E_ADDED:
            case TaxFormConstants.FORM_W2_EDITED:
            case TaxFormConstants.FORM_1099INT_EDITED:
            case TaxFormConstants.FORM_1099G_EDITED:
            case TaxFormConstants.FORM_1098E_EDITED:
                // After any add or edit, the list is rebuilt and the disqualification checks run
                // with the request code. AR data is then updated, the tapped row is restored, the
                // saved map store is flagged to update on restart, and RESULT_OK is passed to this
                // activity's own caller.
                final InstantReturn appContext = (InstantReturn) this.getApplicationContext();

                this.resetAdapter();

                this.adapter.notifyDataSetChanged();
                this.handleDisqualification(appContext, requestCode);

                this.setStateSpecificData(appContext);

                this.getListView().setSelection(this.previouslySelectedPosition);

                // need to retrieve the same store and make tcs requires update to true on restart
                final IRMapStore mapStore = IRPersistDataAccessor.getInstance().getSavedIRMapStore();
                mapStore.setTcsRequiresUpdateOnRestart(true);
                this.setResult(RESULT_OK);
                break;

            // The reply's extras have to be present. A choice of 0 starts the photo flow, 1 opens
            // W2DetailsActivity with -1 as the form number so a new W-2 is entered, and any other
            // value does nothing.
            case FROMMYINFOACTIVITY:

                final int i = data.getExtras().getInt(TaxFormsActivity.TAXFORM);
                if (i == 0)
                {
                    this.snapPhoto();
                }
                else if (i == 1)
                {

                    final Intent ik = new Intent(this, W2DetailsActivity.class);
                    ik.putExtra("com.intuit.instantreturn.view.activity.W2DetailsActivity.EXTRA_W2_FORM_NUMBER", -1);
                    this.startActivityForResult(ik, TaxFormConstants.FORM_W2_ADDED);
                }

                break;
            default:
                break;
            }
        }
    }

    /**
     * Recomputes total income for the request code and the state mismatch, then saves the return
     * before reading the state code of the "Main" scenario, so every check below sees fresh
     * totals.
     */
    private void handleDisqualification(final InstantReturn appContext, final int requestCode)
    {
        TaxFormUtil.setTotalIncome(requestCode, appContext);
        TaxFormUtil.setStateMismatch(appContext);

        TaxFormUtil.saveTaxReturn(appContext);

        final String stateID = appContext.getDatabaseAccessor().getSavedScenarioVO("Main")
                .getStateCode();

        // For TN or NH, a 1099-INT add or edit runs only that state's interest check, sets
        // RESULT_OK and returns early, skipping the general checks and the combined screen; any
        // other request code falls through to them.
        if (TN.equals(stateID))
        {
            if ((requestCode == TaxFormConstants.FORM_1099INT_ADDED) || (requestCode == TaxFormConstants.FORM_1099INT_EDITED))
            {
                this.checkTNForm1099INTDisqual(appContext);
                this.setResult(RESULT_OK);
                return;
            }
        }
        else if (NH.equals(stateID))
        {
            if ((requestCode == TaxFormConstants.FORM_1099INT_ADDED) || (requestCode == TaxFormConstants.FORM_1099INT_EDITED))
            {
                this.checkNHForm1099INTDisqual(appContext);
                this.setResult(RESULT_OK);
                return;
            }

        }

        // Each of the four conditions (income, W-2 state mismatch, state income tax, boxes 8 to
        // 13) shows its text only once. Its screen flag is set only when the condition holds and
        // its "previously disqualified" flag is false, and that flag is then set. A condition that
        // no longer holds clears the flag, so if income is high, then drops, then rises again, the
        // income text is shown twice.
        if (appContext.getTaxReturn().isUserEligibleForTaxFiling() == false)
        {

            /* Check for income limit */
            if (appContext.getTaxReturn().isUserIncomeHigh())
            {
                if (appContext.getTaxReturn().wasUserPreviouslyDisqualifiedForIncome() == false)
                {
                    this.showIncomeDisqualScreen = true;
                    appContext.getTaxReturn().setWasUserPreviouslyDisqualifiedForIncome(true);
                }
            }
            else
            {
                appContext.getTaxReturn().setWasUserPreviouslyDisqualifiedForIncome(false);
            }

            /* Check for State mismatch */
            if (appContext.getTaxReturn().isW2StateMismatch())
            {
                if (appContext.getTaxReturn().wasUserPreviouslyDisqualifiedForState() == false)
                {
                    this.showStateDisqualScreen = true;
                    appContext.getTaxReturn().setWasUserPreviouslyDisqualifiedForState(true);

                }
            }
            else
            {
                appContext.getTaxReturn().setWasUserPreviouslyDisqualifiedForState(false);
            }

            if (appContext.getTaxReturn().isStateIncomeTaxHigh())
            {
                if (appContext.getTaxReturn().wasUserPreviouslyDisqualifiedForStateTax() == false)
                {
                    this.showStateTaxDisqualScreen = true;
                    appContext.getTaxReturn().setWasUserPreviouslyDisqualifiedForStateTax(true);

                }
            }
            else
            {
                appContext.getTaxReturn().setWasUserPreviouslyDisqualifiedForStateTax(false);
            }

            /* Check for Box 8 to 13 disqualification; show the screen only if not shown before */

            if (appContext.getTaxReturn().isBox8to13Disqualified())
            {
                if (appContext.getTaxReturn().wasUserPreviouslyDisqualifiedForBox8To13() == false)
                {
                    this.showBox8to12DisqualScreen = true;
                    appContext.getTaxReturn().setWasUserPreviouslyDisqualifiedForBox8To13(true);
                }
            }
            else
            {
                appContext.getTaxReturn().setWasUserPreviouslyDisqualifiedForBox8To13(false);
            }

        }
        else
        {
            // An eligible return clears all four flags, so any disqualification that appears later
            // is shown again.
            appContext.getTaxReturn().setWasUserPreviouslyDisqualifiedForIncome(false);
            appContext.getTaxReturn().setWasUserPreviouslyDisqualifiedForState(false);
            appContext.getTaxReturn().setWasUserPreviouslyDisqualifiedForStateTax(false);
            appContext.getTaxReturn().setWasUserPreviouslyDisqualifiedForBox8To13(false);

        }

        // Texts are joined in a fixed order, income, state mismatch, state tax, then boxes 8 to
        // 13, so several reasons appear together on one screen; an empty result opens nothing.
        String disqualString = "";

        if (this.showIncomeDisqualScreen)
        {
            disqualString = disqualString + TaxFormUtil.getIncomeDisqualificationString(appContext);
        }

        if (this.showStateDisqualScreen)
        {
            disqualString = disqualString + TaxFormUtil.getStateMismatchDisqualificationString(appContext);
        }

        if (this.showStateTaxDisqualScreen)
        {
            disqualString = disqualString + TaxFormUtil.getStateTaxDisqualificationString(appContext);
        }

        if (this.showBox8to12DisqualScreen)
        {
            disqualString = disqualString + TaxFormUtil.getBox8to13DisqualficationString(appContext);
        }

        if (!disqualString.equals(""))
        {
            this.displayDisqualScreen(disqualString);
        }

        // Cleared so that flags from this call do not carry into the next one.
        this.showIncomeDisqualScreen = false;
        this.showStateDisqualScreen = false;
        this.showStateTaxDisqualScreen = false;
        this.showBox8to12DisqualScreen = false;

    }

    /**
     * Reads the "Main" scenario's state code; for AR the state info must be an ARStateInfo, or the
     * cast throws ClassCastException. calculateMFJ runs on every rebuild, not only when forms
     * change.
     */
    private void setStateSpecificData(final InstantReturn appContext)
    {
        final String stateID = appContext.getDatabaseAccessor().getSavedScenarioVO("Main")
                .getStateCode();
        if (AR.equals(stateID))
        {
            final ARStateInfo info = (ARStateInfo) appContext.getTaxReturn().getStateinfo();

            info.calculateMFJ();
        }

    }

    /**
     * Opens one disqualification screen in the "Other" scenario with the joined reason text,
     * sliding in from below.
     */
    private void displayDisqualScreen(final String disqualString)
    {
        final Intent i = new Intent(this, DisqualScenarioManyReasonsTaxes.class);
        i.putExtra("DisqualificationScenario", "Other");
        i.putExtra("DISQUALIFY_CONDITIONS", disqualString);
        this.startActivity(i);
        this.overridePendingTransition(R.anim.push_up_in, R.anim.fade_out);
    }

    /**
     * Three outcomes, checked in order. High income not yet flagged flags income and the TN limit
     * and shows the income text. A total above the limit with income not high sets the TN limit,
     * clears the income flag, saves and shows the TN text once. A total at or below the limit
     * clears the TN, income and limit flags.
     */
    private void checkTNForm1099INTDisqual(final InstantReturn appContext)
    {
        final double total = appContext.getTaxReturn().getForm1099INTTotal();
        final boolean isMarried = appContext.getTaxReturn().getIsMarried();

        // Married filers are measured against 2500: a total of 2600 with income not high and the
        // TN flag unset sets the limit, sets the TN flag and shows the TN text, while a later edit
        // that leaves 2600 shows nothing.
        if (isMarried)
        {
            if (appContext.getTaxReturn().isUserIncomeHigh()
                    && appContext.getTaxReturn().wasUserPreviouslyDisqualifiedForIncome() == false)
            {
                appContext.getTaxReturn().setWasUserPreviouslyDisqualifiedForIncome(true);

                appContext.getTaxReturn().setTNForm1099INTLimitExceeded(true);

                this.displayTNForm1099IntLimitDialog(true);
            }
            else if (total > TN_INT_DISQUAL_AMT_MARRIED && !appContext.getTaxReturn().isUserIncomeHigh())
            {
                appContext.getTaxReturn().setTNForm1099INTLimitExceeded(true);
                if (!appContext.getTaxReturn().isUserIncomeHigh())
                {
                    appContext.getTaxReturn().setWasUserPreviouslyDisqualifiedForIncome(false);

                }
                // Saves the limit flag and the cleared income flag before the TN flag decides
                // whether the screen appears.
                TaxFormUtil.saveTaxReturn(appContext);

                if (appContext.getTaxReturn().wasUserPreviouslyDisqualifiedForTN() == false)
                {
                    appContext.getTaxReturn().setWasUserPreviouslyDisqualifiedForTN(true);
                    this.displayTNForm1099IntLimitDialog(false);
                }
            }
            else if (total <= TN_INT_DISQUAL_AMT_MARRIED)
            {
                appContext.getTaxReturn().setWasUserPreviouslyDisqualifiedForTN(false);
                appContext.getTaxReturn().setWasUserPreviouslyDisqualifiedForIncome(false);
                appContext.getTaxReturn().setTNForm1099INTLimitExceeded(false);
            }
        }
        else
        {
            // Single filers follow the same three steps against 1250; for example a total of 1300
            // with income not high sets the limit flag and shows the TN text the first time.
            if (appContext.getTaxReturn().isUserIncomeHigh()
                    && appContext.getTaxReturn().wasUserPreviouslyDisqualifiedForIncome() == false)
            {
                appContext.getTaxReturn().setWasUserPreviouslyDisqualifiedForIncome(true);

                appContext.getTaxReturn().setTNForm1099INTLimitExceeded(true);

                this.displayTNForm1099IntLimitDialog(true);
            }
            else if (total > TN_INT_DISQUAL_AMT_SINGLE && !appContext.getTaxReturn().isUserIncomeHigh())
            {
                appContext.getTaxReturn().setTNForm1099INTLimitExceeded(true);
                if (!appContext.getTaxReturn().isUserIncomeHigh())
                {
                    appContext.getTaxReturn().setWasUserPreviouslyDisqualifiedForIncome(false);

                }
                TaxFormUtil.saveTaxReturn(appContext);

                if (appContext.getTaxReturn().wasUserPreviouslyDisqualifiedForTN() == false)
                {
                    appContext.getTaxReturn().setWasUserPreviouslyDisqualifiedForTN(true);
                    this.displayTNForm1099IntLimitDialog(false);
                }
            }
            else if (total <= TN_INT_DISQUAL_AMT_SINGLE)
            {
                appContext.getTaxReturn().setWasUserPreviouslyDisqualifiedForTN(false);
                appContext.getTaxReturn().setWasUserPreviouslyDisqualifiedForIncome(false);
                appContext.getTaxReturn().setTNForm1099INTLimitExceeded(false);
            }

        }
    }

    /**
     * Follows the same three outcomes as the TN check, using the NH limit flag, the NH "previously
     * disqualified" flag and the NH text. For example, married with a total of 5000, income not
     * high and the NH flag unset sets the limit, sets the NH flag and shows the NH text once.
     */
    private void checkNHForm1099INTDisqual(final InstantReturn appContext)
    {
        final double total = appContext.getTaxReturn().getForm1099INTTotal();
        final boolean isMarried = appContext.getTaxReturn().getIsMarried();

        // Married filers use 4800 and single filers 2400, both compared with a strict
        // greater-than. In the high-income case the income flag is set.
        // The single branch also requires that the NH screen has not been shown before.
        if (isMarried)
        {
            if (appContext.getTaxReturn().isUserIncomeHigh()
                    && appContext.getTaxReturn().wasUserPreviouslyDisqualifiedForIncome() == false)
            {
                appContext.getTaxReturn().setWasUserPreviouslyDisqualifiedForIncome(true);

                appContext.getTaxReturn().setNHForm1099INTLimitExceeded(true);

                this.displayNHForm1099IntLimitDialog(true);
            }
            else if (total > NH_INT_DISQUAL_AMT_MARRIED && !appContext.getTaxReturn().isUserIncomeHigh())
            {
                appContext.getTaxReturn().setNHForm1099INTLimitExceeded(true);
                if (!appContext.getTaxReturn().isUserIncomeHigh())
                {
                    appContext.getTaxReturn().setWasUserPreviouslyDisqualifiedForIncome(false);

                }
                TaxFormUtil.saveTaxReturn(appContext);

                if (appContext.getTaxReturn().wasUserPreviouslyDisqualifiedForNH() == false)
                {
                    appContext.getTaxReturn().setWasUserPreviouslyDisqualifiedForNH(true);
                    this.displayNHForm1099IntLimitDialog(false);
                }
            }
            else if (total <= NH_INT_DISQUAL_AMT_MARRIED)
            {
                appContext.getTaxReturn().setWasUserPreviouslyDisqualifiedForNH(false);
                appContext.getTaxReturn().setWasUserPreviouslyDisqualifiedForIncome(false);
                appContext.getTaxReturn().setNHForm1099INTLimitExceeded(false);
            }
        }
        else
        {
            if (appContext.getTaxReturn().isUserIncomeHigh()
                    && appContext.getTaxReturn().wasUserPreviouslyDisqualifiedForIncome() == false
                    && appContext.getTaxReturn().wasUserPreviouslyDisqualifiedForNH() == false)
            {
                appContext.getTaxReturn().setWasUserPreviouslyDisqualifiedForIncome(true);

                appContext.getTaxReturn().setNHForm1099INTLimitExceeded(true);

                this.displayNHForm1099IntLimitDialog(true);
            }
            else
            {

                if (total > NH_INT_DISQUAL_AMT_SINGLE && !appContext.getTaxReturn().isUserIncomeHigh())
                {
                    appContext.getTaxReturn().setNHForm1099INTLimitExceeded(true);
                    if (!appContext.getTaxReturn().isUserIncomeHigh())
                    {
                        appContext.getTaxReturn().setWasUserPreviouslyDisqualifiedForIncome(false);

                    }
                    TaxFormUtil.saveTaxReturn(appContext);

                    if (appContext.getTaxReturn().wasUserPreviouslyDisqualifiedForNH() == false)
                    {
                        appContext.getTaxReturn().setWasUserPreviouslyDisqualifiedForNH(true);
                        this.displayNHForm1099IntLimitDialog(false);
                    }
                }
                else
                {
                    if (total <= NH_INT_DISQUAL_AMT_SINGLE)
                    {
                        appContext.getTaxReturn().setWasUserPreviouslyDisqualifiedForNH(false);
                        appContext.getTaxReturn().setWasUserPreviouslyDisqualifiedForIncome(false);
                        appContext.getTaxReturn().setNHForm1099INTLimitExceeded(false);
                    }

                }
            }

        }
    }

    /**
     * Opens the disqualification screen with only the income text.
     */
    private void displayIncomeLimitDialog()
    {
        final Intent i = new Intent(TaxFormsActivity.this, DisqualScenarioManyReasonsTaxes.class);
        i.putExtra("DisqualificationScenario", "Other");
        i.putExtra("DISQUALIFY_CONDITIONS",
                TaxFormUtil.getIncomeDisqualificationString((InstantReturn) this.getApplicationContext()));
        this.startActivity(i);
        this.overridePendingTransition(R.anim.push_up_in, R.anim.fade_out);

    }

    /**
     * Opens the disqualification screen with only the state mismatch text.
     */
    private void displayStateMismatchDialog()
    {
        final Intent i = new Intent(TaxFormsActivity.this, DisqualScenarioManyReasonsTaxes.class);
        i.putExtra("DisqualificationScenario", "Other");
        i.putExtra("DISQUALIFY_CONDITIONS",
                TaxFormUtil.getStateMismatchDisqualificationString((InstantReturn) this.getApplicationContext()));
        this.startActivity(i);
        this.overridePendingTransition(R.anim.push_up_in, R.anim.fade_out);
    }

    /**
     * True selects the general income text and false the TN interest text; both open the same
     * screen with the same animation.
     */
    private void displayTNForm1099IntLimitDialog(final boolean exceededTotalIncome)
    {
        final Intent i = new Intent(this, DisqualScenarioManyReasonsTaxes.class);
        i.putExtra("DisqualificationScenario", "Other");

        if (exceededTotalIncome)
        {
            i.putExtra("DISQUALIFY_CONDITIONS",
                    TaxFormUtil.getIncomeDisqualificationString((InstantReturn) this.getApplicationContext()));
        }
        else
        {
            i.putExtra("DISQUALIFY_CONDITIONS",
                    TaxFormUtil.getTNDisqualificationString((InstantReturn) this.getApplicationContext()));
        }
        this.startActivity(i);
        this.overridePendingTransition(R.anim.push_up_in, R.anim.fade_out);
    }

    /**
     * True selects the general income text and false the NH interest text.
     */
    private void displayNHForm1099IntLimitDialog(final boolean exceededTotalIncome)
    {
        final Intent i = new Intent(this, DisqualScenarioManyReasonsTaxes.class);
        i.putExtra("DisqualificationScenario", "Other");

        if (exceededTotalIncome)
        {
            i.putExtra("DISQUALIFY_CONDITIONS",
                    TaxFormUtil.getIncomeDisqualificationString((InstantReturn) this.getApplicationContext()));
        }
        else
        {
            i.putExtra("DISQUALIFY_CONDITIONS",
                    TaxFormUtil.getNHDisqualificationString((InstantReturn) this.getApplicationContext()));
        }
        this.startActivity(i);
        this.overridePendingTransition(R.anim.push_up_in, R.anim.fade_out);
    }

    /**
     * Confirmation comes from AlertActivity, set up through static setters: yes/no mode, a title
     * and body for the form type, OK and Cancel labels, and a positive listener. Request code 101
     * falls to the default case in onActivityResult, so the deletion runs only in the listener,
     * using the formType and index captured here.
     */
    private void deleteForm(final String formType, final int index)
    {
        AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_YESNO);

        this.startActivityForResult(new Intent(this, AlertActivity.class), 101);

        if (formType.equals("EXISTING_W2"))
        {
            AlertActivity.setDialogTitle(this, R.string.deletew2title);
            AlertActivity.setDialogContent(this, R.string.deletew2header);

        }
        else if (formType.equals("EXISTING_1099INT"))
        {
            AlertActivity.setDialogTitle(this, R.string.delete1099inttitle);
            AlertActivity.setDialogContent(this, R.string.delete1099intheader);

        }
        else if (formType.equals("EXISTING_1099G"))
        {
            AlertActivity.setDialogTitle(this, R.string.delete1099gtitle);
            AlertActivity.setDialogContent(this, R.string.delete1099gheader);

        }
        else if (formType.equals("EXISTING_1098E"))
        {
            AlertActivity.setDialogTitle(this, R.string.delete1098etitle);
            AlertActivity.setDialogContent(this, R.string.delete1098eheader);

        }

        AlertActivity.setDialogPositiveButtonText(this, R.string.ok);

        AlertActivity.setDialogNegativeButtonText(this, R.string.cancel);
        AlertActivity.setPositiveOnClickListener(new OnClickListener()
        {
            // Fields of this listener instance, false at first; each deleteForm call makes a new
            // listener, so they reflect only the W-2s left after this deletion.
            private boolean isPrimaryHasTipValue;
            private boolean isSpouseHasTipValue;

            @Override
            public void onClick(final View v)
            {
                // Stays -1 when formType matches none of the four kinds; nothing is then removed,
                // but the rebuild, totals and save below still run.
                int taxFormType = -1;

                // delete relevant form
                if (formType.equals("EXISTING_W2"))
                {
                    ((InstantReturn) TaxFormsActivity.this.getApplicationContext()).getTaxReturn().getFormW2s().remove(index);
                    // The W-2 was removed by list position just above, so index must be the row's
                    // form number from the current list.
                    taxFormType = TaxFormConstants.FORM_W2_DELETED;
                    final InstantReturn appContext = ((InstantReturn) TaxFormsActivity.this.getApplicationContext());
                    // For MT, the remaining W-2s are scanned for social security tips above zero
                    // by owner, and an owner with none left loses the tip deduction. For example,
                    // deleting the primary filer's only tipped W-2 while a spouse W-2 with tips of
                    // 30 remains clears the primary deduction and keeps the spouse's.
                    if ("MT".equals(appContext.getTaxReturn().getStateinfo().getStateIdentifier()))
                    {
                        final ArrayList<IRTaxFormW2> W2list = appContext.getTaxReturn().getFormW2s();

                        for (final IRTaxFormW2 temp : W2list)
                        {
                            // Tips are parsed with Double.valueOf, so a non-null value that is not
                            // numeric throws before the deductions are changed.
                            if ((temp.getSocialSecurityTips() != null) && (Double.valueOf(temp.getSocialSecurityTips())) > 0)
                            {
                                if ("PRIMARY".equals(temp.getOwnerID()))
                                {
                                    this.isPrimaryHasTipValue = true;
                                }

                                if ("SPOUSE".equals(temp.getOwnerID()))
                                {
                                    this.isSpouseHasTipValue = true;
                                }
                            }
                        }

                        if (!this.isPrimaryHasTipValue)
                        {
                            ((MTStateInfo) appContext.getTaxReturn().getStateinfo()).setTipDeduction(null);
                        }
                        if (!this.isSpouseHasTipValue)
                        {
                            ((MTStateInfo) appContext.getTaxReturn().getStateinfo()).setSpouseTipDeduction(null);
                        }

                    }

                }
                else if (formType.equals("EXISTING_1099INT"))
                {
                    ((InstantReturn) TaxFormsActivity.this.getApplicationContext()).getTaxReturn().getForm1099INTs().remove(index);
                    taxFormType = TaxFormConstants.FORM_1099INT_DELETED;
                }
                else if (formType.equals("EXISTING_1099G"))
                {
                    ((InstantReturn) TaxFormsActivity.this.getApplicationContext()).getTaxReturn().getForm1099Gs().remove(index);
                    taxFormType = TaxFormConstants.FORM_1099G_DELETED;
                }
                else if (formType.equals("EXISTING_1098E"))
                {
                    ((InstantReturn) TaxFormsActivity.this.getApplicationContext()).getTaxReturn().getForm1098Es().remove(index);
                    taxFormType = TaxFormConstants.FORM_1098E_DELETED;

                }

                // refresh the list and recalculate totals

                TaxFormsActivity.this.resetAdapter();
                // The rebuild just above also renumbers the remaining forms, so after deleting the
                // W-2 at 0, the former W-2 1 becomes 0 on both the row and the stored index.
                TaxFormsActivity.this.adapter.notifyDataSetChanged();

                // Totals are recomputed with the DELETED code and the mismatch updated before the
                // save, so the saved return matches the shortened lists.
                TaxFormUtil.setTotalIncome(taxFormType, (InstantReturn) TaxFormsActivity.this.getApplicationContext());
                TaxFormUtil.setStateMismatch((InstantReturn) TaxFormsActivity.this.getApplicationContext());

                TaxFormUtil.saveTaxReturn((InstantReturn) TaxFormsActivity.this.getApplicationContext());

                // need to retrieve the same store and make tcs requires update to true on restart
                final IRMapStore mapStore = IRPersistDataAccessor.getInstance().getSavedIRMapStore();
                // Flags the saved map store to update on restart and reports RESULT_OK, the same
                // as after an add or edit.
                mapStore.setTcsRequiresUpdateOnRestart(true);
                TaxFormsActivity.this.setResult(RESULT_OK);

            }
        });

    }

    /**
     * The activity is the click handler for views tagged with a row's TaxFormListItemVO; the tag's
     * form type and number pick the form to delete. A view without such a tag makes the cast or
     * the getter call fail.
     */
    @Override
    public void onClick(final View v)
    {
        final TaxFormListItemVO object = (TaxFormListItemVO) v.getTag();
        final String formType = object.getTaxFormType();
        final int index = object.getTaxFormNumber();

        this.deleteForm(formType, index);
    }

    /**
     * Adds a single Home item with id HOME_MENUID.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        menu.add(0, HOME_MENUID, 0, R.string.home_menu);
        return true;
    }

    /**
     * Home finishes the screen without updateSummaryFields, unlike the Back paths, so student-loan
     * totals are not rewritten; any other item returns false.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        boolean menuItemSelected = false;

        // Handle item selection
        switch (item.getItemId())
        {
        case HOME_MENUID:
            this.finish();
            menuItemSelected = true;
            break;

        default:
            break;
        }
        return menuItemSelected;
    }

}
