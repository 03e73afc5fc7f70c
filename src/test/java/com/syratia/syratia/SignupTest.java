/*
 * Robolectric tests for SignupActivity's sign-up flow. A form is filled from text fields and four
 * option lists. Proceed sends registration.php and opens an OTP dialog. Verifying the code stores
 * the profile in the DBHelper user table, sets the login flag and opens HomeActivity. A second
 * test takes a photo through the camera and the gallery, crops it, and checks the image sent and
 * later served. A third covers being offline, bad fields, a wrong OTP and missing picks. The
 * helpers share the activity a and reg, the last registration parameters. The Gallery provider and
 * the RealMedia shadow supply the picked image.
 */
package com.syratia.syratia;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syratia.stub.StubServer;
import com.syratia.syratia.ui.activity.HomeActivity;
import com.syratia.syratia.ui.activity.SignupActivity;
import com.syratia.syratia.utils.DBHelper;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.syratia.syratia.TestSupport.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Native graphics give real pixels, which the JPEG writing, decoding and getPixel checks below
 * need. RealMedia replaces MediaStore's image loading for the whole class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = SignupTest.RealMedia.class)
public class SignupTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SignupActivity a;
    /**
     * Set by proceed from StubServer's last registration.php request; the photo test reads std_dp
     * from it.
     */
    private Map<String, String> reg;

    @Before
    public void open() {
        StubServer.start();
        // Uses the package's launch intent, the one a launcher would start.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        a = Robolectric.buildActivity(SignupActivity.class, launch).setup().get();
    }

    @Test
    public void signUpVerifiesTheOtpStoresTheProfileAndOpensHome() throws Exception {
        fill("9000000001");
        // The first attempt stalls; the retry after the timeout is answered.
        StubServer.answerOnce("registration.php", 60000, 200, "");
        Dialog otp = proceed();
        // The timer text is read before and after 10 seconds of main-looper time, so it must count
        // down.
        TextView timer = otp.findViewById(R.id.timer);
        String shown = timer.getText().toString();
        idle(10);
        assertNotEquals(shown, timer.getText().toString());
        // After 10 seconds resend is still disabled; after 60 seconds in total it is enabled.
        assertFalse(otp.findViewById(R.id.resend).isEnabled());
        idle(50);
        assertTrue(otp.findViewById(R.id.resend).isEnabled());
        otp.findViewById(R.id.resend).performClick();
        // Resend must send a resend_otp.php request carrying the same mobile number.
        await(() -> StubServer.requests("resend_otp.php").stream().anyMatch(p -> "9000000001".equals(p.get("mobile"))));

        Map<String, String> row = verify(otp, StubServer.otp("9000000001"));
        StringBuilder got = new StringBuilder();
        // The columns are joined with '|' after each value. The final "||" shows that dp_url holds
        // an empty string with no photo, since a null would print as "null".
        for (String k : "name mobile email location_name branch_name course_name specialization_name study_year collage_name dp_url".split(" "))
            got.append(row.get(k)).append('|');
        assertEquals("Asha Rani|9000000001|asha@mail.example|Vijayawada|Benz Circle|GATE|Electronics|2nd Year|Govt College||", got.toString());
    }

    @Test
    public void galleryPhotoIsCroppedSentAndServedAfterVerify() throws Exception {
        a.findViewById(R.id.cam).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gal).performClick();
        // Without permissions, the gallery option first starts the platform's permission request
        // and nothing else.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Both permissions are asked for in this order.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
                Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions));

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // A 160x120 thumbnail, returned as the camera's "data" extra.
        Bitmap thumb = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        // The first shot cannot be written (its folder is a file) and is dropped.
        for (File storage : new File[]{File.createTempFile("storage", ".file"), Environment.getExternalStorageDirectory()}) {
            ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
            a.findViewById(R.id.cam).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.cam).performClick();
            // Each round must start an image capture for a result, whose reply is then delivered.
            ShadowActivity.IntentForResult shot = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
            shadowOf(a).receiveResult(shot.intent, Activity.RESULT_OK, new Intent().putExtra("data", thumb));
        }
        crop();
        // The crop keeps a square of the shorter side: 160x120 gives 120 wide, and the 300x200
        // photo below gives 200x200.
        assertEquals(120, ((ImageView) a.findViewById(R.id.iv_dp)).getDrawable().getIntrinsicWidth());

        File picked = new File(app.getCacheDir(), "picked.jpg");
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // Blue 300x200 image with a red band from x 50 to 250, exactly the centred 200-wide
        // square.
        Canvas canvas = new Canvas(photo);
        canvas.clipRect(50, 0, 250, 200);
        canvas.drawColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Must be set before the provider is queried, since the query returns this path in the
        // DATA column.
        Gallery.path = picked.getPath();
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        a.findViewById(R.id.cam).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gal).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));
        crop();
        Drawable dp = ((ImageView) a.findViewById(R.id.iv_dp)).getDrawable();
        assertEquals("200x200", dp.getIntrinsicWidth() + "x" + dp.getIntrinsicHeight());

        fill("9000000002");
        Dialog otp = proceed();
        // The MIME decoder accepts line breaks inside the Base64 text.
        byte[] sent = Base64.getMimeDecoder().decode(reg.get("std_dp"));
        Bitmap decoded = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        assertEquals("200x200", decoded.getWidth() + "x" + decoded.getHeight());
        // Opposite corners of the sent square must be red: 300 minus 200 leaves 50 on each side,
        // so a centred crop covers only the red band. The limits of 230 and 30 leave room for JPEG
        // loss.
        for (int c : new int[]{decoded.getPixel(2, 2), decoded.getPixel(197, 197)})
            assertTrue(Integer.toHexString(c), Color.red(c) > 230 && Color.blue(c) < 30);
        // After verify, the profile's dp_url must point at the photo service and return exactly
        // the bytes that were sent.
        String url = verify(otp, StubServer.otp("9000000002")).get("dp_url");
        assertTrue(url, url.startsWith("https://app.example/app/services/photo.php?id="));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(sent, in.readAllBytes());
        }
    }

    @Test
    public void offlineBadFieldsAndAWrongOtpStopTheSignUp() throws Exception {
        fill("9000000003");
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Kept so that the network can be restored after the offline check.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        a.findViewById(R.id.proceed).performClick();
        assertEquals("Please Check your network", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(online);

        // Each field is paired with a bad value; nm_et is tried with two. Every one must set an
        // error on its field.
        int[] fields = {R.id.nm_et, R.id.nm_et, R.id.mob_et, R.id.mail_et};
        String[] bad = {"Asha2", "Ash", "90000", "asha@mail"};
        for (int i = 0; i < fields.length; i++) {
            TextView field = a.findViewById(fields[i]);
            String good = field.getText().toString();
            field.setText(bad[i]);
            // Clears any earlier error, so the check sees an error set by this click.
            field.setError(null);
            a.findViewById(R.id.proceed).performClick();
            assertNotNull(bad[i], field.getError());
            // Restores the good value, so the next case fails only on its own field.
            field.setText(good);
        }
        Dialog otp = proceed();
        // Only the final proceed reached the server: the offline click and the invalid clicks sent
        // nothing.
        assertEquals(1, StubServer.requests("registration.php").stream().filter(p -> "9000000003".equals(p.get("mobile"))).count());
        assertTrue(StubServer.requests("registration.php").stream().noneMatch(p -> "90000".equals(p.get("mobile"))));
        String right = StubServer.otp("9000000003");
        ((TextView) otp.findViewById(R.id.otp_code)).setText(right.equals("0000") ? "1111" : "0000");
        otp.findViewById(R.id.otp_ok).performClick();
        await(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the dialog open, finishes nothing, sets no login flag and stores no
        // profile.
        assertTrue(otp.isShowing());
        assertFalse(a.isFinishing());
        assertFalse(app.getSharedPreferences("login", 0).getBoolean("logged", false));
        try (Cursor c = new DBHelper(app).getReadableDatabase().query(DBHelper.TABLE_USER_PROFILE, null, null, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }

        // Location, then course, never picked.
        for (int[] only : new int[][]{{R.id.crs_et, R.id.crs_list}, {R.id.loc_et, R.id.loc_list}}) {
            // A fresh activity for each case, with the text fields filled but only one of the two
            // lists and the year picked.
            a = Robolectric.buildActivity(SignupActivity.class).setup().get();
            type("9000000004");
            pick(only[0], only[1], 1);
            pick(R.id.year_et, R.id.year_list, 1);
            ShadowToast.reset();
            a.findViewById(R.id.proceed).performClick();
            assertEquals("Please enter valid details", ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Fills the four text fields only; the option lists are left to pick.
     */
    private void type(String mobile) {
        ((TextView) a.findViewById(R.id.nm_et)).setText("Asha Rani");
        ((TextView) a.findViewById(R.id.mob_et)).setText(mobile);
        ((TextView) a.findViewById(R.id.mail_et)).setText("asha@mail.example");
        ((TextView) a.findViewById(R.id.clg_et)).setText("Govt College");
    }

    /**
     * proceed expects these picks to send location_id 1, course_id 1, specialization_id 2 and
     * study_year "2nd Year".
     */
    private void fill(String mobile) throws Exception {
        type(mobile);
        pick(R.id.loc_et, R.id.loc_list, 1);
        pick(R.id.crs_et, R.id.crs_list, 0);
        pick(R.id.spl_et, R.id.spl_list, 1);
        pick(R.id.year_et, R.id.year_list, 1);
    }

    private void pick(int field, int listId, int i) throws Exception {
        ListView list = a.findViewById(listId);
        a.findViewById(field).requestFocus();
        // Focusing shows the list, and its adapter may arrive later, so the click waits for both.
        await(() -> list.isShown() && list.getAdapter() != null);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
    }

    private Dialog proceed() throws Exception {
        a.findViewById(R.id.proceed).performClick();
        // Waits for a dialog containing otp_ok, because the photo-source dialog is also a Dialog
        // and must not be taken for the OTP one.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.otp_ok) != null);
        List<Map<String, String>> all = StubServer.requests("registration.php");
        reg = all.get(all.size() - 1);
        assertEquals("1|1|2|2nd Year", reg.get("location_id") + "|" + reg.get("course_id") + "|" + reg.get("specialization_id") + "|" + reg.get("study_year"));
        return ShadowDialog.getLatestDialog();
    }

    private Map<String, String> verify(Dialog otp, String code) throws Exception {
        ((TextView) otp.findViewById(R.id.otp_code)).setText(code);
        otp.findViewById(R.id.otp_ok).performClick();
        // Waits until verification finishes the activity, which happens only after a correct code.
        await(a::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(app.getSharedPreferences("login", 0).getBoolean("logged", false));
        try (Cursor c = new DBHelper(app).getReadableDatabase().query(DBHelper.TABLE_USER_PROFILE, null, null, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // The stored student_id must match the user_id kept in the default preferences.
            assertEquals(c.getInt(c.getColumnIndex("student_id")), PreferenceManager.getDefaultSharedPreferences(app).getInt("user_id", -1));
            Map<String, String> row = new HashMap<>();
            // Every column is read as a string, so the numeric ids come back as text too.
            for (String col : c.getColumnNames()) row.put(col, c.getString(c.getColumnIndex(col)));
            return row;
        }
    }

    /**
     * Runs the cropper that was started for a result and hands its result code and intent back to
     * a, as a finished activity would.
     */
    private void crop() {
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, started.intent).setup().get();
        shadowOf(a).receiveResult(started.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    private static void idle(int seconds) {
        // Moves the main looper's clock forward, so timers posted by the OTP dialog run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Content provider whose query returns one row with the DATA column set to path, ignoring its
     * arguments. Every other operation does nothing.
     */
    public static class Gallery extends ContentProvider {
        static String path;

        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Shadow that sends getBitmap on to the framework's own implementation, so the picked image is
     * really loaded.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class RealMedia {
        @Implementation
        protected static Bitmap getBitmap(android.content.ContentResolver cr, Uri uri) {
            return reflector(Media.class).getBitmap(cr, uri);
        }
    }

    @ForType(MediaStore.Images.Media.class)
    interface Media {
        @Static @Direct
        Bitmap getBitmap(android.content.ContentResolver cr, Uri uri);
    }
}
