package com.intuit.instantreturn;

public final class R {
    public static final class id {
        public static final int button_close = 0x7f0a0001;
        public static final int infoButton = 0x7f0a002d;
        public static final int dashboard = 0x7f0a002c;
        public static final int fedRefundTextViewLabel = 0x7f0a002f;
        public static final int fedRefundUnderLine = 0x7f0a0030;
        public static final int fedRefundProgressBar = 0x7f0a0031;
        public static final int fedRefundAmountField = 0x7f0a0032;
        public static final int fedRefundTextView = 0x7f0a0033;
        public static final int stateRefundBar = 0x7f0a0034;
        public static final int stateRefundTextViewLabel = 0x7f0a0035;
        public static final int stateRefundUnderLine = 0x7f0a0036;
        public static final int stateRefundProgressBar = 0x7f0a0037;
        public static final int stateRefundAmountField = 0x7f0a0038;
        public static final int stateRefundTextView = 0x7f0a0039;
        public static final int myInfoButton = 0x7f0a003d;
        public static final int myInfoButtonText = 0x7f0a003e;
        public static final int myInfoStatus = 0x7f0a003f;
        public static final int previewButton = 0x7f0a0040;
        public static final int previewButtonText = 0x7f0a0041;
        public static final int previewStatus = 0x7f0a0042;
        public static final int taxFormsButton = 0x7f0a003a;
        public static final int taxFormsButtonText = 0x7f0a003b;
        public static final int taxformstatus = 0x7f0a003c;
        public static final int myInfoImage = 0x7f0a0055;
        public static final int fileNowButton = 0x7f0a0043;
        public static final int previewImage = 0x7f0a0046;
        public static final int stateRefundDollarTextView = 0x7f0a0045;
        public static final int fedRefundDollarTextView = 0x7f0a0044;
        public static final int myinfo_erroricon = 0x7f0a0048;
        public static final int taxforms_erroricon = 0x7f0a0047;
        public static final int errorFooterLayout = 0x7f0a004f;
        public static final int emptyFooterLayout = 0x7f0a0049;
        public static final int successFooterLayout = 0x7f0a004a;
        public static final int dashBoardEFileSuccessTitle = 0x7f0a004b;
        public static final int dashBoardEFileSuccessMessage = 0x7f0a004c;
        public static final int tellAFriendbuttonBar = 0x7f0a004d;
        public static final int tellAFriendButton = 0x7f0a004e;
        public static final int dashBoardEFileErrorTitle = 0x7f0a0050;
        public static final int dashBoardEFileErrorMessage = 0x7f0a0051;
        public static final int efileErrorButtons = 0x7f0a0052;
        public static final int eFileAgainButton = 0x7f0a0053;
        public static final int mailItInButton = 0x7f0a0054;
        public static final int title = 0x7f0a0057;
        public static final int logo = 0x7f0a0056;
        public static final int text = 0x7f0a0058;
        public static final int datePicker = 0x7f0a0059;
        public static final int parent = 0x7f0a005a;
        public static final int month = 0x7f0a005b;
        public static final int year = 0x7f0a005d;
        public static final int day = 0x7f0a005c;
        public static final int saveButton = 0x7f0a005e;
        public static final int dialogIcon = 0x7f0a005f;
        public static final int dialogTitleText = 0x7f0a0060;
        public static final int conditionsText = 0x7f0a0063;
        public static final int question_layout = 0x7f0a0062;
        public static final int continueTTO = 0x7f0a0066;
        public static final int finishTTO = 0x7f0a0067;
        public static final int startOver = 0x7f0a0068;
        public static final int dismiss = 0x7f0a0069;
        public static final int disqual_reason_header = 0x7f0a006a;
        public static final int alertImage = 0x7f0a006e;
        public static final int errorTitle = 0x7f0a006d;
        public static final int errorExtraTitle = 0x7f0a0070;
        public static final int bottomlayout = 0x7f0a0071;
        public static final int bottomText = 0x7f0a0072;
        public static final int btnDiscountCreditInfo = 0x7f0a0073;
        public static final int errorDetailsText = 0x7f0a0074;
        public static final int userName = 0x7f0a0075;
        public static final int inputText2 = 0x7f0a006b;
        public static final int listItemIcon = 0x7f0a006c;
        public static final int buttonTopBorder = 0x7f0a0065;
        public static final int directionText = 0x7f0a0064;
        public static final int relativelayout01 = 0x7f0a006f;
        public static final int files = 0x7f0a007e;
        public static final int path = 0x7f0a007d;
        public static final int progress_horizontal = 0x7f0a007b;
        public static final int faqwebview = 0x7f0a0078;
        public static final int bar = 0x7f0a0077;
        public static final int previewName1 = 0x7f0a0076;
        public static final int filerRadioGroup = 0x7f0a007f;
        public static final int filerRadio1 = 0x7f0a0080;
        public static final int filerRadio2 = 0x7f0a0081;
        public static final int filerRadio3 = 0x7f0a0082;
        public static final int titleText = 0x7f0a0083;
        public static final int approveButton = 0x7f0a0084;
        public static final int mylogin = 0x7f0a0085;
        public static final int darklayout = 0x7f0a0086;
        public static final int bottomBorder = 0x7f0a0090;
        public static final int MessageBodyTextView = 0x7f0a0087;
        public static final int goToButton = 0x7f0a008c;
        public static final int taxformEditItem = 0x7f0a008d;
        public static final int formNameText = 0x7f0a008e;
        public static final int fieldPreviewText = 0x7f0a0018;
        public static final int fieldhelpText = 0x7f0a0094;
        public static final int ImageView02 = 0x7f0a0119;
        public static final int Buttons_pdf = 0x7f0a00c6;
        public static final int pdfViewerButton = 0x7f0a00cd;
        public static final int emailPDFButton = 0x7f0a00ce;
        public static final int doneSummaryButton = 0x7f0a00cf;
        public static final int tax_form_list_item = 0x7f0a0091;
        public static final int headerSection = 0x7f0a0092;
        public static final int helpSection = 0x7f0a0093;
        public static final int fieldPreviewText1 = 0x7f0a008f;
        public static final int agreeButton = 0x7f0a009b;
        public static final int licenseText = 0x7f0a009a;
        public static final int rowRadioButton = 0x7f0a009c;
        public static final int listItemLayout = 0x7f0a009d;
        public static final int agreementTextView = 0x7f0a0014;
        public static final int contentText = 0x7f0a0016;
        public static final int inputText = 0x7f0a0015;
        public static final int fieldNameText = 0x7f0a0017;
        public static final int fieldPreviewText2 = 0x7f0a012e;
        public static final int fieldNameSubText = 0x7f0a009e;
        public static final int createAccountButton = 0x7f0a00a3;
        public static final int password = 0x7f0a010e;
        public static final int signInButton = 0x7f0a00a4;
        public static final int messageTextView = 0x7f0a00a5;
        public static final int dialog_progressbar = 0x7f0a00cb;
        public static final int buttonBar = 0x7f0a0005;
        public static final int w2Checkbox1 = 0x7f0a0028;
        public static final int w2Checkbox2 = 0x7f0a0029;
        public static final int w2Checkbox3 = 0x7f0a002a;
        public static final int borders = 0x7f0a0025;
        public static final int photoErrorImage = 0x7f0a0024;
        public static final int cameraView = 0x7f0a0023;
        public static final int snapButton = 0x7f0a0022;
        public static final int cancelButton = 0x7f0a0021;
        public static final int done = 0x7f0a0027;
        public static final int retake = 0x7f0a0026;
        public static final int w2formtitle = 0x7f0a012d;
        public static final int ImageView01 = 0x7f0a012b;
        public static final int previewImageID = 0x7f0a00af;
        public static final int doneButtonBar = 0x7f0a00c9;
        public static final int whilePDFvisible = 0x7f0a00c7;
        public static final int PreviewProgressBar = 0x7f0a007a;
        public static final int progressDlg = 0x7f0a00ca;
        public static final int amountText = 0x7f0a001b;
        public static final int codeText = 0x7f0a001a;
        public static final int browserTabHost = 0x7f0a001c;
        public static final int browserItemText = 0x7f0a001e;
        public static final int browserItemIcon = 0x7f0a001d;
        public static final int cameraLayout = 0x7f0a001f;
        public static final int buttonsLayout = 0x7f0a0020;
        public static final int dialogFooter = 0x7f0a0012;
        public static final int instructionsText = 0x7f0a0011;
        public static final int doneButton = 0x7f0a0006;
        public static final int list_title = 0x7f0a0003;
        public static final int street1 = 0x7f0a000b;
        public static final int headerText = 0x7f0a000a;
        public static final int street2 = 0x7f0a000d;
        public static final int aptnum = 0x7f0a000c;
        public static final int city = 0x7f0a000e;
        public static final int state = 0x7f0a000f;
        public static final int zipcode = 0x7f0a0010;
        public static final int HouseHoldName = 0x7f0a0095;
        public static final int HouseHoldSSN = 0x7f0a0096;
        public static final int HouseholdYearOfBirth = 0x7f0a0097;

