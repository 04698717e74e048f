/*
 * Shows the details of one selected item in an expandable list: each group is a field label, and
 * its single child is that field's value. onCreateView reads a mode string and an item id from the
 * fragment arguments. The mode picks one of four background tasks, and each task requests a
 * different server endpoint with the id appended. On its worker thread, each task parses a JSON
 * array, refills the shared listDataHeader list and listDataChild map, and returns 1 or 0.
 * onPostExecute then binds a new TabAdapter over those two collections or shows a failure toast;
 * the fragment also resizes the list as groups expand and collapse.
 */
package com.garvidex.qtrizcorporation.Fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.garvidex.qtrizcorporation.Adapter.TabAdapter;
import com.garvidex.qtrizcorporation.R;
import com.garvidex.qtrizcorporation.ServerClass.ServerApiClass;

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
 * Registers itself as both the expand and the collapse listener of the list, so that the list
 * height inside the scroll view follows the expanded state.
 */
public class Tab_Fragment1 extends Fragment implements ExpandableListView.OnGroupExpandListener,ExpandableListView.OnGroupCollapseListener{

    /**
     * Replaced by a new instance on each successful fetch, built over the current header list and
     * child map.
     */
    TabAdapter tabAdapter;
    /**
     * Group labels in display order; the text at index i is also the key of that group's child
     * list in listDataChild.
     */
    List<String> listDataHeader;
    ExpandableListView expListView;
    /**
     * Maps each header text to a one-element list holding the value shown under it; these same
     * list and map instances are passed to TabAdapter.
     */
    HashMap<String, List<String>> listDataChild;
    /**
     * Item id from the argument "key", appended to the endpoint URL by every task; FetchData
     * reassigns it from the ServiceId field of the response.
     */
    int id1;

    double rent;
    double total;
    double servicecharge;
    double servicetax;
    double depositeamount;
    double LuxuryTax;
    /**
     * Holds the argument "key_value", which is compared with four fixed mode words to choose the
     * fetch task.
     */
    String S_url;
    /**
     * These text fields are filled only by FetchData, from a non-error response element.
     */
    String name;
    String id;
    String time;
    String fee,appFormat,appDetails;
    String condition;

    /**
     * Found from the layout; the listeners only call refreshDrawableState on it.
     */
    ScrollView scrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the framework would not invoke onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view=inflater.inflate(R.layout.tab_fragment1,container,false);

        // Requires an arguments bundle: if there is none, getArguments() returns null and this
        // line throws; a missing "key_value" gives null and the equals calls below throw, and a
        // missing "key" leaves id1 at 0.
        S_url=getArguments().getString("key_value");
        id1=getArguments().getInt("key");


        listDataHeader = new ArrayList<>();
        listDataHeader.clear();


        // Both views are looked up before any task starts, because onPostExecute and the listeners
        // use them.
        scrollView=view.findViewById(R.id.scrollView);

        expListView = view.findViewById(R.id.Elist);
        listDataChild = new HashMap<>();
        listDataChild.clear();

