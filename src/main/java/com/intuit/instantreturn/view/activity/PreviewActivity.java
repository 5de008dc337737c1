/*
 * Shows a prepared tax return in one of three states: a summary of federal and state refund or
 * amount owed, a server-rendered page in a WebView, or a progress layout while tax calculation
 * requests are still queued. The current state lives only in view visibility (whilePDFvisible for
 * the page, disableWhilePdf for the summary, progressDlg for progress), and onCreate,
 * onConfigurationChanged and showPreviousView read that visibility back to restore it. The page is
 * fetched by posting an XML request built from the tax return to the configured image server. A
 * timeout timer, a network-change receiver, the WebView callbacks and a JavaScript bridge that
 * hands back the loaded HTML each watch that load and raise alerts. The flags pdfHasToReload,
 * webViewLoadingIsStopped and doNotLoadJavaScript are shared across these callbacks and decide
 * whether a page is posted again and whether its result is acted on. Alerts go through
 * AlertActivity, whose static setters are called before it is started.
 */
package com.intuit.instantreturn.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.asynctask.sendEmailAsyncTask;
import com.intuit.instantreturn.database.IRPersistDataAccessor;
import com.intuit.instantreturn.service.request.FPSRequest;
import com.intuit.instantreturn.service.result.TCSResult;
import com.intuit.instantreturn.util.Configuration;
import com.intuit.instantreturn.util.IRGeneralUtil;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.vo.CalculatedData;
import com.intuit.instantreturn.vo.IRAuthVO;
import com.intuit.instantreturn.vo.IRFilingStatus;
import com.intuit.instantreturn.vo.IRMapStore;
import com.intuit.instantreturn.vo.IRTaxFiler;
import com.intuit.instantreturn.vo.IRTaxReturn;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The Back key, the Done button, the Home menu item and a BUSY_DIALOG_PREVIEW result carrying
 * BACKKEY all leave through showDashBoard, which returns result code 200 with the
 * IS_MYINFO_INCOMPLETE extra; the logout result finishes without setting a result.
 */
public class PreviewActivity extends Activity {
	/**
	 * Request code of the progress dialog shown while an email is sent; when that dialog returns,
	 * the running email task is cancelled.
	 */
	private static final int BUSY_DIALOG = 100;
	/**
	 * Read only in onActivityResult, where a result carrying a true BACKKEY extra sends the user
	 * to the dashboard.
	 */
	private static final int BUSY_DIALOG_PREVIEW = 29;
	private static final int HOME_MENUID = 101;

	/**
	 * Tag handed to FPSRequest when the page request XML is built.
	 */
	private static final String VIEWPDF_TAG = "ViewImage";
	/**
	 * The memory element is inserted as a whole line, with a newline before and after it, so that
	 * addAvailableMemoryToRequest can match and remove exactly that line on its next call.
	 */
	private static final String XMLTAG_AVAILABLE_MEMORY_START = "<MemoryAvailable>";
	private static final String XMLTAG_AVAILABLE_MEMORY_END = "</MemoryAvailable>";
	/**
	 * Anchor in the request XML; the memory element is inserted directly after its first
	 * occurrence.
	 */
	private static final String XMLTAG_INTERFACE_DETAILS = "<InterfaceDetails>";
	/**
	 * Message value that makes the WebView visible; any other value, such as
	 * Activity.RESULT_CANCELED, returns the screen to the summary.
	 */
	private static final int CONTINUE_WITH_WEBVIEW = 1;

	private static final int LOGOUT_REQUEST_CODE = 103;

	/**
	 * Timer.schedule reads this delay in milliseconds, so a page post that has not finished within
	 * 180 seconds triggers PDFTimeoutTask.
	 */
	private static final long PDF_TIMEOUT_MICROSECONDS = 180000;
	/**
	 * Request code of the yes/no dialog that asks whether to email the form; a positive answer
	 * starts the send in onActivityResult.
	 */
	public static final int ALERT_ACTIVITY_EMAIL_REQUEST_CODE = 212;

	public static final String IS_MYINFO_INCOMPLETE = "MY_INFO_COMPLETE";
	public static final String PREVIEW_FORM = "preview";
	public static final String PREVIEW_FILED_FORM = "preview_filed";
	/**
	 * Server URL the page request is posted to; onPageFinished inspects only pages whose URL
	 * starts with it.
	 */
	private String fpsBaseUrl;
	private WebView webview;
	private sendEmailAsyncTask asyncEmailTask;
	private ProgressBar progressBar;
	private LinearLayout infoTextView;
	
	/**
	 * True means the next PDF view posts the request again; it becomes false only after a page
	 * finished with an image, so switching back to the PDF tab then shows the loaded page without
	 * a new post.
	 */
	private boolean pdfHasToReload = true;
	/**
	 * Set when the page loads a data:image/gif resource; onPageFinished then reveals the page
	 * instead of passing its HTML to the error check.
	 */
	protected boolean doNotLoadJavaScript;
	/**
	 * Built once per activity and reused for every post, including page changes through
	 * localhost/goto links; only the memory element is rewritten on each view.
	 */
	private String pdfViewRequestXml;
	public static final int PDF_GENERIC_ERROR_REQUEST_CODE = 102;
	/**
	 * The timer and its task are created together for each post and cleared together by stopTimer;
	 * a non-null task tells the network receiver that a post is pending.
	 */
	private Timer pdfTimeoutTimer = null;
	private PDFTimeoutTask PDFTimeoutTaskObj = null;
	/**
	 * Becomes true once refund data can be shown; until then the View Summary button shows the
	 * progress layout.
	 */
	private boolean showSummary;
	/**
	 * Set true in onCreate under the refund conditions there and returned to the caller by
	 * showDashBoard.
	 */
	private boolean isMyInfoInComplete;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the layout cannot be inflated, the app exits through doExit rather than running on
		// without its views.
		try {
			setContentView(R.layout.new_preview_summary);
		} catch (Throwable e) {
			Log.v("InstantReturn", e.getMessage());
			IRGeneralUtil.doExit(this);
			return;
		}
		pdfViewRequestXml = null;
		InstantReturn app = (InstantReturn) this.getApplicationContext();
		// A bad launch state or an invalid tax return restarts from SplashActivity; finish is
		// called first so this screen does not stay on the back stack.
		if (app.checkIfActivityIsLaunchedInBadState()
				|| (!app.getTaxReturn().isValidTaxReturnObject())) {
			finish();
			startActivity(new Intent(getApplicationContext(),SplashActivity.class));
			return;
		}
		fpsBaseUrl = Configuration.getIrAppFpsImageServer();
		webview = (WebView) findViewById(R.id.pdfwebview);
		infoTextView = (LinearLayout) findViewById(R.id.InfoText);
		progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
		// Caching is disabled so that each post fetches a freshly rendered page.
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.clearCache(true);
		infoTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		FrameLayout fme1Layout = (FrameLayout) findViewById(R.id.whilePDFvisible);
		// removeAllViews detaches the frame's children so the WebView, info text and progress bar
		// can be added back to it as overlays; adding a view that still has a parent throws
		// IllegalStateException. onConfigurationChanged repeats the same step.
		fme1Layout.removeAllViews();
		FrameLayout fmeLayout = (FrameLayout) findViewById(R.id.whilePDFvisible);
		fmeLayout.addView(webview);
		fmeLayout.addView(infoTextView);
		fmeLayout.addView(progressBar);
		setupActivityHandlers();
		setWebViewhandlers();
		// Lets the application notify this screen when a tax calculation finishes; onResume
		// registers it again and the logout result clears it.
		app.setPreviewTaxRefundHandler(previewTaxRefundHandler);
		// With requests still queued, only the progress layout is shown, and
		// previewTaxRefundHandler later fills the summary; otherwise the summary is filled now
		// from the saved result.
		if (InstantReturn.getTCSRequestInQueue() > 0) {
			setProgressLayout();
		} else {
			setContents();
			showSummary = true;
		}
		// When a refund is available but no refund method has been chosen, the saved map store is
		// checked; if its isMyInfoActivityCompleted returns true, the flag is set and the
		// refund-method alert is started.
		if ((app.getTaxReturn().isRefundAvailable().intValue() == 1)
				&& (app.getTaxReturn().getRefundMethodPreview() == null)) {
			IRPersistDataAccessor persistDataAccessor = IRPersistDataAccessor
					.getInstance();
			IRMapStore irMapStore = persistDataAccessor.getSavedIRMapStore();
			if (irMapStore.isMyInfoActivityCompleted()) {
				isMyInfoInComplete = true;
				displayMyInfoIncompleteMessage();
			}
		}

