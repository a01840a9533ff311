// Stand-in for the support library's FragmentManager and FragmentTransaction, written for this
// project: wraps the activity's framework FragmentManager, which holds one Fragment.Host per fragment.
package android.support.v4.app;

public class FragmentManager {
    private final android.app.FragmentManager fm;

    public FragmentManager(android.app.FragmentManager fm) {
        this.fm = fm;
    }

    public Fragment findFragmentByTag(String tag) {
        android.app.Fragment found = fm.findFragmentByTag(tag);
        return found instanceof Fragment.Host ? ((Fragment.Host) found).frag : null;
    }

    public Transaction beginTransaction() {
        return new Transaction(fm.beginTransaction());
    }

    public void popBackStack() {
        fm.popBackStack();
    }

    public static class Transaction {
        private final android.app.FragmentTransaction t;

        Transaction(android.app.FragmentTransaction t) {
            this.t = t;
        }

        public Transaction remove(Fragment frag) {
            t.remove(frag.host);
            return this;
        }

        /** View animations are not for the framework manager, so ignored. */
        public Transaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
            return this;
        }

        public Transaction replace(int containerId, Fragment frag, String tag) {
            t.replace(containerId, frag.host, tag);
            return this;
        }

        public Transaction addToBackStack(String name) {
            t.addToBackStack(name);
            return this;
        }

        public int commit() {
            return t.commit();
        }

        public int commitAllowingStateLoss() {
            return t.commitAllowingStateLoss();
        }
    }
}
