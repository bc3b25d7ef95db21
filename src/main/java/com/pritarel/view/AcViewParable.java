/*
 * Shows the parables of one category in a swipeable pager, starting at a stored position, and
 * keeps a "number from count" label, the arrow buttons and the favourite checkbox in step with the
 * page shown. onCreate reads the category id, category name and start position from a Bundle held
 * by the AppManager singleton, then loads that category's parables through ParableManager, and
 * goes to the home screen when there are none. Every page change (swipe, arrow, or the page-number
 * dialog) ends in loadParableByIndex, which sets currentParableIndex. The favourite, read and copy
 * handlers act on the parable at that index, and onPause saves the pager position under the
 * category name in UserPreferences.
 */
package com.pritarel.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.hit.parables.R;
import com.pritarel.AppManager;
import com.pritarel.adapters.AdtParablesPager;
import com.pritarel.constants.AppConst;
import com.pritarel.model.db.ParableManager;
import com.pritarel.parables.dao.Parable;
import com.pritarel.utils.StringUtils;
import com.pritarel.utils.UserPreferences;

import java.util.List;

public class AcViewParable extends AcParent {

    private Bundle bundle;
    private ViewPager2 viewPager2;
    private AdtParablesPager adapter;
    /**
     * -1 means no parable is selected yet; setCurrentParableIndex disables both arrows for that
     * value.
     */
    private int currentParableIndex = -1;

    private TextView tvParableNumber, parableDescription;
    private Button btnLeftArrow, btnRightArrow;
    private CheckBox cbFavourite;
    /**
     * Category name from the Bundle, shown as the description and used in onPause as the
     * preference key for this category's bookmark.
     */
    private String categoryBookmark;
    private UserPreferences userPreferences;
    private List<Parable> parables;
    private ParableManager parableManager;
    /**
     * Boxed id, set only when a Bundle was stored; otherwise it stays null when passed to
     * findByCategory.
     */
    private Long category;

    private Context context = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        setContentView(R.layout.ac_view_parable);
        btnLeftArrow = findViewById(R.id.left);
        btnRightArrow = findViewById(R.id.right);
        tvParableNumber = findViewById(R.id.pager);
        cbFavourite = findViewById(R.id.favourite);
        userPreferences = new UserPreferences(this);
        parableDescription = findViewById(R.id.viewGreetingDescription);

        int startPage = 0;
        // The start data comes from an object stored in the AppManager singleton; when none is
        // stored, category stays null and the pager starts at page 0.
        bundle = (Bundle)AppManager.instance().getStoredObject(AppConst.Bundle.BUNDLE);
        if(bundle != null) {
            categoryBookmark = bundle.getString(AppConst.Bundle.CATEGORY_NAME);
            parableDescription.setText(categoryBookmark);
            startPage = bundle.getInt(AppConst.Bundle.PARABLE_POSITION);
            category = bundle.getLong(AppConst.Bundle.CATEGORY_ID);
        }

        // loads the category's parables, goes home if there are none
        loadCategoryParables();

        // Sets the label and turns both arrows off before the pager exists; the real index is
        // applied by the loadParableByIndex call below.
        setCurrentParableIndex(-1);

        viewPager2 = findViewById(R.id.view_pager);
        viewPager2.setAdapter(new AdtParablesPager(this, parables));
        // load the bookmarked parable
        loadParableByIndex(startPage);
        // take us to the target bookmark
        viewPager2.setCurrentItem(startPage, true);

