/*
 * Exercises the app's service calls end to end against one BackendStub server shared by the whole
 * class. The server starts in the first setUp on the port of Configuration.getIrAppIdmServer(),
 * and stopServer shuts it down and deletes its data directory after the last test. Every test but
 * the beacon one first signs a new user up, so the app holds a session. It then calls an accessor
 * method, builds a request, or runs an IntentService synchronously with Robolectric. The checks
 * cover the result stored on the app, a message sent to the disqualification handler, the request
 * XML, or the server's beacon log.
 */
package com.intuit.instantreturn.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.intuit.instantreturn.AppDriver;
import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.beaconing.BeaconUtil;
import com.intuit.instantreturn.service.accessor.IRServiceAccessor;
import com.intuit.instantreturn.service.intentservice.BeaconIntentService;
import com.intuit.instantreturn.service.intentservice.TaxCalcIntentService;
import com.intuit.instantreturn.service.intentservice.TransferToTTOIntentService;
import com.intuit.instantreturn.service.request.EFEServiceRequest;
import com.intuit.instantreturn.service.result.AuthResult;
import com.intuit.instantreturn.service.result.TCSResult;
import com.intuit.instantreturn.stub.BackendStub;
import com.intuit.instantreturn.util.Configuration;
import com.intuit.instantreturn.vo.IRAuthVO;
import com.intuit.instantreturn.vo.IRTaxFormW2;
import com.intuit.instantreturn.vo.IRTaxReturn;
import com.intuit.instantreturn.vo.stateinfo.CAStateInfo;
import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The service calls that no screen's test takes, through their accessor or IntentService, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServiceCallsTest {
    /**
     * Static so that one server outlives each test's application and serves every test in the
     * class.
     */
    private static HttpServer server;
    private static Path data;
    /**
     * Static counter behind the user ids. It keeps rising across tests, so each sign-up uses a new
     * id: user1, user2 and so on.
     */
    private static int users;
    private InstantReturn app;
    private IRServiceAccessor services;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.application();
        // Only the first setUp starts the server; later tests reuse it and its data directory.
        if (server == null) {
            data = Files.createTempDirectory("stub-data");
            // Listens on the port of the configured IDM server URL.
            server = BackendStub.start(URI.create(Configuration.getIrAppIdmServer()).getPort(), data);
        }
        services = app.getIrServiceAccessor();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop(0);
        // Set back to null so that a later setUp in the same JVM would start a new server.
        server = null;
        try (Stream<Path> files = Files.walk(data)) {
            // Reverse path order puts every child before its parent, so each directory is already
            // empty when it is deleted.
            files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
    }

    private static IRAuthVO user(String id, String password) {
        IRAuthVO vo = new IRAuthVO();
        vo.setUserid(id);
        vo.setPassword(password);
        // The e-mail is derived from the id, which lets signUpThenEmailLookup predict what the
        // lookup returns.
        vo.setEmail(id + "@example.org");
        vo.setSecurityQuestion("First school?");
        vo.setSecurityAnswer("Elm");
        return vo;
    }

    /** Signs a new user up and keeps the session on the app, as the sign-up screen does. */
    private AuthResult signUp() {
        // Passwords run pw&1, pw&2 and so on, so every sign-up sends a password containing an
        // ampersand.
        IRAuthVO vo = user("user" + (++users), "pw&" + users);
        AuthResult result = services.signUpUser(vo);
        vo.copyDataFromAuthResult(result);
        app.setAuthVO(vo);
        return result;
    }

    private IRTaxReturn taxReturn() {
        IRTaxReturn r = new IRTaxReturn();
        r.setFilingStateID("CA");
        r.setStateinfo(new CAStateInfo());
        r.setEmailAddress("filer@example.org");
        r.getPrimaryFiler().setFirstName("Ann");
        r.getPrimaryFiler().setLastName("Lee");
        // Federal wages 30000+20000 give 50000.00 and withholding 2500+1500 gives 4000. State
        // wages 29000+20000 give 49000.00 and state tax 700+300 gives 1000.
        // taxCalculationReachesTheApp expects exactly these sums.
        r.getFormW2s().add(w2("Acme", "30000.00", "2500.00", "29000.00", "700.00"));
        r.getFormW2s().add(w2("Beta", "20000.00", "1500.00", "20000.00", "300.00"));
        app.setTaxReturn(r);
        return r;
    }

    private static IRTaxFormW2 w2(String employer, String wages, String withheld, String stateWages, String stateTax) {
        IRTaxFormW2 w2 = new IRTaxFormW2();
        w2.setEmployerName(employer);
        w2.setWages(wages);
        w2.setIncomeTaxWithheld(withheld);
        w2.setState("CA");
        w2.setStateWages(stateWages);
        w2.setStateIncomeTax(stateTax);
        return w2;
    }

    private List<Integer> disqualMessages() {
        final List<Integer> seen = new ArrayList<>();
        // A main-looper handler records each message's what code. Messages only reach it when the
        // main looper is idled.
        app.setDisqualHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                seen.add(msg.what);
            }
        });
        return seen;
    }

    @Test
    public void signUpThenEmailLookup() {
        AuthResult up = signUp();
        assertEquals("200", up.getStatusCode());
        assertNotNull(up.getAuthid());
        assertEquals(app.getAuthVO().getUserid() + "@example.org",
                services.getUserEmail(up.getAuthid(), up.getTicketNbr()).getEmail());
    }

    @Test
    public void taxCalculationReachesTheApp() {
        signUp();
        taxReturn();
        // Raises the static request counter before the service runs.
        InstantReturn.addTCSRequestInQueue();
        // The service's intent is handled synchronously on the test thread, with an empty intent.
        Robolectric.buildIntentService(TaxCalcIntentService.class, new Intent()).create().handleIntent();
        TCSResult result = app.getTaxCalcResult();
        assertEquals("Success", result.getTransactionStatus());
        assertEquals("50000.00", result.getFederal().getTotalIncome());
        // The expected refunds are the summed withholding: 2500+1500 federal, and 700+300 state
        // further down.
        assertEquals(4000f, result.getFederal().getRefundAmount(), 0.001f);
        assertEquals("49000.00", result.getState().getTotalIncome());
        assertEquals(1000f, result.getState().getRefundAmount(), 0.001f);
    }

    @Test
    public void transferToTtoSendsTheDoneMessage() {
        signUp();
        taxReturn();
        List<Integer> seen = disqualMessages();
        Robolectric.buildIntentService(TransferToTTOIntentService.class,
                new Intent().putExtra(TransferToTTOIntentService.EMAIL, "ann@example.org")).create().handleIntent();
        // The handler's messages wait on the main looper until this idle delivers them.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one message must arrive, with what equal to 1.
        assertEquals(List.of(1), seen);
    }

    @Test
    public void efileRequestNamesAFilerWithoutMiddleInitial() {
        signUp();
        // Builds the submit request's XML directly, without sending it to the server.
        String xml = new EFEServiceRequest(taxReturn(), app.getAuthVO(), "EFILE_SUBMIT", 4000, 1000).getXML();
        // Takes the first name element after InterfaceDetails; (?s) lets the dot cross line
        // breaks, and the non-greedy match stops at the nearest one.
        Matcher name = Pattern.compile("(?s)<InterfaceDetails>.*?<name>([^<]*)</name>").matcher(xml);
        assertTrue(name.find());
        // No middle initial is set, so the first and last names are joined by a single space.
        assertEquals("Ann Lee", name.group(1));
    }

    @Test
    public void beaconIsPosted() throws Exception {
        BeaconUtil.sendViewFaqPayload();
        // sendViewFaqPayload only starts a service. The test takes that recorded intent and runs
        // BeaconIntentService on it itself.
        Intent beacon = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(BeaconIntentService.class, beacon).create().handleIntent();
        // The server appends each beacon it receives to beacons.log in its data directory.
        assertTrue(new String(Files.readAllBytes(data.resolve("beacons.log")), StandardCharsets.UTF_8).contains("FAQ View"));
    }
}