        public static final int NamesLayout = 0x7f0a00b1;
        public static final int PfilerName = 0x7f0a00b2;
        public static final int SFilerName = 0x7f0a00b3;
        public static final int backButton = 0x7f0a007c;

        public static final int lastNameInput = 0x7f0a00ac;
        public static final int firstNameInput = 0x7f0a00aa;
        public static final int middleNameInput = 0x7f0a00ab;
        public static final int suffixInput = 0x7f0a00ad;
        public static final int keyboard_DoneButton = 0x7f0a00a9;
        public static final int layout = 0x7f0a00a6;
        public static final int layout1 = 0x7f0a00a7;
        public static final int MyEditor = 0x7f0a00a8;
        public static final int yearTextID = 0x7f0a00b0;
        public static final int fedRefundBar = 0x7f0a002e;
        public static final int colorFedRefundBar = 0x7f0a00b5;
        public static final int colorStateRefundBar = 0x7f0a00be;
        public static final int previewFedRefundLabel = 0x7f0a00b4;
        public static final int previewFedRefundAmount = 0x7f0a00b6;
        public static final int previewFedTotalIncome = 0x7f0a00b7;
        public static final int previewFedDeductions = 0x7f0a00b8;
        public static final int previewFedTaxableIncome = 0x7f0a00b9;
        public static final int previewFedTaxCredits = 0x7f0a00bb;
        public static final int fedRefundSeperator = 0x7f0a00bc;
        public static final int previewStateRefundLabel = 0x7f0a00bd;
        public static final int previewStateRefundAmount = 0x7f0a00bf;
        public static final int stateRefundInfoID = 0x7f0a00c0;
        public static final int previewStateTotalIncome = 0x7f0a00c1;
        public static final int previewStateDeductions = 0x7f0a00c2;
        public static final int previewStateTaxableIncome = 0x7f0a00c3;
        public static final int previewStateTaxCredits = 0x7f0a00c5;

