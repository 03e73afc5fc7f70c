/*
 * Runs a signup form that collects a name, mobile number, email, college, location, course,
 * specialization and study year, plus an optional cropped profile photo. The location, course and
 * specialization choices are fetched from the server when their fields gain focus. The results
 * come back through onSuccess, which fills the dropdown lists, and taps on those lists set the
 * matching id fields. Proceed validates the form and posts the registration. An accepted reply
 * opens a one-time-code dialog, whose verification stores the returned profile through DBHelper,
 * marks the user logged in and opens HomeActivity. The photo goes from camera or gallery to the
 * cropper, and the cropped result is encoded into imageString, which the registration sends.
 */
package com.syratia.syratia.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.tuyenmonkey.mkloader.MKLoader;
import com.syratia.syratia.Adapters.MyCustomListAdapter;
import com.syratia.syratia.R;
import com.syratia.syratia.model.DynamicClass;
import com.syratia.syratia.model.Location;
import com.syratia.syratia.model.UserProfile;
import com.syratia.syratia.utils.AppController;
import com.syratia.syratia.utils.DBHelper;
import com.syratia.syratia.utils.DynamicRequest;
import com.syratia.syratia.utils.KeyboardUtil;
import com.syratia.syratia.utils.NetworkChangeReceiver;
import com.syratia.syratia.utils.PermissionResultCallback;
import com.syratia.syratia.utils.PermissionUtils;
import com.syratia.syratia.utils.SharedPrefsUtils;
import com.syratia.syratia.utils.Util;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the focus listener for all eight form fields and receives lookup results as a
 * Util.VolleyCallback through onSuccess and onFailure. The PermissionResultCallback methods take
 * no action.
 */
public class SignupActivity extends AppCompatActivity implements View.OnFocusChangeListener, PermissionResultCallback,Util.VolleyCallback {

    /**
     * Form text fields. Each _et field has a matching _bdr underline, _img icon and, for the four
     * dropdown fields, an _arw arrow; setFocus and removeFocus restyle them together.
     */
    TextView nm_et,mob_et,mail_et,clg_et,loc_et,year_et,crs_et,spl_et;
    View nm_bdr,mob_bdr,mail_bdr,clg_bdr,loc_bdr,year_bdr,crs_bdr,spl_bdr;
    ImageView nm_img,mob_img,mail_img,clg_img,loc_img,year_img,crs_img,spl_img,loc_arw,year_arw,crs_arw,spl_arw;
    ImageButton cam;
    CircleImageView iv_dp;
    /**
     * Dropdown lists shown under the course, location, specialization and year fields while those
     * fields hold focus.
     */
    ListView crs_list,loc_list,spl_list,years_list;

    /**
     * Ids of the chosen location, course and specialization; -1 means nothing has been picked yet.
     * List taps set them, registerUser sends them, and course_id must not be -1 before
     * specializations can be loaded.
     */
    private int location_id,branch_id,course_id,specialization_id;
    private String study_year;
    private PermissionUtils permissionUtils;
    private String userChoosenTask;
    /**
     * Request codes that tell the gallery and camera results apart in onActivityResult; they must
     * differ from each other and from the cropper's own request code.
     */
    private static final int REQUEST_CAMERA = 369;
    private static final int SELECT_FILE = 333;
    private CollapsingToolbarLayout collapsingToolbarLayout = null;
    private ArrayList<String> permissions;
    private Uri imageUri;
    /**
     * Rows behind the three server-driven adapters. onSuccess replaces each list along with its
     * adapter, so position i in a list always matches row i on screen, which the item-click
     * handlers rely on.
     */
    ArrayList<DynamicClass> locations = new ArrayList<DynamicClass>();
    ArrayList<DynamicClass> courses = new ArrayList<DynamicClass>();
    ArrayList<DynamicClass> specializations = new ArrayList<DynamicClass>();
    Button proceed;
    private String selectedImagePath;
    /**
     * Base64 JPEG of the cropped photo. It stays empty until a crop succeeds, and while it is
     * empty the std_dp parameter is left out of the registration.
     */
    String imageString = "";
    private String reg_url = "https://app.example/app/services/registration.php",
     verify_otp_url = "https://app.example/app/services/verify_otp.php",resend_otp_url = "https://app.example/app/services/resend_otp.php";
    private MKLoader loader;
    private SharedPreferences sp;
    private MyCustomListAdapter myCourseAdapter,myLocationAdapter,mySpecializationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        // -1 marks every selection as not yet chosen.
        location_id = branch_id = course_id = specialization_id = -1;
        study_year = "2015";
        proceed = findViewById(R.id.proceed);
        cam = findViewById(R.id.cam);
        iv_dp = findViewById(R.id.iv_dp);

