/*
 * Displays one day's class schedule in two lists and lets the user step the selected day backward
 * or forward one day at a time. The date label is both shown and sent as the Date of a
 * ClassesSchedule SOAP request, so initial setup, increment and decrement all update the label
 * first and then call requestClassesSchedule. Each request starts SoapData with a new
 * SoapListnerObject, whose onSoapResponse posts the reply to a static Handler keyed by the web
 * service tag. The class branch sends a CheckIsHoliday request, then fills mList (shown in rv1)
 * and mList4 (shown in rv2); the holiday reply may raise an alert. Views, lists, adapters and the
 * context are static fields shared by the fragment, the static request methods and the listener,
 * so initViews must have run before any request or reply uses them.
 */
package com.seltaro.fitness.activities.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltaro.fitness.activities.adapter.RegisterForClassAdapter;
import com.seltaro.fitness.https.Constants;
import com.seltaro.fitness.https.SoapData;
import com.seltaro.fitness.https.SoapListener;
import com.seltaro.fitness.https.utils.Utils;
import com.seltaro.fitness.https.utils.UtilsNew;
import com.seltaro.fitness.model.TblClasses;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;
import fr.castorflex.android.smoothprogressbar.SmoothProgressDrawable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

import strength.fitness.R;

/**
 * Serves as the click listener for both date arrows, which initViews registers.
 */
public class RegisterForClassFragment extends Fragment  implements View.OnClickListener {


    public Context mContext1;
    /**
     * calendar holds the selected day; year, month and day are copies refreshed after every
     * change, with month zero-based as Calendar returns it.
     */
    private Calendar calendar;
    private int year, month, day;
    /**
     * mList receives the first three rows of a top-three reply and feeds rv1; mList4 receives the
     * remaining rows, or every row of a tblClassesScheduleOnly reply, and feeds rv2. Being static,
     * both outlive the view and are shared by every instance of this fragment.
     */
    public static List<TblClasses> mList = new ArrayList<TblClasses>();
    public static List<TblClasses> mList4= new ArrayList<TblClasses>();
    /**
     * Both adapters are replaced with new instances on every reload instead of being updated in
     * place.
     */
    public static RegisterForClassAdapter mAdapter,mAdapter4;

    public static RecyclerView rv1,rv2;

    /**
     * Each SOAP call constructs a new SoapListnerObject, and its constructor replaces this shared
     * static handler. The most recent listener's handler receives every later result message,
     * whichever request produced it, and reads the reply that the message carries.
     */
    private RecyclerView.LayoutManager mLayoutManager,mLayoutManager2;
    public static Handler handler;

    /**
     * Set in onCreateView and read by initViews for every view lookup, so it must be assigned
     * before initViews runs.
     */
    public static View mView;
    public static Context mContext;
    public static SmoothProgressBar mPocketBar;

    /**
     * The text of date is both what the user sees and the Date value sent with every schedule and
     * holiday request.
     */
    public static TextView date, heading, tv_text;

    /**
     * The two date bars are shown and hidden together with the lists whenever a schedule reply is
     * handled.
     */
    public static RelativeLayout date_bar44,date_bar22;
    private ImageView decrement_date, increment_date,getDecrement_date;

    /**
     * These static strings are overwritten for each parsed row, so after a reply they hold the
     * values of the last row read.
     */
    public static String time, classid, capacity, length,InstructorId,time2,DescriptionShort;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity context is stored in a static field so that the static
        // requestClassesSchedule and the handler can read preferences and show dialogs.
        mContext=getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in the static mView before initViews, which looks up every child view through it.
        mView = inflater.inflate(R.layout.register_for_class_frgment, container, false);

        initViews();

