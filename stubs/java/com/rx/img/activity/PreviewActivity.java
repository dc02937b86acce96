/*
 * Stand-in for the image picker's preview screen (unserved com.rx.img): shows the given images one
 * below the other, through the loader set in ImageLoaderConfig.
 */
package com.rx.img.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.rx.img.bean.Image;

import ext.image.loader.ImageLoaderConfig;

import java.util.ArrayList;
import java.util.List;

public class PreviewActivity extends Activity {

    private static final String EXTRA_IMAGES = "images";

    public static void start(Context context, List<Image> images) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra(EXTRA_IMAGES, new ArrayList<>(images));
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
        List<Image> images = (List<Image>) getIntent().getSerializableExtra(EXTRA_IMAGES);
        int width = getResources().getDisplayMetrics().widthPixels;
        for (Image image : images) {
            ImageView view = new ImageView(this);
            view.setAdjustViewBounds(true);
            list.addView(view, new LinearLayout.LayoutParams(width, width));
            ImageLoaderConfig.getLoader().displayImage(view, image.path, width, width);
        }
    }
}
