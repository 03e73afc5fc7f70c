/*
 * Acts as a menu. onCreate registers the activity as the click listener of four buttons, and
 * onClick starts the screen that matches the clicked view's id.
 */
package com.syratia.syratia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.syratia.syratia.R;

/**
 * The screen after sign-up: a button for each of FAQ, Contact us, Branches and Schedule.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.faq).setOnClickListener(this);
        findViewById(R.id.contact_us).setOnClickListener(this);
        findViewById(R.id.branches).setOnClickListener(this);
        findViewById(R.id.schedule).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A view with any other id falls through every branch and nothing starts.
        int id = view.getId();
        if (id == R.id.faq) {
            startActivity(new Intent(this, FAQActivity.class));
        } else if (id == R.id.contact_us) {
            // Contact us and Branches both open ContactusActivity. The "from" extra tells it which
            // role to take: FROM_CONTACT here and FROM_BRANCH below.
            startActivity(new Intent(this, ContactusActivity.class).putExtra("from", ContactusActivity.FROM_CONTACT));
        } else if (id == R.id.branches) {
            startActivity(new Intent(this, ContactusActivity.class).putExtra("from", ContactusActivity.FROM_BRANCH));
        } else if (id == R.id.schedule) {
            startActivity(new Intent(this, ScheduleActivity.class));
        }
    }
}