        return mView;
    }

    /**
     * Binds the views, shows today's date, gives each RecyclerView a vertical layout, and then
     * starts the first schedule request.
     */
    private void initViews() {

        mPocketBar = mView.findViewById(R.id.pocketProgressBar);

        // The bar is visible only between the drawable's start and stop callbacks, which follow
        // progressiveStart and progressiveStop.
        mPocketBar.setSmoothProgressDrawableCallbacks(new SmoothProgressDrawable.Callbacks() {
            @Override
            public void onStop() {
                mPocketBar.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onStart() {
                mPocketBar.setVisibility(View.VISIBLE);
            }
        });

        heading = mView.findViewById(R.id.heading);
        date_bar44 = mView.findViewById(R.id.date_bar44);
        date_bar22 = mView.findViewById(R.id.date_bar22);
        date = mView.findViewById(R.id.date);

        decrement_date = mView.findViewById(R.id.decrement_date);
        increment_date = mView.findViewById(R.id.increment_date);

        decrement_date.setOnClickListener(this);
        increment_date.setOnClickListener(this);

        // Get Current Date
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        setDate();

        // Each RecyclerView gets its own LayoutManager, since one LayoutManager cannot be attached
        // to two RecyclerViews.
        mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager2 = new LinearLayoutManager(mContext);
        rv1=mView.findViewById(R.id.recyclerView_class);
        rv1.setHasFixedSize(true);
        rv1.setLayoutManager(mLayoutManager);
        rv1.setItemAnimator(new DefaultItemAnimator());

        rv2=mView.findViewById(R.id.recyclerView_class22);
        rv2.setHasFixedSize(true);
        rv2.setLayoutManager(mLayoutManager2);
        rv2.setItemAnimator(new DefaultItemAnimator());

        // The first schedule request goes out once the date label has been set, because
        // requestClassesSchedule sends the label text as the date.
        requestClassesSchedule();
    }

    /**
     * Rebuilds the label from year, month and day: first as an MM/dd/yyyy string, then parsed back
     * into a Calendar and formatted for display.
     */
    private void setDate() {

        // Month is converted from zero-based and both parts are zero-padded; month index 2 and day
        // 5 give "03/05/" followed by the year.
        String givenDateString =(month +1 < 10 ? "0" +(month +1) : "" +(month +1)) + "/" + (day < 10 ? "0" + day : "" + day) + "/" + year;

        // input format
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

        // output format
        SimpleDateFormat outFormat = new SimpleDateFormat("EE MMMM dd, yyyy");

        // If the parse fails, calIN keeps the current time and the label shows today instead of
        // the selected day.
        Calendar calIN = Calendar.getInstance();
        try {
            calIN.setTime(sdf.parse(givenDateString));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        date.setText(outFormat.format(calIN.getTime()));
    }

    /**
     * Moves the selected day forward by one. Calendar.add carries over into the month and year, so
     * the last day of month index 0 becomes day 1 of month index 1. The label is then formatted as
     * in setDate, the lists are cleared, and a new schedule is requested.
     */
    private void incrementDate() {
        calendar.add(Calendar.DATE, 1);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        String givenDateString =(month +1 < 10 ? "0" +(month +1) : "" +(month +1)) + "/" + (day < 10 ? "0" + day : "" + day) + "/" + year;

        // input format
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

        // output format
        SimpleDateFormat outFormat = new SimpleDateFormat("EE MMMM dd, yyyy");

        Calendar calIN = Calendar.getInstance();
        try {
            calIN.setTime(sdf.parse(givenDateString));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        date.setText(outFormat.format(calIN.getTime()));

        // Both lists are emptied so rows from the previous day are not shown under the new date.
        mList.clear();
        mList4.clear();
        // The lists were just cleared, so the first branch is taken. The views stay hidden until
        // the schedule reply handler shows them again.
        if(mList.size()==0)
        {
            // requestClassesSchedule reads the date label, which must already hold the new date.
            // That is why setText comes before this call.
            requestClassesSchedule();
            // This adapter is not attached to rv1 in this branch; the reply handler attaches fresh
            // adapters once data arrives.
            mAdapter = new RegisterForClassAdapter(mContext,mList);
            // mList is empty here, so the removed range has a count of zero.
            mAdapter.notifyItemRangeRemoved(0, mList.size());
            mAdapter.notifyDataSetChanged();
            rv1.setVisibility(View.GONE);
            date_bar22.setVisibility(View.GONE);
            date_bar44.setVisibility(View.GONE);
            rv2.setVisibility(View.GONE);
        }else {
            requestClassesSchedule();
            mAdapter = new RegisterForClassAdapter(mContext,mList);
            mAdapter.notifyItemRangeRemoved(0, mList.size());
            mAdapter.notifyDataSetChanged();
            rv1.setAdapter(mAdapter);
            rv1.setVisibility(View.VISIBLE);

            mAdapter4 = new RegisterForClassAdapter(mContext,mList4);
            mAdapter4.notifyItemRangeRemoved(0,mList4.size());
            mAdapter4.notifyDataSetChanged();
            rv2.setAdapter(mAdapter4);
            rv2.setVisibility(View.VISIBLE);

            date_bar22.setVisibility(View.VISIBLE);
            date_bar44.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves the selected day back by one, the mirror of incrementDate. Calendar.add borrows across
     * months, so day 1 of month index 1 becomes the last day of month index 0.
     */
    private void decrementDate() {
        calendar.add(Calendar.DATE, -1);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        String givenDateString =(month +1 < 10 ? "0" +(month +1) : "" +(month +1)) + "/" + (day < 10 ? "0" + day : "" + day) + "/" + year;

        // input format
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

        // output format
        SimpleDateFormat outFormat = new SimpleDateFormat("EE MMMM dd, yyyy");

        Calendar calIN = Calendar.getInstance();
        try {
            calIN.setTime(sdf.parse(givenDateString));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        date.setText(outFormat.format(calIN.getTime()));

        mList.clear();
        mList4.clear();
        // Both lists were cleared just above, so only the first branch runs.
        // requestClassesSchedule reloads the schedule for the date now on screen, and the response
        // handler restores visibility.
        if(mList.size()==0)
        {
            requestClassesSchedule();
            mAdapter = new RegisterForClassAdapter(mContext,mList);
            mAdapter.notifyItemRangeRemoved(0, mList.size());
            mAdapter.notifyDataSetChanged();
            date_bar22.setVisibility(View.GONE);
            rv1.setVisibility(View.GONE);
            rv2.setVisibility(View.GONE);
            date_bar44.setVisibility(View.GONE);
        }else {
            requestClassesSchedule();
            mAdapter = new RegisterForClassAdapter(mContext,mList);
            mAdapter.notifyItemRangeRemoved(0, mList.size());
            mAdapter.notifyDataSetChanged();
            rv1.setAdapter(mAdapter);
            rv1.setVisibility(View.VISIBLE);

            mAdapter4 = new RegisterForClassAdapter(mContext,mList4);
            mAdapter4.notifyItemRangeRemoved(0,mList4.size());
            mAdapter4.notifyDataSetChanged();
            rv2.setAdapter(mAdapter4);
            rv2.setVisibility(View.VISIBLE);
            date_bar44.setVisibility(View.VISIBLE);
            date_bar22.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only delegates to super; no request is cancelled here, and a reply that arrives later still
     * updates the static views.
     */
    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * Only delegates to super; the schedule is not reloaded on resume, so the lists keep what the
     * last reply filled.
     */
    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Sends a ClassesSchedule request for the date in the label. The stored base address is
     * prefixed to Constants.BASE_URL, and the stored UserId is sent. It reads the static date and
     * mContext, so it needs onCreate and initViews to have run.
     */
    public static void requestClassesSchedule() {
        // requestClassesSchedule is static and can be called before initViews has assigned the
        // bar, so the null check prevents a crash at that point.
        if (mPocketBar != null) {
            mPocketBar.progressiveStart();
        }
        String strBaseUrl = UtilsNew.getPreferenceString(mContext, "url", "");

        String strUrl = strBaseUrl  + Constants.BASE_URL;


        String UserId=UtilsNew.getPreferenceString(mContext, "UserId", "");
        UtilsNew.getPreferenceString(mContext, "Date", "");
        final SoapObject request = new SoapObject("http://www.gymbooking.example/", "ClassesSchedule");
        // The Date sent is the display text in the "EE MMMM dd, yyyy" form produced by setDate,
        // not the MM/dd/yyyy string.
        request.addProperty("Date", date.getText().toString());
        request.addProperty("UserId", UserId);

        // The last argument, WS_TAG_CLASS, is the tag that onSoapResponse passes back as
        // msg.what. It selects the class-schedule branch in the handler.
        new SoapData("http://www.gymbooking.example/ClassesSchedule", "ClassesSchedule", "http://www.gymbooking.example/", strUrl, request, new SoapListnerObject(), Constants.WS_TAG_CLASS).start();
        // Writes the request and target URL to standard output on every call.
        System.out.println("PARS:"+request+"///"+strUrl);
    }

    /**
     * Builds the same URL and parameters as requestClassesSchedule but calls CheckIsHoliday. It
     * does not start the progress bar itself. The schedule handler calls it once for each schedule
     * reply, using the label text at that moment.
     */
    public static void requestIsHoliday() {
        String strBaseUrl = UtilsNew.getPreferenceString(mContext, "url", "");

        String strUrl = strBaseUrl + Constants.BASE_URL;


        String UserId=UtilsNew.getPreferenceString(mContext, "UserId", "");
        UtilsNew.getPreferenceString(mContext, "Date", "");
        final SoapObject request = new SoapObject("http://www.gymbooking.example/", "CheckIsHoliday");
        request.addProperty("Date", date.getText().toString());
        request.addProperty("UserId", UserId);

        // The tag WS_TAG_CheckIsHoliday routes this response to the holiday-check branch of the
        // handler.
        new SoapData("http://www.gymbooking.example/CheckIsHoliday", "CheckIsHoliday", "http://www.gymbooking.example/", strUrl, request, new SoapListnerObject(), Constants.WS_TAG_CheckIsHoliday).start();
        System.out.println("PARS:"+request+"///"+strUrl);
    }


    /**
     * Ids other than the two date arrows are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.decrement_date:
                decrementDate();
                break;

            case R.id.increment_date:
                incrementDate();
                break;

        }
    }

    /**
     * Bridges SoapData callbacks to the static handler. Each instance installs a new handler in
     * its constructor. onSoapResponse forwards replies by tag, and onSoapError reports failures on
     * the main thread.
     */
    static class SoapListnerObject implements SoapListener {
        SoapObject soapResponse;

        SoapListnerObject() {
            // new Handler() with no looper binds to the current thread's looper, so this listener
            // must be created on a thread that has one. requestClassesSchedule and requestIsHoliday
            // create it on the thread that calls them.
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Each message carries its own reply, whichever listener's handler gets it.
                    SoapObject soapResponse = (SoapObject) msg.obj;
                    // Tags other than the two handled here fall through, and the message is
                    // ignored.
                    switch (msg.what) {

                        // holiday check response
                        case Constants.WS_TAG_CheckIsHoliday: {

                            try {

                                // The holiday reply is read as diffgram, then DocumentElement,
                                // then tblHoliday. Any missing level ends in the catch below,
                                // which only stops the progress bar.
                                SoapObject diffgram = (SoapObject) soapResponse
                                        .getProperty("diffgram");
                                Log.e("message", "" + diffgram.toString());

                                SoapObject documentElement = (SoapObject) diffgram
                                        .getProperty("DocumentElement");
                                Log.e("message", "" + documentElement.toString());
                                // The bar is stopped once the holiday structure is reached;
                                // earlier failures stop it in the catch.
                                mPocketBar.progressiveStop();


                                String isHoliday = null, Message = null, HolidayName = null;
                                SoapObject holiday = (SoapObject) documentElement.getProperty("tblHoliday");
                                holiday.getPropertyAsString("IsError");

                                // Each optional field falls back to null when the reply lacks it.
                                if (holiday.hasProperty("IsHoliday")) {
                                    isHoliday = holiday.getPropertyAsString("IsHoliday");
                                } else {
                                    isHoliday = null;
                                }

                                if (holiday.hasProperty("Message")) {
                                    Message = holiday.getPropertyAsString("Message");
                                } else {
                                    Message = null;
                                }
                                if (holiday.hasProperty("Name")) {
                                    HolidayName = holiday.getPropertyAsString("Name");
                                } else {
                                    HolidayName = null;
                                }

                                // If "IsHoliday" is missing, isHoliday is null and this call
                                // throws. The catch then only stops the progress bar, and no
                                // dialog appears.
                                if(isHoliday.equalsIgnoreCase("True")){
                                    // The text joins Message and HolidayName with " for ":
                                    // "Closed" and "Main Hall" give "Closed for Main Hall". A
                                    // missing field appears as the word "null".
                                    Utils.getAlertDialog(mContext, ""+Message+" for "+HolidayName);
                                }

                            } catch (Exception e) {
                                mPocketBar.progressiveStop();
                            }

                            break;
                        }


                        // class schedule response
                        case Constants.WS_TAG_CLASS: {

                            try {
                                // The holiday request goes out before any parsing, so it is sent
                                // even when this reply later fails to parse. Its new listener
                                // replaces the static handler for later messages.
                                requestIsHoliday();
                                SoapObject diffgram = (SoapObject) soapResponse.getProperty("diffgram");
                                Log.e("message", "" + diffgram.toString());

                                // Only a diffgram with at least one child is parsed; an empty one
                                // leaves the lists and views as they were.
                                if (diffgram != null && diffgram.getPropertyCount() > 0) {
                                    SoapObject diffgram2 = null, tblClassesSchedule=null;
                                    // Two reply shapes are accepted: diffgram holding
                                    // ClassesSchedule, or diffgram holding DocumentElement. In
                                    // both, diffgram2 becomes the container whose children are the
                                    // class rows.
                                    if(diffgram.hasProperty("ClassesSchedule")) {
                                        diffgram2 = (SoapObject) diffgram.getProperty("ClassesSchedule");


                                        // tblClassesSchedule is only logged. The parsing below
                                        // tests diffgram2 again and checks tblClassesScheduleOnly
                                        // first, so a reply with both names is parsed by the
                                        // tblClassesScheduleOnly branch.
                                        if (diffgram2.hasProperty("tblClassesScheduleOnlyTopThree")) {
                                            tblClassesSchedule = (SoapObject) diffgram2.getProperty("tblClassesScheduleOnlyTopThree");
                                        } else if (diffgram2.hasProperty("tblClassesScheduleOnly")) {
                                            tblClassesSchedule = (SoapObject) diffgram2.getProperty("tblClassesScheduleOnly");
                                        }
                                        // If "ClassesSchedule" has neither table name,
                                        // tblClassesSchedule is still null here. The resulting
                                        // exception is caught below, which shows "No data
                                        // found", and no list is updated.
                                        Log.e("message", "" + tblClassesSchedule.toString());
                                        System.out.println("lpo:"+tblClassesSchedule.toString());
                                    }else {
                                        diffgram2=(SoapObject) diffgram.getProperty("DocumentElement");
                                    }
                                    Log.e("message", "" + diffgram2.toString());
                                    // mList is emptied for every parsed reply; a
                                    // tblClassesScheduleOnly reply leaves it empty.
                                    mList.clear();
                                    System.out.println("KKKK::"+mList.size()+"///"+mList4.size());

                                    // Every child of diffgram2 is read as a class row, not only
                                    // children with this name.
                                    if(diffgram2.hasProperty("tblClassesScheduleOnly")){
                                        mList4.clear();
                                        // ImageURL is declared outside the loop, so a row without
                                        // ImageURL inherits the previous row's value. If row 0 has
                                        // an address and row 1 has none, both rows get row 0's
                                        // address.
                                        String ImageURL="";
                                        for (int i1 = 0; i1 < diffgram2.getPropertyCount(); i1++) {
                                            SoapObject t1 = (SoapObject) diffgram2.getProperty(i1);

                                            // Only ImageURL is guarded by hasProperty. The other
                                            // fields are read directly, and a row without one of
                                            // them lands in the catch below.
                                            time = t1.getPropertyAsString("ScheduledTimeDisplay");
                                            time2 =t1.getPropertyAsString("ScheduledEndTimeDisplay");
                                            classid = t1.getPropertyAsString("ClassId");
                                            capacity = t1.getPropertyAsString("Capacity");
                                            length = t1.getPropertyAsString("Length");
                                            InstructorId =t1.getPropertyAsString("InstructorId");
                                            DescriptionShort =t1.getPropertyAsString("DescriptionShort");

                                            String Description=t1.getPropertyAsString("Description");


                                            String ScheduledDate=t1.getPropertyAsString("ScheduledDate");
                                            String ActionTextData=t1.getPropertyAsString("ActionTextData");
                                            String ActionLinkData=t1.getPropertyAsString("ActionLinkData");
                                            String ScheduledTime=t1.getPropertyAsString("ScheduledTime");
                                            String ClassIdDisplay=t1.getPropertyAsString("ClassIdDisplay");
                                            if(t1.hasProperty("ImageURL")) {
                                                ImageURL = t1.getPropertyAsString("ImageURL");
                                            }

                                            // Each row becomes its own TblClasses, so later
                                            // changes to the shared static strings do not change
                                            // rows already added.
                                            TblClasses mGetSet = new TblClasses( ClassIdDisplay,classid, time, time2,
                                                    capacity, length, InstructorId, DescriptionShort,
                                                    ScheduledDate,ActionTextData,ScheduledTime,ActionLinkData,Description,ImageURL);
                                            mList4.add(mGetSet);
                                        }

                                        // With no rows, the lists and both date bars are hidden.
                                        // Otherwise only rv2 is shown; rv1 and the date bars keep
                                        // their previous visibility, which is GONE after a date
                                        // change.
                                        if(mList4.size()==0) {
                                            rv1.setVisibility(View.GONE);
                                            rv2.setVisibility(View.GONE);
                                            date_bar22.setVisibility(View.GONE);
                                            date_bar44.setVisibility(View.GONE);
                                        }else {
                                            mAdapter4 = new RegisterForClassAdapter(mContext,mList4);
                                            mAdapter4.notifyItemRangeRemoved(0,mList4.size());
                                            mAdapter4.notifyDataSetChanged();
                                            rv2.setAdapter(mAdapter4);
                                            rv2.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    else if (diffgram2.hasProperty("tblClassesScheduleOnlyTopThree")) {
                                        // One ImageURL serves both loops below, so a row without
                                        // ImageURL in the second loop inherits the last value set
                                        // in the first loop.
                                        String ImageURL="";
                                        // first three classes go to the top list, the rest to the second list
                                        for (int i = 0; i < 3 && i < diffgram2.getPropertyCount(); i++) {
                                            SoapObject t1 = (SoapObject) diffgram2.getProperty(i);

                                                time = t1.getPropertyAsString("ScheduledTimeDisplay");
                                                time2 =t1.getPropertyAsString("ScheduledEndTimeDisplay");
                                                classid = t1.getPropertyAsString("ClassId");
                                                capacity = t1.getPropertyAsString("Capacity");
                                                length = t1.getPropertyAsString("Length");
                                                InstructorId =t1.getPropertyAsString("InstructorId");
                                                DescriptionShort =t1.getPropertyAsString("DescriptionShort");

                                                String Description=t1.getPropertyAsString("Description");

                                                    String ScheduledDate=t1.getPropertyAsString("ScheduledDate");
                                                    String ActionTextData=t1.getPropertyAsString("ActionTextData");
                                                    String ActionLinkData=t1.getPropertyAsString("ActionLinkData");
                                                    String ScheduledTime=t1.getPropertyAsString("ScheduledTime");
                                                    String ClassIdDisplay=t1.getPropertyAsString("ClassIdDisplay");

                                                if(t1.hasProperty("ImageURL")) {
                                                    ImageURL = t1.getPropertyAsString("ImageURL");
                                                }

                                                TblClasses mGetSet = new TblClasses( ClassIdDisplay,classid, time, time2,
                                                        capacity, length, InstructorId, DescriptionShort,
                                                        ScheduledDate,ActionTextData,ScheduledTime,ActionLinkData,Description,ImageURL);
                                                mList.add(mGetSet);

                                        }
                                        // mList4 is cleared only after the first three rows are
                                        // read, so a failure in those rows leaves mList4 as it
                                        // was.
                                        mList4.clear();

                                        // Starts where the first loop stopped. With five rows,
                                        // indexes 3 and 4 land here; with two rows this loop does
                                        // not run and mList4 stays empty.
                                        for (int i1 = 3; i1 < diffgram2.getPropertyCount(); i1++) {
                                            SoapObject t1 = (SoapObject) diffgram2.getProperty(i1);

                                            time = t1.getPropertyAsString("ScheduledTimeDisplay");
                                            time2 =t1.getPropertyAsString("ScheduledEndTimeDisplay");
                                            classid = t1.getPropertyAsString("ClassId");
                                            capacity = t1.getPropertyAsString("Capacity");
                                            length = t1.getPropertyAsString("Length");
                                            InstructorId =t1.getPropertyAsString("InstructorId");
                                            DescriptionShort =t1.getPropertyAsString("DescriptionShort");

                                            String Description=t1.getPropertyAsString("Description");

                                            String ScheduledDate=t1.getPropertyAsString("ScheduledDate");
                                            String ActionTextData=t1.getPropertyAsString("ActionTextData");
                                            String ActionLinkData=t1.getPropertyAsString("ActionLinkData");
                                            String ScheduledTime=t1.getPropertyAsString("ScheduledTime");
                                            String ClassIdDisplay=t1.getPropertyAsString("ClassIdDisplay");
                                            if(t1.hasProperty("ImageURL")) {
                                                ImageURL = t1.getPropertyAsString("ImageURL");
                                            }
                                            TblClasses mGetSet = new TblClasses( ClassIdDisplay,classid, time, time2,
                                                    capacity, length, InstructorId, DescriptionShort,
                                                    ScheduledDate,ActionTextData,ScheduledTime,ActionLinkData,Description,ImageURL);
                                            mList4.add(mGetSet);
                                        }

                                        // Visibility depends on mList alone: if it has rows, both
                                        // lists and both date bars are shown, even when mList4 is
                                        // empty.
                                        if(mList.size()==0) {
                                            rv1.setVisibility(View.GONE);
                                            rv2.setVisibility(View.GONE);
                                            date_bar22.setVisibility(View.GONE);
                                            date_bar44.setVisibility(View.GONE);
                                        }else {
                                            mAdapter = new RegisterForClassAdapter(mContext,mList);
                                            mAdapter.notifyItemRangeRemoved(0, mList.size());
                                            mAdapter.notifyDataSetChanged();
                                            rv1.setAdapter(mAdapter);
                                            date_bar22.setVisibility(View.VISIBLE);
                                            rv1.setVisibility(View.VISIBLE);
                                            date_bar44.setVisibility(View.VISIBLE);

                                            mAdapter4 = new RegisterForClassAdapter(mContext,mList4);
                                            mAdapter4.notifyItemRangeRemoved(0,mList4.size());
                                            mAdapter4.notifyDataSetChanged();
                                            rv2.setAdapter(mAdapter4);
                                            rv2.setVisibility(View.VISIBLE);
                                        }
                                    }

                                }
                            } catch (Exception e) {
                               // Any parse failure is reported through this listener's onSoapError
                               // with "No data found", which shows a toast rather than a dialog.
                               e.printStackTrace();
                               onSoapError("No data found");

                            }
                        }
                        break;
                    }
                }
            };
        }

        @Override

            public void onSoapResponse(SoapObject soapResponse, int webServiceTag) {

            // The bar is stopped as soon as any reply arrives, before the handler parses it.
            mPocketBar.progressiveStop();
            Log.e("SoapResponse", "SoapResponse" + soapResponse);
            // The response is kept on this listener instance too, but the message to the static
            // handler carries it, so overlapping requests each have their own reply parsed.
            this.soapResponse = soapResponse;
            // The web service tag (WS_TAG_CLASS or WS_TAG_CheckIsHoliday) is passed on as
            // msg.what. This is how the handler picks the parsing branch, so a new request needs
            // both a new tag and a matching case.
            handler.obtainMessage(webServiceTag, soapResponse).sendToTarget();
                System.out.println("PARS: Res:  "+soapResponse);
        }

        /**
         * Shows the error on the main thread and stops the progress bar. The bar call at the end
         * runs on the calling thread, not inside the posted Runnable.
         */
        @Override
        public void onSoapError(final String error) {

            Log.e("SoapError", "SoapError" + error);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // An exact, case-sensitive match on the text the schedule handler passes from
                    // its catch. Any other error text opens an alert dialog instead.
                    if(error.equals("No data found"))
                    {
                        Utils.show_Toast(mContext, "" + error);
                    }else {
                        // This Handler is created inside the posted Runnable, which runs on the
                        // main thread, so it binds to the main looper.
                        Utils.getAlertDialog(mContext, "" + error, new Handler()).show();
                    }
                }
            });
            mPocketBar.progressiveStop();
        }

        /**
         * Always enqueues on the main looper, so the Runnable runs later even when the caller is
         * already on the main thread.
         */
        private void runOnUiThread(Runnable runnable) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
