/*
 * Indexed item access for a wheel: item count, item at an index, and reverse lookup.
 */
package app.wheel.adapter;

public interface WheelAdapter<T> {
    int getItemCount();

    T getItem(int index);

    int indexOf(T o);
}
