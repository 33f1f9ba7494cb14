/*
 * Stand-in for the image picker library's ImagePicker (com.lcw.library.imagepicker), which no
 * registry serves. start() opens ImagePickerActivity, which lets the device's own chooser pick the
 * images and returns their file paths to the caller under EXTRA_SELECT_IMAGES. The camera, video,
 * single-type and image-loader options are accepted; the device's chooser decides what it offers
 * and shows.
 */
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.lcw.library.imagepicker.utils.ImageLoader;

import java.util.ArrayList;

public class ImagePicker {
    public static final String EXTRA_SELECT_IMAGES = "selectItems";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_MAX_COUNT = "maxCount";
    static final String EXTRA_IMAGE_PATHS = "imagePaths";

    private static final ImagePicker instance = new ImagePicker();
    private String title;
    private int maxCount = 1;
    private ArrayList<String> imagePaths = new ArrayList<>();

    public static ImagePicker getInstance() {
        return instance;
    }

    public ImagePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker showImage(boolean showImage) {
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        return this;
    }

    public ImagePicker setSingleType(boolean singleType) {
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /** The paths picked before; they come back first in the new result. */
    public ImagePicker setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        intent.putStringArrayListExtra(EXTRA_IMAGE_PATHS, new ArrayList<>(imagePaths));
        activity.startActivityForResult(intent, requestCode);
        imagePaths = new ArrayList<>();
    }
}