        // This is registered after the first jump, so the start page is loaded by the explicit
        // call above; later swipes and the setCurrentItem calls from the arrows and the dialog
        // come through here.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                loadParableByIndex(position);
            }
        });


        tvParableNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog dialog = creatingDialog();
                // Asks for the soft keyboard to show as soon as the dialog opens, ready for typing
                // a page number.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                dialog.show();
            }
        });
    }

    /**
     * Sets parableManager and parables; count stays 0 when the manager or the list is null, so
     * those cases go home just like an empty category.
     */
    private void loadCategoryParables() {
        // Load the parables of the current category
        parableManager = ParableManager.instance();
        int count = 0;
        if (parableManager != null) {
            parables = parableManager.findByCategory(category);
            if(parables != null){
                count = parables.size();
            }
        }
        if(count == 0 )
            goHome();
    }

    /**
     * Runs the parent's logo-click handling with no view, then closes this screen.
     */
    private void goHome() {
        onLogoClickHandler(null);
        finish();
    }

    /**
     * Builds the go-to-page dialog from R.layout.dialog: OK reads a 1-based number from tvPage,
     * clamps it into the list and moves both the selection and the pager there, while Cancel does
     * nothing. The caller shows the dialog.
     */
    private AlertDialog creatingDialog(){
        //Instantiate builder variable
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //Inflate layout
        final View view = getLayoutInflater().inflate(R.layout.dialog, null);
        //Now set it to builder variable
        builder.setView(view);
        //Set positive button
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                TextView tvPage = view.findViewById(R.id.tvPage);
                if(tvPage != null && StringUtils.isNullOrEmpty(tvPage.getText().toString())){
                    showToast(getString(R.string.illegal_input));
                    return;
                }
                int userInputBookmark;
                try {
                    userInputBookmark = Integer.parseInt(tvPage.getText().toString());
                } catch (NumberFormatException e) {
                    // A number too long for an int is refused like an empty entry.
                    showToast(getString(R.string.illegal_input));
                    return;
                }

                // Turns the 1-based entry into a valid 0-based index; for example, entry 5 with 12
                // parables gives 4.
                int validRange = checkForCorrectPageNumber(userInputBookmark, parables.size());
                loadParableByIndex( validRange);
                viewPager2.setCurrentItem(validRange, true);
            }
        })
        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
            }
        });
        return builder.create();
    }

    /**
     * Reapplies the label, the arrows and the favourite checkbox for the index left by onCreate or
     * by the last page change.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadParableByIndex(currentParableIndex);
        setLogoWithoutArrow(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stores the 0-based pager position keyed by the category name, so each category keeps its
        // own bookmark.
        userPreferences.setIntPreference(categoryBookmark, viewPager2.getCurrentItem());
    }

    /**
     * Central step for every page change: it updates the index, label and arrows, then sets the
     * checkbox from the parable's stored favourite flag. newIndex must lie in 0..size-1 whenever
     * the list is not empty.
     */
    private void  loadParableByIndex(int newIndex) {
        setCurrentParableIndex(newIndex);
        if(!parables.isEmpty()){
            Parable parable = parables.get(newIndex);
            if(parable != null){
                cbFavourite.setChecked(parable.getIs_favorite());
            }
        }
    }

    /**
     * Shows "(index+1) from size", or a separate string for an empty list, and sets the arrows. At
     * -1 both are off, at 0 only right is on, and otherwise both are on. At the last index right
     * goes off, and left stays on only if there is an earlier item. With one parable at index 0,
     * the 0 case turns right on and the last-index check turns it off again, so both arrows end
     * disabled.
     */
    public void setCurrentParableIndex(int currentParableIndex) {
        this.currentParableIndex = currentParableIndex;
        String text = "";
        if(!parables.isEmpty())
            text = getString(R.string.number_from_count,
                        Integer.toString(this.currentParableIndex + 1),
                                    Integer.toString(parables.size()));
        else
             text = getString(R.string.number_from_count_if_empty);
        tvParableNumber.setText(text);

        btnLeftArrow.setEnabled(false);
        btnRightArrow.setEnabled(false);

        switch(this.currentParableIndex){
            case -1:
                btnLeftArrow.setEnabled(false);
                btnRightArrow.setEnabled(false);
                break;
            case 0:
                btnLeftArrow.setEnabled(false);
                btnRightArrow.setEnabled(true);
                break;
            default:
                btnLeftArrow.setEnabled(true);
                btnRightArrow.setEnabled(true);
                break;
        }
        if(this.currentParableIndex == parables.size() - 1){
            btnLeftArrow.setEnabled(this.currentParableIndex > 0);
            btnRightArrow.setEnabled(false);
        }
    }

    /**
     * Copies the checkbox state into the current parable and persists it through parableManager.
     */
    public void onMarkAsFavouriteHandler(View view) {
        CheckBox checkBox = (CheckBox) view;
        Parable parable = parables.get(currentParableIndex);
        parable.setIs_favorite(checkBox.isChecked());
        parableManager.saveOrUpdate(parable);
    }


    /**
     * Saves only when the flag actually changes, so repeated calls on a parable already marked as
     * read don't write to storage.
     */
    public void onMarkAsReadHandler(View view) {
        Parable parable = parables.get(currentParableIndex);
        Log.d("##", "AcViewParable: SCROLLED to bottom : name = " + parable.getParables_name());
        if(!parable.getIs_read()) {
            parable.setIs_read(true);
            parableManager.saveOrUpdate(parable);
        }
    }

    /**
     * Builds the title in quote marks, a line separator and then the body, and hands the text to
     * the parent's copyToBuffer.
     */
    public void onCopyToBufferHandler(View view) {
        Parable parable = parables.get(currentParableIndex);
        StringBuilder sbBody = new StringBuilder();
        sbBody.append(getString(R.string.quote))
                .append(parable.getParables_name())
                .append(getString(R.string.quote))
                .append(getString(R.string.line_separator))
                .append(parable.getBody());
        copyToBuffer(sbBody.toString());

    }

    /**
     * The pre-decrement changes the shared index first, so both calls receive the new value; the
     * pager's onPageSelected then loads the same position a second time.
     */
    public void onLeftClickHandler(View view) {
        loadParableByIndex(--currentParableIndex);
        viewPager2.setCurrentItem(currentParableIndex, true);
    }

    /**
     * Mirrors the left handler, one step forward.
     */
    public void onRightClickHandler(View view) {
        loadParableByIndex(++currentParableIndex);
        viewPager2.setCurrentItem(currentParableIndex, true);
    }

    /**
     * Maps a 1-based page to a 0-based index in 0..maxValue-1. With 12 parables, 20 gives 11, 5
     * gives 4, and 1, 0 or any negative number gives 0.
     */
    private int  checkForCorrectPageNumber(int userPage, int maxValue) {
        if(userPage >= maxValue)
            userPage = maxValue - 1;
        else
            if(userPage <= 1)
                userPage = 0;
            else
                userPage = userPage - 1;
        return userPage;
    }
}
