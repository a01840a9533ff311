// Stand-in for Butter Knife's @BindView, written for this project (the bindings are hand-written).
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
public @interface BindView {
    int value() default 0;
}
