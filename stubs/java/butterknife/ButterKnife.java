// Stand-in for Butter Knife's ButterKnife, written for this project: binds through the
// <Target>_ViewBinding classes found by reflection.
package butterknife;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class ButterKnife {
    private static final Unbinder EMPTY = new Unbinder() {
    };

    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView());
    }

    /** Builds the _ViewBinding of the target's class, or of its nearest superclass that has one. */
    public static Unbinder bind(Object target, View source) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            Class<?> bindingClass;
            try {
                bindingClass = Class.forName(c.getName() + "_ViewBinding", true, c.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            for (Constructor<?> ctor : bindingClass.getConstructors()) {
                if (ctor.getParameterCount() != 2) continue;
                try {
                    Object binding = ctor.newInstance(target, source);
                    return binding instanceof Unbinder ? (Unbinder) binding : EMPTY;
                } catch (InvocationTargetException e) {
                    Throwable t = e.getCause();
                    throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return EMPTY;
    }

    public static Unbinder a(Object target, View source) {
        return bind(target, source);
    }
}
