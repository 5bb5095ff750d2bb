/*
 * The launcher screen: it sets up the toolbar, fetches the app-wide tracker, pairs a tab strip
 * with a fragment pager and attaches a drawer listener. NavigationItemListener receives this
 * activity, so it can reach drawerLayout and tracker through their package-visible fields. Both
 * are assigned before the listener is set.
 */
package com.prisadex.ultrahdbackgrounds;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.google.android.gms.analytics.Tracker;

/**
 * The launcher: "Categories" and "Recent" tabs over HomePagerAdapter, and a drawer whose items
 * NavigationItemListener handles.
 */
public class HomeActivity extends AppCompatActivity {

    Tracker tracker;
    DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // The cast needs the manifest to name AnalyticsApplication as the application class;
        // otherwise it throws ClassCastException.
        tracker = ((AnalyticsApplication) getApplication()).getTracker(TrackerId.APP_TRACKER);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // setupWithViewPager takes the tab titles from the adapter, so the adapter must be set
        // before that call.
        pager.setAdapter(new HomePagerAdapter(this, getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new NavigationItemListener(this));
    }
}
