package com.intuit.instantreturn;

public final class R {

    public static final class string {
        public static final int id_spouse_mil_deduction_var_name=2131102124;

        public static final int id_spouse_mil_pay_outside_dialog_description=2131102150;
        public static final int id_spouse_mil_pay_outside_dialog_hint=2131102152;
        public static final int id_spouse_mil_pay_outside_dialog_label=2131102149;
        public static final int id_spouse_mil_pay_outside_dialog_list_title=2131102146;
        public static final int id_spouse_mil_pay_outside_dialog_required=2131102147;
        public static final int id_spouse_mil_pay_outside_dialog_title=2131102148;
        public static final int id_spouse_mil_pay_outside_dialog_var_name=2131102151;

        public static final int id_spouse_mil_pay_outside_item_array=2131102142;
        public static final int id_spouse_mil_pay_outside_list_title=2131102143;
        public static final int id_spouse_mil_pay_outside_required=2131102144;
        public static final int id_spouse_mil_pay_outside_title=2131102145;

        public static final int id_spouse_mil_servered_time_description=2131102138;
        public static final int id_spouse_mil_servered_time_item_array=2131102133;
        public static final int id_spouse_mil_servered_time_label=2131102137;
        public static final int id_spouse_mil_servered_time_list_title=2131102134;
        public static final int id_spouse_mil_servered_time_no=2131102141;
        public static final int id_spouse_mil_servered_time_required=2131102135;
        public static final int id_spouse_mil_servered_time_title=2131102136;
        public static final int id_spouse_mil_servered_time_var_name=2131102139;
        public static final int id_spouse_mil_servered_time_yes=2131102140;

        public static final int il_agreement_description=2131102498;
        public static final int il_agreement_label=2131102497;
        public static final int il_agreement_list_title=2131102496;
        public static final int il_agreement_required=2131102495;
        public static final int il_agreement_title=2131102494;
        public static final int il_agreement_var_name=2131102499;

        public static final int il_out_of_sst_description=2131102504;
        public static final int il_out_of_sst_hint=2131102506;
        public static final int il_out_of_sst_label=2131102503;
        public static final int il_out_of_sst_list_title=2131102500;
        public static final int il_out_of_sst_required=2131102501;
        public static final int il_out_of_sst_title=2131102502;
        public static final int il_out_of_sst_var_name=2131102505;

        public static final int in_add_rental_description=2131102438;
        public static final int in_add_rental_init_temp_data=2131102442;
        public static final int in_add_rental_label=2131102437;
        public static final int in_add_rental_list_title=2131102434;
        public static final int in_add_rental_required=2131102435;
        public static final int in_add_rental_title=2131102436;
        public static final int in_add_rental_var_name=2131102439;

        public static final int in_add_rental_previewStringFunc=2131102441;

        public static final int in_add_rental_temp_obj=2131102440;

        public static final int in_current_year=2131099880;

        public static final int in_mfj_rentercredit_not_paid_rent=2131102426;

        public static final int in_mfj_rentercredit_paid_rent=2131102425;

        public static final int in_mfj_school_district_label=2131102402;

        public static final int in_out_of_sale_taxes=2131102412;

        public static final int in_out_of_sale_taxes_extra_info=2131102414;

        public static final int in_out_of_sale_taxes_hint=2131102416;

        public static final int in_out_of_sale_taxes_label=2131102413;

        public static final int in_primary_military_deduction=2131102406;

        public static final int in_primary_military_deduction_extra_info=2131102408;

        public static final int in_primary_military_deduction_hint=2131102410;

        public static final int in_primary_military_deduction_label=2131102407;

        public static final int in_rentercredit_not_paid_rent=2131102424;

        public static final int in_rentercredit_paid_rent=2131102423;

        public static final int in_renters_credit=2131102420;

        public static final int in_renters_credit_description=2131102422;

        public static final int in_renters_credit_lable=2131102421;

        public static final int in_renters_info_description=2131102447;

        public static final int in_renters_info_details_description=2131102431;

        public static final int in_renters_info_details_label=2131102430;

        public static final int in_renters_info_details_list_title=2131102427;

        public static final int in_renters_info_details_required=2131102428;

        public static final int in_renters_info_details_title=2131102429;

        public static final int in_renters_info_details_var_name=2131102432;

        public static final int in_renters_info_label=2131102446;

        public static final int in_renters_info_list_title=2131102443;

        public static final int in_renters_info_required=2131102444;

        public static final int in_renters_info_title=2131102445;