		// When the queued branch above called setProgressLayout, whilePDFvisible is gone and
		// progressDlg is visible, so the progress layout is applied again; otherwise the choice
		// follows the visibilities set in the inflated layout.
		if (findViewById(R.id.whilePDFvisible).getVisibility() == View.VISIBLE) {
			setPdfLayout();
		} else {
			if (findViewById(R.id.progressDlg).getVisibility() == View.VISIBLE) {
				setProgressLayout();
			} else {
				setSummaryLayout();
			}
		}

		// Keeping the screen on
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/* Get the refund details from the TCS Result and update UI */
	private void updateUiWithTaxRefundDetails() {

		// Does nothing while calculation requests are queued, so a notification that arrives early
		// leaves the progress layout in place.
		if (InstantReturn.getTCSRequestInQueue() <= 0) {

			InstantReturn app = (InstantReturn) getApplicationContext();
			TCSResult taxCalcResult = app.getTaxCalcResult();
			if (taxCalcResult != null
					&& taxCalcResult.getTransactionStatus() != null
					&& taxCalcResult.getTransactionStatus().equals("Success")) {
				// Only a successful result is saved, and setContents reads the saved copy, so
				// after a failure the summary still shows the last saved result.
				IRPersistDataAccessor persistDataAccessor = IRPersistDataAccessor
						.getInstance();
				persistDataAccessor.saveTCSResult(taxCalcResult);

			} else if (taxCalcResult != null
					&& taxCalcResult.getTransactionStatus() != null
					&& taxCalcResult.getTransactionStatus().equals("Failure")
					&& taxCalcResult.getTransactionDetail() != null
					&& "2000".equals(taxCalcResult.getTransactionCode())) {
				// Rewriting the code means the same result no longer matches "2000", so a later
				// notification does not start a second logout.
				taxCalcResult.setTransactionCode("ERROR HANDLED");
				doLogout();
			}
			// Reached for every outcome once the queue is empty, so the refund bars and the three
			// footer buttons are enabled even when the result failed.
			displayTaxRefundDetails(true);
			setContents();
		}
	}

	private void setWebViewhandlers() {
		final WebSettings websettings = webview.getSettings();
		// Together with the wide viewport, the page is scaled out to fit the screen width.
		websettings.setLoadWithOverviewMode(true);
		websettings.setUseWideViewPort(true);
		// JavaScript must be enabled for the javascript: URL in onPageFinished to call the
		// SNAPTAX_PDF bridge.
		websettings.setJavaScriptEnabled(true);
		websettings.setBuiltInZoomControls(true);
		websettings.setSupportZoom(true);

		webview.setWebChromeClient(new WebChromeClient() {
			// At 100 percent only the overlays are hidden; the WebView itself stays invisible
			// until the CONTINUE_WITH_WEBVIEW message makes it visible.
			public void onProgressChanged(WebView view, int progress) {
				progressBar.setProgress(progress);
				if (progress == 100) {
					infoTextView.setVisibility(View.GONE);
					progressBar.setVisibility(View.GONE);
					findViewById(R.id.PreviewProgressBar).setVisibility(
							View.GONE);
				}
			}
		});

		// The bridge name must match the one used in the javascript: URL built in onPageFinished.
		webview.addJavascriptInterface(new PdfWebViewJavaScriptInterface(),
				"SNAPTAX_PDF");

		webview.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// A certificate error cancels the request instead of continuing with it.
				handler.cancel();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// displayPDFErrorMessage sets both stop flags, so the onPageFinished that follows
				// the failed load neither runs the HTML check nor reveals the page.
				displayPDFErrorMessage(description);
				Log.v("InstantReturn", "Error:" + description);
			}