        public static final int validationDialogRoot = 0x7f0a0139;

        public static final int imageView_back = 0x7f0a011a;
        public static final int btn_Back = 0x7f0a011b;
        public static final int btn_Next = 0x7f0a011c;
        public static final int TextView01 = 0x7f0a00ee;
        public static final int TextView02 = 0x7f0a00ef;
        public static final int TextView03 = 0x7f0a00f0;
        public static final int TextView04 = 0x7f0a00f1;

        public static final int ScrollView01 = 0x7f0a0009;
        public static final int LinearLayoutOuter = 0x7f0a0008;

        public static final int firstQuestion = 0x7f0a00dc;
        public static final int ratingLayout = 0x7f0a00de;
        public static final int npsSurveyTitle = 0x7f0a00db;
        public static final int npsRatingBar = 0x7f0a00df;
        public static final int telluswhy_layout = 0x7f0a00e0;
        public static final int questionBoxListItem = 0x7f0a00e1;
        public static final int questionBoxPreviewText = 0x7f0a00e2;
        public static final int score0 = 0x7f0a00d0;
        public static final int score1 = 0x7f0a00d1;
        public static final int score2 = 0x7f0a00d2;
        public static final int score3 = 0x7f0a00d3;
        public static final int score4 = 0x7f0a00d4;
        public static final int score5 = 0x7f0a00d5;
        public static final int score6 = 0x7f0a00d6;
        public static final int score7 = 0x7f0a00d7;
        public static final int score8 = 0x7f0a00d8;
        public static final int score9 = 0x7f0a00d9;
        public static final int score10 = 0x7f0a00da;

