/*
 * Tapping the enable text opens the system location settings, and onResume checks again each time
 * the screen returns to the foreground, including on return from settings. If location is on by
 * then, the screen finishes with RESULT_OK; otherwise it stays open. It never sets a failure
 * result itself, so backing out gives the caller RESULT_CANCELED.
 */
package com.app.brezaa;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import utils.GpsStatusDetector;

// Shown while location services are off; returns RESULT_OK as soon as they are on.
public class LocationRequestActivity extends AppCompatActivity {

    @BindView(R.id.txt_where)
    TextView txtWhere;
    @BindView(R.id.txt_your_location)
    TextView txtYourLocation;
    @BindView(R.id.txt_enable)
    TextView txtEnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_request);
        ButterKnife.bind(this);
        txtEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs when the screen is first shown, so if location is already on, the
        // screen closes at once with RESULT_OK.
        if (GpsStatusDetector.isLocationEnabled(this)) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
