package com.intuit.instantreturn;

public final class R {

	/** Array resources */
	public static final class array {
		public static final int my_info_field_nv_2=2131171052;
		public static final int my_info_field_nv_3=2131171053;
		public static final int my_info_field_nv_4=2131171054;
		public static final int my_info_field_nv_5=2131171055;
		public static final int my_info_field_nv_6=2131171056;
		public static final int my_info_field_nv_7=2131171057;
		public static final int my_info_field_nv_8=2131171058;
		public static final int my_info_field_nv_9=2131171059;
		
		public static final int my_info_field_nv_14_return_status_names=2131171079;
		public static final int my_info_field_nv_14_return_status_vars=2131171078;
		public static final int my_info_field_nv_14_return_status_cantgetcopy=2131171086;
		public static final int my_info_field_nv_14_return_status_havecopy=2131171081;
		public static final int my_info_field_nv_14_return_status_didntfile=2131171092;
			
		public static final int my_info_field_nv_15=2131171096;
		public static final int my_info_field_nv_16=2131171097;
			
		public static final int my_info_field_nv_16_no_refund_message = 2131171099;		
		public static final int my_info_field_nv_16_refund_method_action_list = 2131171100;
		
		public static final int my_info_field_nv_16_preview_array = 2131171101;

		public static final int my_info_field_nv_16_additional1_item_array = 2131171102;
		public static final int my_info_field_nv_16_additional1_item_actions = 2131171103;
		public static final int my_info_field_nv_16_additional1_refundmethod = 2131171104;
		
		public static final int my_info_field_nv_16_additional3 = 2131171105;
		public static final int my_info_field_nv_16_additional3_item_array = 2131171106;
		public static final int my_info_field_nv_16_additional3_actions = 2131171107;
		public static final int my_info_field_nv_16_additional3_header = 2131171108;
		public static final int my_info_field_nv_16_additional3_accountNo = 2131171109;
		public static final int my_info_field_nv_16_additional3_routingNo = 2131171110;	
		
		public static final int my_info_field_nv_16_additional4 = 2131171111;

		public static final int my_info_field_nv_mfj_1=2131171112;
		public static final int my_info_field_nv_mfj_2 = 2131171113;
		public static final int my_info_field_nv_mfj_3 = 2131171114;
		public static final int my_info_field_nv_mfj_4 = 2131171115;
		public static final int my_info_field_nv_mfj_5 = 2131171116;
		public static final int my_info_field_nv_mfj_6 = 2131171117;
		public static final int my_info_field_nv_mfj_7 = 2131171118;
		public static final int my_info_field_nv_mfj_8 = 2131171119;
		public static final int my_info_field_nv_mfj_9 = 2131171120;
		public static final int my_info_field_nv_mfj_10 = 2131171121;
		public static final int my_info_field_nv_mfj_11 = 2131171122;
		public static final int my_info_field_nv_mfj_12 = 2131171123;
		public static final int my_info_field_nv_mfj_13 = 2131171124;
		public static final int my_info_field_nv_mfj_14 = 2131171125;
		public static final int my_info_field_nv_mfj_15 = 2131171126;
		public static final int my_info_field_nv_mfj_16 = 2131171127;
		public static final int my_info_field_nv_mfj_17 = 2131171128;
		public static final int my_info_field_nv_mfj_18 = 2131171129;
		public static final int my_info_field_nv_mfj_19 = 2131171130;
		public static final int my_info_field_nv_mfj_20 = 2131171131;
		public static final int my_info_field_nv_mfj_21  = 2131171132;
		public static final int my_info_field_nv_mfj_22  = 2131171133;
		
		public static final int my_info_field_nv_mfj_22_preview_array = 2131171134;
		public static final int my_info_field_nv_mfj_22_additional1_item_array = 2131171135;
		public static final int my_info_field_nv_mfj_22_additional1_item_actions = 2131171136;
		public static final int my_info_field_nv_mfj_22_additional1_item_filingmethod = 2131171137;
		
