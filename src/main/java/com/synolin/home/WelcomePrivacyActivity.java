/*
 * Shows the privacy consent screen on first launch. Two tappable regions in the consent text open
 * PrivacyStatementActivity, one with "isPrivacy" false and one with it true. Accepting reopens
 * WelcomeActivity with "isWelcomePrivacy" set so setup continues; declining ends the process.
 */
package com.synolin.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseActivity;
import com.synolin.tools.ActivityStatusBarUtil;

public class WelcomePrivacyActivity extends BaseActivity {

    private TextView tv_privacy_text, tv_privacy_false;
    private Button btn_privacy_true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yozo_ui_welcome_privacy_activity);
        ActivityStatusBarUtil.setupStatusBarStyle2(this, 0);
        initUI();
    }

    private void initUI() {
        tv_privacy_false = findViewById(R.id.tv_privacy_false);
        tv_privacy_text = findViewById(R.id.tv_privacy_text);
        btn_privacy_true = findViewById(R.id.btn_privacy_true);

        // Span ranges are counted back from the text's end, so the string's last 29 characters
        // must keep their layout, and text shorter than 29 characters makes setSpan throw. For a
        // 100-character text, the first link covers indexes 71 to 76 and the second covers 78 to
        // 83.
        CharSequence text = getText(R.string.yozo_ui_welcome_privacy_text);

        SpannableString s = new SpannableString(text);
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(WelcomePrivacyActivity.this, PrivacyStatementActivity.class);
                intent.putExtra("isPrivacy", false);
                startActivity(intent);
            }

            // Overriding without the base call only sets the color, so the link is drawn without
            // the default underline.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.yozo_ui_main_text_color));
            }
        }, text.length() - 29, text.length() - 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(WelcomePrivacyActivity.this, PrivacyStatementActivity.class);
                intent.putExtra("isPrivacy", true);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.yozo_ui_main_text_color));
            }
        }, text.length() - 22, text.length() - 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_privacy_text.setText(s);
        // LinkMovementMethod is what routes taps on the text to the ClickableSpans.
        tv_privacy_text.setMovementMethod(LinkMovementMethod.getInstance());

        btn_privacy_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent intent = new Intent(WelcomePrivacyActivity.this, WelcomeActivity.class);
                intent.putExtra("isWelcomePrivacy", true);
                startActivity(intent);
            }
        });
        tv_privacy_false.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // System.exit ends the whole process. "isfirst" is not changed here, so the next
                // launch shows this screen again.
                finish();
                System.exit(0);
            }
        });
    }
}
