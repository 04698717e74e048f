/*
 * Shows a detail screen for one property or directory entry. onCreate reads the entry id, title
 * and kind from the launching intent. It then sets up the toolbar, a draggable bottom sheet and an
 * image pager, and starts one of two background fetches chosen by the kind. FetchData and
 * FetchData2 each download a JSON array for the id, fill the shared listDataHeader and
 * listDataChild with six labels and one value per label, and hand them to a TabAdapter once
 * onPostExecute runs on the UI thread. The activity also resizes the expandable list inside its
 * scroll view when groups expand or collapse.
 */
package com.garvidex.qtrizcorporation.sample;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvidex.qtrizcorporation.Adapter.TabAdapter;
import com.garvidex.qtrizcorporation.Helper.Base2category;
import com.garvidex.qtrizcorporation.R;
import com.garvidex.qtrizcorporation.ServerClass.ServerApiClass;
import com.garvidex.qtrizcorporation.lib.BottomSheetBehaviorGoogleMapsLike;
import com.garvidex.qtrizcorporation.lib.MergedAppBarLayoutBehavior;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own expand and collapse listener, so the list's height tracks which groups are
 * open.
 */
public class MainActivity extends AppCompatActivity implements ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener {
    ExpandableListView expListView;
    /**
     * Maps each header label to a one-element list holding its value. Both fetch tasks write it on
     * a worker thread, and the adapter reads it on the UI thread.
     */
    HashMap<String, List<String>> listDataChild;
    /**
     * Header labels in display order; FetchData and FetchData2 each refill it with six entries.
     */
    List<String> listDataHeader;
    ScrollView scrollView;
    TabAdapter tabAdapter;
    TextView bottomSheetTextView, bottomSheetTitle;
    String appDetails, appFormat;
    double latitude, longitude;
    ArrayList<Base2category> arrayList = new ArrayList<>();
    /**
     * idd holds the raw id text from the "msg" extra, and S_url holds the kind that picks which
     * fetch runs.
     */
    String idd, id, name, title, S_url, time, condition, fee;
    /**
     * The parsed entry id, appended to the endpoint path by both fetch tasks.
     */
    int id1;
    /**
     * Set by FetchData from the last array element without an error, together with the amount
     * fields below.
     */
    double rent;
    double servicecharge,LuxuryTax,total,servicetax,depositeamount;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dropsheet);
        Intent i = getIntent();
        // The "msg" extra must be a decimal integer string; a missing or non-numeric value makes
        // the parse below throw NumberFormatException and onCreate fails.
        idd = i.getStringExtra("msg");
        title = i.getStringExtra("name");
        // This extra must be present, because the branch below calls equals on it.
        S_url = i.getStringExtra("$_url");
        // Replaces the empty list from the field initializer with the intent's list, which is null
        // if the extra is absent.
        arrayList = i.getParcelableArrayListExtra("baseClass");

        // For example, "42" becomes 42, and the endpoint path then ends in "/42".
        id1 = Integer.parseInt(idd);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setTitle(title);
        }

        listDataHeader = new ArrayList<String>();
        listDataHeader.clear();
        listDataChild = new HashMap<String, List<String>>();
        listDataChild.clear();
        scrollView = findViewById(R.id.scrollView);
        expListView = findViewById(R.id.Elist);
        bottomSheetTextView = findViewById(R.id.bottom_sheet_title);
        bottomSheetTextView.setText(title);
        // Together with stacking from the bottom, this keeps the list scrolled to its last rows as
        // children appear.
        expListView.setTranscriptMode(ExpandableListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        expListView.setStackFromBottom(true);
        expListView.setGroupIndicator(null);
        // An ExpandableListView holds one expand listener. In "property" mode the anonymous
        // listener below replaces this one, so the activity's onGroupExpand resizing runs only in
        // the other modes.
        expListView.setOnGroupExpandListener(this);
        expListView.setOnGroupCollapseListener(this);
        if (S_url.equals("property")){
            expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                // Starts at -1 so the first expanded group, at position 0 or higher, always
                // differs and is recorded.
                int previousItem = -1;

                @Override
                public void onGroupExpand(int groupPosition) {
                    if (groupPosition != previousItem )
                        previousItem = groupPosition;
                }
            });
            // AsyncTask.execute must be called on the UI thread, which onCreate satisfies. The two
            // collections above must already exist, because the task writes into them.
            new FetchData().execute();
        }
        else if (S_url.equals("Directory")){
            // Any kind other than "property" or "Directory" starts no fetch, and the list keeps no
            // adapter.
            new FetchData2().execute();
        }

        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinatorlayout);
        View bottomSheet = coordinatorLayout.findViewById(R.id.bottom_sheet);
        // Declared final so the navigation click listener below can capture it.
        final BottomSheetBehaviorGoogleMapsLike behavior = BottomSheetBehaviorGoogleMapsLike.from(bottomSheet);
        // The callback only logs state changes; onSlide is left empty.
        behavior.addBottomSheetCallback(new BottomSheetBehaviorGoogleMapsLike.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                // React to state change
                switch (newState) {
                    // Any state not listed, including settling, falls to the default branch.
                    case BottomSheetBehaviorGoogleMapsLike.STATE_COLLAPSED:
                        Log.d("bottomsheet-", "STATE_COLLAPSED");
                        break;
                    case BottomSheetBehaviorGoogleMapsLike.STATE_DRAGGING:
                        Log.d("bottomsheet-", "STATE_DRAGGING");
                        break;
                    case BottomSheetBehaviorGoogleMapsLike.STATE_EXPANDED:
                        Log.d("bottomsheet-", "STATE_EXPANDED");
                        break;
                    case BottomSheetBehaviorGoogleMapsLike.STATE_ANCHOR_POINT:
                        Log.d("bottomsheet-", "STATE_ANCHOR_POINT");
                        break;
                    case BottomSheetBehaviorGoogleMapsLike.STATE_HIDDEN:
                        Log.d("bottomsheet-", "STATE_HIDDEN");
                        break;
                    default:
                        Log.d("bottomsheet-", "STATE_SETTLING");
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });


        AppBarLayout mergedAppBarLayout = findViewById(R.id.merged_appbarlayout);
        MergedAppBarLayoutBehavior mergedAppBarLayoutBehavior = MergedAppBarLayoutBehavior.from(mergedAppBarLayout);

        mergedAppBarLayoutBehavior.setToolbarTitle(title);
        // Clicking the merged app bar's navigation icon returns the sheet to its collapsed state.
        mergedAppBarLayoutBehavior.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // collapse the bottom sheet
                behavior.setState(BottomSheetBehaviorGoogleMapsLike.STATE_COLLAPSED);
            }
        });


        // The pager's adapter receives a single drawable resource.
        int[] mDrawables = {R.drawable.hall };
        // Looks up the title inside the bottom sheet view, not across the whole activity as the
        // earlier lookup did.
        bottomSheetTextView = bottomSheet.findViewById(R.id.bottom_sheet_title);
        ItemPagerAdapter adapter = new ItemPagerAdapter(this, mDrawables);
        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }
    /**
     * Non-static inner task, so it reads id1 and writes the activity's collections and amount
     * fields directly.
     */
    public class FetchData extends AsyncTask<Void, Void, Integer> {
        /**
         * Stays 0 unless at least one array element without an error is parsed, so non-200
         * responses, I/O failures, JSON failures and amounts that are no number all end in the
         * "Failed to fetch data!" toast.
         */
        int result = 0;

        @Override
        protected Integer doInBackground(Void... params) {
            // With the example id 42, the request path ends in "PropertyDetailsMobApi/42" after
            // the server base.
            String DATA_URL = ServerApiClass.serverurl + "PropertyDetailsMobApi/" + id1;
            HttpURLConnection con = null;
            try {
                con = (HttpURLConnection) new URL(DATA_URL).openConnection();
                // getResponseCode sends the request. A network failure throws IOException here,
                // which the catch below turns into a result of 0.
                if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // InputStreamReader decodes with the platform's default charset.
                    BufferedReader r = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    StringBuilder response = new StringBuilder();
                    String line;
                    // readLine strips line breaks. This does not affect the parse, because JSON
                    // ignores whitespace between tokens.
                    while ((line = r.readLine()) != null) {
                        response.append(line);
                    }

                    // The body must be a top-level JSON array; anything else throws JSONException
                    // and ends in failure.
                    JSONArray j = new JSONArray(response.toString());
                    for (int i = 0; i < j.length(); i++) {
                        JSONObject serviceObj = (JSONObject) j.get(i);
                        // A missing "Error" key throws JSONException, which ends the loop and the
                        // fetch in failure.
                        if (!serviceObj.getBoolean("Error")) {
                            // Each amount arrives as a string and is parsed. Text such as "abc"
                            // throws NumberFormatException, which the second catch handles.
                            rent = Double.parseDouble(serviceObj.getString("Rent"));
                            // Double.toString shows the parsed value. For example, "1500" displays
                            // as "1500.0", and 12000000 displays as "1.2E7".
                            String rent1 = Double.toString(rent);
                            // This local shadows the field of the same name, so the field
                            // servicecharge is not assigned here.
                            double servicecharge=Double.parseDouble(serviceObj.getString("ServiceCharge"));
                            String servicecharge1=Double.toString(servicecharge);
                            servicetax=Double.parseDouble(serviceObj.getString("ServiceTax"));
                            String servicetax1=Double.toString(servicetax);
                            LuxuryTax=Double.parseDouble(serviceObj.getString("LuxuryTax"));
                            String luxury1=Double.toString(LuxuryTax);
                            total=Double.parseDouble(serviceObj.getString("Total"));
                            String total1=Double.toString(total);
                            depositeamount=Double.parseDouble(serviceObj.getString("DepositAmount"));
                            String depositeamount1=Double.toString(depositeamount);

                            // The label order must match the get(0) to get(5) lookups below. With
                            // several array elements the labels are set again, so each shows once
                            // with the last element's values.
                            listDataHeader.clear();
                            listDataHeader.add("Rent");
                            // The map key is the label text exactly, including its trailing space,
                            // so lookups by label must match it.
                            listDataHeader.add("Service Charge ");
                            listDataHeader.add("Service Tax");
                            listDataHeader.add("Luxury");
                            listDataHeader.add("Total");
                            listDataHeader.add("Deposite Amount");

                            List<String> Service1 = new ArrayList<>();
                            Service1.add(rent1);
                            List<String> Service2 = new ArrayList<String>();
                            Service2.add(servicecharge1);
                            List<String> Service3 = new ArrayList<String>();
                            Service3.add(servicetax1);
                            List<String> Service4 = new ArrayList<String>();
                            Service4.add(luxury1);
                            List<String> Service5 = new ArrayList<String>();
                            Service5.add(total1);
                            List<String> Service6 = new ArrayList<String>();
                            Service6.add(depositeamount1);
                            // The header list and this map must stay paired, because the adapter
                            // receives both.
                            listDataChild.put(listDataHeader.get(0), Service1); // Header, Child data
                            listDataChild.put(listDataHeader.get(1), Service2);
                            listDataChild.put(listDataHeader.get(2), Service3);
                            listDataChild.put(listDataHeader.get(3), Service4);
                            listDataChild.put(listDataHeader.get(4), Service5);
                            listDataChild.put(listDataHeader.get(5), Service6);
                            // A later element that has Error set does not undo this. For [{ok},
                            // {Error: true}], the error message toasts and the list still shows.
                            result = 1;

                        } else {
                            // A missing "error_msg" key throws JSONException and fails the whole
                            // fetch.
                            final String errorMsg = serviceObj.getString("error_msg");
                            // doInBackground runs on a worker thread, and Toast must be shown from
                            // the UI thread, so the message is posted there.
                            MainActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                } else {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Connection Error", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
                result = 0;
            } finally {
                // Runs on every path, including after exceptions, so the connection is released.
                if (con != null)
                    con.disconnect();
            }
            // AsyncTask passes this value to onPostExecute on the UI thread.
            return result;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            if (integer == 1) {
                // The adapter is built only on success, over the same list and map objects the
                // task filled.
                tabAdapter = new TabAdapter(getApplicationContext(), listDataHeader, listDataChild);
                expListView.setAdapter(tabAdapter);
            } else {
                Toast.makeText(getApplicationContext(), "Failed to fetch data!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Follows FetchData's steps against the directory endpoint. Its values stay as strings, so
     * only JSONException is caught.
     */
    public class FetchData2 extends AsyncTask<Void, Void, Integer> {
        int result = 0;
        /**
         * Hold the last array element parsed without an error.
         */
        String address,phoneNumber1,phoneNumber2,phoneNumber3,mobileNumber,email;

        @Override
        protected Integer doInBackground(Void... params) {
            // With id 42, the request path ends in "DirectoryDetailsMobApi/42".
            String DATA_URL = ServerApiClass.serverurl + "DirectoryDetailsMobApi/" + id1;
            HttpURLConnection con = null;
            try {
                con = (HttpURLConnection) new URL(DATA_URL).openConnection();
                if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader r = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = r.readLine()) != null) {
                        response.append(line);
                    }

                    JSONArray j = new JSONArray(response.toString());
                    for (int i = 0; i < j.length(); i++) {
                        JSONObject serviceObj = (JSONObject) j.get(i);
                        // A missing "Error" key throws JSONException here, ending the fetch in
                        // failure.
                        if (!serviceObj.getBoolean("Error")) {
                            address = (serviceObj.getString("Address"));
                            // The numbers are kept as the strings sent, so leading zeros and
                            // ten-digit mobile numbers survive.
                            phoneNumber1=serviceObj.getString("PhoneNumber1");
                            phoneNumber2=serviceObj.getString("PhoneNumber2");
                            phoneNumber3=serviceObj.getString("PhoneNumber3");
                            mobileNumber=serviceObj.getString("MobileNumber");
                            email=(serviceObj.getString("Email"));

                            // The same ordering and last-element behavior as in FetchData
                            // applies when the array has more than one element.
                            listDataHeader.clear();
                            listDataHeader.add("Address");
                            listDataHeader.add("PhoneNumber1");
                            listDataHeader.add("PhoneNumber2");
                            listDataHeader.add("PhoneNumber3");
                            listDataHeader.add("MobileNumber");
                            listDataHeader.add("Email");

                            List<String> Service1 = new ArrayList<String>();
                            Service1.add(address);
                            List<String> Service2 = new ArrayList<String>();
                            Service2.add(phoneNumber1);
                            List<String> Service3 = new ArrayList<String>();
                            Service3.add(phoneNumber2);
                            List<String> Service4 = new ArrayList<String>();
                            Service4.add(phoneNumber3);
                            List<String> Service5 = new ArrayList<String>();
                            Service5.add(mobileNumber);
                            List<String> Service6 = new ArrayList<String>();
                            Service6.add(email);
                            listDataChild.put(listDataHeader.get(0), Service1); // Header, Child data
                            listDataChild.put(listDataHeader.get(1), Service2);
                            listDataChild.put(listDataHeader.get(2), Service3);
                            listDataChild.put(listDataHeader.get(3), Service4);
                            listDataChild.put(listDataHeader.get(4), Service5);
                            listDataChild.put(listDataHeader.get(5), Service6);
                            result = 1;

                        } else {
                            // A missing "error_msg" key likewise ends the fetch with result 0.
                            final String errorMsg = serviceObj.getString("error_msg");
                            MainActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                } else {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Connection Error", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
                result = 0;
            } finally {
                // Releases the connection whether the fetch succeeded or threw.
                if (con != null)
                    con.disconnect();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            // Any result other than 1 leaves the list without an adapter and shows the failure
            // toast.
            if (integer == 1) {
                tabAdapter = new TabAdapter(getApplicationContext(), listDataHeader, listDataChild);
                expListView.setAdapter(tabAdapter);
            } else {
                Toast.makeText(getApplicationContext(), "Failed to fetch data!", Toast.LENGTH_SHORT).show();
            }
        }
    }



    @Override
    public void onGroupCollapse(int groupPosition) {
        // The cast requires the list's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) expListView.getLayoutParams();
        // Wrap-content returns the list to its natural height after a group closes.
        param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        expListView.setLayoutParams(param);
        expListView.refreshDrawableState();
        // Both views are refreshed so the scroll view picks up the list's new bounds.
        scrollView.refreshDrawableState();

    }

    @Override
    public void onGroupExpand(int groupPosition) {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) expListView.getLayoutParams();
        // Multiplies the list's current laid-out height by four, so a list 300 px tall is set to
        // 1200 px. This gives expanded children room inside the scroll view until a collapse
        // resets it.
        param.height = expListView.getHeight()*4;
        expListView.setLayoutParams(param);
        expListView.refreshDrawableState();
        scrollView.refreshDrawableState();

    }
}
