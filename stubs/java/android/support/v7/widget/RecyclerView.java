// Stand-in for the support library's RecyclerView, written for this project: a horizontal scroll
// view holding a LinearLayout with one view per adapter item. Holders are kept per position and
// rebound on every notify.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class RecyclerView extends FrameLayout {
    private final List<ViewHolder> holders = new ArrayList<>();
    private HorizontalScrollView scroller;
    private LinearLayout items;
    private Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LinearLayoutManager layout) {
        scroller = new HorizontalScrollView(getContext());
        items = new LinearLayout(getContext());
        scroller.addView(items);
        addView(scroller, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** Called once, after setLayoutManager. */
    public void setAdapter(Adapter adapter) {
        // Unlike the library, which takes either order and a null adapter, a null adapter fails
        // here, and so does a call before setLayoutManager once the adapter has items.
        this.adapter = adapter;
        adapter.view = this;
        bindAll();
    }

    public void scrollToPosition(final int position) {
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

    /** Creates the missing holders (the screens use one view type), then binds every item. */
    void bindAll() {
        int count = adapter.getItemCount();
        while (holders.size() > count) {
            items.removeView(holders.remove(holders.size() - 1).itemView);
        }
        while (holders.size() < count) {
            ViewHolder holder = adapter.onCreateViewHolder(items, adapter.getItemViewType(holders.size()));
            holders.add(holder);
            items.addView(holder.itemView);
        }
        for (int i = 0; i < count; i++) {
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
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
