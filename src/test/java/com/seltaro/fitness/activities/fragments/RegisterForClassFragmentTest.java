/*
 * Checks the class-registration screen reached through the Classes tile against the local member
 * service: the date label, the two class lists, the arrows that move the date, the holiday alert
 * and the error cases. The service answers ClassesSchedule for today in the top-three DataSet form
 * and for any other day in the single-table form. That is why today puts three classes above and
 * two below, while any other day puts all five in the lower list. Dates are written by day in the
 * default locale with the pattern the service parses, so both sides agree on the date.
 */
package com.seltaro.fitness.activities.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltaro.fitness.AppTest;
import com.seltaro.fitness.start.StartApp;

import java.net.Socket;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import memberservice.MemberService;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import strength.fitness.R;

public class RegisterForClassFragmentTest extends AppTest {
    /** The stand-in's data with its five classes on every day and no holidays. */
    private static final String EVERY_DAY = MemberService.defaultData()
            .replaceAll("\tMon,[A-Za-z,]*\t", "\tMon,Tue,Wed,Thu,Fri,Sat,Sun\t").replaceAll("(?m)^holiday\t.*$", "");

    /**
     * Calendar.add rolls over month and year ends, so offsets such as -3 stay correct near them;
     * "MM/dd" gives the key the service's holiday lookup compares.
     */
    private static String day(int fromToday, String pattern) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, fromToday);
        return new SimpleDateFormat(pattern).format(day.getTime());
    }

    /**
     * Every test starts here as user 1001, on today's date.
     */
    private void openClasses(String data) throws Exception {
        open(data, "1001");
        tap("Classes");
    }

    /**
     * The screen is read only after StartApp.settle, so that the reply for the new date has been
     * handled.
     */
    private void click(int arrow) throws Exception {
        activity.findViewById(arrow).performClick();
        StartApp.settle();
    }

    private String date() {
        return ((TextView) activity.findViewById(R.id.date)).getText().toString();
    }

    /** The classes the list shows, or -1 when it is hidden. */
    private int shown(int list) {
        RecyclerView view = activity.findViewById(list);
        // INVISIBLE and GONE both count as hidden here.
        return view.getVisibility() == View.VISIBLE ? view.getAdapter().getItemCount() : -1;
    }

    @Test
    public void todayShowsItsFirstThreeClassesAboveAndTheRestBelow() throws Exception {
        // EVERY_DAY widens only Days cells that begin with "Mon,", and the holiday lines it blanks
        // are skipped as empty by the service's loader.
        openClasses(EVERY_DAY);
        assertEquals(day(0, "EE MMMM dd, yyyy"), date());
        // Today's reply comes in the top-three form, so three classes fill the upper list and the
        // other two the lower one.
        assertEquals(3, shown(R.id.recyclerView_class));
        assertEquals(2, shown(R.id.recyclerView_class22));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.date_bar44).getVisibility());
    }

    @Test
    public void arrowsMoveTheDateADayAndReloadInTheSingleTableForm() throws Exception {
        openClasses(EVERY_DAY);
        click(R.id.increment_date);
        assertEquals(day(1, "EE MMMM dd, yyyy"), date());
        // Tomorrow's reply comes in the single-table form, so the upper list is hidden and all
        // five classes go to the lower one.
        assertEquals(-1, shown(R.id.recyclerView_class));
        assertEquals(5, shown(R.id.recyclerView_class22));

        click(R.id.decrement_date);
        click(R.id.decrement_date);
        // Two taps back from +1 land on -1.
        assertEquals(day(-1, "EE MMMM dd, yyyy"), date());
        assertEquals(5, shown(R.id.recyclerView_class22));

        // A second tap before the first reply. The stand-in takes one connection at a time: held by
        // the test's own, it answers the first call after the second tap (300 ms let that call
        // queue first), and the second once the first reply is handled.
        int port = URI.create(service.url()).getPort();
        // The server blocks on this socket's request line, since line reads until a newline, so
        // the app's call waits in the accept backlog. Closing the socket ends the stream with an
        // IOException, which serve drops before it accepts the next connection.
        Socket busy = new Socket("127.0.0.1", port);
        activity.findViewById(R.id.decrement_date).performClick();
        Thread.sleep(300);
        Socket busyAgain = new Socket("127.0.0.1", port);
        activity.findViewById(R.id.decrement_date).performClick();
        busy.close();
        waitFor(() -> shown(R.id.recyclerView_class22) == 5);
        busyAgain.close();
        StartApp.settle();
        // -3 shows that both taps moved the date, and 5 rows show that the lower list matches the
        // last reply.
        assertEquals(day(-3, "EE MMMM dd, yyyy"), date());
        assertEquals(5, shown(R.id.recyclerView_class22));
    }

    @Test
    public void aHolidayShowsItsAlertAndAPlainDateNone() throws Exception {
        // Today's "MM/dd" makes today a holiday; the alert text is built from the row's Message
        // and Name.
        openClasses(EVERY_DAY + "holiday\t" + day(0, "MM/dd") + "\tTest Day\tThe gym is closed\n");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The gym is closed for Test Day", shadowOf(alert).getMessage().toString());
        alert.dismiss();

        click(R.id.increment_date);
        // The latest dialog is still the dismissed one, so not showing means the non-holiday date
        // raised no new alert.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void aDayWithoutClassesIsAToastWithTheListsHiddenAndAnyOtherErrorAnAlert() throws Exception {
        // Removing the class rows keeps the class columns line, so the table exists but matches no
        // weekday, and the reply has no Result element.
        openClasses(EVERY_DAY.replaceAll("(?m)^class\t.*$", ""));
        click(R.id.increment_date);
        assertEquals("No data found", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, shown(R.id.recyclerView_class));
        assertEquals(-1, shown(R.id.recyclerView_class22));
        assertEquals(View.GONE, activity.findViewById(R.id.date_bar22).getVisibility());

        service.stop();
        // With the server closed, the next date's call is refused, and the test expects that
        // message in a showing alert.
        click(R.id.increment_date);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertTrue(shadowOf(alert).getMessage().toString().contains("refused"));
    }
}
