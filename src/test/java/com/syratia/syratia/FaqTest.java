/*
 * Robolectric tests for the FAQ screen and for the two helpers it depends on. The screen test
 * opens FAQActivity from Home's FAQ button, waits for three questions, and checks the answer
 * dialog that opens for a tapped row and closes with its OK button. The other tests make the FAQ
 * request fail once, give Util.checkResponse an accepted answer, a refused answer and a non-JSON
 * answer, and ask DynamicRequest for an unknown table so that its callback must report failure.
 */
package com.syratia.syratia;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syratia.stub.StubServer;
import com.syratia.syratia.ui.activity.FAQActivity;
import com.syratia.syratia.ui.activity.HomeActivity;
import com.syratia.syratia.utils.DynamicRequest;
import com.syratia.syratia.utils.Util;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.syratia.syratia.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FaqTest {

    @Before
    public void startServer() {
        // Started before every test so that requests made by the screen and by DynamicRequest get
        // answers.
        StubServer.start();
    }

    @Test
    public void faqListsNumberedQuestionsAndShowsTheTappedAnswer() throws Exception {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.faq).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class, intent).setup().visible().get();
        final RecyclerView list = faq.findViewById(R.id.recycler_view);
        // The questions load asynchronously, so rows are read only after all three exist.
        await(() -> list.getChildCount() == 3);

        // Each row's text starts with its 1-based position, so row 1 reads "2. ...".
        assertEquals("1. How do I register?", ((TextView) list.getChildAt(0).findViewById(R.id.qtn)).getText().toString());
        assertEquals("2. Can I change my batch?", ((TextView) list.getChildAt(1).findViewById(R.id.qtn)).getText().toString());
        list.getChildAt(1).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog repeats the tapped row's numbered question above its answer.
        assertEquals("2. Can I change my batch?", ((TextView) dialog.findViewById(R.id.qtn_txt)).getText().toString());
        assertEquals("Yes, contact your branch office before the batch starts.", ((TextView) dialog.findViewById(R.id.ans_txt)).getText().toString());
        dialog.findViewById(R.id.ans_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aFailedFaqRequestHidesTheLoader() throws Exception {
        StubServer.answerOnce("dynamictables.php", 0, 500, "Server error");
        // Built without Home's intent, since this test only checks that the loader is hidden after
        // the failed dynamictables.php call.
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
        // Passes only once the progress view reaches GONE after the 500 reply.
        await(() -> faq.findViewById(R.id.progress).getVisibility() == View.GONE);
    }

    @Test
    public void checkResponseAcceptsOnlyAnAcceptedAnswer() {
        // An answer whose status is true is accepted and shows no toast.
        assertTrue(Util.checkResponse(RuntimeEnvironment.getApplication(), "{\"status\":true}"));
        assertNull(ShadowToast.getLatestToast());

        // A false status is refused, and its message is shown as a toast.
        assertFalse(Util.checkResponse(RuntimeEnvironment.getApplication(), "{\"status\":false,\"message\":\"Invalid OTP\"}"));
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());

        // A body that is not JSON must return false rather than throw.
        assertFalse(Util.checkResponse(RuntimeEnvironment.getApplication(), "<html>Bad gateway</html>"));
    }

    @Test
    public void dynamicRequestFailsWhenTheAnswerIsNotAccepted() throws Exception {
        // A one-element array lets the anonymous callback record which branch ran, because a local
        // captured by it cannot be reassigned.
        final String[] heard = {null};
        // Table id -1 and an unknown table name make the server answer something other than an
        // accepted status.
        new DynamicRequest(RuntimeEnvironment.getApplication()).getDynamicTable(-1, "no_such_table", new Util.VolleyCallback() {
            @Override
            public void onSuccess(JSONArray result, String table) {
                heard[0] = "success";
            }

            @Override
            public void onFailure() {
                heard[0] = "failure";
            }
        });
        // Waits for either callback, then checks that it was onFailure.
        await(() -> heard[0] != null);
        assertEquals("failure", heard[0]);
    }
}