        public static final int in_renters_info_var_name=2131102448;

        public static final int in_renters_info_message=2131102433;

        public static final int in_school_district=2131102400;

        public static final int in_school_district_label=2131102401;

        public static final int in_spouse_military_deduction=2131102417;

        public static final int in_spouse_military_deduction_hint=2131102419;

        public static final int included_in_rent=2131102630;

        public static final int income_in_one_state=2131102591;

        public static final int income_in_one_state_married=2131102592;

        public static final int incompleteerror=2131102672;

        public static final int info_menu=2131102711;

        public static final int info_title=2131102624;

        public static final int inteditorheader1099INT=2131102958;

        public static final int inteditorinst1099INT=2131102960;

        public static final int inteditortext1099INT=2131102959;

        public static final int inteditortitle1099INT=2131102957;

        public static final int interest1098E=2131102987;

        public static final int interest1099INT=2131102955;

        public static final int intpaideditorheader1098E=2131102990;

        public static final int intpaideditorinst1098E=2131102992;

        public static final int intpaideditortext1098E=2131102991;

        public static final int intpaideditortitle1098E=2131102989;

        public static final int invalid_address=2131099655;

        public static final int invalid_phonenum=2131099693;

        public static final int ira_contribution=2131102533;

        public static final int iracontributiontitle=2131102699;

        public static final int ks_mfj_personal_info_changes_no=2131102184;

        public static final int ks_mfj_personal_info_changes_yes=2131102183;

        public static final int ks_mfj_school_district_label=2131102171;

        public static final int ks_out_of_sst_description=2131102189;

        public static final int ks_out_of_sst_hint=2131102191;

        public static final int ks_out_of_sst_label=2131102188;

        public static final int ks_out_of_sst_list_title=2131102185;

        public static final int ks_out_of_sst_required=2131102186;

        public static final int ks_out_of_sst_title=2131102187;

        public static final int ks_out_of_sst_var_name=2131102190;

        public static final int ks_personal_info_changes_description=2131102179;

        public static final int ks_personal_info_changes_label=2131102178;

        public static final int ks_personal_info_changes_list_title=2131102175;

        public static final int ks_personal_info_changes_no=2131102182;

        public static final int ks_personal_info_changes_required=2131102176;

        public static final int ks_personal_info_changes_title=2131102177;

        public static final int ks_personal_info_changes_var_name=2131102180;

        public static final int ks_personal_info_changes_yes=2131102181;

        public static final int ks_school_district_description=2131102172;

        public static final int ks_school_district_header_name=2131102174;

        public static final int ks_school_district_label=2131102170;

        public static final int ks_school_district_list_title=2131102167;

        public static final int ks_school_district_required=2131102168;

        public static final int ks_school_district_title=2131102169;

        public static final int ks_school_district_var_name=2131102173;

        public static final int ky_county=2131100098;

        public static final int ky_county_extra_info=2131100102;

        public static final int ky_county_label=2131100101;

        public static final int ky_county_required=2131100099;

        public static final int ky_county_title=2131100100;

        public static final int ky_out_of_sale_taxes=2131100161;

        public static final int ky_out_of_sale_taxes_extra_info=2131100165;

        public static final int ky_out_of_sale_taxes_hint=2131100167;

        public static final int ky_out_of_sale_taxes_label=2131100164;

        public static final int ky_out_of_sale_taxes_required=2131100162;

        public static final int ky_out_of_sale_taxes_title=2131100163;

        public static final int ky_primary_health_deduction=2131100105;

        public static final int ky_primary_health_deduction_extra_info=2131100109;

        public static final int ky_primary_health_deduction_hint=2131100111;

        public static final int ky_primary_health_deduction_label=2131100108;

        public static final int ky_primary_health_deduction_required=2131100106;

        public static final int ky_primary_health_deduction_title=2131100107;

        public static final int ky_primary_military_deduction=2131100119;

        public static final int ky_primary_military_deduction_extra_info=2131100122;

        public static final int ky_primary_military_deduction_hint=2131100124;

        public static final int ky_primary_military_deduction_label=2131100121;

        public static final int ky_primary_military_deduction_title=2131100120;

        public static final int ky_primary_political_deduction=2131100133;

        public static final int ky_primary_political_deduction_democratic_party=2131100139;

        public static final int ky_primary_political_deduction_extra_info=2131100137;

        public static final int ky_primary_political_deduction_gen_political_party=2131100141;

        public static final int ky_primary_political_deduction_label=2131100136;

