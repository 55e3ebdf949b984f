/*
 * Stand-in for the @Bind annotation of ButterKnife 7 (butterknife), which the served ButterKnife
 * 8.8.1 no longer holds. It marks a field with the id of the view it stands for; the generated
 * _ViewBinding classes in the code do the binding itself.
 */
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Bind {
    int value();
}
