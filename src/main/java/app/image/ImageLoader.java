package app.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import e.d.a.Glide;
import e.d.a.RequestBuilder;
import e.l.a.f.a;

/**
 *  Glide Image
 *
 */
public class ImageLoader implements a {
    @Override
    public void a(ImageView target, String imageUrl, int viewWidth, int viewHeight) {
        RequestBuilder<Drawable> builder = Glide.f(target.getContext())
                .a(imageUrl)
                .b();
        builder
                .a(viewWidth, viewHeight)
                .a(target);
    }
}
