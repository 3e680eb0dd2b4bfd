/*
 * Home screen of the member app. It reads the signed-in member's name, user id and barcode image
 * address from stored preferences, shows them, and wires the language, time zone, notification and
 * logout controls. It then sends SOAP requests for the member's tab list and reward points. Each
 * reply reaches onSoapResponse, which stops the top progress bar and posts the reply as a Message
 * whose what is the request tag, so the handler parses it on its looper and fills the grid or the
 * points button. Navigation taps go through switchFragment, which reuses a back-stack entry named
 * after the target class or adds one.
 */
package com.seltaro.fitness.activities.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltaro.fitness.activities.LoginActivity;
import com.seltaro.fitness.activities.adapter.CustomAdapter;
import com.seltaro.fitness.activities.adapter.GetLanguageAdapter;
import com.seltaro.fitness.activities.adapter.ViewFitnessPagerAdapter;
import com.seltaro.fitness.https.Constants;
import com.seltaro.fitness.https.SoapData;
import com.seltaro.fitness.https.SoapListener;
import com.seltaro.fitness.https.utils.NetworkUtil;
import com.seltaro.fitness.https.utils.Utils;
import com.seltaro.fitness.https.utils.UtilsNew;
import com.seltaro.fitness.https.whiteelephant.dialogs.LanguageDialog;
import com.seltaro.fitness.https.whiteelephant.dialogs.TimezoneDialog;
import com.seltaro.fitness.https.whiteelephant.listener.GetSelectionListener;
import com.seltaro.fitness.model.HomeFragmentModel;
import com.seltaro.fitness.model.TblViewGetLanguage;
import com.squareup.picasso.Picasso;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;
import fr.castorflex.android.smoothprogressbar.SmoothProgressDrawable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

import strength.fitness.R;

/**
 * Acts as the click listener for the views registered with this, and as the SoapListener that
 * SoapData reports replies and errors to.
 */
