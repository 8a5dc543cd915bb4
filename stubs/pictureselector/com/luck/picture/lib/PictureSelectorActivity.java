// Stand-in for PictureSelector 2.x: a window-less activity that runs the system picker or camera and returns the pictures as LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Started by {@link PictureSelectionModel#forResult}. Gallery: ACTION_GET_CONTENT for image/*.
 * Camera: ACTION_IMAGE_CAPTURE into a cache file shared through {@link PictureFileProvider}.
 * Each picture is copied into the cache folder, cropped and compressed as asked, and the list goes
 * back under {@link PictureConfig#EXTRA_RESULT_SELECTION} with RESULT_OK.
 */
public class PictureSelectorActivity extends Activity {
    private static final String TAG = "PictureSelector";
    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_CAMERA = 2;
    private PictureSelectionConfig config;
    private String cameraPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = PictureSelectionConfig.fromBundle(getIntent().getBundleExtra(PictureConfig.EXTRA_CONFIG));
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath");
            return;
        }
        try {
            if (config.camera) {
                File photo = PictureImages.newFile(this, "CAM_");
                cameraPath = photo.getAbsolutePath();
                Uri uri = PictureFileProvider.getUriForFile(this, PictureFileProvider.authority(this), photo);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(intent, REQUEST_CAMERA);
            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.limit() > 1);
                startActivityForResult(intent, REQUEST_GALLERY);
            }
        } catch (ActivityNotFoundException | IllegalArgumentException | SecurityException e) {
            Log.w(TAG, "no picker: " + e);
            Toast.makeText(this, config.camera ? "没有可用的相机" : "没有可用的相册", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPath", cameraPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        final boolean camera = requestCode == REQUEST_CAMERA;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<LocalMedia> result = new ArrayList<LocalMedia>();
                try {
                    for (File f : camera ? cameraFiles(data) : galleryFiles(data)) {
                        result.add(PictureImages.process(PictureSelectorActivity.this, f, config));
                    }
                } catch (RuntimeException | OutOfMemoryError e) {
                    Log.w(TAG, "cannot process the pictures: " + e);
                    result.clear();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.isEmpty()) {
                            setResult(RESULT_CANCELED);
                        } else {
                            Intent out = new Intent();
                            out.putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, result);
                            setResult(RESULT_OK, out);
                        }
                        finish();
                    }
                });
            }
        }, "picture-selector").start();
    }

    private List<File> cameraFiles(Intent data) {
        List<File> files = new ArrayList<File>();
        File photo = cameraPath == null ? null : new File(cameraPath);
        if (photo != null && photo.length() > 0) {
            files.add(photo);
        } else if (data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            // a camera app that ignored EXTRA_OUTPUT and sent back only a small picture
            Bitmap thumb = (Bitmap) data.getExtras().get("data");
            File f = PictureImages.newFile(this, "CAM_");
            try {
                OutputStream os = new FileOutputStream(f);
                try {
                    thumb.compress(Bitmap.CompressFormat.JPEG, 95, os);
                } finally {
                    os.close();
                }
                files.add(f);
            } catch (IOException e) {
                Log.w(TAG, "cannot keep photo: " + e);
            }
        }
        return files;
    }

    private List<File> galleryFiles(Intent data) {
        List<Uri> uris = new ArrayList<Uri>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                }
            }
            if (uris.isEmpty() && data.getData() != null) {
                uris.add(data.getData());
            }
        }
        List<File> files = new ArrayList<File>();
        for (Uri uri : uris) {
            if (files.size() >= config.limit()) {
                break;
            }
            try {
                files.add(PictureImages.copy(this, uri));
            } catch (IOException | SecurityException e) {
                Log.w(TAG, "cannot read " + uri + ": " + e);
            }
        }
        return files;
    }
}
