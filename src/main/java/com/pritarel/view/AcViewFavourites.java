/*
 * Shows the user's favourite parables in a ViewPager2 and keeps a current index. Swipes, the arrow
 * buttons and a page-number dialog all move that index through loadParableByIndex, which updates
 * the counter label, the arrow states and the category caption. The index is saved as a bookmark
 * in user preferences on pause and restored on resume. Deleting a favourite clears its flag in the
 * database and restarts the activity, so the list, which onCreate reads once, is loaded again.
 */
package com.pritarel.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.hit.parables.R;
import com.pritarel.adapters.AdtParablesPager;
import com.pritarel.constants.AppConst;
import com.pritarel.model.db.CategoryManager;
import com.pritarel.model.db.ParableManager;
import com.pritarel.parables.dao.Parable;
import com.pritarel.utils.StringUtils;
import com.pritarel.utils.UserPreferences;

import java.util.List;

public class AcViewFavourites extends AcParent {
    private ParableManager parableManager;
    private TextView tvParableNumber;
    private Button btnLeftArrow;
    private Button btnRightArrow;
    private Button btnCopy;
    private TextView parableDescription;
    private CheckBox cbDelete;

    private AdtParablesPager adapter;
    private ViewPager2 viewPager2;
    /**
     * -1 means no parable is selected; onCreate sets it to 0 even when the list is empty.
     */
    private int currentParableIndex = -1;

    private UserPreferences userPreferences;
    private Bundle bundle;
    private List<Parable> favouriteParables;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(0, 0);
        setContentView(R.layout.ac_view_favourites);

        btnLeftArrow = findViewById(R.id.left);
        btnRightArrow = findViewById(R.id.right);
        btnCopy = findViewById(R.id.copy);

        tvParableNumber = findViewById(R.id.pager);

        cbDelete = findViewById(R.id.delete);

        userPreferences = new UserPreferences(this);

        parableDescription = findViewById(R.id.viewGreetingDescription);

        parableManager = ParableManager.instance();

        // Read once per instance; changes show up only after the activity restarts, as
        // onDeleteFavouriteHandler does.
        favouriteParables = ParableManager.instance().findAllFavourites();

        // Called before the pager exists; it only touches the labels and buttons found above.
        loadParableByIndex(0);

