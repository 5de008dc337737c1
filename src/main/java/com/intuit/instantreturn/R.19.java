package com.intuit.instantreturn;

/**
 * Resource identifiers for the com.intuit.instantreturn package.
 */
public final class R {
    public static final class string {

        public static final int wi_rent_paid_include_heat_hint=2131101323;

        public static final int wi_rent_paid_include_heat_label=2131101321;

        public static final int wi_rent_paid_include_heat_required=2131101319;

        public static final int wi_rent_paid_include_heat_title=2131101320;

        public static final int wi_rent_paid_no=2131101314;

        public static final int wi_rent_paid_without_heat=2131101325;

        public static final int wi_rent_paid_without_heat_extra_info=2131101329;

        public static final int wi_rent_paid_without_heat_hint=2131101330;

        public static final int wi_rent_paid_without_heat_label=2131101328;

        public static final int wi_rent_paid_without_heat_required=2131101326;

        public static final int wi_rent_paid_without_heat_title=2131101327;

        public static final int wi_rent_paid_yes=2131101313;

        public static final int wi_renters_deduction=2131101303;

        public static final int wi_renters_deduction_extra_info=2131101307;

        public static final int wi_renters_deduction_info=2131101312;

        public static final int wi_renters_deduction_label=2131101306;

        public static final int wi_renters_deduction_required=2131101304;

        public static final int wi_renters_deduction_title=2131101305;

        public static final int wi_spouse_campaign_fund=2131101395;

        public static final int wi_spouse_campaign_fund_extra_info=2131101399;

        public static final int wi_spouse_campaign_fund_hint=2131101401;

        public static final int wi_spouse_campaign_fund_label=2131101398;

        public static final int wi_spouse_campaign_fund_required=2131101396;

        public static final int wi_spouse_campaign_fund_title=2131101397;

        public static final int wi_spouse_military_credit=2131101380;

        public static final int wi_spouse_military_credit_extra_info=2131101384;

        public static final int wi_spouse_military_credit_hint=2131101386;

        public static final int wi_spouse_military_credit_label=2131101383;

        public static final int wi_spouse_military_credit_required=2131101381;

        public static final int wi_spouse_military_credit_title=2131101382;

        public static final int wv_out_of_sale_taxes=2131101423;

        public static final int wv_out_of_sale_taxes_extra_info=2131101427;

        public static final int wv_out_of_sale_taxes_hint=2131101429;

        public static final int wv_out_of_sale_taxes_label=2131101426;

        public static final int wv_out_of_sale_taxes_required=2131101424;

        public static final int wv_out_of_sale_taxes_title=2131101425;

        public static final int wv_primary_easy_pass_tolls=2131101409;

        public static final int wv_primary_easy_pass_tolls_extra_info=2131101413;

        public static final int wv_primary_easy_pass_tolls_hint=2131101415;

        public static final int wv_primary_easy_pass_tolls_label=2131101412;

        public static final int wv_primary_easy_pass_tolls_required=2131101410;

        public static final int wv_primary_easy_pass_tolls_title=2131101411;

        public static final int wv_spouse_easy_pass_tolls=2131101416;

        public static final int wv_spouse_easy_pass_tolls_extra_info=2131101420;

        public static final int wv_spouse_easy_pass_tolls_hint=2131101422;

        public static final int wv_spouse_easy_pass_tolls_label=2131101419;

        public static final int wv_spouse_easy_pass_tolls_required=2131101417;

        public static final int wv_spouse_easy_pass_tolls_title=2131101418;

        public static final int year_info=2131102586;

        public static final int year_of_birth=2131102627;

        public static final int yes=2131102655;

        public static final int yourtaxestitle=2131102697;

        public static final int zero=2131102852;

        public static final int zip_tohave_five_letters=2131099662;

        public static final int zipcode=2131102947;
    }

    public static final class style {
        public static final int InstantReturn =2131296256;

        public static final int InstantReturn_nobg=2131296257;

        public static final int QuickActions=2131296258;

        public static final int IRDataInputDialog=2131296259;

        public static final int IRDataInputDialogNoTitle=2131296260;

