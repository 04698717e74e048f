/*
 * Turns the "start" system property into an activity class and its intent extras. The first word
 * names a class in the sample package, and each later word is a name=value extra. The activity is
 * started through Screen.start against the stub portal, and every line it shows is printed.
 */
package com.garvidex.qtrizcorporation;

import android.content.Intent;

import org.junit.Test;

/**
 * The app's start here (left out of the test run by its name): starts the activity that the
 * system property "start" names, e.g. "MainActivity msg=1 name=Town Hall $_url=property" or
 * "TabActivity key_value=category key=1", with those intent extras ("key" as an int, all others as
 * strings), against the stub portal, and prints what the screen shows.
 */
public class Launcher extends Screen {

    @Test
    public void start() throws Exception {
        // Splits only at a space followed by a name=, so a value may contain spaces: "MainActivity
        // msg=1 name=Town Hall $_url=property" becomes "MainActivity", "msg=1", "name=Town Hall"
        // and "$_url=property".
        String[] words = System.getProperty("start").split(" (?=\\S+=)");
        Intent intent = new Intent();
        for (int i = 1; i < words.length; i++) {
            // The limit of 2 keeps any further '=' inside the value.
            String[] extra = words[i].split("=", 2);
            if (extra[0].equals("key")) {
                // "key" must be an integer, or parseInt throws and the run stops.
                intent.putExtra("key", Integer.parseInt(extra[1]));
            } else {
                intent.putExtra(extra[0], extra[1]);
            }
        }
        // The first word is a simple class name, prefixed with the sample package.
        Class<?> type = Class.forName("com.garvidex.qtrizcorporation.sample." + words[0]);
        System.out.println("== " + System.getProperty("start") + " (stub portal at " + portal.url() + ")");
        for (String line : lines(start(type.asSubclass(android.app.Activity.class), intent))) {
            System.out.println(line);
        }
    }
}
