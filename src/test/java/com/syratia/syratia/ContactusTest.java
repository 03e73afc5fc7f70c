/*
 * Robolectric tests for ContactusActivity, which is reached from HomeActivity's contact-us and
 * branches buttons while StubServer runs. The helpers build on each other: start launches the
 * activity from the intent Home started, open also waits for its three location rows, and tap
 * clicks a row and returns whatever activity that row started. Contact-us rows lead to branches,
 * which open directly when there is one and through a picker dialog when there are several.
 * Branches rows lead to BatchActivity. Each of the three service calls is also made to fail once
 * in turn. The last test reads the fetched lists back through SharedPrefsUtils across pause,
 * resume and destroy.
 */
package com.syratia.syratia;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syratia.stub.StubServer;
import com.syratia.syratia.model.Batch;
import com.syratia.syratia.model.Branch;
import com.syratia.syratia.ui.activity.BatchActivity;
import com.syratia.syratia.ui.activity.BranchLocationActivity;
import com.syratia.syratia.ui.activity.ContactusActivity;
import com.syratia.syratia.ui.activity.HomeActivity;
import com.syratia.syratia.utils.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.syratia.syratia.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactusTest {

    @Before
    public void startServer() {
        // Runs before every test, so the activities' requests and the answerOnce calls below have
        // a running StubServer.
        StubServer.start();
    }

    /**
     * Builds ContactusActivity from the intent that Home's button actually started, so any extras
     * that button sets reach the activity. It does not wait for the list to load, which the first
     * failure case needs because its list never loads.
     */
    private static ActivityController<ContactusActivity> start(int button) {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(button).performClick();
        // visible() attaches the window, so the RecyclerView is laid out and creates its child
        // rows, which open counts and tap clicks.
        return Robolectric.buildActivity(ContactusActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible();
    }

    private static ActivityController<ContactusActivity> open(int button) throws Exception {
        ActivityController<ContactusActivity> c = start(button);
        final RecyclerView list = c.get().findViewById(R.id.recycler_view);
        // The locations arrive asynchronously. Callers may index rows 0 to 2 only after this wait.
        await(() -> list.getChildCount() == 3);
        return c;
    }

    /**
     * Returns the started intent, or null when the row showed a dialog instead. Waiting for either
     * outcome means neither case runs into the await's time limit.
     */
    private static Intent tap(ContactusActivity a, int row) throws Exception {
        ((RecyclerView) a.findViewById(R.id.recycler_view)).getChildAt(row).performClick();
        // peek leaves the intent queued, so the getNextStartedActivity on the next line still
        // finds and consumes it.
        await(() -> shadowOf(a).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Appends ';' after every name, so a list of two batches A and B gives "A;B;". Any element
     * that is not a Batch is cast to Branch, so only lists of those two types fit.
     */
    private static String names(ArrayList<?> list) {
        StringBuilder s = new StringBuilder();
        for (Object o : list) s.append(o instanceof Batch ? ((Batch) o).getName() : ((Branch) o).getName()).append(';');
        return s.toString();
    }

    /**
     * Reads the branch from the "BRANCH" entry of the bundle stored under the "BRANCH_ITEM" extra.
     */
    private static String branchOpened(Intent intent) {
        assertEquals(BranchLocationActivity.class.getName(), intent.getComponent().getClassName());
        // Setting the activity up with this intent only has to succeed; nothing in it is
        // inspected.
        Robolectric.buildActivity(BranchLocationActivity.class, intent).setup();
        return ((Branch) intent.getBundleExtra("BRANCH_ITEM").getSerializable("BRANCH")).getName();
    }

    @Test
    public void contactUsOpensTheOneBranchOrPicksAmongSeveral() throws Exception {
        ContactusActivity a = open(R.id.contact_us).get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        String[] cities = {"Vijayawada", "Hyderabad", "Guntur"};
        // Rows keep the order in which the location service returned the cities.
        for (int i = 0; i < 3; i++) assertEquals(cities[i], text(list.getChildAt(i), R.id.lib_title));

        // Row 0's city has a single branch, so the tap opens its location at once and no picker
        // dialog is shown.
        assertEquals("Benz Circle", branchOpened(tap(a, 0)));
        assertNull(ShadowDialog.getLatestDialog());

        // Row 1's city has three branches, so the tap starts no activity and returns null; the
        // picker dialog is shown instead.
        assertNull(tap(a, 1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView picker = dialog.findViewById(R.id.branch_list);
        String[] branches = {"Ameerpet", "Dilsukhnagar", "Kukatpally"};
        assertEquals(3, picker.getAdapter().getCount());
        for (int i = 0; i < 3; i++) assertEquals(branches[i], text(picker.getAdapter().getView(i, null, picker), R.id.label));
        // Clicking position 1 (id 1) in the picker must open the second branch.
        picker.performItemClick(picker.getAdapter().getView(1, null, picker), 1, 1);
        assertEquals("Dilsukhnagar", branchOpened(shadowOf(a).getNextStartedActivity()));
    }

    @Test
    public void branchesOpensTheTappedLocationsBatches() throws Exception {
        // From the branches button, tapping row 1 opens that city's batches rather than a branch.
        Intent intent = tap(open(R.id.branches).get(), 1);
        assertEquals(BatchActivity.class.getName(), intent.getComponent().getClassName());
        BatchActivity batches = Robolectric.buildActivity(BatchActivity.class, intent).setup().visible().get();
        ListView list = batches.findViewById(R.id.batch_list);
        String[][] rows = {
                {"HYD Regular", "2025-01-13", "Mon-Sat", "08:00-12:00", "5 months", "Ameerpet Hall A"},
                {"HYD Evening", "2025-03-03", "Mon-Fri", "18:00-21:00", "6 months", "Dilsukhnagar Hall"},
                {"HYD Crash", "2025-04-07", "Mon-Sun", "09:00-18:00", "6 weeks", "Ameerpet Hall A"}};
        // The ids line up with the columns of rows, so rows[r][f] is the text expected in view
        // ids[f] of batch row r.
        int[] ids = {R.id.btch_name, R.id.tv_date, R.id.tv_day, R.id.tv_time, R.id.tv_dur, R.id.tv_venue};
        assertEquals(3, list.getAdapter().getCount());
        for (int r = 0; r < 3; r++)
            for (int f = 0; f < ids.length; f++) assertEquals(rows[r][f], text(list.getAdapter().getView(r, null, list), ids[f]));
    }

    @Test
    public void aFailedRequestHidesTheLoaderAndAsksForTheNetwork() throws Exception {
        // The three calls in the order the screen makes them: locations on open, then branches or
        // batches on a row tap.
        String[] services = {"get_location.php", "get_branch.php", "batches.php"};
        for (int i = 0; i < 3; i++) {
            // Clears toasts left by the previous round, so the await below can only match this
            // round's toast.
            ShadowToast.reset();
            // Only this service's next call gets the 500 reply; the calls before it are answered
            // normally.
            StubServer.answerOnce(services[i], 0, 500, "Server error");
            // Round 0 uses start because its location list fails and would never reach the three
            // rows that open waits for. Rounds 1 and 2 use the contact-us and branches buttons.
            ContactusActivity a = (i == 0 ? start(R.id.contact_us) : open(i == 2 ? R.id.branches : R.id.contact_us)).get();
            // In rounds 1 and 2 the row tap sends the request that fails.
            if (i > 0) ((RecyclerView) a.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
            await(() -> "Please check your network".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, a.findViewById(R.id.progress).getVisibility());
            // A failed request must not start any activity.
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }

    @Test
    public void fetchedListsAreStoredOnPauseRestoredOnResumeAndRemovedOnDestroy() throws Exception {
        // Each job holds the button, the row to tap, the preference key, the expected element
        // class and the joined names. For example, contact-us row 1 stores three branches.
        Object[][] jobs = {{R.id.contact_us, 1, "branchList", Branch.class, "Ameerpet;Dilsukhnagar;Kukatpally;"},
                {R.id.branches, 2, "batchList", Batch.class, "GNT Morning;GNT Weekend;"}};
        for (Object[] job : jobs) {
            ActivityController<ContactusActivity> c = open((Integer) job[0]);
            // The returned intent is ignored; the tap only triggers the fetch whose result is
            // stored.
            tap(c.get(), (Integer) job[1]);
            // Two pause and resume rounds: after a resume, a second pause must still store the
            // same list.
            for (int round = 0; round < 2; round++) {
                c.pause();
                ArrayList<?> stored = SharedPrefsUtils.getSharedArrayList(c.get(), (String) job[2]);
                // The element class must survive storage, so the stored list holds Branch or Batch
                // objects and not generic data.
                assertEquals(job[3], stored.get(0).getClass());
                assertEquals(job[4], names(stored));
                c.resume();
            }
            // Only a full teardown to destroy removes the key, and after that the lookup returns
            // null.
            c.pause().stop().destroy();
            assertNull(SharedPrefsUtils.getSharedArrayList(c.get(), (String) job[2]));
        }
    }
}
