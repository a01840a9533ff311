// Stand-in for the support library's Fragment, written for this project: the real work is done by
// a framework android.app.Fragment (Host) that forwards its lifecycle here.
package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    Host host = new Host();

    public Fragment() {
        host.frag = this;
    }

    /** Instantiates the screen class named name with args as its arguments. */
    public static Fragment instantiate(Context ctx, String name, Bundle args) {
        try {
            Fragment frag = (Fragment) Class.forName(name, true, ctx.getClassLoader())
                    .getDeclaredConstructor().newInstance();
            frag.host.setArguments(args);
            return frag;
        } catch (ReflectiveOperationException e) {
            // Fails with a plain RuntimeException, where the library throws
            // Fragment.InstantiationException, itself a RuntimeException.
            throw new RuntimeException("Unable to instantiate fragment " + name, e);
        }
    }

    public AppCompatActivity getActivity() {
        return (AppCompatActivity) host.getActivity();
    }

    public Bundle getArguments() {
        return host.getArguments();
    }

    public Context getContext() {
        return host.getContext();
    }

    public String getString(int resId) {
        return host.getString(resId);
    }

    public LayoutInflater getLayoutInflater() {
        return host.getLayoutInflater();
    }

    public FragmentManager getFragmentManager() {
        return new FragmentManager(host.getFragmentManager());
    }

    public boolean isVisible() {
        return host.isVisible();
    }

    /**
     * The lifecycle callbacks here are empty and nothing checks that an override calls super,
     * whereas the library throws SuperNotCalledException when it does not.
     */
    public void onCreate(Bundle state) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return null;
    }

    public void onViewCreated(View view, Bundle state) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    /** The framework fragment that the FragmentManager holds for one support fragment. */
    public static class Host extends android.app.Fragment {
        Fragment frag;

        @Override
        public void onCreate(Bundle state) {
            super.onCreate(state);
            if (frag == null) {
                // Recreated by the framework: rebuild the support fragment it stood for.
                frag = Fragment.instantiate(getActivity(), state.getString("f"), getArguments());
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
            frag.onResume();
        }

        @Override
        public void onPause() {
            frag.onPause();
            super.onPause();
        }

        @Override
        public void onDestroyView() {
            frag.onDestroyView();
            super.onDestroyView();
        }

        @Override
        public void onDestroy() {
            frag.onDestroy();
            super.onDestroy();
        }
    }
}
