package com.syroto.shengyihui.activity.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Takes one photo for the screens that attach pictures. The caller names the file: extras
 * "filePath" (folder) and "fileName"; it already keeps the full path and reads the picture from
 * there when this screen answers RESULT_OK. The photo comes from the device's camera app
 * (ACTION_IMAGE_CAPTURE, written through {@link #AUTHORITY_SUFFIX a FileProvider}); a camera app
 * that ignores the output file is answered with its thumbnail; with no camera app the user picks
 * a picture instead, which is copied to the same file. The result also carries the path as
 * "filePath" and as a one-picture PictureSelector result (the photo stands as both the cut and the
 * compressed picture), which is how CustomerServiceActivity and CompanyCard read it back.
 * RESULT_CANCELED when nothing was taken.
 */
public class CameraActivity extends Activity {

    private static final String TAG = "CameraActivity";
    /**
     * Provider authority: the package name followed by this suffix (manifest entry with
     * android.support.FILE_PROVIDER_PATHS = @xml/camera_file_paths).
     */
    public static final String AUTHORITY_SUFFIX = ".camera.fileprovider";
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private static final String STATE_TARGET = "target";
    private static final String STATE_SHOT = "shot";

    /** The file the caller asked for. */
    private File target;
    /** Where the camera app writes (a cache file shared with it), copied to target afterwards. */
    private File shot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String t = savedInstanceState.getString(STATE_TARGET);
            String s = savedInstanceState.getString(STATE_SHOT);
            target = t == null ? null : new File(t);
            shot = s == null ? null : new File(s);
            return;
        }
        Intent intent = getIntent();
        String dir = intent.getStringExtra("filePath");
        String name = intent.getStringExtra("fileName");
        if (TextUtils.isEmpty(name)) {
            name = System.currentTimeMillis() + ".jpg";
        }
        File folder = TextUtils.isEmpty(dir) ? getExternalFilesDir(null) : new File(dir);
        if (folder == null) {
            folder = getFilesDir();
        }
        if (!folder.exists() && !folder.mkdirs()) {
            Log.w(TAG, "cannot create " + folder);
        }
        target = new File(folder, name);
        if (!startCamera()) {
            startGallery();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_TARGET, target == null ? null : target.getAbsolutePath());
        outState.putString(STATE_SHOT, shot == null ? null : shot.getAbsolutePath());
    }

    private boolean startCamera() {
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (capture.resolveActivity(getPackageManager()) == null) {
            return false;
        }
        try {
            File cacheDir = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "camera");
            if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                Log.w(TAG, "cannot create " + cacheDir);
            }
            shot = new File(cacheDir, "CAM_" + System.currentTimeMillis() + ".jpg");
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + AUTHORITY_SUFFIX, shot);
            capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (IllegalArgumentException e) {
            // No provider for the cache folder: the camera app then returns only a thumbnail.
            Log.w(TAG, "no file provider: " + e);
            shot = null;
        }
        try {
            startActivityForResult(capture, REQUEST_CAMERA);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w(TAG, "no camera: " + e);
            return false;
        }
    }

    private void startGallery() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(pick, REQUEST_GALLERY);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean saved = false;
        if (resultCode == RESULT_OK && target != null) {
            try {
                if (requestCode == REQUEST_CAMERA) {
                    saved = keepCameraPhoto(data);
                } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
                    saved = copy(getContentResolver().openInputStream(data.getData()), target);
                }
            } catch (IOException | SecurityException e) {
                Log.w(TAG, "cannot keep photo: " + e);
            }
        }
        if (saved) {
            setResult(RESULT_OK, resultIntent(target.getAbsolutePath()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private boolean keepCameraPhoto(Intent data) throws IOException {
        if (shot != null && shot.length() > 0) {
            boolean ok = copy(new java.io.FileInputStream(shot), target);
            if (!shot.delete()) {
                Log.w(TAG, "cannot delete " + shot);
            }
            return ok;
        }
        if (data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            Bitmap thumb = (Bitmap) data.getExtras().get("data");
            OutputStream os = new FileOutputStream(target);
            try {
                return thumb.compress(Bitmap.CompressFormat.JPEG, 95, os);
            } finally {
                os.close();
            }
        }
        return false;
    }

    private static boolean copy(InputStream in, File to) throws IOException {
        if (in == null) {
            return false;
        }
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return to.length() > 0;
    }

    private static Intent resultIntent(String path) {
        Intent result = new Intent();
        result.putExtra("filePath", path);
        LocalMedia media = new LocalMedia(path);
        media.setCutPath(path);
        media.setCut(true);
        media.setCompressPath(path);
        media.setCompressed(true);
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        result.putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, list);
        return result;
    }
}
