/*
 * Sends the contact form to the SET_CONTACT endpoint: the send button checks that name, email and
 * message are all non-blank, builds a GET URL with each value percent-encoded, and runs it through
 * ApiCall, whose callback shows a confirmation and closes the screen.
 */
package com.miremex.newmarathinewspaper.Activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.miremex.newmarathinewspaper.Other.ApiCall;
import com.miremex.newmarathinewspaper.Other.Constants;
import com.miremex.newmarathinewspaper.R;

public class ContactUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        final EditText name = findViewById(R.id.contact_name);
        final EditText email = findViewById(R.id.contact_email);
        final EditText message = findViewById(R.id.contact_message);

        findViewById(R.id.contact_send).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onClick(View v) {
                // Values are trimmed first, so input of only spaces counts as empty and is
                // rejected by the check below.
                String nameText = name.getText().toString().trim();
                String emailText = email.getText().toString().trim();
                String messageText = message.getText().toString().trim();
                if (nameText.isEmpty() || emailText.isEmpty() || messageText.isEmpty()) {
                    Toast.makeText(ContactUsActivity.this, R.string.fill_all_fields, Toast.LENGTH_SHORT).show();
                    return;
                }
                // getData runs on the main thread after the request ends, so it can show a Toast
                // and call finish directly; Uri.encode turns spaces, ampersands and other reserved
                // characters into percent escapes, so a message like a&b cannot split into extra
                // query parameters.
                new ApiCall() {
                    @Override
                    public void getData(String data) {
                        Toast.makeText(ContactUsActivity.this, R.string.message_sent, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }.execute(Constants.API_URL + Constants.SET_CONTACT + "userid=" + Constants.USER_ID
                        + "&name=" + Uri.encode(nameText) + "&email=" + Uri.encode(emailText)
                        + "&message=" + Uri.encode(messageText));
            }
        });
    }
}
