/*
 * Shows a web page inside the app, with its own title bar, loading progress and an options panel.
 * The address comes from the "url" intent extra and is loaded into a WebView that has JavaScript
 * and zoom turned on. Page progress drives the inherited loading view, and only at 100% does the
 * page's title and address fill the header and the content show. The options panel copies the
 * current address or opens it in another app. Back first hides the panel, then steps back through
 * the WebView history, and only then leaves the activity.
 */
package com.evvatro.libs.vcommonlib.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evvatro.libs.vcommonlib.R;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;

public class vBrowserActivity extends vToolBarActivity implements View.OnClickListener{

    String linkURL = "";
    WebView web_view;
    TextView title, url;

    View back, close, options, optionsHolder, copyLink, openInBrowser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_browser);

        // Must follow setContentView, because the inherited context used to build the loading view
        // is only assigned there.
        hasLoadingView();

        if(getIntent().getStringExtra("url") !=null){
            linkURL = getIntent().getStringExtra("url");
            if(!linkURL.toLowerCase().contains("http://") && !linkURL.toLowerCase().contains("https://")){
                linkURL = "http://"+linkURL;
            }
        }


        back=findViewById(R.id.back);
        back.setOnClickListener(this);

        close=findViewById(R.id.close);
        close.setOnClickListener(this);

        title=(TextView)findViewById(R.id.title);
        url=(TextView)findViewById(R.id.url);
        options=findViewById(R.id.options);
        options.setOnClickListener(this);
        optionsHolder=findViewById(R.id.optionsHolder);
        optionsHolder.setOnClickListener(this);

        copyLink=findViewById(R.id.copyLink);
        copyLink.setOnClickListener(this);
        openInBrowser=findViewById(R.id.openInBrowser);
        openInBrowser.setOnClickListener(this);

        web_view=(WebView)findViewById(R.id.web_view);
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setBuiltInZoomControls(true);

        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to
        // another app.
        web_view.setWebViewClient(new WebViewClient());

        web_view.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Each progress step rewrites the message, for example "Loading (45%)...", so the
                // loading view stays visible until 100.
                showLoadingIndicator("Loading ("+newProgress+"%)...");
                if (newProgress == 100) {
                    // A null or empty page title falls back to showing the address as the title.
                    if((view.getTitle()!=null)&&(view.getTitle().length()>0))
                        title.setText(view.getTitle());
                    else
                        title.setText(view.getUrl());
                    url.setText(view.getUrl());
                    switchToContentPage();
                }
            }
        });

        if(getIntent().getBooleanExtra("FORCE_DESKTOP_VERSION",false))
            web_view.getSettings().setUserAgentString("Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0");


        // Runs after the clients are set, so progress for the first load already reaches the
        // handler above.
        web_view.loadUrl(linkURL);

    }

    @Override
    public void onReloadPressed() {
        super.onReloadPressed();
        // Reloads whatever page the WebView is on now, which may differ from linkURL after
        // navigation.
        web_view.loadUrl(web_view.getUrl());
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by comparing the view against each stored reference.
        if(v==back || v==close)
        {
            finish();
        }
        else if(v==options)
        {
            if(optionsHolder.getVisibility()==View.VISIBLE)
            {
                optionsHolder.setVisibility(View.GONE);
            }
            else
            {
                optionsHolder.setVisibility(View.VISIBLE);
            }
        }
        else if(v==optionsHolder)
        {
            optionsHolder.setVisibility(View.GONE);
        }
        else if(v==copyLink)
        {
            optionsHolder.setVisibility(View.GONE);
            // Copies the address of the page showing now, not the address the activity was first
            // given.
            vCommonMethods.copyToClipboard(context,web_view.getUrl());
        }
        else if(v==openInBrowser)
        {
            optionsHolder.setVisibility(View.GONE);
            // Hands the current address to whichever app handles ACTION_VIEW.
            Intent myIntent = new Intent(Intent.ACTION_VIEW , Uri.parse(web_view.getUrl()));
            startActivity(myIntent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the toolbar's home arrow, runs the same three-step back logic
        // below.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Order matters: an open panel is closed first, then WebView history is used, and only
        // then does the activity finish.
        if(optionsHolder.getVisibility()==View.VISIBLE)
        {
            optionsHolder.setVisibility(View.GONE);
        }
        else if(web_view.canGoBack())
        {
            web_view.goBack();
        }
        else {
            super.onBackPressed();
        }
    }
}
