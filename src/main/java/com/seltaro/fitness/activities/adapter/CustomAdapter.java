/*
 * Binds a list of HomeFragmentModel rows to grid tiles, each given an icon, label and click action
 * chosen by its column name, but only while its ShowTab flag is "True". Tapping a tile opens a
 * matching fragment through switchFragment; a ShareApp tile instead sends a SOAP request built
 * from the row's token and base URL. Rows whose ShowTab is not "True", and tiles whose label ends
 * up as "Video", are removed from the shared list, and the grid is notified both at once and later
 * through notifyAfterLayout. SOAP replies reach onSoapResponse, which passes them to handler,
 * where the member record is parsed and saved to preferences; a share-back reply also starts
 * MainActivity. The fields token_coming, baseurlcoming and bundle are written by getView and read
 * later by the request methods, handler and switchFragment.
 */
package com.seltaro.fitness.activities.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltaro.fitness.activities.MainActivity;
import com.seltaro.fitness.activities.fragments.BillingFragment;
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
import com.seltaro.fitness.https.Constants;
import com.seltaro.fitness.https.SoapData;
import com.seltaro.fitness.https.SoapListener;
import com.seltaro.fitness.https.utils.NetworkUtil;
import com.seltaro.fitness.https.utils.Utils;
import com.seltaro.fitness.https.utils.UtilsNew;
import com.seltaro.fitness.model.HomeFragmentModel;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

import strength.fitness.R;

/**
 * Implementing SoapListener lets the SoapData requests built below pass this adapter as their
 * listener, so their replies and errors come back to onSoapResponse and onSoapError here.
 */
public class CustomAdapter extends BaseAdapter implements SoapListener {
    Context context;
    LayoutInflater inflter;
    /**
     * Replaced by a new holder on every getView call, so this field only ever refers to the views
     * of the tile bound most recently.
     */
    ViewHolder vh;
    String BaseUrlShareApp;
    String ParamShareApp;
    /**
     * token_coming and baseurlcoming are overwritten on every getView call, so a ShareApp click
     * sets them again to its own row before its request goes out; the response handler then reads
     * them.
     */
    String token_coming;
    String baseurlcoming;
    /**
     * The last SOAP response; the handler reads each response from its own message.
     */
    SoapObject soapResponse;
    /**
     * A new Bundle is made on every getView call. switchFragment hands whichever bundle this field
     * holds at click time to any fragment it creates, so the arguments come from the latest bind,
     * not from the tapped tile's own bind.
     */
    Bundle bundle;
    /**
     * Holds the caller's list itself, since the constructor only assigns it. Removals in getView
     * therefore change the caller's list too, and getCount shrinks with them.
     */
    private List<HomeFragmentModel> mList;
    private String saved_url;

