/*
 * Checks the home screen of MainActivity under Robolectric against the local member web service:
 * the member's name and QR image, the tile grid and its delayed reveal, the reward button, the
 * language and time-zone pickers, the notification bell, logout and the two kinds of load error.
 * Each test first calls open, which it inherits from AppTest along with the activity, controller
 * and service fields, and only then reads views from activity. Values such as 17 tiles or 250
 * points come from the data the service serves, not from this class. Clicks that post work are
 * followed by an idle of the main looper or StartApp.settle before the screen is checked.
 */
package com.seltaro.fitness.activities.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.seltaro.fitness.AppTest;
import com.seltaro.fitness.activities.LoginActivity;
import com.seltaro.fitness.activities.MainActivity;
import com.seltaro.fitness.model.HomeFragmentModel;
import com.seltaro.fitness.start.StartApp;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import memberservice.MemberService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import strength.fitness.R;

public class HomeFragmentNewTest extends AppTest {
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int qrWidth() throws Exception {
        // Picasso's dispatcher waits on the looper clock: let it move on.
        StartApp.settle();
        ImageView qr = activity.findViewById(R.id.qr_code);
        // The cast requires the image view to hold a BitmapDrawable once loading has settled, and
        // the bitmap's width is what tells the served image from the fallback one.
        return ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void showsTheMemberNameAndTheQrImageOrNoImage() throws Exception {
        open("1001");
        assertEquals("Alex Morgan", text(R.id.name_of_person));
        // 120 is the side of the PNG that MemberService writes for any GET under /qr/, so this
        // width shows the image came from the service.
        assertEquals("the stand-in's QR image", 120, qrWidth());

        // Signs in again for 1001 with the last two arguments empty, then rebuilds MainActivity so
        // the new screen reads the new sign-in.
        StartApp.signIn(service.url(), "1001", "Alex", "Morgan", "", "");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The expected width is now 48, not 120, which is how the test tells the no_image drawable
        // from the served PNG.
        assertEquals("no_image", 48, qrWidth());
    }

    @Test
    public void tilesFillTheGridWithoutHiddenTabsAndShowAfterTheScroll() throws Exception {
        open("1001");
        final GridView grid = activity.findViewById(R.id.simpleGridView);
        List<String> columns = new ArrayList<>();
        ListAdapter tiles = grid.getAdapter();
        for (int i = 0; i < tiles.getCount(); i++) {
            columns.add(((HomeFragmentModel) tiles.getItem(i)).getColumnName());
        }
        // 17 is the number of tiles the adapter holds for user 1001 in the served data, and the
        // Gym_Check column must not be among them.
        assertEquals(17, columns.size());
        assertFalse(columns.contains("Gym_Check"));
        assertEquals(View.VISIBLE, grid.getVisibility());

        // Pausing and resuming replays the grid's reveal. The grid goes INVISIBLE, is still
        // INVISIBLE 3400 ms of looper time later and is VISIBLE 200 ms after that, so the delay
        // lies between 3.4 s and 3.6 s.
        controller.pause().resume();
        waitFor(() -> grid.getVisibility() == View.INVISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
        assertEquals(View.INVISIBLE, grid.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, grid.getVisibility());

        // Few enough tiles to fit without a scroll; a hidden tab in the middle and one as the last row.
        open(MemberService.defaultData().replaceAll("(?m)^tab\t1001\t.*\n", "")
                + "tab\t1001\tShareApp\tTrue\tShare App\tSHARE-2002\n"
                + "tab\t1001\tClasses\tTrue\tClasses\t-\n"
                + "tab\t1001\tCheckins\tFalse\tCheck-ins\t-\n"
                + "tab\t1001\tReferral\tTrue\tReferrals\t-\n"
                + "tab\t1001\tMySchedule\tTrue\tMy Schedule\t-\n"
                + "tab\t1001\tGym_Check\tFalse\tGym Check\t-\n", "1001");
        // The replaceAll drops every tab row of user 1001 first, so only the six appended rows
        // reach the screen. The two with False in their fourth cell are missing from the result,
        // and the rest keep their order; "-" cells never reach the reply because MemberService
        // leaves them out of the row when loading.
        assertEquals(Arrays.asList("Share App", "Classes", "Referrals", "My Schedule"), shownTiles());
    }

    @Test
    public void rewardButtonShowsThePointsOnlyForARowWithPoints() throws Exception {
        open("1001");
        Button reward = activity.findViewById(R.id.btn_reward_pnts);
        assertEquals(View.VISIBLE, reward.getVisibility());
        // 250 is the points value served for user 1001; the click only shows the toast asserted
        // next.
        assertEquals("250", reward.getText().toString());
        reward.performClick();
        assertEquals("Clicked !!", ShadowToast.getTextOfLatestToast());

        // For user 2002 the button is GONE rather than INVISIBLE. If the reward table holds no
        // rows for that user, the reply has no Result element, since dataSet gives null for no
        // rows.
        open("2002");
        assertEquals(View.GONE, activity.findViewById(R.id.btn_reward_pnts).getVisibility());
    }

    /** Opens the picker behind the label, checks what it opened on, picks the item and returns the new label. */
    private String pick(int label, String checked, int item) throws Exception {
        // The dialog must be a single-choice list with an item checked: with none, the position is
        // -1, getItemAtPosition gives null and the assertion fails.
        activity.findViewById(label).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        int position = dialog.getListView().getCheckedItemPosition();
        assertEquals(checked, dialog.getListView().getItemAtPosition(position));
        shadowOf(dialog).clickOnItem(item);
        assertFalse(dialog.isShowing());
        return text(label);
    }

    @Test
    public void languagePickerOpensOnTheCurrentChoiceAndSetsTheLabel() throws Exception {
        open("1001");
        // Item 2 of the list is French and item 3 German, and the second call opening on French
        // shows that the first pick was kept.
        assertEquals("Selected Language : French", pick(R.id.selected_language, "English", 2));
        assertEquals("Selected Language : German", pick(R.id.selected_language, "French", 3));
    }

    @Test
    public void timeZonePickerOpensOnTheCurrentChoiceAndSetsTheLabel() throws Exception {
        open("1001");
        // Item 3 of the time-zone list is Pacific and item 1 Central; each call's expected opening
        // entry is the previous call's pick, starting from Eastern.
        assertEquals("Selected Time Zone : Pacific Standard Time | UTC-08",
                pick(R.id.selected_timezone, "Eastern Standard Time | UTC-05", 3));
        assertEquals("Selected Time Zone : Central Standard Time | UTC-06",
                pick(R.id.selected_timezone, "Pacific Standard Time | UTC-08", 1));
    }

    @Test
    public void bellOpensNotificationsOrOfflineTheNetworkAlert() throws Exception {
        open("1001");
        activity.findViewById(R.id.notofication).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // idle runs the posted fragment transaction before the test checks which screen is on top.
        assertTrue(shownScreen() instanceof NotificationFragment);

        // Pops back to the home fragment first, so the offline tap starts from the same screen;
        // offline, the bell leaves HomeFragmentNew on top and raises an alert that mentions the
        // network.
        activity.getSupportFragmentManager().popBackStackImmediate();
        goOffline();
        activity.findViewById(R.id.notofication).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownScreen() instanceof HomeFragmentNew);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("network"));
    }

