/*
 * Fills a tab's list from a server endpoint. onCreateView reads two arguments: a string that
 * decides whether any fetch runs, and an int that is appended to the request path. FetchData3
 * reads the response on a background thread as a JSON array. It adds each entry whose error flag
 * is false to the shared items list and toasts each error entry's message. onPostExecute then
 * either attaches a new adapter over items or toasts a failure. The task starts before
 * recyclerView is assigned, which works because onPostExecute runs on the main thread only after
 * onCreateView has returned.
 */
package com.garvidex.qtrizcorporation.Fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.garvidex.qtrizcorporation.Adapter.Tab_fragments;
import com.garvidex.qtrizcorporation.Helper.Tab_fragment;
import com.garvidex.qtrizcorporation.R;
import com.garvidex.qtrizcorporation.ServerClass.ServerApiClass;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tab_Fragment2 extends Fragment {
    /**
     * S_url holds the "key_value" argument and only decides whether a fetch runs; OrderNo and
     * Description are overwritten for each parsed entry.
     */
    String OrderNo,S_url,SerialNo,Description,id;
    /**
     * The "key" argument, appended to the request path; Bundle.getInt gives 0 when the key is
     * absent.
     */
    int id1;
    ListView l1;
    private RecyclerView recyclerView;
    /**
     * Created anew in each onCreateView, filled on the background thread, then wrapped by the
     * adapter in onPostExecute.
     */
    private List<Tab_fragment> items;
    String orderno1,Serialno1;
    private Tab_fragments adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.tab_fragment2,container,false);
        // The fragment needs arguments holding "key_value": a missing bundle or key makes this
        // line or the equals check below throw.
        S_url=getArguments().getString("key_value");
        id1=getArguments().getInt("key");
        items = new ArrayList<>();
        // Any other value leaves the list empty and the recycler without an adapter.
        if (S_url.equals("Nibandhanagal")) {
            new FetchData3().execute();
        }
        recyclerView = view.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        return view;

   }
    public class FetchData3 extends AsyncTask<Void, Void,Integer > {
        /**
         * Becomes 1 once any entry parses without error; an AsyncTask runs only once, so every
         * fetch starts at 0.
         */
        int result=0;
        @Override
        protected Integer doInBackground(Void... params) {
            // With id1 = 7 this is serverurl + "NibandhanagalNamesMobApi/7".
            String DATA_URL = ServerApiClass.serverurl + "NibandhanagalNamesMobApi/"+id1;
            HttpURLConnection httpURLConnection = null;
            try {
                URL url = new URL(DATA_URL);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                // Only a 200 response is read. Any other status shows "Connection Error", and
                // because result is still 0, "Failed to fetch data!" follows.
                if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
                {
                    BufferedReader r = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = r.readLine()) != null){
                        response.append(line);
                    }
                    // The whole body must be one JSON array; an object or an empty body throws
                    // JSONException, so the fetch fails.
                    JSONArray jsonArray = new JSONArray(response.toString());

                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        // A JSONException partway through the array stops the loop and ends the
                        // fetch in failure.
                        JSONObject service = (JSONObject)jsonArray.get(i);
                        // getBoolean throws if "Error" is missing or can't be read as a boolean,
                        // which also ends the loop.
                        boolean error = service.getBoolean("Error");
                        if (!error)
                        {
                            OrderNo = service.getString("OrderNo");
                            Description = service.getString("Description");
                            items.add(new Tab_fragment(Description,OrderNo));
                            // One good entry is enough: for [good, error], the error message is
                            // toasted and the list still shows one row.
                            result=1;
                        }
                        else
                        {
                            final String errorMsg = service.getString("error_msg");
                            if (Tab_Fragment2.this.getActivity() != null)
                                Tab_Fragment2.this.getActivity().runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        if (Tab_Fragment2.this.getActivity() != null)
                                            Toast.makeText(Tab_Fragment2.this.getActivity(), errorMsg, Toast.LENGTH_LONG).show();
                                    }
                                });
                        }
                    }
                }
                else
                {
                    // Toasts must be shown from the UI thread, and none once the tab is left
                    if (Tab_Fragment2.this.getActivity() != null)
                        Tab_Fragment2.this.getActivity().runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (Tab_Fragment2.this.getActivity() != null)
                                    Toast.makeText(Tab_Fragment2.this.getActivity(), "Connection Error", Toast.LENGTH_LONG).show();
                            }
                        });
                }
            }catch (IOException e) {
                // Reading fails before any parsing, so result is still 0 and only "Failed to fetch
                // data!" appears.
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
                // Rows added before the bad entry stay in items but are not shown, since no
                // adapter is set.
                result = 0;
            } finally {
                // Runs on success and after either caught exception, releasing the connection.
                if (httpURLConnection != null)
                    httpURLConnection.disconnect();
            }
            return result;
        }
        @Override
        protected void onPostExecute(Integer integer)
        {
            if (integer==1) {
                // The adapter wraps the same list the task filled, so each good row appears in
                // server order.
                adapter=new Tab_fragments(items);
                adapter.notifyDataSetChanged();
                recyclerView.setAdapter(adapter);
            } else if (Tab_Fragment2.this.getActivity() != null) {
                Toast.makeText(Tab_Fragment2.this.getActivity(),"Failed to fetch data!", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