    /**
     * The context must be an AppCompatActivity, not the application context. switchFragment
     * casts it to get the support FragmentManager, and handleMessage starts an activity from it.
     */
    public CustomAdapter(Context context, List<HomeFragmentModel> mGridData) {
        this.context = context;
        mList = mGridData;
        inflter = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Follows mList directly, so the count drops each time getView removes a row.
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position. After a removal, every later row's id moves down by one.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The recycled view passed in is ignored. Each call inflates and wires a fresh tile, with
        // null as the parent.
        vh = new ViewHolder();
        view = inflter.inflate(R.layout.activity_gridview,null);

        vh.icon = view.findViewById(R.id.iv);
        vh.tv = view.findViewById(R.id.tv);
        vh.mainView = view.findViewById(R.id.mainView);
        view.setTag(vh);
        // Both row values are written to the "BaseURL" and "Param" preferences on every bind, so
        // the stored values are those of whichever row was bound last.
        BaseUrlShareApp = UtilsNew.addPreferenceString(inflter.getContext(), "BaseURL", mList.get(position).getBaseURL());
        ParamShareApp = UtilsNew.addPreferenceString(inflter.getContext(), "Param", mList.get(position).getParam());
        token_coming= mList.get(position).getParam();
        baseurlcoming= mList.get(position).getBaseURL();
        // Prints only whether a token is present, never its value.
        System.out.println("token_coming: "+(token_coming != null ? "[set]" : "null"));
        bundle = new Bundle();
        // ShowTab is compared case-insensitively with "True", so "true" and "TRUE" also show the
        // tile. The call is made on the value, so a null ShowTab would throw a
        // NullPointerException.
        if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {
            // A ShareApp row whose label is "Back", in any case, gets the back icon and a
            // share-back request on click. Any other label gets the share icon and a share-app
            // request.
            if(mList.get(position).getColumnName().equalsIgnoreCase("ShareApp")) {
                vh.icon.setVisibility(View.VISIBLE);
                vh.tv.setVisibility(View.VISIBLE);
                // The font is loaded from assets again in each matched block, on every bind.
                Typeface myFont = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                vh.tv.setTypeface(myFont);
                vh.tv.setText(mList.get(position).getDisplayText());
                if (mList.get(position).getDisplayText().equalsIgnoreCase("Back")){
                    vh.icon.setImageResource(R.drawable.backshapeapp);
                }
                else{
                    vh.icon.setImageResource(R.drawable.shareappnew);
                }
                // The listener captures position, not the row. At click time mList.get(position)
                // reads whatever row then sits at that index, which can differ from the bound row
                // if rows were removed after the bind.
                vh.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        token_coming = mList.get(position).getParam();
                        baseurlcoming = mList.get(position).getBaseURL();
                        if (mList.get(position).getDisplayText().equalsIgnoreCase("Back")) {
                            requestShareBackData();
                        }else {
                            requestShareAppData();
                        }
                    }
                });
            }
        }else{
            // A row whose ShowTab is not "True" is hidden and taken out of mList, and the grid is
            // asked to redraw, now and again once its running layout is over.
            view.setVisibility(View.GONE);
            vh.mainView.setVisibility(View.GONE);
            // After the removal, the row that was at position + 1 now sits at position. The early
            // return stops the blocks below from reading mList.get(position), which would now be
            // that next row, or out of range if the removed row was last.
            mList.remove(position);
            notifyDataSetChanged();
            notifyAfterLayout();
            return view;
        }

        // Each block below matches one column name, compared case-insensitively. A row matching
        // none of them keeps its views as the layout inflated them.
        if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {
            if (mList.get(position).getColumnName().equalsIgnoreCase("MySchedule")) {
                vh.icon.setVisibility(View.VISIBLE);
                vh.tv.setVisibility(View.VISIBLE);
                Typeface myFont = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                vh.tv.setTypeface(myFont);
                vh.tv.setText(mList.get(position).getDisplayText());
                vh.icon.setImageResource(R.drawable.viewschedulenew);
                vh.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every tile action goes through switchFragment, so it only takes effect
                        // when the network is available.
                        switchFragment(new ViewScheduleFragment());

                    }
                });
            }
        }else{
            vh.icon.setVisibility(View.GONE);
            vh.tv.setVisibility(View.GONE);
        }

        if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {
            if (mList.get(position).getColumnName().equalsIgnoreCase("Classes")) {
                vh.icon.setVisibility(View.VISIBLE);
                vh.tv.setVisibility(View.VISIBLE);
                Typeface myFont = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                vh.tv.setTypeface(myFont);
                vh.tv.setText(mList.get(position).getDisplayText());
                vh.icon.setImageResource(R.drawable.yoga_pose);
                vh.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchFragment(new RegisterForClassFragment());
                    }
                });
            }
        }else{
            vh.icon.setVisibility(View.GONE);
            vh.tv.setVisibility(View.GONE);
        }

        if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {
            if (mList.get(position).getColumnName().equalsIgnoreCase("SchedulePT")) {
                vh.icon.setVisibility(View.VISIBLE);
                vh.tv.setVisibility(View.VISIBLE);
                Typeface myFont = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                vh.tv.setTypeface(myFont);
                vh.tv.setText(mList.get(position).getDisplayText());
                vh.icon.setImageResource(R.drawable.purchase_book);
                vh.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchFragment(new SchedulePTFragment());
                    }
                });

        }}else{
            vh.icon.setVisibility(View.GONE);
            vh.tv.setVisibility(View.GONE);
        }

        if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {
            if (mList.get(position).getColumnName().equalsIgnoreCase("Checkins")) {
                vh.icon.setVisibility(View.VISIBLE);
                vh.tv.setVisibility(View.VISIBLE);
                Typeface myFont = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                vh.tv.setTypeface(myFont);
                vh.tv.setText(mList.get(position).getDisplayText());
                vh.icon.setImageResource(R.drawable.view_checkins_neww);
                vh.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchFragment(new ViewCheckInFragment());
                    }
                });

            }}else{
            vh.icon.setVisibility(View.GONE);
            vh.tv.setVisibility(View.GONE);
        }

        if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {
            if (mList.get(position).getColumnName().equalsIgnoreCase("Purchase_Services")) {
                vh.icon.setVisibility(View.VISIBLE);
                vh.tv.setVisibility(View.VISIBLE);
                Typeface myFont = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                vh.tv.setTypeface(myFont);
                vh.tv.setText(mList.get(position).getDisplayText());
                vh.icon.setImageResource(R.drawable.purchase_service_icon_new);
                vh.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchFragment(new PurchaseServiceFragment());
                    }
                });

            }}else{
            vh.icon.setVisibility(View.GONE);
            vh.tv.setVisibility(View.GONE);
        }

        if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {
            if (mList.get(position).getColumnName().equalsIgnoreCase("Referral")) {
                vh.icon.setVisibility(View.VISIBLE);
                vh.tv.setVisibility(View.VISIBLE);
                Typeface myFont = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                vh.tv.setTypeface(myFont);
                vh.tv.setText(mList.get(position).getDisplayText());
                vh.icon.setImageResource(R.drawable.referrals);
                vh.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchFragment(new ReferalFragment());
                    }
                });
            }}else{
            vh.icon.setVisibility(View.GONE);
            vh.tv.setVisibility(View.GONE);
        }

        if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {
            if (mList.get(position).getColumnName().equalsIgnoreCase("Fitness_Assessment")) {
                vh.icon.setVisibility(View.VISIBLE);
                vh.tv.setVisibility(View.VISIBLE);
                Typeface myFont = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                vh.tv.setTypeface(myFont);
                vh.tv.setText(mList.get(position).getDisplayText());
                vh.icon.setImageResource(R.drawable.fitnessassesmentneww);
                vh.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ViewFitnessPagerAdapter is passed where switchFragment expects a
                        // Fragment, so it is placed in frame_container like the other screens.
                        switchFragment(new ViewFitnessPagerAdapter());
                    }
                });
            }}else{
            vh.icon.setVisibility(View.GONE);
            vh.tv.setVisibility(View.GONE);
        }

        if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {
            if (mList.get(position).getColumnName().equalsIgnoreCase("Video1")) {
                vh.icon.setVisibility(View.VISIBLE);
                vh.tv.setVisibility(View.VISIBLE);
                Typeface myFont = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                vh.tv.setTypeface(myFont);
                vh.tv.setText(mList.get(position).getDisplayText());
                vh.icon.setImageResource(R.drawable.fitness_videos);
                vh.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The three video column names open three different fragments, though all
                        // three tiles use the same icon.
                        switchFragment(new VideosFragmentNew());
                    }
                });
            }}else{
            vh.icon.setVisibility(View.GONE);
            vh.tv.setVisibility(View.GONE);
        }

        if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {
            if (mList.get(position).getColumnName().equalsIgnoreCase("Video2")) {
                vh.icon.setVisibility(View.VISIBLE);
                vh.tv.setVisibility(View.VISIBLE);
                Typeface myFont = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                vh.tv.setTypeface(myFont);
                vh.tv.setText(mList.get(position).getDisplayText());
                vh.icon.setImageResource(R.drawable.fitness_videos);
                vh.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchFragment(new VideosFragment1New());
                    }
                });
            }}else{
            vh.icon.setVisibility(View.GONE);
            vh.tv.setVisibility(View.GONE);
        }

        if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {
            if (mList.get(position).getColumnName().equalsIgnoreCase("Video3")) {
                vh.icon.setVisibility(View.VISIBLE);
                vh.tv.setVisibility(View.VISIBLE);
                Typeface myFont = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                vh.tv.setTypeface(myFont);
                vh.tv.setText(mList.get(position).getDisplayText());
                vh.icon.setImageResource(R.drawable.fitness_videos);
                vh.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchFragment(new VideosFragment2New());
                    }
                });
            }}else{
            vh.icon.setVisibility(View.GONE);
            vh.tv.setVisibility(View.GONE);
        }

        if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {
            if (mList.get(position).getColumnName().equalsIgnoreCase("Billing_Info")) {
                vh.icon.setVisibility(View.VISIBLE);
                vh.tv.setVisibility(View.VISIBLE);
                Typeface myFont = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                vh.tv.setTypeface(myFont);
                vh.tv.setText(mList.get(position).getDisplayText());
                vh.icon.setImageResource(R.drawable.billing_info_n);
                vh.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchFragment(new BillingFragment());
                    }
                });
            }}else{
            vh.icon.setVisibility(View.GONE);
            vh.tv.setVisibility(View.GONE);
        }

        if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {
            if (mList.get(position).getColumnName().equalsIgnoreCase("Pending_Service_Pay")) {
                vh.icon.setVisibility(View.VISIBLE);
                vh.tv.setVisibility(View.VISIBLE);
                Typeface myFont = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                vh.tv.setTypeface(myFont);
                vh.tv.setText(mList.get(position).getDisplayText());
                vh.icon.setImageResource(R.drawable.pending_service_payment_neww);
                vh.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchFragment(new PendingBillingPaymentFragment());
                    }
                });
            }}else{
            vh.icon.setVisibility(View.GONE);
            vh.tv.setVisibility(View.GONE);
        }

        if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {
            if (mList.get(position).getColumnName().equalsIgnoreCase("Pending_Membership_Pay")) {
                vh.icon.setVisibility(View.VISIBLE);
                vh.tv.setVisibility(View.VISIBLE);
                Typeface myFont = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                vh.tv.setTypeface(myFont);
                vh.tv.setText(mList.get(position).getDisplayText());
                // Pending_Membership_Pay uses the same icon as Pending_Service_Pay but opens the
                // member details fragment.
                vh.icon.setImageResource(R.drawable.pending_service_payment_neww);
                vh.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchFragment(new PendingMemberDetailsFragment());
                    }
                });
            }}else{
            vh.icon.setVisibility(View.GONE);
            vh.tv.setVisibility(View.GONE);
        }

        if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {
            if (mList.get(position).getColumnName().equalsIgnoreCase("Purchase_Class")) {
                vh.icon.setVisibility(View.VISIBLE);
                vh.tv.setVisibility(View.VISIBLE);
                Typeface myFont = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                vh.tv.setTypeface(myFont);
                vh.tv.setText(mList.get(position).getDisplayText());
                // Purchase_Class shares its icon with SchedulePT.
                vh.icon.setImageResource(R.drawable.purchase_book);
                vh.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchFragment(new RegisterPurchaseClassServiceFragment());
                    }
                });

            }}else{
            vh.icon.setVisibility(View.GONE);
            vh.tv.setVisibility(View.GONE);
        }

        if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {
            if (mList.get(position).getColumnName().equalsIgnoreCase("Station_Matrix")) {
                vh.icon.setVisibility(View.VISIBLE);
                vh.tv.setVisibility(View.VISIBLE);
                Typeface myFont = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.medium.ttf");
                vh.tv.setTypeface(myFont);
                vh.tv.setText(mList.get(position).getDisplayText());
                vh.icon.setImageResource(R.drawable.book_squash_new);
                vh.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The heading is stored in the bundle field as it stands at click time,
                        // which is the one from the latest bind. switchFragment then hands that
                        // bundle to ScheduleStationMatrix as its arguments.
                        bundle.putString("vh.tvheading",mList.get(position).getDisplayText());
                        switchFragment(new ScheduleStationMatrix());

                    }
                });
            }}else{
            vh.icon.setVisibility(View.GONE);
            vh.tv.setVisibility(View.GONE);
        }

        if (mList.get(position).getShowTab().equalsIgnoreCase("True")) {
            if (mList.get(position).getColumnName().equalsIgnoreCase("Contest")) {
                // A Contest tile is set INVISIBLE rather than GONE, so it still takes its cell in
                // the grid but shows no icon and no text.
                vh.icon.setVisibility(View.INVISIBLE);
                vh.tv.setText("");
            }}else{
            vh.icon.setVisibility(View.INVISIBLE);
            vh.tv.setText("");
        }


        // A tile whose final label is exactly "Video" is removed from the list and the grid
        // redraws without it once its running layout is over.
        if (vh.tv.getText().toString().equals("Video")) {
            Log.e("ShowTabTORE","False or Empty");
            // The label test uses equals, so unlike the ShowTab checks it is case-sensitive. The
            // tile is still returned for this call; the list change only shows once the grid
            // redraws.
            mList.remove(position);
            notifyDataSetChanged();
            notifyAfterLayout();

        }
        return view;
    }
    /**
     * Does nothing but show the network alert when offline. Otherwise the fragment's class name
     * serves as both its tag and its back stack name. If an entry with that name is on the back
     * stack, the stack is popped back to it and no new transaction is made. If no entry was popped
     * but a fragment with that tag is already added, nothing changes either. In both of those
     * cases the instance passed in is discarded.
     */
    private void switchFragment(Fragment fragment) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            String backStateName = fragment.getClass().getName();
            FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();
            // With flag 0 the named entry itself stays; only the entries above it are popped. The
            // call returns false when no entry has that name.
            boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);
            boolean fragmentExist;
            if(manager.findFragmentByTag(backStateName) != null){
                fragmentExist = manager.findFragmentByTag(backStateName).isAdded();
            }else {
                fragmentExist = false;
            }

            if (!fragmentPopped && !fragmentExist) { //fragment not in back stack, create it.
                FragmentTransaction transaction = manager.beginTransaction();
                // The four animations are used in order for enter, exit, pop enter and pop exit.
                transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_to_left, R.anim.slide_in_from_left,
                        R.anim.slide_out_bottom);
                // Every new fragment receives the same shared bundle, so a key put there for one
                // screen, such as the Station_Matrix heading, also reaches the others created from
                // it.
                fragment.setArguments(bundle);
                // The tag and the back stack name are the same class name, so later
                // popBackStackImmediate and findFragmentByTag calls find this entry again.
                transaction.replace(R.id.frame_container, fragment, backStateName).addToBackStack(backStateName).commit();

            }
        } else {
            UtilsNew.showNetworkSettingAlert(context);
        }
    }

    // Requests the share-app data for the current token.
    private void requestShareAppData() {
        UtilsNew.getPreferenceString(context,"url","");
        // The endpoint is the base URL of the tapped row followed by BASE_URL101.
        String Url=baseurlcoming+Constants.BASE_URL101;
        String methodName = "getShareAppData ";
        SoapObject so = new SoapObject("http://www.memberportal.example/", methodName);
        // The token is the tapped row's Param, which the click listener copied into token_coming
        // just before this call.
        so.addProperty("Token",token_coming);

        // The SOAP action is the namespace followed by the method name. This adapter is passed as
        // the listener, and the WS_getShareAppData tag passed here is the value handler's switch
        // matches on.
        new SoapData("http://www.memberportal.example/"+methodName, methodName, "http://www.memberportal.example/"
                , Url, so, this, Constants.WS_getShareAppData).start();
        System.out.println("ffqwerty: "+Url);
    }

    // Requests the share-back data for the current token.
    private void requestShareBackData() {
        // Unlike share-app, this URL comes from the "url" preference, not from the row. handler
        // rewrites that preference after each successful reply, followed by the BASE_URL constant.
        String Url=UtilsNew.getPreferenceString(context,"url","")+Constants.BASE_URL;
        String methodName = "getShareBackData";
        SoapObject so = new SoapObject("http://www.memberportal.example/", methodName);
        so.addProperty("Token",token_coming);

        // The WS_getShareBackData tag routes this reply to the share-back case in handler, which
        // also starts MainActivity.
        new SoapData("http://www.memberportal.example/"+methodName, methodName, "http://www.memberportal.example/"
                , Url, so, this, Constants.WS_getShareBackData).start();
        System.out.println("StationMatrixUnregisterMember: "+methodName);
    }

    @Override
    public void onSoapResponse(SoapObject response, int webServiceTag) {
        Log.e("SoapResponse","SoapResponse"+response);
        System.out.println("SoapResponse: "+response);
           soapResponse = response;
           handler.obtainMessage(webServiceTag, response).sendToTarget();
    }

    @Override
    public void onSoapError(final String error) {
        Log.e("SoapError","SoapError"+error);
        runOnUiThread(new Runnable() {
            public void run() {
                if (error.equals("No data found")) {
                    Utils.show_Toast(context, ""+error);
                }
                else {
                    // The new Handler here is created inside the posted Runnable, so it belongs to
                    // the main looper.
                    Utils.getAlertDialog(context,"" + error,new Handler()).show();
                }
            }
        });
    }

    /**
     * The runnable is posted to the main looper even when the caller is already on the main
     * thread, so it always runs later, never inline.
     */
    private void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * The grid drops what getView asks of it while it lays itself out, so after a row is taken
     * out it is told again from the main looper, and binds its rows afresh.
     */
    private void notifyAfterLayout() {
        runOnUiThread(new Runnable() {
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Made with no Looper argument, this Handler is bound to the looper of the thread that builds
     * the adapter, and every reply is handled there.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Each message carries its own response, so responses that arrive together stay apart.
            SoapObject soapResponse = (SoapObject) msg.obj;
            // Only the two share tags are handled; a message with any other what value does
            // nothing.
            switch (msg.what)
            {
                // Share-back result. The member row is read from diffgram, then DocumentElement,
                // then tblAuthenticateMember. A missing level or a non-SoapObject value throws,
                // and the catch below prints the trace and shows "No data found".
                case Constants.WS_getShareBackData:

                    try
                    {
                        SoapObject diffgram = (SoapObject) soapResponse.getProperty("diffgram");
                        Log.e("message", "" +diffgram.toString());
                        SoapObject documentElement = (SoapObject) diffgram.getProperty("DocumentElement");
                        Log.e("message", "" +documentElement.toString());
                        SoapObject tblAuthenticateMember = (SoapObject) documentElement.getProperty("tblAuthenticateMember");
                        Log.e("message", "" +tblAuthenticateMember.toString());
                        // IsError is compared case-insensitively with "NO". Any other value shows
                        // the server's ErrorMessage in a long toast and saves nothing.
                        String isError = tblAuthenticateMember.getPropertyAsString("IsError");
                        String ErrorMessage = tblAuthenticateMember.getPropertyAsString("ErrorMessage");
                        if (isError.equalsIgnoreCase("NO")){
                            String AccessCode = tblAuthenticateMember.getPropertyAsString("AccessCode");
                            tblAuthenticateMember.getPropertyAsString("LoginId");
                            tblAuthenticateMember.getPropertyAsString("ActiveTrackingNumber");
                            tblAuthenticateMember.getPropertyAsString("UserId");
                            tblAuthenticateMember.getPropertyAsString("DisplayName");
                            tblAuthenticateMember.getPropertyAsString("Email");
                            String FirstName = tblAuthenticateMember.getPropertyAsString("FirstName");
                            String LastName = tblAuthenticateMember.getPropertyAsString("LastName");
                            tblAuthenticateMember.getPropertyAsString("Status");
                            tblAuthenticateMember.getPropertyAsString("Type");
                            tblAuthenticateMember.getPropertyAsString("TypeDisplay");
                            String BarCodeImageURL = tblAuthenticateMember.getPropertyAsString("BarCodeImageURL");
                            tblAuthenticateMember.getPropertyAsString("TimeZoneAbbr");
                            tblAuthenticateMember.getPropertyAsString("TimeZoneName");
                            tblAuthenticateMember.getPropertyAsString("TimeZoneUTC");

                            UtilsNew.addPreferenceString(context, "FirstName", FirstName);
                            // The member's AccessCode is saved under the key "UserId"; the UserId
                            // property read above is not what goes there.
                            UtilsNew.addPreferenceString(context, "UserId", AccessCode);
                            UtilsNew.addPreferenceString(context, "LastName", LastName);
                            UtilsNew.addPreferenceString(context, "BarCodeImageURL", BarCodeImageURL);
                            // The formSubmitted flag is set to true on every successful share
                            // reply, together with the name fields.
                            UtilsNew.addPreferenceBoolean(context, "formSubmitted", true);
                            // "url" becomes the base URL of the tapped row, and
                            // requestShareBackData uses this value next time.
                            UtilsNew.addPreferenceString(context, "url", baseurlcoming);
                            // The intent carries an empty "schedule" extra and sets no flags, and
                            // it is started from the adapter's context.
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.putExtra("schedule","");
                            context.startActivity(intent);
                            }

                        else {
                            Toast.makeText(context, ErrorMessage,Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e1) {
                        // Any exception in parsing ends here, whether from a missing level, a
                        // failed cast, a null value or a failed preference write. This includes
                        // exceptions thrown after some preferences were already written.
                        e1.printStackTrace();
                        // onSoapError posts to the main looper, so the toast appears only after
                        // handleMessage has returned.
                        onSoapError("No data found");
                    }
                    break;

                // Share-app result. It is parsed and stored the same way as share-back but starts no
                // activity, so the current screen stays.
                case Constants.WS_getShareAppData:

                    try
                    {
                        SoapObject diffgram = (SoapObject) soapResponse.getProperty("diffgram");
                        Log.e("message", "" +diffgram.toString());
                        SoapObject documentElement = (SoapObject) diffgram.getProperty("DocumentElement");
                        Log.e("message", "" +documentElement.toString());
                        SoapObject tblAuthenticateMember = (SoapObject) documentElement.getProperty("tblAuthenticateMember");
                        Log.e("message", "" +tblAuthenticateMember.toString());
                        String isError = tblAuthenticateMember.getPropertyAsString("IsError");
                        String ErrorMessage = tblAuthenticateMember.getPropertyAsString("ErrorMessage");
                        if (isError.equalsIgnoreCase("NO")){
                            String AccessCode = tblAuthenticateMember.getPropertyAsString("AccessCode");
                            tblAuthenticateMember.getPropertyAsString("LoginId");
                            tblAuthenticateMember.getPropertyAsString("ActiveTrackingNumber");
                            tblAuthenticateMember.getPropertyAsString("UserId");
                            tblAuthenticateMember.getPropertyAsString("DisplayName");
                            tblAuthenticateMember.getPropertyAsString("Email");
                            String FirstName = tblAuthenticateMember.getPropertyAsString("FirstName");
                            String LastName = tblAuthenticateMember.getPropertyAsString("LastName");
                            tblAuthenticateMember.getPropertyAsString("Status");
                            tblAuthenticateMember.getPropertyAsString("Type");
                            tblAuthenticateMember.getPropertyAsString("TypeDisplay");
                            String BarCodeImageURL = tblAuthenticateMember.getPropertyAsString("BarCodeImageURL");
                            tblAuthenticateMember.getPropertyAsString("TimeZoneAbbr");
                            tblAuthenticateMember.getPropertyAsString("TimeZoneName");
                            tblAuthenticateMember.getPropertyAsString("TimeZoneUTC");

                            UtilsNew.addPreferenceString(context, "FirstName", FirstName);
                            UtilsNew.addPreferenceString(context, "UserId", AccessCode);
                            UtilsNew.addPreferenceString(context, "LastName", LastName);
                            UtilsNew.addPreferenceBoolean(context, "formSubmitted", true);
                            // baseurlcoming is read when the reply is handled, not when the
                            // request was sent. If any row was bound between the click and the
                            // reply, it holds that row's base URL.
                            UtilsNew.addPreferenceString(context, "url", baseurlcoming);
                            UtilsNew.addPreferenceString(context, "BarCodeImageURL", BarCodeImageURL);
                        } else {
                            // The same IsError rule as share-back applies, so a failed share-app
                            // reply only shows ErrorMessage and changes no preference.
                            Toast.makeText(context, ErrorMessage,Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e1) {
                        e1.printStackTrace();
                        onSoapError("No data found");
                    }
                    break;
            }

        }
    };

    /**
     * Holds the icon, label and outer layout of one inflated tile. getView fills a new holder on
     * each call and attaches it as the tile's tag.
     */
    class ViewHolder {
        ImageView icon;
        private TextView tv;
        LinearLayout mainView;
    }
}
