package com.intuit.instantreturn.view.filter;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A field with a mask takes typing up to the mask's length and lets the user delete. */
@RunWith(RobolectricTestRunner.class)
public class MaskInputFilterTest {

    @Test
    public void typingStopsBeforeTheMasksLengthAndDeletingWorks() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[] {new MaskInputFilter("###")});
        field.setText("12");
        field.append("3");
        assertEquals("12", field.getText().toString());
        field.getText().delete(1, 2);
        assertEquals("1", field.getText().toString());
    }
}
