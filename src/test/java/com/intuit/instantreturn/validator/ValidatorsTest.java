/*
 * Checks each input validator against passing and failing samples, and compares every result's
 * message with the string resource the app would show. passes wants success together with the
 * shared "validation performed" message, and fails wants failure with one exact message. Expected
 * messages are read from the same application context the validators are built with, so rewording
 * a resource does not break the asserts.
 */
package com.intuit.instantreturn.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.intuit.instantreturn.R;
import com.intuit.instantreturn.vo.IRBoxCode;
import com.intuit.instantreturn.vo.IRFilerName;
import com.intuit.instantreturn.vo.ValidationResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The validators' rules, with the message each failure shows. */
@RunWith(RobolectricTestRunner.class)
public class ValidatorsTest {
    private final Context c = RuntimeEnvironment.getApplication();

    private void passes(IRValidator v, Object input) {
        ValidationResult r = v.validate(input);
        // The sample leads the failure text, so a broken case names itself; a null sample prints
        // as "null".
        assertTrue(input + ": " + r.getMessage(), r.isSuccess());
        assertEquals(c.getString(R.string.validation_performed), r.getMessage());
    }

    private void fails(IRValidator v, Object input, int message) {
        ValidationResult r = v.validate(input);
        assertFalse(String.valueOf(input), r.isSuccess());
        assertEquals(String.valueOf(input), c.getString(message), r.getMessage());
    }

    @Test
    public void identityNumbersNeedTheirDashedForms() {
        IRValidator ssn = new IRSSNValidator(c);
        passes(ssn, "123-45-6789");
        // Only the 3-2-4 dashed form passes; bare digits, another grouping, a letter and null all
        // give the same message.
        fails(ssn, "123456789", R.string.enter_ssn);
        fails(ssn, "1234-5-6789", R.string.enter_ssn);
        fails(ssn, "12a-45-6789", R.string.enter_ssn);
        fails(ssn, null, R.string.enter_ssn);

        IRValidator ein = new IREINValidator(c);
        passes(ein, "12-3456789");
        // Unlike the SSN, a null EIN gets its own message, apart from the nine-digit message for
        // bad forms.
        fails(ein, "123456789", R.string.ein_validator_ein_mustbe_nine);
        fails(ein, "123-456789", R.string.ein_validator_ein_mustbe_nine);
        fails(ein, null, R.string.ein_validator_enter_ein);

        IRValidator stateId = new IRStateIDValidator(c);
        passes(stateId, "123-456789");
        // A wrong grouping and a letter in the right grouping report different messages.
        fails(stateId, "12-3456789", R.string.state_id_nine_digits_only);
        fails(stateId, "123-45678x", R.string.stateid_mustbe_9);
    }

    @Test
    public void amountsParseAndPositiveOnesExceedZero() {
        // A negative amount passes, a comma as the decimal mark does not, and null counts as an
        // invalid number.
        passes(new IRCurrencyValidator(c), "-12.50");
        fails(new IRCurrencyValidator(c), "12,50", R.string.currency_validator_invalid_number);
        fails(new IRCurrencyValidator(c), null, R.string.currency_validator_invalid_number);
        IRValidator positive = new IRCurrencyValidator(c, IRCurrencyValidator.CURRENCY_VALIDATOR_POSITIVE);
        // A single cent passes and zero fails, so the positive bound is strict.
        passes(positive, "0.01");
        fails(positive, "0", R.string.currency_validator_positive_number);
        // the factory hands out the positive variant for its constant
        fails(IRValidatorBuilder.getValidator(c, IRValidatorBuilder.VALIDATOR_POSITIVE_CURRENCY), "0",
                R.string.currency_validator_positive_number);
    }

    @Test
    public void contactDetails() {
        IRValidator email = new IREmailValidator(c);
        passes(email, "ann.lee+tax@example.com");
        fails(email, "ann.lee@example", R.string.email_validator_enter_email);
        fails(email, "", R.string.email_validator_enter_email);

        IRValidator phone = new IRPhoneNumberValidator(c);
        passes(phone, "650-555-1234");
        fails(phone, "555-1234", R.string.invalid_phonenum);
        fails(phone, "", R.string.invalid_phonenum);
    }

