// Stand-in for the support library's Fragment, written for this project: the same class as its
// short name f, which does the work.
package android.support.v4.app;

public class Fragment extends f {
}
