/*
 * Exercises IRDataAccessor's two storage modes directly, without screens. With no signed-in user,
 * settings and scenario answers go to shared preferences. After a simulated sign-in they go to
 * files in the app's files directory, named for the user and not readable as plain text. The
 * signIn helper repeats what the screens do on success by replacing the auth object, the accessor
 * and the persist engine. Other tests cover moving signed-out answers into a user's store and
 * reading saved progress back through a newly constructed IRPersistDataAccessor.
 */
package com.intuit.instantreturn.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.intuit.instantreturn.AppDriver;
import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.database.IRDataAccessor;
import com.intuit.instantreturn.database.IRPersistDataAccessor;
import com.intuit.instantreturn.dbengine.IRPersistDataEngine;
import com.intuit.instantreturn.vo.IRAuthVO;
import com.intuit.instantreturn.vo.ScenarioVO;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Where IRDataAccessor keeps each setting: shared preferences while signed out, the user's sealed files once signed in. */
@RunWith(RobolectricTestRunner.class)
public class DataAccessorStoreTest {
    private InstantReturn app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.application();
    }

    /**
     * Fills every scenario answer the tests use. Only the state code changes between tests, and it
     * is the value read back.
     */
    private static ScenarioVO completeScenario(String state) {
        ScenarioVO vo = new ScenarioVO();
        vo.setSingle(true);
        vo.setHasDependents(true);
        vo.setDoesOwnHome(true);
        vo.setIncomeMoreThan100K(true);
        vo.setIncomeTypeW2Only(true);
        vo.setStateInfo(1);
        vo.setStateCode(state);
        return vo;
    }

    /** What the sign-in and sign-up screens do once the server has accepted the user. */
    private IRDataAccessor signIn(String userId) {
        IRAuthVO auth = new IRAuthVO();
        auth.setUserid(userId);
        // Each user gets its own encrypted auth id value, for example key-of-bob for bob.
        auth.setEncryptedAuthId("key-of-" + userId);
        app.setAuthVO(auth);
        // The accessor and the engine are made again for each sign-in, so every call below goes
        // through objects created after this user's auth was set.
        app.setDatabaseAccessor(new IRDataAccessor(app));
        IRPersistDataAccessor.getInstance().setPersistDataEngine(new IRPersistDataEngine());
        return app.getDatabaseAccessor();
    }

    private SharedPreferences prefs(String name) {
        // Mode 0 is Context.MODE_PRIVATE.
        return app.getSharedPreferences(name, 0);
    }

    @Test
    public void signedOutTheAnswersGoToSharedPreferences() {
        IRDataAccessor db = app.getDatabaseAccessor();
        db.setLicenseAccepted();
        db.saveScenarioVO(completeScenario("CA"), "Main");
        // The licence flag sits under the Main preferences. Each scenario field is keyed by the
        // scenario name plus the type name and field, for example MainScenarioVO.stateCode.
        assertTrue(prefs("Main").getBoolean("LicenseAccepted", false));
        assertEquals("CA", prefs("ScenarioVO").getString("MainScenarioVO.stateCode", null));
        assertTrue(db.checkIfLicenseAccepted());
        assertEquals("CA", db.getStateCode("Main"));
        // While signed out, nothing is written to the files directory.
        assertEquals(0, app.fileList().length);
    }

    @Test
    public void signedInTheAnswersGoToSealedFilesNamedForTheUser() throws Exception {
        // The upper-case letter and the slash check how a user id is turned into part of a file
        // name.
        IRDataAccessor db = signIn("Ann/Lee");
        db.setLicenseAccepted();
        db.saveScenarioVO(completeScenario("NY"), "Main");
        assertFalse(prefs("Main").contains("LicenseAccepted"));
        assertFalse(prefs("ScenarioVO").contains("MainScenarioVO.stateCode"));
        assertTrue(db.checkIfLicenseAccepted());
        assertEquals("NY", db.getStateCode("Main"));
        // Lower-cased, with the characters a file name can't hold replaced; the content is sealed.
        File scenario = app.getFileStreamPath("IRScenario_ann(lee");
        assertTrue(new File(app.getFilesDir(), "IRMapStore_ann(lee").exists());
        // Reading the bytes as ISO-8859-1 maps every byte to one char. The class name must not
        // appear anywhere in the content.
        assertFalse(new String(Files.readAllBytes(scenario.toPath()), StandardCharsets.ISO_8859_1).contains("ScenarioVO"));
        // Another user finds nothing of it.
        assertFalse(signIn("bob").checkIfLicenseAccepted());
    }

    @Test
    public void signingInMovesFirstRunAnswersIntoTheUsersStoreAndEmptiesThePreferences() {
        IRDataAccessor signedOut = app.getDatabaseAccessor();
        // With startup type 4 the signed-out answers are moved. The later block sets 0 and sees
        // them dropped.
        signedOut.setStartupType(4);
        signedOut.setLicenseAccepted();
        signedOut.setCompletedAboutActivity();
        signedOut.saveScenarioVO(completeScenario("CA"), "Main");

        IRDataAccessor db = signIn("ann");
        // Copies the licence flag, the about-screen flag and the scenario into ann's store, and
        // empties both preference files.
        db.moveSharedPrefDataToPersistLayer();
        assertTrue(db.checkIfLicenseAccepted());
        assertTrue(db.checkIfAboutActivityCompleted());
        assertEquals("CA", db.getStateCode("Main"));
        assertTrue(prefs("Main").getAll().isEmpty());
        assertTrue(prefs("ScenarioVO").getAll().isEmpty());

        // A returning user (startup type 0) keeps the own store; what was answered signed out is dropped.
        app.setAuthVO(new IRAuthVO());
        // A blank auth object means signed out, so these two writes go to shared preferences
        // again.
        app.getDatabaseAccessor().setStartupType(0);
        app.getDatabaseAccessor().setLicenseAccepted();
        db = signIn("carl");
        db.moveSharedPrefDataToPersistLayer();
        // carl's store has no licence flag, so the signed-out one was discarded, yet the
        // preferences are still emptied.
        assertFalse(db.checkIfLicenseAccepted());
        assertTrue(prefs("Main").getAll().isEmpty());
    }

    @Test
    public void aSignedInUsersSavedProgressOutlivesAnAppRestartAndAboutYouBeingFinishedAgain() {
        IRDataAccessor db = signIn("dana");
        db.saveScenarioVO(completeScenario("NY"), "Main");
        // Sets a flag on the in-memory map store; the check after the new instance passes only if
        // this was persisted.
        IRPersistDataAccessor.getInstance().getSavedIRMapStore().setTaxFormSectionVisited(true);
        db.setCompletedAboutActivity();
        // What a new app process makes when the class first loads.
        ReflectionHelpers.callConstructor(IRPersistDataAccessor.class);
        // After the constructor runs, these reads must come from the user's saved files and not
        // from state left in memory.
        assertEquals("NY", db.getStateCode("Main"));
        assertTrue(db.checkIfAboutActivityCompleted());
        assertTrue(IRPersistDataAccessor.getInstance().getSavedIRMapStore().isTaxFormSectionVisited());
    }
}
