// Stand-in for the support library's Fragment under its short name, written for this project:
// the real work is done by a framework android.app.Fragment (Host) that forwards its lifecycle
// here. onCreate, onCreateView and onViewCreated call their short twins, so subclasses may
// override either; the screens override the other callbacks by their short names only.
package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.d;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class f {
    Host host = new Host();

    public f() {
        host.frag = this;
    }

    /** Instantiates the screen class named name with args as its arguments. */
    public static f a(Context ctx, String name, Bundle args) {
        try {
            f frag = (f) Class.forName(name, true, ctx.getClassLoader())
                    .getDeclaredConstructor().newInstance();
            frag.host.setArguments(args);
            return frag;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to instantiate fragment " + name, e);
        }
    }

    public d getActivity() {
        return (d) host.getActivity();
    }

    public d f() {
        return getActivity();
    }

    public Bundle getArguments() {
        return host.getArguments();
    }

    public Bundle b() {
        return getArguments();
    }

    public Context d() {
        return host.getContext();
    }

    public Context g() {
        return d();
    }

    public String getString(int resId) {
        return host.getString(resId);
    }

    public String a(int resId) {
        return getString(resId);
    }

    public LayoutInflater o() {
        return host.getLayoutInflater();
    }

    public FragmentManager h() {
        return new FragmentManager(host.getFragmentManager());
    }

    public boolean m() {
        return host.isVisible();
    }

    public void onCreate(Bundle state) {
        f(state);
    }

    public void f(Bundle state) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return a(inflater, container, state);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return null;
    }

    public void onViewCreated(View view, Bundle state) {
        a(view, state);
    }

    public void a(View view, Bundle state) {
    }

    public void r() {
    }

    public void s() {
    }

    public void u() {
    }

    public void v() {
    }

    /** The framework fragment that the FragmentManager holds for one support fragment. */
    public static class Host extends android.app.Fragment {
        f frag;

        @Override
        public void onCreate(Bundle state) {
            super.onCreate(state);
            if (frag == null) {
                // Recreated by the framework: rebuild the support fragment it stood for.
                frag = f.a(getActivity(), state.getString("f"), getArguments());
                frag.host = this;
            }
            frag.onCreate(state);
        }

        @Override
        public void onSaveInstanceState(Bundle out) {
            super.onSaveInstanceState(out);
            out.putString("f", frag.getClass().getName());
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return frag.onCreateView(inflater, container, state);
        }

        @Override
        public void onViewCreated(View view, Bundle state) {
            super.onViewCreated(view, state);
            frag.onViewCreated(view, state);
        }

        @Override
        public void onResume() {
            super.onResume();
            frag.r();
        }

        @Override
        public void onPause() {
            frag.s();
            super.onPause();
        }

        @Override
        public void onDestroyView() {
            frag.u();
            super.onDestroyView();
        }

        @Override
        public void onDestroy() {
            frag.v();
            super.onDestroy();
        }
    }
}