		public static final int my_info_field_nv_mfj_22_additional2_item_array = 2131171139;
		public static final int my_info_field_nv_mfj_22_additional2_efile = 2131171138;
		public static final int my_info_field_nv_mfj_22_additional2_actions = 2131171140;
		public static final int my_info_field_nv_mfj_22_additional2_header = 2131171141;
		public static final int my_info_field_nv_mfj_22_additional2_identity = 2131171142;
		
		public static final int my_info_field_nv_mfj_22_confirm_identity_preview_array = 2131171143;
		public static final int my_info_field_nv_mfj_22_confirm_identity_array = 2131171144;
		public static final int my_info_field_nv_mfj_22_confirm_identity_actions = 2131171145;
		
		public static final int my_info_field_nv_mfj_22_filed_status = 2131171146;
		public static final int my_info_field_nv_mfj_22_filing_status_vars = 2131171147;
		public static final int my_info_field_nv_mfj_22_filing_status_names = 2131171148;
		public static final int my_info_field_nv_mfj_22_filing_status_actions = 2131171149;

		public static final int my_info_field_nv_mfj_22_joint_return = 2131171150;
		public static final int my_info_field_nv_mfj_22_joint_return_names = 2131171151;
		
		public static final int my_info_field_nv_mfj_22_have_return_actions = 2131171152;
		public static final int my_info_field_nv_mfj_22_have_copy_yesno = 2131171153;
		public static final int my_info_field_nv_mfj_22_separate_return = 2131171154;
		public static final int my_info_field_nv_mfj_22_did_not_file = 2131171155;
		public static final int my_info_field_nv_mfj_22_have_a_copy = 2131171156;

		public static final int my_info_field_nv_mfj_22_have_return_copy_names = 2131171157;
		public static final int my_info_field_nv_mfj_22_have_return_copy_actions = 2131171158;
		
		public static final int my_info_field_nv_mfj_22_last_year_agi_header = 2131171159;
		public static final int my_info_field_nv_mfj_22_last_year_agi = 2131171160;
		
		public static final int my_info_field_nv_mfj_22_dont_have_a_copy = 2131171161;
		public static final int my_info_field_nv_mfj_22_have_noreturn_copy_names = 2131171162;
		public static final int my_info_field_nv_mfj_22_have_noreturn_copy_actions = 2131171163;
		
		public static final int my_info_field_nv_mfj_22_file_pin_instructions = 2131171164;
		public static final int my_info_field_nv_mfj_22_file_pin_header = 2131171165;
		public static final int my_info_field_nv_mfj_22_efile_pin = 2131171166;
		public static final int my_info_field_nv_mfj_22_spouse_efile_pin = 2131171167;
		
		public static final int my_info_field_nv_mfj_22_additional2_fedAgreement = 2131171168;
		public static final int my_info_field_nv_mfj_22_additional2_primaryEfileSig = 2131171169;
		public static final int my_info_field_nv_mfj_22_additional2_spouseEfileSig = 2131171170;
		
		public static final int my_info_field_nv_mfj_22_additional3_filebymail = 2131171171;

		public static final int my_info_field_nv_mfj_23  = 2131171172;
		public static final int my_info_field_nv_mfj_24  = 2131171173;

		public static final int my_info_field_nv_mfj_24_no_refund_message = 2131171175;		
		public static final int my_info_field_nv_mfj_24_refund_method_action_list = 2131171176;
		
		public static final int my_info_field_nv_mfj_24_preview_array = 2131171177;

		public static final int my_info_field_nv_mfj_24_additional1_item_array = 2131171178;
		public static final int my_info_field_nv_mfj_24_additional1_item_actions = 2131171179;
		public static final int my_info_field_nv_mfj_24_additional1_refundmethod = 2131171180;
		
