// Stand-in for ButterKnife's @OnClick: marks a method to run on a click of the views with the given
// ids (without ids, of the clickable views bound by @BindView). Kept at run time for ButterKnife.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnClick {
    /**
     * ButterKnife's default is {View.NO_ID}, not empty.
     */
    int[] value() default {};
}
