// Stand-in for androidx.viewpager2, which can't be had here: it shows the page of its current
// item, made and bound by the adapter, and tells its callbacks when another item is selected.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ViewPager2 extends FrameLayout {
    private RecyclerView.Adapter adapter;
    private int currentItem;
    private final List<OnPageChangeCallback> callbacks = new ArrayList<>();

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        showCurrentPage();
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the item, clamped into the adapter's range; there is no scrolling to animate. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int clamped = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        if (clamped == currentItem) {
            return;
        }
        currentItem = clamped;
        showCurrentPage();
        for (OnPageChangeCallback callback : callbacks) {
            callback.onPageSelected(currentItem);
        }
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    @SuppressWarnings("unchecked")
    private void showCurrentPage() {
        removeAllViews();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(this, 0);
        adapter.onBindViewHolder(holder, currentItem);
        addView(holder.itemView);
    }

    public abstract static class OnPageChangeCallback {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }
}
