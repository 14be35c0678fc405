/*
 * Calls RKClass helpers directly on a home screen and checks what each one leaves behind: a toast,
 * an info dialog, the date and time fields, or a view intent.
 */
package com.obnoro.indian.railway.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RKClassTest {

    private Activity home;

    @Before
    public void openHome() {
        home = AppDriver.home();
    }

    @Test
    public void toastsShowTheirMessageForEachType() {
        // The literal "Info" is passed next to the three constants. Only the toast's text is
        // checked, so the styling for each type is not covered.
        for (String type : new String[]{RKClass.SUCCESS, RKClass.ERROR, "Info", RKClass.WARNING}) {
            RKClass.ShowToast(home, "Saved as " + type, type);
            assertEquals("Saved as " + type, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void infoDialogsShowTheirTextWithOneButton() {
        RKClass.showInternetIssueDialog(home);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Internet connection.", ((TextView) dialog.findViewById(R.id.dialog_conform_txt_header)).getText().toString());
        assertEquals("Please check your internet connection.",
                ((TextView) dialog.findViewById(R.id.dialog_conform_txt_message)).getText().toString());
        // Only one button is shown. Its no button is gone, and pressing yes closes the dialog.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_conform_btn_no).getVisibility());
        dialog.findViewById(R.id.dialog_conform_btn_yes).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void currentDateTimeComesInItsFormats() {
        // Besides returning a "dd-MM-yyyy hh:mm AM/PM" string, the call fills three static fields.
        // current_date is its first ten characters, current_time has the same time format, and
        // current_date_for_live rearranges year, month and day into yyyyMMdd.
        String now = RKClass.GetCurrentDateTime();
        assertTrue(now, now.matches("\\d{2}-\\d{2}-\\d{4} \\d{2}:\\d{2} (AM|PM)"));
        assertEquals(now.substring(0, 10), RKClass.current_date);
        assertEquals(now.substring(6, 10) + now.substring(3, 5) + now.substring(0, 2), RKClass.current_date_for_live);
        assertTrue(RKClass.current_time, RKClass.current_time.matches("\\d{2}:\\d{2} (AM|PM)"));
    }

    @Test
    public void goToAppOpensTheTrimmedLink() {
        // The link is passed with leading and trailing spaces, and the intent's data equals the
        // link with them removed.
        RKClass.GoToApp(home, "  https://example.com/app  ");
        Intent intent = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.com/app"), intent.getData());
    }
}
