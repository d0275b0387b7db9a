/*
 * Error screen with a title, a description and three buttons. The SMS, email and try-again buttons
 * each hand the activity to a matching MyApplication method that does the actual work.
 */
package com.ts.alemsesi;

import android.os.Bundle;
import android.widget.TextView;

import com.ts.utils.Tools;

import androidx.appcompat.app.AppCompatActivity;

public class CrashActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash);

        TextView title = findViewById(R.id.error_title);
        TextView desc = findViewById(R.id.error_desc);
        TextView sms = findViewById(R.id.send_sms_button);
        TextView tryagain = findViewById(R.id.try_again_button);
        TextView email = findViewById(R.id.send_email_button);

        // The description uses the light font; the title and the SMS and try-again buttons use the
        // medium font.
        Tools.setFontToViews(MyApplication.lightFont, desc);
        Tools.setFontToViews(MyApplication.mediumFont, tryagain, sms, title);

        sms.setOnClickListener(v -> MyApplication.injectSendSMS(CrashActivity.this));
        email.setOnClickListener(v -> MyApplication.injectSendEmail(CrashActivity.this));
        tryagain.setOnClickListener(v -> MyApplication.injectTryAgain(CrashActivity.this));

    }

}