    private AlertDialog logout() {
        activity.findViewById(R.id.logout).performClick();
        // Each call taps logout anew, so the returned dialog is the one that tap opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to logout?", shadowOf(dialog).getMessage());
        return dialog;
    }

    @Test
    public void logoutOkBlanksTheSessionAndOpensLoginWhileCancelKeepsIt() throws Exception {
        open("1001");
        // Cancel must leave the stored UserId in place, keep the activity running and start no
        // other activity.
        logout().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1001", preference("UserId"));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        logout().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", preference("UserId"));
        assertEquals("", preference("password"));
        assertEquals("", preference("url"));
        // With true as the default, this passes only when formSubmitted is stored as false, not
        // when the key is missing.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context()).getBoolean("formSubmitted", true));
        // OK must both start LoginActivity and finish the current activity.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noDataIsAToastAndAnyOtherErrorAnAlert() throws Exception {
        // If the data holds no tab rows for 9999, GetMemberAppTabs answers with no Result element,
        // because dataSet gives null for no rows. The test expects that as a toast and no alert at
        // all.
        open("9999");
        assertEquals("No data found", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Once stopped, the server socket is closed, so the reload started by pause and resume
        // meets a refused connection; the test expects that message in an alert that is still
        // showing.
        service.stop();
        controller.pause().resume();
        StartApp.settle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertTrue(shadowOf(alert).getMessage().toString().contains("refused"));
    }
}
