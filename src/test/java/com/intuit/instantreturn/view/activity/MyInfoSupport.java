/*
 * Builds a one-state return on the shared Robolectric application and walks the My Info screens
 * through AppDriver calls, finding list rows by their label text. The constructor stores the
 * scenario both in the database and on the application, and gives the application an empty
 * IRTaxReturn, so it has to run before openList starts MyInfoDetailsActivity. The navigation
 * methods return this so that steps chain: open picks a row on whichever list is on top, and type,
 * save and choose then act on the screen that row opened. state, preview, toast and requestXml
 * read the results back from the application's current return and screens.
 */
package com.intuit.instantreturn.view.activity;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.intuit.instantreturn.AppDriver;
import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.service.request.TCSRequest;
import com.intuit.instantreturn.view.vo.BasicListViewItemVO;
import com.intuit.instantreturn.vo.IRTaxReturn;
import com.intuit.instantreturn.vo.ScenarioVO;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sets up a return for one state and walks the My Info screens by their row labels. */
class MyInfoSupport {
    final InstantReturn app = (InstantReturn) RuntimeEnvironment.getApplication();
    final AppDriver d = new AppDriver();

    MyInfoSupport(String state, boolean single) {
        ScenarioVO scenario = new ScenarioVO();
        scenario.setSingle(single);
        // The joint flag is always the opposite of single, so a married scenario here always files
        // jointly.
        scenario.setFilingStatusJoint(!single);
        scenario.setStateCode(state);
        // Saved under the key "Main" before it is set on the application; other tests read the
        // saved scenario back with that same key.
        app.getDatabaseAccessor().saveScenarioVO(scenario, "Main");
        app.setScenarioVO(scenario);
        // Every helper starts from an empty return, so no answers from an earlier test leak in.
        app.setTaxReturn(new IRTaxReturn());
    }

    IRTaxReturn taxReturn() {
        return app.getTaxReturn();
    }

    /** A field of the return's StateInfo, read by its name. */
    Object state(String field) {
        try {
            // The "stateInfo." prefix makes getAttributeByName walk into the return's StateInfo
            // object, e.g. state("residentState") reads "stateInfo.residentState".
            return taxReturn().getAttributeByName("stateInfo." + field);
        } catch (ReflectiveOperationException e) {
            // Wrapping the checked reflection failure in an AssertionError fails the test at this
            // call and spares every caller a throws clause.
            throw new AssertionError(e);
        }
    }

    /** The request XML that the tax calculation sends for this return. */
    String requestXml() {
        // A new request is built from the current return on each call, so the XML reflects every
        // answer saved up to now.
        return new TCSRequest(taxReturn(), app.getAuthVO()).getXML(taxReturn());
    }

    MyInfoSupport openList() {
        d.start(new Intent(app, MyInfoDetailsActivity.class));
        return this;
    }

    /** Clicks the row with this label on the list on top (details list or an action list). */
    MyInfoSupport open(String label) {
        // Only MyInfoDetailsActivity exposes its list through getListView; any other top screen is
        // taken to be an action list whose ListView has the id "ItemsListView".
        ListView list = d.top() instanceof MyInfoDetailsActivity
                ? ((MyInfoDetailsActivity) d.top()).getListView() : (ListView) d.view("ItemsListView");
        int i = position(list, label);
        // performItemClick needs a row view, so the adapter builds a fresh one for position i; i
        // doubles as the row id.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        // Settling after the click lets the screen it opens reach the top before the next chained
        // step runs.
        d.settle();
        return this;
    }

    /**
     * Returns the index of the first row whose label equals the given one. Rows that are
     * BasicListViewItemVO are matched on getFieldName and any other item on its string form. The
     * adapter must be an ArrayAdapter. With no match, the AssertionError lists every label seen,
     * e.g. no row "Phone" in Name | Email |.
     */
    static int position(ListView list, String label) {
        ArrayAdapter<?> a = (ArrayAdapter<?>) list.getAdapter();
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < a.getCount(); i++) {
            Object o = a.getItem(i);
            String name = o instanceof BasicListViewItemVO ? ((BasicListViewItemVO) o).getFieldName() : String.valueOf(o);
            if (label.equals(name)) {
                return i;
            }
            seen.append(name).append(" | ");
        }
        throw new AssertionError("no row \"" + label + "\" in " + seen);
    }

    /** Preview text of the details row with this label. */
    String preview(String label) {
        ListView list = ((MyInfoDetailsActivity) d.top()).getListView();
        // Works only while the details list is on top, because of the cast.
        return ((BasicListViewItemVO) list.getAdapter().getItem(position(list, label))).getFieldPreview();
    }

    /** Text of the last IRToast shown. */
    String toast() {
        // Reads the validationDialogText view inside the custom view of the most recent toast, not
        // the toast's plain text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.validationDialogText)).getText().toString();
    }

    MyInfoSupport type(String id, String text) {
        d.type(id, text);
        return this;
    }

    MyInfoSupport save() {
        d.click("saveButton");
        return this;
    }

    MyInfoSupport choose(int position) {
        d.item("ItemsListView", position);
        return this;
    }

    MyInfoSupport address() {
        // Fills the four address fields and saves, all on the screen that open("Home address")
        // leaves on top.
        return type("street1", "1 Main St").type("city", "Pierre").type("state", "SD").type("zipcode", "57501").save();
    }

    /** Fills the rows every state shares for one filer ("" = you, "Spouse " = your spouse). */
    MyInfoSupport filer(String who) {
        // The filer's own Name and SSN rows carry labels of their own ("Name", "Social Security
        // number"), while the spouse rows are "Spouse Name" and "Spouse SSN". The rows after these
        // only add the prefix. The two filers get different SSNs.
        open(who.isEmpty() ? "Name" : who + "Name").type("firstNameInput", "Pat").type("lastNameInput", "Lee").save();
        open(who.isEmpty() ? "Social Security number" : who + "SSN").type("inputText", who.isEmpty() ? "123-45-6789" : "223-45-6789").save();
        // Saved with nothing typed, so the date the screen opens with is kept.
        open(who + "Date of birth").save();
        open(who + "Occupation").type("inputText", "Teacher").save();
        open(who + "Presidential fund").choose(1);
        open(who + "Dependent").choose(0);
        return this;
    }

    MyInfoSupport contact() {
        open("Home address").address();
        open("Phone").type("inputText", "605-555-1234").save();
        open("Email").type("inputText", "pat@example.com").save();
        return this;
    }

    MyInfoSupport fileByMail() {
        // The second open acts on the list that "Filing method" opened, and choose(1) then picks
        // its second row.
        open("Filing method").open("How to file").choose(1);
        return this;
    }
}
