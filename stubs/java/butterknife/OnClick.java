// Stand-in for Butter Knife's @OnClick, written for this project (the bindings are hand-written).
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface OnClick {
    int[] value() default {};
}
