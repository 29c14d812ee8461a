/*
 * Shows the string list from the "data" extra through CategoryAdapter, which also receives the
 * current value, and finishes with the tapped string as the result. The click handler reads the
 * same list object that the adapter shows, so a tapped position maps to the right string.
 */
package com.app.brezaa;

import adapters.CategoryAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

// Picks one value of the list it is given ("data", current value "selected"); returns it as "selected_data".
public class OptionSelection extends AppCompatActivity {

    @BindView(R.id.list_options)
    ListView mListOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option_selection);
        ButterKnife.bind(this);
        final ArrayList<String> data = getIntent().getStringArrayListExtra("data");
        mListOptions.setAdapter(new CategoryAdapter(this, data, getIntent().getStringExtra("selected")));
        mListOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Positions index straight into data; for example, tapping the third row returns
                // data.get(2).
                intent.putExtra("selected_data", data.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Finishes without setResult, so the caller sees RESULT_CANCELED and no "selected_data".
     */
    void outSideTouch() {
        finish();
    }
}
