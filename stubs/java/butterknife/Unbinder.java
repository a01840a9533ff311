// Stand-in for Butter Knife's Unbinder, written for this project; bindings override either name.
package butterknife;

public interface Unbinder {
    default void unbind() {
    }

    default void a() {
    }
}
