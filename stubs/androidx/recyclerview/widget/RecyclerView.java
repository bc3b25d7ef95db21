// Stand-in for androidx.recyclerview, which can't be had here: only the adapter and view holder
// that ViewPager2 (the stand-in beside it) uses to make and bind its pages.
package androidx.recyclerview.widget;

import android.view.View;
import android.view.ViewGroup;

public class RecyclerView {

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }
}
