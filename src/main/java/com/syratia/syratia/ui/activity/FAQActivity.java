/*
 * Shows a numbered list of questions and opens the answer of a tapped question in a dialog.
 * getFaqs asks DynamicRequest for the data with this activity as the Util.VolleyCallback, so the
 * result comes back through onSuccess, which refills faqList and notifies the adapter, or through
 * onFailure, which only hides the loader. The adapter and its tap listener are set up once in
 * onCreate before the fetch starts.
 */
package com.syratia.syratia.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.tuyenmonkey.mkloader.MKLoader;
import com.syratia.syratia.Adapters.FaqClickAdapter;
import com.syratia.syratia.R;
import com.syratia.syratia.model.Faq;
import com.syratia.syratia.utils.DynamicRequest;
import com.syratia.syratia.utils.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FAQActivity extends AppCompatActivity implements Util.VolleyCallback {
    private Toolbar mToolbar;
    MKLoader loader;



    private RecyclerView recyclerView;
    private ArrayList<Faq> faqList;
    FaqClickAdapter faqClickAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        setToolBar();
        loader=findViewById(R.id.progress);
        loader.setVisibility(View.VISIBLE);
        recyclerView=findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        faqList=new ArrayList<>();
        // The adapter is created once over faqList; later results refill that same list in place
        // rather than replacing it.
        faqClickAdapter=new FaqClickAdapter(faqList);
        faqClickAdapter.setOnEntryClickListener(new FaqClickAdapter.OnEntryClickListener() {
            @Override
            public void onEntryClick(View view, int position) {
                // The position indexes faqList, so a tap shows the question and answer at the same
                // place in the refilled list.
                showAns(faqList.get(position));
            }
        });
        recyclerView.setAdapter(faqClickAdapter);

        // The loader stays visible until onSuccess or onFailure hides it.
        getFaqs();
    }

    private void setToolBar() {
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.back));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }
    private void getFaqs() {
        loader.setVisibility(View.VISIBLE);
        // DynamicRequest takes this activity as its context, and getFaq receives it again as the
        // callback that gets onSuccess or onFailure.
        DynamicRequest dynamicRequest = new DynamicRequest(FAQActivity.this);
        dynamicRequest.getFaq(this);
    }

    @Override
    public void onSuccess(JSONArray array, String table) {
        loader.setVisibility(View.GONE);
        try {
            // Clearing first keeps a repeated callback from appending a second copy of the
            // questions.
            faqList.clear();
            for (int i = 0; i < array.length(); i++) {
                JSONObject faqJson = array.getJSONObject(i);
                String question = faqJson.getString("question");
                String answer = faqJson.getString("answer");
                // Questions are numbered from one by position, so the entry at index 0 shows as
                // "1. " followed by its question text.
                Faq faq = new Faq( String.valueOf((i+1))+". "+question , answer);
                faqList.add(faq);
            }
            //Notify the adapter.
            faqClickAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            // A malformed entry ends the list there; the adapter still shows what was read.
            faqClickAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure() {
        // On failure only the loader is hidden; the list keeps whatever it held before.
        loader.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.navigation_menu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }
    private void showAns(Faq faq) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.ans_view, null);
        builder.setView(view);

        TextView question = view.findViewById(R.id.qtn_txt);
        Button ok = view.findViewById(R.id.ans_ok);
        TextView ansText = view.findViewById(R.id.ans_txt);

        question.setText(faq.getQtn());
        ansText.setText(faq.getAns());

        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither the back key nor a touch outside closes this dialog; only the OK button below
        // does.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();

        // The listener can be attached after show because the button belongs to the view inflated
        // above, which the dialog now displays.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        //respond to menu item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // Goes back and then applies the shrink transition, the same handling as the
                // contact screen.
                onBackPressed();
                Animatoo.animateShrink(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
