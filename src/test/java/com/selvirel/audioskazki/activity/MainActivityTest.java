/*
 * Robolectric tests of MainActivity started through a launcher intent. Tests that need the
 * category list start a local DatabaseServer first, and stopServer shuts it down afterwards.
 * Loading is asynchronous, so tests sleep and idle the main looper until the drawer fills, then
 * idle 350 ms more for the first category to open. Opening a category starts a service with the
 * playlist and shows a VisualizerFragment. The options menu, About dialog, rate dialog and ad
 * banner are checked along the way.
 */
package com.selvirel.audioskazki.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.VisualizerFragment;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.android.model.Stream;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.selvirel.audioskazki.R;

import database.DatabaseServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private DatabaseServer server;

    @After
    public void stopServer() {
        // Only the tests that started a server set the field; the null check keeps the other tests
        // from failing in teardown.
        if (server != null) server.stop();
    }

    private static ActivityController<MainActivity> start() {
        // The explicit class name makes the intent resolve to MainActivity, and setup() drives the
        // activity through create, start and resume.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    /** Waits (bounded) for the categories to arrive. */
    private static Menu drawer(MainActivity a) throws Exception {
        Menu menu = ((NavigationView) a.findViewById(R.id.nav_view)).getMenu();
        // This polls at most 100 times 50 ms, about 5 s of real time, idling the looper each round
        // so posted results are applied. If the load never arrives, the menu is returned empty,
        // and callers assert on its size.
        for (int i = 0; i < 100 && menu.size() == 0; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        return menu;
    }

    private static CharSequence toolbarTitle(MainActivity a) {
        return ((Toolbar) a.findViewById(R.id.toolbar)).getTitle();
    }

    /** The last service start: the playlist. */
    private static Intent played() {
        Intent last = null;
        // The loop drains every recorded service start and keeps only the last one. Because the
        // queue is then empty, the next call returns null unless a new start has happened since.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) last = i;
        return last;
    }

    private static void assertOpened(MainActivity a, String title, String firstStream) {
        assertEquals(title, toolbarTitle(a));
        Intent playlist = played();
        ArrayList<Stream> streams = playlist.getParcelableArrayListExtra("key_sound_list_123");
        assertEquals(firstStream, streams.get(0).title);
        // The -1 default makes a missing index extra fail rather than pass as 0.
        assertEquals(0, playlist.getIntExtra("key_current_song_123", -1));
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(f instanceof VisualizerFragment);
        // The opened category always shows the line-bar layout.
        assertEquals(R.layout.activity_line_bar_visualizer, f.getArguments().getInt("arg_type"));
    }

    @Test
    public void launch() throws Exception {
        server = DatabaseServer.start();
        MainActivity a = start().get();
        assertEquals("Ad", ((AdView) a.findViewById(R.id.adView)).getText().toString());
        assertEquals("1.0", ((TextView) a.findViewById(R.id.build)).getText().toString());
        assertNotNull(((Toolbar) a.findViewById(R.id.toolbar)).getNavigationIcon());

        Menu menu = drawer(a);
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) items.append(i > 0 ? ", " : "").append(menu.getItem(i).getTitle());
        assertEquals("Folk tales, Bedtime stories, Fables, About", items.toString());
        // The first category is checked as soon as the drawer fills, but it is not yet opened.
        // Only after another 350 ms of looper time do the title, playlist and fragment appear.
        assertTrue(menu.getItem(0).isChecked());
        assertFalse("Folk tales".equals(toolbarTitle(a)));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(350));
        assertOpened(a, "Folk tales", "The Turnip");

        System.out.println("Banner: " + ((AdView) a.findViewById(R.id.adView)).getText());
        System.out.println("Header: " + ((TextView) a.findViewById(R.id.build)).getText());
        System.out.println("Toolbar: " + toolbarTitle(a));
        System.out.println("Drawer: " + items);
        System.out.println("Opened: " + menu.getItem(0).getTitle() + " ("
                + a.getSupportFragmentManager().findFragmentById(R.id.container).getClass().getSimpleName() + ")");
    }

    @Test
    public void recreationListsCategoriesAgainAndKeepsWhatPlays() throws Exception {
        server = DatabaseServer.start();
        ActivityController<MainActivity> c = start();
        drawer(c.get());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(350));
        assertOpened(c.get(), "Folk tales", "The Turnip");
        // After recreation the drawer is filled again with its four items. Because played()
        // already drained the earlier start, the null afterwards shows the recreated activity did
        // not restart playback.
        c.recreate();
        assertEquals(4, drawer(c.get()).size());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(350));
        assertNull(played());
    }

    @Test
    public void launchWithServerDown() throws Exception {
        MainActivity a = start().get();
        // Real time passes so the failed connection attempt can finish. The drawer then stays
        // empty while the banner still shows.
        Thread.sleep(1000);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(350));
        assertEquals(0, ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().size());
        assertEquals("Ad", ((AdView) a.findViewById(R.id.adView)).getText().toString());
    }

    @Test
    public void drawerOpensCategoryAndAbout() throws Exception {
        server = DatabaseServer.start();
        MainActivity a = start().get();
        Menu menu = drawer(a);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(350));

        // Menu item id 1 selects the second category, which becomes checked at once and opens
        // after the delay.
        menu.performIdentifierAction(1, 0);
        assertTrue(menu.getItem(1).isChecked());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(350));
        assertOpened(a, "Bedtime stories", "The Sleepy Bear");

        // The drawer's About item shows the same dialog as the options menu: the app name as the
        // title and "Version 1.0" as the message.
        menu.performIdentifierAction(R.id.action_about, 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(350));
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.app_name), shadowOf(about).getTitle().toString());
        assertEquals("Version 1.0", shadowOf(about).getMessage().toString());
    }

    @Test
    public void optionsMenu() {
        MainActivity a = start().get();
        // Each options item is clicked through the shadow, and the started activity is read back
        // to check the intent it built.
        shadowOf(a).clickMenuItem(R.id.action_feedback);
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("feedback@selvirel.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("audioskazki_1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        shadowOf(a).clickMenuItem(R.id.action_privacy_policy);
        assertEquals(a.getString(R.string.url_privacy_policy), shadowOf(a).getNextStartedActivity().getDataString());

        shadowOf(a).clickMenuItem(R.id.action_share_app);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.selvirel.audioskazki"));

        shadowOf(a).clickMenuItem(R.id.action_about);
        assertEquals("Version 1.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void optionsMenuWithoutMailAppOrBrowser() {
        MainActivity a = start().get();
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
        // resolves the intent. The activity answers with these toasts instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(a).clickMenuItem(R.id.action_feedback);
        assertEquals("e-mail client not found", ShadowToast.getTextOfLatestToast());
        shadowOf(a).clickMenuItem(R.id.action_privacy_policy);
        assertEquals("Browser not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateDialogShowsOnceOnTheNextStart() {
        ActivityController<MainActivity> first = start();
        // Two extra state saves leave rate_launch_count_a at 1, so saving does not add to the
        // count. The first start shows no dialog.
        first.saveInstanceState(new Bundle()).saveInstanceState(new Bundle());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(first.get()).getInt("rate_launch_count_a", 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        MainActivity second = start().get();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        // On the second start the dialog is showing. Its positive button opens the store page for
        // the app.
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.selvirel.audioskazki",
                shadowOf(second).getNextStartedActivity().getDataString());

        // reset clears the shadow's record of dialogs, so the null after a third start proves the
        // dialog is shown only once.
        ShadowAlertDialog.reset();
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void bannerFollowsTheActivity() {
        ActivityController<MainActivity> c = start();
        AdView ad = (AdView) c.get().findViewById(R.id.adView);
        c.pause();
        // The banner's paused flag follows the activity's pause and resume, and destroying the
        // activity empties the banner's text.
        assertTrue(ad.paused);
        c.resume();
        assertFalse(ad.paused);
        c.pause().stop().destroy();
        assertEquals("", ad.getText().toString());
    }
}
