/*
 * Lists the railway stations stored in the local SQLite database, narrows them as the user types,
 * and opens TrainsOfStationActivity for a tapped station after putting its id and name into static
 * fields on RKHelper. Creation builds the views, opens the database and starts GetDataTask. That
 * task loads the stations on a background thread and posts message 0 to data_handler, which
 * attaches the list adapter on the main thread. Each text change rebuilds filteredStations and
 * swaps the adapter together with showAllStations. Leaving the screen goes through an interstitial
 * ad unless the purchase flag is set, and ads are requested again on every resume.
 */
package com.obnoro.indian.railway.offline;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;
import com.appizona.yehiahd.fastsave.FastSave;
import com.obnoro.indian.railway.offline.adapter.AllStationAdapter;
import com.obnoro.indian.railway.offline.adapter.AllStationSearchAdapter;
import com.obnoro.indian.railway.offline.classes.AllStationsClass;
import com.obnoro.indian.railway.offline.sqlite.SQLiteFunctionsAdapter;
import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;

public class TrainsAtStationActivity extends AppCompatActivity {

    /* Variables for AdMob Ad */
    public InterstitialAd interstitialAd;
    public AdRequest adRequest;

    /**
     * Static handle to the live instance, set when the layout is built; onDestroy clears it only
     * if it still points to this instance, so a newer instance keeps its own reference.
     */
    public static Activity trains_at_station_activity;

    public ActionBar actionBar;
    public TextView toolbarTitle;
    public LottieAnimationView loadingAnimation;

    public SQLiteFunctionsAdapter dbAdapter;
    public ListView stationList;
    public EditText searchEditText;

    /**
     * Replaced as a whole by GetDataTask rather than filled in place; filteredStations holds
     * references to the same station objects.
     */
    public ArrayList<AllStationsClass> allStations = new ArrayList<>();
    public ArrayList<AllStationsClass> filteredStations = new ArrayList<>();

    public AllStationAdapter stationAdapter;
    public AllStationSearchAdapter searchAdapter;
    /**
     * True while stationList is backed by allStations, false while it shows filteredStations; the
     * click listener reads it to pick the list that matches the position.
     */
    public boolean showAllStations = true;

    public GetDataTask dataTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RKClass.overridePendingTransitionEnter(this);

