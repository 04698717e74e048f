/*
 * Shows a static screen: the fragment only inflates its layout, without attaching it to the
 * container, and holds no data or behaviour of its own.
 */
package com.garvidex.qtrizcorporation.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvidex.qtrizcorporation.R;

public class VillageOfficeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_village_office, container, false);
    }

}
