/*
 * Stand-in for the image picker's set-up (unserved RxImagePicker): holds the loader that the
 * picker's screens show images with.
 */
package ext.image.loader;

public class ImageLoaderConfig {

    private static PickerImageLoader loader;

    public static void setLoader(PickerImageLoader imageLoader) {
        loader = imageLoader;
    }

    public static PickerImageLoader getLoader() {
        return loader;
    }
}
