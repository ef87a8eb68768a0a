/*
 * Screen that takes feedback text and posts it as the form field "content" to the addFeedBack API
 * URL. The toolbar's navigation button closes the screen. submit trims the text, rejects empty
 * input with a toast, URL-encodes it and posts it through HsGets, whose reply arrives on the main
 * thread.
 */
package com.lansanix.gobangtutorial.comm;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lansanix.common.get.HsGets;
import com.lansanix.common.get.MyResponse;
import com.lansanix.gobangtutorial.Constant;
import com.lansanix.gobangtutorial.vv.R;

import java.net.URLEncoder;

/**
 * 意见反馈: posts the text to the API's addFeedBack.
 */
public class SzFjFeedBackActivity extends AppCompatActivity {
    private EditText feedBackText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ((Toolbar) findViewById(R.id.about_toolbar)).setNavigationOnClickListener(v -> finish());
        feedBackText = findViewById(R.id.feed_back_text);
        findViewById(R.id.feed_back_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Trimming first means text made only of whitespace counts as empty.
        String text = feedBackText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, R.string.feed_back_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        String content;
        try {
            // Encoding keeps characters such as & or = in the text from splitting the key=value
            // form string that the post builds.
            content = URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            // If encoding throws, the raw text is sent instead.
            content = text;
        }
        HsGets.get(this).post(Constant.getApiUrl("addFeedBack"), new MyResponse() {
            @Override
            public void response(Object result) {
                // Only a reply body means the server took it.
                boolean received = result instanceof byte[];
                Toast.makeText(SzFjFeedBackActivity.this, received ? R.string.feed_back_ok : R.string.feed_back_fail, Toast.LENGTH_SHORT).show();
                // The text is cleared only on success, so a failed send keeps it for another try.
                if (received) {
                    feedBackText.setText("");
                }
            }
        }, "content", content);
    }
}
