/*
 * Reads the serialized batch list from the launching intent and shows it in batch_list through
 * BatchAdapter.
 */
package com.syratia.syratia.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.syratia.syratia.Adapters.BatchAdapter;
import com.syratia.syratia.R;
import com.syratia.syratia.model.Batch;

import java.util.ArrayList;

/**
 * Lists the batches that ContactusActivity put under BATCH_LIST in the bundle BATCH_BUNDLE.
 */
public class BatchActivity extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch);
        // The intent must carry the BATCH_BUNDLE extra; without it bundle is null and the next
        // line throws. The cast below is unchecked, so the list must hold Batch objects.
        Bundle bundle = getIntent().getBundleExtra("BATCH_BUNDLE");
        ArrayList<Batch> batches = (ArrayList<Batch>) bundle.getSerializable("BATCH_LIST");
        ListView listView = findViewById(R.id.batch_list);
        listView.setAdapter(new BatchAdapter(this, batches));
    }
}