        public static final int answer_layout = 0x7f0a0114;

        public static final int InfoText = 0x7f0a0079;
        public static final int ItemsListView = 0x7f0a0004;
        public static final int LinearLayout01 = 0x7f0a002b;
        public static final int LinearLayoutInner = 0x7f0a0013;
        public static final int NYAdditionalOptionSaveButton = 0x7f0a00f4;
        public static final int RelativeLayout01 = 0x7f0a0116;
        public static final int RelativeLayout02 = 0x7f0a0117;
        public static final int RentersCreditListView = 0x7f0a00f3;
        public static final int TextView_Clearfield = 0x7f0a0106;
        public static final int TextView_Line_1 = 0x7f0a00a0;
        public static final int TextView_Line_2 = 0x7f0a009f;
        public static final int TextView_Line_3 = 0x7f0a00a1;
        public static final int TextView_Line_4 = 0x7f0a00a2;
        public static final int TextView_forgot_2password = 0x7f0a0102;
        public static final int TextView_forgot_2userid = 0x7f0a0101;
        public static final int TextView_forgot_password = 0x7f0a0105;
        public static final int TextView_forgot_userid = 0x7f0a0104;
        public static final int TitleTextView = 0x7f0a0088;
        public static final int aboutYouTitle = 0x7f0a00f7;
        public static final int actionButton = 0x7f0a0089;
        public static final int actionLayout = 0x7f0a0002;
        public static final int answerText = 0x7f0a0115;
        public static final int baseLayout = 0x7f0a013d;
        public static final int btnCharitableDonation = 0x7f0a0126;
        public static final int btnDivIncome = 0x7f0a011f;
        public static final int btnIRACont = 0x7f0a0123;
        public static final int btnMedicalExpenses = 0x7f0a0125;
        public static final int btnMortgageInterest = 0x7f0a011e;
        public static final int btnOtherIncome = 0x7f0a0121;
        public static final int btnRetirement = 0x7f0a0124;
        public static final int btnSomethingElse = 0x7f0a0127;
        public static final int btnStateRefund = 0x7f0a0122;
        public static final int btnStockSales = 0x7f0a0120;
        public static final int btnTuitionPaid = 0x7f0a011d;
        public static final int btnVehicleRegFees = 0x7f0a0128;
        public static final int btn_backimage = 0x7f0a00f6;
        public static final int button2Bar = 0x7f0a0100;
        public static final int button3Bar = 0x7f0a0103;
        public static final int centerImage = 0x7f0a012c;
        public static final int decrement = 0x7f0a00e9;
        public static final int dialogHeader = 0x7f0a0007;
        public static final int disableWhilePdf = 0x7f0a00ae;
        public static final int email = 0x7f0a0108;
        public static final int emailText = 0x7f0a0109;
        public static final int email_layout = 0x7f0a0107;
        public static final int federalTaxCreditsRow = 0x7f0a00ba;
        public static final int fieldIcon = 0x7f0a0019;
        public static final int howFiledLastYearBoxListItem = 0x7f0a00e4;
        public static final int howFiledLastYearBoxPreviewText = 0x7f0a00e5;
        public static final int howYouFiledLastYear_layout = 0x7f0a00e3;
        public static final int increment = 0x7f0a00e7;
        public static final int infoText = 0x7f0a0131;
        public static final int infoTextTitle = 0x7f0a0130;
        public static final int inputText1 = 0x7f0a0132;
        public static final int inputText3 = 0x7f0a0133;
        public static final int inputText4 = 0x7f0a0134;
        public static final int inputText5 = 0x7f0a0135;
        public static final int inputText6 = 0x7f0a0136;
        public static final int inputText7 = 0x7f0a0137;
        public static final int inputText8 = 0x7f0a0138;
        public static final int lastYearFiledIcon = 0x7f0a00e6;
        public static final int layout_root = 0x7f0a00f5;
        public static final int livedInText = 0x7f0a00f9;
        public static final int livedInTitle = 0x7f0a00f8;
        public static final int name = 0x7f0a0098;
        public static final int noRadio = 0x7f0a013f;
        public static final int onlysignBar = 0x7f0a00fd;
        public static final int optionsList = 0x7f0a008a;
        public static final int pageNumberTextEdit = 0x7f0a008b;
        public static final int passwordInput = 0x7f0a00fc;
        public static final int passwordText = 0x7f0a010f;
        public static final int password_layout = 0x7f0a010d;
        public static final int pdfwebview = 0x7f0a00c8;
        public static final int phone = 0x7f0a0099;
        public static final int progressAnimation = 0x7f0a00ed;
        public static final int progressBg = 0x7f0a00ec;
        public static final int progressText = 0x7f0a00eb;
        public static final int questionText = 0x7f0a00dd;
        public static final int reEnterPassword = 0x7f0a0113;
        public static final int reEnterText = 0x7f0a00f2;
        public static final int scroller = 0x7f0a0061;
        public static final int securityAnswer = 0x7f0a012a;
        public static final int securityQuestionSpinner = 0x7f0a0129;
        public static final int security_question_layout = 0x7f0a0110;
        public static final int selectRadio = 0x7f0a00ea;
        public static final int seqAnswerText = 0x7f0a0112;
        public static final int seqQuestionText = 0x7f0a0111;
        public static final int signInTwinButton = 0x7f0a00ff;
        public static final int signinFullLayout = 0x7f0a00fa;
        public static final int signin_cancelBar = 0x7f0a00fe;
        public static final int stateTaxCreditsRow = 0x7f0a00c4;
        public static final int surface = 0x7f0a0118;
        public static final int taxFormIcon = 0x7f0a012f;
        public static final int timepicker_input = 0x7f0a00e8;
        public static final int userId = 0x7f0a010b;
        public static final int userIdInput = 0x7f0a00fb;
        public static final int userIdText = 0x7f0a010c;
        public static final int userid_layout = 0x7f0a010a;
        public static final int validateIcon = 0x7f0a013a;
        public static final int validationDialogText = 0x7f0a013b;
        public static final int viewSummaryButton = 0x7f0a00cc;
        public static final int webView = 0x7f0a013c;
        public static final int webview_about = 0x7f0a0000;
        public static final int yesRadio = 0x7f0a013e;
    }

