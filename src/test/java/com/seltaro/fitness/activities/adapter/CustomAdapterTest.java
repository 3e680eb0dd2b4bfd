/*
 * Tests the home tiles against MemberService's default data for members 1001 and 2002. It checks
 * labels and icons, which tiles are dropped, which screen each icon opens, the offline alert, and
 * what the ShareApp tile stores or shows. Every test starts through AppTest.open. Tiles are then
 * bound from the adapter with AppTest.tile, or found among the grid's laid-out children with
 * StartApp.tile.
 */
package com.seltaro.fitness.activities.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltaro.fitness.AppTest;
import com.seltaro.fitness.activities.MainActivity;
import com.seltaro.fitness.activities.fragments.BillingFragment;
import com.seltaro.fitness.activities.fragments.HomeFragmentNew;
import com.seltaro.fitness.activities.fragments.PendingBillingPaymentFragment;
import com.seltaro.fitness.activities.fragments.PendingMemberDetailsFragment;
import com.seltaro.fitness.activities.fragments.PurchaseServiceFragment;
import com.seltaro.fitness.activities.fragments.ReferalFragment;
import com.seltaro.fitness.activities.fragments.RegisterForClassFragment;
import com.seltaro.fitness.activities.fragments.RegisterPurchaseClassServiceFragment;
import com.seltaro.fitness.activities.fragments.SchedulePTFragment;
import com.seltaro.fitness.activities.fragments.ScheduleStationMatrix;
import com.seltaro.fitness.activities.fragments.VideosFragment1New;
import com.seltaro.fitness.activities.fragments.VideosFragment2New;
import com.seltaro.fitness.activities.fragments.VideosFragmentNew;
import com.seltaro.fitness.activities.fragments.ViewCheckInFragment;
import com.seltaro.fitness.activities.fragments.ViewScheduleFragment;
import com.seltaro.fitness.model.HomeFragmentModel;
import com.seltaro.fitness.start.StartApp;

import java.util.Arrays;

import memberservice.MemberService;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import strength.fitness.R;

public class CustomAdapterTest extends AppTest {
    /** Each known column: its label in the stand-in's data, its icon and the screen it opens. */
    private static final Object[][] TILES = {
            {"MySchedule", "My Schedule", R.drawable.viewschedulenew, ViewScheduleFragment.class},
            {"Classes", "Classes", R.drawable.yoga_pose, RegisterForClassFragment.class},
            {"SchedulePT", "Personal Training", R.drawable.purchase_book, SchedulePTFragment.class},
            {"Checkins", "Check-ins", R.drawable.view_checkins_neww, ViewCheckInFragment.class},
            {"Purchase_Services", "Purchase Services", R.drawable.purchase_service_icon_new, PurchaseServiceFragment.class},
            {"Referral", "Referrals", R.drawable.referrals, ReferalFragment.class},
            {"Fitness_Assessment", "Fitness Assessment", R.drawable.fitnessassesmentneww, ViewFitnessPagerAdapter.class},
            {"Video1", "Workout Videos", R.drawable.fitness_videos, VideosFragmentNew.class},
            {"Video2", "Yoga Videos", R.drawable.fitness_videos, VideosFragment1New.class},
            {"Video3", "Cardio Videos", R.drawable.fitness_videos, VideosFragment2New.class},
            {"Billing_Info", "Billing Info", R.drawable.billing_info_n, BillingFragment.class},
            {"Pending_Service_Pay", "Pending Service Pay", R.drawable.pending_service_payment_neww, PendingBillingPaymentFragment.class},
            {"Pending_Membership_Pay", "Pending Membership Pay", R.drawable.pending_service_payment_neww, PendingMemberDetailsFragment.class},
            {"Purchase_Class", "Purchase Class", R.drawable.purchase_book, RegisterPurchaseClassServiceFragment.class},
            {"Station_Matrix", "Book Squash", R.drawable.book_squash_new, ScheduleStationMatrix.class},
    };

    /**
     * Reads the drawable resource the icon was created from, as Robolectric's shadow records it,
     * so it can be compared with an R.drawable id.
     */
    private static int icon(View tile) {
        return shadowOf(((ImageView) tile.findViewById(R.id.iv)).getDrawable()).getCreatedFromResId();
    }

    private static String label(View tile) {
        return ((TextView) tile.findViewById(R.id.tv)).getText().toString();
    }

    @Test
    public void eachKnownTileShowsItsIconAndLabelAndContestKeepsAnEmptySlot() throws Exception {
        open("1001");
        // AppTest.tile binds each view through the adapter's getView, so a tile the grid has not
        // laid out is still checked.
        for (Object[] tile : TILES) {
            View view = tile((String) tile[0]);
            assertEquals(tile[1], label(view));
            // The column name is the failure message, so a failure names the tile whose icon
            // differs.
            assertEquals((String) tile[0], (int) (Integer) tile[2], icon(view));
        }
        // ShareApp stays out of TILES because its icon depends on the member: it is shareappnew
        // here and backshapeapp for member 2002.
        assertEquals("Share App", label(tile("ShareApp")));
        assertEquals(R.drawable.shareappnew, icon(tile("ShareApp")));

        // Contest is bound, but its icon is INVISIBLE rather than GONE and its label is empty, so
        // it still takes a cell of the grid.
        View contest = tile("Contest");
        assertEquals(View.INVISIBLE, contest.findViewById(R.id.iv).getVisibility());
        assertEquals("", label(contest));
    }

