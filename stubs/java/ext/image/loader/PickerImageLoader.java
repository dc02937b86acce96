/*
 * Stand-in for the image picker's display callback (the unserved RxImagePicker loader interface):
 * shows a picked file in a view of the given size.
 */
package ext.image.loader;

import android.widget.ImageView;

public interface PickerImageLoader {
    void displayImage(ImageView imageView, String filePath, int width, int height);
}
