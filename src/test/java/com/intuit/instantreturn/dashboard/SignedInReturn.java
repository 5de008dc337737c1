/*
 * Builds the state that dashboard tests start from. It resets app statics, starts a BackendStub
 * server over a new temporary directory, and signs a random user up through the app's service
 * accessor. It then saves a California scenario, the licence and about flags, and a two-W-2 return
 * through the app's database and persist accessors. Tests open the dashboard with dashboard() and
 * read what the server wrote with outbox() and beacons(). They must call stop() afterwards to free
 * the port. The constructor's order matters: the accessors are installed before anything is saved,
 * and the return is set on the app before saveTaxReturn persists it.
 */
package com.intuit.instantreturn.dashboard;

import android.content.Intent;
import com.intuit.instantreturn.AppDriver;
import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.database.IRDataAccessor;
import com.intuit.instantreturn.database.IRPersistDataAccessor;
import com.intuit.instantreturn.dbengine.IRPersistDataEngine;
import com.intuit.instantreturn.service.result.AuthResult;
import com.intuit.instantreturn.stub.BackendStub;
import com.intuit.instantreturn.view.activity.DashboardActivity;
import com.intuit.instantreturn.vo.IRAuthVO;
import com.intuit.instantreturn.vo.IRMapStore;
import com.intuit.instantreturn.vo.IRTaxFormW2;
import com.intuit.instantreturn.vo.IRTaxReturn;
import com.intuit.instantreturn.vo.ScenarioVO;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The state the dashboard jobs start from: the back-end stand-in running, a user signed up on it and
 * signed in as SignInActivity leaves the app, the "about you" answers (California) and a return with
 * two W-2s saved for that user.
 */
final class SignedInReturn {
    /**
     * Taken from Robolectric's current application, so each instance belongs to the test that
     * built it.
     */
    final InstantReturn app = (InstantReturn) RuntimeEnvironment.getApplication();
    /**
     * Temporary directory the server keeps its files in; outbox() and beacons() read from here.
     */
    final Path data;
    private final HttpServer stub;

    SignedInReturn() throws Exception {
        // Statics are reset before any call that could read the request counter or the UI-updated
        // flag.
        resetStatics();
        data = Files.createTempDirectory("stub");
        // Always on DEFAULT_PORT, so only one instance can run at a time.
        stub = BackendStub.start(BackendStub.DEFAULT_PORT, data);

        IRAuthVO auth = new IRAuthVO();
        // The random eight-character suffix gives each test a user id not yet signed up on the
        // server.
        auth.setUserid("pat" + UUID.randomUUID().toString().substring(0, 8));
        auth.setPassword("Secret123");
        auth.setEmail("pat@example.test");
        auth.setSecurityQuestion("Pet?");
        auth.setSecurityAnswer("Rex");
        AuthResult signedUp = app.getIrServiceAccessor().signUpUser(auth);
        // The sign-up answer's session data is copied onto this auth object before it becomes the
        // app's, so later service calls carry that session.
        auth.copyDataFromAuthResult(signedUp);
        app.setAuthVO(auth);
        // A new data accessor and persist engine are installed for this application, so the saves
        // below go to objects tied to it.
        app.setDatabaseAccessor(new IRDataAccessor(app));
        IRPersistDataAccessor.getInstance().setPersistDataEngine(new IRPersistDataEngine());

        ScenarioVO scenario = new ScenarioVO();
        scenario.setSingle(true);
        scenario.setStateCode("CA");
        // The scenario is saved under the name Main.
        app.getDatabaseAccessor().saveScenarioVO(scenario, "Main");
        app.getDatabaseAccessor().setLicenseAccepted();
        app.getDatabaseAccessor().setCompletedAboutActivity();

        IRTaxReturn taxReturn = new IRTaxReturn();
        taxReturn.getPrimaryFiler().setFirstName("Pat");
        taxReturn.getPrimaryFiler().setLastName("Lee");
        taxReturn.getPrimaryFiler().setSocialSecurityNumber("123-45-6789");
        taxReturn.getPrimaryFiler().setDependent(false);
        taxReturn.getPrimaryFiler().setStudent(false);
        taxReturn.setEmailAddress("pat@example.test");
        taxReturn.setFilingMethod("EFILE");
        taxReturn.setRefundMethod("CHECKBYMAIL");
        taxReturn.getFormW2s().add(w2("Acme", "30000.00", "2500.00", "800.00"));
        taxReturn.getFormW2s().add(w2("Globex", "12000.00", "900.00", "300.00"));
        app.setTaxReturn(taxReturn);
        // saveTaxReturn takes no argument and saves the return the app holds, which is why
        // setTaxReturn comes first.
        IRPersistDataAccessor.getInstance().saveTaxReturn();
        // The section-visited and completion flags are set on the map store that the persist
        // accessor returns.
        IRMapStore map = IRPersistDataAccessor.getInstance().getSavedIRMapStore();
        map.setTaxFormSectionVisited(true);
        map.setMyInfoSectionVisited(true);
        map.setMyInfoActivityCompleted(true);
        map.setTcsRequiresUpdateOnRestart(true);
    }