		public static final int my_info_field_nv_mfj_24_additional3 = 2131171181;
		public static final int my_info_field_nv_mfj_24_additional3_item_array = 2131171182;
		public static final int my_info_field_nv_mfj_24_additional3_actions = 2131171183;
		public static final int my_info_field_nv_mfj_24_additional3_header = 2131171184;
		public static final int my_info_field_nv_mfj_24_additional3_accountNo = 2131171185;
		public static final int my_info_field_nv_mfj_24_additional3_routingNo = 2131171186;
		
		public static final int my_info_field_nv_mfj_24_additional4 = 2131171187;
		
		public static final int my_info_field_ny_1 = 2131171188;
		public static final int my_info_field_ny_2 = 2131171189;
		public static final int my_info_field_ny_3 = 2131171190;
		public static final int my_info_field_ny_4 = 2131171191;
		public static final int my_info_field_ny_5 = 2131171192;
		public static final int my_info_field_ny_6 = 2131171193;
		public static final int my_info_field_ny_7 = 2131171194;
		public static final int my_info_field_ny_8 = 2131171195;
		public static final int my_info_field_ny_9  = 2131171196;
		public static final int my_info_field_ny_10 = 2131171197;
		public static final int my_info_field_ny_11 = 2131171203;
		public static final int my_info_field_ny_12 = 2131171204;
		public static final int my_info_field_ny_13 = 2131171205;
		public static final int my_info_field_ny_14 = 2131171206;
		public static final int my_info_field_ny_15 = 2131171210;
		public static final int my_info_field_ny_16 = 2131171211;
		public static final int my_info_field_ny_17 = 2131171212;
		public static final int my_info_field_ny_18  = 2131171234;
		public static final int my_info_field_ny_19 = 2131171235;
		public static final int my_info_field_ny_20 = 2131171236;
		public static final int my_info_field_ny_21 = 2131171269;
		public static final int my_info_field_ny_22 = 2131171270;
		
		
		public static final int my_info_field_ny_10_yesno_preview_array = 2131171198;
		public static final int my_info_field_ny_10_yesno_item_array = 2131171199;
		public static final int my_info_field_ny_10_yesno_item_actions = 2131171200;
		public static final int my_info_field_ny_10_mailing_address = 2131171201;
		public static final int my_info_field_ny_10_permanent_address = 2131171202;
		
		public static final int my_info_field_ny_14_options = 2131171207;
		public static final int my_info_field_ny_14_preview_values = 2131171208;
		public static final int my_info_field_ny_14_attributes = 2131171209;
		
		public static final int my_info_field_ny_17_preview_array = 2131171216;
		public static final int my_info_field_ny_17_additional1_item_array = 2131171217;
		public static final int my_info_field_ny_17_additional1_item_actions = 2131171218;
		public static final int my_info_field_ny_17_additional1_item_rentperiod = 2131171219;
		public static final int my_info_field_ny_17_additional2 = 2131171220;
		public static final int my_info_field_ny_17_additional2_item_array = 2131171221;
		public static final int my_info_field_ny_17_additional12_item_actions = 2131171222;
		public static final int my_info_field_ny_17_additional2_rentpermonth = 2131171223;
		public static final int my_info_field_ny_17_additional3 = 2131171224;
		public static final int my_info_field_ny_17_additional3_item_array = 2131171225;
		public static final int my_info_field_ny_17_additional13_item_actions = 2131171226;
		public static final int my_info_field_ny_17_additional13_item_header = 2131171227;
		public static final int my_info_field_ny_17_additional13_item_monthlyrent = 2131171228;
		public static final int my_info_field_ny_17_additional13_item_monthsrented = 2131171229;
		public static final int my_info_field_ny_17_additional13_item_includedinrent = 2131171230;
		public static final int my_info_field_ny_17_additional13_item_householdmembers = 2131171233;


		public static final int my_info_field_ny_20_preview_array = 2131171237;
		
		public static final int my_info_field_ny_20_additional1_item_array = 2131171238;
		public static final int my_info_field_ny_20_additional1_item_actions = 2131171239;
		public static final int my_info_field_ny_20_additional1_item_filingmethod = 2131171240;
		