    @Test
    public void aTileLabelledVideoIsRemovedAndBackHasItsIcon() throws Exception {
        // Once every row whose DisplayText is exactly Video is gone, the test expects member 2002
        // to keep three tiles.
        open("2002");
        GridView grid = activity.findViewById(R.id.simpleGridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            assertFalse(((HomeFragmentModel) grid.getAdapter().getItem(i)).getDisplayText().equals("Video"));
        }
        assertEquals(3, grid.getAdapter().getCount());
        // shownTiles reads the grid's own children, so this checks the order on screen, with the
        // ShareApp column, labelled Back, first.
        assertEquals(Arrays.asList("Back", "Classes", "My Schedule"), shownTiles());
        assertEquals(R.drawable.backshapeapp, icon(tile("ShareApp")));
    }

    @Test
    public void eachTileOpensItsScreenOnceAndOfflineTheNetworkAlert() throws Exception {
        open("1001");
        // The clicks go to adapter-bound icons; idle runs the fragment transaction each click
        // committed, so shownScreen sees the new screen.
        for (Object[] tile : TILES) {
            tile((String) tile[0]).findViewById(R.id.iv).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals((String) tile[1], tile[3], shownScreen().getClass());
        }
        // The last row, Station_Matrix, stays shown, and its screen receives the tile's label
        // under the argument key vh.tvheading.
        assertEquals("Book Squash", shownScreen().getArguments().getString("vh.tvheading"));

        // Fifteen screens were opened one after another; opening Classes again must show its
        // screen and leave fewer back-stack entries than before.
        int entries = activity.getSupportFragmentManager().getBackStackEntryCount();
        tile("Classes").findViewById(R.id.iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownScreen() instanceof RegisterForClassFragment);
        assertTrue(activity.getSupportFragmentManager().getBackStackEntryCount() < entries);

        Fragment shown = shownScreen();
        // goOffline clears the active network info, so NetworkUtil.isNetworkAvailable returns
        // false; the Referral tap must then keep the current screen and raise an alert whose
        // message mentions network.
        goOffline();
        tile("Referral").findViewById(R.id.iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, shownScreen());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("network"));
    }

    /**
     * StartApp.signIn writes neither BarCodeImageURL nor formSubmitted, so those asserts see only
     * what the share stored, and url must still be the service's address.
     */
    private void assertSession(String firstName, String userId, String lastName, String barCodeImageURL) {
        assertEquals(firstName, preference("FirstName"));
        assertEquals(userId, preference("UserId"));
        assertEquals(lastName, preference("LastName"));
        assertEquals(barCodeImageURL, preference("BarCodeImageURL"));
        assertEquals(service.url(), preference("url"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context()).getBoolean("formSubmitted", false));
    }

    @Test
    public void shareAppStoresTheOtherMembersSessionOrShowsTheError() throws Exception {
        open("1001");
        // tap clicks the adapter-bound icon and settles until the share reply has arrived.
        tap("ShareApp");
        assertSession("Jamie", "2002", "Rivera", "qr/2002.png");
        // Member 1001's share stores member 2002's session but starts no activity, unlike the Back
        // share tested below.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A second open starts a new service and activity with the ShareApp row's share value
        // replaced. A refused share shows the toast and leaves UserId as it was at sign-in.
        open(MemberService.defaultData().replace("Share App\tSHARE-2002", "Share App\tSHARE-0000"), "1001");
        tap("ShareApp");
        assertEquals("This share link is not valid.", ShadowToast.getTextOfLatestToast());
        assertEquals("1001", preference("UserId"));

        // A ShareApp tile that is not the first: the grid binds the first row last, as it measures.
        open(MemberService.defaultData().replaceAll("(?m)^tab\t1001\t.*\n", "")
                + "tab\t1001\tClasses\tTrue\tClasses\t-\n"
                + "tab\t1001\tShareApp\tTrue\tShare App\tSHARE-2002\n", "1001");
        // The click goes to the icon StartApp.tile finds among the grid's laid-out children, not
        // to a freshly bound view, so the session must be stored through the binding the grid
        // kept.
        StartApp.tile(activity.getWindow().getDecorView(), "Share App").performClick();
        StartApp.settle();
        assertSession("Jamie", "2002", "Rivera", "qr/2002.png");
    }

    @Test
    public void shareBackStoresTheSessionAndReopensTheAppOrShowsTheError() throws Exception {
        open("2002");
        // Member 2002's Back share stores member 1001's session and then starts MainActivity again
        // with a schedule extra, read from the intent Robolectric recorded.
        tap("ShareApp");
        assertSession("Alex", "1001", "Morgan", "qr/1001.png");
        Intent reopened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), reopened.getComponent().getClassName());
        assertTrue(reopened.hasExtra("schedule"));

        // With the Back row's share value replaced, the toast shows, UserId stays 2002 and the
        // home screen stays in frame_container.
        open(MemberService.defaultData().replace("Back\tSHARE-1001", "Back\tSHARE-0000"), "2002");
        tap("ShareApp");
        assertEquals("This share link is not valid.", ShadowToast.getTextOfLatestToast());
        assertEquals("2002", preference("UserId"));
        assertTrue(shownScreen() instanceof HomeFragmentNew);
    }
}
