/*
 * Supplies a single text label through getLabel.
 */
package app.wheel.label;

public interface LabelProvider {
    String getLabel();
}
