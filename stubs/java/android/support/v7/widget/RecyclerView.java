// Stand-in for the support library's RecyclerView, written for this project: a scroll view
// holding a LinearLayout with one view per adapter item. Holders are kept per position and
// rebound on every notify.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class RecyclerView extends FrameLayout {
    private final List<ViewHolder> holders = new ArrayList<>();
    private FrameLayout scroller;
    private LinearLayout items;
    private Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LinearLayoutManager layout) {
        boolean horizontal = layout.orientation == LinearLayoutManager.HORIZONTAL;
        scroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        items = new LinearLayout(getContext());
        items.setOrientation(layout.orientation);
        scroller.addView(items);
        removeAllViews();
        addView(scroller, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        holders.clear();
        bindAll();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.view = this;
        if (items != null) {
            items.removeAllViews();
        }
        holders.clear();
        bindAll();
    }

    /** scrollToPosition */
    public void b(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                if (position < holders.size()) {
                    View item = holders.get(position).itemView;
                    scroller.scrollTo(item.getLeft(), item.getTop());
                }
            }
        });
    }

    /** Creates the holders that are missing or of another view type, then binds every item. */
    void bindAll() {
        if (items == null || adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        while (holders.size() > count) {
            items.removeView(holders.remove(holders.size() - 1).itemView);
        }
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            if (i == holders.size() || holders.get(i).viewType != type) {
                ViewHolder holder = adapter.onCreateViewHolder(items, type);
                holder.viewType = type;
                if (i < holders.size()) {
                    items.removeView(holders.set(i, holder).itemView);
                } else {
                    holders.add(holder);
                }
                items.addView(holder.itemView, i);
            }
            adapter.onBindViewHolder(holders.get(i), i);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView view;

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void notifyDataSetChanged() {
            if (view != null) {
                view.bindAll();
            }
        }

        /** notifyDataSetChanged */
        public void c() {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
