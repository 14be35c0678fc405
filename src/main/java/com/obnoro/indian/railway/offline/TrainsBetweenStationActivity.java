/*
 * Lets the user pick a source and a destination station from two autocomplete fields and then
 * opens the train list for that pair. Station rows are read from SQLite by a background task, each
 * keystroke filters them into a match list, and a main-thread handler turns the matches into
 * dropdown suggestions. Picking a suggestion stores the station's id and name in static RKHelper
 * fields, which the find action checks before moving on. Navigating back or to the list first goes
 * through an optional interstitial ad: targetScreen records where to go, and FurtherScreen reads
 * it either when the ad closes or at once when no ad can be shown.
 */
package com.obnoro.indian.railway.offline;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;
import com.appizona.yehiahd.fastsave.FastSave;
import com.obnoro.indian.railway.offline.classes.AllStationsClass;
import com.obnoro.indian.railway.offline.sqlite.SQLiteFunctionsAdapter;
import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;

public class TrainsBetweenStationActivity extends AppCompatActivity {

    /**
     * Holds the most recently created instance, set in SetContentView and cleared when it is
     * destroyed.
     */
    public static Activity trains_between_station_activity;
    /**
     * Opened for reading in SetContentView before GetDataTask starts, and closed in onDestroy.
     */
    public SQLiteFunctionsAdapter dbAdapter;
    public String fromText = "";
    public String toText = "";
    public TextView titleView;
    public ActionBar actionBar;
    public LottieAnimationView progressAnimation;
    public InterstitialAd interstitialAd;
    public AdRequest adRequest;
    /**
     * Destination for FurtherScreen, set just before ShowInterstitialAd because the ad-closed
     * callback carries no other hint of where to go.
     */
    public String targetScreen = "back";
    public String backTarget = "back";
    public String trainsListTarget = "trains_list";

    public AutoCompleteTextView fromStationView;
    public AutoCompleteTextView toStationView;
    public RelativeLayout findLayout;

    public ArrayAdapter<String> fromAdapter;
    public ArrayAdapter<String> toAdapter;
    public String fromStationNames[];
    public String toStationNames[];

    public GetDataTask loadTask;
    /**
     * Full station lists are replaced wholesale by GetDataTask, while the Matches lists are
     * cleared and refilled on every text change.
     */
    public ArrayList<AllStationsClass> fromStations = new ArrayList<>();
    public ArrayList<AllStationsClass> fromMatches = new ArrayList<>();
    public ArrayList<AllStationsClass> toStations = new ArrayList<>();
    public ArrayList<AllStationsClass> toMatches = new ArrayList<>();

    /**
     * Created in a field initialiser while the activity is built on the main thread, so it binds
     * to that thread's looper and can touch the views. Message 0 refreshes source suggestions, 1
     * refreshes destination suggestions.
     */
    private Handler data_handler = new Handler() {

        @Override
        public void handleMessage(Message message_obj) {

            switch (message_obj.what) {

                case 0: {

                    // With no matches the previous adapter is left in place, so the old
                    // suggestions remain attached to the field.
                    if(fromMatches.size() > 0) {
                        fromStationNames = new String[fromMatches.size()];

                        for(int i = 0; i < fromMatches.size(); i++){
                            // Suggestion text is the trimmed code and trimmed name, so code " AB "
                            // and name "Some Town " become "AB - Some Town".
                            fromStationNames[i] = fromMatches.get(i).station_code.trim()+" - "+fromMatches.get(i).station_name.trim();
                        }

                        fromAdapter = new ArrayAdapter<String>(TrainsBetweenStationActivity.this, android.R.layout.select_dialog_item, fromStationNames);
                        fromStationView.setThreshold(3);
                        fromStationView.setAdapter(fromAdapter);
                        fromStationView.showDropDown();
                    }

                    DismissProgressBar();

                    break;
                }

                case 1: {

                    if(toMatches.size() > 0) {
                        toStationNames = new String[toMatches.size()];

                        for(int i = 0; i < toMatches.size(); i++){
                            toStationNames[i] = toMatches.get(i).station_code.trim()+" - "+toMatches.get(i).station_name.trim();
                        }

                        toAdapter = new ArrayAdapter<String>(TrainsBetweenStationActivity.this, android.R.layout.select_dialog_item, toStationNames);
                        toStationView.setThreshold(3);
                        toStationView.setAdapter(toAdapter);
                        toStationView.showDropDown();
                    }

                    DismissProgressBar();

                    break;
                }

                // Only hides the progress animation; no suggestions change.
                case 99: {

                    DismissProgressBar();

                    break;
                }
            }
        }
    };

