package com.ixribex.accelerator.web_view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.ixribex.accelerator.MyEntity;
import com.ixribex.accelerator.base.BaseActivity;
import com.ixribex.accelerator.databinding.ActivityWebViewBinding;

/**
 * Shows a web page inside the app: extra "url" is the address, extra "name" the page title.
 */
public class WebViewActivity extends BaseActivity {

    /** User agreement. */
    public static String profile_url = MyEntity.BASE_URL + "agreement.html";
    /** Privacy policy. */
    public static String privacy_url = MyEntity.BASE_URL + "privacy.html";
    /** Help and feedback. */
    public static String help_url = MyEntity.BASE_URL + "help.html";
    /** Online customer service (opened in the browser). */
    public static String kefu = MyEntity.BASE_URL + "kefu.html";

    private ActivityWebViewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebViewBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        String url = getIntent().getStringExtra("url");
        String name = getIntent().getStringExtra("name");
        if (titleTv != null) {
            titleTv.setText(name == null ? "" : name);
        }
        if (backView != null) {
            backView.setOnClickListener(v -> finish());
        }

        WebSettings settings = binding.wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links inside the page open here rather than in a browser.
        binding.wv.setWebViewClient(new WebViewClient());
        if (url != null) {
            binding.wv.loadUrl(url);
        }
    }

    /** Back steps through the page history first. */
    @Override
    public void onBackPressed() {
        if (binding.wv.canGoBack()) {
            binding.wv.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
