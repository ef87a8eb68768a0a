/*
 * Shows one of two agreement texts, with a title to match, under a toolbar whose navigation button
 * closes the screen.
 */
package com.lansanix.gobangtutorial.comm;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lansanix.gobangtutorial.vv.R;

/**
 * The privacy agreement for "tostr" = "ysxy", the user agreement otherwise ("fwxy").
 */
public class SzFjYsZcActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ((Toolbar) findViewById(R.id.about_toolbar)).setNavigationOnClickListener(v -> finish());
        // Calling equals on the literal is null-safe, so a missing extra, or any value other than
        // "ysxy", selects the user agreement.
        boolean privacy = "ysxy".equals(getIntent().getStringExtra("tostr"));
        ((TextView) findViewById(R.id.title)).setText(privacy ? R.string.private_xy : R.string.user_xy);
        ((TextView) findViewById(R.id.agreement_text)).setText(privacy ? R.string.private_xy_text : R.string.user_xy_text);
    }
}
