/*
 * Drives the sign-up, sign-in, forced-upgrade and logout screens through AppDriver against a
 * BackendStub HTTP server, then checks the app's session object, its database accessor and the
 * files it writes. The stub starts once, on the port of the configured ID manager URL, and is
 * stopped only after the last test, so users made in one test stay known to it. AsyncTask work
 * runs inline, so each click ends with the server's answer already applied. The stub.minAppVersion
 * property changes the stub's answers, and it is cleared in finally blocks so later tests see the
 * default.
 */
package com.intuit.instantreturn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.intuit.instantreturn.AppDriver;
import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.database.IRPersistDataAccessor;
import com.intuit.instantreturn.security.SecurityUtils;
import com.intuit.instantreturn.stub.BackendStub;
import com.intuit.instantreturn.util.Configuration;
import com.intuit.instantreturn.view.activity.AlertActivity;
import com.intuit.instantreturn.view.activity.ForceUserActionsActivity;
import com.intuit.instantreturn.view.activity.LoginActivity;
import com.intuit.instantreturn.view.activity.SignInActivity;
import com.intuit.instantreturn.view.activity.StartActivity;
import com.intuit.instantreturn.vo.IRAuthVO;
import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The account jobs, screen by screen, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Shared by every test in the class: created by the first setUp and stopped in stopServer, so
     * its data directory lasts across tests.
     */
    private static HttpServer server;
    private static int users;
    private InstantReturn app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.application();
        // Null only before the first test, or after stopServer has run. The port is taken from the
        // app's configured URL so that the app's calls reach this server.
        if (server == null) {
            server = BackendStub.start(URI.create(Configuration.getIrAppIdmServer()).getPort(),
                    Files.createTempDirectory("stub-data"));
        }
        // The sign-in and sign-up tasks run their call at once, so each step ends with its answer.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @AfterClass
    public static void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges. Resetting the field
        // lets a later setUp start a new server.
        server.stop(0);
        server = null;
    }

    /** A user the stand-in knows, made through the app's own sign-up call. */
    private String existingUser(String password) {
        // The question and answer are fixed placeholders. The email is the same as the user id.
        IRAuthVO vo = new IRAuthVO();
        vo.setUserid("user" + (++users) + "@example.org");
        vo.setPassword(password);
        vo.setEmail(vo.getUserid());
        vo.setSecurityQuestion("q");
        vo.setSecurityAnswer("a");
        // Asserting status 200 here makes a refused sign-up fail at this point, not later during
        // sign-in.
        assertEquals("200", app.getIrServiceAccessor().signUpUser(vo).getStatusCode());
        return vo.getUserid();
    }

    /** From the login choice; once a user name is stored, that screen goes straight on to sign-in. */
    private AppDriver signIn(String user, String password) {
        // LoginActivity may go straight on to sign-in when a user name is already stored. The
        // click is made only when LoginActivity is still on top.
        AppDriver d = new AppDriver().start(new Intent(app, LoginActivity.class));
        if (d.top() instanceof LoginActivity) {
            d.click("signInButton");
        }
        d.type("userIdInput", user).type("passwordInput", password);
        // The sign-in screen shows one of two buttons, and whichever is shown is pressed. The
        // returned driver holds the screen reached after the call's answer.
        return d.click(d.view("signInTwinButton").isShown() ? "signInTwinButton" : "signInButton");
    }


    private AppDriver signUp(String email) {
        // Fills each sign-up section in order: email, password twice, a security question, then
        // its answer. It then saves and finishes, and returns the driver on the screen that
        // follows.
        AppDriver d = new AppDriver().start(new Intent(app, LoginActivity.class)).click("createAccountButton");
        d.click("email_layout").type("inputText", email).click("saveButton");
        d.click("password_layout").type("password", "secret1").type("reEnterPassword", "secret1").click("saveButton");
        // Picks the first entry of the question list, so the test depends on no question text.
        d.click("security_question_layout").click("question_layout").item("ItemsListView", 0);
        d.click("answer_layout").type("inputText", "Elm street").click("saveButton");
        return d.click("saveButton").click("doneButton");
    }

    @Test
    public void signUpANewUser() {
        AppDriver d = signUp("ann@example.org");
        // Signed in as the new user, its store on file, and on to the licence of a new return.
        d.top(StartActivity.class);
        assertEquals("ann@example.org", app.getDatabaseAccessor().getUserName());
        assertNotNull(app.getAuthVO().getTicketNbr());
        // The store file is named from a prefix plus the user id, which here is already lower
        // case.
        assertTrue(app.getFileStreamPath("IRMapStore_ann@example.org").exists());
    }

    @Test
    public void aSignUpToldToUpgradeGoesOnlyToTheForcedActionScreen() {
        // A minimum version above the app's makes the stub demand an upgrade, and the message body
        // must name the required version.
        System.setProperty("stub.minAppVersion", "99.0");
        try {
            AppDriver d = signUp("old.app@example.org");
            d.top(ForceUserActionsActivity.class);
            assertTrue(d.text("MessageBodyTextView").contains("99.0"));
        } finally {
            System.clearProperty("stub.minAppVersion");
        }
    }

    @Test
    public void signInWithIt() {
        String user = existingUser("secret1");
        AppDriver d = signIn(user, "secret1");
        d.top(StartActivity.class);
        assertEquals(user, app.getAuthVO().getUserid());
        assertNotNull(app.getAuthVO().getEncryptedAuthId());
        assertEquals(user, app.getDatabaseAccessor().getUserName());
    }

    @Test
    public void aWrongPasswordShowsTheFailure() {
        AppDriver d = signIn(existingUser("secret1"), "secret2");
        d.top(AlertActivity.class);
        // The alert shows the stub's error text as sent, and no auth id is stored.
        assertEquals("Invalid user ID or password.", d.text("contentText"));
        assertNull(app.getAuthVO().getAuthid());
    }

    @Test
    public void anEmptyUserIdIsRefusedBeforeAnyCall() {
        // The screen rejects an empty user id by itself. It stays on SignInActivity and shows a
        // custom toast, whose text view is found by resource name.
        AppDriver d = signIn("", "secret1");
        d.top(SignInActivity.class);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(app.getResources()
                .getIdentifier("validationDialogText", "id", app.getPackageName()));
        assertEquals("Oops, you have entered invalid credentials. Please try again.", toast.getText().toString());
        assertNull(app.getAuthVO().getAuthid());
    }

    @Test
    public void theUpgradeMessageOpensTheForcedActionScreen() {
        String user = existingUser("secret1");
        System.setProperty("stub.minAppVersion", "99.0");
        try {
            AppDriver d = signIn(user, "secret1");
            d.top(ForceUserActionsActivity.class);
            assertTrue(d.text("MessageBodyTextView").contains("99.0"));
        } finally {
            System.clearProperty("stub.minAppVersion");
        }
    }

    @Test
    public void logoutClearsTheSession() {
        String user = existingUser("secret1");
        signIn(user, "secret1");
        IRAuthVO session = app.getAuthVO();
        // Before logout the stub still maps this auth id and ticket to the user's email, giving a
        // baseline for the check after the click.
        assertEquals(user, app.getIrServiceAccessor().getUserEmail(session.getAuthid(), session.getTicketNbr()).getEmail());
        // The forced upgrade's button logs out before it sends the user to the market.
        AppDriver d = new AppDriver().start(new Intent(app, ForceUserActionsActivity.class)
                .putExtra(ForceUserActionsActivity.DIALOG_TYPE, ForceUserActionsActivity.FORCE_UPGRADE));
        // Pressing the button leaves no app activity on top.
        d.click("actionButton");
        assertNull(d.top());
        // The same auth id and ticket now give an empty email, which shows the stub ended the
        // session.
        assertEquals("", app.getIrServiceAccessor().getUserEmail(session.getAuthid(), session.getTicketNbr()).getEmail());
    }

    @Test
    public void aReturnSavedBeforeSigningOutIsThereAfterSigningIn() {
        String user = existingUser("secret1");
        signIn(user, "secret1");
        // The name is set in memory and saved to a file named for the user, so the later sign-in
        // can only get it back from that file.
        app.getTaxReturn().getPrimaryFiler().setFirstName("Ann");
        IRPersistDataAccessor.getInstance().saveTaxReturn();
        assertTrue(app.getFileStreamPath("IRTaxReturn_" + user).exists());
        // Signing out drops the session and the return from memory, as the dashboard does; a new
        // process would not have the ciphers either.
        app.setAuthVO(new IRAuthVO());
        app.setTaxReturn(null);
        SecurityUtils.clearCiphers();
        // With no session, return or ciphers left in memory, the name can only come back through
        // this sign-in reading the user's file.
        signIn(user, "secret1").top(StartActivity.class);
        assertEquals("Ann", app.getTaxReturn().getPrimaryFiler().getFirstName());
    }
}
