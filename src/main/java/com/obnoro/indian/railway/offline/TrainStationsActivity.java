/*
 * Shows the station list of the train chosen on an earlier screen, using
 * RKHelper.selected_train_row_id for the query and selected_train_name for the title. On create it
 * opens the SQLite adapter for reading and starts GetDataTask, which queries stations off the main
 * thread and posts message 0 to data_handler. The handler runs on the main thread, builds the
 * adapter and fills the ListView. The database stays open until onDestroy closes it, and each
 * resume loads a banner ad after a consent check when online.
 */
package com.obnoro.indian.railway.offline;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.obnoro.indian.railway.offline.adapter.TrainStationsAdapter;
import com.obnoro.indian.railway.offline.classes.TrainStationsClass;
import com.obnoro.indian.railway.offline.sqlite.SQLiteFunctionsAdapter;
import com.ayoubfletcher.consentsdk.ConsentSDK;

import java.util.ArrayList;

public class TrainStationsActivity extends AppCompatActivity {

    /**
     * Set to this instance in SetContentView and cleared in onDestroy only while it still points
     * to this instance.
     */
    public static Activity train_stations_activity;

    /**
     * Created during activity construction on the main thread, so messages from the background
     * task are handled there and may touch views. Message 0 sets an adapter only when stations
     * were found, otherwise the list stays blank. Message 0 and message 99 both hide the loading
     * animation.
     */
    private Handler data_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (stations.size() > 0) {
                        stationsAdapter = new TrainStationsAdapter(TrainStationsActivity.this, R.layout.all_trains_row, stations);
                        stationListView.setAdapter(stationsAdapter);
                    }
                    DismissProgressBar();
                    break;
                case 99:
                    DismissProgressBar();
                    break;
            }
        }
    };
    public LottieAnimationView loadingAnimation;
    public SQLiteFunctionsAdapter dbAdapter;
    public GetDataTask dataTask;
    public ArrayList<TrainStationsClass> stations = new ArrayList<>();
    public ListView stationListView;
    public TrainStationsAdapter stationsAdapter;

    /**
     * Loads a banner through the application helper once the consent check returns; offline, no ad
     * is requested.
     */
    private void AdMobProcess() {
        RKCPPClass.rk_cpp_class = (RKCPPClass) getApplication();
        if (RKClass.isOnline(TrainStationsActivity.this)) {
            final ConsentSDK consentSDK = ConsentSDKInit.ConsentSDKInit(TrainStationsActivity.this);
            consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                @Override
                public void onResult(boolean isRequestLocationInEeaOrUnknown) {
                    LoadAdMobBanner(consentSDK);
                }
            });
        }
    }

    /**
     * Resets RKHelper.station_show_back_ad to false on leaving, then finishes and applies the
     * app's exit transition.
     */
    private void BackScreen() {
        RKHelper.station_show_back_ad = false;
        finish();
        RKClass.overridePendingTransitionExit(TrainStationsActivity.this);
    }

    private void LoadAdMobBanner(ConsentSDK consentSDK) {
        RelativeLayout layout = findViewById(R.id.rk_ad_layout);
        RKCPPClass.rk_cpp_class.DisplayAdMobBannerAd(TrainStationsActivity.this, layout, consentSDK);
    }

    /**
     * The animation is hidden first and then shown again by GetDataTask.onPreExecute. The database
     * is opened for reading before the task starts, because the task queries through dbAdapter.
     */
    private void SetContentView() {
        setContentView(R.layout.activity_station_trains);
        train_stations_activity = TrainStationsActivity.this;
        setupActionbar();
        loadingAnimation = findViewById(R.id.lottie_round_animation);
        loadingAnimation.setVisibility(View.GONE);
        dbAdapter = new SQLiteFunctionsAdapter(TrainStationsActivity.this);
        dbAdapter.openToRead();
        stationListView = findViewById(R.id.station_list_view);
        dataTask = new GetDataTask();
        dataTask.execute();
    }

    /**
     * Static accessor the background task uses to reach this activity's handler.
     */
    public static Handler getDataHandler(TrainStationsActivity activity) {
        return activity.data_handler;
    }

    /**
     * Uses the selected train's name, trimmed, as the title when it is non-empty, and falls back
     * to the generic train-stations label otherwise.
     */
    private void setupActionbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        TextView titleView = (TextView) findViewById(R.id.toolbar_title);
        if (RKHelper.selected_train_name.length() > 0) {
            titleView.setText(RKHelper.selected_train_name.trim());
        } else {
            titleView.setText(getResources().getString(R.string.lbl_train_stations));
        }
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    public void DismissProgressBar() {
        if (loadingAnimation != null) {
            loadingAnimation.setVisibility(View.GONE);
        }
    }

    /**
     * super.onBackPressed finishes the activity; BackScreen then also clears the back-ad flag and
     * applies the exit transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BackScreen();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the reader opened in SetContentView; the station list was already copied into
        // memory by GetDataTask.
        dbAdapter.close();
        if (train_stations_activity == this)
            train_stations_activity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RKClass.overridePendingTransitionEnter(TrainStationsActivity.this);
        SetContentView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        AdMobProcess();
    }

    public void ShowProgressBar() {
        if (loadingAnimation != null) {
            loadingAnimation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs once per screen creation. The loading animation is shown before the query and hidden
     * both by the handler's message and by onPostExecute, whichever comes first. If the query
     * throws, no message is sent, but onPostExecute still hides the animation.
     */
    public class GetDataTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            ShowProgressBar();
        }

        @Override
        public String doInBackground(String... strings) {
            try {
                stations.clear();
                // Replaces the list with the one returned for the selected train row. The handler
                // then builds a new adapter over this new list, rather than reusing any earlier
                // adapter.
                stations = (ArrayList<TrainStationsClass>) dbAdapter.getStationsOfTrain(RKHelper.selected_train_row_id);
                getDataHandler(TrainStationsActivity.this).sendMessage(getDataHandler(TrainStationsActivity.this).obtainMessage(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String results) {
            DismissProgressBar();
        }
    }
}