        public static final int ky_primary_political_deduction_none=2131100142;

        public static final int ky_primary_political_deduction_republican_party=2131100140;

        public static final int ky_primary_political_deduction_required=2131100134;

        public static final int ky_primary_political_deduction_title=2131100135;

        public static final int ky_spouse_health_deduction=2131100112;

        public static final int ky_spouse_health_deduction_extra_info=2131100116;

        public static final int ky_spouse_health_deduction_hint=2131100118;

        public static final int ky_spouse_health_deduction_label=2131100115;

        public static final int ky_spouse_health_deduction_required=2131100113;

        public static final int ky_spouse_health_deduction_title=2131100114;

        public static final int ky_spouse_military_deduction=2131100126;

        public static final int ky_spouse_military_deduction_extra_info=2131100129;

        public static final int ky_spouse_military_deduction_hint=2131100131;

        public static final int ky_spouse_military_deduction_label=2131100128;

        public static final int ky_spouse_military_deduction_title=2131100127;

        public static final int ky_spouse_political_deduction=2131100147;

        public static final int ky_spouse_political_deduction_democratic_party=2131100153;

        public static final int ky_spouse_political_deduction_extra_info=2131100151;

        public static final int ky_spouse_political_deduction_gen_political_party=2131100155;

        public static final int ky_spouse_political_deduction_label=2131100150;

        public static final int ky_spouse_political_deduction_none=2131100156;

        public static final int ky_spouse_political_deduction_republican_party=2131100154;

        public static final int ky_spouse_political_deduction_required=2131100148;

        public static final int ky_spouse_political_deduction_title=2131100149;

        public static final int la_address_change=2131100201;

        public static final int la_address_change_extra_info=2131100205;

        public static final int la_address_change_label=2131100204;

        public static final int la_address_change_no=2131100208;

        public static final int la_address_change_required=2131100202;

        public static final int la_address_change_title=2131100203;

        public static final int la_address_change_yes=2131100207;

        public static final int la_filed_last_year=2131100169;

        public static final int la_filed_last_year_extra_info=2131100173;

        public static final int la_filed_last_year_label=2131100172;

        public static final int la_filed_last_year_required=2131100170;

        public static final int la_filed_last_year_title=2131100171;

        public static final int la_joint_address_change_no=2131100210;

        public static final int la_joint_address_change_yes=2131100209;

        public static final int la_joint_name_change_no=2131100200;

        public static final int la_joint_name_change_yes=2131100199;

        public static final int la_joint_name_is_changed=2131100187;

        public static final int la_joint_name_is_changed_extra_info=2131100191;

        public static final int la_joint_name_is_changed_label=2131100190;

        public static final int la_joint_name_is_changed_required=2131100188;

        public static final int la_joint_name_is_changed_title=2131100189;

        public static final int la_name_change=2131100192;

        public static final int la_name_change_extra_info=2131100196;

        public static final int la_name_change_label=2131100195;

        public static final int la_name_change_no=2131100198;

        public static final int la_name_change_required=2131100193;

        public static final int la_name_change_title=2131100194;

        public static final int la_name_change_yes=2131100197;

        public static final int la_name_is_changed=2131100181;

        public static final int la_name_is_changed_extra_info=2131100185;

        public static final int la_name_is_changed_label=2131100184;

        public static final int la_name_is_changed_required=2131100182;

        public static final int la_name_is_changed_title=2131100183;

        public static final int la_out_of_sale_taxes=2131100211;

        public static final int la_out_of_sale_taxes_extra_info=2131100215;

        public static final int la_out_of_sale_taxes_hint=2131100217;

        public static final int la_out_of_sale_taxes_label=2131100214;

        public static final int la_out_of_sale_taxes_required=2131100212;

        public static final int la_out_of_sale_taxes_title=2131100213;

        public static final int la_primary_filed_last_year_no=2131100178;

        public static final int la_primary_filed_last_year_yes=2131100177;

        public static final int la_spouse_filed_last_year_no=2131100180;

        public static final int la_spouse_filed_last_year_yes=2131100179;

        public static final int landlord=2131102605;

        public static final int last_year_agi_additional_instructions=2131099976;

        public static final int last_year_agi_header=2131099973;

        public static final int last_year_agi_hint=2131099975;

        public static final int last_year_agi_instructions=2131099974;

        public static final int last_year_agi_required=2131099972;

        public static final int last_year_agi_title=2131099971;

        public static final int last_year_filed_header=2131099953;

