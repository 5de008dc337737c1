package com.intuit.instantreturn;

public final class R {
    public static final class string {
        
        
        public static final int ein_validator_enter_ein = 2131099673;
        public static final int ein_validator_ein_mustbe_nine = 2131099674;
        
        public static final int enter_name = 2131099685;
        public static final int enter_without_spaces = 2131099683;
        public static final int enter_landlord_name = 2131099684;
        public static final int enter_address = 2131099656;
        public static final int enter_city = 2131099657;
        public static final int enter_state = 2131099658;
        public static final int enter_zip = 2131099659;
        public static final int enter_valid_statecode = 2131099661;
        public static final int email_validator_enter_email = 2131099675;
        public static final int epin_validator_enter_pin = 2131099671;
        public static final int epin_validator_invalidpin = 2131099672;

        
        public static final int enter_state_id = 2131099700;

        public static final int currency_validator_invalid_number = 2131099668;
        public static final int currency_validator_positive_number = 2131099669;
        public static final int currency_validator_invalid = 2131099670;
        public static final int default_validation_error_message = 2131099650;
        public static final int chars_err = 2131099696;
        public static final int enter_atleast_one_char_fn = 2131099689;
        public static final int enter_atleast_one_char_ln = 2131099690;
        public static final int enter_first_name = 2131099686;
        public static final int enter_lastname = 2131099688;

        public static final int efile_sig_validator_enter_valid_pin = 2131099715;
        public static final int efile_sig_validator_invalid = 2131099716;
        public static final int efile_sig_validator_zero_error = 2131099717;

        public static final int enter_valid_state_code = 2131099703;

        public static final int calculate_refund_failed = 2131102729;


        public static final int dependent_title=2131102786;
        public static final int dependent_required=2131101446;
        public static final int dependent_label=2131102787;
        public static final int dependent_extra_info=2131102785;

        public static final int confirm_ur_identity =2131099943;
        public static final int confirm_ur_identity_required =2131099944;
        public static final int confirm_ur_identity_title=2131099945;
        public static final int confirm_ur_identity_label=2131099946;
        public static final int confirm_ur_identity_extra_info=2131099947;


        public static final int contact_info = 2131099916;
        public static final int contact_info_header_required = 2131099917;
        public static final int email = 2131099910;
        public static final int email_var_name = 2131099913;
        public static final int email_description = 2131099911;
        public static final int email_hint = 2131102735;
        public static final int email_label = 2131101476;
        public static final int email_required = 2131101474;
        public static final int email_title = 2131101475;
        public static final int city = 2131102945;

	public static final int city_town_village_wi_total = 2131099866;
	public static final int county_district_ia_total = 2131099774;
	public static final int county_district_in_total = 2131099781;
	public static final int county_district_mi_total = 2131099799;
	public static final int county_district_nj_total = 2131099824;
	public static final int county_district_oh_total = 2131099834;
	public static final int county_district_pa_total = 2131099841;
	public static final int county_district_sc_total = 2131099846;
	public static final int county_district_wi_total = 2131099865;
	public static final int county_ms_total = 2131099808;
	public static final int county_name_ky_total = 2131099787;
	public static final int county_name_mo_total = 2131099804;
	public static final int county_name_nc_total = 2131099813;

	public static final int county_va_total = 2131099857;


        public static final int date_of_birth=2131099875;
        public static final int date_of_birth_required=2131101438;
        public static final int date_of_birth_title=2131101439;
        public static final int date_of_birth_label=2131101440;
        public static final int date_of_birth_description=2131101441;
        
        public static final int connectionlost=2131102741;
        public static final int efile_identity_dont_know_info = 2131100029;