        nm_bdr = findViewById(R.id.nm_bdr); nm_img = findViewById(R.id.nm_img); nm_et = findViewById(R.id.nm_et);
        mob_bdr = findViewById(R.id.mob_bdr); mob_img = findViewById(R.id.mob_img); mob_et = findViewById(R.id.mob_et);
        mail_bdr = findViewById(R.id.mail_bdr); mail_et = findViewById(R.id.mail_et); mail_img = findViewById(R.id.mail_img);
        clg_bdr = findViewById(R.id.clg_bdr); clg_et = findViewById(R.id.clg_et); clg_img = findViewById(R.id.clg_img);

        loc_arw = findViewById(R.id.loc_arw); loc_bdr = findViewById(R.id.loc_bdr);
        loc_img = findViewById(R.id.loc_img); loc_et = findViewById(R.id.loc_et);
        year_arw = findViewById(R.id.year_arw); year_bdr = findViewById(R.id.year_bdr);
        year_img = findViewById(R.id.year_img); year_et = findViewById(R.id.year_et);
        crs_arw = findViewById(R.id.crs_arw); crs_bdr = findViewById(R.id.crs_bdr);
        crs_img = findViewById(R.id.crs_img); crs_et = findViewById(R.id.crs_et);
        spl_arw = findViewById(R.id.spl_arw); spl_bdr = findViewById(R.id.spl_bdr);
        spl_img = findViewById(R.id.spl_img); spl_et = findViewById(R.id.spl_et);

        // All eight fields share one listener; onFocusChange re-reads every field's focus on each
        // change instead of using the view it is given.
        year_et.setOnFocusChangeListener(this); spl_et.setOnFocusChangeListener(this);
        mob_et.setOnFocusChangeListener(this); nm_et.setOnFocusChangeListener(this);
        clg_et.setOnFocusChangeListener(this); mail_et.setOnFocusChangeListener(this);
        loc_et.setOnFocusChangeListener(this); crs_et.setOnFocusChangeListener(this);
        loader = findViewById(R.id.progress);

