/*
 * Handles taps in the home screen's navigation drawer. Each of the four handled items first sends
 * an "Action" event through the activity's tracker, then starts an intent: a plain-text share of
 * the store listing, an app invite, the developer's store page or the rating page. All items,
 * handled or not, are then marked checked and the drawer closes.
 */
package com.prisadex.ultrahdbackgrounds;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.appinvite.AppInviteInvitation;

class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {

    final HomeActivity activity;
    NavigationItemListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:
                activity.tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction
                        ("App Share").build());
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Download best HD Backgrounds application");
                // The shared text ends with the store listing address built from this app's
                // package name, so it follows the installed package.
                String app_url = "Quality HD Backgrounds Application for android                            https://play.google.com/store/apps/details?id="
                        + activity.getApplicationContext().getPackageName();
                intent.putExtra(Intent.EXTRA_TEXT, app_url);
                activity.startActivity(intent);
                break;
            case R.id.invite:
                activity.tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("App Invite")
                        .build());
                // The invite's title, message and deep link come from string resources, and the
                // result returns to HomeActivity with request code 0.
                Intent inviteIntent = new AppInviteInvitation.IntentBuilder(activity.getString(R.string.invitation_title))
                        .setMessage(activity.getString(R.string.invitation_message))
                        .setDeepLink(Uri.parse(activity.getString(R.string.invitation_deep_link)))
                        .build();
                activity.startActivityForResult(inviteIntent, 0);
                break;

            case R.id.moreapp:
                activity.tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("More App")
                        .build());
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google" +
                        ".com/store/apps/developer?id=Example+Developer")));
                break;
            case R.id.rate:
                activity.tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Rate App")
                        .build());
                ApplicationInfo applicationInfo = activity.getApplicationInfo();
                // The market scheme opens the store app's page for the package name taken from
                // ApplicationInfo.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +
                        applicationInfo.packageName)));
                break;

        }
        // Every item, including ids not listed above, is marked checked before the drawer closes.
        // Returning true consumes the selection.
        item.setChecked(true);
        // Uses the activity's drawerLayout, which must be set before any item can be tapped.
        activity.drawerLayout.closeDrawers();
        return true;
    }
}