    @Test
    public void bankAccountAndPin() {
        IRValidator routing = new IRRoutingNumberValidator(c);
        passes(routing, "011000015");
        // Changing only the last digit, or only the leading ones, makes the number fail, so the
        // check goes beyond the nine-digit length that the next case tests.
        fails(routing, "011000016", R.string.enter_valid_routing);
        fails(routing, "131000015", R.string.enter_valid_routing);
        fails(routing, "01100001", R.string.enter_valid_routing);

        IRValidator account = new IRAccountNumberValidator(c);
        // Letters and a dash pass; one character is too short, a space is refused, and 18
        // characters get the separate too-long message.
        passes(account, "A-9");
        fails(account, "1", R.string.account_validator_enter_ac_no);
        fails(account, "12 34", R.string.account_validator_enter_ac_no);
        fails(account, "123456789012345678", R.string.account_validator_ac_no_toolong);

        IRValidator pin = new IREFilePinValidator(c);
        passes(pin, "54321");
        // 12345 fails although it has five digits, so the rule refuses some well-formed values.
        fails(pin, "12345", R.string.epin_validator_enter_pin);
        fails(pin, "abcde", R.string.epin_validator_enter_pin);
        fails(pin, "1234", R.string.epin_validator_enter_pin);
    }

    @Test
    public void userIdRespectsItsRangeAndCharacters() {
        IRUserIDValidator id = new IRUserIDValidator(c);
        // With a range of 6 to 20, empty input gives the invalid message rather than too short, 3
        // characters is short, 12 characters with spaces is invalid, and 22 characters is long.
        id.setLengthRange(6, 20);
        passes(id, "ann_lee@1");
        fails(id, "", R.string.userid_invalid);
        fails(id, "ann", R.string.userid_short);
        fails(id, "ann lee 2010", R.string.userid_invalid);
        fails(id, "a123456789012345678901", R.string.userid_long);
    }

    @Test
    public void namesCollectEveryProblem() {
        IRValidator v = new IRNameValidator(c);
        IRFilerName n = new IRFilerName();
        n.setFirstName("Ann");
        n.setLastName("Lee");
        n.setSuffix("III");
        passes(v, n);
        n.setMiddleInitial("Ma");
        n.setSuffix("Esq.");
        n.setFirstName("42");
        String nl = System.getProperty("line.separator");
        ValidationResult r = v.validate(n);
        assertFalse(r.isSuccess());
        // Every problem is reported, each followed by the line separator including the last, in
        // the order middle initial, suffix, first name.
        assertEquals(c.getString(R.string.middle_name_one_letter) + nl + c.getString(R.string.suffix_not_morethan_three) + nl
                + c.getString(R.string.enter_atleast_one_char_fn) + nl, r.getMessage());
    }

    @Test
    public void boxCodesNeedLettersAndAnAmountUnlessEmpty() {
        IRValidator v = new IRBoxCodeValidator(c);
        IRBoxCode box = new IRBoxCode();
        // An empty box passes, so code and amount are only required once the box is used.
        passes(v, box);
        box.setCode("DD");
        box.setAmount("120.00");
        passes(v, box);
        box.setCode("D1");
        ValidationResult r = v.validate(box);
        assertFalse(r.isSuccess());
        // Only the leading message is pinned, hence startsWith.
        assertTrue(r.getMessage(), r.getMessage().startsWith(c.getString(R.string.box_validator_code_two_letters)));
        box.setCode("DD");
        box.setAmount(null);
        r = v.validate(box);
        assertFalse(r.isSuccess());
        assertTrue(r.getMessage(), r.getMessage().startsWith(c.getString(R.string.box_validator_enter_amount)));
        box.setAmount("-3");
        assertFalse(v.validate(box).isSuccess());
    }
}
