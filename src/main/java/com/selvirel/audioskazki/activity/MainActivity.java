/*
 * The main screen. onCreate builds the ad banner, the navigation drawer with its toggle and
 * version header, and the rate-app observer, then registers a ValueRegistration on the categories
 * path with a CategoryValueListener over the shared loader. onCategoriesLoaded adds one drawer
 * item per category and selects the first item. selectNavigationItem stores the chosen action in
 * pendingAction and posts a DrawerAction after a delay, so the drawer closes first. The categories
 * list and the menu share one numbering, where item id i is list index i.
 */
package com.selvirel.audioskazki.activity;

import android.AdsInitListener;
import android.CategoryAction;
import android.CategoryLoader;
import android.CategoryValueListener;
import android.DatabaseRef;
import android.DisplayUpdater;
import android.DrawerAction;
import android.IntentHelper;
import android.ListenSpec;
import android.PlayerHelper;
import android.RemoteDatabase;
import android.ValueRegistration;
import android.VersionInfo;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.model.Category;
import com.android.model.Song;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.selvirel.audioskazki.R;
import com.selvirel.ui.observer.RateAppModule;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher activity: the main screen, which hosts the banner ad, the navigation drawer and the
 * category list.
 */
public class MainActivity extends AppCompatActivity
        implements CategoryLoader.Listener {

    /**
     * Null until onCreate finds it; the lifecycle methods below check for null before pausing,
     * resuming or destroying it.
     */
    public AdView adView;

    /**
     * Built in onCreate with this activity; it starts MediaPlayerService for a stream list.
     */
    public PlayerHelper playerHelper;

    /**
     * Set in onCreate and used without null checks by onOptionsItemSelected, onPostCreate and
     * onConfigurationChanged, so onCreate must have run first.
     */
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Closed by selectNavigationItem before that method posts its action.
     */
    public DrawerLayout drawerLayout;
    /**
     * Index i in this list matches menu item id i, added in onCategoriesLoaded;
     * selectNavigationItem maps an item id back to a category by that index.
     */
    public List<Category> categories = new ArrayList<Category>();

    /**
     * Set only by selectNavigationItem, which clears it first, so an action from an earlier
     * selection is never reused.
     */
    public Runnable pendingAction;

    /**
     * A lifecycle observer of this activity; onSaveInstanceState also reads and writes its
     * launchCount and preferences directly.
     */
    public RateAppModule rateAppModule;

    /**
     * A menu position, not an item id: onCategoriesLoaded passes it to getItem.
     */
    public static final int DEFAULT_POSITION = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById below, which would otherwise return null.
        setContentView(R.layout.activity_main);
        // Starts the ads SDK; AdsInitListener is told when initialization completes.
        MobileAds.initialize(this, AdsInitListener.INSTANCE);
        adView = findViewById(R.id.adView);

        // The ad is requested right after initialization starts, without waiting for
        // AdsInitListener.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        playerHelper = new PlayerHelper(this);

        drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setItemIconTintList(null);// addded to show color on drawer icon
        // DisplayUpdater receives every drawer item click for this activity.
        navigationView.setNavigationItemSelectedListener(new DisplayUpdater(this));

        View navigationHeader = navigationView.getHeaderView(0);
        TextView textView = navigationHeader.findViewById(R.id.build);
        // Shows the versionName in the drawer header, or nothing when the package lookup fails.
        textView.setText(VersionInfo.getVersionName(this));
        // The toolbar must become the action bar before the getSupportActionBar calls below, which
        // would otherwise return null.
        setSupportActionBar(findViewById(R.id.toolbar));

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        navigationView.getMenu();

        // The two string ids are the accessibility descriptions for opening and closing the
        // drawer.
        drawerToggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                R.string.app_name,
                R.string.app_name) {

            @Override
            public void onDrawerClosed(View view) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }
        };

        // Registered as a drawer listener, so the toggle's icon follows the drawer's slide.
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        rateAppModule = new RateAppModule(this);
        // From here on, the module gets this activity's lifecycle events.
        getLifecycle().addObserver(rateAppModule);
        // Runs on every creation, recreation from saved state included, as a recreated drawer
        // starts empty. The loader is a shared static instance, created on first use.
        // Loads the categories once; they arrive through onCategoriesLoaded.
        if (CategoryLoader.instance == null) {
            CategoryLoader.instance = new CategoryLoader();
        }
        CategoryLoader loader = CategoryLoader.instance;
        // If registration throws, the exception is dropped and onCategoriesLoaded is never
        // called, so no category items appear.
        try {
            DatabaseRef reference = RemoteDatabase.getInstance().getReference("categories");
            // Pairs the shared loader with this activity, which implements
            // CategoryLoader.Listener.
            CategoryValueListener listener = new CategoryValueListener(loader, this);
            // The registration reads the reference's own path and params against the reference's
            // repo.
            reference.addEventRegistration(new ValueRegistration(reference.repo, listener,
                    new ListenSpec(reference.path, reference.params)));
        } catch (Exception e) {
        }
    }

    /**
     * This method controls behavior when an options menu item is selected.
     * See res/menu/main.xml for the list of items in this menu.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toggle gets the home button first, so it opens the drawer instead of reaching the
        // switch below.
        if (drawerToggle.onOptionsItemSelected(item)) {
            // Returning true here keeps the item from reaching the switch and the framework.
            return true;
        }
        switch (item.getItemId()) {
            case R.id.action_about: {
                IntentHelper.showAbout(this);
                return true;
            }
            case R.id.action_feedback: {


                try {

                    // The subject is the package name plus version, with the prefix removed:
                    // package com.selvirel.x at version 2.0 gives "x_2.0".
                    String mail = Uri.encode(getPackageName()) + "_" + VersionInfo.getVersionName(this);
                    mail = mail.replace("com.selvirel.", "");
                    // The address comes from a string resource, and the subject is the string
                    // built above.
                    IntentHelper.sendEmail(this, new String[]{getString(R.string.publisher_feedback_email)}, mail);
                } catch (Exception e) {
                    // Any exception from building or sending lands here, not only a missing mail
                    // app.
                    Toast.makeText(this, "e-mail client not found", Toast.LENGTH_LONG).show();
                }
                return true;
            }
            case R.id.action_privacy_policy: {
                String url = getString(R.string.url_privacy_policy);
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NEW_TASK has the browser open in a task of its own.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Only a missing browser is caught; other failures still propagate.
                    Toast.makeText(this, "Browser not found", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            case R.id.action_share_app: {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // A plain-text ACTION_SEND can be taken by any app that accepts shared text.
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // The store link is built from this package's name, so it follows the running
                // app's id.
                String text = "Hey my friend check out this app\n" + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n";
                sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(sendIntent);
                return true;
            }
        }
        // Ids not matched above go to the framework default.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Closes the drawer and runs the action for the chosen item after a short delay.
     */
    @SuppressLint("NonConstantResourceId")
    public final boolean selectNavigationItem(MenuItem menuItem) {
        pendingAction = null;
        final int itemId = menuItem.getItemId();
        // The drawer starts closing now, and the action waits for it below.
        drawerLayout.closeDrawer(GravityCompat.START);

        // About is matched first; every other id is treated as a category index. Ids outside
        // 0..size-1 set no action, so the item is neither checked nor acted on.
        switch (menuItem.getItemId()) {
            case R.id.action_about: {

                // About gets its action no matter how many categories are loaded.
                pendingAction = new DrawerAction(this, 0);
                break;
            }
            default: {
                if (itemId > -1 && itemId < categories.size()) {
                    // Example: with 3 categories, id 1 sets CategoryAction(this, 1), while id 5
                    // sets nothing.
                    pendingAction = new CategoryAction(this, itemId);
                }
                break;
            }
        }

        // Posting after 350 ms lets the drawer finish closing before the action starts. A Handler
        // built this way needs a looper on the calling thread, so this must run on the main
        // thread.
        if (pendingAction != null) {
            // Only items that got an action are checked.
            menuItem.setChecked(true);
            // What is posted is a new DrawerAction with 1; pendingAction stays set on the activity
            // until the next selection.
            new Handler().postDelayed(new DrawerAction(this, 1), 350);
        }
        // Returns true whether or not an action was set.
        return true;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Synced again after state restore so the drawer icon matches whether the drawer is open.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration on so the toggle can refresh its icon.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * This method controls behavior transactions related to the options menu.
     * See res/menu/main.xml for the list of items in this menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true is what makes the menu appear.
        return true;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The count is only raised while below 1, so the stored "rate_launch_count_a" goes from 0
        // to 1 once; later saves write nothing.
        if (rateAppModule != null) {
            // Update "app was launched" count for showing Rate App Dialog
            if (rateAppModule.launchCount < 1) {
                ++rateAppModule.launchCount;
                rateAppModule.preferences.edit().putInt("rate_launch_count_a", rateAppModule.launchCount).apply();
            }
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // The ad is released before super, the reverse of how it is set up.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Paused before super here and resumed after super in onResume, so the ad is never active
        // while the activity is paused.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onCategoriesLoaded(Object o) {
        // Unchecked cast: anything other than a list of Category fails here with
        // ClassCastException.
        List<Category> loadedCategories = (List<Category>) o;
        // The drawer menu is looked up again, not kept from onCreate.
        Menu menu = ((NavigationView) findViewById(R.id.nav_view)).getMenu();
        // The list is replaced outright, so the indexes used by later selections refer to this
        // list.
        this.categories = loadedCategories;
        // Item id i is the list index; order 1 keeps categories ahead of About, which uses order
        // 2.
        for (int i = 0; i < loadedCategories.size(); i++) {
            String title = loadedCategories.get(i).title;
            // All categories share one group and one icon, and each title comes straight from the
            // loaded data.
            menu.add(R.id.menu_group_sign, i, 1, title).setIcon(R.drawable.ic_menu_icon);
        }

        // A second call adds every item again, About included, because nothing clears the menu
        // first.
        menu.add(1, R.id.action_about, 2, R.string.action_about);
        // Position 0 is the first item in menu order, which is the first category when any were
        // loaded. It is opened only while no category is open: a recreated activity keeps its
        // restored screen and what plays.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            // With no categories loaded, position 0 falls to the first other item in menu order.
            MenuItem selectedMenuItem = menu.getItem(DEFAULT_POSITION);
            // Goes through the same method as a tap, so the drawer close and the delayed action
            // apply here too.
            selectNavigationItem(selectedMenuItem);
        }
    }

    @Override
    public void onSongSelected(Song song) {

    }
}
