// Stand-in for Butter Knife's Unbinder, written for this project; a binding with nothing to clear
// keeps the empty default.
package butterknife;

public interface Unbinder {
    default void unbind() {
    }
}
