/*
 * Shows four helpline rows. Tapping a row sets the shared fields smsMode and dialNumber and then
 * opens a dialog, whose confirm button either opens the phone dialer with that number or opens an
 * SMS composer prefilled for the clean-coach service. On each resume while online, a consent check
 * runs; its callback loads a native ad and, for non-pro installs flagged as coming from the store,
 * an interstitial. Leaving by back or by the toolbar up arrow goes through ShowInterstitialAd,
 * which shows a loaded interstitial when allowed and otherwise finishes the screen; closing that
 * ad finishes it too.
 */
package com.obnoro.indian.railway.offline;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.appizona.yehiahd.fastsave.FastSave;
import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class RailwayHelplineActivity extends AppCompatActivity {

    public RelativeLayout enquiryButtonLayout, customerButtonLayout, securityButtonLayout, cleanCoachButtonLayout;
    public TextView cleanCoachText;
    public String dialNumber,dialogTitle,dialogMessage;
    /**
     * Set in SetContentView, so it refers to the most recently created instance until that one is
     * destroyed.
     */
    public static Activity railway_helpline_activity;
    /**
     * HelplineDialog reads this flag both for the button label and for the action taken on
     * confirm, so each row sets it before opening the dialog.
     */
    public boolean smsMode = false;
    public InterstitialAd interstitialAd;
    public AdRequest adRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RKClass.overridePendingTransitionEnter(this);
        SetContentView();
    }

    private void SetContentView() {
        setContentView(R.layout.activity_railway_helpline);
        // Reassigned on every creation, so the static field points at the newest instance;
        // onDestroy clears it only if it still points at the instance being destroyed.
        railway_helpline_activity=this;
        setupActionbar();
        enquiryButtonLayout = findViewById(R.id.helpline_enquiry_button_layout);
        customerButtonLayout = findViewById(R.id.helpline_customer_button_layout);
        securityButtonLayout = findViewById(R.id.helpline_security_button_layout);
        cleanCoachButtonLayout = findViewById(R.id.helpline_clean_coach_button_layout);
        TextView txt_enquiry = findViewById(R.id.helpline_txt_enquiry);
        TextView txt_customer = findViewById(R.id.helpline_txt_customer);
        TextView txt_security = findViewById(R.id.helpline_txt_security);
        cleanCoachText = findViewById(R.id.helpline_txt_clean_coach);
        cleanCoachText.setText(RKHelper.clean_my_coach);
        cleanCoachButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In SMS mode, dialNumber gets the bare number without a "tel:" prefix, but
                // SmsProcess builds its own "smsto:" URI from RKHelper and ignores dialNumber.
                smsMode = true;
                dialogTitle = "Clean My Coach";
                dialogMessage = RKHelper.clean_my_coach;
                dialNumber = RKHelper.clean_my_coach_sms_number;
                HelplineDialog("Clean My Coach",RKHelper.clean_my_coach);
            }
        });

        enquiryButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smsMode = false;
                dialogTitle = "Railway Enquiry Helpline";
                dialogMessage = "For PNR status, Accomadation, fare enquiry, Current train running status etc...\nCall us on Toll free no : 139";
                // The "tel:" prefix matters because CallProcess parses dialNumber directly as the
                // ACTION_DIAL URI.
                dialNumber = "tel:139";
                HelplineDialog("Railway Enquiry Helpline","For PNR status, Accomadation, fare enquiry, Current train running status etc...\nCall us on Toll free no : 139");
            }
        });

        customerButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smsMode = false;
                dialogTitle = "Customer Helpline";
                dialogMessage = "For Medical emergency, Coach Maintainance, Food & catering related etc...\nCall us on Toll free no : 138";
                dialNumber = "tel:138";
                HelplineDialog("Customer Helpline","For Medical emergency, Coach Maintainance, Food & catering related etc...\nCall us on Toll free no : 138");
            }
        });

        securityButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smsMode = false;
                dialogTitle = "Security Helpline";
                dialogMessage = "For assitance to passengers in the events of thefts, Harassment, Pickpocketing or other criminal incedents on rail premises etc...\nCall us on Toll free no : 182";
                dialNumber = "tel:182";
                HelplineDialog("Security Helpline","For assitance to passengers in the events of thefts, Harassment, Pickpocketing or other criminal incedents on rail premises etc...\nCall us on Toll free no : 182");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on every resume, each return to the screen creates and loads a fresh
        // interstitial, replacing the previous reference.
        AdMobProcess();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (railway_helpline_activity == this)
            railway_helpline_activity = null;
    }

    private void AdMobProcess() {
        // The cast throws ClassCastException if the application object is not an RKCPPClass.
        // LoadNativeAd later relies on the static set here.
        RKCPPClass.rk_cpp_class=(RKCPPClass) getApplication();
        // When offline, no consent check or ad load happens, so interstitialAd keeps its earlier
        // value, possibly null, and back simply finishes the screen.
        if(RKClass.isOnline(this)) {
            final ConsentSDK consentSDK = ConsentSDKInit.ConsentSDKInit(this);
            consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                @Override
                public void onResult(boolean isRequestLocationInEeaOrUnknown) {
                    invokeLoadNativeAd(RailwayHelplineActivity.this, consentSDK);
                    if (!RKCPPClass.ProVersion()) {
                        if (FastSave.getInstance().getBoolean(RKCPPClass.INSTALL_FROM_PLAY_STORE_KEY, false)) {
                            invokeAdMobInterstitialAd(RailwayHelplineActivity.this, consentSDK);
                        }
                    }
                }
            });
        }
    }

    private void LoadNativeAd(ConsentSDK consentSDK) {

        RelativeLayout rk_ad_layout = findViewById(R.id.rk_ad_layout);
        FrameLayout native_ad_layout = findViewById(R.id.native_ad_layout);
        UnifiedNativeAdView rk_ad_view = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.rk_native_unified_layout, null);
        RKCPPClass.rk_cpp_class.DisplayAdMobNativeAd(this,native_ad_layout,rk_ad_layout,rk_ad_view, consentSDK);
    }

    /**
     * These static helpers let the anonymous callbacks reach private instance methods through an
     * explicit activity reference.
     */
    public static void invokeLoadNativeAd(RailwayHelplineActivity activity, ConsentSDK consentSDK) {
        activity.LoadNativeAd(consentSDK);
    }


    private void AdMobInterstitialAd(final ConsentSDK consentSDK) {
        try{
            interstitialAd=new InterstitialAd(this);
            interstitialAd.setAdUnitId(RKHelper.ad_mob_interstitial_ad_id);
            adRequest=consentSDK.getAdRequest(this);
            interstitialAd.loadAd(adRequest);
            // The listener is attached after loadAd is called. Only onAdClosed acts, finishing the
            // screen, so the back press that showed the ad ends up leaving once the ad is
            // dismissed.
            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    invokeBackScreen(RailwayHelplineActivity.this);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    super.onAdFailedToLoad(error);
                }

                @Override
                public void onAdLoaded() {
                }
            });

        }catch (Exception e){
            // If setup throws, either no new ad is loaded or interstitialAd keeps its previous
            // value, and ShowInterstitialAd falls back to BackScreen unless that value is a loaded
            // ad.
            e.printStackTrace();
        }
    }
    public static void invokeAdMobInterstitialAd(RailwayHelplineActivity activity, ConsentSDK consentSDK) {
        activity.AdMobInterstitialAd(consentSDK);
    }

    public static void invokeBackScreen(RailwayHelplineActivity activity) {
        activity.BackScreen();
    }

    private void setupActionbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        TextView title_txt=findViewById(R.id.toolbar_title);
        title_txt.setText(getResources().getString(R.string.lbl_helpline));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is routed through onBackPressed, so it goes through the same interstitial
        // gate as the hardware back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return true;
    }

    public  static  void runCallProcess(RailwayHelplineActivity activity){
        activity.CallProcess();
    }
    public  static  void runSmsProcess(RailwayHelplineActivity activity){
        activity.SmsProcess();
    }

    @SuppressLint("MissingPermission")
    private void CallProcess() {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent callIntent = new Intent(Intent.ACTION_DIAL,Uri.parse(dialNumber));
        try {
            startActivity(callIntent);
        } catch (ActivityNotFoundException e) {
            RKClass.ShowToast(this, "Activity is not founded!", RKClass.ERROR);
        }
    }

    private void SmsProcess() {
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.setData(Uri.parse("smsto:"+RKHelper.clean_my_coach_sms_number));
        sendIntent.putExtra("sms_body", RKHelper.clean_my_coach_sms_body);
        // resolveActivity is checked before starting, so a device with no SMS handler gets a toast
        // instead of an ActivityNotFoundException. CallProcess catches that exception instead.
        if (sendIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(sendIntent);
        } else {
            RKClass.ShowToast(RailwayHelplineActivity.this, "There is some issue to open send SMS Screen!", RKClass.ERROR);
        }
    }

    // Shows a dialog that either dials the helpline or opens the SMS screen
    public void HelplineDialog(String msg_head,String msg)
    {
        final Dialog dialog = new Dialog(this, R.style.TransparentBackground);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_railway_helpline);

        Button btn_call = (Button)dialog.findViewById(R.id.dialog_helpline_btn_call);
        Button btn_cancel = (Button)dialog.findViewById(R.id.dialog_helpline_btn_cancel);
        TextView txt_head = (TextView)dialog.findViewById(R.id.dialog_helpline_txt_header);
        TextView txt_msg = (TextView)dialog.findViewById(R.id.dialog_helpline_txt_message);

        txt_head.setText(msg_head);
        txt_msg.setText(msg);
        // Button labels change only in SMS mode; otherwise the labels defined in the layout
        // remain.
        if(smsMode){
            btn_call.setText("Sms");
            btn_cancel.setText("Cancel");
        }

        btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    if(smsMode){
                        runSmsProcess(RailwayHelplineActivity.this);
                    }else {
                        runCallProcess(RailwayHelplineActivity.this);
                    }
                    // The dialog is dismissed on both the success path and the exception path, so
                    // a failed intent never leaves it open.
                    dialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // The back gate checks the purchase preference, while ad loading checks ProVersion and the
        // install flag. So an install with no purchase flag still reaches ShowInterstitialAd,
        // which falls back to BackScreen when no ad is loaded.
        if(!FastSave.getInstance().getBoolean(RKCPPClass.ad_purchase_pref_key,false)){
            ShowInterstitialAd();
        }else {
            BackScreen();
        }
    }

    private void ShowInterstitialAd() {
        if(interstitialAd!=null){
            if(interstitialAd.isLoaded()){
                // The ad is shown only while the app process is at least STARTED, so no
                // interstitial opens while the app is in the background. In that case, or if the
                // ad is missing or not yet loaded, the screen finishes right away.
                if(ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)){
                    interstitialAd.show();
                }else {
                    BackScreen();
                }
            }else {
                BackScreen();
            }
        }else {
            BackScreen();
        }
    }

    private void BackScreen() {
        // finish comes first so the exit transition applies to this screen closing.
        finish();
        RKClass.overridePendingTransitionExit(this);
    }
}
