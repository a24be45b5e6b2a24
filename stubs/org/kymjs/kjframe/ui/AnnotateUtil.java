// Stand-in for KJFrame (org.kymjs.kjframe): binds the fields annotated with @ui.BindView.
package org.kymjs.kjframe.ui;

import android.view.View;

import java.lang.reflect.Field;

public final class AnnotateUtil {

    private AnnotateUtil() {
    }

    /**
     * For every annotated field declared by target's class and its superclasses (up to the
     * android. and java. classes), sets the field to root.findViewById(id) and, when the
     * annotation asks for clicks, makes target (a View.OnClickListener) the view's click listener.
     */
    public static void initBindView(Object target, View root) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            String name = type.getName();
            if (name.startsWith("android.") || name.startsWith("java.")) {
                break;
            }
            for (Field field : type.getDeclaredFields()) {
                BindView bindView = field.getAnnotation(BindView.class);
                if (bindView == null) {
                    continue;
                }
                View view = root.findViewById(bindView.id());
                field.setAccessible(true);
                try {
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("cannot bind " + field, e);
                }
                if (bindView.click() && view != null) {
                    view.setOnClickListener((View.OnClickListener) target);
                }
            }
        }
    }
}
