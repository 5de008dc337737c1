package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.intuit.instantreturn.R;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.util.Log;

/**
 * "Something else to enter": one button per form or situation that the app does not take. Forms
 * the app cannot handle open DisqualScenarioSomethingElse, which offers the transfer to TTO.
 * Deductions that the standard deduction already covers open DisqualScenarioSomethingElseSpecific,
 * which only informs. Started from the tax forms list without a result.
 */
public class SomethingElseToEnterActivity extends Activity implements OnClickListener
{
    /**
     * Each row: button id, then the title, header and conditions strings of the screen it opens.
     */
    private static final int[][] TRANSFER_BUTTONS = {
        { R.id.btnTuitionPaid, R.string.form_1098_t_title, R.string.form_1098_t_header, R.string.form_1098_t_message },
        { R.id.btnDivIncome, R.string.form_1099_div_title, R.string.form_1099_div_header, R.string.form_1099_div_message },
        { R.id.btnStockSales, R.string.form_1099_b_title, R.string.form_1099_b_header, R.string.form_1099_b_message },
        { R.id.btnOtherIncome, R.string.form_1099_misc_title, R.string.form_1099_misc_header, R.string.form_1099_misc_message },
        { R.id.btnStateRefund, R.string.form_1099_g_title, R.string.form_1099_g_header, R.string.form_1099_g_message },
        { R.id.btnIRACont, R.string.form_5498_title, R.string.form_5498_header, R.string.form_5498_message },
        { R.id.btnRetirement, R.string.form_1099_r_title, R.string.form_1099_r_header, R.string.form_1099_r_message },
        { R.id.btnSomethingElse, R.string.disqual_somethingelse_title, R.string.disqual_reason_somethingelse_title,
                R.string.disqual_somethingelse_body } };

    private static final int[][] SPECIFIC_BUTTONS = {
        { R.id.btnMortgageInterest, R.string.disqual_1098_title, R.string.disqual_reason_1098_title, R.string.disqual_1098_body },
        { R.id.btnMedicalExpenses, R.string.disqual_medical_title, R.string.disqual_reason_medical_title,
                R.string.disqual_medical_body },
        { R.id.btnCharitableDonation, R.string.disqual_reason_charity_title, R.string.disqual_reason_charitable_first_text,
                R.string.disqual_reason_charity_description },
        { R.id.btnVehicleRegFees, R.string.disqual_vehicle_title, R.string.disqual_reason_vehicle_title,
                R.string.disqual_vehicle_body } };

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try
        {
            this.setContentView(R.layout.something_else_to_enter);
        }
        catch (final Throwable e)
        {
            Log.v("InstantReturn", e.getMessage());
            IRGeneralUtil.doExit(this);
            return;
        }

        for (final int[] button : TRANSFER_BUTTONS)
        {
            this.findViewById(button[0]).setOnClickListener(this);
        }
        for (final int[] button : SPECIFIC_BUTTONS)
        {
            this.findViewById(button[0]).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(final View v)
    {
        for (final int[] button : TRANSFER_BUTTONS)
        {
            if (button[0] == v.getId())
            {
                this.showDisqualification(DisqualScenarioSomethingElse.class, button);
                return;
            }
        }
        for (final int[] button : SPECIFIC_BUTTONS)
        {
            if (button[0] == v.getId())
            {
                this.showDisqualification(DisqualScenarioSomethingElseSpecific.class, button);
                return;
            }
        }
    }

    /**
     * Both screens finish at once unless all three texts are given. "Other" lets the transfer
     * screen fill in the e-mail address of the return.
     */
    private void showDisqualification(final Class<?> screen, final int[] button)
    {
        final Intent i = new Intent(this, screen);
        i.putExtra("DisqualificationTitle", this.getString(button[1]));
        i.putExtra("DisqualificationHeader", this.getString(button[2]));
        i.putExtra("DISQUALIFY_CONDITIONS", this.getString(button[3]));
        i.putExtra("DisqualificationScenario", "Other");
        this.startActivity(i);
    }
}