        public static final int chooseseqquestion_message=2131102746;
        public static final int choosepassword_message=2131102745;
        public static final int dashmyinfoincomplete = 2131102686;
        public static final int dashmyinfocompleted = 2131102685;
        public static final int dashnotreadytofile = 2131102687;
        public static final int dashreadytofile = 2131102688;
        public static final int dashnotvisited = 2131102682;
        public static final int dashformadded = 2131102683;
        public static final int dashformsadded = 2131102684;
        public static final int defaultStr = 2131102657;
        public static final int description = 2131102661;
        public static final int cancel = 2131102649;
        public static final int done = 2131102653;

        public static final int disqual_1098_title =2131102817;
        public static final int disqual_1098_body =2131102818;

        public static final int dashboard_myinfo= 2131102680;
        public static final int dashboard_preview=2131102681;
        public static final int dashboard_taxforms=2131102679;
        public static final int db_myinfo_number =2131102690;
        public static final int db_preview_number =2131102691;
        public static final int db_taxforms_number =2131102689;
        public static final int calculate_refund_error_title = 2131102829;
        public static final int calculate_refund_error_content = 2131102830;

        public static final int charitable_donations_title = 2131102549;
        public static final int charitable_donations_message = 2131102573;
        public static final int charitable_donations = 2131102537;
        public static final int charitable_donations_header = 2131102560;

        public static final int charitabledonationstitle = 2131102701;

        public static final int dividend_income = 2131102525;

        public static final int dummy_disqual = 2131102808;

        public static final int disqual_your_taxes_title = 2131102807;
        public static final int disqual_snap_tax_not_right_title = 2131102798;
        public static final int disqual_snap_tax_not_right = 2131102799;
        public static final int disqual_snap_tax_not_right_2 = 2131102800;
        public static final int disqual_situation_direction_1 = 2131102801;
        public static final int disqual_situation_direction_2 = 2131102802;
        public static final int disqual_reason_charity_title = 2131102809;
        public static final int disqual_reason_charitable_first_text = 2131102810;
        public static final int disqual_reason_charity_description = 2131102811;

        public static final int disqual_reason_1098_title = 2131102815;
        public static final int disqual_reason_somethingelse_title = 2131102816;
        public static final int disqual_situation_direction_3 = 2131102814;


        public static final int disqual_somethingelse_title = 2131102812;
        public static final int disqual_somethingelse_body = 2131102813;

        public static final int enter_ssn = 2131099699;
        public static final int enter_valid_routing = 2131099698;

        public static final int confirm_ur_identiity = 2131099949;
        public static final int confirm_ur_identiity_title = 2131099950;
        public static final int confirm_ur_identiity_label = 2131099998;
        public static final int confirm_ur_identiity_instrn = 2131099999;

        public static final int efile_pin_title = 2131099979;
        public static final int efile_pin_instructions = 2131099982;
        public static final int efile_pin_hint = 2131099983;
        public static final int efile_pin_required = 2131099980;
        public static final int efile_pin_header = 2131099981;

        public static final int email_my_info = 2131102820;
        public static final int enter_your_email = 2131102821;

        public static final int efile_progress_msg = 2131102765;
        public static final int efile_now_text = 2131102764;
        public static final int efile_done_title = 2131102871;
        public static final int efile_done_text = 2131102872;
        public static final int efile_reset_menu = 2131102713;
        public static final int efile_file_by_mail_info = 2131100046;
        public static final int efile_file_by_mail_info_required = 2131101491;
        public static final int efile_file_by_mail_info_title = 2131100048;
        public static final int efile_file_by_mail_required = 2131100047;

        public static final int clear_find_text = 2131102781;

        // Email
        public static final int email_header = 2131102843;
        public static final int email_sending_progress = 2131102844;
        public static final int email_sent_title = 2131102841;
        public static final int email_sent_message = 2131102842;
        public static final int efile_signature_hint=2131100045;
        public static final int ein_not_found_header=2131102705;
        public static final int ein_not_found=2131102704;

        //Camera
        public static final int cameraerrortitle=2131102838;
        public static final int cameraerrorcontent=2131102839;
        public static final int camera_snap_align_hint=2131102840;

