/*
 * Shows a single fragment as the whole content of the screen. On first creation it picks the
 * fragment class from the intent, gives the fragment all the intent's extras as arguments, and
 * adds it to the content view.
 */
package com.garvidex.qtrizcorporation.sample;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.garvidex.qtrizcorporation.Fragment.Tab_Fragment1;
import com.garvidex.qtrizcorporation.Fragment.Tab_Fragment2;
import com.garvidex.qtrizcorporation.Fragment.VillageOfficeFragment;

/**
 * Hosts one tab fragment, chosen by the extra "key_value" and handed the intent's extras
 * ("key_value", and "key" as an int) as its arguments: Tab_Fragment2 for "Nibandhanagal",
 * VillageOfficeFragment when there is no "key_value", Tab_Fragment1 otherwise.
 */
public class TabActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, so adding another
        // would stack a duplicate.
        if (savedInstanceState == null) {
            String S_url = getIntent().getStringExtra("key_value");
            Fragment fragment;
            if (S_url == null) {
                fragment = new VillageOfficeFragment();
            } else if (S_url.equals("Nibandhanagal")) {
                fragment = new Tab_Fragment2();
            } else {
                fragment = new Tab_Fragment1();
            }
            // All the extras are passed on, so the fragment reads "key_value" and "key" from its
            // arguments.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
