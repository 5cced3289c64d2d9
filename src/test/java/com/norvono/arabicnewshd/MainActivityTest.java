/*
 * Drives MainActivity under Robolectric the way a user would and checks the results through its
 * action bar, side menu, WebView shadow and started intents. The helpers build the activity from
 * the launcher intent and drain the main looper before any check. Several tests call the WebView's
 * chrome, web and download clients directly to stand in for page events. MainActivity keeps static
 * fields that outlive an activity, so they are reset before each test; within one test they still
 * carry over between launches and recreation.
 */
package com.norvono.arabicnewshd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import com.devspark.sidenavigation.SideNavigationView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static final String APP_NAME = "Arabic News HD";
	private static final String AHRAM = "http://www.ahram.org.eg";

	@Before
	public void resetStaticState() {
		// Puts the statics back to the values a fresh process would have; without this, a hidden
		// menu or a shared URL left by one test would change what the next test sees at launch.
		MainActivity.strUri = "";
		MainActivity.strPrevUri = "";
		MainActivity.strTitle = null;
		MainActivity.urlsharedsocial = "";
		MainActivity.showmenu = true;
		MainActivity.forceLoad = false;
	}

	/** The launcher's intent for this app, which starts MainActivity. */
	private static Intent launcherIntent() {
		// Resolves through the manifest's launcher entry, so these tests start the app the way the
		// home screen does; the first test checks that this entry is MainActivity.
		Application app = RuntimeEnvironment.getApplication();
		return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}

	private static ActivityController<MainActivity> start(Intent intent) {
		// setup() takes the activity through create, start and resume and makes it visible; idling
		// the looper then runs work it posted, so checks see the settled screen.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		ShadowLooper.idleMainLooper();
		return controller;
	}

	private static MainActivity launch() {
		return start(launcherIntent()).get();
	}

	private static SideNavigationView sideMenu(MainActivity activity) {
		return (SideNavigationView) activity.findViewById(R.id.side_navigation_view);
	}

	/** Taps the side menu's row at position, as a user does. */
	private static void tapMenuRow(MainActivity activity, int position) {
		// The list id comes from the side navigation library's R, not the app's; a click goes
		// through the list's item listener, which maps the row position to that row's menu item
		// id.
		ListView list = (ListView) activity.findViewById(com.devspark.sidenavigation.R.id.side_navigation_listview);
		shadowOf(list).performItemClick(position);
	}

	private static String title(MainActivity activity) {
		return activity.getSupportActionBar().getTitle().toString();
	}

	private static WebChromeClient chrome(MainActivity activity) {
		return shadowOf(activity.wv).getWebChromeClient();
	}

	@Test
	public void launchShowsActionBarMenuAndEmptyWebViewOncePerProcess() {
		assertEquals(MainActivity.class.getName(), launcherIntent().getComponent().getClassName());
		MainActivity activity = launch();

		assertTrue((activity.getSupportActionBar().getDisplayOptions()
				& com.actionbarsherlock.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
		ArrayList<View> share = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(share, "Share", View.FIND_VIEWS_WITH_TEXT);
		assertFalse(share.isEmpty());
		assertTrue(sideMenu(activity).isShown());
		assertTrue(activity.wv.getSettings().getJavaScriptEnabled());
		assertTrue(activity.wv.getSettings().getBuiltInZoomControls());
		assertTrue(activity.wv.getSettings().getDomStorageEnabled());
		assertNull(shadowOf(activity.wv).getLastLoadedUrl());
		assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView)).getText().toString());

		// A second launch in the same test opens with the menu hidden, because the static state
		// left by the first launch is not reset in between.
		assertFalse(sideMenu(launch()).isShown());
	}

	@Test
	public void tappingASiteLoadsItAgainEachTimeAndUnlistedIdsChangeNothing() {
		MainActivity activity = launch();
		// Id 0 is not a site's id, so the menu stays open and nothing loads.
		activity.onSideNavigationItemClick(0);
		assertTrue(sideMenu(activity).isShown());
		assertNull(shadowOf(activity.wv).getLastLoadedUrl());

		tapMenuRow(activity, 49);
		assertEquals("http://www.emaratalyoum.com", shadowOf(activity.wv).getLastLoadedUrl());
		assertFalse(sideMenu(activity).isShown());
		assertEquals(APP_NAME, title(activity));

		// Loading another page first shows that a second tap on the same row loads the site again
		// instead of skipping it as already loaded.
		activity.wv.loadUrl("about:blank");
		tapMenuRow(activity, 49);
		assertEquals("http://www.emaratalyoum.com", shadowOf(activity.wv).getLastLoadedUrl());
		// Returning false lets the WebView open links itself.
		assertFalse(shadowOf(activity.wv).getWebViewClient().shouldOverrideUrlLoading(activity.wv, AHRAM));
	}

	@Test
	public void progressSetsTheTitleAndKeepsTheUrlAtFullLoad() {
		MainActivity activity = launch();
		tapMenuRow(activity, 0);

		// Traced: progress 1 gives "Loading...", 45 gives "45%", and only 100 restores the plain
		// name and stores the page's URL for sharing; row 0 is the AHRAM site.
		chrome(activity).onProgressChanged(activity.wv, 1);
		assertEquals(APP_NAME + " Loading...", title(activity));
		chrome(activity).onProgressChanged(activity.wv, 45);
		assertEquals(APP_NAME + " 45%", title(activity));
		assertEquals("", MainActivity.urlsharedsocial);
		chrome(activity).onProgressChanged(activity.wv, 100);
		assertEquals(APP_NAME, title(activity));
		assertEquals(AHRAM, MainActivity.urlsharedsocial);
	}

	@Test
	public void shareSendsTheUrlOfTheLastFullLoadThroughAChooser() {
		MainActivity activity = launch();
		tapMenuRow(activity, 0);
		chrome(activity).onProgressChanged(activity.wv, 100);

		// Sharing uses the URL stored at the last full load, so the progress call above is
		// required.
		shadowOf(activity).clickMenuItem(R.id.share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share URL", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Sharing URL", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(AHRAM, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void homeTogglesTheSideMenu() {
		MainActivity activity = launch();
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertFalse(sideMenu(activity).isShown());
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(sideMenu(activity).isShown());
		// Tapping the shaded area outside the panel also closes the menu.
		activity.findViewById(com.devspark.sidenavigation.R.id.side_navigation_outside_view).performClick();
		assertFalse(sideMenu(activity).isShown());
	}

	@Test
	public void backGoesBackInHistoryThenAsksBeforeExiting() {
		// Set before launch so the menu starts hidden; otherwise the first back press would close
		// the menu instead of going back in history.
		MainActivity.showmenu = false;
		MainActivity activity = launch();
		shadowOf(activity.wv).pushEntryToHistory(AHRAM);
		shadowOf(activity.wv).pushEntryToHistory("http://dostor.org");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(AHRAM, activity.wv.getUrl());

		// With only one history entry left, back cannot go further, so it asks before exiting; the
		// negative button keeps the activity and the positive one finishes it once the looper has
		// run.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exits App ?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(activity.isFinishing());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backPressedClosesTheShownMenuAndStays() {
		MainActivity activity = launch();
		activity.onBackPressed();
		assertFalse(sideMenu(activity).isShown());
		assertFalse(activity.isFinishing());

		// Reopens the menu; with the menu shown, the back key closes it and leaves the history
		// untouched.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		shadowOf(activity.wv).pushEntryToHistory(AHRAM);
		shadowOf(activity.wv).pushEntryToHistory("http://dostor.org");
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(sideMenu(activity).isShown());
		assertEquals("http://dostor.org", activity.wv.getUrl());
	}

	@Test
	public void pageAlertShowsAnUncancellableDialogWhoseOkConfirms() {
		MainActivity activity = launch();
		// A one-element array lets the anonymous receiver record the result.
		final boolean[] confirmed = new boolean[1];
		JsResult result = new JsResult(new JsResult.ResultReceiver() {
			public void onJsResultComplete(JsResult done) {
				confirmed[0] = done.getResult();
			}
		});

		// True tells the WebView that the app handles the alert itself.
		assertTrue(chrome(activity).onJsAlert(activity.wv, AHRAM, "Hello", result));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Hello", shadowOf(dialog).getMessage().toString());
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(confirmed[0]);
	}

	@Test
	public void downloadIsHandedToAViewer() {
		MainActivity activity = launch();
		// Arguments are URL, user agent, content disposition, MIME type and length; only the URL
		// reaches the view intent.
		shadowOf(activity.wv).getDownloadListener().onDownloadStart(AHRAM + "/a.pdf", "", "", "application/pdf", 1);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(AHRAM + "/a.pdf", view.getDataString());
	}

	@Test
	public void extrasSetTitleIconAndMenuSide() {
		Intent intent = launcherIntent().putExtra(MainActivity.EXTRA_TITLE, "Al-Ahram")
				.putExtra(MainActivity.EXTRA_RESOURCE_ID, R.drawable.ic_android101)
				.putExtra(MainActivity.EXTRA_MODE, 1);
		MainActivity activity = start(intent).get();
		assertEquals("Al-Ahram", activity.getTitle().toString());
		assertEquals(R.drawable.ic_android101, shadowOf(
				((ImageView) activity.findViewById(android.R.id.icon)).getDrawable()).getCreatedFromResId());
		assertEquals(Gravity.RIGHT, menuGravity(activity));
		assertTrue(sideMenu(activity).isShown());

		intent.removeExtra(MainActivity.EXTRA_MODE);
		// Without EXTRA_MODE, the menu goes back to the left side.
		assertEquals(Gravity.LEFT, menuGravity(start(intent).get()));
	}

	private static int menuGravity(MainActivity activity) {
		View menu = activity.findViewById(com.devspark.sidenavigation.R.id.side_navigation_menu);
		// The gravity comes from the layout that the side navigation view inflates for its mode.
		return ((FrameLayout.LayoutParams) menu.getLayoutParams()).gravity;
	}

	/** Counts the WebViews' page loads. */
	@Implements(WebView.class)
	public static class CountingWebView extends ShadowWebView {
		/**
		 * Static, because a new shadow is made for each WebView, including the one in the
		 * recreated activity.
		 */
		static int loads;

		@Implementation
		@Override
		protected void loadUrl(String url) {
			loads++;
			super.loadUrl(url);
		}
	}

	@Test
	@Config(shadows = CountingWebView.class)
	public void turningTheDeviceKeepsThePageAndHistoryWithoutReloading() {
		ActivityController<MainActivity> controller = start(launcherIntent());
		tapMenuRow(controller.get(), 0);
		shadowOf(controller.get().wv).pushEntryToHistory(AHRAM);
		shadowOf(controller.get().wv).pushEntryToHistory("http://dostor.org");

		// Cleared after the first load so that only loads caused by recreation are counted.
		CountingWebView.loads = 0;
		// recreate() runs a configuration change; the new WebView must show the same page with
		// back history and no load, and the menu stays hidden after the earlier tap.
		MainActivity turned = controller.recreate().get();
		WebView wv = turned.wv;
		assertEquals("http://dostor.org", wv.getUrl());
		assertTrue(wv.canGoBack());
		assertEquals(0, CountingWebView.loads);
		assertFalse(sideMenu(turned).isShown());
	}
}