        public static final int confirm_ur_identity_true_preview=2131099959;
        public static final int confirm_ur_identity_false_preview=2131099960;

        public static final int date_disqual=2131102887;

        //Dashboard
        public static final int dashboard_purchasenefile=2131102885;
        public static final int dashboard_aboutreturn=2131102886;
        public static final int email_a_friend=2131102893;
        public static final int email_a_friend_body = 2131102511;
        public static final int email_a_friend_sub=2131102894;
        public static final int continueontto_activity_title=2131102834;
        public static final int continueontto_activity_content=2131102835;
        public static final int continue_on_tto=2131102833;

        public static final int dialog_facebookpostsuccess_title = 2131102901;
        public static final int dialog_facebookpostsuccess_content = 2131102902;
        public static final int dialog_newreturn_title = 2131102795;
        public static final int dialog_newreturn_content = 2131102794;
        public static final int direct_deposit_not_allowed_title = 2131102909;
        public static final int direct_deposit_not_allowed_text = 2131102910;
        //Delete Text fields stuff
        public static final int deletew2title=2131102948;
        public static final int deletew2header=2131102949;

        public static final int delete1098etitle=2131102996;
        public static final int delete1098eheader=2131102997;

        public static final int delete1099gtitle=2131102981;
        public static final int delete1099gheader=2131102982;

        public static final int delete1099inttitle=2131102964;
        public static final int delete1099intheader=2131102965;

        //TTO Activity
        public static final int continueTTO_instructions_text=2131102823;
        public static final int continue_tto_button_text=2131102803;
        public static final int dismiss_button_text=2131102805;
        public static final int emailinfo=2131102733;

        public static final int contact_us = 2131102513;
        public static final int contact_us_sub = 2131102514;
        public static final int contact_us_email_subject = 2131102921;

        public static final int crash_notif_text = 2131103003;
        public static final int crash_notif_title = 2131103002;
        public static final int crash_notif_ticker_text = 2131103001;
        public static final int crash_dialog_comment_prompt = 2131103006;
        public static final int crash_dialog_ok_toast = 2131103007;
        public static final int crash_dialog_send = 2131103008;
        public static final int crash_dialog_text = 2131103005;
        public static final int crash_dialog_title = 2131103004;

        public static final int delete_object_list_item_title = 2131102508;
        public static final int delete_object_list_item_content = 2131102509;

        public static final int efile = 2131102722;
        public static final int eight = 2131102860;
        public static final int error_answer_empty = 2131102519;
        public static final int depenedent_yes_answer = 2131102783;
        public static final int depenedent_no_answer = 2131102784;

        public static final int ct_vehicle_fee_credit_var_name = 2131101812;
        public static final int ct_vehicle_fee_credit_list_title = 2131101807;
        public static final int ct_vehicle_fee_credit_required = 2131101808;
        public static final int ct_vehicle_fee_credit_title = 2131101809;
        public static final int ct_vehicle_fee_credit_label = 2131101810;
        public static final int ct_vehicle_fee_credit_description = 2131101811;

        public static final int ct_vehicle_decp_var_name = 2131101823;
        public static final int ct_vehicle_decp_hint = 2131101824;
        public static final int ct_vehicle_decp_description = 2131101822;
        public static final int ct_vehicle_decp_label = 2131101821;
        public static final int ct_vehicle_decp_title = 2131101820;
        public static final int ct_vehicle_decp_required = 2131101819;
        public static final int ct_vehicle_decp_list_title = 2131101818;

        public static final int ct_fee_paid_var_name = 2131101830;
        public static final int ct_fee_paid_hint = 2131101831;
        public static final int ct_fee_paid_description = 2131101829;
        public static final int ct_fee_paid_label = 2131101828;
        public static final int ct_fee_paid_title = 2131101827;
        public static final int ct_fee_paid_required = 2131101826;
        public static final int ct_fee_paid_list_title = 2131101825;

