// Stand-in for hei.permission: an activity base that asks for runtime permissions and runs the caller's action once they are granted.
package hei.permission;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * {@link #checkPermission}: when every permission is held the listener runs at once; otherwise the
 * system asks, and the listener runs if the user grants them all. When any is refused, a dialog
 * shows the caller's reason (its string resource) and offers the app's settings page.
 */
public class PermissionActivity extends AppCompatActivity {
    private static final int REQUEST_PERMISSIONS = 0x7E1;

    /** The action to run once the permissions are granted. */
    public interface CheckPermListener {
        void superPermission();
    }

    private CheckPermListener pendingListener;
    private int pendingRationale;

    public void checkPermission(CheckPermListener listener, int rationaleResId, String... permissions) {
        if (hasPermissions(permissions)) {
            if (listener != null) {
                listener.superPermission();
            }
            return;
        }
        pendingListener = listener;
        pendingRationale = rationaleResId;
        ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
    }

    public boolean hasPermissions(String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        CheckPermListener listener = pendingListener;
        pendingListener = null;
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            granted &= r == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            if (listener != null) {
                listener.superPermission();
            }
        } else {
            onPermissionsDenied(permissions);
        }
    }

    /** Some permission was refused: explains why it is needed and offers the settings page. */
    protected void onPermissionsDenied(String[] permissions) {
        if (isFinishing()) {
            return;
        }
        CharSequence reason = pendingRationale != 0 ? getText(pendingRationale) : "需要权限才能继续";
        new AlertDialog.Builder(this)
                .setMessage(reason)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null));
                        try {
                            startActivity(intent);
                        } catch (android.content.ActivityNotFoundException ignored) {
                            // no settings screen here
                        }
                    }
                })
                .show();
    }
}