		public static final int my_info_field_ny_20_additional2_efile = 2131171241;
		public static final int my_info_field_ny_20_additional2_item_array = 2131171242;
		public static final int my_info_field_ny_20_additional2_actions = 2131171243;
		public static final int my_info_field_ny_20_additional2_header = 2131171244;
		public static final int my_info_field_ny_20_additional2_identity = 2131171245;
		
		public static final int my_info_field_ny_20_confirm_identity_preview_array = 2131171248;
		public static final int my_info_field_ny_20_confirm_identity_array = 2131171246;
		public static final int my_info_field_ny_20_confirm_identity_actions = 2131171247;
		
		
		public static final int my_info_field_ny_20_return_status = 2131171249;
		public static final int my_info_field_ny_20_return_status_vars = 2131171250;
		public static final int my_info_field_ny_20_return_status_names = 2131171251;
		public static final int my_info_field_ny_20_return_status_actions = 2131171252;
		public static final int my_info_field_ny_20_return_status_havecopy = 2131171253;
		public static final int my_info_field_ny_20_have_copy_names = 2131171254;
		public static final int my_info_field_ny_20_have_copy_actions = 2131171255;
		public static final int my_info_field_ny_20_agi_header = 2131171256;
		public static final int my_info_field_ny_20_last_year_agi = 2131171257;
		public static final int my_info_field_ny_20_return_status_cantgetcopy = 2131171258;
		public static final int my_info_field_ny_20_have_nocopy_names = 2131171259;
		public static final int my_info_field_ny_20_have_nocopy_actions = 2131171260;
		public static final int my_info_field_ny_20_file_pin_instructions = 2131171261;
		public static final int my_info_field_ny_20_file_pin_header = 2131171262;
		public static final int my_info_field_ny_20_efile_pin = 2131171263;
		public static final int my_info_field_ny_20_return_status_didntfile = 2131171264;
		public static final int my_info_field_ny_20_additional2_fedAgreement = 2131171265;
		public static final int my_info_field_ny_20_additional1_nyAgreement = 2131171266;
		public static final int my_info_field_ny_20_additional2_primaryEfileSig = 2131171267;
		public static final int my_info_field_ny_20_additional3_filebymail = 2131171268;
		
		
		
		public static final int  my_info_field_ny_22_no_refund_message = 2131171272;		
		public static final int  my_info_field_ny_22_refund_method_action_list = 2131171273;
		
		public static final int  my_info_field_ny_22_preview_array = 2131171274;

		public static final int  my_info_field_ny_22_additional1_item_array = 2131171275;
		public static final int  my_info_field_ny_22_additional1_item_actions = 2131171276;
		public static final int  my_info_field_ny_22_additional1_refundmethod = 2131171277;
		
		public static final int  my_info_field_ny_22_additional3 = 2131171278;
		public static final int  my_info_field_ny_22_additional3_item_array = 2131171279;
		public static final int  my_info_field_ny_22_additional3_actions = 2131171280;
		public static final int  my_info_field_ny_22_additional3_header = 2131171281;
		public static final int  my_info_field_ny_22_additional3_accountNo = 2131171282;
		public static final int  my_info_field_ny_22_additional3_routingNo = 2131171283;
		
		public static final int  my_info_field_ny_22_additional4 = 2131171284;
		
		
		public static final int my_info_field_ny_mfj_1 = 2131171352;
		public static final int my_info_field_ny_mfj_2  = 2131171353;
		public static final int my_info_field_ny_mfj_3  = 2131171354;
		public static final int my_info_field_ny_mfj_10  = 2131171361;
		public static final int my_info_field_ny_mfj_11  = 2131171362;
		public static final int my_info_field_ny_mfj_12  = 2131171363;
		public static final int my_info_field_ny_mfj_13  = 2131171364;
		public static final int my_info_field_ny_mfj_14  = 2131171365;
		public static final int my_info_field_ny_mfj_15  = 2131171366;
		public static final int my_info_field_ny_mfj_16  = 2131171367;
		public static final int my_info_field_ny_mfj_17  = 2131171368;
		public static final int my_info_field_ny_mfj_18  = 2131171369;
		
