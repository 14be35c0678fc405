/*
 * Builds the home menu and sends each tap to another screen. The layout and the toolbar are set up
 * first, and then a click listener is attached to each of the five rows. Four rows go through
 * openScreen, which starts the given activity with a slide animation. The More Apps row calls
 * RKClass.MoreApps instead, which HomeTest shows starting a view intent on RKHelper.more_url. The
 * row fields stay null until SetContentView has run.
 */
package com.obnoro.indian.railway.offline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * First screen after the splash. Each row opens one of the app's screens, and More Apps opens the
 * maker's store page.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Public and filled only by SetContentView. Each one holds the row whose listener is attached
     * there.
     */
    public RelativeLayout trainsBetweenLayout, trainsAtStationLayout, helplineLayout, settingsLayout, moreAppsLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RKClass.overridePendingTransitionEnter(this);
        SetContentView();
    }

    private void SetContentView() {
        // The layout has to be set before setupActionbar and the findViewById calls below, because
        // they look up views in it and would get null without it.
        setContentView(R.layout.activity_home);
        setupActionbar();

        trainsBetweenLayout = findViewById(R.id.home_rel_trains_between);
        trainsAtStationLayout = findViewById(R.id.home_rel_trains_at_station);
        helplineLayout = findViewById(R.id.home_rel_helpline);
        settingsLayout = findViewById(R.id.home_rel_settings);
        moreAppsLayout = findViewById(R.id.home_rel_more_apps);

        // Each listener only names its target class. The intent is built inside openScreen, so a
        // new row only needs one more call with its activity class.
        trainsBetweenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScreen(TrainsBetweenStationActivity.class);
            }
        });

        trainsAtStationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScreen(TrainsAtStationActivity.class);
            }
        });

        helplineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScreen(RailwayHelplineActivity.class);
            }
        });

        settingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScreen(SettingActivity.class);
            }
        });

        moreAppsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HomeActivity.this is passed because inside the anonymous listener "this" is the
                // listener, not a Context.
                RKClass.MoreApps(HomeActivity.this);
            }
        });
    }

    /**
     * Puts the app name into the toolbar's own TextView and turns off the action bar's title, so
     * the name is not drawn twice. getSupportActionBar returns the toolbar only after
     * setSupportActionBar has been called.
     */
    private void setupActionbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        TextView titleView = findViewById(R.id.toolbar_title);
        titleView.setText(getResources().getString(R.string.app_name));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
    }

    /**
     * overridePendingTransition has to follow startActivity so that it applies to this transition:
     * the new screen slides in from the right while home slides out to the left.
     */
    private void openScreen(Class<?> screen) {
        startActivity(new Intent(HomeActivity.this, screen));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
