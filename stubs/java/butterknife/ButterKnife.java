// Stand-in for Butter Knife's ButterKnife, written for this project: binds through the
// <Target>_ViewBinding class found by reflection (each bound class has one, with one constructor).
package butterknife;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.InvocationTargetException;

public final class ButterKnife {
    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView());
    }

    public static Unbinder bind(Object target, View source) {
        Class<?> c = target.getClass();
        try {
            return (Unbinder) Class.forName(c.getName() + "_ViewBinding", true, c.getClassLoader())
                    .getConstructors()[0].newInstance(target, source);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