			/* Once HTMl is loaded, gets the response data from it */
			@Override
			public void onPageFinished(WebView view, String url) {
				// Any finished page, whatever its URL, cancels the timeout.
				stopTimer();
				if (fpsBaseUrl != null) {
					if (url.startsWith(fpsBaseUrl)) {

						// A page that loaded no gif image is passed to showInstantReturnError, and
						// every branch there ends in a logout or an alert, so only a page with an
						// image counts as a success.
						if (!doNotLoadJavaScript) {
							try {
								// Passes the innerHTML of the html element, or null when the
								// document has none, to
								// PdfWebViewJavaScriptInterface.showInstantReturnError.
								webview.loadUrl("javascript:window."
										+ "SNAPTAX_PDF"
										+ ".showInstantReturnError("
										+ "document.getElementsByTagName('html')[0] == null? null : document.getElementsByTagName('html')[0].innerHTML"
										+ ");");
							} catch (Exception ex) {
								Log.e("InstantReturn",
										"Error on loadUrl: " + ex.getMessage());
							}
						} else {
							// Skipped when the load was abandoned by the summary button, timeout,
							// network loss, onStop or an error alert, so an abandoned page is not
							// revealed or marked as loaded.
							if (!webViewLoadingIsStopped) {
								onPdfErrorShowSummaryHandler
										.sendEmptyMessage(CONTINUE_WITH_WEBVIEW);
								pdfHasToReload = false;
							}
						}
					}
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				boolean changedUrl = false;
				// Only localhost/goto links are intercepted; for any other URL, returning false
				// lets the WebView load it as usual.
				if (!url.startsWith("http://localhost/goto")) {
					return changedUrl;
				}

				changedUrl = true;
				final String page = url.split("page=")[1].split("\\?")[0];
				final String priorPage = url.split("priorpage=")[1];

				// Show progress bar and set web view not visible.
				try {
					// The WebView is hidden and the progress overlays are shown until the new page
					// reaches 100 percent and finishes; pdfHasToReload is set so the new page must
					// again finish with an image before a tab switch reuses it.
					view.clearCache(false);
					infoTextView.setVisibility(View.VISIBLE);
					progressBar.setProgress(0);
					progressBar.setVisibility(View.VISIBLE);
					findViewById(R.id.PreviewProgressBar).setVisibility(
							View.VISIBLE);
					view.setVisibility(View.GONE);
					String newUrl = fpsBaseUrl + "?page=" + page
							+ "&priorpage=" + priorPage;
					pdfHasToReload = true;
					view.postUrl(newUrl, pdfViewRequestXml.getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					// If the request cannot be encoded, the overlays are hidden and the current
					// page is shown again.
					infoTextView.setVisibility(View.GONE);
					progressBar.setVisibility(View.GONE);
					findViewById(R.id.PreviewProgressBar).setVisibility(
							View.GONE);
					view.setVisibility(View.VISIBLE);
					e.printStackTrace();
				}

				return changedUrl;
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				// A gif data image marks the page as rendered content, which onPageFinished treats
				// as success.
				if (url.startsWith("data:image/gif")) {
					doNotLoadJavaScript = true;
				}
			}
		});
	}

	/**
	 * Shows or hides the refund bars and enables or disables the summary, PDF and email buttons
	 * together; the only call here passes true.
	 */
	private void displayTaxRefundDetails(
			Boolean taxRefundDetailsAvailable) {

		int visibility;
		if (taxRefundDetailsAvailable) {
			visibility = View.VISIBLE;
		} else {
			visibility = View.INVISIBLE;
		}
		((LinearLayout) findViewById(R.id.fedRefundBar))
				.setVisibility(visibility);
		((LinearLayout) findViewById(R.id.stateRefundBar))
				.setVisibility(visibility);
		((ImageView) findViewById(R.id.fedRefundSeperator))
				.setVisibility(visibility);

		findViewById(R.id.viewSummaryButton)
				.setEnabled(taxRefundDetailsAvailable);
		findViewById(R.id.pdfViewerButton).setEnabled(
				taxRefundDetailsAvailable);
		findViewById(R.id.emailPDFButton).setEnabled(taxRefundDetailsAvailable);
	}

	// Invoked by the application to refresh the tax refund summary
	public final Handler previewTaxRefundHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Holds the same lock as the View Summary click handler. When the PDF page is on
			// screen it stays there, and only the summary data underneath is refreshed.
			synchronized (synVariable) {
				showSummary = true;
				if (findViewById(R.id.whilePDFvisible).getVisibility() != View.VISIBLE) {
					setSummaryLayout();
				}
				updateUiWithTaxRefundDetails();
			}
		}

	};

	/**
	 * Fills the filer names, state label and refund amounts from the tax return and from the
	 * persisted TCS result, and it is called again whenever the summary is shown or the layout is
	 * rebuilt.
	 */
	private void setContents() {
		InstantReturn applicationContext = (InstantReturn) getApplicationContext();
		IRTaxReturn taxReturn = applicationContext.getTaxReturn();
		TextView userName = (TextView) findViewById(R.id.PfilerName);
		IRTaxFiler primaryFiler = taxReturn.getPrimaryFiler();
		String firstName = "", secName = "", MiddleName = "", suffixName = "";
		if (primaryFiler != null) {
			if (primaryFiler.getFirstName() != null)
				firstName = primaryFiler.getFirstName();
			if (primaryFiler.getLastName() != null)
				secName = primaryFiler.getLastName();
			if (primaryFiler.getMiddleInitial() != null)
				MiddleName = primaryFiler.getMiddleInitial();
			if (primaryFiler.getSuffix() != null)
				suffixName = primaryFiler.getSuffix();
		}
		// Missing parts become empty strings, so first "Ann", no middle initial and last "Lee"
		// gives "Ann  Lee "; only a name that is blank after trimming falls back to the default
		// text.
		userName.setText(firstName + " " + MiddleName + " " + secName + " "
				+ suffixName);
		if (userName.getText().toString().trim().equalsIgnoreCase("")) {
			userName.setText(getResources().getString(
					R.string.preview_name_default));
		}

		// The spouse line is shown only for a married return and is hidden when every part of the
		// name is missing.
		if (taxReturn.getIsMarried()) {
			TextView spouseName = (TextView) findViewById(R.id.SFilerName);
			firstName = "";
			secName = "";
			MiddleName = "";
			suffixName = "";
			IRTaxFiler secFiler = taxReturn.getSecondaryFiler();
			if (secFiler != null) {
				if (secFiler.getFirstName() != null)
					firstName = secFiler.getFirstName();
				if (secFiler.getLastName() != null)
					secName = secFiler.getLastName();
				if (secFiler.getMiddleInitial() != null)
					MiddleName = secFiler.getMiddleInitial();
				if (secFiler.getSuffix() != null)
					suffixName = secFiler.getSuffix();
			}
			spouseName.setText(firstName + " " + MiddleName + " " + secName
					+ " " + suffixName);
			if (spouseName.getText().toString().trim().equalsIgnoreCase("")) {
				spouseName.setVisibility(View.GONE);
			}
		} else {
			findViewById(R.id.SFilerName).setVisibility(View.GONE);
		}

		String stateTaxRefundDefault;
		// For a state with no tax, the state refund bar and info are hidden, and
		// updateStateAmountFields leaves the state fields untouched.
		if (taxReturn.getIsNoTaxState()) {
			((LinearLayout) findViewById(R.id.stateRefundBar)).setVisibility(View.INVISIBLE);
			((LinearLayout) findViewById(R.id.stateRefundInfoID)).setVisibility(View.INVISIBLE);
		}
		InstantReturn app = (InstantReturn) getApplicationContext();
		// The label defaults to the refund wording for the "Main" state code;
		// updateStateAmountFields replaces it with the due wording when tax is owed.
		String stateCode = app.getDatabaseAccessor().getStateCode("Main");
		stateTaxRefundDefault = String.format(
				getString(R.string.state_refund), stateCode);

		((TextView) findViewById(R.id.previewStateRefundLabel))
				.setText(stateTaxRefundDefault);
		
		IRPersistDataAccessor dataAccessor = IRPersistDataAccessor.getInstance();
		// Reads the persisted result that updateUiWithTaxRefundDetails saves, not the
		// application's latest result.
		TCSResult taxCalcResult = dataAccessor.getSavedTCSResult();
		// set the refund details
		((ImageView) findViewById(R.id.colorFedRefundBar)).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.colorStateRefundBar)).setVisibility(View.VISIBLE);
		// The color bars stay visible unless both amounts are refunds, or the federal amount is a
		// refund in a no-tax state; for example, a federal refund with state tax owed keeps both
		// bars, green and red. With no saved result, both are hidden.
		if (taxCalcResult != null ) {

			boolean fedRefund = updateFederalAmountFields(taxCalcResult);
			boolean stateRefund = updateStateAmountFields(taxCalcResult);

			if ((fedRefund) && (stateRefund)){
				((ImageView) findViewById(R.id.colorFedRefundBar)).setVisibility(View.INVISIBLE);
				((ImageView) findViewById(R.id.colorStateRefundBar)).setVisibility(View.INVISIBLE);
			}
			
			if ((taxReturn.getIsNoTaxState()) && (fedRefund)) {
				((ImageView) findViewById(R.id.colorFedRefundBar)).setVisibility(View.INVISIBLE);
			}
		} else {
			((ImageView) findViewById(R.id.colorFedRefundBar)).setVisibility(View.INVISIBLE);
			((ImageView) findViewById(R.id.colorStateRefundBar)).setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Returns true when the federal amount is shown as a refund. A non-zero amount owed that is
	 * not NaN is shown as tax due in red; otherwise the refund is shown in green, with null or NaN
	 * shown as 0. For example, owed 0.0 and refund 250 shows a refund of 250 and returns true.
	 */
	private boolean updateFederalAmountFields(TCSResult taxCalcResult) {

		CalculatedData objFederal = taxCalcResult.getFederal();
		boolean fedRefund = false;
		if (objFederal != null) {
			Float refundAmount = objFederal.getRefundAmount();
			Float amountOwed = objFederal.getAmountOwed();
			if ((amountOwed != null) && (!amountOwed.isNaN())
					&& (amountOwed.floatValue() != 0.0)) {
				if ((amountOwed == null) || (amountOwed.isNaN()))
					amountOwed = 0.0F;
				((TextView) findViewById(R.id.previewFedRefundLabel))
						.setText(R.string.fed_taxdue);
				((ImageView) findViewById(R.id.colorFedRefundBar))
						.setImageResource(R.color.red);
				((TextView) findViewById(R.id.previewFedRefundAmount))
						.setText(IRGeneralUtil
								.formatCurrencyWithoutFraction(amountOwed));
			} else {
				if ((refundAmount == null) || (refundAmount.isNaN()))
					refundAmount = 0.0F;
				((TextView) findViewById(R.id.previewFedRefundLabel))
						.setText(R.string.fed_refund);
				((ImageView) findViewById(R.id.colorFedRefundBar))
						.setImageResource(R.color.green);
				((TextView) findViewById(R.id.previewFedRefundAmount))
						.setText(IRGeneralUtil
								.formatCurrencyWithoutFraction(refundAmount));
				fedRefund = true;
			}
			if (objFederal.getTotalIncome() != null) {
				((TextView) findViewById(R.id.previewFedTotalIncome))
						.setText(IRGeneralUtil.formatCurrencyAndAddSymbol(objFederal
								.getTotalIncome()));
			}
			if (objFederal.getDeductionsAndExemptions() != null) {
				((TextView) findViewById(R.id.previewFedDeductions))
						.setText(IRGeneralUtil.formatCurrencyAndAddSymbol(objFederal
								.getDeductionsAndExemptions()));
			}
			if (objFederal.getTaxableIncome() != null) {
				((TextView) findViewById(R.id.previewFedTaxableIncome))
						.setText(IRGeneralUtil.formatCurrencyAndAddSymbol(objFederal
								.getTaxableIncome()));
			}
			// Missing credits hide the credits row with INVISIBLE, so the row keeps its space.
			if (objFederal.getCredits() != null) {
				((TextView) findViewById(R.id.previewFedTaxCredits))
						.setText(IRGeneralUtil.formatCurrencyAndAddSymbol(objFederal
								.getCredits()));
			} else {
				((LinearLayout) findViewById(R.id.federalTaxCreditsRow))
						.setVisibility(View.INVISIBLE);
			}
		} else {
			((TextView) findViewById(R.id.fedRefundTextView))
					.setText(IRGeneralUtil
							.formatCurrencyWithoutFraction(Float.valueOf(0.0F)));
		}
		// Without federal data, only fedRefundTextView is set to a formatted zero and false is
		// returned.
		return fedRefund;

	}

	/**
	 * Same rules as updateFederalAmountFields, applied to the state figures with labels formatted
	 * from the state code. A no-tax state returns false without touching any field, and missing
	 * state data clears the amount text.
	 */
	private boolean updateStateAmountFields(TCSResult taxCalcResult) {

		boolean stateRefendAvail = false;
		TextView stateRefundText = (TextView) findViewById(R.id.previewStateRefundAmount);
		String stateTaxRefund, stateTaxDue;
		InstantReturn app = (InstantReturn) getApplicationContext();
		String stateCode = app.getDatabaseAccessor().getStateCode("Main");
		IRTaxReturn taxReturn = app.getTaxReturn();
		if (!taxReturn.getIsNoTaxState()) {
			CalculatedData objState = taxCalcResult.getState();
			if (objState != null) {
				Float refundAmount = objState.getRefundAmount();
				Float amountOwed = objState.getAmountOwed();
				if ((amountOwed != null) && (!amountOwed.isNaN())
						&& (amountOwed.floatValue() != 0.0)) {
					stateTaxDue = String.format(
							getString(R.string.state_taxdue), stateCode);
					((TextView) findViewById(R.id.previewStateRefundLabel))
							.setText(stateTaxDue);
					((ImageView) findViewById(R.id.colorStateRefundBar))
							.setImageResource(R.color.red);
					if ((amountOwed == null) || (amountOwed.isNaN()))
						amountOwed = 0.0f;
					stateRefundText
							.setText(IRGeneralUtil
									.formatCurrencyWithoutFraction(amountOwed));
				} else {
					if ((refundAmount == null) || (refundAmount.isNaN()))
						refundAmount = 0.0f;
					stateRefundText.setText(IRGeneralUtil
							.formatCurrencyWithoutFraction(refundAmount));
					stateTaxRefund = String.format(
							getString(R.string.state_refund), stateCode);
					((ImageView) findViewById(R.id.colorStateRefundBar))
							.setImageResource(R.color.green);
					((TextView) findViewById(R.id.previewStateRefundLabel))
							.setText(stateTaxRefund);
					stateRefendAvail = true;
				}
				if (objState.getTotalIncome() != null) {
					((TextView) findViewById(R.id.previewStateTotalIncome))
							.setText(IRGeneralUtil
									.formatCurrencyAndAddSymbol(objState
											.getTotalIncome()));
				}
				if (objState.getDeductionsAndExemptions() != null) {
					((TextView) findViewById(R.id.previewStateDeductions))
							.setText(IRGeneralUtil
									.formatCurrencyAndAddSymbol(objState
											.getDeductionsAndExemptions()));
				}
				if (objState.getTaxableIncome() != null) {
					((TextView) findViewById(R.id.previewStateTaxableIncome))
							.setText(IRGeneralUtil
									.formatCurrencyAndAddSymbol(objState
											.getTaxableIncome()));
				}
				if (objState.getCredits() != null) {
					((TextView) findViewById(R.id.previewStateTaxCredits))
							.setText(IRGeneralUtil
									.formatCurrencyAndAddSymbol(objState
											.getCredits()));
				} else {
					((LinearLayout) findViewById(R.id.stateTaxCreditsRow))
							.setVisibility(View.INVISIBLE);
				}
			} else {
				stateRefundText.setText("");
			}
		}

		return stateRefendAvail;
	}

	private void setupActivityHandlers() {
		// ViewSummary and View PDF handlers
		findViewById(R.id.viewSummaryButton).setOnClickListener(
				new OnClickListener() {
					public void onClick(View view) {
						synchronized (synVariable) {
							// If a reload is pending, the current load is stopped and marked as
							// abandoned so its late callbacks are ignored; pdfHasToReload stays
							// true, so the next PDF view posts again.
							if (pdfHasToReload) {
								webViewLoadingIsStopped = true;
								webview.stopLoading();
								pdfHasToReload = true;
							}
							stopTimer();
							// Until refund data is known, the summary button shows the progress
							// layout instead of an empty summary.
							if (showSummary) {
								setSummaryLayout();
								setContents();
							} else {
								setProgressLayout();
							}
						}
						// The PDF button clears its own listener when clicked, so it is armed
						// again here; the same re-arming follows each error alert, the timeout,
						// network loss and the 401 logout.
						findViewById(R.id.pdfViewerButton)
								.setOnClickListener(new OnClickListener() {
									public void onClick(View view) {
										findViewById(R.id.pdfViewerButton)
												.setOnClickListener(null);
										setPdfLayout();
										showPDFwithCacheEffect();
									}
								});
					}
				});
		findViewById(R.id.pdfViewerButton).setOnClickListener(
				new OnClickListener() {
					public void onClick(View view) {
						// Clearing the listener first stops a second tap from posting another
						// request while the first one loads.
						findViewById(R.id.pdfViewerButton).setOnClickListener(
								null);
						setPdfLayout();
						showPDFwithCacheEffect();
					}
				});
		findViewById(R.id.emailPDFButton).setOnClickListener(
				new OnClickListener() {
					public void onClick(View view) {
						// AlertActivity reads these static settings when it starts, so they must
						// be set before startActivityForResult; the answer comes back under
						// ALERT_ACTIVITY_EMAIL_REQUEST_CODE.
						AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_YESNO);
						AlertActivity.setDialogTitle(PreviewActivity.this,
								R.string.email_title);
						AlertActivity
								.setDialogContent(PreviewActivity.this,
										R.string.pdf_email_notification);
						AlertActivity.setDialogPositiveButtonText(
								PreviewActivity.this, R.string.send_email);
						startActivityForResult(new Intent(
								PreviewActivity.this, AlertActivity.class),
								ALERT_ACTIVITY_EMAIL_REQUEST_CODE);
					}
				});
		// Done button handler
		findViewById(R.id.doneSummaryButton).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						showDashBoard();
					}
				});

	}

	/**
	 * When a reload is pending, the overlays are shown and the WebView is hidden until the page
	 * finishes; otherwise the page already loaded is shown and nothing is posted.
	 */
	private void showPDFwithCacheEffect() {
		if (pdfHasToReload) {
			progressBar.setVisibility(View.VISIBLE);
			findViewById(R.id.PreviewProgressBar).setVisibility(View.VISIBLE);
			infoTextView.setVisibility(View.VISIBLE);
			progressBar.setProgress(0);
			webview.setVisibility(View.INVISIBLE);
		} else {
			webview.setVisibility(View.VISIBLE);
		}
		// The request is built once from the tax return, the form type and the auth data; if
		// either the tax return or the auth data is null, an error alert is shown instead.
		String request = pdfViewRequestXml;
		if (request == null) {
			InstantReturn app = (InstantReturn) getApplicationContext();
			IRTaxReturn taxReturn = app.getTaxReturn();
			IRAuthVO authVO = app.getAuthVO();
			if (taxReturn != null && authVO != null) {
				FPSRequest fpsRequest = new FPSRequest(taxReturn,
						getFormType(), authVO, VIEWPDF_TAG);
				request = fpsRequest.getXML();
				pdfViewRequestXml = request;
			}
		}
		if (request != null) {
			// The post below sends the field, not the local copy, so it carries the memory element
			// written here.
			addAvailableMemoryToRequest();
			Log.v("InstantReturn", "URL: " + fpsBaseUrl);
			Log.v("InstantReturn", "URL: Dummy");
			try {
				if (pdfHasToReload) {
					// Both flags are cleared before posting so that this load's onPageFinished and
					// bridge callback are acted on.
					webViewLoadingIsStopped = false;
					doNotLoadJavaScript = false;
					webview.postUrl(fpsBaseUrl, pdfViewRequestXml.getBytes("UTF-8"));
					// Each post gets a new timer; stopTimer cancels it when a page finishes, the
					// load is abandoned or an error occurs.
					pdfTimeoutTimer = new Timer();
					PDFTimeoutTaskObj = new PDFTimeoutTask();
					pdfTimeoutTimer.schedule(PDFTimeoutTaskObj,
							PDF_TIMEOUT_MICROSECONDS);
				}
			} catch (UnsupportedEncodingException ueEx) {
				Log.v("InstantReturn",
						"HTML Error with decoding the images"
								+ ueEx.getMessage());
				stopTimer();
				displayPDFErrorMessage(getString(R.string.pdf_html_alert_message,
						PreviewActivity.this)
				);
			} catch (Exception ex) {
				Log.e("InstantReturn", "Error on loadUrl: " + ex.getMessage());
				stopTimer();
			}

		} else {
			stopTimer();
			displayPDFErrorMessage(getString(R.string.pdf_html_invocationerror,PreviewActivity.this)
			);
		}
	}
	/**
	 * Safe to call repeatedly. Nulling both fields is what tells the network receiver that no post
	 * is pending.
	 */
	private void stopTimer() {
		if (PDFTimeoutTaskObj != null) {
			PDFTimeoutTaskObj.cancel();
			PDFTimeoutTaskObj = null;
		}
		if (pdfTimeoutTimer != null) {
			pdfTimeoutTimer.cancel();
			pdfTimeoutTimer = null;
		}
	}

	private void addAvailableMemoryToRequest() {
		Runtime runtime = Runtime.getRuntime();
		Log.v("InstantReturn", "PDF memroy:" + runtime.maxMemory());
		Log.v("InstantReturn", "PDF memroy:" + runtime.totalMemory());
		Log.v("InstantReturn", "PDF memroy:" + runtime.freeMemory());
		// Estimated headroom is maxMemory minus totalMemory plus freeMemory, divided by 15; for
		// max 64 MB, total 32 MB and free 8 MB, that is 41943040 / 15 = 2796202.
		long availableMemory = (runtime.maxMemory() - runtime.totalMemory() + runtime
				.freeMemory()) / 15;
		Log.v("InstantReturn", "PDF memroy:" + availableMemory);
		// The element added by an earlier call is taken out first, so the request holds one.
		pdfViewRequestXml = pdfViewRequestXml.replaceFirst("\n" + XMLTAG_AVAILABLE_MEMORY_START
				+ "\\d+" + XMLTAG_AVAILABLE_MEMORY_END + "\n", "");

		// A zero estimate sends no memory element. If the request has no InterfaceDetails tag,
		// replaceFirst leaves it unchanged.
		if (availableMemory > 0) {
			pdfViewRequestXml = pdfViewRequestXml.replaceFirst(
					XMLTAG_INTERFACE_DETAILS, XMLTAG_INTERFACE_DETAILS + "\n"
							+ XMLTAG_AVAILABLE_MEMORY_START + availableMemory
							+ XMLTAG_AVAILABLE_MEMORY_END + "\n");
		}

	}

	/* Rebuilds the layout on configuration change, keeping the current view */
	@Override
	public void onConfigurationChanged(android.content.res.Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Records which of the three states was visible before the layout is inflated again,
		// because the new views start from the layout's defaults.
		boolean isPDFView = false;
		Boolean isProgressVisible = false;
		boolean isSummaryView = false;
		if (findViewById(R.id.whilePDFvisible).getVisibility() == View.VISIBLE) {
			isPDFView = true;
		}
		if (findViewById(R.id.disableWhilePdf).getVisibility() == View.VISIBLE) {
			isSummaryView = true;
		}
		if (findViewById(R.id.PreviewProgressBar).getVisibility() == View.VISIBLE) {
			isProgressVisible = true;
		}
		FrameLayout fme1Layout = (FrameLayout) findViewById(R.id.whilePDFvisible);
		// Detaches the kept WebView and overlays from the old frame so they can be added to the
		// new one; their web clients stay attached, so setWebViewhandlers is not called again.
		fme1Layout.removeAllViews();
		try {
			setContentView(R.layout.new_preview_summary);
		} catch (Throwable e) {
			Log.v("InstantReturn", e.getMessage());
			IRGeneralUtil.doExit(this);
			return;
		}
		FrameLayout fmeLayout = (FrameLayout) findViewById(R.id.whilePDFvisible);
		fmeLayout.addView(webview);
		fmeLayout.addView(infoTextView);
		fmeLayout.addView(progressBar);
		setupActivityHandlers();
		// The new layout's summary fields start empty, so they are filled again here.
		setContents();
		if (isPDFView) {
			setPdfLayout();
			// Restores the page progress indicator only when a page was still loading.
			if (isProgressVisible) {
				findViewById(R.id.PreviewProgressBar).setVisibility(
						View.VISIBLE);
			}
		} else {
			if (isSummaryView) {
				setSummaryLayout();

			} else {
				setProgressLayout();
			}
		}
	}

	/**
	 * Selects the summary tab, shows the summary and the bottom button row, and hides the page
	 * frame, progress layout and page progress bar.
	 */
	private void setSummaryLayout() {
		LinearLayout lLayout = (LinearLayout) findViewById(R.id.disableWhilePdf);
		lLayout.setVisibility(View.VISIBLE);
		((Button) findViewById(R.id.viewSummaryButton)).setTextColor(getResources().getColor(R.color.white));
		((Button) findViewById(R.id.viewSummaryButton))
				.setBackgroundResource(R.drawable.preview_first_footer_button);
		((Button) findViewById(R.id.pdfViewerButton)).setTextColor(getResources().getColor(R.color.black));
		((Button) findViewById(R.id.pdfViewerButton))
				.setBackgroundResource(R.drawable.preview_second_footer_button);
		findViewById(R.id.whilePDFvisible).setVisibility(View.GONE);
		findViewById(R.id.progressDlg).setVisibility(View.GONE);
		findViewById(R.id.PreviewProgressBar).setVisibility(View.GONE);
		findViewById(R.id.Buttons_pdf).setVisibility(View.VISIBLE);

	}

	/**
	 * Selects the PDF tab and shows the page frame; the summary, the bottom button row and the
	 * progress layout are hidden.
	 */
	private void setPdfLayout() {
		LinearLayout lLayout = (LinearLayout) findViewById(R.id.disableWhilePdf);
		lLayout.setVisibility(View.GONE);
		findViewById(R.id.whilePDFvisible).setVisibility(View.VISIBLE);
		((Button) findViewById(R.id.viewSummaryButton)).setTextColor(getResources().getColor(R.color.black));
		((Button) findViewById(R.id.viewSummaryButton)).setBackgroundResource(R.drawable.preview_first_footer_button_notselected);
		((Button) findViewById(R.id.pdfViewerButton)).setTextColor(getResources().getColor(R.color.white));
		((Button) findViewById(R.id.pdfViewerButton)).setBackgroundResource(R.drawable.preview_second_footer_button_selected);
		findViewById(R.id.Buttons_pdf).setVisibility(View.GONE);
		findViewById(R.id.progressDlg).setVisibility(View.GONE);

	}

	/**
	 * Keeps the summary tab styling but shows only the progress layout, hiding the summary, page
	 * frame, page progress bar and bottom button row.
	 */
	private void setProgressLayout() {
		LinearLayout lLayout = (LinearLayout) findViewById(R.id.disableWhilePdf);
		lLayout.setVisibility(View.GONE);
		findViewById(R.id.Buttons_pdf).setVisibility(View.GONE);
		findViewById(R.id.progressDlg).setVisibility(View.VISIBLE);
		findViewById(R.id.PreviewProgressBar).setVisibility(View.GONE);
		((Button) findViewById(R.id.viewSummaryButton)).setTextColor(getResources().getColor(R.color.white));
		((Button) findViewById(R.id.viewSummaryButton)).setBackgroundResource(R.drawable.preview_first_footer_button);
		((Button) findViewById(R.id.pdfViewerButton)).setTextColor(getResources().getColor(R.color.black));
		((Button) findViewById(R.id.pdfViewerButton)).setBackgroundResource(R.drawable.preview_second_footer_button);
		findViewById(R.id.whilePDFvisible).setVisibility(View.GONE);

	}

	@Override
	protected void onResume() {
		InstantReturn app = (InstantReturn) getApplicationContext();
		// Registers the handler again on each resume so the application notifies this screen after
		// it comes back.
		app.setPreviewTaxRefundHandler(previewTaxRefundHandler);
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The Back key returns to the dashboard with the result set by showDashBoard.
			showDashBoard();
		}

		// Camera and search keys are consumed and do nothing.
		if (keyCode == KeyEvent.KEYCODE_CAMERA
				|| keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns "preview_filed" when the filing status reports e-file in progress or completed,
	 * otherwise "preview"; the form type is used for both the page request and the email.
	 */
	private String getFormType() {
		String form = PREVIEW_FORM;
		InstantReturn app = (InstantReturn) this.getApplicationContext();
		if (app.getTaxReturn().getFilingStatus() != null) {
			IRFilingStatus filingStatus = app.getTaxReturn().getFilingStatus();
			if (filingStatus != null && filingStatus.isEFileInProgressOrCompleted()) {
				form = PREVIEW_FILED_FORM;
			}
		}
		return form;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Messages are handled later on the main thread, so showPreviousView at the end runs first
		// and the summary layout is applied after it; clearing the cache and setting the reload
		// flag makes the next PDF view post again.
		if (requestCode == PDF_GENERIC_ERROR_REQUEST_CODE) {
			onPdfErrorShowSummaryHandler
					.sendEmptyMessage(Activity.RESULT_CANCELED);
			webview.clearCache(true);
			pdfHasToReload = true;
		}
		// After logout, the refund handler is cleared so the application stops calling into this
		// finished screen.
		if (requestCode == LOGOUT_REQUEST_CODE) {
			InstantReturn app = (InstantReturn) getApplicationContext();
			app.setPreviewTaxRefundHandler(null);
			finish();
			return;
		} else if (requestCode == BUSY_DIALOG) {
			// The progress dialog returning means the send is over or was dismissed, so a running
			// email task is cancelled.
			if (asyncEmailTask != null) {
				asyncEmailTask.cancel(true);
				asyncEmailTask = null;
			}

			showPreviousView();
		} else if (requestCode == BUSY_DIALOG_PREVIEW) {
			if (data != null
					&& data.getBooleanExtra("BACKKEY",
							false)) {
				showDashBoard();
			}
		} else if (requestCode == ALERT_ACTIVITY_EMAIL_REQUEST_CODE) {
			// With an email address on file, the progress dialog and the email task are both
			// started under BUSY_DIALOG; without one, an info alert is shown instead.
			if (resultCode == DialogInterface.BUTTON_POSITIVE) {
				InstantReturn app = (InstantReturn) getApplicationContext();
				if (app.getTaxReturn().getEmailAddress() != null) {
					Intent i = new Intent(PreviewActivity.this,
							ProgressDialogActivity.class);
					i.putExtra("Title",
							getString(R.string.email_header));
					i.putExtra("Message",
							getString(R.string.email_sending_progress));
					i.putExtra("isBlocking", false);
					i.putExtra("RemoveHeader", true);
					startActivityForResult(i, BUSY_DIALOG);
					asyncEmailTask = new sendEmailAsyncTask(
							PreviewActivity.this, getFormType(), BUSY_DIALOG, 0);
					asyncEmailTask.execute();
				} else {
					AlertActivity
							.setDialogMode(AlertActivity.DIALOG_MODE_INFO);
					AlertActivity.setDialogTitle(PreviewActivity.this,
							R.string.myinfo_email_not_found_header);
					AlertActivity.setDialogContent(PreviewActivity.this,
							R.string.myinfo_email_not_found);
					AlertActivity
							.setDialogPositiveButtonText(PreviewActivity.this,
									R.string.ok_caps);
					startActivity(new Intent(PreviewActivity.this,
							AlertActivity.class));
				}
				showPreviousView();
				// While the email dialogs are up, the progress area is hidden; INVISIBLE keeps its
				// space when neither the summary nor the page is showing.
				if ((findViewById(R.id.disableWhilePdf).getVisibility() == View.VISIBLE)
						|| (findViewById(R.id.whilePDFvisible).getVisibility() == View.VISIBLE)) {
					findViewById(R.id.progressDlg).setVisibility(View.GONE);
				} else {
					findViewById(R.id.progressDlg).setVisibility(
							View.INVISIBLE);
				}
				// Returns early so the final showPreviousView does not undo the visibility set
				// just above.
				return;
			} else {
				showPreviousView();
			}
		}
		// All other results restore the previous view.
		showPreviousView();

	}

	/**
	 * Checks the page frame first, then the summary, and falls back to the progress layout when
	 * neither is visible.
	 */
	private void showPreviousView() {
		if (findViewById(R.id.whilePDFvisible).getVisibility() == View.VISIBLE) {
			setPdfLayout();
		} else {
			if (findViewById(R.id.disableWhilePdf).getVisibility() == View.VISIBLE) {
				setSummaryLayout();

			} else {

				setProgressLayout();
			}
		}

	}

	private void showDashBoard() {

		Intent toDashBoard = new Intent();
		toDashBoard.putExtra(IS_MYINFO_INCOMPLETE, isMyInfoInComplete);
		// Result code 200 and the extra are what the caller receives on these exits.
		setResult(200, toDashBoard);
		finish();
	}

	private void doLogout() {
		IRGeneralUtil.doLogout(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, HOME_MENUID, 0, R.string.home_menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		case HOME_MENUID:
			showDashBoard();
			result = true;
			break;
		default:
			result = false;
		}
		return result;
	}

	private final Object synVariable = new Object();

	/**
	 * Setting both flags makes the onPageFinished that follows a failed load do nothing, so it
	 * does not show a second alert or reveal the failed page.
	 */
	private final void displayPDFErrorMessage(String description) {
		webViewLoadingIsStopped = true;
		doNotLoadJavaScript = true;
		findViewById(R.id.pdfViewerButton).setOnClickListener(
				new OnClickListener() {
					public void onClick(View view) {
						findViewById(R.id.pdfViewerButton)
								.setOnClickListener(null);
						setPdfLayout();
						showPDFwithCacheEffect();
					}
				});

		AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_INFO);
		AlertActivity.setDialogTitle(this, R.string.pdf_html_alert_title);
		AlertActivity.setDialogContent(description);
		AlertActivity.setDialogPositiveButtonText(this, R.string.ok_caps);
		// Pressing OK returns to the summary and forces a fresh post the next time the PDF is
		// viewed.
		AlertActivity
				.setPositiveOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						onPdfErrorShowSummaryHandler
								.sendEmptyMessage(Activity.RESULT_CANCELED);
						webview.clearCache(true);
						pdfHasToReload = true;
					}
				});
		startActivityForResult(
				new Intent(this, AlertActivity.class),
				PDF_GENERIC_ERROR_REQUEST_CODE);
	}

	/**
	 * Created with the activity on the main thread, so messages sent from the timer thread or from
	 * WebView callbacks are handled on the main thread, where the views are changed.
	 */
	public final Handler onPdfErrorShowSummaryHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == CONTINUE_WITH_WEBVIEW) {
				webview.setVisibility(View.VISIBLE);
			} else {
				setSummaryLayout();
				setContents();
			}
		}
	};

	/**
	 * Runs on the Timer's own thread once the delay passes. It abandons the load, cancels its own
	 * timer, re-arms the PDF button and shows the timeout alert.
	 */
	class PDFTimeoutTask extends TimerTask {
		@Override
		public void run() {
			webViewLoadingIsStopped = true;
			webview.stopLoading();
			stopTimer();

			AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_INFO);
			AlertActivity.setDialogTitle(PreviewActivity.this,
					R.string.pdf_html_alert_title);
			AlertActivity.setDialogContent(PreviewActivity.this,
					R.string.pdf_html_alert_message);
			AlertActivity.setDialogPositiveButtonText(PreviewActivity.this,
					R.string.ok_caps);
			AlertActivity
					.setPositiveOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							onPdfErrorShowSummaryHandler
									.sendEmptyMessage(Activity.RESULT_CANCELED);
							pdfHasToReload = true;
							webview.clearCache(true);
						}
					});
			findViewById(R.id.pdfViewerButton).setOnClickListener(
					new OnClickListener() {
						public void onClick(View view) {
							findViewById(R.id.pdfViewerButton)
									.setOnClickListener(null);
							setPdfLayout();
							showPDFwithCacheEffect();
						}
					});

			startActivityForResult(new Intent(PreviewActivity.this,
					AlertActivity.class), PDF_GENERIC_ERROR_REQUEST_CODE);
		}
	}

	class PdfWebViewJavaScriptInterface {
		private static final int STRING_NOT_PRESENT = -1;

		public void showInstantReturnError(String html) {
			// Ignored once the load was abandoned or when the page frame is no longer on screen,
			// for example after the user switched to the summary.
			if ((!webViewLoadingIsStopped)
					&& (findViewById(R.id.whilePDFvisible).getVisibility() == View.VISIBLE)) {

				if (html != null) {
					html = html.trim();
				}
				Log.v("InstantReturn", "HTML :\n" + html);
				// A 401 status text in the page logs the user out, with a reload pending and the
				// PDF button armed again.
				if ((html != null)
						&& (html.indexOf("HTTP Status 401") != STRING_NOT_PRESENT)) {
					pdfHasToReload = true;
					findViewById(R.id.pdfViewerButton).setOnClickListener(
							new OnClickListener() {
								public void onClick(View view) {
									findViewById(R.id.pdfViewerButton)
											.setOnClickListener(null);
									setPdfLayout();
									showPDFwithCacheEffect();
								}
							});
					doLogout();

				} else if ((html != null)
						&& ((html.indexOf("1000") != STRING_NOT_PRESENT) || (html
								.indexOf("412") != STRING_NOT_PRESENT))) {
					AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_INFO);
					if (html.indexOf("1000") != STRING_NOT_PRESENT) {
						AlertActivity.setDialogTitle(PreviewActivity.this,
								R.string.pdf_html_alert_Arrgh);
						AlertActivity.setDialogContent(PreviewActivity.this,
								R.string.pdf_html_1000_alert_message);
					} else if (html.indexOf("412") != STRING_NOT_PRESENT) {
						AlertActivity.setDialogTitle(PreviewActivity.this,
								R.string.pdf_412_alert_Arrgh);
						AlertActivity.setDialogContent(PreviewActivity.this,
								R.string.pdf_412_alert_message);
					}
					AlertActivity.setDialogPositiveButtonText(
							PreviewActivity.this, R.string.ok_caps);
					AlertActivity
							.setPositiveOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									onPdfErrorShowSummaryHandler
											.sendEmptyMessage(Activity.RESULT_CANCELED);
									pdfHasToReload = true;
									webview.clearCache(true);
								}
							});
					findViewById(R.id.pdfViewerButton).setOnClickListener(
							new OnClickListener() {
								public void onClick(View view) {
									findViewById(R.id.pdfViewerButton)
											.setOnClickListener(null);
									setPdfLayout();
									showPDFwithCacheEffect();
								}
							});

					startActivityForResult(new Intent(PreviewActivity.this,
							AlertActivity.class), PDF_GENERIC_ERROR_REQUEST_CODE);
				} else {
					// Any other page without an image gets the generic alert.
					AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_INFO);
					AlertActivity.setDialogTitle(PreviewActivity.this,
							R.string.pdf_html_alert_title);
					AlertActivity.setDialogContent(PreviewActivity.this,
							R.string.pdf_html_alert_message);
					AlertActivity.setDialogPositiveButtonText(
							PreviewActivity.this, R.string.ok_caps);
					AlertActivity
							.setPositiveOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									onPdfErrorShowSummaryHandler
											.sendEmptyMessage(Activity.RESULT_CANCELED);
									pdfHasToReload = true;
									webview.clearCache(true);
								}
							});
					findViewById(R.id.pdfViewerButton).setOnClickListener(
							new OnClickListener() {
								public void onClick(View view) {
									findViewById(R.id.pdfViewerButton)
											.setOnClickListener(null);
									setPdfLayout();
									showPDFwithCacheEffect();
								}
							});

					startActivityForResult(new Intent(PreviewActivity.this,
							AlertActivity.class), PDF_GENERIC_ERROR_REQUEST_CODE);
				}
			}
		}
	}

	/**
	 * Set true by every path that abandons a load, and reset only in showPDFwithCacheEffect just
	 * before a new post.
	 */
	boolean webViewLoadingIsStopped = false;

	@Override
	protected void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		// Registered here and unregistered in onStop, so connectivity changes are heard only while
		// the activity is visible.
		this.registerReceiver(networkStateReceiver, filter);
	}

	@Override
	protected void onStop() {
		try {
			super.onStop();
			// Stopping the load and the timer when the activity is hidden keeps the timeout alert
			// and page callbacks from acting after the screen is gone.
			webViewLoadingIsStopped = true;
			if (webview != null) {
				webview.stopLoading();
			}
		} catch(Throwable e){
			Log.e("InstantReturn","Error on loadUrl: " + e.getMessage());
		}
		stopTimer();
		this.unregisterReceiver(networkStateReceiver);
	}

	BroadcastReceiver networkStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.w("Network Listener", "Network Type Changed");

			// Reads the NetworkInfo extra that the CONNECTIVITY_CHANGE broadcast carries.
			NetworkInfo ConnectionObj = (NetworkInfo) intent
					.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

			// Acts only on a disconnect while a post is pending, which a non-null timeout task
			// signals. It abandons the load, leaves a reload pending and shows the no-network
			// alert.
			if (ConnectionObj.getState() == NetworkInfo.State.DISCONNECTED) {
				if (PDFTimeoutTaskObj != null) {
					webViewLoadingIsStopped = true;
					webview.stopLoading();
					pdfHasToReload = true;
					stopTimer();
					findViewById(R.id.pdfViewerButton).setOnClickListener(
							new OnClickListener() {
								public void onClick(View view) {
									findViewById(R.id.pdfViewerButton)
											.setOnClickListener(null);
									setPdfLayout();
									showPDFwithCacheEffect();
								}
							});
					
					AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_INFO);
					AlertActivity.setDialogTitle("No Network Connection");
					AlertActivity
							.setDialogContent("There is no network connection. Please try again later");
					AlertActivity.setDialogPositiveButtonText(
							PreviewActivity.this, R.string.ok_caps);
					startActivityForResult(new Intent(PreviewActivity.this,
							AlertActivity.class),
							PDF_GENERIC_ERROR_REQUEST_CODE);
					AlertActivity
							.setPositiveOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									onPdfErrorShowSummaryHandler
											.sendEmptyMessage(Activity.RESULT_CANCELED);
									webview.clearCache(true);

								}
							});
				}

			}

		}
	};

	/* Show an alert asking the user to select a refund method */
	private void displayMyInfoIncompleteMessage() {
		// Started with startActivity, so no result comes back and onActivityResult is not
		// involved.
		AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_INFO);
		AlertActivity.setDialogTitle(this, R.string.error_refund_header);
		AlertActivity.setDialogContent(this, R.string.error_selectrefund);
		AlertActivity.setDialogPositiveButtonText(this, R.string.ok_caps);
		this.startActivity(new Intent(this, AlertActivity.class));
	}
}