        public static final int DialogWindowTitle=2131296262;

        public static final int DialogWindowTitleText=2131296261;

        public static final int ListTextAppearance=2131296263;

        public static final int big_list_item_style=2131296270;

        public static final int signin_button_others_bg_style=2131296287;

        public static final int title_style=2131296264;

        public static final int welcome_title_style=2131296266;

        public static final int help_text_style=2131296348;

        public static final int dialog_header_style=2131296320;

        public static final int dialog_header_text_style=2131296319;

        public static final int dialog_list_item_text_style=2131296314;

        public static final int dialog_list_style=2131296317;

        public static final int pick_list_section_header_bg_style=2131296324;

        public static final int dialog_container_header_text=2131296321;

        public static final int dialog_container_header_text_left=2131296327;

        public static final int dialog_container_alert_header_text=2131296322;

        public static final int dialog_container_header_single_input_text=2131296323;

        public static final int license_container_header_text=2131296325;

        public static final int license_container_subheader_text=2131296326;

        public static final int dialog_container_style=2131296328;

        public static final int dialog_alert_container_style=2131296329;

        public static final int dialog_tellafriend_container_style=2131296331;

        public static final int dialog_w2_options_container_style=2131296330;

        public static final int disqual_footer_button_style=2131296293;

        public static final int footer_button_style=2131296292;

        public static final int big_list_item_icon_style=2131296282;

        public static final int dashboard_efile_footer_bar_text_style=2131296393;

        public static final int dashboard_efile_message_body_style=2131296396;

        public static final int dashboard_efile_message_title_style=2131296395;

        public static final int dashboard_efile_portrait_button_erroricon_style=2131296392;

        public static final int dashboard_efile_portrait_button_style=2131296390;

        public static final int dashboard_efile_portrait_button_text_style=2131296391;

        public static final int dashboard_efile_portrait_footer_button_style=2131296394;

        public static final int dashboard_efile_portrait_refund_amount_style=2131296389;

        public static final int dashboard_efile_portrait_refund_bar_style=2131296385;

        public static final int dashboard_efile_portrait_refund_dollar_style=2131296388;

        public static final int dashboard_efile_portrait_refund_text_style=2131296386;

        public static final int dashboard_efile_portrait_refund_underline_style=2131296387;

        public static final int dashboard_footer_button_bg_style=2131296346;

        public static final int dashboard_footer_button_land_bg_style=2131296347;

        public static final int dashboard_landscape_button_preview_text_style=2131296382;

        public static final int dashboard_landscape_button_text_style=2131296378;

        public static final int dashboard_landscape_efile_button_text_style=2131296381;

        public static final int dashboard_landscape_ldpi_button_text_style=2131296379;

        public static final int dashboard_landscape_number_button_text_style=2131296380;

        public static final int dashboard_landscape_refund_dollar_style=2131296384;

        public static final int dashboard_portrait_button_preview_text_style=2131296376;

        public static final int dashboard_portrait_button_style=2131296373;

        public static final int dashboard_portrait_button_text_layout_style=2131296374;

        public static final int dashboard_portrait_button_text_style=2131296375;

        public static final int dashboard_portrait_footer_button_style=2131296383;

        public static final int dashboard_portrait_info_button_style=2131296367;

        public static final int dashboard_portrait_numbertext_style=2131296377;

        public static final int dashboard_portrait_refund_amount_style=2131296372;

        public static final int dashboard_portrait_refund_bar_style=2131296368;

        public static final int dashboard_portrait_refund_dollar_style=2131296371;

        public static final int dashboard_portrait_refund_text_style=2131296369;

        public static final int dashboard_portrait_refund_underline_style=2131296370;

        public static final int dashboard_portrait_title_style=2131296366;

        public static final int dialog_container_filinginfotype_inner_style=2131296335;

        public static final int dialog_container_header_text_address_input_view_nostreet=2131296397;

        public static final int dialog_container_inner_style=2131296334;

        public static final int dialog_container_outer_style=2131296332;

        public static final int dialog_filinginfotype_instructions_text_style=2131296341;

        public static final int dialog_footer_button_bg_style=2131296345;