        SetContentView();
    }

    private void SetContentView() {
        setContentView(R.layout.activity_trains_at_station);

        trains_at_station_activity = this;

        setupActionbar();

        loadingAnimation = findViewById(R.id.lottie_round_animation);
        // Hidden until GetDataTask.onPreExecute shows it.
        loadingAnimation.setVisibility(View.GONE);

        dbAdapter = new SQLiteFunctionsAdapter(trains_at_station_activity);
        // GetDataTask reads through this adapter, so it must be open before the task starts; it is
        // closed in onDestroy.
        dbAdapter.openToRead();

        stationList = (ListView) findViewById(R.id.trains_at_station_list);
        searchEditText = (EditText) findViewById(R.id.trains_at_station_et_name);

        // An AsyncTask instance can only be executed once, so a fresh task is made for each layout
        // build.
        dataTask = new GetDataTask();
        dataTask.execute();

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every change filters the full station list again from scratch, not the previous
                // result.
                filterStations(String.valueOf(charSequence));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        stationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes whichever list currently backs stationList.
                // showAllStations must change in the same step as the adapter swap in
                // filterStations, or the wrong station, or an out-of-range index, is read.
                if (showAllStations) {
                    // The row id and trimmed name are stored in static fields before the next
                    // screen is started.
                    RKHelper.selected_train_station_id = allStations.get(position).row_id;
                    RKHelper.selected_station_name = allStations.get(position).station_full_name.trim();
                } else if (!showAllStations) {
                    RKHelper.selected_train_station_id = filteredStations.get(position).row_id;
                    RKHelper.selected_station_name = filteredStations.get(position).station_full_name.trim();
                }

                openTrainsOfStationScreen();
            }
        });
    }

    private void setupActionbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Trains at Station");
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Both progress methods ignore a null view, so they do nothing if called before
     * loadingAnimation is assigned.
     */
    public void ShowProgressBar() {
        if (loadingAnimation != null) {
            loadingAnimation.setVisibility(View.VISIBLE);
        }
    }

    public void DismissProgressBar() {
        if (loadingAnimation != null) {
            loadingAnimation.setVisibility(View.GONE);
        }
    }

    // Message 0: stations loaded, show them; message 99: only hide the progress animation
    private Handler data_handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // With an empty result no adapter is attached, so the list stays blank, but
                    // the animation is still hidden.
                    if (allStations.size() > 0) {
                        stationAdapter = new AllStationAdapter(TrainsAtStationActivity.this, R.layout.all_trains_row,
                                allStations);
                        stationList.setAdapter(stationAdapter);
                    }
                    DismissProgressBar();
                    break;
                case 99:
                    DismissProgressBar();
                    break;
            }
        }
    };

    /**
     * GetDataTask reaches the handler through this accessor. The handler was created with the
     * activity, on the main thread, so its messages run there.
     */
    public static Handler getDataHandler(TrainsAtStationActivity trainsAtStationActivity) {
        return trainsAtStationActivity.data_handler;
    }

    public void openTrainsOfStationScreen() {
        // Finishes a TrainsOfStationActivity that is still referenced before starting a new one.
        if (TrainsOfStationActivity.trains_of_station_activity != null)
            TrainsOfStationActivity.trains_of_station_activity.finish();

        Intent intent = new Intent(this, TrainsOfStationActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Matching is case-insensitive on the trimmed full name. With stations "New Delhi", "Delhi
     * Cantt" and "Mumbai", the keyword "DEL" becomes "del" and keeps the first two, then shows
     * them through the search adapter. "xyz" matches nothing and falls back to the full list, as
     * does an empty keyword, so a search without hits never shows an empty list.
     */
    public void filterStations(String keyword) {
        try {
            filteredStations.clear();

            if (keyword.length() > 0) {
                for (int i = 0; i < allStations.size(); i++) {
                    if (allStations.get(i).station_full_name.trim().toLowerCase().contains(keyword.toLowerCase())) {
                        filteredStations.add(allStations.get(i));
                    }
                }
            } else {
                filteredStations.clear();
            }

            // A new adapter is built on every call, and the flag is set in the same branch as the
            // adapter it describes.
            if (filteredStations.size() > 0) {
                showAllStations = false;
                searchAdapter = new AllStationSearchAdapter(TrainsAtStationActivity.this, R.layout.all_trains_row,
                        filteredStations);
                stationList.setAdapter(searchAdapter);
            } else {
                showAllStations = true;
                stationAdapter = new AllStationAdapter(TrainsAtStationActivity.this, R.layout.all_trains_row,
                        allStations);
                stationList.setAdapter(stationAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar up arrow goes through onBackPressed, so it takes the same ad path as the
        // back key.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    public class GetDataTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            ShowProgressBar();
        }

        @Override
        public String doInBackground(String... strings) {
            try {
                allStations.clear();

                // The field is swapped for the list the database returns, and the cast requires
                // that list to be an ArrayList. Message 0 then hands the display work to the
                // main-thread handler.
                allStations = (ArrayList<AllStationsClass>) dbAdapter.getAllStations();

                getDataHandler(TrainsAtStationActivity.this).sendMessage(getDataHandler(TrainsAtStationActivity.this).obtainMessage(0));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(String s) {
            // Hides the animation even when the load threw before message 0 was sent.
            DismissProgressBar();
        }
    }

    @Override
    public void onBackPressed() {
        // The purchase flag defaults to false, so without a stored value the ad path is taken.
        if (!FastSave.getInstance().getBoolean(RKCPPClass.ad_purchase_pref_key, false)) {
            ShowInterstitialAd();
        } else {
            BackScreen();
        }
    }

    private void AdMobProcess() {
        // The cast requires the app's Application object to be an RKCPPClass.
        RKCPPClass.rk_cpp_class = (RKCPPClass) getApplication();

        // Offline, no ads are requested, and unless an interstitial was loaded on an earlier
        // resume, back simply finishes the screen.
        if (RKClass.isOnline(TrainsAtStationActivity.this)) {
            final ConsentSDK consentSDK = ConsentSDKInit.ConsentSDKInit(TrainsAtStationActivity.this);

            consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                @Override
                public void onResult(boolean isRequestLocationInEeaOrUnknown) {
                    loadBannerAd(TrainsAtStationActivity.this, consentSDK);

                    // The interstitial is requested only for a non-pro build whose install flag
                    // has been stored as true; the banner is requested in every consent result.
                    if (!RKCPPClass.ProVersion() && FastSave.getInstance().getBoolean(RKCPPClass.INSTALL_FROM_PLAY_STORE_KEY, false)) {
                        loadInterstitialAd(TrainsAtStationActivity.this, consentSDK);
                    }
                }
            });
        }
    }

    public static void loadBannerAd(final TrainsAtStationActivity context, ConsentSDK consentSDK) {
        context.LoadAdMobBanner(consentSDK);
    }

    public static void loadInterstitialAd(final TrainsAtStationActivity context, ConsentSDK consentSDK) {
        context.AdMobInterstitialAd(consentSDK);
    }

    private void LoadAdMobBanner(ConsentSDK consentSDK) {
        RelativeLayout rk_ad_layout = findViewById(R.id.rk_ad_layout);

        RKCPPClass.rk_cpp_class.DisplayAdMobBannerAd(TrainsAtStationActivity.this, rk_ad_layout, consentSDK);
    }

    private void AdMobInterstitialAd(ConsentSDK consentSDK) {
        try {
            // Runs on each resume while online, replacing any interstitial loaded before.
            interstitialAd = new InterstitialAd(TrainsAtStationActivity.this);
            interstitialAd.setAdUnitId(RKHelper.ad_mob_interstitial_ad_id);
            adRequest = ConsentSDK.getAdRequest(TrainsAtStationActivity.this);
            interstitialAd.loadAd(adRequest);

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                }

                // Closing the ad completes the back navigation that showing it put on hold.
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    closeScreen(TrainsAtStationActivity.this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls through to finishing at once when there is no ad object, the ad is not loaded yet, or
     * the app is not at least STARTED; only a shown ad delays the finish until onAdClosed.
     */
    private void ShowInterstitialAd() {
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                // ProcessLifecycleOwner reports the whole app's state, not just this activity's.
                Lifecycle.State state = ProcessLifecycleOwner.get().getLifecycle().getCurrentState();

                if (state.isAtLeast(Lifecycle.State.STARTED)) {
                    interstitialAd.show();
                } else {
                    BackScreen();
                }
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }

    public static void closeScreen(TrainsAtStationActivity context) {
        context.BackScreen();
    }

    private void BackScreen() {
        finish();

        // The exit transition is applied right after finish so it belongs to this screen's close.
        RKClass.overridePendingTransitionExit(TrainsAtStationActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the return from TrainsOfStationActivity, so the consent
        // check and ad requests repeat each time.
        AdMobProcess();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the database opened when the layout was built.
        dbAdapter.close();
        if (trains_at_station_activity == this)
            trains_at_station_activity = null;
    }
}