    public static final class layout {
        public static final int list_popup = 0x7f030046;

        public static final int about = 0x7f030000;
        public static final int about_item = 0x7f030001;
        public static final int action_list_layout = 0x7f030002;
        public static final int address_input_view = 0x7f030003;
        public static final int address_input_view_nostreet2 = 0x7f030004;
        public static final int address_input_view_nostreet2_noaptnum =
                0x7f030005;
        public static final int agreement_layout = 0x7f030006;
        public static final int alert_dialog = 0x7f030007;
        public static final int big_list_item_with_preview = 0x7f030008;
        public static final int box_input_view = 0x7f030009;
        public static final int browser = 0x7f03000a;
        public static final int browseritem = 0x7f03000b;
        public static final int camera_preview = 0x7f03000c;
        public static final int camera_review = 0x7f03000d;
        public static final int checkbox_input_view = 0x7f03000e;
        public static final int crash_report_dialog = 0x7f03000f;

        public static final int dashboard = 0x7f030010;
        public static final int dashboard_efile = 0x7f030011;
        public static final int dashboard_footer_rounded_background =
                0x7f030012;
        public static final int dashboard_ls = 0x7f030013;
        public static final int date_input_view = 0x7f030014;
        public static final int date_picker = 0x7f030015;
        public static final int dialog_footer_buttons = 0x7f030016;
        public static final int dialog_footer_rounded_background = 0x7f030017;
        public static final int dialog_header = 0x7f030018;
        public static final int dialog_header_rounded_background = 0x7f030019;
        public static final int dialog_inner_background = 0x7f03001a;
        public static final int dialog_license_rounded_grey_background_bottom =
                0x7f03001b;
        public static final int dialog_list_border = 0x7f03001c;
        public static final int dialog_list_border_bottom = 0x7f03001d;
        public static final int dialog_list_border_middle = 0x7f03001e;
        public static final int dialog_list_border_top = 0x7f03001f;
        public static final int dialog_list_rounded_grey_background_top =
                0x7f030020;
        public static final int dialog_list_rounded_white_background_bottom =
                0x7f030021;
        public static final int dialog_list_rounded_white_background_top =
                0x7f030022;
        public static final int dialog_rounded_background = 0x7f030023;
        public static final int dialog_rounded_grey_background = 0x7f030024;
        public static final int disqual_many_reasons_taxes = 0x7f030025;
        public static final int disqual_reason_somethingelse = 0x7f030026;
        public static final int disqual_reason_somethingelse_specific =
                0x7f030027;
        public static final int double_input_view = 0x7f030028;
        public static final int dynamic_list_edit_item_view = 0x7f030029;
        public static final int dynamic_list_item_view = 0x7f03002a;
        public static final int ein_input_view = 0x7f03002b;
        public static final int error_2_display = 0x7f03002c;
        public static final int error_display = 0x7f03002d;
        public static final int faq_layout = 0x7f03002e;
        public static final int filechooser = 0x7f03002f;
        public static final int filer_radio_input = 0x7f030030;
        public static final int form_1099_1098 = 0x7f030031;
        public static final int form_details_list = 0x7f030032;
        public static final int form_title_with_preview = 0x7f030033;
        public static final int full_screen_alert_action = 0x7f030034;
        public static final int ga_address_input_view = 0x7f030035;

