// Stand-in for ButterKnife's ButterKnife: bind constructs the target class's
// <Target>_ViewBinding (or its nearest superclass's) when one exists, else binds the @BindView fields
// and @OnClick methods of the target's classes by reflection.
package butterknife;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class ButterKnife {

    private ButterKnife() {
    }

    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView());
    }

    public static Unbinder bind(Object target, View source) {
        for (Class<?> type = target.getClass(); type != null && !isFramework(type); type = type.getSuperclass()) {
            Constructor<?> constructor = bindingConstructor(type);
            if (constructor != null) {
                try {
                    return (Unbinder) constructor.newInstance(target, source);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    throw new RuntimeException("Unable to create binding instance.", cause);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Unable to invoke " + constructor, e);
                }
            }
        }
        // With no generated binding, ButterKnife returns Unbinder.EMPTY and binds nothing; here
        // the annotated fields and methods are bound by reflection instead.
        return bindByReflection(target, source);
    }

    static boolean isFramework(Class<?> type) {
        String name = type.getName();
        return name.startsWith("android.") || name.startsWith("java.");
    }

    /**
     * Looked up anew on every bind, where ButterKnife caches the constructor for each class.
     */
    static Constructor<?> bindingConstructor(Class<?> type) {
        try {
            Class<?> binding = Class.forName(type.getName() + "_ViewBinding", true, type.getClassLoader());
            for (Constructor<?> constructor : binding.getConstructors()) {
                Class<?>[] parameters = constructor.getParameterTypes();
                if (parameters.length == 2 && parameters[0].isAssignableFrom(type) && parameters[1] == View.class) {
                    return constructor;
                }
            }
        } catch (ClassNotFoundException ignored) {
        }
        return null;
    }

    static Unbinder bindByReflection(final Object target, View source) {
        final List<Field> fields = new ArrayList<>();
        final List<View> clickViews = new ArrayList<>();
        final List<View> boundViews = new ArrayList<>();
        try {
            for (Class<?> type = target.getClass(); type != null && !isFramework(type); type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    BindView bindView = field.getAnnotation(BindView.class);
                    if (bindView != null) {
                        View view = butterknife.internal.Utils.findRequiredView(source, idOf(source, bindView.value(), field.getName()),
                                "field '" + field.getName() + "'");
                        field.setAccessible(true);
                        field.set(target, butterknife.internal.Utils.castView(view, view.getId(), "field '" + field.getName() + "'", field.getType()));
                        fields.add(field);
                        boundViews.add(view);
                    }
                }
            }
            for (Class<?> type = target.getClass(); type != null && !isFramework(type); type = type.getSuperclass()) {
                for (final Method method : type.getDeclaredMethods()) {
                    OnClick onClick = method.getAnnotation(OnClick.class);
                    if (onClick == null) {
                        continue;
                    }
                    List<View> views = new ArrayList<>();
                    for (int id : onClick.value()) {
                        views.add(butterknife.internal.Utils.findRequiredView(source, id, "method '" + method.getName() + "'"));
                    }
                    if (onClick.value().length == 0) {
                        for (View view : boundViews) {
                            if (view.isClickable()) {
                                views.add(view);
                            }
                        }
                    }
                    method.setAccessible(true);
                    for (View view : views) {
                        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                            @Override
                            public void doClick(View clicked) {
                                try {
                                    method.invoke(target, method.getParameterTypes().length == 0 ? new Object[0] : new Object[]{clicked});
                                } catch (InvocationTargetException e) {
                                    Throwable cause = e.getCause();
                                    throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
                                } catch (IllegalAccessException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        });
                        clickViews.add(view);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Unable to bind " + target.getClass().getName(), e);
        }
        return new Unbinder() {
            boolean cleared;

            @Override
            public void unbind() {
                if (cleared) {
                    throw new IllegalStateException("Bindings already cleared.");
                }
                cleared = true;
                try {
                    for (Field field : fields) {
                        field.set(target, null);
                    }
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                for (View view : clickViews) {
                    view.setOnClickListener(null);
                }
            }
        };
    }

    /** A bare @BindView takes the id resource named as the field. */
    static int idOf(View source, int id, String fieldName) {
        if (id != -1) {
            return id;
        }
        return source.getResources().getIdentifier(fieldName, "id", source.getContext().getPackageName());
    }
}