        public static final int last_year_filed_required=2131099952;

        public static final int last_year_filed_title=2131099951;

        public static final int last_year_filing_didnt_file=2131099963;

        public static final int last_year_filing_didnt_file_title=2131099970;

        public static final int last_year_filing_separate_title=2131099969;

        public static final int last_year_filing_status_joint=2131099961;

        public static final int last_year_filing_status_separate=2131099962;

        public static final int last_year_return_copy_header=2131099966;

        public static final int last_year_return_copy_no_string=2131099968;

        public static final int last_year_return_copy_required=2131099965;

        public static final int last_year_return_copy_title=2131099964;

        public static final int last_year_return_copy_yes_string=2131099967;

        public static final int last_year_single_return_cantgetcopy=2131099957;

        public static final int last_year_single_return_didntfile=2131099958;

        public static final int last_year_single_return_havecopy=2131099956;

        public static final int last_year_single_return_required=2131099955;

        public static final int last_year_single_return_title=2131099954;

        public static final int least_score_text=2131102849;

        public static final int licenseTitle=2131102601;

        public static final int license_text=2131099746;

        public static final int lived_in_more_than_one_state=2131102581;

        public static final int lived_in_more_than_one_state_married=2131102583;

        public static final int lived_in_none_state=2131102582;

        public static final int lived_in_none_state_married=2131102597;

        public static final int local_area_md_total=2131099794;

        public static final int login_title1=2131102863;

        public static final int login_title2=2131102864;

        public static final int login_title31=2131102865;

        public static final int login_title32=2131102866;

        public static final int login_title4=2131102868;

        public static final int logout_activity_button_name=2131102826;

        public static final int logout_activity_content=2131102824;

        public static final int logout_activity_title=2131102825;

        public static final int ma_add_govt_insurance_description=2131102221;

        public static final int ma_add_govt_insurance_init_temp_data=2131102225;

        public static final int ma_add_govt_insurance_label=2131102220;

        public static final int ma_add_govt_insurance_list_title=2131102217;

        public static final int ma_add_govt_insurance_previewStringFunc=2131102224;

        public static final int ma_add_govt_insurance_required=2131102218;

        public static final int ma_add_govt_insurance_temp_obj=2131102223;

        public static final int ma_add_govt_insurance_title=2131102219;

        public static final int ma_add_govt_insurance_var_name=2131102222;

        public static final int ma_add_pvt_insurance_description=2131102212;

        public static final int ma_add_pvt_insurance_init_temp_data=2131102216;

        public static final int ma_add_pvt_insurance_label=2131102211;

        public static final int ma_add_pvt_insurance_list_title=2131102208;

        public static final int ma_add_pvt_insurance_previewStringFunc=2131102215;

        public static final int ma_add_pvt_insurance_required=2131102209;

        public static final int ma_add_pvt_insurance_temp_obj=2131102214;

        public static final int ma_add_pvt_insurance_title=2131102210;

        public static final int ma_add_pvt_insurance_var_name=2131102213;

        public static final int ma_add_spouse_govt_insurance_description=2131102239;

        public static final int ma_add_spouse_govt_insurance_init_temp_data=2131102243;

        public static final int ma_add_spouse_govt_insurance_label=2131102238;

        public static final int ma_add_spouse_govt_insurance_list_title=2131102235;

        public static final int ma_add_spouse_govt_insurance_previewStringFunc=2131102242;

        public static final int ma_add_spouse_govt_insurance_required=2131102236;

        public static final int ma_add_spouse_govt_insurance_temp_obj=2131102241;

        public static final int ma_add_spouse_govt_insurance_title=2131102237;

        public static final int ma_add_spouse_govt_insurance_var_name=2131102240;

        public static final int ma_add_spouse_pvt_insurance_description=2131102230;

        public static final int ma_add_spouse_pvt_insurance_init_temp_data=2131102234;

        public static final int ma_add_spouse_pvt_insurance_label=2131102229;

        public static final int ma_add_spouse_pvt_insurance_list_title=2131102226;

        public static final int ma_add_spouse_pvt_insurance_previewStringFunc=2131102233;

        public static final int ma_add_spouse_pvt_insurance_required=2131102227;

        public static final int ma_add_spouse_pvt_insurance_temp_obj=2131102232;

        public static final int ma_add_spouse_pvt_insurance_title=2131102228;

        public static final int ma_add_spouse_pvt_insurance_var_name=2131102231;

        public static final int ma_commuter_fees_description=2131102250;

