/*
 * The start command: runs the app as a signed-in member's device would, with Robolectric as its
 * host. It starts the member web-service stand-in (stubs/memberservice) on 127.0.0.1, stores the
 * settings such a device holds, starts MainActivity, lets the replies arrive and prints what the
 * screen shows. -Dtap=a,b,... then taps each in turn, a tile by its label or a view by its id name,
 * and prints the screen after each. -Dport=N puts the stand-in on that port.
 */
package com.seltaro.fitness.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.seltaro.fitness.activities.MainActivity;
import com.seltaro.fitness.https.SoapData;
import com.seltaro.fitness.https.utils.UtilsNew;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import memberservice.MemberService;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import strength.fitness.R;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * The test runs through JUnit so the Robolectric runner hosts the Android classes. Failures go
     * to stderr, and the exit code is 0 only on success.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The port is taken from -Dport, or 0 when it is unset.
        MemberService service = new MemberService(Integer.getInteger("port", 0), MemberService.defaultData());
        System.out.println("Member web-service stand-in at " + service.url());
        // The stored url drops url()'s trailing slash. The QR base keeps it, so an image name such
        // as "1001.png" appends straight on.
        signIn(service.url().replaceAll("/$", ""), "1001", "Alex", "Morgan", service.url() + "qr/", "1001.png");
        // The settings are stored first so they are in place when MainActivity and its home screen
        // are created.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        print(activity);
        // An unset -Dtap splits into one empty string, and empty entries such as the middle of
        // "a,,b" are skipped.
        for (String tap : System.getProperty("tap", "").split(",")) {
            if (!tap.isEmpty()) {
                System.out.println("\n> tap " + tap);
                // getIdentifier returns 0 when no id has that name, and then the text is taken as
                // a tile label.
                int id = activity.getResources().getIdentifier(tap, "id", "strength.fitness");
                View view = id != 0 ? activity.findViewById(id) : tile(activity.getWindow().getDecorView(), tap);
                // A name that matches nothing is reported, and the run goes on to the next tap.
                if (view == null) {
                    System.out.println("  nothing on screen is called " + tap);
                } else {
                    view.performClick();
                    settle();
                    print(activity);
                }
            }
        }
        service.stop();
    }

    /** Stores the settings that a signed-in member's device holds. */
    public static void signIn(String url, String userId, String firstName, String lastName, String urlLogin, String barCodeLogin) {
        Context context = RuntimeEnvironment.getApplication();
        UtilsNew.addPreferenceString(context, "url", url);
        UtilsNew.addPreferenceString(context, "UserId", userId);
        UtilsNew.addPreferenceString(context, "FirstName", firstName);
        UtilsNew.addPreferenceString(context, "LastName", lastName);
        UtilsNew.addPreferenceString(context, "URLLogin", urlLogin);
        UtilsNew.addPreferenceString(context, "BarCodeLogin", barCodeLogin);
    }

    /**
     * Lets the replies arrive: runs the main looper, its clock moving on, until no web-service call
     * has been open for four seconds on that clock (the home grid shows 3.5 seconds after a reply).
     */
    public static void settle() throws InterruptedException {
        // The loop runs at most 300 steps of 100 ms, so 30 s on the looper clock. A live SoapData
        // resets quiet, and 40 quiet steps, or 4 s, end it.
        for (int step = 0, quiet = 0; step < 300 && quiet < 40; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            quiet++;
            // SoapData is a Thread subclass, so its running calls appear among all live threads.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread instanceof SoapData && thread.isAlive()) {
                    quiet = 0;
                }
            }
            // The real sleep gives the network threads wall time, while idleFor only moves the
            // looper's clock.
            Thread.sleep(20);
        }
        // A final idle runs whatever the last step posted for now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(Activity activity) {
        System.out.println("Screen:");
        List<String> texts = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), texts);
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // The latest dialog may come from an earlier step, so it is printed only while still
        // showing.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  Dialog: " + shadowOf(dialog).getMessage());
        }
        // The latest toast is printed even when an earlier step showed it.
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("  Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The texts of the shown views; a grid is scrolled through, as a member would, and back. */
    private static void texts(View view, Collection<String> texts) {
        // An invisible or gone view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views are skipped, so a blank tile label adds nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof GridView) {
            GridView grid = (GridView) view;
            // A set in first-seen order prints a tile met on two pages once. Two tiles with the
            // same label also print once.
            Set<String> tiles = new LinkedHashSet<>();
            // With 15 tiles and 6 laid out, pages start at 0, 6 and 12. Math.max keeps a grid with
            // no children from repeating the same position forever.
            for (int first = 0; first < grid.getCount(); first += Math.max(1, grid.getChildCount())) {
                grid.setSelection(first);
                shadowOf(Looper.getMainLooper()).idle();
                for (int i = 0; i < grid.getChildCount(); i++) {
                    texts(grid.getChildAt(i), tiles);
                }
            }
            // The grid scrolls back so later taps find the first rows where a member would.
            grid.setSelection(0);
            shadowOf(Looper.getMainLooper()).idle();
            texts.add("Tiles: " + String.join(" | ", tiles));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The icon of the shown home tile with this label. */
    public static View tile(View view, String label) {
        // A tile's label tv and icon iv must share a parent. The icon is returned because that is
        // the view tapped.
        if (view.getId() == R.id.tv && label.contentEquals(((TextView) view).getText())) {
            return ((View) view.getParent()).findViewById(R.id.iv);
        }
        // Hidden subtrees are not searched. The first match in depth-first order wins.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tile(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