    /**
     * Refills fromMatches from fromStations and posts message 0, so the adapter is rebuilt after
     * the current text callback returns. Any exception is printed and no message is sent.
     */
    public void filterSources(String text_search) {

        try {

            fromMatches.clear();

            if (text_search.length() > 0) {

                for (int i = 0; i < fromStations.size(); i++) {

                    // Case-insensitive substring test on the trimmed full name. The search text
                    // itself is not trimmed, so " ab" matches only names containing a space
                    // followed by "ab".
                    if (fromStations.get(i).station_full_name.trim().toLowerCase().contains(text_search.toLowerCase()))
                        fromMatches.add(fromStations.get(i));
                }
            } else {

                // Empty text leaves no matches, and the handler then keeps the old adapter.
                fromMatches.clear();
            }

            data_handler.sendMessage(data_handler.obtainMessage(0));
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Destination counterpart of filterSources: it refills toMatches from toStations and posts
     * message 1.
     */
    public void filterDestinations(String text_search) {

        try {

            toMatches.clear();

            if (text_search.length() > 0) {

                for (int i = 0; i < toStations.size(); i++) {

                    if (toStations.get(i).station_full_name.trim().toLowerCase().contains(text_search.toLowerCase()))
                        toMatches.add(toStations.get(i));
                }
            } else {

                toMatches.clear();
            }

            data_handler.sendMessage(data_handler.obtainMessage(1));
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The enter transition is set before the layout is built.
        RKClass.overridePendingTransitionEnter(TrainsBetweenStationActivity.this);
        SetContentView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }

    /**
     * targetScreen is set so that BackScreen runs after any ad closes.
     */
    @Override
    public void onBackPressed() {
        targetScreen = backTarget;

        // When the purchase flag is set, no ad is tried and the screen closes directly.
        if(!FastSave.getInstance().getBoolean(RKCPPClass.ad_purchase_pref_key, false))
        {
            ShowInterstitialAd();
        }
        else
        {
            BackScreen();
        }
    }

    /**
     * Routes by targetScreen. Any value other than the two known targets does nothing.
     */
    private void FurtherScreen() {

        if (targetScreen.equalsIgnoreCase(backTarget))
        {
            BackScreen();
        } else if (targetScreen.equalsIgnoreCase(trainsListTarget))
        {
            openTrainsList();
        }
    }

    private void BackScreen()
    {
        finish();
        RKClass.overridePendingTransitionExit(TrainsBetweenStationActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so a fresh interstitial is requested each time the screen comes to
        // the front while online.
        AdMobProcess();
    }

    @Override
    public void onPause() {
        super.onPause();

        // rk_cpp_class is assigned in AdMobProcess during onResume, which always runs before
        // onPause.
        RKCPPClass.rk_cpp_class.PauseNativeAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        RKCPPClass.rk_cpp_class.DestroyNativeAd();
        dbAdapter.close();
        // The static is cleared only if it still points to this instance, so a newer instance's
        // reference is not wiped when an older one is destroyed.
        if (trains_between_station_activity == this)
            trains_between_station_activity = null;
    }

    private void AdMobProcess()
    {
        // Assigned here so that onPause and onDestroy can reach the application object through the
        // static field.
        RKCPPClass.rk_cpp_class = (RKCPPClass) getApplication();

        // Offline, nothing is requested, so interstitialAd keeps whatever it held before, possibly
        // null, and ShowInterstitialAd then navigates directly.
        if (RKClass.isOnline(TrainsBetweenStationActivity.this)) {

            ConsentSDK consentSDK = ConsentSDKInit.ConsentSDKInit(TrainsBetweenStationActivity.this);

            consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                @Override
                public void onResult(boolean isRequestLocationInEeaOrUnknown) {

                    // A native ad is requested whatever the consent result. The interstitial
                    // additionally needs a non-pro build and the install-from-Play-Store flag.
                    forwardLoadNativeAd(TrainsBetweenStationActivity.this, consentSDK);

                    if(!RKCPPClass.ProVersion())
                    {
                        if(FastSave.getInstance().getBoolean(RKCPPClass.INSTALL_FROM_PLAY_STORE_KEY, false))
                            forwardAdMobInterstitial(TrainsBetweenStationActivity.this, consentSDK);
                    }
                }
            });
        }
    }

    /**
     * Static forwarders called from the anonymous callbacks, each passing the activity in
     * explicitly.
     */
    public static void forwardAdMobInterstitial(TrainsBetweenStationActivity trains_between_station_activity, ConsentSDK consentSDK)
    {
        trains_between_station_activity.AdMobInterstitialAd(consentSDK);
    }

    public static void forwardLoadNativeAd(TrainsBetweenStationActivity trains_between_station_activity, ConsentSDK consentSDK)
    {
        trains_between_station_activity.LoadNativeAd(consentSDK);
    }

    private void LoadNativeAd(ConsentSDK consentSDK) {

        RelativeLayout rk_relative_layout = (RelativeLayout) findViewById(R.id.rk_ad_layout);
        FrameLayout view_place = findViewById(R.id.native_ad_layout);
        // Inflated with no parent. The application's DisplayAdMobNativeAd receives it along with
        // the target layouts to place it.
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.rk_native_unified_layout, null);
        RKCPPClass.rk_cpp_class.DisplayAdMobNativeAd(TrainsBetweenStationActivity.this, view_place, rk_relative_layout, unifiedNativeAdView, consentSDK);
    }

    private void AdMobInterstitialAd(ConsentSDK consentSDK) {

        try {

            // Each call replaces the previous ad object, so only the most recent load can be
            // shown.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(RKHelper.ad_mob_interstitial_ad_id);
            adRequest = ConsentSDK.getAdRequest(TrainsBetweenStationActivity.this);
            interstitialAd.loadAd(adRequest);

            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {

                    super.onAdFailedToLoad(loadAdError);
                }

                @Override
                public void onAdClosed() {

                    super.onAdClosed();

                    // Navigation resumes only after the user closes the ad, using the targetScreen
                    // set before it was shown.
                    forwardFurtherScreen(TrainsBetweenStationActivity.this);
                }

                @Override
                public void onAdLoaded() {


                }
            });
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public static void forwardFurtherScreen(TrainsBetweenStationActivity trains_between_station_activity)
    {
        trains_between_station_activity.FurtherScreen();
    }

    /**
     * Shows the ad only when one exists, has loaded, and the app process is at least STARTED. In
     * every other case it goes straight to FurtherScreen, so navigation never waits on a missing
     * ad.
     */
    private void ShowInterstitialAd()
    {
        if (interstitialAd != null)
        {
            if (interstitialAd.isLoaded())
            {
                // Process-wide lifecycle: if the whole app is in the background, the ad is not
                // shown and navigation happens instead.
                if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                    interstitialAd.show();
                else
                    FurtherScreen();

            } else
            {
                FurtherScreen();
            }
        } else
        {
            FurtherScreen();
        }
    }

    private void SetContentView() {

        setContentView(R.layout.activity_trains_between_station);

        // Published in the static field for code outside this class.
        trains_between_station_activity = TrainsBetweenStationActivity.this;

        setupActionbar();

        progressAnimation = findViewById(R.id.lottie_round_animation);
        progressAnimation.setVisibility(View.GONE);

        dbAdapter = new SQLiteFunctionsAdapter(TrainsBetweenStationActivity.this);

        // Must be opened before GetDataTask runs below, since the task reads through this adapter.
        dbAdapter.openToRead();

        fromStationView = findViewById(R.id.trains_between_et_from_station);
        toStationView = findViewById(R.id.trains_between_et_to_station);
        findLayout = findViewById(R.id.train_between_rel_find);

        // Suggestions drop down on their own only once three characters are typed.
        fromStationView.setThreshold(3);
        toStationView.setThreshold(3);

        loadTask = new GetDataTask();
        loadTask.execute();

        fromStationView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The length test is always true, so filtering runs on every change, including
                // clearing to empty.
                if (fromStationView.getText().length() >= 0) {

                    filterSources(String.valueOf(charSequence));
                }

                // Typed text unsets the picked source until a suggestion is picked again; the
                // clearing in openTrainsList keeps it for the list screen.
                if (charSequence.length() > 0)
                    RKHelper.source_station_id = 0;

                if (fromStationView.enoughToFilter())
                {
                    fromStationView.showDropDown();
                    fromStationView.bringToFront();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        toStationView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (toStationView.getText().length() >= 0) {

                    filterDestinations(String.valueOf(charSequence));
                }

                // Same rule as the source field: typing clears the picked destination, but setting
                // the text to empty keeps it.
                if (charSequence.length() > 0)
                    RKHelper.destination_station_id = 0;

                if (toStationView.enoughToFilter())
                {
                    toStationView.showDropDown();
                    toStationView.bringToFront();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        fromStationView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The choice counts only if this text equals a station's full name exactly:
                // case-sensitive, untrimmed. Otherwise the source stays unset.
                String item = (String) parent.getItemAtPosition(position);

                for(int i=0; i < fromStations.size(); i++)
                {
                    if(fromStations.get(i).station_full_name.equals(item))
                    {
                        RKHelper.source_station_id = fromStations.get(i).row_id;
                        RKHelper.source_station_name = fromStations.get(i).station_name.trim();

                        Log.e("Source Station ID ::", String.valueOf(RKHelper.source_station_id));

                        // Dismissal is posted so it runs after the current click handling
                        // finishes.
                        fromStationView.post(new Runnable() {
                            @Override
                            public void run() {
                                fromStationView.dismissDropDown();
                            }
                        });

                        break;
                    }
                }

            }
        });

        toStationView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Same matching rule as the source field. On no match, the destination stays
                // unset.
                String item = (String) parent.getItemAtPosition(position);

                for(int i=0; i < toStations.size(); i++)
                {
                    if(toStations.get(i).station_full_name.equals(item))
                    {
                        RKHelper.destination_station_id = toStations.get(i).row_id;
                        RKHelper.destination_station_name = toStations.get(i).station_name.trim();

                        toStationView.post(new Runnable() {
                            @Override
                            public void run() {
                                toStationView.dismissDropDown();
                            }
                        });

                        break;
                    }
                }

            }
        });

        // The find row is the only trigger for validation and navigation.
        findLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                searchTrains();
            }
        });
    }

    private void setupActionbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        titleView.setText(getResources().getString(R.string.lbl_trains_bet_stations));

        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        // The built-in title is hidden because the custom toolbar TextView shows it. The home
        // arrow is routed to onBackPressed, so it follows the same ad flow.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    public void DismissProgressBar()
    {
        if(progressAnimation != null)
            progressAnimation.setVisibility(View.GONE);
    }

    public void ShowProgressBar()
    {
        if(progressAnimation != null)
            progressAnimation.setVisibility(View.VISIBLE);
    }

    /**
     * Loads both station lists off the main thread while the progress animation shows.
     */
    public class GetDataTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute()
        {
            ShowProgressBar();
        }

        @Override
        public String doInBackground(String... strings)
        {
            try
            {
                // If the query or cast throws, the exception is printed and the lists stay as they
                // were after clearing, empty, so filtering finds nothing.
                fromStations.clear();
                toStations.clear();

                // Two separate queries fill the source and destination lists.
                fromStations = (ArrayList<AllStationsClass>) dbAdapter.getAllStations();
                toStations = (ArrayList<AllStationsClass>) dbAdapter.getAllStations();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // The result is unused; onPostExecute only hides the progress animation.
            return null;
        }

        @Override
        public void onPostExecute(String result)
        {
            DismissProgressBar();
        }
    }

    /**
     * Both fields must hold a picked station. Each one without gets an error, and when both lack
     * one the destination field receives focus because it is checked last.
     */
    public void searchTrains()
    {
        // Text is trimmed for the emptiness test, but a non-zero station id is what proves a
        // suggestion was picked.
        fromText = fromStationView.getText().toString().trim();
        toText = toStationView.getText().toString().trim();

        boolean cancel = false;
        View focusView = null;

        // Example: the source is empty and the destination is picked, so only the source gets an
        // error and it takes focus.
        if (TextUtils.isEmpty(fromText) || RKHelper.source_station_id == 0)
        {
            fromStationView.setError(getString(R.string.error_field_required));
            focusView = fromStationView;
            cancel = true;
        }

        if (TextUtils.isEmpty(toText) || RKHelper.destination_station_id == 0)
        {
            toStationView.setError(getString(R.string.error_field_required));
            focusView = toStationView;
            cancel = true;
        }

        if (cancel)
        {
            // focusView is non-null here because cancel is set only alongside it.
            focusView.requestFocus();
        }
        else
        {
            // Recorded before the ad so FurtherScreen opens the list once the ad closes.
            targetScreen = trainsListTarget;

            if(!FastSave.getInstance().getBoolean(RKCPPClass.ad_purchase_pref_key, false))
            {
                ShowInterstitialAd();
            }
            else
            {
                openTrainsList();
            }
        }
    }

    public void openTrainsList()
    {
        // Clearing fires the watchers with empty text, which does not zero the stored station ids,
        // so the list screen still reads the picked pair.
        fromStationView.setText("");
        toStationView.setText("");
        fromStationView.requestFocus();

        // Any earlier list screen is finished first, so repeated searches do not stack list
        // screens.
        if(TrainsListBetweenStationActivity.train_list_between_station_activity != null)
            TrainsListBetweenStationActivity.train_list_between_station_activity.finish();

        startActivity(new Intent(TrainsBetweenStationActivity.this, TrainsListBetweenStationActivity.class));
        // Forward slide animation, in contrast to the exit transition used by BackScreen.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
