/*
 * Shows one randomly chosen parable from a random collection supplied by ParableManager, together
 * with its category name and favourite state. refresh fetches the collection, replaces the pager
 * adapter, picks a position and stores it in parablePosition, which the favourite, copy and read
 * handlers all use. An empty collection sends the user to the home screen. onResume hides the
 * random button and onDestroy shows it again.
 */
package com.pritarel.view;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.hit.parables.R;
import com.pritarel.adapters.AdtParablesPager;
import com.pritarel.model.db.CategoryManager;
import com.pritarel.model.db.ParableManager;
import com.pritarel.parables.dao.Parable;

import java.util.List;
import java.util.Random;

public class AcViewRandom extends AcParent {

    private ViewPager2 viewPager2;
    private AdtParablesPager adapter;
    private TextView  parableDescription;
    private CheckBox cbFavourite;
    private List<Parable> parables;
    private ParableManager parableManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        setContentView(R.layout.ac_view_random);
        parableManager = ParableManager.instance();
        cbFavourite = findViewById(R.id.favourite);
        parableDescription = findViewById(R.id.viewRandomDescription);
        refresh();
    }

    private void refresh() {
        // Each call fetches a new collection and builds a new adapter; an empty collection runs
        // the logo handler, closes the screen and skips the pager setup.
        parables = ParableManager.instance().getRandomCollection();
        if(parables.isEmpty()) {
            onLogoClickHandler(null);
            finish();
            return;
        }
        viewPager2 = findViewById(R.id.view_pager_not_touched);
        viewPager2.setAdapter(new AdtParablesPager(this, parables));
        // getRandom returns 1..size, so subtracting 1 gives a valid index; with 5 parables, 1..5
        // becomes 0..4.
        parablePosition = getRandom( parables.size()) - 1;
        // Jumps without animation; no page-change callback is registered here, so the shown
        // position changes only through refresh.
        viewPager2.setCurrentItem(parablePosition, false);
        loadParableByIndex(parablePosition);
    }

    /**
     * refresh returns before reaching this on an empty list, so max is at least 1; a max of 1
     * returns 1 directly, which gives index 0.
     */
    private  int getRandom(int max){
        if(max == 1)
            return 1;
        Random rand = new Random();
        // nextInt excludes the top value, so the result lies in 1..max
        return rand.nextInt(max) + 1;
    }

    /**
     * Index of the shown parable in parables, set only by refresh and read by every handler below.
     */
    private int parablePosition;

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the category label and the favourite state for the current parable when the
        // screen comes back.
        loadParableByIndex(parablePosition);
        setLogoWithoutArrow(false);
        showRandomButton(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        showRandomButton(true);
    }

    private void  loadParableByIndex(int newIndex) {
        if(!parables.isEmpty()){
            Parable parable = parables.get(newIndex);
            if(parable != null) {
                // Looks up the category by the parable's category id and labels the screen as
                // "description: category name".
                String categoryName = CategoryManager.instance().findByCategoryId(parable.getCategory_id()).getCategory_name();
                parableDescription.setText(getString(R.string.view_random_description) + ": " + categoryName);
                cbFavourite.setChecked(parable.getIs_favorite());
            }
        }
    }

    public void onRefreshHandler(View view) {
        final ImageView imageView = (ImageView) view;
        Animation animFadeIn = AnimationUtils.loadAnimation(this, R.anim.anim_sync);
        // Disables the image while the animation plays, so it cannot be tapped again until the
        // animation ends.
        animFadeIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                imageView.setEnabled(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.setEnabled(true);
            }
        });
        imageView.startAnimation(animFadeIn);
        // Runs immediately rather than waiting for the animation, replacing the collection and the
        // shown parable.
        refresh();
    }

    public void onMarkAsFavouriteHandler(View view) {
        CheckBox checkBox = (CheckBox) view;
        Parable parable = parables.get(parablePosition);
        parable.setIs_favorite(checkBox.isChecked());
        parableManager.saveOrUpdate(parable);
    }

    public void onCopyToBufferHandler(View view) {
        Parable parable = parables.get(parablePosition);
        StringBuilder sbBody = new StringBuilder();
        sbBody.append(getString(R.string.quote))
                .append(parable.getParables_name())
                .append(getString(R.string.quote))
                .append(getString(R.string.line_separator))
                .append(parable.getBody());
        copyToBuffer(sbBody.toString());
    }

    public void onMarkAsReadHandler(View view) {
        Parable parable = parables.get(parablePosition);
        Log.d("##", "AcViewRandom: SCROLLED to bottom : name = " + parable.getParables_name());
        if(!parable.getIs_read()) {
            parable.setIs_read(true);
            parableManager.saveOrUpdate(parable);
        }
    }
}
