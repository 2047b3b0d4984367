/*
 * Shows the about screen and fills its last-update line by formatting the R.string.last_update
 * resource with Constants.LAST_UPDATE.
 */
package com.miremex.newmarathinewspaper.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.miremex.newmarathinewspaper.Other.Constants;
import com.miremex.newmarathinewspaper.R;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView lastUpdate = findViewById(R.id.last_update);
        // getString with an argument puts Constants.LAST_UPDATE into the format placeholder of
        // R.string.last_update.
        lastUpdate.setText(getString(R.string.last_update, Constants.LAST_UPDATE));
    }
}
