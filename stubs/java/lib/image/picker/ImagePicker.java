/*
 * Stand-in for the image picker (unserved RxImagePicker). The gallery is a device: this returns the
 * newest image files of the shared Pictures folder, up to the limit (one unless setLimit says
 * otherwise).
 */
package lib.image.picker;

import android.app.Activity;
import android.os.Environment;

import com.rx.img.bean.Image;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ImagePicker {

    private static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");

    private int maxCount = 1;

    public static ImagePicker create() {
        return new ImagePicker();
    }

    /**
     * Ignored here, like showCamera: no picker screen opens, and start reads the Pictures folder
     * directly.
     */
    public ImagePicker showLoading(boolean showLoading) {
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        return this;
    }

    /**
     * min is ignored; max alone caps how many of the newest files start returns, zero giving none.
     */
    public ImagePicker setLimit(int min, int max) {
        this.maxCount = max;
        return this;
    }

    public Observable<List<Image>> start(Activity activity) {
        return Observable.fromCallable(this::newestImages);
    }

    private List<Image> newestImages() {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] files = folder.listFiles(f -> f.isFile() && IMAGE_TYPES.contains(extension(f.getName())));
        List<File> sorted = new ArrayList<>(files == null ? new ArrayList<>() : Arrays.asList(files));
        sorted.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<Image> images = new ArrayList<>();
        for (File file : sorted.subList(0, Math.min(maxCount, sorted.size()))) {
            Image image = new Image();
            image.id = file.getAbsolutePath().hashCode();
            image.addTime = file.lastModified();
            image.name = file.getName();
            image.path = file.getAbsolutePath();
            images.add(image);
        }
        return images;
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
