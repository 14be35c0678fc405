/*
 * Lists the trains that stop at the station chosen in RKHelper, lets the user filter them by name,
 * opens TrainStationsActivity for the tapped train and shows a banner ad. onCreate builds the
 * screen, opens the database reader and starts GetDataTask, which queries on a background thread
 * and posts message 0 to data_handler so the list is bound on the main thread. On each onResume,
 * when the device is online, a consent check runs and its callback loads the banner. The text
 * watcher and the click listener share allTrains, filteredTrains and isShowingAll, which must
 * match the adapter on the list.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.obnoro.indian.railway.offline.adapter.AllTrainsAdapter;
import com.obnoro.indian.railway.offline.adapter.AllTrainsSearchAdapter;
import com.obnoro.indian.railway.offline.classes.AllTrainsClass;
import com.obnoro.indian.railway.offline.sqlite.SQLiteFunctionsAdapter;
import com.ayoubfletcher.consentsdk.ConsentSDK;

import java.util.ArrayList;

public class TrainsOfStationActivity extends AppCompatActivity {

    public GetDataTask dataTask;
    public ListView trainsListView;
    public EditText searchEditText;
    public TextView noDataText;
    /**
     * Holds the most recently created instance. It is set in SetContentView and cleared in
     * onDestroy.
     */
    public static Activity trains_of_station_activity;

    public LottieAnimationView progressAnimation;
    public SQLiteFunctionsAdapter dbAdapter;

    /**
     * Every train at the selected station; GetDataTask replaces it as a whole, and it backs both
     * the full adapter and the search.
     */
    public ArrayList<AllTrainsClass> allTrains = new ArrayList<>();
    public ArrayList<AllTrainsClass> filteredTrains = new ArrayList<>();

    public AllTrainsAdapter trainsAdapter;
    public AllTrainsSearchAdapter searchAdapter;

    /**
     * Tells the click listener which list the visible adapter was built from, so a position maps
     * to the right train.
     */
    public boolean isShowingAll = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RKClass.overridePendingTransitionEnter(this);
        SetContentView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BackScreen();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with openToRead in SetContentView, so the reader is held only while this screen
        // exists.
        dbAdapter.close();
        if (trains_of_station_activity == this)
            trains_of_station_activity = null;
    }

    private void SetContentView() {

        setContentView(R.layout.activity_all_trains);
        trains_of_station_activity  = TrainsOfStationActivity.this;
        setupActionbar();
        progressAnimation = (LottieAnimationView)findViewById(R.id.lottie_round_animation);
        progressAnimation.setVisibility(View.GONE);

        dbAdapter = new SQLiteFunctionsAdapter(this);
        // Opened before GetDataTask runs, because doInBackground queries through it.
        dbAdapter.openToRead();

        trainsListView = (ListView)findViewById(R.id.all_trains_list_view);
        searchEditText = (EditText) findViewById(R.id.all_trains_et_name);
        noDataText = (TextView)findViewById(R.id.all_trains_txt_no_data);
        noDataText.setVisibility(View.GONE);

        // The loaded trains reach the list through data_handler, not through onPostExecute.
        dataTask = new GetDataTask();
        dataTask.execute();

        searchEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Every edit re-filters the full list, so removing characters widens the results
                // again.
                filterTrains(String.valueOf(s));
            }
        });


        trainsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,long id) {

                if(isShowingAll){
                    // Here the train's train_id is what goes into selected_train_row_id.
                    RKHelper.selected_train_row_id = allTrains.get(pos).train_id;
                    RKHelper.selected_train_no = allTrains.get(pos).train_no.trim();
                    // Trimmed number and name joined by " - ", e.g. " 101 " and "City Mail" give
                    // "101 - City Mail".
                    RKHelper.selected_train_name = allTrains.get(pos).train_no.trim() + " - " + allTrains.get(pos).train_name.trim();
                }
                else if(!isShowingAll){
                    RKHelper.selected_train_row_id = filteredTrains.get(pos).train_id;
                    RKHelper.selected_train_no = filteredTrains.get(pos).train_no.trim();
                    RKHelper.selected_train_name = filteredTrains.get(pos).train_no.trim() + " - " + filteredTrains.get(pos).train_name.trim();
                }

                // The choice is handed over through RKHelper's static fields, which are set just
                // above before the next screen starts.
                openTrainStations();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the consent check and banner load repeat each time the user
        // returns to this screen.
        AdMobProcess();
    }

    private void AdMobProcess() {
        // Requires the app's Application class to be RKCPPClass, otherwise this cast throws; the
        // static field is what LoadAdMobBanner uses later.
        RKCPPClass.rk_cpp_class = ((RKCPPClass) getApplication());
        // When offline, neither the consent check nor the banner request happens.
        if (RKClass.isOnline(this)) {
            final ConsentSDK consentSDK = ConsentSDKInit.ConsentSDKInit(TrainsOfStationActivity.this);
            consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                @Override
                public void onResult(boolean isRequestLocationInEeaOrUnknown) {
                    // The banner is requested whatever the consent result is; consentSDK is passed
                    // along to the ad call.
                    showBannerAd(TrainsOfStationActivity.this,consentSDK);
                }
            });
        }
    }

    /**
     * Static entry point used from the consent callback to reach this activity's private loader.
     */
    public static void showBannerAd(TrainsOfStationActivity activity, ConsentSDK consentSDK) {
        activity.LoadAdMobBanner(consentSDK);
    }

    private void LoadAdMobBanner(ConsentSDK consentSDK) {
        RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.rk_ad_layout);
        RKCPPClass.rk_cpp_class.DisplayAdMobBannerAd(TrainsOfStationActivity.this, adLayout, consentSDK);
    }

    private void setupActionbar() {
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar_actionbar);
        TextView toolbar_title = (TextView)findViewById(R.id.toolbar_title);

        // A non-empty station name is shown as stored, without trimming; otherwise the generic
        // label is used.
        if (RKHelper.selected_station_name.length() > 0){
            toolbar_title.setText(RKHelper.selected_station_name);
        }
        else {
            toolbar_title.setText(getResources().getString(R.string.lbl_trains_at_station));
        }

        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        // Hides the toolbar's own title in favour of the custom TextView and shows the up arrow
        // handled in onOptionsItemSelected.
        actionbar.setDisplayShowTitleEnabled(false);
        actionbar.setDisplayHomeAsUpEnabled(true);
    }

    public void ShowProgressBar(){
        // Guards against calls made before SetContentView has bound the animation view.
        if (progressAnimation != null) {
            progressAnimation.setVisibility(View.VISIBLE);
        }
    }

    public void DismissProgressBar(){
        if (progressAnimation != null) {
            progressAnimation.setVisibility(View.GONE);
        }
    }

    public class GetDataTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            ShowProgressBar();
        }

        @Override
        public String doInBackground(String... params) {

            try {

                allTrains.clear();
                // Runs on the worker thread and queries by the station id held in RKHelper.
                allTrains = (ArrayList<AllTrainsClass>) dbAdapter.getTrainsAtStation(RKHelper.selected_train_station_id);
                // Message 0 moves the binding onto the main thread through data_handler; if the
                // query throws, no message is sent and only onPostExecute hides the progress.
                getDataHandler(TrainsOfStationActivity.this).sendMessage(getDataHandler(TrainsOfStationActivity.this).obtainMessage(0));

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // Hides the progress whether the query succeeded or threw.
            DismissProgressBar();
        }
    }

    /**
     * The no-argument Handler is bound to the looper of the thread that builds this activity, the
     * main thread, so view changes here are allowed.
     */
    private Handler data_handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // With no trains, no adapter is set and noDataText stays hidden, so the list
                    // area is simply blank.
                    if (allTrains.size() > 0) {
                        trainsAdapter = new AllTrainsAdapter(TrainsOfStationActivity.this, R.layout.all_trains_row, allTrains);
                        trainsListView.setAdapter(trainsAdapter);
                    }
                    DismissProgressBar();
                    break;
                case 99:
                    DismissProgressBar();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns the given activity's handler so GetDataTask can post its result.
     */
    public static Handler getDataHandler(TrainsOfStationActivity act) {
        return act.data_handler;
    }

    public void openTrainStations(){
        RKHelper.station_show_back_ad = true;
        // Ends any earlier TrainStationsActivity so only the new one, built from the fresh
        // selection, stays open.
        if(TrainStationsActivity.train_stations_activity != null){
            TrainStationsActivity.train_stations_activity.finish();
        }
        Intent intent = new Intent(TrainsOfStationActivity.this, TrainStationsActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Case-insensitive substring match of charText against each trimmed train_full_name; for
     * example "mail" keeps "101 - City Mail" and drops "202 - Night Express". Empty text or no
     * match leaves filteredTrains empty, which restores the full list and sets isShowingAll to
     * true.
     */
    public void filterTrains(String charText) {

        try {
            filteredTrains.clear();

            if (charText.length() > 0) {
                for (int i = 0; i < allTrains.size(); i++) {
                    if ((allTrains.get(i).train_full_name.trim()).toLowerCase()
                            .contains(charText.toLowerCase())) {
                        filteredTrains.add(allTrains.get(i));
                    }
                }
            } else {
                filteredTrains.clear();
            }

            if (filteredTrains.size() > 0) {
                isShowingAll = false;
                searchAdapter = new AllTrainsSearchAdapter(TrainsOfStationActivity.this, R.layout.all_trains_row, filteredTrains);
                // A new adapter is built on each call over filteredTrains, which the next
                // keystroke clears and refills.
                trainsListView.setAdapter(searchAdapter);
            } else {
                isShowingAll = true;
                trainsAdapter = new AllTrainsAdapter(TrainsOfStationActivity.this, R.layout.all_trains_row, allTrains);
                trainsListView.setAdapter(trainsAdapter);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void BackScreen(){
        // Finishes first, then applies the exit animation for leaving this screen.
        finish();
        RKClass.overridePendingTransitionExit(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menu_item) {

        int item_id = menu_item.getItemId();

        // The up arrow follows the same path as the back key, including the exit transition.
        if (item_id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menu_item);
    }

}