        public static final int dialog_footer_button_style=2131296344;

        public static final int dialog_footer_twin_button_style=2131296338;

        public static final int dialog_list_section_bg_style=2131296315;

        public static final int dialog_list_section_header_bg_style=2131296316;

        public static final int dialog_list_section_style=2131296318;

        public static final int dialog_progress_container_inner_style=2131296336;

        public static final int dialog_progress_text_style=2131296342;

        public static final int dialog_text_instructions_style=2131296340;

        public static final int dialog_text_style=2131296339;

        public static final int disqual_first_item_text_style=2131296349;

        public static final int disqual_footer_button_bg_style=2131296354;

        public static final int disqual_list_item_style=2131296353;

        public static final int disqual_reasons_item_body_text_style=2131296351;

        public static final int disqual_reasons_item_title_text_style=2131296350;

        public static final int disqual_situation_direction_text_style=2131296352;

        public static final int footer_button_bg_style=2131296283;

        public static final int footer_button_parent_style=2131296291;

        public static final int footer_button_shadow_parent_style=2131296290;

        public static final int footer_button_shadow_style=2131296305;

        public static final int footer_button_style_2=2131296304;

        public static final int footer_twin_button_style=2131296306;

        public static final int force_action_footer_button_bg_style=2131296398;

        public static final int house_hold_icon_style=2131296362;

        public static final int household_edit_item_background_style=2131296357;

        public static final int household_edit_item_style=2131296358;

        public static final int household_item_background_style=2131296355;

        public static final int household_item_field_edit_text_style=2131296360;

        public static final int household_item_field_text_style=2131296359;

        public static final int household_item_preview_style=2131296361;

        public static final int household_item_style=2131296356;

        public static final int license_dialog_container_style=2131296363;

        public static final int license_footer_button_bg_style=2131296364;

        public static final int license_text_style=2131296343;

        public static final int list_field_text_style=2131296273;

        public static final int list_help_field_text_style=2131296279;

        public static final int list_instructions_field_text_style=2131296280;

        public static final int list_item_background_style=2131296268;

        public static final int list_item_icon_style=2131296281;

        public static final int list_item_signup_background_style=2131296269;

        public static final int list_item_style=2131296271;

        public static final int list_item_style_dynamic=2131296272;

        public static final int list_preview_style=2131296275;

        public static final int list_section_bg_style=2131296276;

        public static final int list_section_field_text_style=2131296278;

        public static final int list_section_style=2131296277;

        public static final int list_style=2131296267;

        public static final int login_footer_button_bg_style=2131296284;

        public static final int login_footer_button_bg_style_landscape=2131296285;

        public static final int login_footer_twin_button_style=2131296307;

        public static final int login_footer_twin_button_style_landscape=2131296308;

        public static final int new_dashboard_efile_portrait_footer_button_style=2131296297;

        public static final int new_dashboard_portrait_footer_button_style=2131296294;

        public static final int new_dashboard_portrait_footer_twin_button_style=2131296295;

        public static final int nps_button_text_style=2131296365;

        public static final int nps_top_text_style=2131296274;

        public static final int ocr_footer_twin_button_style=2131296296;

        public static final int other_forms_icon_style=2131296311;

        public static final int other_forms_item=2131296312;

        public static final int other_forms_left=2131296309;

        public static final int other_forms_preview_item=2131296313;

        public static final int other_forms_right=2131296310;

        public static final int preview_dialog_container_outer_style=2131296333;

        public static final int preview_dialog_progress_container_inner_style=2131296337;

        public static final int preview_footer_button_style=2131296298;

        public static final int preview_title_style=2131296265;

        public static final int signin_button_bg_style=2131296286;

        public static final int signin_button_others_3bg_style=2131296288;

        public static final int signin_button_others_land_bg_style=2131296289;

        public static final int signin_other_button_style=2131296299;

        public static final int signin_other_button_style_bottom=2131296303;

        public static final int signin_other_button_style_top=2131296302;

        public static final int signin_other_land_3button_style=2131296301;

        public static final int signin_other_land_button_style=2131296300;
    }
}
