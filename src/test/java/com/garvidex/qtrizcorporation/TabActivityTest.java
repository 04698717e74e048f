/*
 * Starts the sample TabActivity through Screen's start helper with different "key_value" and "key"
 * extras, then checks with Screen's lines and assertShows what each kind of page renders. There is
 * one test per page kind: a category page with an expandable list, property charges, directory
 * contacts, a social security mission record, a list of regulations, and the page shown when the
 * Intent carries no extras.
 */
package com.garvidex.qtrizcorporation;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.garvidex.qtrizcorporation.sample.TabActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TabActivityTest extends Screen {

    /**
     * Puts the page kind in the "key_value" string extra and a number in the int "key" extra; the
     * tests only ever pass 1 or 2.
     */
    private static TabActivity tab(String keyValue, int key) {
        return start(TabActivity.class, new Intent().putExtra("key_value", keyValue).putExtra("key", key));
    }

    @Test
    public void categoryShowsEveryServiceGroupAndKeepsOneOpen() {
        TabActivity activity = tab("category", 1);
        // Each expected line is "row: label = value", and the doubled spaces inside some labels
        // are part of the expected text, so they must match exactly.
        assertShows(lines(activity), "row: അപേക്ഷിക്കുന്ന വിധം   = വില്ലേജ് ഓഫീസിൽ നേരിട്ട് അപേക്ഷ നൽകുക",
                "row: മറ്റ് നിബന്ധനകൾ  = റേഷൻ കാർഡിന്റെ പകർപ്പ് വേണം", "row: അടക്കേണ്ട ഫീസ്   = 25 രൂപ",
                "row: ലഭ്യമാകുന്ന ദിവസം (അപേക്ഷിച്ച ദിവസം മുതൽ) = 7 ദിവസം");
        ExpandableListView list = activity.findViewById(R.id.Elist);
        // Four child views are laid out before any group is expanded.
        assertEquals(4, list.getChildCount());
        // Expanding group 2 after group 0 must leave group 0 collapsed, so the screen is expected
        // to keep only one group open at a time.
        list.expandGroup(0);
        list.expandGroup(2);
        assertFalse(list.isGroupExpanded(0));
        assertTrue(list.isGroupExpanded(2));
    }

    @Test
    public void propertyShowsCharges() {
        // The expected Total, 2895.50, equals 2500.5 + 250 + 45 + 100 written with two decimals,
        // while Rent is written with one; the Deposite Amount is not part of that sum.
        assertShows(lines(tab("property", 2)), "row: Rent = 2500.5", "row: Service Charge  = 250",
                "row: Service Tax = 45", "row: Luxury = 100", "row: Total = 2895.50", "row: Deposite Amount = 25000");
    }

    @Test
    public void directoryShowsContacts() {
        // The page kind is passed as "Directory", with a capital D, unlike the lowercase kinds in
        // the other tests.
        assertShows(lines(tab("Directory", 2)), "row: Address = Village Office, Market Junction",
                "row: PhoneNumber1 = 04842233445", "row: PhoneNumber2 = 2233446", "row: PhoneNumber3 = 2233447",
                "row: MobileNumber = 9447012345", "row: Email = village@example.org");
    }

    @Test
    public void socialSecurityMissionShowsTwelveFields() {
        assertShows(lines(tab("suraksha", 2)), "row: MissionName = താലോലം",
                "row: Description = കുട്ടികൾക്ക് സൗജന്യ ചികിത്സ", "row: Condition = 18 വയസ്സിൽ താഴെ",
                "row: HowToApply = ആശുപത്രിയിൽ നേരിട്ട്", "row: FreeTreatHospital = മെഡിക്കൽ കോളേജ് ആശുപത്രി",
                "row: PhoneNo = 04712341300", "row: AllowedAmount = ചികിത്സാച്ചെലവ് മുഴുവൻ",
                "row: AmountCondition = ഇല്ല", "row: ApplicationAvailablePlace = ആശുപത്രി",
                "row: OfficeToApply = ആശുപത്രി സൂപ്രണ്ട്", "row: ExtraAmountDisease = ഹൃദ്രോഗം, വൃക്കരോഗം",
                "row: DocToSubmit = റേഷൻ കാർഡ്");
    }

    @Test
    public void regulationsListEachDescriptionAndOrderNumber() {
        // Regulations render as "item:" lines, with the description and the order number joined by
        // " | ", rather than as label and value rows.
        assertShows(lines(tab("Nibandhanagal", 1)), "item: കെട്ടിട നിർമ്മാണ ചട്ടങ്ങൾ | G.O.(P) 12/2019",
                "item: വ്യാപാര ലൈസൻസ് ചട്ടങ്ങൾ | G.O.(P) 31/2020", "item: മാലിന്യ സംസ്കരണ ചട്ടങ്ങൾ | G.O.(Rt) 7/2021");
    }

    @Test
    public void villageOfficeShowsItsPage() {
        // An Intent with no extras is expected to show the Village Office page.
        assertShows(lines(start(TabActivity.class, new Intent())), "text: Village Office");
    }
}