        // ALWAYS_SCROLL scrolls the list to its end whenever its content changes, for example when
        // the last group is expanded.
        expListView.setTranscriptMode(ExpandableListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        // Passing null removes the default expand indicator beside each group.
        expListView.setGroupIndicator(null);
        // The list holds a single expand listener, so in category mode the setter call below
        // replaces this one; onGroupExpand of the fragment then never runs and the list is not
        // enlarged in that mode.
        expListView.setOnGroupExpandListener(this);
        expListView.setOnGroupCollapseListener(this);

        // Mode selection is case-sensitive and matches exactly as written ("Directory" with a
        // capital D); any other value starts no task, and the list stays without an adapter.
        if(S_url.equals("category"))
        {
            // keep only one group expanded at a time
            expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                // Starts at -1, which matches no group position. Trace: expanding 2 collapses -1
                // and sets previousItem to 2, then expanding 5 collapses 2 and stores 5. If the
                // user collapses 5 and expands it again, the collapse step is skipped because the
                // positions match.
                int previousItem = -1;

                @Override
                public void onGroupExpand(int groupPosition) {
                    if(groupPosition != previousItem )
                        expListView.collapseGroup(previousItem );
                    previousItem = groupPosition;
                }
            });
            // execute runs doInBackground on a worker thread and then onPostExecute back on the UI
            // thread.
            new FetchData().execute();
        }
        else if (S_url.equals("property"))
            new FetchData1().execute();

        else if (S_url.equals("Directory"))
            new FetchData2().execute();

        else if(S_url.equals("suraksha")){
            new FetchDataSamuhyaSurakshaDetailsClick().execute();
        }


        // The view is returned before any data arrives; the list stays empty until a task's
        // onPostExecute sets the adapter.
        return view;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        // The cast requires the list's parent to be a LinearLayout; any other parent type makes it
        // throw ClassCastException.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)expListView.getLayoutParams();
        // Returning to WRAP_CONTENT undoes the fixed height that onGroupExpand sets.
        param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        expListView.setLayoutParams(param);
        // refreshDrawableState only updates drawable state; the size change itself comes from
        // setLayoutParams, which requests a new layout.
        expListView.refreshDrawableState();
        scrollView.refreshDrawableState();
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)expListView.getLayoutParams();
        // The new height is four times the current laid-out height: 300 px becomes 1200 px. A
        // second expand before any collapse multiplies again, to 4800 px, because getHeight then
        // returns the enlarged value.
        param.height = expListView.getHeight()*4;
        expListView.setLayoutParams(param);
        expListView.refreshDrawableState();
        scrollView.refreshDrawableState();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the items of R.menu.tab to the host's options menu.
        inflater.inflate(R.menu.tab,menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item is handled here; the superclass result is returned, which is false for the
        // default Fragment implementation.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads service details and fills four groups whose children are the HowToApply, Condition,
     * Fees and TimeRequired values.
     */
    public class FetchData extends AsyncTask<Void,Void,Integer> {
        /**
         * Each execute needs a new task instance, so result starts at 0 for every fetch.
         */
        int result = 0;

        @Override
        protected Integer doInBackground(Void... params) {
            // For example, id1 = 7 gives ServerApiClass.serverurl followed by
            // "ServiceDetailsMobApi/7".
            String DATA_URL =ServerApiClass.serverurl+"ServiceDetailsMobApi/"+ id1;
            HttpURLConnection connection = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(DATA_URL);
                // openConnection does not contact the server; getResponseCode sends the default
                // GET request and blocks until the status line arrives.
                connection = (HttpURLConnection) url.openConnection();

                int statuscode=connection.getResponseCode();

                // Only status 200 is accepted; any other code, including another 2xx code, gives
                // result 0.
                if (statuscode==HttpURLConnection.HTTP_OK) {
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    // readLine drops line terminators, so a body sent over several lines is joined
                    // into one string before parsing; JSON treats line breaks between tokens as
                    // whitespace anyway.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    // The body must be a JSON array: an object or an empty body throws
                    // JSONException and gives 0, while an empty array skips the loop, leaves
                    // result at 0 and leads to the toast.
                    JSONArray jsonArray = new JSONArray(sb.toString());

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject service = (JSONObject) jsonArray.get(i);
                        // Each element must carry a boolean "Error"; org.json also accepts the
                        // strings "true" and "false", and a missing key throws JSONException,
                        // which gives result 0.
                        boolean error=service.getBoolean("Error");
                        // result reflects only the last element: a later error element turns an
                        // earlier success back into 0.
                        if(!error){
                            // The loaded item's id is replaced by the ServiceId the server sends
                            // back.
                            id1=Integer.parseInt(service.getString("ServiceId"));
                            name = service.getString("HowToApply");
                            condition = service.getString("Condition");
                            fee = service.getString("Fees");
                            time = service.getString("TimeRequired");
                            appFormat = service.getString("ApplicationFormat");
                            appDetails = service.getString("ApplicationDetails");
                            // The header text is also the map key, so two equal headers would
                            // share one child list; a later element replaces the earlier groups.
                            listDataHeader.clear();
                            listDataHeader.add("അപേക്ഷിക്കുന്ന വിധം  ");
                            listDataHeader.add("മറ്റ് നിബന്ധനകൾ ");
                            listDataHeader.add("അടക്കേണ്ട ഫീസ്  ");
                            listDataHeader.add("ലഭ്യമാകുന്ന ദിവസം (അപേക്ഷിച്ച ദിവസം മുതൽ)");
                            List<String> Service1 = new ArrayList<String>();
                            Service1.add(name);
                            List<String> Service2 = new ArrayList<String>();
                            Service2.add(condition);
                            List<String> Service3 = new ArrayList<String>();
                            Service3.add(fee);
                            List<String> Service4 = new ArrayList<String>();
                            Service4.add(time);
                            // Keys are read from indexes 0-3, so the map keeps the last
                            // element's values.
                            listDataChild.put(listDataHeader.get(0), Service1);
                            listDataChild.put(listDataHeader.get(1), Service2);
                            listDataChild.put(listDataHeader.get(2), Service3);
                            listDataChild.put(listDataHeader.get(3), Service4);
                            result = 1;
                        }
                        else {
                            // Reading error_msg ends in result 0 either way: a present key reaches
                            // the next line, and a missing key throws JSONException, which is
                            // caught below.
                            service.getString("error_msg");
                            result = 0;
                        }

                    }

                } else {
                    result = 0;
                }

            } catch (IOException e) {
                // An IOException can arise only while connecting or reading, which is before the
                // loop where result can become 1, so result stays at its initial 0.
                e.printStackTrace();

            }catch (JSONException e) {
                e.printStackTrace();
                result = 0;
            } finally {
                // disconnect runs on every path, including after a caught exception.
                if (connection != null)
                    connection.disconnect();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {

            // Runs on the UI thread. getContext() and getActivity() return null if the fragment is
            // detached by the time the fetch finishes; the toast is then left out.
            if (result == 1) {

                // Only a successful fetch creates an adapter; a failed fetch leaves any earlier
                // list content as it is.
                tabAdapter=new TabAdapter(getContext(),listDataHeader,listDataChild);
                expListView.setAdapter(tabAdapter);
                   }

            else if (getActivity() != null) {
                Toast.makeText(getActivity(), "Failed to fetch data!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads the property charges and fills six groups: Rent, Service Charge, Service Tax, Luxury,
     * Total and Deposite Amount.
     */
    public class FetchData1 extends AsyncTask<Void,Void,Integer> {

        int result = 0;
        @Override
        protected Integer doInBackground(Void... params) {

            // The same URL pattern as FetchData, with the PropertyDetailsMobApi path.
            String DATA_URL = ServerApiClass.serverurl+"PropertyDetailsMobApi/"+ id1;
            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(DATA_URL);
                connection = (HttpURLConnection) url.openConnection();

                int statuscode=connection.getResponseCode();

                if (statuscode==HttpURLConnection.HTTP_OK) {

                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line = null;

                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }

                    JSONArray jsonArray = new JSONArray(sb.toString());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject service = (JSONObject) jsonArray.get(i);

                        // An element with "Error" true sets result to 0, and an element with
                        // "Error" false sets it to 1.
                        boolean error=service.getBoolean("Error");
                        if(!error){
                            // Rent goes through double before display, so "1500" is shown as
                            // "1500.0". A non-numeric value throws NumberFormatException, which ends
                            // in the failure toast. The other amounts are shown exactly as sent.
                            rent = Double.parseDouble(service.getString("Rent"));
                            String rent1 = Double.toString(rent);
                            String servicecharge1 = service.getString("ServiceCharge");
                            String servicetax1 = service.getString("ServiceTax");
                            String luxury1 = service.getString("LuxuryTax");
                            String total1 = service.getString("Total");
                            String depositeamount1 = service.getString("DepositAmount");
                            listDataHeader.clear();
                            listDataHeader.add("Rent");
                            listDataHeader.add("Service Charge ");
                            listDataHeader.add("Service Tax");
                            listDataHeader.add("Luxury");
                            listDataHeader.add("Total");
                            listDataHeader.add("Deposite Amount");
                            List<String> Service1 = new ArrayList<String>();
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
                            // As in FetchData, repeated non-error elements keep only the last
                            // element's values.
                            listDataChild.put(listDataHeader.get(0), Service1);
                            listDataChild.put(listDataHeader.get(1), Service2);
                            listDataChild.put(listDataHeader.get(2), Service3);
                            listDataChild.put(listDataHeader.get(3), Service4);
                            listDataChild.put(listDataHeader.get(4), Service5);
                            listDataChild.put(listDataHeader.get(5), Service6);

                            result = 1;
                        }
                        else {
                            service.getString("error_msg");
                            result = 0;
                        }

                    }

                }
                   else {
                    result = 0;
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
                result = 0;
            } finally {
                if (connection != null)
                    connection.disconnect();
            }
            // IOException leaves result at 0; JSON and number errors set it to 0 explicitly.
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {

            if (result == 1) {

                // Binds the six property groups in the order in which listDataHeader was rebuilt.
                tabAdapter=new TabAdapter(getContext(),listDataHeader,listDataChild);
                expListView.setAdapter(tabAdapter);
                  }

            else if (getActivity() != null) {
                Toast.makeText(getActivity(), "Failed to fetch data!", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Loads directory contact details and fills six groups whose header texts are the same as the
     * JSON key names read.
     */
    public class FetchData2 extends AsyncTask<Void,Void,Integer> {

        /**
         * These hold the values of the current non-error element and belong to this task instance,
         * not to the fragment.
         */
        String address,email;
        String phoneNumber1,phoneNumber2,phoneNumber3,mobileNumber;
        int mob,phone3,phone2,phone1;
        int result = 0;
        @Override
        protected Integer doInBackground(Void... params) {

            // The same URL pattern as FetchData, with the DirectoryDetailsMobApi path.
            String DATA_URL = ServerApiClass.serverurl+"DirectoryDetailsMobApi/"+ id1;
            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(DATA_URL);
                connection = (HttpURLConnection) url.openConnection();

                int statuscode=connection.getResponseCode();

                if (statuscode==HttpURLConnection.HTTP_OK) {

                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line = null;

                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }

                    JSONArray jsonArray = new JSONArray(sb.toString());

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject service = (JSONObject) jsonArray.get(i);
                        boolean error=service.getBoolean("Error");
                        if(!error){
                            address = service.getString("Address");
                            phoneNumber1 = service.getString("PhoneNumber1");
                            phoneNumber2 = service.getString("PhoneNumber2");
                            phoneNumber3 = service.getString("PhoneNumber3");
                            mobileNumber = service.getString("MobileNumber");
                            email = service.getString("Email");
                            // Clearing first keeps exactly six headers even if an earlier task or
                            // element already filled the list.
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
                            // Later elements overwrite these entries.
                            listDataChild.put(listDataHeader.get(0), Service1);
                            listDataChild.put(listDataHeader.get(1), Service2);
                            listDataChild.put(listDataHeader.get(2), Service3);
                            listDataChild.put(listDataHeader.get(3), Service4);
                            listDataChild.put(listDataHeader.get(4), Service5);
                            listDataChild.put(listDataHeader.get(5), Service6);
                            result = 1;
                        }
                        else {
                            service.getString("error_msg");
                            result = 0;
                        }
                    }

                }
                    else {
                    result = 0;
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            catch (JSONException e) {
                e.printStackTrace();
                result = 0;
            } finally {
                if (connection != null)
                    connection.disconnect();
            }
            // Returns 1 only when the last array element was a non-error element and parsing did
            // not throw.
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {

            if (result == 1) {

                // The list shows Address first and Email last, following the order of the header
                // list.
                tabAdapter=new TabAdapter(getContext(),listDataHeader,listDataChild);
                expListView.setAdapter(tabAdapter);
                  }
            else if (getActivity() != null) {
                Toast.makeText(getActivity(), "Failed to fetch data!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads the details of a social mission and fills twelve groups, each labelled with the JSON
     * key name it was read from.
     */
    private class FetchDataSamuhyaSurakshaDetailsClick extends AsyncTask<Void, Void, Integer> {
        int result = 0;

        @Override
        protected Integer doInBackground(Void... params) {
            // The same URL pattern as FetchData, with the SocialMissionDetailsMobApi path.
            String DATA_URL =ServerApiClass.serverurl+"SocialMissionDetailsMobApi/"+ id1;
            HttpURLConnection connection = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(DATA_URL);
                connection = (HttpURLConnection) url.openConnection();

                int statuscode=connection.getResponseCode();

                if (statuscode==HttpURLConnection.HTTP_OK) {
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    JSONArray jsonArray = new JSONArray(sb.toString());
                    // The raw body is logged at debug level only after it has parsed as an array,
                    // so a malformed body is not logged.
                    Log.d("tab Frag sraksha",""+sb.toString());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject service = (JSONObject) jsonArray.get(i);
                        boolean error=service.getBoolean("Error");
                            if (!error) {
                                String missionName = service.getString("MissionName");
                                String description = service.getString("Description");
                                // This local variable shadows the fragment field condition, so
                                // this task leaves that field unchanged.
                                String condition = service.getString("Condition");
                                String howToApply = service.getString("HowToApply");
                                String freeTreat = service.getString("FreeTreatHospital");
                                String phoneNo = service.getString("PhoneNo");
                                String allowedAmount = service.getString("AllowedAmount");
                                String amountCondition = service.getString("AmountCondition");
                                String applicationAvailable = service.getString("ApplicationAvailablePlace");
                                String officetoApply = service.getString("OfficeToApply");
                                String extraAmountDisease = service.getString("ExtraAmountDisease");
                                String docToSubmit = service.getString("DocToSubmit");
                                // The twelve headers are added in the same order as the twelve
                                // child lists, so put calls pair index i with ServiceN where N is
                                // i + 1.
                                listDataHeader.clear();
                                listDataHeader.add("MissionName");
                                listDataHeader.add("Description");
                                listDataHeader.add("Condition");
                                listDataHeader.add("HowToApply");
                                listDataHeader.add("FreeTreatHospital");
                                listDataHeader.add("PhoneNo");
                                listDataHeader.add("AllowedAmount");
                                listDataHeader.add("AmountCondition");
                                listDataHeader.add("ApplicationAvailablePlace");
                                listDataHeader.add("OfficeToApply");
                                listDataHeader.add("ExtraAmountDisease");
                                listDataHeader.add("DocToSubmit");
                                List<String> Service1 = new ArrayList<String>();
                                Service1.add(missionName);
                                List<String> Service2 = new ArrayList<String>();
                                Service2.add(description);
                                List<String> Service3 = new ArrayList<String>();
                                Service3.add(condition);
                                List<String> Service4 = new ArrayList<String>();
                                Service4.add(howToApply);
                                List<String> Service5 = new ArrayList<String>();
                                Service5.add(freeTreat);
                                List<String> Service6 = new ArrayList<String>();
                                Service6.add(phoneNo);
                                List<String> Service7 = new ArrayList<String>();
                                Service7.add(allowedAmount);
                                List<String> Service8 = new ArrayList<String>();
                                Service8.add(amountCondition);
                                List<String> Service9 = new ArrayList<String>();
                                Service9.add(applicationAvailable);
                                List<String> Service10 = new ArrayList<String>();
                                Service10.add(officetoApply);
                                List<String> Service11 = new ArrayList<String>();
                                Service11.add(extraAmountDisease);
                                List<String> Service12 = new ArrayList<String>();
                                Service12.add(docToSubmit);
                                // A second non-error element overwrites these twelve entries.
                                listDataChild.put(listDataHeader.get(0), Service1);
                                listDataChild.put(listDataHeader.get(1), Service2);
                                listDataChild.put(listDataHeader.get(2), Service3);
                                listDataChild.put(listDataHeader.get(3), Service4);
                                listDataChild.put(listDataHeader.get(4), Service5);
                                listDataChild.put(listDataHeader.get(5), Service6);
                                listDataChild.put(listDataHeader.get(6), Service7);
                                listDataChild.put(listDataHeader.get(7), Service8);
                                listDataChild.put(listDataHeader.get(8), Service9);
                                listDataChild.put(listDataHeader.get(9), Service10);
                                listDataChild.put(listDataHeader.get(10), Service11);
                                listDataChild.put(listDataHeader.get(11), Service12);
                                result = 1;

                            }
                            else {
                                service.getString("error_msg");
                                result = 0;
                            }
                    }
                } else {
                    result = 0;
                }

            } catch (IOException e) {
                e.printStackTrace();

            }catch (JSONException e) {
                e.printStackTrace();
                result = 0;
            } finally {
                if (connection != null)
                    connection.disconnect();
            }
            // Produces 1 only when the last array element was a non-error element and no exception
            // interrupted the loop.
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {

            if (result == 1) {

                // The adapter receives the fragment's shared header list and child map, which now
                // hold the twelve mission groups.
                tabAdapter=new TabAdapter(getContext(),listDataHeader,listDataChild);
                expListView.setAdapter(tabAdapter);
                    }

            else if (getActivity() != null) {
                Toast.makeText(getActivity(), "Failed to fetch data!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
