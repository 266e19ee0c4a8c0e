/*
 * Fills an about screen: onCreate sets the layout, styles the status bar and then runs initUI,
 * which binds the views, shows the app version and turns three text views into tappable web, mail
 * and phone links. Each link is a SpannableStringBuilder carrying an underline-free URL span plus
 * a text appearance span built from one shared size and color list. Clicks on the back icon and on
 * the two underlined labels all arrive at onClick, which finishes the activity or opens one of two
 * dialogs.
 */
package com.synolin.home;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseActivity;
import com.synolin.home.views.AboutPrivacyChoosedialog;
import com.synolin.tools.ActivityStatusBarUtil;

public class AboutYozoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private Context context;
    private TextView tv_about_info_privacy_setting;

    private TextView tv_about_info_and;

    private TextView tv_about_info_legal_terms;
    /**
     * 获取版本号
     */
    private String getVersion() {
        // Returns the versionName of this app's own package, or null if the package manager cannot
        // find it; TextView.setText shows null as empty text, so the version field is then blank.
        PackageInfo info = null;
        PackageManager manager = this.getPackageManager();
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return info.versionName;

    }

    private void initUI() {
        context = this;
        iv_back = findViewById(R.id.iv_back);

        tv_about_info_privacy_setting = findViewById(R.id.tv_about_info_privacy_setting);
        tv_about_info_privacy_setting.setOnClickListener(this);
        // setFlags replaces every paint flag already set and leaves underline as the only one, so
        // anti-aliasing has to be turned back on in the next line.
        tv_about_info_privacy_setting.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_about_info_privacy_setting.getPaint().setAntiAlias(true);//抗锯齿
        tv_about_info_and = (TextView) findViewById(R.id.tv_about_info_and);

        tv_about_info_legal_terms = findViewById(R.id.tv_about_info_legal_terms);
        tv_about_info_legal_terms.setOnClickListener(this);
        tv_about_info_legal_terms.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_about_info_legal_terms.getPaint().setAntiAlias(true);//抗锯齿


        iv_back.setOnClickListener(this);
        TextView tv = (TextView) findViewById(R.id.iv_version);
        tv.setText(getVersion());//版本号

        // Size and color are read once and shared by all three link spans below, so every link
        // text gets the same appearance.
        final int textSize = getResources().getDimensionPixelSize(R.dimen.yozo_ui_about_text_size);
        final XmlResourceParser colors = getResources().getXml(R.color.yozo_ui_about_text_color);
        ColorStateList list = null;
        try {
            // If parsing fails, the exception is swallowed and list stays null, so the spans below
            // are built without color lists; the parser is closed in finally either way.
            list = ColorStateList.createFromXml(getResources(), colors);
        } catch (Exception e) {
        } finally {
            colors.close();
        }
        TextView web = (TextView) findViewById(R.id._phone_web);
        SpannableStringBuilder ss = new SpannableStringBuilder("www.company.example");
        // Both spans cover the whole text, from 0 to its length; EXCLUSIVE_EXCLUSIVE keeps them
        // from spreading onto text inserted at either edge.
        ss.setSpan(new UrlSpanTest("http://www.company-home.example"), 0, "www.company.example".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextAppearanceSpan("sans", Typeface.NORMAL,
                textSize, list, list), 0, "www.company.example".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        web.setText(ss);
        // Without LinkMovementMethod the TextView would not pass taps to the URL span, and the
        // link would not open.
        web.setMovementMethod(LinkMovementMethod.getInstance());

        TextView email = (TextView) findViewById(R.id._phone_email);
        SpannableStringBuilder ss1 = new SpannableStringBuilder("contact@company.example");
        ss1.setSpan(new UrlSpanTest("mailto:contact@company.example"), 0, "contact@company.example".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss1.setSpan(new TextAppearanceSpan("sans", Typeface.NORMAL,
                textSize, list, list), 0, "contact@company.example".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        email.setText(ss1);
        email.setMovementMethod(LinkMovementMethod.getInstance());

        TextView phone = (TextView) findViewById(R.id._phone_phone);
        SpannableStringBuilder ss2 = new SpannableStringBuilder("000-000-0000");
        ss2.setSpan(new UrlSpanTest("tel:0000000000"), 0, "000-000-0000".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss2.setSpan(new TextAppearanceSpan("sans", Typeface.NORMAL,
                textSize, list, list), 0, "000-000-0000".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        phone.setText(ss2);
        phone.setMovementMethod(LinkMovementMethod.getInstance());

    }


    @Override
    public void onClick(View v) {
        // Each id here matches a view that initUI gave this listener; the dialogs are built from
        // the context stored there.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_about_info_privacy_setting:
                AboutPrivacyChoosedialog aboutPrivacyChoosedialog = new AboutPrivacyChoosedialog(context);
                aboutPrivacyChoosedialog.show();
                break;

            case R.id.tv_about_info_legal_terms:
                AboutSecretDialog aboutSecretDialog = new AboutSecretDialog(context);
                aboutSecretDialog.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI must run after setContentView, since every findViewById call in it searches this
        // layout.
        setContentView(R.layout.platform_v25_appcompat_light);
        ActivityStatusBarUtil.setupStatusBarStyle2(this, R.id.ll_title_container);
        initUI();
    }


    /**
     * Draws a URL link without an underline: super applies link color and underline, then the
     * underline is turned off again; tapping still opens the URL through URLSpan.
     */
    class UrlSpanTest extends URLSpan {
        public UrlSpanTest(String url) {

            super(url);

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }
}