	public static final int gotopage = 0x7f030036;
        public static final int growing_list_edit_item = 0x7f030037;
        public static final int growing_list_help_text = 0x7f030038;
        public static final int growing_list_item = 0x7f030039;
        public static final int growing_objects_list_layout = 0x7f03003a;
        public static final int household_info = 0x7f03003b;
        public static final int household_members = 0x7f03003c;
        public static final int instructions_text = 0x7f03003d;
        public static final int landlord_input_view = 0x7f03003e;
        public static final int license = 0x7f03003f;
        public static final int list_header_resource = 0x7f030040;
        public static final int list_help_text = 0x7f030041;
        public static final int list_item_multiple_choice = 0x7f030042;
        public static final int list_item_single_choice = 0x7f030043;

        public static final int list_item_single_choice_custom = 0x7f030044;
        public static final int list_item_single_choice_withsubtext =
                0x7f030045;
        public static final int listview_layout = 0x7f030047;
        public static final int listview_with_instructiontext_layout =
                0x7f030048;
        public static final int login = 0x7f030049;
        public static final int messages = 0x7f03004a;
        public static final int mykeyboard = 0x7f03004b;
        public static final int name_address_input_view = 0x7f03004c;
        public static final int name_input_view = 0x7f03004d;
        public static final int new_preview_summary = 0x7f03004e;
        public static final int nps_rating_bar = 0x7f03004f;
        public static final int nps_survery_screen = 0x7f030050;
        public static final int number_picker = 0x7f030051;
        public static final int objects_action_list_layout = 0x7f030052;
        public static final int picklist_header_resource = 0x7f030053;
        public static final int picklist_item = 0x7f030054;
        public static final int picklist_layout = 0x7f030055;
        public static final int progress_dialog_layout = 0x7f030056;
        public static final int progress_status = 0x7f030057;
        public static final int re_enter_input_view = 0x7f030058;
        public static final int renters_credit_details_ny = 0x7f030059;
        public static final int review_snap_dialog = 0x7f03005a;
        public static final int scenario_form_details_list = 0x7f03005b;
        public static final int scenario_state_datainput = 0x7f03005c;
        public static final int scenario_validation_error_display = 0x7f03005d;
        public static final int settings = 0x7f03005e;
        public static final int sign_in = 0x7f03005f;
        public static final int sign_up = 0x7f030060;
        public static final int sign_up_password_input = 0x7f030061;
        public static final int signup_security_question = 0x7f030062;
        public static final int simple_spinner_dropdown_item = 0x7f030063;
        public static final int simple_spinner_item = 0x7f030064;
        public static final int single_input_view = 0x7f030065;
        public static final int snap_dialog = 0x7f030066;
        public static final int snap_instruction = 0x7f030067;
        public static final int something_else_to_enter = 0x7f030068;
        public static final int spinner_input = 0x7f030069;
        public static final int splash_screen = 0x7f03006a;
        public static final int splash_screen_potrait = 0x7f03006b;
        public static final int ssn_input_view = 0x7f03006c;
        public static final int start_over = 0x7f03006d;
        public static final int tax_form_details_list = 0x7f03006e;
        public static final int tax_form_details_list_header = 0x7f03006f;
        public static final int tax_form_edit_item = 0x7f030070;
        public static final int tax_form_list_item = 0x7f030071;
        public static final int tax_form_list_separator = 0x7f030072;
        public static final int tax_forms_summary_list = 0x7f030073;
        public static final int taxlistview_with_instructiontext_layout =
                0x7f030074;
        public static final int tell_a_friend_choice = 0x7f030075;
        public static final int text_info_layout = 0x7f030076;
        public static final int two_inputs = 0x7f030077;
        public static final int validation_dialog = 0x7f030078;
        public static final int webview = 0x7f030079;
        public static final int yes_no_list = 0x7f03007a;
        public static final int yes_no_view = 0x7f03007b;
    }