        public static final int ma_commuter_fees_list_title=2131102248;

        public static final int ma_commuter_fees_option1=2131102252;

        public static final int ma_commuter_fees_option2=2131102253;

        public static final int ma_commuter_fees_required=2131102245;

        public static final int ma_commuter_fees_title=2131102244;

        public static final int ma_commuter_fees_title_label=2131102249;

        public static final int ma_commuter_fees_var_name=2131102251;

        public static final int ma_commuter_help_text=2131102313;

        public static final int ma_commuter_message_info=2131102312;

        public static final int ma_commuter_message_list=2131102309;

        public static final int ma_commuter_message_required=2131102311;

        public static final int ma_commuter_message_title=2131102310;

        public static final int ma_commuter_title_header=2131102246;

        public static final int ma_disqual_partyear_insurance_self=2131102643;

        public static final int ma_disqual_partyear_insurance_spouse=2131102644;

        public static final int ma_fastlane_title_description=2131102258;

        public static final int ma_fastlane_title_hint=2131102260;

        public static final int ma_fastlane_title_label=2131102257;

        public static final int ma_fastlane_title_list_title=2131102254;

        public static final int ma_fastlane_title_required=2131102255;

        public static final int ma_fastlane_title_title=2131102256;

        public static final int ma_fastlane_title_var_name=2131102259;

        public static final int ma_govt_insurance=2131102207;

        public static final int ma_health_insurance_message_info=2131102329;

        public static final int ma_health_insurance_message_list=2131102326;

        public static final int ma_health_insurance_message_required=2131102327;

        public static final int ma_health_insurance_message_title=2131102328;

        public static final int ma_insurance_disqual_description=2131102318;

        public static final int ma_insurance_disqual_label=2131102317;

        public static final int ma_insurance_disqual_list_title=2131102314;

        public static final int ma_insurance_disqual_required=2131102315;

        public static final int ma_insurance_disqual_title=2131102316;

        public static final int ma_insurance_disqual_var_name=2131102319;

        public static final int ma_insurance_info=2131102205;

        public static final int ma_insurance_info_description=2131102203;

        public static final int ma_insurance_info_details_description=2131102197;

        public static final int ma_insurance_info_details_label=2131102196;

        public static final int ma_insurance_info_details_list_title=2131102193;

        public static final int ma_insurance_info_details_required=2131102194;

        public static final int ma_insurance_info_details_title=2131102195;

        public static final int ma_insurance_info_details_var_name=2131102198;

        public static final int ma_insurance_info_label=2131102202;

        public static final int ma_insurance_info_list_title=2131102199;

        public static final int ma_insurance_info_required=2131102200;

        public static final int ma_insurance_info_title=2131102201;

        public static final int ma_insurance_info_var_name=2131102204;

        public static final int ma_insurance_spouse_disqual_description=2131102324;

        public static final int ma_insurance_spouse_disqual_label=2131102323;

        public static final int ma_insurance_spouse_disqual_list_title=2131102320;

        public static final int ma_insurance_spouse_disqual_required=2131102321;

        public static final int ma_insurance_spouse_disqual_title=2131102322;

        public static final int ma_insurance_spouse_disqual_var_name=2131102325;

        public static final int ma_private_insurance=2131102206;

        public static final int ma_rail_fees_description=2131102265;

        public static final int ma_rail_fees_hint=2131102267;

        public static final int ma_rail_fees_label=2131102264;

        public static final int ma_rail_fees_list_title=2131102261;

        public static final int ma_rail_fees_required=2131102262;

        public static final int ma_rail_fees_title=2131102263;

        public static final int ma_rail_fees_var_name=2131102266;

        public static final int ma_spouse_commuter_fees_description=2131102272;

        public static final int ma_spouse_commuter_fees_list_title=2131102270;

        public static final int ma_spouse_commuter_fees_option1=2131102274;

        public static final int ma_spouse_commuter_fees_option2=2131102275;

        public static final int ma_spouse_commuter_fees_required=2131102269;

        public static final int ma_spouse_commuter_fees_title=2131102268;

        public static final int ma_spouse_commuter_fees_title_label=2131102271;

        public static final int ma_spouse_commuter_fees_var_name=2131102273;

        public static final int ma_spouse_commuter_help_text=2131102276;

        public static final int ma_spouse_commuter_message_info=2131102280;

        public static final int ma_spouse_commuter_message_list=2131102277;

        public static final int ma_spouse_commuter_message_required=2131102278;
    }
}
