/*
 * Static helpers for the activities: a connectivity check, typed toasts, current date and time
 * strings kept in static fields, slide transitions, intents that open URLs, share the app or open
 * the store, and two dialogs built from the dialog_conform layout. The store URLs and rate dialog
 * texts come from RKHelper. The static context and the rate dialog fields are overwritten by each
 * helper that sets them, so getConformDialog always returns the most recently built rate dialog.
 */
package com.obnoro.indian.railway.offline;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RKClass {
    /**
     * Recreated on every GetCurrentDateTime call.
     */
    public static SimpleDateFormat df, sdf, sdt, sdf_for_live;
    public static Date current_datetime;
    /**
     * Filled only by GetCurrentDateTime and null before its first call.
     */
    public static String current_date_time, current_date, current_time, current_date_for_live;
    /**
     * Replaced by the constructor and by each intent helper that receives a context.
     */
    private static Context mContext;
    /**
     * Cached result of the last isOnline call.
     */
    public static boolean is_online;
    /**
     * Most recent rate dialog; each ConformRateDialog call replaces it.
     */
    private static Dialog conform_dialog;
    public static String INFO = "info";
    private static Button conform_dialog_btn_yes, conform_dialog_btn_no;
    private static String conform_dialog_header;
    private static String conform_dialog_message;
    /**
     * Type names matched case-insensitively by ShowToast, so "Success" selects the success style.
     */
    public static String SUCCESS = "success", ERROR = "error", WARNING = "warning";
    private static TextView conform_dialog_txt_header, conform_dialog_txt_message;

    public RKClass(Context context) {
        mContext = context;
    }

    public static Dialog getConformDialog() {
        return conform_dialog;
    }

    public static void showInternetIssueDialog(Context context) {
        ShowInfoDialog(context, "Internet connection.", "Please check your internet connection.");
    }

    /**
     * Returns true only when there is active network info that is connecting or connected and also
     * reports available and connected, querying the active network again for the last two checks;
     * the result is also cached in is_online.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnectedOrConnecting() && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            is_online = true;
            return true;

        } else {
            is_online = false;
            return false;
        }
    }

    /**
     * The type must be one of the four constants, which picks the toast style; every toast uses
     * the short duration.
     */
    public static void ShowToast(Context context, String message, String type) {
        MDToast toast_info = null;
        if (type.equalsIgnoreCase(SUCCESS)) {
            toast_info = MDToast.makeText(context, message, MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
        } else if (type.equalsIgnoreCase(ERROR)) {
            toast_info = MDToast.makeText(context, message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR);
        } else if (type.equalsIgnoreCase(INFO)) {
            toast_info = MDToast.makeText(context, message, MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
        } else if (type.equalsIgnoreCase(WARNING)) {
            toast_info = MDToast.makeText(context, message, MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING);
        }

        toast_info.show();
    }

    /**
     * Formats now as "dd-MM-yyyy HH:mm aa" and parses it back, so the derived date, compact
     * yyyyMMdd date and time all share the same minute. Returns that full string.
     */
    public static String GetCurrentDateTime() {
        try {
            Calendar c = Calendar.getInstance();
            System.out.println("Current time => " + c.getTime());

            df = new SimpleDateFormat("dd-MM-yyyy HH:mm aa");
            String formattedDate = df.format(c.getTime());
            current_date_time = formattedDate;
            current_datetime = df.parse(current_date_time);
            sdf = new SimpleDateFormat("dd-MM-yyyy");
            sdf_for_live = new SimpleDateFormat("yyyyMMdd");
            sdt = new SimpleDateFormat("HH:mm aa");
            current_date = sdf.format(current_datetime);
            current_date_for_live = sdf_for_live.format(current_datetime);
            current_time = sdt.format(current_datetime);

            // Replaces the 24-hour value above with a 12-hour form from a second clock read, e.g.
            // 14:05 becomes "02:05 PM".
            current_time = DateFormat.format("hh:mm aaa", Calendar.getInstance().getTime()).toString();


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return current_date_time;
    }

    /**
     * Entering slides the new screen in from the right and the old one out to the left.
     */
    public static void overridePendingTransitionEnter(Activity activity) {
        activity.overridePendingTransition(R.anim.activity_slide_from_right, R.anim.activity_slide_to_left);
    }


    /**
     * The reverse of the enter animation, for going back.
     */
    public static void overridePendingTransitionExit(Activity activity) {
        activity.overridePendingTransition(R.anim.activity_slide_from_left, R.anim.activity_slide_to_right);
    }

    /**
     * Trims the URL before parsing; a missing handler app is only logged.
     */
    public static void GoToApp(Context context, String url) {
        try {
            mContext = context;
            Uri uri = Uri.parse(url.trim());
            Intent gotoApp = new Intent(Intent.ACTION_VIEW, uri);
            try {
                mContext.startActivity(gotoApp);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shares the app name and a store link built from RKHelper.rate_url plus this package name,
     * through a chooser.
     */
    public static void ShareApp(Context context) {
        try {
            mContext = context;
            String app_name = mContext.getResources().getString(R.string.app_name) + " :";
            String play_store_url = RKHelper.rate_url + mContext.getPackageName();

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, app_name + "\n" + play_store_url);
            shareIntent = Intent.createChooser(shareIntent, "Share via");
            mContext.startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void MoreApps(Context context) {
        try {
            mContext = context;
            Intent goToMarket = new Intent(Intent.ACTION_VIEW);
            goToMarket.setData(Uri.parse(RKHelper.more_url));
            mContext.startActivity(goToMarket);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the same store URL as ShareApp but opens nothing until the user taps yes in the
     * confirm dialog.
     */
    public static void RateApp(Context context) {
        try {
            mContext = context;
            String url = RKHelper.rate_url + mContext.getPackageName();
            String rate_dialog_title = RKHelper.rate_dialog_title;
            String rate_dialog_message = RKHelper.rate_dialog_message;
            ConformRateDialog(mContext, url, rate_dialog_title, rate_dialog_message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new dialog into the static fields. Yes opens the URL with ACTION_VIEW and then
     * dismisses; no only dismisses. Both dismiss through the static field, which is the most
     * recently built rate dialog.
     */
    public static void ConformRateDialog(final Context context, final String url, String rate_dialog_title, String rate_dialog_message) {
        conform_dialog = new Dialog(context, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.dialog_conform);

        conform_dialog_btn_yes = (Button) conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
        conform_dialog_btn_no = (Button) conform_dialog.findViewById(R.id.dialog_conform_btn_no);
        conform_dialog_txt_header = (TextView) conform_dialog.findViewById(R.id.dialog_conform_txt_header);
        conform_dialog_txt_message = (TextView) conform_dialog.findViewById(R.id.dialog_conform_txt_message);

        String rate_btn_ok = RKHelper.rate_dialog_ok;
        String rate_btn_cancel = RKHelper.rate_dialog_no;

        conform_dialog_btn_yes.setText(rate_btn_ok);
        conform_dialog_btn_no.setText(rate_btn_cancel);


        conform_dialog_header = rate_dialog_title;
        conform_dialog_message = rate_dialog_message;

        conform_dialog_txt_header.setText(conform_dialog_header);
        conform_dialog_txt_message.setText(conform_dialog_message);

        // Button Interaction
        conform_dialog_btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Uri uri = Uri.parse(url);
                Intent gotoApp = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    context.startActivity(gotoApp);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

                // Dismissed even when no app could open the URL.
                RKClass.getConformDialog().dismiss();
            }
        });

        conform_dialog_btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RKClass.getConformDialog().dismiss();

            }
        });


        RKClass.getConformDialog().show();
    }

    /**
     * Reuses the confirm layout as a single-button info dialog; the dialog is local, so it does
     * not touch the static rate dialog fields.
     */
    public static void ShowInfoDialog(Context context, String info_header, String info_message) {
        final Dialog info_dialog = new Dialog(context, R.style.TransparentBackground);
        info_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        info_dialog.setContentView(R.layout.dialog_conform);

        Button dialog_btn_ok;
        final Button dialog_btn_cancel;
        TextView txt_dialog_header;
        TextView txt_dialog_message;

        String rate_btn_ok = "Ok";
        String rate_btn_cancel = "Cancel";

        dialog_btn_ok = (Button) info_dialog.findViewById(R.id.dialog_conform_btn_yes);
        dialog_btn_cancel = (Button) info_dialog.findViewById(R.id.dialog_conform_btn_no);
        // Hidden so only Ok is shown; its text is still set below.
        dialog_btn_cancel.setVisibility(View.GONE);
        txt_dialog_header = (TextView) info_dialog.findViewById(R.id.dialog_conform_txt_header);
        txt_dialog_message = (TextView) info_dialog.findViewById(R.id.dialog_conform_txt_message);

        txt_dialog_header.setText(info_header);
        txt_dialog_message.setText(info_message);

        dialog_btn_ok.setText(rate_btn_ok);
        dialog_btn_cancel.setText(rate_btn_cancel);

        dialog_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                info_dialog.dismiss();
            }
        });

        info_dialog.show();
    }


}