    /**
     * Every W-2 is the primary filer's, carries the same EIN and state CA, and reuses the federal
     * wages as the state wages.
     */
    private static IRTaxFormW2 w2(String employer, String wages, String withheld, String stateWithheld) {
        IRTaxFormW2 w2 = new IRTaxFormW2();
        w2.setOwnerID("PRIMARY");
        w2.setEmployerName(employer);
        w2.setEmployerIdentificationNumber("12-3456789");
        w2.setWages(wages);
        w2.setIncomeTaxWithheld(withheld);
        w2.setState("CA");
        w2.setStateWages(wages);
        w2.setStateIncomeTax(stateWithheld);
        return w2;
    }

    /** Opens the dashboard as sign-in does and lets the refund roll up to its amount for as long as its sound plays. */
    AppDriver dashboard() {
        AppDriver d = new AppDriver().start(new Intent(app, DashboardActivity.class));
        // Runs the main looper through 20 seconds of simulated time, so tasks the dashboard posts
        // with delays during that span execute before the driver is returned.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        return d;
    }

    /** The mails the stand-in's outbox holds, as "type:text". */
    List<String> outbox() throws IOException {
        List<String> mails = new ArrayList<>();
        Path dir = data.resolve("outbox");
        // With no outbox directory nothing was sent, and the result is an empty list rather than
        // an error.
        if (Files.isDirectory(dir)) {
            try (Stream<Path> files = Files.list(dir)) {
                for (Path f : (Iterable<Path>) files::iterator) {
                    // The type is the second dash-separated part of the file name, e.g. a file
                    // named 3-reset-a gives reset. The order of the list follows Files.list, which
                    // promises none.
                    mails.add(f.getFileName().toString().split("-")[1] + ":" + new String(Files.readAllBytes(f), "UTF-8"));
                }
            }
        }
        return mails;
    }

    /** The beacons the stand-in received, a line each: "appConfigurationID [event names]". */
    String beacons() throws IOException {
        Path log = data.resolve("beacons.log");
        // A missing log gives an empty string, so callers can check contains without testing for
        // the file.
        return Files.exists(log) ? new String(Files.readAllBytes(log), "UTF-8") : "";
    }

    void stop() {
        // Delay 0 closes the server at once without waiting for exchanges still in progress.
        stub.stop(0);
    }

    /** Statics of the app outlive one test's application under Robolectric: point them at this one. */
    private void resetStatics() {
        AppDriver.application();
        // The request counter is put back to 0 by reflection and the UI-updated flag set to true,
        // so counts left by an earlier test are not carried over.
        ReflectionHelpers.setStaticField(InstantReturn.class, "tcsRequestInQueue", 0);
        InstantReturn.setTcsResultUiUpdated(true);
    }
}
