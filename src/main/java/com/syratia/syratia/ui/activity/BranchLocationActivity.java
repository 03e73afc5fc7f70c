package com.syratia.syratia.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.syratia.syratia.R;
import com.syratia.syratia.model.Branch;

public class BranchLocationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_location);
        // The launching intent must carry a bundle under BRANCH_ITEM; the branch is read from it
        // under the key BRANCH, where the sender put it as a Serializable.
        Bundle bundle=getIntent().getBundleExtra("BRANCH_ITEM");
        Branch  branch = (Branch) bundle.getSerializable("BRANCH");
    }
}