		public static final int my_info_field_ny_mfj_18_yesno_preview_array = 2131171370;
		public static final int my_info_field_ny_mfj_18_yesno_item_array = 2131171371;
		public static final int my_info_field_ny_mfj_18_yesno_item_actions = 2131171372;
		public static final int my_info_field_ny_mfj_18_mailing_address = 2131171373;
		public static final int my_info_field_ny_mfj_18_permanent_address = 2131171374;
		
		public static final int my_info_field_ny_mfj_19  = 2131171375;
		public static final int my_info_field_ny_mfj_20  = 2131171376;
		public static final int my_info_field_ny_mfj_21  = 2131171377;
		public static final int my_info_field_ny_mfj_22  = 2131171378;

		public static final int my_info_field_ny_mfj_22_options = 2131171379;
		public static final int my_info_field_ny_mfj_22_preview_values = 2131171380;
		public static final int my_info_field_ny_mfj_22_attributes = 2131171381;
		
		public static final int my_info_field_ny_mfj_23  = 2131171382;
		public static final int my_info_field_ny_mfj_24  = 2131171383;
		public static final int my_info_field_ny_mfj_25  = 2131171384;
		
		public static final int my_info_field_ny_mfj_25_additional1_item_array = 2131171388;
		public static final int my_info_field_ny_mfj_25_additional1_item_actions = 2131171389;
		public static final int my_info_field_ny_mfj_25_additional1_item_rentperiod = 2131171390;
		
		public static final int my_info_field_ny_mfj_25_additional2  = 2131171391;
		public static final int my_info_field_ny_mfj_25_additional2_item_array  = 2131171392;
		public static final int my_info_field_ny_mfj_25_additional12_item_actions  = 2131171393;
		public static final int my_info_field_ny_mfj_25_additional2_rentpermonth  = 2131171394;
		
		public static final int my_info_field_ny_mfj_25_additional3  = 2131171395;
		public static final int my_info_field_ny_mfj_25_additional3_item_array  = 2131171396;
		public static final int my_info_field_ny_mfj_25_additional13_item_actions  = 2131171397;
		public static final int my_info_field_ny_mfj_25_additional13_item_header  = 2131171398;
		public static final int my_info_field_ny_mfj_25_additional13_item_monthlyrent  = 2131171399;
		public static final int my_info_field_ny_mfj_25_additional13_item_monthsrented  = 2131171400;
		public static final int my_info_field_ny_mfj_25_additional13_item_includedinrent  = 2131171401;
		public static final int my_info_field_ny_mfj_25_additional13_item_householdmembers  = 2131171402;
		
		public static final int my_info_field_ny_mfj_26  = 2131171403;
		
		public static final int my_info_field_ny_mfj_27  = 2131171404;
		public static final int my_info_field_ny_mfj_28  = 2131171405;
		public static final int my_info_field_ny_mfj_28_preview_array = 2131171406;
		public static final int my_info_field_ny_mfj_28_additional1_item_array = 2131171407;
		public static final int my_info_field_ny_mfj_28_additional1_item_actions = 2131171408;
		public static final int my_info_field_ny_mfj_28_additional1_item_filingmethod = 2131171409;
		public static final int my_info_field_ny_mfj_28_additional2_efile  = 2131171410;
		public static final int my_info_field_ny_mfj_28_additional2_item_array  = 2131171411;
		public static final int my_info_field_ny_mfj_28_additional2_actions  = 2131171412;
		public static final int my_info_field_ny_mfj_28_additional2_header  = 2131171413;
		public static final int my_info_field_ny_mfj_28_additional2_identity  = 2131171414;
		
