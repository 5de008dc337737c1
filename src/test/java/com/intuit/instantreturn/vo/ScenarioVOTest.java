/*
 * Unit tests of ScenarioVO.checkValid and isScenarioComplete. qualifyingSingle builds a scenario
 * that checkValid accepts with an empty message, and each test changes one or more of its answers
 * to reach one rule. Expected messages are built with the platform line separator, which follows
 * every message, including the last.
 */
package com.intuit.instantreturn.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.intuit.instantreturn.service.result.ScenarioValidationResult;

import org.junit.Test;

/** The pre-qualification rules of the "about you" answers. */
public class ScenarioVOTest {

    /**
     * checkValid ends each message with the system line separator, so building the expected text
     * from it lets the tests pass on any platform.
     */
    private static final String NL = System.getProperty("line.separator");

    /**
     * Every flag is set to true and stateInfo to 1; this is the combination that
     * qualifyingAnswersAreValidWithAnEmptyMessage shows to be complete and valid.
     */
    private static ScenarioVO qualifyingSingle() {
        ScenarioVO vo = new ScenarioVO();
        vo.setSingle(true);
        vo.setHasDependents(true);
        vo.setDoesOwnHome(true);
        vo.setIncomeMoreThan100K(true);
        vo.setIncomeTypeW2Only(true);
        vo.setStateInfo(1);
        return vo;
    }

    @Test
    public void unansweredQuestionsAreAllListedAndLeaveTheScenarioIncomplete() {
        // A fresh scenario has no answers at all, so all six unanswered fields are listed, in this
        // fixed order.
        ScenarioValidationResult r = new ScenarioVO().checkValid();
        assertFalse(r.isComplete());
        assertFalse(r.isValid());
        assertEquals("Unanswered Field: Marital Status" + NL + "Unanswered Field: Dependents" + NL
                + "Unanswered Field: Home" + NL + "Unanswered Field: Income" + NL
                + "Unanswered Field: Types of Income" + NL + "Unanswered Field: State Info" + NL, r.getErrorMessage());

        ScenarioVO married = qualifyingSingle();
        married.setSingle(false);
        // A married scenario with every other answer given still misses only the filing status,
        // which single filers never need.
        r = married.checkValid();
        assertFalse(r.isComplete());
        assertEquals("Unanswered Field: Filing Status" + NL, r.getErrorMessage());
        assertFalse(married.isScenarioComplete());

        // The state flow resets stateInfo to -1 while it is open: not complete, so no done button.
        ScenarioVO stateOpen = qualifyingSingle();
        // Any stateInfo left at -1 counts as unanswered, even when every other answer is given.
        stateOpen.setStateInfo(-1);
        assertFalse(stateOpen.isScenarioComplete());
    }

    @Test
    public void qualifyingAnswersAreValidWithAnEmptyMessage() {
        ScenarioVO single = qualifyingSingle();
        assertTrue(single.isScenarioComplete());
        ScenarioValidationResult r = single.checkValid();
        assertTrue(r.isComplete());
        assertTrue(r.isValid());
        assertEquals("", r.getErrorMessage());

        ScenarioVO joint = qualifyingSingle();
        joint.setSingle(false);
        // Married filing jointly is valid, whereas the married-separately case below is a
        // disqualifying reason.
        joint.setFilingStatusJoint(true);
        assertTrue(joint.checkValid().isValid());
    }

    @Test
    public void everyDisqualifyingAnswerAddsItsReason() {
        ScenarioVO vo = new ScenarioVO();
        vo.setSingle(false);
        vo.setFilingStatusJoint(false);
        vo.setHasDependents(false);
        vo.setDoesOwnHome(false);
        vo.setIncomeMoreThan100K(false);
        vo.setIncomeTypeW2Only(false);
        // A stateInfo of 2 adds the more-than-one-state reason.
        vo.setStateInfo(2);
        ScenarioValidationResult r = vo.checkValid();
        assertTrue(r.isComplete());
        assertFalse(r.isValid());
        assertEquals("You are married filing separately." + NL + "You had dependents." + NL
                + "You owned a home or other real estate." + NL + "You had income over $100,000." + NL
                + "You had other types of income." + NL + "You lived in more than one state." + NL, r.getErrorMessage());

        ScenarioVO single = qualifyingSingle();
        single.setIncomeMoreThan100K(false);
        // With the income flag false, a single filer gets the $80,000 reason, while the married
        // scenario above gets $100,000.
        assertEquals("You had income over $80,000." + NL, single.checkValid().getErrorMessage());

        String[] stateReasons = {"You didn't make all your money in one state.",
                "You had a special state situation",
                "You didn't live in one of the 50 states, or D.C."};
        // stateInfo values 3, 4 and 5 map to stateReasons[0], [1] and [2]; startsWith is used
        // because each reason is followed by the line separator.
        for (int stateInfo = 3; stateInfo <= 5; stateInfo++) {
            ScenarioVO s = qualifyingSingle();
            s.setStateInfo(stateInfo);
            r = s.checkValid();
            assertFalse(r.isValid());
            assertTrue(r.getErrorMessage(), r.getErrorMessage().startsWith(stateReasons[stateInfo - 3]));
        }
    }
}
