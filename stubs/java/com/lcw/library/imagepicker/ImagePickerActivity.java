/*
 * Part of the image picker stand-in (com.lcw.library.imagepicker): opens the device's own image
 * chooser, copies each chosen image into a file of this app, and returns the paths under
 * ImagePicker.EXTRA_SELECT_IMAGES, after the paths picked before, at most the maximum count.
 */
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagePickerActivity extends Activity {
    private static final int REQUEST_CHOOSE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(ImagePicker.EXTRA_MAX_COUNT, 1) > 1);
        try {
            startActivityForResult(Intent.createChooser(intent, getIntent().getStringExtra(ImagePicker.EXTRA_TITLE)), REQUEST_CHOOSE);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CHOOSE || resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> before = getIntent().getStringArrayListExtra(ImagePicker.EXTRA_IMAGE_PATHS);
        if (before != null) {
            paths.addAll(before);
        }
        int maxCount = getIntent().getIntExtra(ImagePicker.EXTRA_MAX_COUNT, 1);
        try {
            // Picks past the maximum are dropped silently here, because the device's chooser can't
            // be capped, while the library's own grid stops the selection at the maximum. With
            // maxCount 3, one path from before and four chosen images, paths keeps the old one and
            // the first two chosen.
            for (int i = 0; i < uris.size() && paths.size() < maxCount; i++) {
                paths.add(toPath(uris.get(i), i));
            }
        } catch (IOException e) {
            Log.e("ImagePicker", "could not read the chosen image", e);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, paths));
        finish();
    }

    private String toPath(Uri uri, int index) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + index + "."
                + (extension != null ? extension : "jpg"));
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("no stream for " + uri);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return file.getAbsolutePath();
    }
}
