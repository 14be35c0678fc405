/*
 * Shows the privacy policy bundled in the app's assets in a full-screen WebView with no title bar;
 * onCreate sets up the view and loads the page, and a back press closes the screen.
 */
package com.obnoro.indian.railway.offline;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PrivacyPolicyActivity extends Activity
{
	public WebView webView;

	private static final String PRIVACY_POLICY_ASSET_URL = "file:///android_asset/Privacy_Policy/privacy_policy.html";

	public void closeScreen()
	{
		finish();
	}

	@Override
	public void onBackPressed()
	{
		closeScreen();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.activity_privacy_policy);

		this.webView = (WebView) findViewById(R.id.webView);
		// A plain WebViewClient keeps followed links inside this WebView.
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		refreshWebView(webView);
	}

	/**
	 * Ignores its argument and always reloads the same asset page.
	 */
	public void refreshWebView(View target)
	{
		webView.loadUrl(PRIVACY_POLICY_ASSET_URL);
	}
}