public class HomeFragmentNew extends Fragment implements View.OnClickListener,SoapListener {
    /**
     * Of these views, only qr_code is looked up here, in initViews, which loads the barcode image
     * into it and sends its taps to onClick.
     */
    private ImageView pending_billing_payments, view_fitness_ass, view_checkin, pending_membership_payment, purchase_service, refferals, stationMatrix, view_myschedule, contest, video, billing, qr_code;
    private ImageView video2, video3;
    private ImageView logout, fitness_data;
    /**
     * Hidden or shown by each reward-points reply; its label becomes the Points value of the last
     * row that has one.
     */
    Button btn_reward_pnts;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity serves as the Context for preferences, dialogs, Picasso, toasts and
        // the SOAP requests.
        mContext = getActivity();
    }
    /**
     * Builds the view, fills it from preferences and wires its controls; initViews runs last
     * because it needs mView and barcode.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.activity_main_new,
                container,
                false);
        // mPocketBar is the animated bar at the top; progressBar is the plain one that the tabs
        // reply hides once the grid is scrolled back.
        mPocketBar=mView.findViewById(R.id.pocketProgressBar);
        progressBar = mView.findViewById(R.id.progressBar);
        // Ties visibility to the animation, so the bar is on screen only between progressiveStart
        // and the end of progressiveStop.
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
        // Started before any request is sent; onSoapResponse and onSoapError both stop it.
        mPocketBar.progressiveStart();
        // The image address is the two stored parts joined with nothing between them: URLLogin
        // "A/" and BarCodeLogin "42" give "A/42"; a missing part adds nothing.
        barcode =UtilsNew.getPreferenceString(mContext,"URLLogin","")+ UtilsNew.getPreferenceString(mContext,"BarCodeLogin","");
        String fname = UtilsNew.getPreferenceString(mContext,"FirstName","");
        String lname = UtilsNew.getPreferenceString(mContext,"LastName","");
        // With both names missing, this is a single space.
        String fullName = fname + " " + lname ;
        // Read only here, so requestMemberAppTabs keeps sending this id even if the stored UserId
        // changes later; the other two requests read it again each time.
        I_User_Id = UtilsNew.getPreferenceString(mContext, "UserId", "");
        logout=mView.findViewById(R.id.logout);
        btn_reward_pnts=mView.findViewById(R.id.btn_reward_pnts);
        notofication=mView.findViewById(R.id.notofication);
        name_of_person=mView.findViewById(R.id.name_of_person);
        language=mView.findViewById(R.id.selected_language);
        timezone=mView.findViewById(R.id.selected_timezone);
        // Opens the language dialog on the current choice; a pick updates languageStr, so the next
        // opening starts from it, and the label shows the new value.
        language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getContext() here is the fragment's context, which is the host activity while
                // the fragment is attached.
                LanguageDialog dialog=new LanguageDialog(getContext(),languageStr);
                dialog.show();
                // The listener is set after show(); the choice is applied only when the dialog
                // calls getValue.
                dialog.setSelectionListener(new GetSelectionListener() {
                    @Override
                    public void getValue(String value) {
                        languageStr = value;
                        language.setText("Selected Language : "+value);
                    }
                });
            }
        });
        // Works like the language picker, but keeps timezoneStr and the time zone label.
        timezone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog receives the current time zone text, "Eastern Standard Time | UTC-05"
                // until the user picks another.
                TimezoneDialog dialog=new TimezoneDialog(getContext(),timezoneStr);
                dialog.show();
                dialog.setGetSelectionListener(new GetSelectionListener() {
                    @Override
                    public void getValue(String value) {
                        timezoneStr = value;
                        timezone.setText("Selected Time Zone : "+value);
                    }
                });
            }
        });
        // Looked up here but not used further in this fragment.
        list_language=mView.findViewById(R.id.list_language);
        // Typeface.createFromAsset throws a RuntimeException if the font asset cannot be read,
        // which would stop the view from being built.
        Typeface myFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto.medium.ttf");
        name_of_person.setTypeface(myFont);
        name_of_person.setText(fullName);
        // mLayoutManager is static, so every instance of this fragment writes to the same field.
        mLayoutManager = new LinearLayoutManager(mContext);
        notofication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchFragment(new NotificationFragment());
            }
        });
        // Shown here whatever its layout default is.
        logout.setVisibility(View.VISIBLE);
        // Asks for confirmation before logging out; CANCEL closes the dialog and changes nothing.
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("Do you want to logout?");
                builder.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Clears the stored form flag, user id, password and server url.
                                // Requests sent afterwards would build their address from an empty
                                // url.
                                UtilsNew.addPreferenceBoolean(mContext, "formSubmitted", false);
                                UtilsNew.addPreferenceString(mContext,"UserId","");
                                UtilsNew.addPreferenceString(mContext,"password","");
                                UtilsNew.addPreferenceString(mContext,"url","");
                                Intent intent=new Intent(mContext,LoginActivity.class);
                                startActivity(intent);
                                // Finishing the host activity after starting the login screen
                                // means Back does not return to this screen.
                                getActivity().finish();
                            }
                        });

                // cancel() only closes the dialog.
                builder.setNegativeButton("CANCEL",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        // Called after every view above is bound, because initViews sends the requests whose
        // replies touch those views.
        initViews();
        return mView;
    }
    /**
     * Binds the grid and the barcode image, then sends the tabs and reward-points requests; it
     * assumes mView and barcode are already set.
     */
    private void initViews() {

        classes = mView.findViewById(R.id.classes);

        register_for_pt = mView.findViewById(R.id.register_for_pt);

        qr_code = mView.findViewById(R.id.qr_code);

        // Any exception from Picasso during setup is printed and the image stays empty; a failed
        // load instead shows white through error().
        try {
            // With neither URLLogin nor BarCodeLogin stored, barcode is "" and no_image shows.
            if (!barcode.isEmpty()) {
                // Loads the joined address; if it fails, error() paints the view white.
                Picasso.with(mContext).load(barcode).error(R.color.white).into(qr_code);
            } else {
                // Uses the bundled no_image drawable, with the same white fallback.
                Picasso.with(mContext).load(R.drawable.no_image).error(R.color.white).into(qr_code);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        // Taps on the barcode image go to onClick.
        qr_code.setOnClickListener(this);

        // The grid stays empty until a tabs reply with rows arrives.
        simpleGrid = mView.findViewById(R.id.simpleGridView); // init GridView

        // The two requests go out back to back. Each reply is routed by its own tag, so the
        // handler does not depend on which one arrives first.
        requestMemberAppTabs();
        requestEarnedPoints();

    }
    /**
     * CALLING WEB METHOD FOR GET LANGUAGE
     */
    public void requestPreferredLanguages() {

        // The address is the stored url with BASE_URL appended as is; there is no slash check like
        // the one in requestMemberAppTabs.
        String URL = UtilsNew.getPreferenceString(mContext,"url","")+Constants.BASE_URL;
        String UserId = UtilsNew.getPreferenceString(mContext, "UserId", "");

        // The SoapObject carries the service namespace and the method name; UserId is its only
        // parameter.
        SoapObject request = new SoapObject("http://www.memberapp.example/", "GetPreferredLanguages");
        request.addProperty("UserId", UserId);

        // SoapData gets the SOAP action, method name, namespace, endpoint, request, this fragment
        // as listener, and the tag that onSoapResponse passes on as the message code.
        SoapData mSoapData = new SoapData("http://www.memberapp.example/GetPreferredLanguages", "GetPreferredLanguages", "http://www.memberapp.example/", URL, request, this, Constants.WS_GetPreferredLanguages);
        mSoapData.start();
        // soapResponse still holds the previous reply, or null before the first one, not the reply
        // to this request.
        System.out.println("PRINT LINE1: " + mSoapData+"::"+request+"::"+soapResponse);
    }
    /**
     * CALLING WEB METHOD FOR GET TABS
     */
    private void requestMemberAppTabs() {

        // Chooses the suffix by whether the stored url already ends with "/". "host/" gets
        // BASE_URL101 appended and "host" gets BASE_URL.
        String URL = UtilsNew.getPreferenceString(mContext,"url","");
        // Only this request checks the slash; the languages and points requests always append
        // BASE_URL.
        if (URL.endsWith("/")){
            URL = URL+Constants.BASE_URL101;
        }else {
            URL = URL+Constants.BASE_URL;
        }

        // Asks for the tab rows that the handler turns into grid items.
        SoapObject request = new SoapObject("http://www.memberapp.example/", "GetMemberAppTabs");
        // Sends the id read in onCreateView.
        request.addProperty("UserId", I_User_Id);

        // Tagged WS_GetMemberAppTabs, so its reply lands in the tabs case of the handler.
        SoapData mSoapData = new SoapData("http://www.memberapp.example/GetMemberAppTabs", "GetMemberAppTabs", "http://www.memberapp.example/", URL, request, this, Constants.WS_GetMemberAppTabs);
        mSoapData.start();
        // Logs the chosen endpoint with the last reply seen so far.
        System.out.println("PRINT LINE2: ::" + URL+"::"+mSoapData+"::"+request+"::"+soapResponse);
    }
    /**
     * CALLING WEB METHOD FOR GET REWARD POINTS
     */
    public void requestEarnedPoints() {

        // Built the same way as the languages address.
        String URL = UtilsNew.getPreferenceString(mContext,"url","")+Constants.BASE_URL;
        String UserId = UtilsNew.getPreferenceString(mContext, "UserId", "");

        SoapObject request = new SoapObject("http://www.memberapp.example/", "GetEarnedPointsByUser");
        request.addProperty("UserId", UserId);

        // Tagged WS_GetRewardHistory, although the method called is GetEarnedPointsByUser; the
        // handler's reward case parses the reply.
        SoapData mSoapData = new SoapData("http://www.memberapp.example/GetEarnedPointsByUser", "GetEarnedPointsByUser", "http://www.memberapp.example/", URL, request, this, Constants.WS_GetRewardHistory);
        mSoapData.start();
        // Like the other request logs, this prints the previous reply.
        System.out.println("PRINT LINE rew1: " + URL+"::"+request+"::"+soapResponse);
    }
    /**
     * Written by onSoapResponse and read only by the log lines; the handler parses the reply
     * carried by its own message.
     */
    SoapObject soapResponse;
    /**
     * SET HANDLER FOR WEB SERVICES
     */
    Handler handler=new Handler(){
        // The handler is created when the fragment is constructed, so it binds to that thread's
        // Looper. Parsing and view updates run there, and so do runnables posted through
        // runOnUiThread.
        @Override
        public void handleMessage(Message msg) {
            // Every case walks the same shape: the reply's diffgram holds a DocumentElement, and
            // each child of that is one row.
            super.handleMessage(msg);
            // Each message carries its own reply, so replies that arrive together stay apart.
            SoapObject soapResponse = (SoapObject) msg.obj;
            // Message codes are the tags passed to SoapData: languages, tabs and reward points.
            switch (msg.what) {
                // Language rows: each gives Value, Text and IsSelected, which become a
                // TblViewGetLanguage. The list is cleared first, so a repeated reply replaces the
                // rows instead of adding to them.
                case Constants.WS_GetPreferredLanguages:
                    try {
                        //getting the diff gram node
                        SoapObject diffgram = (SoapObject) soapResponse.getProperty("diffgram");
                        // Logging each node's toString aids reading the raw reply; a reply missing
                        // diffgram fails on the cast or on this call and goes to the catch.
                        Log.e("message", "" + diffgram.toString());
                        //getting the DocumentElement node
                        SoapObject documentElement = (SoapObject) diffgram.getProperty("DocumentElement");
                        Log.e("message", "" + documentElement.toString());
                        //looping the document element to get the table nodes
                        mLanguageList.clear();
                        // Rows are added in reply order. If a row throws, the loop stops and the
                        // rows read so far stay in the list.
                        for (int i = 0; i < documentElement.getPropertyCount(); i++) {
                            SoapObject nodes = (SoapObject) documentElement.getProperty(i);
                            Log.e("message", "" + nodes.toString());

                            // Value, Text and IsSelected are fields, so after the loop they hold
                            // the last row's values.
                            Value = nodes.getPropertyAsString("Value");
                            Text = nodes.getPropertyAsString("Text");
                            IsSelected = nodes.getPropertyAsString("IsSelected");
                            // Each row becomes one language list item.
                            mLanguageList.add(new TblViewGetLanguage(Value, Text, IsSelected));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs even after a parse failure, so the adapter shows whatever rows were
                    // read, possibly none.
                    mAdapter = new GetLanguageAdapter(mContext, mLanguageList);
                    // These notifications go to a newly created adapter before it is attached to
                    // the view.
                    mAdapter.notifyItemRangeRemoved(0, mLanguageList.size());
                    mAdapter.notifyDataSetChanged();
                    rv1.setAdapter(mAdapter);
                    rv1.setVisibility(View.VISIBLE);
                    break;
                // Tab rows fill mList, which backs the grid through CustomAdapter.
                case Constants.WS_GetMemberAppTabs:
                    try {
                        //getting the diff gram node
                        SoapObject diffgram = (SoapObject) soapResponse.getProperty("diffgram");
                        Log.e("message", "" + diffgram.toString());

                        // A diffgram that prints as anyType{} carries no rows. In that case mList
                        // and the grid are left exactly as they were.
                        if (!diffgram.toString().equalsIgnoreCase("anyType{}")) {
                            //getting the DocumentElement node
                            SoapObject documentElement = (SoapObject) diffgram.getProperty("DocumentElement");
                            Log.e("message", "" + documentElement.toString());
                            //looping the document element to get the table nodes
                            mList.clear();
                            // BaseURL and Parm live outside the loop. A row without BaseURL or
                            // Param reuses the previous row's value: if row 1 has BaseURL "a" and
                            // row 2 has none, row 2 also gets "a".
                            String BaseURL = null;
                            String Parm = null;
                            // ColumnName, ShowTab and DisplayText are read without a hasProperty
                            // check, so a row missing one ends the parse in the catch.
                            for (int i = 0; i < documentElement.getPropertyCount(); i++) {
                                SoapObject nodes = (SoapObject) documentElement.getProperty(i);

                                String ColumnName = nodes.getPropertyAsString("ColumnName");
                                String ShowTab = nodes.getPropertyAsString("ShowTab");
                                String DisplayText = nodes.getPropertyAsString("DisplayText");
                                // BaseURL and Param are optional, so they are tested before being
                                // read.
                                if (nodes.hasProperty("BaseURL")) {
                                    BaseURL = nodes.getPropertyAsString("BaseURL");
                                }
                                if (nodes.hasProperty("Param")) {
                                    Parm = nodes.getPropertyAsString("Param");
                                }
                                Log.e("ShowTabTORF", "" + ShowTab);
                                // The match is exact and case-sensitive. "False" is stored as an
                                // empty string; any other text, such as "True" or "false", is
                                // stored as it is.
                                if (ShowTab.equals("False")) {
                                    Log.e("False", "Yes");
                                    mList.add(new HomeFragmentModel(ColumnName, "", DisplayText, BaseURL,Parm));
                                } else {
                                    mList.add(new HomeFragmentModel(ColumnName, ShowTab, DisplayText, BaseURL,Parm));
                                }

                            }
                            // A new adapter is made for each reply with rows. The grid is hidden
                            // while the delayed scrolls below run.
                            CustomAdapter customAdapter = new CustomAdapter(mContext, mList);
                            simpleGrid.setAdapter(customAdapter);
                            // INVISIBLE keeps the grid's layout space during the scroll pass,
                            // unlike GONE.
                            simpleGrid.setVisibility(View.INVISIBLE);
                            // scroll to the end and back before showing the grid
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs 1500 ms after the reply. The next step comes 1000 ms
                                    // later and the grid appears another 1000 ms after that, about
                                    // 3.5 s in total.
                                    simpleGrid.smoothScrollToPosition(mList.size() - 1);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // progressBar is hidden here, after the scroll back to
                                            // the top and before the grid is shown.
                                            simpleGrid.smoothScrollToPosition(0);
                                            progressBar.setVisibility(View.GONE);
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Last step of the chain: the grid becomes visible.
                                                    simpleGrid.setVisibility(View.VISIBLE);
                                                }
                                            }, 1000);
                                        }
                                    }, 1000);
                                }
                            }, 1500);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Reward rows: each row may carry Points, which drives the button's visibility and
                // text.
                case Constants.WS_GetRewardHistory:
                    try {
                        //getting the diff gram node
                        SoapObject diffgram = (SoapObject) soapResponse.getProperty("diffgram");
                        Log.e("messageReward", "" + diffgram.toString());
                        //getting the DocumentElement node
                        SoapObject documentElement = (SoapObject) diffgram.getProperty("DocumentElement");
                        Log.e("message", "" + documentElement.toString());
                        //looping the document element to get the table nodes
                        String Points = null;
                        // Every row rewrites the button, so with several rows the last one
                        // decides. A Points row followed by a row without Points leaves the button
                        // hidden.
                        for (int i = 0; i < documentElement.getPropertyCount(); i++) {
                            SoapObject nodes = (SoapObject) documentElement.getProperty(i);
                            // These three are read without a check, so a row missing any of them
                            // ends the parse in the catch.
                            String ErrorMessage = nodes.getPropertyAsString("ErrorMessage");
                            String TypeDisplay = nodes.getPropertyAsString("TypeDisplay");
                            String RewardTypeDisplay = nodes.getPropertyAsString("RewardTypeDisplay");
                            // RewardItemDisplay and LastModified are optional and read only when
                            // present.
                            String RewardItemDisplay = null;
                            if (nodes.hasProperty("RewardItemDisplay")) {
                                RewardItemDisplay = nodes.getPropertyAsString("RewardItemDisplay");
                            }

                            // A row with Points shows the button with them; a row without hides it.
                            if (nodes.hasProperty("Points")) {
                                // Points is kept as text and set as the button label unchanged.
                                Points = nodes.getPropertyAsString("Points");
                                btn_reward_pnts.setVisibility(View.VISIBLE);
                                btn_reward_pnts.setText(Points);
                            } else {
                                // GONE frees the button's space in the layout.
                                btn_reward_pnts.setVisibility(View.GONE);
                            }

                            // LastModified is checked with hasProperty like the other optional
                            // fields.
                            String LastModified = null;
                            if (nodes.hasProperty("LastModified")) {
                                LastModified = nodes.getPropertyAsString("LastModified");
                            }
                            // The click listener is replaced for each row, and every version shows
                            // the same toast.
                            btn_reward_pnts.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Toast.makeText(mContext,"Clicked !!", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Called by SoapData with the tag given to that request. Only the message is sent here;
     * parsing happens in the handler.
     */
    @Override
    public void onSoapResponse(final SoapObject soapObject, final int apiMethod) {
        // Any reply stops the bar, so when several requests are in flight the first reply ends the
        // animation.
        mPocketBar.progressiveStop();
        Log.e("SoapResponse", "SoapResponse" + soapObject);
        // The latest reply, for the log lines; the handler reads each reply from its own message.
        soapResponse = soapObject;
        // Logs the newly stored reply.
        System.out.println("PRINT LINE2: Resp " + soapResponse);
        // obtainMessage puts the tag in what and the reply in obj; sendToTarget queues it on the
        // handler.
        handler.obtainMessage(apiMethod, soapObject).sendToTarget();
    }

    /**
     * "No data found" appears as a short toast; any other error appears as an alert dialog whose
     * handler ignores its messages.
     */
    @Override
    public void onSoapError(final String soapError) {
        Log.e("SoapError", "SoapError" + soapError);
        // The toast or dialog is posted to the handler's looper, while progressiveStop below runs
        // on the calling thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The comparison is exact; any other wording, even with different case, shows the
                // dialog.
                if (soapError.equals("No data found")) {
                    Utils.show_Toast(mContext, "" + soapError);
                } else {
                    // The error text is shown as it arrives, and the empty Handler means the
                    // alert's buttons trigger nothing further.
                    Utils.getAlertDialog(mContext, "" + soapError, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                        }
                    }).show();
                }

            }
        });
        // Called on the caller's thread, possibly before the posted message is shown.
        mPocketBar.progressiveStop();

    }
    /**
     * Opens a fragment only when the network is up. The back-stack entry and the fragment tag are
     * both the target's class name, so each class has at most one such entry.
     */
    private void switchFragment(Fragment ft) {
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            // For example, a NotificationFragment is named by its fully qualified class name.
            final String backStateName = ft.getClass().getName();
            // getFragmentManager() here returns the support FragmentManager that holds this
            // fragment.
            FragmentManager manager = getFragmentManager();
            // With flags 0, this pops every entry above the one with this name and leaves that
            // entry on top. It returns true if such an entry existed and the stack was popped.
            boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);
            boolean fragmentExists;

            //If current fragment exists
            if (manager.findFragmentByTag(backStateName) != null) {
                // A fragment can still be found by tag without being added, so isAdded decides.
                fragmentExists = manager.findFragmentByTag(backStateName).isAdded();
            } else {
                fragmentExists = false;
            }

            // A new instance is added only when no earlier one was brought back or is still added.
            // Otherwise ft is dropped.
            if (!fragmentPopped && !fragmentExists) {
                FragmentTransaction transaction = manager.beginTransaction();

                // The four animations are, in order: enter, exit, pop-enter and pop-exit.
                transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_bottom);

                // replace swaps the container's content. The back-stack name equals the tag, so a
                // later call for the same class pops back to this entry.
                transaction.replace(R.id.frame_container, ft, backStateName)
                        .addToBackStack(backStateName)
                        .commit();
            }
        } else {
            // With no network, this shows the settings prompt and does not navigate.
            UtilsNew.showNetworkSettingAlert(mContext);
        }
    }
    /**
     * The tab list is requested again on every resume, so returning to this screen refreshes the
     * grid.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestMemberAppTabs();
    }

    /**
     * onStart also requests tabs. On first display initViews, onStart and onResume each send one,
     * so three tab requests go out and each reply with rows rebuilds the grid.
     */
    @Override
    public void onStart() {
        super.onStart();
        requestMemberAppTabs();
    }

    /**
     * These labels show "Selected Language : " or "Selected Time Zone : " followed by the chosen
     * value.
     */
    private TextView language,timezone;
    /**
     * Empty when neither URLLogin nor BarCodeLogin is stored.
     */
    private String barcode;
    private SmoothProgressBar mPocketBar;
    /**
     * Replaced by a new adapter on each languages reply.
     */
    private GetLanguageAdapter mAdapter;
    private View mView;
    /**
     * Set in onCreate and used by every request, dialog and toast in this class.
     */
    Context mContext;
    private String IsSelected;
    private String Value;
    private String Text;
    /**
     * Backed by mList through the CustomAdapter made in the tabs case.
     */
    private GridView simpleGrid;
    public static RecyclerView.LayoutManager mLayoutManager;
    /**
     * Cleared and refilled by each tabs reply that has rows; the delayed scrolls read its size
     * when they run.
     */
    private List<HomeFragmentModel> mList = new ArrayList<>();
    private ImageView classes, register_for_pt;
    RecyclerView rv1;
    ProgressBar progressBar;
    /**
     * Holds the UserId stored when onCreateView ran.
     */
    private String I_User_Id;
    /**
     * The languages case fills this list and hands it to GetLanguageAdapter.
     */
    private List<TblViewGetLanguage> mLanguageList = new ArrayList<>();
    RelativeLayout list_language, _list_view_lang_rl;
    LinearLayout ll_stationMatrix,ll_register_purc_class_ser;
    private ImageView notofication;
    private TextView name_of_person;
    private ImageView register_purc_class_ser;
    private TextView tv_register_purc_class_ser,tv_ll_stationMatrix;
    /**
     * The language dialog receives this as its current choice until the user picks another.
     */
    String languageStr = "English"; // Selected default language
    /**
     * The time zone dialog receives this as its current choice until the user picks another.
     */
    String timezoneStr = "Eastern Standard Time | UTC-05"; // Selected default timezone

    /**
     * Maps a view id to its target fragment through switchFragment. fitness_data shows a "Coming
     * Soon" toast instead, and an id with no case does nothing.
     */
    @Override
    public void onClick(View v) {

        // Some destinations have two ids: ll_stationMatrix and stationMatrix both open
        // ScheduleStationMatrix, and the two register_purc_class_ser ids both open
        // RegisterPurchaseClassServiceFragment.
        switch (v.getId()) {

            // Each case creates a new instance; switchFragment may drop it if an entry for that
            // class is already on the back stack.
            case R.id.check_in:
                switchFragment(new ViewCheckInFragment());
                break;
            case R.id.ll_stationMatrix:
                switchFragment(new ScheduleStationMatrix());
                break;
            case R.id.stationMatrix:
                switchFragment(new ScheduleStationMatrix());
                break;
            case R.id.pending_service_payment:
                switchFragment(new PendingBillingPaymentFragment());
                break;
            case R.id.referals:
                switchFragment(new ReferalFragment());
                break;
            case R.id.register_for_pt:
                switchFragment(new  SchedulePTFragment());
                break;
            case R.id.pending_membership_payment:
                switchFragment(new PendingMemberDetailsFragment());
                break;
            case R.id.video:
                switchFragment(new VideosFragmentNew());
                break;
            case R.id.video2:
                switchFragment(new VideosFragment1New());
                break;
            case R.id.video3:
                switchFragment(new VideosFragment2New());
                break;
            case R.id.contest:
                switchFragment(new ContestFragment());
                break;
            case R.id.fitness_data:
                UtilsNew.showToast(mContext, "Coming Soon");
                break;
            case R.id.billing:
                switchFragment(new BillingFragment());
                break;
            case R.id.ll_register_purc_class_ser:
                switchFragment(new RegisterPurchaseClassServiceFragment());
                break;
            case R.id.purchase_service:
                switchFragment(new PurchaseServiceFragment());
                break;
            case R.id.classes:
                switchFragment(new RegisterForClassFragment());
                break;
            case R.id.view_schedule:
                switchFragment(new ViewScheduleFragment());
                break;
            case R.id.register_purc_class_ser:
                switchFragment(new RegisterPurchaseClassServiceFragment());
                break;
            case R.id.view_fitness_ass:
                // ViewFitnessPagerAdapter is passed where a Fragment is required, so it goes
                // through the same back-stack handling as the others.
                switchFragment(new ViewFitnessPagerAdapter());
                break;
        }
    }
    // posts to the main-thread handler
    private void runOnUiThread(Runnable runnable) {
        // Runs the runnable on the handler's looper, after any messages already queued there.
        handler.post(runnable);
    }
}
