// Stand-in for xUtils 3's view injector: sets the @ContentView layout, fills @ViewInject fields and
// binds @Event methods as listeners, for activities, fragments and list holders.
package org.xutils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

public class ViewInjector {

    /** Calls setContentView with the @ContentView layout, if any, then injects against the activity's views. */
    public void inject(Activity activity) {
        ContentView contentView = findContentView(activity.getClass());
        if (contentView != null) {
            activity.setContentView(contentView.value());
        }
        injectObject(activity, activity);
    }

    /** Inflates the @ContentView layout of a fragment into container (not attached), injects and returns it. */
    public View inject(Object fragment, LayoutInflater inflater, ViewGroup container) {
        ContentView contentView = findContentView(fragment.getClass());
        if (contentView == null) {
            return null;
        }
        View view = inflater.inflate(contentView.value(), container, false);
        injectObject(fragment, view);
        return view;
    }

    /** Fills the holder's fields and events from the views under view. */
    public void inject(Object holder, View view) {
        injectObject(holder, view);
    }

    private static ContentView findContentView(Class<?> type) {
        for (Class<?> c = type; isOwnClass(c); c = c.getSuperclass()) {
            ContentView contentView = c.getAnnotation(ContentView.class);
            if (contentView != null) {
                return contentView;
            }
        }
        return null;
    }

    /** Classes of the framework, the support library and the JDK are not walked. */
    private static boolean isOwnClass(Class<?> c) {
        if (c == null) {
            return false;
        }
        String name = c.getName();
        return !name.startsWith("android.") && !name.startsWith("java.") && !name.startsWith("javax.");
    }

    private static View find(Object root, int id) {
        return root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
    }

    private static void injectObject(Object target, Object root) {
        try {
            for (Class<?> c = target.getClass(); isOwnClass(c); c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    ViewInject inject = field.getAnnotation(ViewInject.class);
                    int modifiers = field.getModifiers();
                    if (inject == null || Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
                        continue;
                    }
                    View view = find(root, inject.value());
                    if (view != null) {
                        field.setAccessible(true);
                        field.set(target, view);
                    }
                }
                for (Method method : c.getDeclaredMethods()) {
                    Event event = method.getAnnotation(Event.class);
                    // Non-private methods are bound here too, unlike xUtils 3, which binds only
                    // private @Event methods.
                    if (event == null || Modifier.isStatic(method.getModifiers())) {
                        continue;
                    }
                    method.setAccessible(true);
                    for (int id : event.value()) {
                        View view = find(root, id);
                        if (view != null) {
                            bind(view, event.type(), target, method);
                        }
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Installs, through view.set<Type>(listener), a listener whose every callback calls method. */
    private static void bind(View view, Class<?> type, final Object target, final Method method)
            throws ReflectiveOperationException {
        Object listener = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, called, args) -> {
                    if (called.getDeclaringClass() == Object.class) {
                        switch (called.getName()) {
                            case "equals":
                                return proxy == args[0];
                            case "hashCode":
                                return System.identityHashCode(proxy);
                            default:
                                return "listener for " + method;
                        }
                    }
                    try {
                        return method.invoke(target, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
        view.getClass().getMethod("set" + type.getSimpleName(), type).invoke(view, listener);
    }
}
