package com.obnoro.indian.railway.offline;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in Robolectric, run with `mvn -q test -Dtest=RunApp`: opens the launcher
 * activity that the manifest names, lets the splash run its course and prints the screen that it
 * lands on.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void start() {
        Activity screen = AppDriver.launch();
        System.out.println("Started: " + screen.getClass().getSimpleName() + " " + AppDriver.texts(screen.getWindow().getDecorView()));
        for (int second = 0; second < 30 && !screen.isFinishing(); second++) {
            AppDriver.wait(1);
        }
        screen = AppDriver.followNext();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : AppDriver.texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