        // Storage and camera permissions that galleryIntent and cameraIntent ask for before
        // launching their pickers.
        permissionUtils = new PermissionUtils(this);
        permissions = new ArrayList<>();

        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.CAMERA);

        collapsingToolbarLayout = findViewById(R.id.toolbar_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(toolbar);
        setUpActionBar();

        crs_list = findViewById(R.id.crs_list);
        loc_list = findViewById(R.id.loc_list);
        years_list = findViewById(R.id.year_list);
        spl_list = findViewById(R.id.spl_list);

        crs_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keep the parent from intercepting the list's scrolling.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        loc_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keep the parent from intercepting the list's scrolling.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        spl_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keep the parent from intercepting the list's scrolling.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // i indexes the current locations list, so the text and the id always come from the same
        // row. clearFocus triggers onFocusChange, whose non-focused branch greys the field and
        // hides loc_list.
        loc_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                loc_et.setText(locations.get(i).getName());
                location_id = locations.get(i).getId();
                loc_et.clearFocus();
            }
        });

        // Same pattern for courses: the shown name and course_id are taken from row i, and
        // clearing focus collapses the list.
        crs_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                crs_et.setText(courses.get(i).getName());
                course_id = courses.get(i).getId();
                crs_et.clearFocus();
            }
        });

        // Sets the specialization name and id from row i, then collapses the list through the
        // focus change.
        spl_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                spl_et.setText(specializations.get(i).getName());
                specialization_id = specializations.get(i).getId();
                spl_et.clearFocus();
            }
        });

        // The year list has no id list; the row's own text becomes the field value.
        years_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                year_et.setText(adapterView.getItemAtPosition(i).toString());
                year_et.clearFocus();
            }
        });

        cam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage();
            }
        });

        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        // Shows the "SignUp" title only while the app bar is fully collapsed.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is read once, on the first offset callback, and reused
                // afterwards.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // A fully collapsed bar has verticalOffset equal to minus the range; for example,
                // with a range of 300 an offset of -300 gives 0 and the title appears. isShow
                // makes the title clear only once on the way back out.
                if (scrollRange + verticalOffset == 0) {
                    isShow = true;
                    collapsingToolbarLayout.setTitle("SignUp");
                } else if (isShow) {
                    collapsingToolbarLayout.setTitle("");
                    isShow = false;
                }
            }
        });

        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the network first, then the form, and only sends the registration when
                // both pass.
                if (new NetworkChangeReceiver().isOnline(SignupActivity.this)) {
                    if (validateFields()) {
                        registerUser();
                    } else {
                        Toast.makeText(SignupActivity.this, "Please enter valid details", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(SignupActivity.this, "Please Check your network", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts the registration with Volley. Text values are captured when the button is tapped,
     * while the three ids are read when Volley calls getParams. A loader shows and touches are
     * blocked until a reply or an error arrives.
     */
    private void registerUser() {
        loader.setVisibility(View.VISIBLE);

        Log.d("KILLA",imageString);
        final String name = nm_et.getText().toString().trim();
        final String mobile = mob_et.getText().toString().trim();
        final String email = mail_et.getText().toString().trim();
        final String college = clg_et.getText().toString().trim();
        final String year = year_et.getText().toString().trim();
        final String std_dp = imageString;
        final String fcm_token = SharedPrefsUtils.getStringPreference(this, "fcm_token");
        // Blocks every touch on the window so the form cannot change or be submitted again
        // mid-request; both the success and error listeners clear this flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, reg_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("HttpClient", "success! response: " + response.toString());
                        // Only a response that Util.checkResponse accepts opens the code dialog;
                        // any other response just unlocks the screen.
                        if(Util.checkResponse(SignupActivity.this,response)){
                            showOtp();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            loader.setVisibility(View.GONE);
                        }else{
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            loader.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("HttpClient", "error: " + error.toString());
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        loader.setVisibility(View.GONE);
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Form fields the registration endpoint reads; "collage_name" is the key the
                // verification response uses too.
                params.put("name", name);
                params.put("mobile", mobile);
                params.put("email", email);
                params.put("location_id", String.valueOf(location_id));
                // branch_id is always sent as the fixed value 11, independent of the branch_id
                // field.
                params.put("branch_id", "11");
                params.put("collage_name", college);
                params.put("course_id", String.valueOf(course_id));
                params.put("specialization_id", String.valueOf(specialization_id));
                params.put("study_year", year);
                params.put("fcm_token", fcm_token);
                // The photo is added only when a crop has produced an encoded image.
                if(std_dp.length()!=0) {
                    params.put("std_dp", std_dp);
                }
                return params;
            }

        };
        // Keeps the response from being served out of Volley's cache.
        stringRequest.setShouldCache(false);
        // The timeout is passed to the HTTP connection. Volley's default ends a stalled request in
        // the error listener, which unlocks the window.
        int socketTimeout = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        //Adding request to the queue

        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Shows a non-cancelable dialog for the one-time code with a resend button that is locked
     * during a countdown. The one-element array lets both anonymous timers share and change the
     * displayed seconds. The first tick, which CountDownTimer fires at start, disables resend and
     * shows "0:59"; each later tick counts down by one. onFinish shows "0:0", resets the count to
     * 59 and enables resend again.
     */
    private void showOtp() {
        final int[] time = {59};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.otp_input,null);
        builder.setView(view);
        final EditText otp = view.findViewById(R.id.otp_code);
        final Button resend = view.findViewById(R.id.resend);
        Button okButton = view.findViewById(R.id.otp_ok);
        final TextView timer = view.findViewById(R.id.timer);

        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be closed by back or by an outside tap, and nothing calls dismiss on
        // it; it stays up until a successful verification finishes the activity.
        dialog.setCancelable(false);
        dialog.show();

        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // A new countdown starts on each resend tap, before the network check, so the
                // button is locked again even when the request is not sent.
                new CountDownTimer(59000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        resend.setEnabled(false);
                        timer.setText("0:"+checkDigit(time[0]));
                        time[0]--;
                    }

                    public void onFinish() {
                        timer.setText("0:0");
                        time[0] = 59;
                        resend.setEnabled(true);
                    }
                }.start();
                if (new NetworkChangeReceiver().isOnline(SignupActivity.this)) {
                    // The number is read from the form at tap time, so it is the field's current
                    // text that the server receives.
                    String mobile = mob_et.getText().toString().trim();
                    resendOtp(view, mobile);
                }else{
                    Toast.makeText(SignupActivity.this, "Please check your network", Toast.LENGTH_SHORT).show();
                }
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code and the number are both trimmed before they are sent for checking.
                final String mobile = mob_et.getText().toString().trim();
                final String otpCode = otp.getText().toString().trim();

                if (new NetworkChangeReceiver().isOnline(SignupActivity.this)) {
                    verifyOtp(otpCode, mobile);
                }else{
                    Toast.makeText(SignupActivity.this, "Please check your network", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Starts the first countdown as soon as the dialog appears, so resend stays locked for
        // about 59 seconds after registration.
        new CountDownTimer(59000, 1000) {

            public void onTick(long millisUntilFinished) {
                resend.setEnabled(false);
                timer.setText("0:"+checkDigit(time[0]));
                time[0]--;
            }

            public void onFinish() {
                timer.setText("0:0");
                time[0] = 59;
                resend.setEnabled(true);
            }
        }.start();


    }

    /**
     * Asks the server to send the code again to the given number. On an accepted reply it disables
     * the passed view, which is the resend button; the countdown's onFinish enables it again.
     * Errors are only logged.
     */
    private void resendOtp(final View view, final String mobile) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, resend_otp_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("HttpClient", "success! response: " + response.toString());
                        if(Util.checkResponse(SignupActivity.this,response)){
                            view.setEnabled(false);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("HttpClient", "error: " + error.toString());
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile", mobile);
                return params;
            }

        };
        stringRequest.setShouldCache(false);
        int socketTimeout = 0;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        //Adding request to the queue

        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Pads single digits for the timer, e.g. 7 becomes "07" and 12 stays "12".
     */
    public String checkDigit(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }

    /**
     * Sends the number and the code for checking. On an accepted reply it reads each entry of the
     * "logindetails" array, turns the numeric ids from strings into ints, and builds a UserProfile
     * that also carries the locally stored FCM token. The profile is saved through DBHelper. When
     * the save returns nonzero, the login flag and user_id are stored, HomeActivity starts and
     * this activity finishes.
     */
    private void verifyOtp(final String otp, final String mobile) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, verify_otp_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if(Util.checkResponse(SignupActivity.this,response)){
                            final DBHelper helper = new DBHelper(SignupActivity.this);
                            try {

                                JSONArray contacts = new JSONObject(response).getJSONArray("logindetails");
                                for (int i = 0; i < contacts.length(); i++) {
                                    JSONObject myobj = contacts.getJSONObject(i);

                                    // Ids arrive as JSON strings, so they are parsed with
                                    // Integer.parseInt; a non-numeric value throws and ends the
                                    // processing of the whole response.
                                    int mStudentId = Integer.parseInt(myobj.getString("student_id"));
                                    String mName = myobj.getString("name");
                                    String mEmail = myobj.getString("email");
                                    String mMobile = myobj.getString("mobile");
                                    int mLocationId = Integer.parseInt(myobj.getString("location_id"));
                                    int mBranchId = Integer.parseInt(myobj.getString("branch_id"));
                                    String mBranchName = myobj.getString("branch_name");
                                    int mCourseId = Integer.parseInt(myobj.getString("course_id"));
                                    int mSpecializationId = Integer.parseInt(myobj.getString("specialization_id"));
                                    String mLoginToken = myobj.getString("logintokenval");
                                    String mCollageName = myobj.getString("collage_name");
                                    String mCourseName = myobj.getString("course_name");
                                    String mStudyYear = myobj.getString("study_year");
                                    String mImage = myobj.getString("image");
                                    String mLocationName = myobj.getString("location_name");
                                    String mSpecializationName = myobj.getString("specialization_name");
                                    String fcmToken = SharedPrefsUtils.getStringPreference(SignupActivity.this, "fcm_token");

                                    UserProfile user = new UserProfile(mStudentId, mName, mEmail, mMobile, mLocationId, mBranchId, mBranchName,
                                            mStudyYear, mCollageName, mCourseName, mLocationName,
                                            mSpecializationName, mCourseId,  mSpecializationId, fcmToken, mLoginToken, mImage);
                                    long value = helper.insertUsrPrf(user);
                                    // A nonzero result from insertUsrPrf is taken as a saved
                                    // profile; only then is the session recorded and the app moved
                                    // on.
                                    if(value !=0){
                                        // The "logged" flag in the "login" preferences plus the
                                        // stored user_id mark the user as signed in.
                                        sp = getSharedPreferences("login", MODE_PRIVATE);
                                        sp.edit().putBoolean("logged", true).apply();
                                        SharedPrefsUtils.setIntegerPreference(SignupActivity.this,"user_id",mStudentId);
                                        Intent intent = new Intent(SignupActivity.this,HomeActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            }catch (Exception e){}
                        }
                        // The response carries the login token, so it is not logged.
                        Log.e("HttpClient", "success! response received");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("HttpClient", "error: " + error.toString());
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile", mobile);
                params.put("otp", otp);
                return params;
            }

        };
        stringRequest.setShouldCache(false);
        int socketTimeout = 0;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        //Adding request to the queue

        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Enables the up button and leaves the bar title empty, because the collapsing toolbar's title
     * is set by the offset listener.
     */
    private void setUpActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("");
    }

    /**
     * Restyles every field on each focus change. Plain text fields are highlighted at once. Course
     * and location instead start a server lookup, and their highlighting and list appear later in
     * onSuccess. Specialization also needs a course chosen first. The year list is local, so it
     * opens at once. A field that has lost focus is greyed and its list hidden.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        if(nm_et.hasFocus()) {
            setFocus(nm_et, nm_bdr, nm_img, getResources().getDrawable(R.drawable.name_selected), null, null );
        }else{
            removeFocus(nm_et,nm_bdr,nm_img,getResources().getDrawable(R.drawable.name_unselected),"Name",null,null);
        }

        if(mob_et.hasFocus()) {
            setFocus(mob_et, mob_bdr, mob_img, getResources().getDrawable(R.drawable.mob_selected), null, null );

        }else{
            removeFocus(mob_et,mob_bdr,mob_img,getResources().getDrawable(R.drawable.mob_unselected),"Mobile",null,null);
        }

        if(mail_et.hasFocus()) {
            setFocus(mail_et, mail_bdr, mail_img, getResources().getDrawable(R.drawable.mail_selected), null, null );

        }else{
            removeFocus(mail_et,mail_bdr,mail_img,getResources().getDrawable(R.drawable.mail_unselected),"E-Mail",null,null);
        }

        if(clg_et.hasFocus()) {
            setFocus(clg_et, clg_bdr, clg_img, getResources().getDrawable(R.drawable.clg_selected), null, null );

        }else{
            removeFocus(clg_et,clg_bdr,clg_img,getResources().getDrawable(R.drawable.clg_unselected),"Name of the College",null,null);
        }

        if(crs_et.hasFocus()) {
            if (new NetworkChangeReceiver().isOnline(this)) {
                loader.setVisibility(View.VISIBLE);
                // Course is a top-level table, so -1 is passed where specialization passes the
                // chosen course_id.
                new DynamicRequest(SignupActivity.this).getDynamicTable(-1,"course", SignupActivity.this);
                // to hide keyboard
                KeyboardUtil.hideSoftKeyboard(this);
            }else{
                Toast.makeText(this, "Please check your network", Toast.LENGTH_SHORT).show();
                KeyboardUtil.hideSoftKeyboard(this);
            }
        }else{
            removeFocus(crs_et,crs_bdr,crs_img,getResources().getDrawable(R.drawable.crs_unselected),"Course Name",crs_arw,getResources().getDrawable(R.drawable.arw_unselected));
            crs_list.setVisibility(View.GONE);
        }

        if(spl_et.hasFocus()) {
            if (new NetworkChangeReceiver().isOnline(this)) {
                // Without a chosen course there is nothing to pass to the specialization lookup,
                // so the user is asked to pick one first.
                if(course_id != -1) {
                    loader.setVisibility(View.VISIBLE);
                    new DynamicRequest(SignupActivity.this).getDynamicTable(course_id, "specialization", SignupActivity.this);
                    // to hide keyboard
                    KeyboardUtil.hideSoftKeyboard(this);
                }else{
                    Toast.makeText(this, "Please select course", Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(this, "Please check your network", Toast.LENGTH_SHORT).show();
                KeyboardUtil.hideSoftKeyboard(this);
            }
        }else{
            removeFocus(spl_et,spl_bdr,spl_img,getResources().getDrawable(R.drawable.crs_unselected),"Specialization",spl_arw,getResources().getDrawable(R.drawable.arw_unselected));
            spl_list.setVisibility(View.GONE);
        }

        if(loc_et.hasFocus()) {
            if (new NetworkChangeReceiver().isOnline(this)) {
                loader.setVisibility(View.VISIBLE);
                new DynamicRequest(SignupActivity.this).getDynamicTable(-1,"location", SignupActivity.this);
                // to hide keyboard
                KeyboardUtil.hideSoftKeyboard(this);
            }else{
                KeyboardUtil.hideSoftKeyboard(this);
                Toast.makeText(this, "Please check your network", Toast.LENGTH_SHORT).show();
            }
        }else{
            removeFocus(loc_et,loc_bdr,loc_img,getResources().getDrawable(R.drawable.loc_unselected),"Location",loc_arw,getResources().getDrawable(R.drawable.arw_unselected));
            loc_list.setVisibility(View.GONE);
        }

        // Years come from the layout's own list, so no request or loader is needed.
        if(year_et.hasFocus()) {
            setFocus(year_et, year_bdr, year_img, getResources().getDrawable(R.drawable.crs_selected), year_arw, getResources().getDrawable(R.drawable.arw_selected));
            years_list.setVisibility(View.VISIBLE);
            KeyboardUtil.hideSoftKeyboard(this);
        }else{
            removeFocus(year_et,year_bdr,year_img,getResources().getDrawable(R.drawable.crs_unselected),"Study Year",year_arw,getResources().getDrawable(R.drawable.arw_unselected));
            years_list.setVisibility(View.GONE);
        }

    }

    /**
     * Highlights a field in the primary color and clears its hint so only typed text shows. The
     * arrow is optional and null for fields without a dropdown.
     */
    private void setFocus(TextView et, View bdr, ImageView img, Drawable drawable, ImageView arw, Drawable arrowDrawable){
        img.setImageDrawable(drawable);
        et.setHintTextColor(getResources().getColor(R.color.colorPrimary));
        bdr.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        et.setTextColor(getResources().getColor(R.color.colorPrimary));
        et.setHint("");
        if(arw != null) {
            arw.setImageDrawable(arrowDrawable);
        }
    }

    /**
     * Returns a field to grey and puts back the given hint text; the arrow is again optional.
     */
    private void removeFocus(TextView et, View bdr, ImageView img, Drawable drawable, String hint, ImageView arw, Drawable arrowDrawable){
        img.setImageDrawable(drawable);
        bdr.setBackgroundColor(getResources().getColor(R.color.grey));
        et.setTextColor(getResources().getColor(R.color.grey));
        et.setHintTextColor(getResources().getColor(R.color.grey));
        et.setHint(hint);
        if(arw != null) {
            arw.setImageDrawable(arrowDrawable);
        }
    }

    private void checkPermissions() {

        permissionUtils = new PermissionUtils(SignupActivity.this);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.CAMERA);

        permissionUtils.check_permission(permissions, "Sample App need permissions", 1);

    }

    /**
     * The pickers act only when checkAndRequestPermissions returns true at tap time, so these
     * callbacks need no action.
     */
    @Override
    public void PermissionGranted(int request_code) {
    }

    @Override
    public void PartialPermissionGranted(int request_code, ArrayList<String> granted_permissions) {
    }

    @Override
    public void PermissionDenied(int request_code) {
    }

    @Override
    public void NeverAskAgain(int request_code) {
    }

    /**
     * Opens a bottom-anchored chooser between camera and gallery. Each choice records
     * userChoosenTask, closes the dialog and launches its picker; cancel only closes it.
     */
    private void selectImage() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.image_picker,null);
        builder.setView(view);
        ImageView cam = view.findViewById(R.id.cam);
        ImageView gal = view.findViewById(R.id.gal);
        Button cancel = view.findViewById(R.id.button_cancel);

        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.BOTTOM;
        // With bottom gravity, y lifts the dialog 10 pixels above the bottom edge.
        wmlp.y = 10;   //y position
        dialog.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        cam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userChoosenTask = "Take Photo";
                dialog.dismiss();
                cameraIntent();
            }
        });

        gal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userChoosenTask = "Choose from Library";
                dialog.dismiss();
                galleryIntent();
            }
        });

    }

    /**
     * Opens the system picker for images in external storage once the permissions pass; the result
     * returns with SELECT_FILE.
     */
    private void galleryIntent()
    {
        boolean result = permissionUtils.checkAndRequestPermissions(permissions,1);

        if (result)
        {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Select File"),SELECT_FILE);
        }
    }

    /**
     * Launches the camera without an output file, so the camera hands back only a small bitmap in
     * the "data" extra, which onCaptureImageResult reads.
     */
    private void cameraIntent()
    {
        boolean result = permissionUtils.checkAndRequestPermissions(permissions,1);

        if (result)
        {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    /**
     * Handles two stages. Gallery and camera results go to their handlers, which start the
     * cropper. The cropper's own result then sets the preview and fills imageString.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);
        }
        // Kept outside the RESULT_OK block so that the cropper's error result code still reaches
        // the failure toast below.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                iv_dp.setImageURI(resultUri);
                try {
                    // Decodes the cropped image and stores its Base64 JPEG for the registration.
                    imageString = ConvertBitmapToString(MediaStore.Images.Media.getBitmap(
                            getContentResolver(), resultUri));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResult(Intent data) {
        imageUri = data.getData();
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(imageUri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        int sampleSize = 1;
        while ((options.outWidth / sampleSize / 2 >= 200) && (options.outHeight / sampleSize / 2 >= 200)) {
            sampleSize = sampleSize * 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        selectedImagePath = cursor.getString(column_index);
        cursor.close();
        // The cropper runs with guidelines shown, and its result returns to onActivityResult under
        // the cropper's request code.
        CropImage.activity(Uri.fromFile(new File(selectedImagePath)))
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(this);
    }

    /**
     * Turns the camera's bitmap into a JPEG file under external storage and starts the cropper on
     * it, because the cropper works from a file Uri.
     */
    private void onCaptureImageResult(Intent data) {
        imageUri = data.getData();

        BitmapFactory.Options btmapOptions = new BitmapFactory.Options();

        btmapOptions.inJustDecodeBounds = true;
        int sampleSize = 1;
        while ((btmapOptions.outWidth / sampleSize / 2 >= 400)
                && (btmapOptions.outHeight / sampleSize / 2 >= 400)) {
            sampleSize *= 2;
        }
        btmapOptions.inSampleSize = sampleSize;
        btmapOptions.inJustDecodeBounds = false;

        // The bitmap comes from the "data" extra because the capture intent was launched without
        // an output file.
        Bitmap bm = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Compresses at quality 100 into memory, and these bytes are written to the file below.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        // The current time in milliseconds names the file, so each capture gets a new one.
        File destination = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg");

        // A capture that cannot be written is dropped, as there is no file to crop.
        FileOutputStream fo;
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        ExifInterface ei = null;
        try {
            ei = new ExifInterface(destination.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotateImage(bm, 90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotateImage(bm, 180);
                break;
        }
        // The written file's path is what the cropper receives.
        selectedImagePath = destination.getAbsolutePath();

        ByteArrayOutputStream jpegBytes = new ByteArrayOutputStream();
        Bitmap bitmap = BitmapFactory.decodeFile(selectedImagePath, btmapOptions);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpegBytes);

        CropImage.activity(Uri.fromFile(new File(selectedImagePath)))
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(this);
    }

    /**
     * Returns a new bitmap rotated by the given degrees, with filtering on; src is left unchanged.
     * For example, 90 degrees turns a 640x480 bitmap into 480x640.
     */
    public static Bitmap rotateImage(Bitmap src, float degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap bmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
                src.getHeight(), matrix, true);
        return bmp;
    }

    /**
     * Rejects any character other than letters and spaces, with case ignored, so "Anu2" fails. It
     * then requires more than 3 characters: "Ann" fails and "Anna" passes. The length check counts
     * untrimmed text, so "Ann " also passes.
     */
    public boolean validateName() {

        String oText = nm_et.getText().toString();
        Pattern p = Pattern.compile("[^a-z ]", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(oText);
        boolean isStringContainsSpecialCharacter = m.find();
        if(isStringContainsSpecialCharacter)
        {
            nm_et.setError("name");
            return false;
        }
        if (nm_et.length() <= 3) {
            nm_et.setError("minimum 4 charecters required");
            return false;
        }
        return true;
    }

    /**
     * Checks the trimmed text against Android's email pattern and marks the field on failure.
     */
    private boolean validateEmail() {
        String email = mail_et.getText().toString().trim();

        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            mail_et.setError("Invalid email");
            return false;
        } else {
           return true;
        }

    }

    /**
     * Needs both Android's phone pattern and exactly ten digits, so "9876543210" passes while
     * "+919876543210" or "98765 43210" fails.
     */
    public boolean validateMobile(String mobile) {
        if (Patterns.PHONE.matcher(mobile).matches() && mobile.matches("\\d{10}")) {
            return true;
        } else {
            mob_et.setError("Invalid mobile number");
            return false;
        }
    }

    /**
     * Runs every check without stopping early, so each invalid text field gets its own error mark
     * at once. The dropdown-backed fields and the college only need non-empty text and get no
     * error mark; specialization is not among the checks.
     */
    public boolean validateFields() {

        boolean value = true;

        //name check
        if (!validateName()) {
            value =  false;
        }

        String mobile = mob_et.getText().toString().trim();
        if (!validateMobile(mobile)) {
            value = false;
        }

        if (!validateEmail()) {
            value =  false;
        }

        if(crs_et.getText().toString().trim().length() == 0) {
            value = false;
        }

        if(clg_et.getText().toString().trim().length() == 0){
            value = false;
        }

        if(loc_et.getText().toString().trim().length() == 0){
            value = false;
        }

        if(year_et.getText().toString().trim().length() == 0){
            value = false;
        }

        return value;
    }

    /**
     * Builds the list for the table named by which, parses each row's id from its string form,
     * installs a new adapter, then hides the loader and shows the list. For location and course it
     * also highlights the field at this point, since onFocusChange left that for the reply.
     */
    @Override
    public void onSuccess(JSONArray result,String which) {
        try {
            if(which.equals("location")) {
                setFocus(loc_et, loc_bdr, loc_img, getResources().getDrawable(R.drawable.loc_selected), loc_arw, getResources().getDrawable(R.drawable.arw_selected));
                locations = new ArrayList<>();
                for (int i = 0; i < result.length(); i++) {
                    JSONObject myobj = result.getJSONObject(i);
                    // Location rows go into the DynamicClass list, so Location must be a
                    // DynamicClass subtype; the click handler reads them through that type.
                    Location location = new Location(Integer.parseInt(myobj.getString("id")), myobj.getString("name"));
                    locations.add(location);
                }
                myLocationAdapter = new MyCustomListAdapter(SignupActivity.this, locations);
                loc_list.setAdapter(myLocationAdapter);

                loader.setVisibility(View.GONE);
                loc_list.setVisibility(View.VISIBLE);
            }else if(which.equals("course")){
                setFocus(crs_et,crs_bdr,crs_img,getResources().getDrawable(R.drawable.crs_selected),crs_arw,getResources().getDrawable(R.drawable.arw_selected));
                courses = new ArrayList<>();
                for (int i = 0; i < result.length(); i++) {
                    JSONObject myobj = result.getJSONObject(i);
                    DynamicClass dc = new DynamicClass(Integer.parseInt(myobj.getString("id")), myobj.getString("name"));
                    courses.add(dc);
                }
                myCourseAdapter = new MyCustomListAdapter(SignupActivity.this, courses);
                crs_list.setAdapter(myCourseAdapter);

                loader.setVisibility(View.GONE);
                crs_list.setVisibility(View.VISIBLE);
            }else if (which.equals("specialization")) {

                specializations = new ArrayList<>();
                for (int i = 0; i < result.length(); i++) {
                    JSONObject myobj = result.getJSONObject(i);
                    DynamicClass dc = new DynamicClass(Integer.parseInt(myobj.getString("id")), myobj.getString("name"));
                    specializations.add(dc);
                }
                mySpecializationAdapter = new MyCustomListAdapter(SignupActivity.this, specializations);
                spl_list.setAdapter(mySpecializationAdapter);

                loader.setVisibility(View.GONE);
                spl_list.setVisibility(View.VISIBLE);

            }

        } catch (Exception e) {}
    }

    /**
     * Only hides the loader; the list stays hidden and its field stays focused.
     */
    @Override
    public void onFailure() {
        loader.setVisibility(View.GONE);
    }

    /**
     * Compresses the bitmap to a JPEG at quality 100 and Base64-encodes it with the DEFAULT flags,
     * which wrap the output in lines. The result is posted as a form value.
     */
    public static String ConvertBitmapToString(Bitmap bitmap) {

        String encodedImage = "";
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] imageBytes = byteArrayOutputStream.toByteArray();
        encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);

        return encodedImage;
    }

}
