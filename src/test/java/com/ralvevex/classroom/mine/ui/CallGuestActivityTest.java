/*
 * Checks that the contact screen shows the service number and that tapping it starts a dial intent
 * with that number as a tel: URI. Robolectric records the intent instead of opening a dialer.
 */
package com.ralvevex.classroom.mine.ui;

import android.content.Intent;
import android.widget.TextView;

import com.ralvevex.classroom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallGuestActivityTest {

    @Test
    public void tapOpensDialerWithServiceNumber() {
        CallGuestActivity activity = Robolectric.buildActivity(CallGuestActivity.class).setup().get();
        TextView phone = (TextView) activity.findViewById(R.id.phone);
        assertEquals("400-000-0000", phone.getText().toString());
        phone.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }
}