        public static final int ct_date_paid_var_name = 2131101837;
        public static final int ct_date_paid_hint = 2131101838;
        public static final int ct_date_paid_description = 2131101836;
        public static final int ct_date_paid_label = 2131101835;
        public static final int ct_date_paid_title = 2131101834;
        public static final int ct_date_paid_required = 2131101833;
        public static final int ct_date_paid_list_title = 2131101832;

        public static final int ct_2_vehicle_fees_items_array_1 = 2131101845;
        public static final int ct_2_vehicle_fees_items_array_2 = 2131101846;
        public static final int ct_2_vehicle_fees_items_array_3 = 2131101847;
        public static final int ct_2_vehicle_fees_items_array_4 = 2131101848;
        public static final int ct_2_vehicle_fees_items_array_5 = 2131101849;

        public static final int ct_2_vehicle_credit_var_name = 2131101844;
        public static final int ct_2_vehicle_credit_description = 2131101843;
        public static final int ct_2_vehicle_credit_label = 2131101842;
        public static final int ct_2_vehicle_credit_required = 2131101840;
        public static final int ct_2_vehicle_credit_title = 2131101841;
        public static final int ct_2_vehicle_credit_list_title = 2131101839;

        public static final int ct_2_vehicle_decp_var_name = 2131101855;
        public static final int ct_2_vehicle_decp_hint = 2131101856;
        public static final int ct_2_vehicle_decp_description = 2131101854;
        public static final int ct_2_vehicle_decp_label = 2131101853;
        public static final int ct_2_vehicle_decp_title = 2131101852;
        public static final int ct_2_vehicle_decp_required = 2131101851;
        public static final int ct_2_vehicle_decp_list_title = 2131101850;

        public static final int ct_2_fee_paid_var_name = 2131101862;
        public static final int ct_2_fee_paid_hint = 2131101863;
        public static final int ct_2_fee_paid_description = 2131101861;
        public static final int ct_2_fee_paid_label = 2131101860;
        public static final int ct_2_fee_paid_title = 2131101859;
        public static final int ct_2_fee_paid_required = 2131101858;
        public static final int ct_2_fee_paid_list_title = 2131101857;

        public static final int ct_2_date_paid_var_name = 2131101869;
        public static final int ct_2_date_paid_hint = 2131101870;
        public static final int ct_2_date_paid_description = 2131101868;
        public static final int ct_2_date_paid_label = 2131101867;
        public static final int ct_2_date_paid_title = 2131101866;
        public static final int ct_2_date_paid_required = 2131101865;
        public static final int ct_2_date_paid_list_title = 2131101864;

        public static final int ct_out_of_sst_var_name = 2131101876;
        public static final int ct_out_of_sst_hint = 2131101877;
        public static final int ct_out_of_sst_description = 2131101875;
        public static final int ct_out_of_sst_label = 2131101874;
        public static final int ct_out_of_sst_title = 2131101873;
        public static final int ct_out_of_sst_required = 2131101872;
        public static final int ct_out_of_sst_list_title = 2131101871;

        public static final int ct_vehicle_fees_items_array_1 = 2131101813;
        public static final int ct_vehicle_fees_items_array_2 = 2131101814;
        public static final int ct_vehicle_fees_items_array_3 = 2131101815;
        public static final int ct_vehicle_fees_items_array_4 = 2131101816;
        public static final int ct_vehicle_fees_items_array_5 = 2131101817;
        public static final int ca_personal_info_same_label = 2131101716;
        public static final int ca_personal_info_same_var_name = 2131101718;

