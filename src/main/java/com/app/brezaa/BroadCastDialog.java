/*
 * Shows a broadcast text passed in the launching intent, and on creation tells the server that the
 * broadcast was read; the OK text only closes the screen. The read call is fire-and-forget: both
 * callbacks are empty, so a failed request is neither retried nor reported, and the screen may
 * close before the response arrives.
 */
package com.app.brezaa;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import api.RetrofitClient;

import model.BaseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.Utils;

// An admin broadcast ("message"); showing it marks it read on the server ("b_id").
public class BroadCastDialog extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcast);
        ((TextView) findViewById(R.id.txt_message)).setText(getIntent().getStringExtra("message"));
        findViewById(R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Authenticated with the token stored under "access_token" in Utils preferences; the call
        // starts on every onCreate, including recreation after rotation.
        RetrofitClient.getInstance().read_broadcast(new Utils(this).getString("access_token", ""), getIntent().getStringExtra("b_id"))
                .enqueue(new Callback<BaseModel>() {
                    @Override
                    public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                    }

                    @Override
                    public void onFailure(Call<BaseModel> call, Throwable t) {
                    }
                });
    }
}