        viewPager2 = findViewById(R.id.view_pager);
        viewPager2.setAdapter(new AdtParablesPager(this, favouriteParables));
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the index and labels in step with swipes.
                loadParableByIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tvParableNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no favourites, tapping the counter does nothing; otherwise the dialog opens
                // with the keyboard shown.
                if (!favouriteParables.isEmpty()) {
                    AlertDialog dialog = creatingDialog();
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    dialog.show();
                }
            }
        });
    }

    private AlertDialog creatingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = getLayoutInflater();
        final View view = inflater.inflate(R.layout.dialog, null);
        builder.setView(view);

        // Add action buttons
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                int nextIndex;
                TextView tvPage = view.findViewById(R.id.tvPage);
                // Empty input is refused with a toast.
                if (tvPage != null && StringUtils.isNullOrEmpty(tvPage.getText().toString())) {
                    showToast(getString(R.string.illegal_input));
                    return;
                }
                int page;
                try {
                    page = Integer.parseInt(tvPage.getText().toString());
                } catch (NumberFormatException e) {
                    // A number too long for an int is refused like an empty entry.
                    showToast(getString(R.string.illegal_input));
                    return;
                }
                // Example with 5 favourites: entry 3 gives index 2, entry 9 gives index 4, and
                // entry 0 or a negative number gives index 0.
                nextIndex = checkForCorrectPageNumber(page, favouriteParables.size());
                loadParableByIndex(nextIndex);
                // setCurrentItem may also fire onPageSelected, which loads the same index again.
                viewPager2.setCurrentItem(nextIndex, true);
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });

        return builder.create();
    }

    private void enableFooterItems(boolean status) {
        btnLeftArrow.setEnabled(status);
        btnRightArrow.setEnabled(status);
        btnCopy.setEnabled(status);
        cbDelete.setEnabled(status);
    }

    @Override
    public void onResume() {
        super.onResume();

        // An empty list disables the arrows and the copy and delete controls.
        if (favouriteParables.isEmpty()) {
            enableFooterItems(false);
        }

        // take last parable number
        int currentParableIndexFromSettings = userPreferences.getIntPreference(AppConst.Bundle.FAVOURITE_BOOKMARK);

        // Only a bookmark above 0 and within the favourites is restored. For 0, -1 or a bookmark
        // past the last favourite the view stays on the first parable loaded in onCreate.
        if (currentParableIndexFromSettings > 0 && currentParableIndexFromSettings < favouriteParables.size()) {
            loadParableByIndex(currentParableIndexFromSettings);
            viewPager2.setCurrentItem(currentParableIndexFromSettings, true);
        }

        // The favourites header button is hidden on this screen and shown again in onDestroy; the
        // logo gets the state_logo drawable.
        showFavouritesButton(false);
        setLogoWithoutArrow(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved on every pause, so the -1 left by deleting the only favourite is stored and later
        // ignored by onResume.
        userPreferences.setIntPreference(AppConst.Bundle.FAVOURITE_BOOKMARK, currentParableIndex);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        showFavouritesButton(true);
    }

    private void loadParableByIndex(int index) {
        // The index and counter are set first; the caption changes only if the list is non-empty
        // and the entry is not null.
        setCurrentParableIndex(index);
        if (!favouriteParables.isEmpty()) {
            Parable parable = favouriteParables.get(index);
            if (parable != null) {
                // The caption names the parable's category, looked up by its category id.
                String categoryName = CategoryManager.instance().findByCategoryId(parable.getCategory_id()).getCategory_name();
                parableDescription.setText(getString(R.string.view_favourite_description) + ": " + categoryName);
            }
        }
    }

    public void setCurrentParableIndex(int currentParableIndex) {
        this.currentParableIndex = currentParableIndex;

        String pagerText;
        if (!favouriteParables.isEmpty()) {
            // The counter is 1-based: for example, index 2 of 5 fills number_from_count with 3 and
            // 5.
            pagerText = getString(R.string.number_from_count, Integer.toString(currentParableIndex + 1), Integer.toString(favouriteParables.size()));
        } else {
            pagerText = getString(R.string.number_from_count_if_empty);
            parableDescription.setText(R.string.view_favourite_description_empty);
        }

        tvParableNumber.setText(pagerText);

        int pageNumber = 1 + currentParableIndex;
        int count = favouriteParables.size();

        // Example with 3 favourites: page 1 disables left, page 3 disables right and page 2
        // enables both; with exactly one favourite, page 1 disables both.
        switch (count) {
            case 0: // нет притч
                btnLeftArrow.setEnabled(false);
                btnRightArrow.setEnabled(false);
                break;
            case 1: // всего одна притча
                if (pageNumber == 0) {
                    btnLeftArrow.setEnabled(false);
                    btnRightArrow.setEnabled(true);
                } else if (pageNumber == 1) {
                    btnLeftArrow.setEnabled(false);
                    btnRightArrow.setEnabled(false);
                } else {
                    btnLeftArrow.setEnabled(true);
                    btnRightArrow.setEnabled(false);
                }
                break;
            default: // притч больше одной
                btnLeftArrow.setEnabled(true);
                btnRightArrow.setEnabled(true);

                // The last page is checked first, so with 2 favourites page 2 disables right and
                // page 1 disables left.
                if (pageNumber == count) { // последняя притча
                    btnLeftArrow.setEnabled(true);
                    btnRightArrow.setEnabled(false);
                } else if (pageNumber == 1) { // первая притча
                    btnLeftArrow.setEnabled(false);
                    btnRightArrow.setEnabled(true);
                }
                break;
        }
    }

    public void onDeleteFavouriteHandler(View view) {
        if (currentParableIndex > -1) {
            Parable parable = favouriteParables.get(currentParableIndex);
            parable.setIs_favorite(false);
            parableManager.saveOrUpdate(parable);

            // When the deleted entry was the last one, the bookmark moves back one; for example,
            // deleting index 3 of 4 stores 2. Otherwise the same index now shows the following
            // favourite.
            if (favouriteParables.size() == currentParableIndex + 1) {
                currentParableIndex -= 1;
                userPreferences.setIntPreference(AppConst.Bundle.FAVOURITE_BOOKMARK, currentParableIndex);
            }
            Log.d("##", "DELETE " + currentParableIndex);
            // Finishing and restarting with the same intent rebuilds the screen from the database,
            // and the new instance restores the bookmark in onResume.
            finish();
            startActivity(getIntent());
        } else {
            Log.d("##", "DELETE NOT COMPLETED");
        }
    }

    public void onCopyToBufferHandler(View view) {
        // Copies the quoted name, a separator line and the body of the current parable.
        Parable parable = favouriteParables.get(currentParableIndex);
        copyToBuffer(
                getString(R.string.quote)
                        + parable.getParables_name() + getString(R.string.quote)
                        + getString(R.string.line_separator)
                        + parable.getBody()
        );
    }

    public void onLeftClickHandler(View view) {
        // The pre-decrement moves the index before loading; setCurrentParableIndex disables this
        // arrow on the first page, so presses keep the index in range.
        loadParableByIndex(--currentParableIndex);
        viewPager2.setCurrentItem(currentParableIndex, true);
    }

    public void onRightClickHandler(View view) {
        // The pre-increment mirrors the left arrow; the right arrow is disabled on the last page.
        loadParableByIndex(++currentParableIndex);
        viewPager2.setCurrentItem(currentParableIndex, true);
    }

    public void onMarkAsReadHandler(View view) {
        Parable parable = favouriteParables.get(currentParableIndex);
        Log.d("##", "AcViewFavour: SCROLLED to bottom : name = " + parable.getParables_name());
        // Writes to the database only when the parable is not yet marked read.
        if (!parable.getIs_read()) {
            parable.setIs_read(true);
            parableManager.saveOrUpdate(parable);
        }
    }

    /**
     * Turns a 1-based page entry into a 0-based index clamped to the list; a page equal to the
     * count maps to the last index through the first branch.
     */
    private int checkForCorrectPageNumber(int page, int parableCount) {
        int nextPage;
        if (page >= parableCount) {
            nextPage = parableCount - 1;
        } else if (page <= 1) {
            nextPage = 0;
        } else {
            nextPage = page - 1;
        }
        return nextPage;
    }
}