        public static final int ca_personal_info_same_list_title = 2131101713;
        public static final int ca_personal_info_same_required = 2131101714;
        public static final int ca_personal_info_same_title = 2131101715;
        public static final int ca_spouse_agreement_preview_title = 2131101796;
        public static final int ca_spouse_agreement_description = 2131101806;
        public static final int ca_spouse_agreement_label = 2131101805;
        public static final int ca_spouse_agreement_list_title = 2131101802;
        public static final int ca_spouse_agreement_required = 2131101803;
        public static final int ca_spouse_agreement_title = 2131101804;
        public static final int ca_renters_credit_var_name = 2131101740;


        public static final int ca_renters_credit_description = 2131101739;

        public static final int ca_renters_credit_list_title = 2131101735;
        public static final int ca_renters_credit_required = 2131101736;
        public static final int ca_renters_credit_title = 2131101737;
        public static final int ca_renters_credit_label = 2131101738;
        public static final int ca_renters_credit_item_title = 2131101745;
        public static final int ca_renters_credit_dialog_var_name = 2131101759;

        public static final int ca_renters_credit_dialog_description = 2131101758;
        public static final int ca_renters_credit_dialog_label = 2131101757;
        public static final int ca_renters_credit_dialog_title = 2131101756;
        public static final int ca_renters_credit_dialog_list_title = 2131101754;
        public static final int ca_renters_credit_dialog_required = 2131101755;
        public static final int ca_renters_credit_dialog_yes = 2131101760;
        public static final int ca_renters_credit_dialog_no = 2131101761;
        public static final int ca_renters_credit_preview_yes = 2131101743;
        public static final int ca_renters_credit_preview_no = 2131101744;
        public static final int ca_renters_credit_not_available_message = 2131101762;
        public static final int ca_renters_credit_not_available_preview = 2131101763;
        public static final int dc_landlord_info_landlord_var_name=2131101959;
        public static final int dc_landlord_info_description=2131101958;
        public static final int dc_landlord_info_hint=2131101960;
        public static final int dc_landlord_info_label=2131101957;
        public static final int dc_landlord_info_list_title=2131101954;
        public static final int dc_landlord_info_required=2131101955;
        public static final int dc_landlord_info_title=2131101956;
        public static final int dc_landlord_info_street=2131101961;
        public static final int dc_landlord_info_city=2131101962;
        public static final int dc_landlord_info_state=2131101963;
        public static final int dc_landlord_info_zip=2131101964;
        public static final int dc_landlord_info_phone=2131101966;
        public static final int dc_landlord_info_apt=2131101965;
        public static final int dc_renters_credit_actionlist_var_name=2131101902;
        public static final int dc_renters_credit_actionlist_title=2131101899;
        public static final int dc_renters_credit_actionlist_description=2131101901;
        public static final int dc_renters_credit_actionlist_label=2131101900;
        public static final int dc_renters_credit_actionlist_list_title=2131101897;

        public static final int dc_renters_credit_actionlist_required=2131101898;
        public static final int dc_renters_credit_actionlist_item_array=2131101903;

        public static final int dc_mfj_renters_credit_actionlist_item_array=2131101904;
        public static final int dc_mfj_renters_credit_dialog_yes=2131101895;
        public static final int dc_mfj_renters_credit_dialog_no=2131101896;
        public static final int dc_rent_details_actionlist_list_title=2131101914;
        public static final int dc_rent_details_actionlist_items1=2131101915;
        public static final int dc_rent_details_actionlist_items2=2131101916;
        public static final int dc_rent_details_actionlist_items3=2131101917;
        public static final int dc_rent_details_actionlist_items4=2131101918;
        public static final int dc_rent_details_actionlist_items5=2131101919;
        public static final int dc_rent_details_actionlist_items6=2131101920;
        public static final int dc_rent_paid_same_description = 2131101910;
        public static final int dc_rent_paid_same_no=2131101913;

