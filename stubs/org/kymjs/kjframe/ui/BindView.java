// Stand-in for KJFrame (org.kymjs.kjframe): the view-binding annotation.
// id = view id, click = whether the view's clicks go to the annotated object (a View.OnClickListener).
// AnnotateUtil.initBindView processes it.
package org.kymjs.kjframe.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindView {
    int id();

    boolean click() default false;
}
