/*
 * Implements the picker's image loading with Glide: loads the URL, center-crops it and decodes it
 * at the given size into the target ImageView.
 */
package app.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import ext.image.loader.PickerImageLoader;

/**
 *  Glide Image
 *
 */
public class ImageLoader implements PickerImageLoader {
    @Override
    public void displayImage(ImageView target, String imageUrl, int viewWidth, int viewHeight) {
        RequestBuilder<Drawable> builder = Glide.with(target.getContext())
                .load(imageUrl)
                .centerCrop();
        // override asks Glide for exactly viewWidth by viewHeight pixels, so it does not wait to
        // measure the view.
        builder
                .override(viewWidth, viewHeight)
                .into(target);
    }
}
