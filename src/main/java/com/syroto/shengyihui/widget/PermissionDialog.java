/*
 * Shows a two-button AlertDialog naming the missing permission. The positive button opens this
 * app's details screen in system settings, where the permission can be turned on. The negative
 * button only closes the dialog.
 */
package com.syroto.shengyihui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 权限被拒绝后的提示：说明缺少哪项权限，可去应用设置页开启。
 */
public class PermissionDialog {

    /**
     * @param permissionName 权限的中文名，如“相机”
     */
    public static void show(String permissionName, final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage("缺少“" + permissionName + "”权限，该功能无法使用。\n请在“设置-应用-权限”中开启。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A package URI with this app's package name tells the details screen
                        // which app to show.
                        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                        // NEW_TASK is needed for startActivity when the given context is not an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
