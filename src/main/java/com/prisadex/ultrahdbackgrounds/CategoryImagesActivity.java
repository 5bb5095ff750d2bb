/*
 * Shows one category's images in a pager. It reads catId and catName from its intent, sets the
 * toolbar title, and passes itself to ImagePagerAdapter, which can then reach those
 * package-visible fields.
 */
package com.prisadex.ultrahdbackgrounds;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * One category's image grid, opened by CategoryClickListener with the extras "catId" (a long) and
 * "catName", which is also the title.
 */
public class CategoryImagesActivity extends AppCompatActivity {

    long catId;
    String catName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_images);
        // A missing catId extra reads as 0.
        catId = getIntent().getLongExtra("catId", 0);
        catName = getIntent().getStringExtra("catName");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(catName);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new ImagePagerAdapter(this, getSupportFragmentManager()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes this activity, returning to whatever launched it rather than following
            // any declared parent.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
