/*
 * Shows newspaper websites in one WebView, with a side navigation menu and an ad banner. A
 * side-menu choice in onSideNavigationItemClick stores the site address in the static strUri and
 * calls invokeActivity, which sets forceLoad and reloads through LoadMyWebView in this same
 * activity. The static fields are shared by every instance in the process, so the chosen address,
 * the title prefix and the shareable URL all outlive a recreated activity. The chrome client
 * writes load progress into the action-bar title and, when a page completes, records its URL for
 * the share menu item. The back key first hides the menu, then walks the WebView history, and only
 * then offers to exit.
 */
package com.norvono.arabicnewshd;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.devspark.sidenavigation.ISideNavigationCallback;
import com.devspark.sidenavigation.SideNavigationView;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class MainActivity extends SherlockActivity implements ISideNavigationCallback {

	/**
	 * These extras are read only in onCreate. When EXTRA_TITLE is present, the title, the icon
	 * resource (default 0) and the menu side from EXTRA_MODE are applied.
	 */
	public static final String EXTRA_TITLE = "com.norvono.arabicnewshd.extra.MTGOBJECT";
	public static final String EXTRA_MODE = "com.norvono.arabicnewshd.extra.MODE";
	public static final String EXTRA_RESOURCE_ID = "com.norvono.arabicnewshd.extra.RESOURCE_ID";

	//---initialize webview---
	public WebView wv;
	/**
	 * These are final references so the anonymous callbacks below can reach the activity: one
	 * calls setProgress and the other serves as the dialog context.
	 */
	final SherlockActivity MyActivity = this;
	final Context myApp = this;
	/**
	 * Set from the WebView URL each time a page reaches 100% progress. The share item sends
	 * whatever this holds at the moment it is tapped.
	 */
	public static String urlsharedsocial = "";
    /**
     * Holds the address chosen from the side menu. strPrevUri is the last address passed to
     * loadUrl, and the load check compares the two.
     */
    public static String strUri = "";
    public static String strPrevUri = ""; 
    /**
     * Prefix for the action-bar title during loads. It stays null until invokeActivity first runs,
     * and the progress callback checks it for null before the percentage and final titles.
     */
    public static String strTitle;
    /**
     * Because this is static, the side menu opens by itself only on the first onCreate in the
     * process. onCreate clears it right after.
     */
    public static Boolean showmenu = true;
    /**
     * Set by invokeActivity so the next LoadMyWebView call loads strUri even when the address is
     * unchanged. The load clears it again.
     */
    public static Boolean forceLoad = false;
    
	private SideNavigationView sideNavigationView;
	private ImageView icon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		//---------------------------------------set imgicon start---	
		icon = (ImageView) findViewById(android.R.id.icon);
		//---------------------------------------set imgicon end---
		sideNavigationView = (SideNavigationView) findViewById(R.id.side_navigation_view);
        // Registers this activity as the callback, so menu taps reach onSideNavigationItemClick.
        sideNavigationView.setMenuItems(R.menu.side_navigation_menu);
        sideNavigationView.setMenuClickCallback(this);
        if (showmenu){
        	sideNavigationView.showMenu();
           }
        showmenu = false;
        
        // Passes savedInstanceState on, so that LoadMyWebView restores the WebView's saved page
        // and history after a recreation.
        LoadMyWebView(savedInstanceState);
        
		if (getIntent().hasExtra(EXTRA_TITLE)) {
			final String title = getIntent().getStringExtra(EXTRA_TITLE);
			final int resourceId = getIntent().getIntExtra(EXTRA_RESOURCE_ID, 0);
			setTitle(title);
			icon.setImageResource(resourceId);
			int mode = getIntent().getIntExtra(EXTRA_MODE, 0);
			// Example: EXTRA_MODE 1, or any other non-zero value, puts the menu on the right. A
			// missing extra or 0 keeps it on the left.
			sideNavigationView.setMode(mode == 0 ? SideNavigationView.Mode.LEFT : SideNavigationView.Mode.RIGHT);
		}
		// A tap on the up affordance arrives in onOptionsItemSelected as android.R.id.home and
		// toggles the side menu.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		final AdView mAdView = (AdView) findViewById(R.id.adView);
		mAdView.loadAd(new AdRequest());
		
	}

	// Saves the WebView's page and history for the recreated activity's restoreState.
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Must run with the same Bundle that onCreate later hands to LoadMyWebView, where
		// restoreState reads it back.
		wv.saveState(outState);
	}

	/**
	 * Finds and configures the WebView and loads strUri if the load check passes. It then restores
	 * any saved state and attaches the download and chrome callbacks. It is called from onCreate,
	 * and with null from the no-argument overload while wv is still unset.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void LoadMyWebView(Bundle savedInstanceState)
	{
		//---webview start---
        wv = (WebView) findViewById(R.id.webView1);
        wv.requestFocus();
        WebSettings webSettings = wv.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabaseEnabled(false);
        // MyWebViewClient keeps link navigation inside this WebView rather than opening another
        // app.
        wv.setWebViewClient(new MyWebViewClient());
			// strPrevUri is updated and forceLoad cleared before loadUrl. A later call with the
			// same strUri therefore skips the reload unless invokeActivity sets forceLoad again.
			if (strPrevUri != strUri || forceLoad) {
				strPrevUri = strUri;
	            forceLoad = false;
	            wv.loadUrl(strUri); // load web page
			} //if (strPrevUri
	        
	       
	        if (savedInstanceState != null) {
			    // Brings back the saved page and back/forward list after a recreation such as a
			    // rotation. It runs after the loadUrl above.
			    wv.restoreState(savedInstanceState);
	        }
	        wv.setDownloadListener(new DownloadListener() {
				// Downloads are not fetched here. The URL goes out as an ACTION_VIEW intent for
				// another app to handle, and the user agent, content disposition, mimetype and
				// length are ignored.
				public void onDownloadStart(String url, String userAgent,
						String contentDisposition, String mimetype, long contentLength) {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
				}
			});
	        
	        wv.setWebChromeClient(new WebChromeClient() {
	            public void onProgressChanged(WebView view, int progress)
	            {
	            	// The title shows the prefix with the percentage, for example the prefix
	            	// followed by 45%. The branches below may overwrite it in the same call.
	            	if (strTitle != null) {
	            		getSupportActionBar().setTitle(strTitle + " " + progress + "%");
	            	}
	                // Activity progress runs from 0 to 10000, so a WebView progress of 45 becomes
	                // 4500.
	                MyActivity.setProgress(progress*100);
	                
	                	// Progress from 0 to 2 shows the Loading text instead of the percentage.
	                	// Values from 3 to 99 keep the percentage title, and 100 restores the bare
	                	// prefix.
	                	if(progress <= 2)
	                	{
	                		getSupportActionBar().setTitle(strTitle + " Loading...");
	                	}
	                	else if(progress == 100){
	                		if (strTitle != null) {
	                			getSupportActionBar().setTitle(strTitle);
	                		}
	                		//---keep the current URL for the share button---
	                    	if (wv!=null) {
		                    	if (wv.getUrl()!=null){
		                    		// Only a non-null URL replaces the stored one, so a completed
		                    		// load with no URL leaves the previous share target in place.
		                    		urlsharedsocial = wv.getUrl();
		                    		} //if (wv.getUrl
	                    		} //if (wv
	                	}
	            }
	            
				// Replaces the page's alert with a native dialog titled by a fixed string. It
				// cannot be cancelled, so OK is the only way out and it always confirms the
				// JsResult, letting the page's script continue. Returning true tells the WebView
				// the alert was handled here.
				public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
	             {
					 new AlertDialog.Builder(myApp)
						.setTitle("ข้อความจากระบบ")
						.setMessage(message)
						.setPositiveButton(android.R.string.ok,new AlertDialog.OnClickListener() 
						{
							public void onClick(DialogInterface dialog, int which) 
							{
								result.confirm();
							}
						})
						.setCancelable(false)
						.create()
						.show();

	            	  return true;
	             }
	           
	           
	       });     
	}
	
	/**
	 * The no-argument overload, used by invokeActivity. Before the WebView exists it runs the full
	 * setup with no saved state; afterwards it only refocuses and applies the same load check.
	 */
	private void LoadMyWebView()
	{
	if(wv==null)
	{
		LoadMyWebView(null);
	}
	else {
		wv.requestFocus();
			// Same rule as the setup path: load when the address differs from the last one loaded
			// or forceLoad is set, then record it and clear the flag.
			if (strPrevUri != strUri || forceLoad) {
				strPrevUri = strUri;
	            forceLoad = false;
	            wv.loadUrl(strUri); // load web page
			} //if (strPrevUri
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Only ACTION_DOWN of the back key is handled. A shown side menu is closed first through
	    // onBackPressed; else it walks back through the WebView history, and only when there is
	    // none does it ask before finishing. Returning true consumes the key.
	    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	        switch (event.getAction()) {
	        case KeyEvent.ACTION_DOWN:
	            // The menu is checked first, so while it is shown the back key only hides it
	            // through onBackPressed and leaves the page where it is.
	            if (sideNavigationView.isShown())
	                onBackPressed();
	            else if (wv.canGoBack())
	                wv.goBack();
	            else
	        		new AlertDialog.Builder(this)
	        		.setTitle("Arabic News HD")
	        		.setMessage("Exits App ?")
	        		.setIcon(android.R.drawable.ic_dialog_alert)
	        		.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
	        		public void onClick(DialogInterface dialog, int whichButton) {
	        			finish();
	        			}
	        		})
	        		.setNegativeButton(android.R.string.no, null).show();
	            // Reached for every back ACTION_DOWN, the exit-dialog branch included, so the
	            // activity finishes only through that dialog's Yes button.
	            return true;
	        }
	    }

	    return super.onKeyDown(keyCode, event);
	}
	
	//---keeps every link inside the WebView---
	private class MyWebViewClient extends WebViewClient
	{
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
			// Returning false lets the WebView load each clicked URL itself.
			return (false);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the action-bar items, including the share entry handled in
        // onOptionsItemSelected.
        getSupportMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.share:
            item.setChecked(true);

			// Sends the last completed page URL as plain text through a chooser. If no page has
			// finished loading yet, the text is the initial value of urlsharedsocial.
			Intent i = new Intent(android.content.Intent.ACTION_SEND);
			i.setType("text/plain"); 
			i.putExtra(Intent.EXTRA_SUBJECT, "Sharing URL");
			i.putExtra(Intent.EXTRA_TEXT, urlsharedsocial);
			startActivity(Intent.createChooser(i, "Share URL"));
          break;
        case android.R.id.home:
        	// The up/home button opens the side menu when it is hidden and closes it when it is
        	// shown.
        	sideNavigationView.toggleMenu();
            break;
        default:
            return super.onOptionsItemSelected(item);
        }
        // Share and home are reported as handled here; every other item goes to the superclass.
        return true;
    }
	
	
	@Override
	public void onSideNavigationItemClick(int itemId) {
		switch (itemId) {
		//Country:1##############################################
		case R.id.side_navigation_menu_item101:{
			// strUri must be assigned before invokeActivity, because the reload it triggers reads
			// this field.
			strUri = "http://www.ahram.org.eg";
			invokeActivity(getString(R.string.title101), R.drawable.ic_android101);
		} break;
		case R.id.side_navigation_menu_item102:{
			strUri = "http://dostor.org";
			invokeActivity(getString(R.string.title102), R.drawable.ic_android102);
		} break;
		case R.id.side_navigation_menu_item103:{
			strUri = "http://www.almasryalyoum.com";
			invokeActivity(getString(R.string.title103), R.drawable.ic_android103);
		} break;

		
		//Country:2##############################################
		case R.id.side_navigation_menu_item201:{
			strUri = "http://www.alghad.com";
			invokeActivity(getString(R.string.title201), R.drawable.ic_android201);
		} break;
		case R.id.side_navigation_menu_item202:{
			strUri = "http://www.addustour.com";
			invokeActivity(getString(R.string.title202), R.drawable.ic_android202);
		} break;
		case R.id.side_navigation_menu_item203:{
			strUri = "http://www.alrai.com";
			invokeActivity(getString(R.string.title203), R.drawable.ic_android203);
		} break;
		case R.id.side_navigation_menu_item204:{
			strUri = "http://www.assabeel.net";
			invokeActivity(getString(R.string.title204), R.drawable.ic_android204);
		} break;
		
		//Country:3##############################################
		case R.id.side_navigation_menu_item301:{
			strUri = "http://www.al-mashriq.net";
			invokeActivity(getString(R.string.title301), R.drawable.ic_android301);
		} break;
		case R.id.side_navigation_menu_item302:{
			strUri = "http://www.alsabaah.iq";
			invokeActivity(getString(R.string.title302), R.drawable.ic_android302);
		} break;
		case R.id.side_navigation_menu_item303:{
			strUri = "http://www.alrafidayn.com";
			invokeActivity(getString(R.string.title303), R.drawable.ic_android303);
		} break;

		case R.id.side_navigation_menu_item305:{
			strUri = "http://www.daraddustour.com";
			invokeActivity(getString(R.string.title305), R.drawable.ic_android305);
		} break;
		
		//Country:4##############################################
		case R.id.side_navigation_menu_item401:{
			strUri = "http://www.alqabas.com.kw";
			invokeActivity(getString(R.string.title401), R.drawable.ic_android401);
		} break;
		case R.id.side_navigation_menu_item402:{
			strUri = "http://www.shabiba.com";
			invokeActivity(getString(R.string.title402), R.drawable.ic_android402);
		} break;
		case R.id.side_navigation_menu_item403:{
			strUri = "http://alwatan.kuwait.tt";
			invokeActivity(getString(R.string.title403), R.drawable.ic_android403);
		} break;

		case R.id.side_navigation_menu_item404:{
			strUri = "http://www.alraimedia.com";
			invokeActivity(getString(R.string.title404), R.drawable.ic_android404);
		} break;

		case R.id.side_navigation_menu_item405:{
			strUri = "http://www.alanba.com.kw";
			invokeActivity(getString(R.string.title405), R.drawable.ic_android405);
		} break;

		case R.id.side_navigation_menu_item406:{
			strUri = "http://www.al-seyassah.com";
			invokeActivity(getString(R.string.title406), R.drawable.ic_android406);
		} break;

		case R.id.side_navigation_menu_item407:{
			strUri = "http://www.annaharkw.com";
			invokeActivity(getString(R.string.title407), R.drawable.ic_android407);
		} break;
		
		//Country:5##############################################
		case R.id.side_navigation_menu_item501:{
			strUri = "http://www.annahar.com";
			invokeActivity(getString(R.string.title501), R.drawable.ic_android501);
		} break;
		case R.id.side_navigation_menu_item502:{
			strUri = "http://www.almustaqbal.com";
			invokeActivity(getString(R.string.title502), R.drawable.ic_android502);
		} break;
		case R.id.side_navigation_menu_item503:{
			strUri = "http://www.assafir.com";
			invokeActivity(getString(R.string.title503), R.drawable.ic_android503);
		} break;
		case R.id.side_navigation_menu_item504:{
			strUri = "http://www.aljoumhouria.com";
			invokeActivity(getString(R.string.title504), R.drawable.ic_android504);
		} break;
		
		case R.id.side_navigation_menu_item505:{
			strUri = "http://www.aliwaa.com";
			invokeActivity(getString(R.string.title505), R.drawable.ic_android505);
		} break;
		
		case R.id.side_navigation_menu_item506:{
			strUri = "http://www.al-akhbar.com";
			invokeActivity(getString(R.string.title506), R.drawable.ic_android506);
		} break;
		
		case R.id.side_navigation_menu_item507:{
			strUri = "http://www.elsharkonline.com";
			invokeActivity(getString(R.string.title507), R.drawable.ic_android507);
		} break;

		
		//Country:6##############################################
		case R.id.side_navigation_menu_item601:{
			strUri = "http://www.alwatan.com";
			invokeActivity(getString(R.string.title601), R.drawable.ic_android601);
		} break;
		case R.id.side_navigation_menu_item602:{
			strUri = "http://www.omandaily.om";
			invokeActivity(getString(R.string.title602), R.drawable.ic_android602);
		} break;
		case R.id.side_navigation_menu_item603:{
			strUri = "http://www.alroya.info";
			invokeActivity(getString(R.string.title603), R.drawable.ic_android603);
		} break;

		
		//Country:7##############################################
		case R.id.side_navigation_menu_item701:{
			strUri = "http://www.alquds.co.uk";
			invokeActivity(getString(R.string.title701), R.drawable.ic_android701);
		} break;
		case R.id.side_navigation_menu_item702:{
			strUri = "http://www.alquds.com";
			invokeActivity(getString(R.string.title702), R.drawable.ic_android702);
		} break;
		case R.id.side_navigation_menu_item703:{
			strUri = "http://www.al-ayyam.com";
			invokeActivity(getString(R.string.title703), R.drawable.ic_android703);
		} break;
		case R.id.side_navigation_menu_item704:{
			strUri = "http://www.manar.com";
			invokeActivity(getString(R.string.title704), R.drawable.ic_android704);
		} break;
		
		case R.id.side_navigation_menu_item705:{
			strUri = "http://www.alwatanvoice.com";
			invokeActivity(getString(R.string.title705), R.drawable.ic_android705);
		} break;

		
		//Country:8##############################################
		case R.id.side_navigation_menu_item801:{
			strUri = "http://www.al-watan.com";
			invokeActivity(getString(R.string.title801), R.drawable.ic_android801);
		} break;
		case R.id.side_navigation_menu_item802:{
			strUri = "http://www.raya.com";
			invokeActivity(getString(R.string.title802), R.drawable.ic_android802);
		} break;
		case R.id.side_navigation_menu_item803:{
			strUri = "http://www.al-sharq.com";
			invokeActivity(getString(R.string.title803), R.drawable.ic_android803);
		} break;
		
		//Country:9##############################################
		case R.id.side_navigation_menu_item901:{
			strUri = "http://alhayat.com";
			invokeActivity(getString(R.string.title901), R.drawable.ic_android901);
		} break;
		case R.id.side_navigation_menu_item902:{
			strUri = "http://www.alwatan.com.sa";
			invokeActivity(getString(R.string.title902), R.drawable.ic_android902);
		} break;
		case R.id.side_navigation_menu_item903:{
			strUri = "http://www.okaz.com.sa";
			invokeActivity(getString(R.string.title903), R.drawable.ic_android903);
		} break;
		
		case R.id.side_navigation_menu_item904:{
			strUri = "http://www.alriyadh.com";
			invokeActivity(getString(R.string.title904), R.drawable.ic_android904);
		} break;
		
		case R.id.side_navigation_menu_item905:{
			strUri = "http://www.al-jazirah.com";
			invokeActivity(getString(R.string.title905), R.drawable.ic_android905);
		} break;
		
		case R.id.side_navigation_menu_item906:{
			strUri = "http://www.al-madina.com";
			invokeActivity(getString(R.string.title906), R.drawable.ic_android906);
		} break;
		
		case R.id.side_navigation_menu_item907:{
			strUri = "http://www.aawsat.com";
			invokeActivity(getString(R.string.title907), R.drawable.ic_android907);
		} break;

		
		//Country:10##############################################
		case R.id.side_navigation_menu_item1001:{
			strUri = "http://www.alwatan.sy";
			invokeActivity(getString(R.string.title1001), R.drawable.ic_android1001);
		} break;
		case R.id.side_navigation_menu_item1002:{
			strUri = "http://thawra.alwehda.gov.sy";
			invokeActivity(getString(R.string.title1002), R.drawable.ic_android1002);
		} break;
		case R.id.side_navigation_menu_item1003:{
			strUri = "http://tishreen.news.sy";
			invokeActivity(getString(R.string.title1003), R.drawable.ic_android1003);
		} break;
		
		//Country:11##############################################
		case R.id.side_navigation_menu_item1101:{
			strUri = "http://www.alkhaleej.ae";
			invokeActivity(getString(R.string.title1101), R.drawable.ic_android1101);
		} break;
		case R.id.side_navigation_menu_item1102:{
			strUri = "http://www.alittihad.ae";
			invokeActivity(getString(R.string.title1102), R.drawable.ic_android1102);
		} break;
		case R.id.side_navigation_menu_item1103:{
			strUri = "http://www.albayan.ae";
			invokeActivity(getString(R.string.title1103), R.drawable.ic_android1103);
		} break;

		case R.id.side_navigation_menu_item1104:{
			strUri = "http://www.emaratalyoum.com";
			invokeActivity(getString(R.string.title1104), R.drawable.ic_android1104);
		} break;
		

		
		default:
			// Unknown ids change nothing: no address, no flag and no reload.
			break;
		}
	}
	
	   @Override
		public void onBackPressed() {
		    // Closes a shown side menu first; only with the menu hidden does back reach the
		    // default handling.
		    if (sideNavigationView.isShown()) {
		        sideNavigationView.hideMenu();
		    } else {
		        super.onBackPressed();
		    }
		}
	
	/**
	 * Starts no new activity. It forces the next load, closes the menu, sets the fixed title
	 * prefix used by the progress callback and reloads in place. Callers set strUri first.
	 */
	private void invokeActivity(String title, int resourceId) {
		// Without this flag, picking a site whose address already matches strPrevUri would skip
		// the load.
		forceLoad = true;
		sideNavigationView.hideMenu();
		strTitle = "Arabic News HD";
		LoadMyWebView();
	}

}
