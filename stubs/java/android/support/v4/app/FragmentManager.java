// Stand-in for the support library's FragmentManager and FragmentTransaction, written for this
// project: wraps the activity's framework FragmentManager, which holds one f.Host per fragment.
package android.support.v4.app;

public class FragmentManager {
    private final android.app.FragmentManager fm;

    public FragmentManager(android.app.FragmentManager fm) {
        this.fm = fm;
    }

    public f findFragmentByTag(String tag) {
        android.app.Fragment found = fm.findFragmentByTag(tag);
        return found instanceof f.Host ? ((f.Host) found).frag : null;
    }

    public f a(String tag) {
        return findFragmentByTag(tag);
    }

    /** beginTransaction */
    public Transaction a() {
        return new Transaction(fm.beginTransaction());
    }

    /** popBackStack */
    public void b() {
        fm.popBackStack();
    }

    public static class Transaction {
        private final android.app.FragmentTransaction t;

        Transaction(android.app.FragmentTransaction t) {
            this.t = t;
        }

        /** remove */
        public Transaction a(f frag) {
            t.remove(frag.host);
            return this;
        }

        /** setCustomAnimations: view animations are not for the framework manager, so ignored. */
        public Transaction a(int enter, int exit, int popEnter, int popExit) {
            return this;
        }

        /** replace */
        public Transaction a(int containerId, f frag, String tag) {
            t.replace(containerId, frag.host, tag);
            return this;
        }

        /** addToBackStack */
        public Transaction a(String name) {
            t.addToBackStack(name);
            return this;
        }

        /** commit */
        public int b() {
            return t.commit();
        }

        /** commitAllowingStateLoss */
        public int c() {
            return t.commitAllowingStateLoss();
        }
    }
}
