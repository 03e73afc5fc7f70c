/*
 * Robolectric tests for ScheduleActivity's search form, opened from Home's schedule button. Each
 * selector field (city, batch, branch, venue, course) loads its options when focused and shows
 * them in a ListView. Picking an option fills the field and hides the list. The show button sends
 * search-schedule.php and puts a ScheduleFragment with the rows into frameLayout. The activity is
 * kept in field a and shared by the helpers, and the tests compare the parameters StubServer
 * recorded for each request. Changing the city, bad or stalled answers, missing prerequisites and
 * having no network are covered as well.
 */
package com.syratia.syratia;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.syratia.stub.StubServer;
import com.syratia.syratia.ui.activity.HomeActivity;
import com.syratia.syratia.ui.activity.ScheduleActivity;
import com.syratia.syratia.ui.fragments.ScheduleFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.syratia.syratia.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    private static final String SEARCH = "search-schedule.php";
    /**
     * Set anew for each test in open; every helper reads its views through it.
     */
    private ScheduleActivity a;

    @Before
    public void open() {
        StubServer.start();
        // As on a phone: a cleared field leaves no focus (out of touch mode it goes back to City).
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.schedule).performClick();
        // Setup without visible(): the selectors' lists are checked through their visibility flag
        // and their adapters, so no rows need to be laid out.
        a = Robolectric.buildActivity(ScheduleActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void cityAndBatchSearchShowsTheStandInsSchedules() throws Exception {
        // Focusing the city field must list the cities in server order.
        assertEquals(Arrays.asList("Vijayawada", "Hyderabad", "Guntur"), focus(R.id.cty_et, R.id.cty_list));
        pick(R.id.cty_et, R.id.cty_list, "Hyderabad");
        assertEquals(Arrays.asList("HYD Regular", "HYD Evening", "HYD Crash"), focus(R.id.bth_et, R.id.btch_list));
        pick(R.id.bth_et, R.id.btch_list, "HYD Regular");
        // Each row reads day, batch and subject on separate lines from scdl_text, then a space and
        // the time from scdl_time, as search() joins them.
        assertEquals(Arrays.asList("Monday\nHYD Regular\nComputer Science 08:00-10:00",
                "Tuesday\nHYD Regular\nElectronics 08:00-10:00", "Wednesday\nHYD Regular\nCivil 10:00-12:00",
                "Thursday\nHYD Regular\nMechanical 10:00-12:00"), search());
        // Map.of equality means no other keys were sent: with no course or venue picked, only
        // batch_id and location_id go out, and Hyderabad is location 2.
        assertEquals(Map.of("batch_id", "201", "location_id", "2"), last(SEARCH));

        // Back is pressed before the form is used again; the next search then waits for a fragment
        // other than the one shown before it.
        a.onBackPressed();
        assertEquals(Arrays.asList("GATE", "IES", "PSU"), focus(R.id.crs_et, R.id.crs_list));
        pick(R.id.crs_et, R.id.crs_list, "GATE");
        assertEquals(Arrays.asList("Monday\nHYD Regular\nComputer Science 08:00-10:00",
                "Tuesday\nHYD Regular\nElectronics 08:00-10:00"), search());
        // Picking a course adds a course parameter to the same two ids and leaves two of the four
        // rows.
        assertEquals(Map.of("batch_id", "201", "location_id", "2", "course", "GATE"), last(SEARCH));

        a.onBackPressed();
        assertEquals(Arrays.asList("Ameerpet Hall A", "Dilsukhnagar Hall"), focus(R.id.vnu_et, R.id.vnu_list));
        pick(R.id.vnu_et, R.id.vnu_list, "Ameerpet Hall A");
        assertEquals(Arrays.asList("Monday\nHYD Regular\nComputer Science 08:00-10:00"), search());
        // Adding the venue narrows the schedule to one row, and its name is sent as venue.
        assertEquals("Ameerpet Hall A", last(SEARCH).get("venue"));
    }

    @Test
    public void pickingAnotherCityMakesBatchAndBranchBePickedAgain() throws Exception {
        focus(R.id.cty_et, R.id.cty_list);
        pick(R.id.cty_et, R.id.cty_list, "Hyderabad");
        focus(R.id.bth_et, R.id.btch_list);
        pick(R.id.bth_et, R.id.btch_list, "HYD Regular");
        focus(R.id.brch_et, R.id.brch_list);
        pick(R.id.brch_et, R.id.brch_list, "Computer Science");
        focus(R.id.vnu_et, R.id.vnu_list);
        // Clearing the venue without picking it must not send a search; the count taken next is
        // the baseline for that check.
        a.findViewById(R.id.vnu_et).clearFocus();
        int searches = StubServer.requests(SEARCH).size();

        focus(R.id.cty_et, R.id.cty_list);
        pick(R.id.cty_et, R.id.cty_list, "Vijayawada");
        // A new city makes the earlier batch and branch invalid, so both fields are emptied.
        assertEquals("", text(R.id.bth_et));
        assertEquals("", text(R.id.brch_et));
        a.findViewById(R.id.shw_scdl).performClick();
        // With the batch empty again, the show button refuses instead of searching.
        assertEquals("Please enter mandatory fields", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("VJA Morning", "VJA Weekend"), focus(R.id.bth_et, R.id.btch_list));
        // The batch list is fetched again for Vijayawada's id, 1, the same value sent as
        // location_id further down.
        assertEquals(Map.of("req_table", "batches", "id", "1"), last("dynamictables.php"));
        assertEquals(Arrays.asList("Benz Circle Hall", "Labbipet Annex"), focus(R.id.vnu_et, R.id.vnu_list));
        a.findViewById(R.id.vnu_et).clearFocus();
        // Neither the refused show click nor leaving the venue field sent a search.
        assertEquals(searches, StubServer.requests(SEARCH).size());

        pick(R.id.bth_et, R.id.btch_list, "VJA Morning");
        assertEquals(Arrays.asList("Monday\nVJA Morning\nComputer Science 07:00-10:00",
                "Tuesday\nVJA Morning\nChemical 07:00-10:00"), search());
        assertEquals(Map.of("batch_id", "101", "location_id", "1"), last(SEARCH));
    }

    @Test
    public void aBadOrStalledSearchAnswerUnlocksTheForm() throws Exception {
        focus(R.id.cty_et, R.id.cty_list);
        pick(R.id.cty_et, R.id.cty_list, "Guntur");
        focus(R.id.bth_et, R.id.btch_list);
        pick(R.id.bth_et, R.id.btch_list, "GNT Morning");
        // A status-only answer carries no schedule, yet the loader must still hide.
        StubServer.answerOnce(SEARCH, 0, 200, "{\"status\":true}");
        a.findViewById(R.id.shw_scdl).performClick();
        await(() -> a.findViewById(R.id.progress).getVisibility() == View.GONE);
        // The masked flag being 0 means the window accepts touches again, so the form is not left
        // locked.
        assertEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // The first attempt stalls; the retry after the timeout is answered.
        StubServer.answerOnce(SEARCH, 60000, 200, "");
        a.findViewById(R.id.shw_scdl).performClick();
        await(() -> a.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void searchAndBatchRefuseWithoutTheirPrerequisites() throws Exception {
        // Without a city the batch field refuses with a toast, and neither its list nor the loader
        // appears.
        a.findViewById(R.id.bth_et).requestFocus();
        assertEquals("Please select Location", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.btch_list).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.progress).getVisibility());
        // Leaves the batch field so it is not still focused during the next steps.
        a.findViewById(R.id.bth_et).clearFocus();

        focus(R.id.cty_et, R.id.cty_list);
        pick(R.id.cty_et, R.id.cty_list, "Guntur");
        int searches = StubServer.requests(SEARCH).size();
        // With a city but no batch the search is refused and no request is sent, as the count
        // check below shows.
        a.findViewById(R.id.shw_scdl).performClick();
        assertEquals("Please enter mandatory fields", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.progress).getVisibility());
        // The refusal does not block the batch selector, which now loads Guntur's two batches.
        assertEquals(Arrays.asList("GNT Morning", "GNT Weekend"), focus(R.id.bth_et, R.id.btch_list));
        assertEquals(searches, StubServer.requests(SEARCH).size());
    }

    @Test
    public void selectorsAskForTheNetworkWhenOffline() {
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int id : new int[]{R.id.cty_et, R.id.bth_et, R.id.brch_et, R.id.vnu_et, R.id.crs_et}) {
            // Each field gets its own toast check, so the previous field's toast cannot satisfy
            // it.
            ShadowToast.reset();
            a.findViewById(id).requestFocus();
            assertEquals("Please check your network", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, a.findViewById(R.id.progress).getVisibility());
        }
    }

    /**
     * Returns the option labels once the list becomes visible, which happens only after the
     * options have loaded.
     */
    private List<String> focus(int field, int list) throws Exception {
        a.findViewById(field).requestFocus();
        ListView l = a.findViewById(list);
        await(() -> l.getVisibility() == View.VISIBLE);
        return names(l);
    }

    /**
     * The name must be among the options: indexOf returns -1 otherwise, and getView(-1) then
     * fails.
     */
    private void pick(int field, int list, String name) throws Exception {
        ListView l = a.findViewById(list);
        int i = names(l).indexOf(name);
        // Passes the adapter's own item id, as a real click on that row would.
        l.performItemClick(l.getAdapter().getView(i, null, l), i, l.getAdapter().getItemId(i));
        assertEquals(name, text(field));
        assertEquals(View.GONE, l.getVisibility());
    }

    /**
     * Inflates each row through the adapter instead of reading laid-out children, so every option
     * counts even in a list that was never laid out.
     */
    private static List<String> names(ListView l) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < l.getAdapter().getCount(); i++)
            names.add(((TextView) l.getAdapter().getView(i, null, l).findViewById(R.id.label)).getText().toString());
        return names;
    }

    /**
     * Remembers the fragment shown before the click, so a repeated search waits for the new
     * fragment and not the old one that is still attached.
     */
    private List<String> search() throws Exception {
        Fragment before = a.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        a.findViewById(R.id.shw_scdl).performClick();
        await(() -> {
            Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
            // Also requires a view, because the list is read from the fragment's view just after.
            return f != null && f != before && f.getView() != null;
        });
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertTrue(f instanceof ScheduleFragment);
        ListView l = f.getView().findViewById(R.id.scdl_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            View row = l.getAdapter().getView(i, null, l);
            rows.add(((TextView) row.findViewById(R.id.scdl_text)).getText() + " " + ((TextView) row.findViewById(R.id.scdl_time)).getText());
        }
        return rows;
    }

    private String text(int field) {
        return ((TextView) a.findViewById(field)).getText().toString();
    }

    /**
     * The parameters of the most recent request to path; at least one such request must have been
     * recorded.
     */
    private static Map<String, String> last(String path) {
        List<Map<String, String>> r = StubServer.requests(path);
        return r.get(r.size() - 1);
    }
}