    public static final class raw {
        public static final int about = 0x7f050000;
        public static final int sound_complete = 0x7f050001;
        public static final int sound_disqual = 0x7f050002;
        public static final int sound_efile = 0x7f050003;
        public static final int sound_home = 0x7f050004;
        public static final int sound_oops = 0x7f050005;
        public static final int sound_refundrollshort = 0x7f050006;
        public static final int sound_scanninglong = 0x7f050007;
        public static final int sound_splash = 0x7f050008;
        public static final int v4 = 0x7f050009;
        public static final int v4_other = 0x7f05000a;

    }

    public static final class string {

        public static final int about_items_total = 0x7f060000;
        public static final int about_items_married_total = 0x7f060001;

        public static final int about_you = 0x7f060b91;
        public static final int about = 0x7f060c33;

        public static final int account_number = 0x7f0601ad;

        public static final int about_your_return = 0x7f060c6f;

        public static final int address = 0x7f060104;

        public static final int add_new_member = 0x7f060bc9;

        public static final int account_number_required = 0x7f0601ae;

        public static final int account_validator_ac_no_toolong = 0x7f060006;
        public static final int account_validator_enter_ac_no = 0x7f060005;

        public static final int account_number_title = 0x7f0601af;

        public static final int account_number_extra_info = 0x7f0601b2;

        public static final int account_number_label = 0x7f0601b0;

        public static final int account_number_max_length = 0x7f0601b1;

        public static final int account_number_hint = 0x7f0601b4;

    }

}
