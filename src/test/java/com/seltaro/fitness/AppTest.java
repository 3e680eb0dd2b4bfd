package com.seltaro.fitness;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.seltaro.fitness.activities.MainActivity;
import com.seltaro.fitness.https.utils.UtilsNew;
import com.seltaro.fitness.model.HomeFragmentModel;
import com.seltaro.fitness.start.StartApp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import memberservice.MemberService;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import strength.fitness.R;

/** Starts the app as the start command does, against a stand-in of the test's own. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected MemberService service;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    /** The home grid's adapter once the replies have arrived; it stays usable on other screens. */
    protected ListAdapter tiles;

    /** Signs the member in on a stand-in serving this data, starts MainActivity and lets the replies arrive. */
    protected MainActivity open(String data, String userId) throws Exception {
        // Each open makes a new service on port 0 with the given data.
        service = new MemberService(0, data);
        // The url is stored exactly as service.url(), which assertSession compares against.
        StartApp.signIn(service.url(), userId, "Alex", "Morgan", service.url() + "qr/", userId + ".png");
        // setup() runs create, start and resume, so the home screen is added before settle.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        StartApp.settle();
        // Read after settle, because the grid is filled from the replies.
        tiles = ((GridView) activity.findViewById(R.id.simpleGridView)).getAdapter();
        return activity;
    }

    protected MainActivity open(String userId) throws Exception {
        return open(MemberService.defaultData(), userId);
    }

    @After
    public void stopService() throws Exception {
        if (service != null) {
            service.stop();
        }
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected String preference(String key) {
        return UtilsNew.getPreferenceString(context(), key, null);
    }

    protected Fragment shownScreen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    protected void goOffline() {
        // With no active network, NetworkUtil.isNetworkAvailable returns false.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The home tile of this column, bound as the grid binds it. */
    protected View tile(String columnName) {
        for (int i = 0; i < tiles.getCount(); i++) {
            if (((HomeFragmentModel) tiles.getItem(i)).getColumnName().equals(columnName)) {
                // getView with no convertView binds a fresh view outside the grid. It works for a
                // tile scrolled off, or while another screen is shown.
                return tiles.getView(i, null, null);
            }
        }
        // An unknown column fails the test.
        throw new AssertionError("no tile " + columnName);
    }

    /** The labels of the tiles that the grid itself shows, in order. */
    protected List<String> shownTiles() {
        GridView grid = activity.findViewById(R.id.simpleGridView);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View label = grid.getChildAt(i).findViewById(R.id.tv);
            // A child the grid hides, or a slot whose label is hidden, is not counted.
            if (grid.getChildAt(i).getVisibility() == View.VISIBLE && label.getVisibility() == View.VISIBLE) {
                labels.add(((TextView) label).getText().toString());
            }
        }
        return labels;
    }

    /** Taps the tile's icon and lets its screen open or its reply arrive. */
    protected void tap(String columnName) throws Exception {
        tile(columnName).findViewById(R.id.iv).performClick();
        // Uses settle, not idle, because a tap may start a web-service call.
        StartApp.settle();
    }

    /** Runs the main looper, its clock standing still, until the condition holds. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        // 500 tries with 20 ms sleeps give about 10 s of wall time. idle() leaves the clock still,
        // so delayed posts never run here.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met");
    }
}
