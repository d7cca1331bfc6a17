// Stand-in for ButterKnife's @BindView: marks a field to get the view with the given id (without an
// id, the id named as the field). Kept at run time for the reflective binding in ButterKnife.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindView {
    /**
     * ButterKnife requires this id and has no default.
     */
    int value() default -1;
}
