// Stand-in for the design library's TabLayout, written for this project: a horizontal scroll view
// whose first child is the LinearLayout strip of tab views. Tapping a tab selects it; selection
// is reported to the listeners.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends HorizontalScrollView {
    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private Tab selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        strip = new LinearLayout(context);
        addView(strip);
    }

    public Tab newTab() {
        return new Tab(this);
    }

    /**
     * Unlike the library, adding the first tab does not select it, and the tab needs a view from
     * setCustomView beforehand, as no tab view of its own is made here.
     */
    public void addTab(Tab tab) {
        tabs.add(tab);
        strip.addView(tab.view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    public int getTabCount() {
        return tabs.size();
    }

    /**
     * An index out of range throws here, where the library returns null.
     */
    public Tab getTabAt(int index) {
        return tabs.get(index);
    }

    public void removeAllTabs() {
        strip.removeAllViews();
        tabs.clear();
        selected = null;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    void select(Tab tab) {
        Tab old = selected;
        selected = tab;
        for (OnTabSelectedListener listener : listeners) {
            if (old == tab) {
                listener.onTabReselected(tab);
            } else {
                if (old != null) {
                    listener.onTabUnselected(old);
                }
                listener.onTabSelected(tab);
            }
        }
    }

    public static class Tab {
        final TabLayout parent;
        View view;
        private Object tag;

        Tab(TabLayout parent) {
            this.parent = parent;
        }

        /** Inflates the layout as this tab's view. */
        public void setCustomView(int layoutId) {
            view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent.strip, false);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
        }

        public View getCustomView() {
            return view;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        public Object getTag() {
            return tag;
        }

        public void select() {
            parent.select(this);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
