/*
 * Reaches AbsListView's private fling code through reflection. It reads the mFlingRunnable field,
 * builds the inner FlingRunnable through its constructor that takes the list, and writes it back
 * into the field. It then calls that runnable's private start(int). Any reflective failure, such
 * as a platform whose field or class names differ, is printed and the call does nothing.
 */
package app.scroll;

import android.widget.AbsListView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Fling for list views before API 21, where AbsListView has no public fling.
 */
public class ScrollCompat {

    /**
     * Not instantiable; only the static method is used.
     */
    private ScrollCompat() {
    }

    /**
     * Starts the list's own fling runnable (creating it if the list has not flung yet) with the
     * given velocity, as AbsListView.fling does from API 21.
     */
    public static void flingAbsListView(AbsListView view, int velocity) {
        try {
            Field field = AbsListView.class.getDeclaredField("mFlingRunnable");
            field.setAccessible(true);
            Object runnable = field.get(view);
            if (runnable == null) {
                Constructor<?> constructor = Class.forName("android.widget.AbsListView$FlingRunnable")
                        .getDeclaredConstructor(AbsListView.class);
                constructor.setAccessible(true);
                runnable = constructor.newInstance(view);
                // Written back, so the next call finds and reuses this runnable instead of
                // creating another one.
                field.set(view, runnable);
            }
            Method start = runnable.getClass().getDeclaredMethod("start", int.class);
            start.setAccessible(true);
            // The velocity is passed on unchanged.
            start.invoke(runnable, velocity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