        public static final int dc_rent_paid_same_yes=2131101912;
        public static final int dc_rent_paid_same_label=2131101908;
        public static final int dc_rent_paid_same_list_title=2131101905;
        public static final int dc_rent_paid_same_required=2131101906;
        public static final int dc_rent_paid_same_title = 2131101907;
        public static final int dc_rent_paid_same_var_name = 2131101911;
        public static final int dc_mfj_rent_paid_same_label = 2131101909;

        public static final int dc_rental_address_label=2131101946;
        public static final int dc_rental_address_description = 2131101947;
        public static final int dc_rental_address_list_title=2131101943;
        public static final int dc_rental_address_required=2131101944;
        public static final int dc_rental_address_title = 2131101945;
        public static final int dc_rental_address_city_var_num = 2131101950;
        public static final int dc_rental_address_state_var_num = 2131101951;
        public static final int dc_rental_address_zip_var_num = 2131101952;
        public static final int dc_rental_address_street1_var_num = 2131101948;
        public static final int dc_rental_address_street2_var_num = 2131101949;
        public static final int dc_rental_address_hint = 2131101953;
        public static final int dc_type_of_rental_option1_var_name = 2131101933;
        public static final int dc_type_of_rental_option1_preview = 2131101930;
        public static final int dc_type_of_rental_option1 = 2131101927;
        public static final int dc_type_of_rental_option2_var_name = 2131101934;
        public static final int dc_type_of_rental_option2_preview = 2131101931;
        public static final int dc_type_of_rental_option2 = 2131101928;
        public static final int dc_type_of_rental_option3_var_name = 2131101935;
        public static final int dc_type_of_rental_option3_preview = 2131101932;
        public static final int dc_type_of_rental_option3 = 2131101929;
        public static final int dc_december_rent_hint = 2131101942;
        public static final int dc_december_rent_var_name = 2131101941;
        public static final int dc_december_rent_description = 2131101940;
        public static final int dc_december_rent_label = 2131101939;
        public static final int dc_december_rent_required = 2131101937;
        public static final int dc_december_rent_title = 2131101938;
        public static final int dc_december_rent_list_title = 2131101936;
        public static final int dc_renters_credit_var_name = 2131101884;
        public static final int dc_renters_credit_description = 2131101883;
        public static final int dc_renters_credit_label = 2131101882;
        public static final int dc_renters_credit_limt_mesage = 2131101878;
        public static final int dc_renters_credit_list_title = 2131101879;
        public static final int dc_renters_credit_required = 2131101880;
        public static final int dc_renters_credit_title = 2131101881;
        public static final int dc_renters_credit_preview_array_false = 2131101885;
        public static final int dc_renters_credit_preview_array2_true = 2131101886;
        public static final int dc_renters_credit_dialog_title = 2131101889;

        public static final int dc_renters_credit_dialog_var_name = 2131101892;
        public static final int dc_renters_credit_dialog_yes = 2131101893;
        public static final int dc_renters_credit_dialog_no = 2131101894;
        public static final int dc_renters_credit_dialog_required = 2131101888;

        public static final int dc_type_of_rental_title = 2131101924;
        public static final int dc_type_of_rental_list_title = 2131101922;
        public static final int dc_type_of_rental_label = 2131101925;
        public static final int dc_renters_credit_dialog_list_title = 2131101887;
        public static final int dc_type_of_rental_description = 2131101926;
        public static final int dc_type_of_rental_required = 2131101923;
        public static final int dc_more_info = 2131101921;
        public static final int dc_renters_credit_dialog_label = 2131101890;
        public static final int dc_renters_credit_dialog_description = 2131101891;
        public static final int de_agreement_var_name = 2131101973;
        public static final int de_agreement_item_array = 2131101967;
        public static final int de_agreement_description = 2131101972;
        public static final int de_agreement_label = 2131101971;
        public static final int de_agreement_list_title = 2131101968;
        public static final int de_agreement_required = 2131101969;
        public static final int de_agreement_title = 2131101970;
        public static final int de_agreement_mfj_var_name = 2131101974;

    }
}
