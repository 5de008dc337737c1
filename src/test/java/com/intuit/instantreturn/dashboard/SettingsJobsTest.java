/*
 * Drives the settings screen, its dialogs and the post-filing survey through AppDriver, with a
 * fresh SignedInReturn built before each test and its server stopped after it. The tests move
 * through screens by clicking view IDs and list rows. They then check what IRPersistDataAccessor
 * has saved, what the Facebook class recorded, or what the dialog on top shows. One test sets
 * AlertActivity's static dialog settings directly to check that a listener set while a click is
 * handled belongs to the dialog it opens.
 */
package com.intuit.instantreturn.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import com.facebook.android.Facebook;
import com.intuit.instantreturn.AppDriver;
import com.intuit.instantreturn.database.IRPersistDataAccessor;
import com.intuit.instantreturn.view.activity.AlertActivity;
import com.intuit.instantreturn.view.activity.NPSSurveyActivity;
import com.intuit.instantreturn.view.activity.SettingsActivity;
import com.intuit.instantreturn.view.activity.StartActivity;
import com.intuit.instantreturn.vo.IRMapStore;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings' jobs and the survey after filing, from the dashboard of a signed-in user's return. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Replaced before each test, so every test starts from a newly signed-up user and its own
     * server.
     */
    private SignedInReturn given;

    @Before
    public void setUp() throws Exception {
        given = new SignedInReturn();
    }

    @After
    public void tearDown() {
        // The server always binds the same port, so it has to be stopped before the next setUp
        // starts another.
        given.stop();
    }

    @Test
    public void startOverClearsTheReturn() {
        AppDriver d = given.dashboard().click("infoButton");
        d.top(SettingsActivity.class);
        // Start over asks twice: "start over?", then what it means for a return not filed yet.
        d.item("android:id/list", 8).click("saveButton").click("saveButton");
        // A null saved return shows that the clearing reached persistent storage, not just the
        // screen.
        assertNull(IRPersistDataAccessor.getInstance().getSavedTaxReturn());
        // the dashboard goes back to the beginning: the licence of a new return
        d.top(StartActivity.class);
    }

    @Test
    public void aDialogOpenedFromAnotherDialogsButtonKeepsItsOwnButton() {
        // A one-element array lets the lambda record the press, since a lambda may only capture
        // effectively final locals.
        boolean[] pressed = {false};
        AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_YESNO);
        AlertActivity.setDialogTitle("First");
        AlertActivity.setDialogContent("Go on?");
        // The first dialog's positive listener replaces the static mode, title, content and
        // listener before starting a second AlertActivity. The test checks that the second dialog
        // runs the new listener rather than this one again.
        AlertActivity.setPositiveOnClickListener(v -> {
            AlertActivity.setDialogMode(AlertActivity.DIALOG_MODE_YESNO);
            AlertActivity.setDialogTitle("Second");
            AlertActivity.setDialogContent("Sure?");
            AlertActivity.setPositiveOnClickListener(w -> pressed[0] = true);
            v.getContext().startActivity(new Intent(given.app, AlertActivity.class));
        });
        // Pressing saveButton on the first dialog runs that listener, so the activity on top
        // afterwards is the second dialog.
        AppDriver d = new AppDriver().start(new Intent(given.app, AlertActivity.class)).click("saveButton");
        assertEquals("Second", d.text("dialogTitleText"));
        d.click("saveButton");
        assertTrue("the second dialog's button ran its own listener", pressed[0]);
    }

    @Test
    public void tellAFriendReachesTheFacebookPost() {
        int before = Facebook.getPosts().size();
        // Row 4 of settings, then the first entry of the list it opens, makes the post.
        AppDriver d = given.dashboard().click("infoButton").item("android:id/list", 4).item("ItemsListView", 0);
        assertEquals(before + 1, Facebook.getPosts().size());
        // The new post sits at index before, the first one added during this test, and its
        // attachment JSON must carry the app's name.
        assertTrue(Facebook.getPosts().get(before).getString("attachment").contains("\"name\":\"InstantReturn\""));
        assertEquals("Posted", ((TextView) d.view("dialogTitleText")).getText().toString());
    }

    @Test
    public void theSurveyKeepsItsAnswers() {
        AppDriver d = new AppDriver().start(new Intent(given.app, NPSSurveyActivity.class));
        // Picks a score of 9, opens the tell-us-why field, types the comment and confirms it. The
        // next line answers how-you-filed with its second entry before the final save.
        d.click("score9").click("telluswhy_layout").type("inputText", "Quick and easy").click("saveButton");
        d.click("howYouFiledLastYear_layout").item("ItemsListView", 1);
        d.click("saveButton");
        // The answers are read back from the persisted map store, so the check covers saving and
        // not only the screen's fields.
        IRMapStore answers = IRPersistDataAccessor.getInstance().getSavedIRMapStore();
        assertEquals(9, answers.getNpsRating());
        assertEquals("Quick and easy", answers.getNpsComments());
    }
}
