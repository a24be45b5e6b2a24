// Stand-in for KJFrame (org.kymjs.kjframe, obfuscated): the view-binding annotation.
// a = view id, b = whether the view's clicks go to the annotated object (a View.OnClickListener).
// ui.AnnotateUtil.initBindView processes it.
package org.kymjs.kjframe.c;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface b_2 {
    int a();

    boolean b() default false;
}
