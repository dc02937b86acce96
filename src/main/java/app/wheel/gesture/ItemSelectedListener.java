/*
 * Callback that receives the index of the item a wheel selects.
 */
package app.wheel.gesture;

public interface ItemSelectedListener {
    void onItemSelected(int index);
}
