// Stand-in for the design library's TabLayout, written for this project: a horizontal scroll view
// whose first child is the LinearLayout strip of tab views. Tapping a tab selects it; selection
// is reported to the listeners. f and c are the short names of Tab and OnTabSelectedListener.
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
    private final List<c> listeners = new ArrayList<>();
    private f selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        strip = new LinearLayout(context);
        addView(strip);
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public Tab a() {
        return newTab();
    }

    public void addTab(Tab tab) {
        tabs.add(tab);
        strip.addView(tab.view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    public void a(f tab) {
        addTab((Tab) tab);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        return tabs.get(index);
    }

    public Tab a(int index) {
        return getTabAt(index);
    }

    /** removeAllTabs */
    public void c() {
        strip.removeAllViews();
        tabs.clear();
        selected = null;
    }

    /** addOnTabSelectedListener */
    public void a(c listener) {
        listeners.add(listener);
    }

    void select(f tab) {
        f old = selected;
        selected = tab;
        for (c listener : listeners) {
            if (old == tab) {
                listener.c(tab);
            } else {
                if (old != null) {
                    listener.b(old);
                }
                listener.a(tab);
            }
        }
    }

    /** Tab under its short name. */
    public static class f {
        final TabLayout parent;
        View view;
        private Object tag;

        f(TabLayout parent) {
            this.parent = parent;
        }

        /** setCustomView: inflates the layout as this tab's view. */
        public void a(int layoutId) {
            view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent.strip, false);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    f();
                }
            });
        }

        /** getCustomView */
        public View b() {
            return view;
        }

        /** setTag */
        public void a(Object tag) {
            this.tag = tag;
        }

        /** getTag */
        public Object a() {
            return tag;
        }

        /** select */
        public void f() {
            parent.select(this);
        }
    }

    public static class Tab extends f {
        Tab(TabLayout parent) {
            super(parent);
        }

        public void setCustomView(int layoutId) {
            a(layoutId);
        }

        public View getCustomView() {
            return b();
        }

        public void setTag(Object tag) {
            a(tag);
        }

        public Object getTag() {
            return a();
        }

        public void select() {
            f();
        }
    }

    /** OnTabSelectedListener under its short name: a selected, b unselected, c reselected. */
    public interface c {
        void a(f tab);

        void b(f tab);

        void c(f tab);
    }

    public interface OnTabSelectedListener extends c {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);

        @Override
        default void a(f tab) {
            onTabSelected((Tab) tab);
        }

        @Override
        default void b(f tab) {
            onTabUnselected((Tab) tab);
        }

        @Override
        default void c(f tab) {
            onTabReselected((Tab) tab);
        }
    }
}