		public static final int my_info_field_ny_mfj_28_confirm_identity_preview_array  = 2131171415;
		public static final int my_info_field_ny_mfj_28_confirm_identity_array  = 2131171416;
		public static final int my_info_field_ny_mfj_28_confirm_identity_actions  = 2131171417;
		
		public static final int my_info_field_ny_mfj_28_filed_status  = 2131171418;
		public static final int my_info_field_ny_mfj_28_filing_status_vars  = 2131171419;
		public static final int my_info_field_ny_mfj_28_filing_status_names  = 2131171420;
		public static final int my_info_field_ny_mfj_28_filing_status_actions  = 2131171421;
		public static final int my_info_field_ny_mfj_28_joint_return  = 2131171422;
		public static final int my_info_field_ny_mfj_28_joint_return_names  = 2131171423;
		public static final int my_info_field_ny_mfj_28_have_return_actions  = 2131171424;
		public static final int my_info_field_ny_mfj_28_have_copy_yesno  = 2131171425;
		public static final int my_info_field_ny_mfj_28_separate_return  = 2131171426;
		public static final int my_info_field_ny_mfj_28_did_not_file  = 2131171427;
		public static final int my_info_field_ny_mfj_28_have_a_copy  = 2131171428;
		public static final int my_info_field_ny_mfj_28_have_return_copy_names  = 2131171429;
		public static final int my_info_field_ny_mfj_28_have_return_copy_actions  = 2131171430;
		public static final int my_info_field_ny_mfj_28_last_year_agi_header  = 2131171431;
		public static final int my_info_field_ny_mfj_28_last_year_agi  = 2131171432;
		public static final int my_info_field_ny_mfj_28_dont_have_a_copy  = 2131171433;
		public static final int my_info_field_ny_mfj_28_have_noreturn_copy_names  = 2131171434;
		public static final int my_info_field_ny_mfj_28_have_noreturn_copy_actions  = 2131171435;
		public static final int my_info_field_ny_mfj_28_file_pin_instructions  = 2131171436;
		public static final int my_info_field_ny_mfj_28_file_pin_header  = 2131171437;
		public static final int my_info_field_ny_mfj_28_efile_pin  = 2131171438;
		public static final int my_info_field_ny_mfj_28_spouse_efile_pin  = 2131171439;
		public static final int my_info_field_ny_mfj_28_additional2_fedAgreement  = 2131171440;
		public static final int my_info_field_ny_mfj_28_additional1_nyAgreement  = 2131171441;
		public static final int my_info_field_ny_mfj_28_additional1_nyspcAgreement  = 2131171442;
		public static final int my_info_field_ny_mfj_28_additional2_primaryEfileSig  = 2131171443;
		public static final int my_info_field_ny_mfj_28_additional2_spouseEfileSig  = 2131171444;
		public static final int my_info_field_ny_mfj_28_additional3_filebymail  = 2131171445;
		public static final int my_info_field_ny_mfj_29  = 2131171446;
		public static final int my_info_field_ny_mfj_30  = 2131171447;

		public static final int my_info_field_ny_mfj_30_no_refund_message = 2131171449;		

		public static final int my_info_field_ny_mfj_30_additional1_item_array = 2131171452;
		public static final int my_info_field_ny_mfj_30_additional1_item_actions = 2131171453;
		public static final int my_info_field_ny_mfj_30_additional1_refundmethod = 2131171454;
		
		public static final int my_info_field_ny_mfj_30_additional3 = 2131171455;
		public static final int my_info_field_ny_mfj_30_additional3_item_array = 2131171456;
		public static final int my_info_field_ny_mfj_30_additional3_actions = 2131171457;
		public static final int my_info_field_ny_mfj_30_additional3_header = 2131171458;
		public static final int my_info_field_ny_mfj_30_additional3_accountNo = 2131171459;
		public static final int my_info_field_ny_mfj_30_additional3_routingNo = 2131171460;
		
		public static final int my_info_field_ny_mfj_30_additional4 = 2131171461;
		
		
		
	}
}
