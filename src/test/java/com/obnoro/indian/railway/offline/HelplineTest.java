/*
 * Opens the helpline screen from home and checks each row's dialog: its header, its message and
 * what its action button starts. After each click the shown dialog is taken from
 * ShadowDialog.getLatestDialog. Started intents are read with AppDriver.nextStarted, which removes
 * them from the queue and returns null when nothing was started. The SMS row is tested twice:
 * first with no app that takes an smsto link, then with a messages activity registered in the
 * package manager.
 */
package com.obnoro.indian.railway.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelplineTest {

    private Activity helpline;

    @Before
    public void openScreen() {
        Activity home = AppDriver.home();
        AppDriver.click(home, R.id.home_rel_helpline);
        helpline = AppDriver.followNext();
    }

    /**
     * Works only because a click shows its dialog at once. If nothing were shown, the latest
     * dialog would be an earlier one.
     */
    private Dialog open(int row) {
        AppDriver.click(helpline, row);
        return ShadowDialog.getLatestDialog();
    }

    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void callRowsDialTheirNumbers() {
        // The rows, titles and numbers arrays line up by index: the enquiry row goes with "Railway
        // Enquiry Helpline" and 139.
        int[] rows = {R.id.helpline_enquiry_button_layout, R.id.helpline_customer_button_layout,
                R.id.helpline_security_button_layout};
        String[] titles = {"Railway Enquiry Helpline", "Customer Helpline", "Security Helpline"};
        String[] numbers = {"139", "138", "182"};
        for (int i = 0; i < rows.length; i++) {
            Dialog dialog = open(rows[i]);
            assertEquals(titles[i], text(dialog, R.id.dialog_helpline_txt_header));
            assertTrue(text(dialog, R.id.dialog_helpline_txt_message).endsWith("Toll free no : " + numbers[i]));
            assertEquals("Call", text(dialog, R.id.dialog_helpline_btn_call));

            dialog.findViewById(R.id.dialog_helpline_btn_call).performClick();
            Intent dial = AppDriver.nextStarted();
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
            // Clicking Call also closes the dialog.
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals(Uri.parse("tel:" + numbers[i]), dial.getData());
            assertFalse(dialog.isShowing());
        }

        Dialog dialog = open(R.id.helpline_enquiry_button_layout);
        dialog.findViewById(R.id.dialog_helpline_btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        // The loop took every dial intent off the queue, so null here means Cancel started
        // nothing.
        assertNull(AppDriver.nextStarted());
    }

    @Test
    public void cleanMyCoachSendsAnSmsOrSaysWhyNot() {
        Dialog dialog = open(R.id.helpline_clean_coach_button_layout);
        assertEquals("Clean My Coach", text(dialog, R.id.dialog_helpline_txt_header));
        assertEquals(RKHelper.clean_my_coach, text(dialog, R.id.dialog_helpline_txt_message));
        Button sms = dialog.findViewById(R.id.dialog_helpline_btn_call);
        assertEquals("Sms", sms.getText().toString());

        sms.performClick();
        // No activity can handle an smsto link yet, so nothing starts and a toast gives the
        // reason.
        assertNull(AppDriver.nextStarted());
        assertEquals("There is some issue to open send SMS Screen!", ShadowToast.getTextOfLatestToast());

        ComponentName messages = new ComponentName("com.example.messages", "com.example.messages.Compose");
        shadowOf(AppDriver.app().getPackageManager()).addActivityIfNotPresent(messages);
        // CATEGORY_DEFAULT is needed because an implicit intent started with startActivity only
        // resolves to activities whose filters include it.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("smsto");
        shadowOf(AppDriver.app().getPackageManager()).addIntentFilterForActivity(messages, filter);

        // A new dialog is opened, because the failed SMS attempt went through the one before.
        open(R.id.helpline_clean_coach_button_layout).findViewById(R.id.dialog_helpline_btn_call).performClick();
        Intent intent = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("smsto:58888"), intent.getData());
        assertEquals(RKHelper.clean_my_coach_sms_body, intent.getStringExtra("sms_body"));
    }
}
