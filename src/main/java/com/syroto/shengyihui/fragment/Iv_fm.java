/*
 * Shows one image from GlobalApplication.upurl full screen in a zoomable PhotoView, chosen by the
 * "position" argument. A tap closes the host activity. A long press opens a dialog whose save
 * button copies what the view shows into the device gallery through saveImage.
 */
package com.syroto.shengyihui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.widget.CustomDialog;

import io.rong.photoview.PhotoView;
import io.rong.photoview.PhotoViewAttacher;

public class Iv_fm extends Fragment {
    PhotoView pv;
    View view;
    Context context;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Defaults to 0 when the argument is missing; an index past the end of the list leaves the
        // view blank.
        int position = getArguments().getInt("position", 0);
        view = inflater.inflate(R.layout.iv_fms_frg, container, false);
        pv = (PhotoView) view.findViewById(R.id.iv_fms);
        if (GlobalApplication.upurl!=null&&GlobalApplication.upurl.size()>0&&GlobalApplication.upurl.size()>position){
            if (GlobalApplication.upurl.get(position).contains("http")){
                GlobalApplication.imageLoader.displayImage(GlobalApplication.upurl.get(position), pv);
            }
            else {
                GlobalApplication.imageLoader.displayImage("file://" + GlobalApplication.upurl.get(position), pv);
            }
        }
        pv.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // A tap anywhere closes the whole viewer activity, not just this page.
                getActivity().finish();
            }
        });
        pv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                final CustomDialog.Builder builder = new CustomDialog.Builder(getContext(),R.style.dialog,false);
                View dialogView = View.inflate(getContext(), R.layout.click_long_item_dialog, null);
                Button item_dialog_saves = (Button) dialogView.findViewById(R.id.item_dialog_saves);
                Button item_dialog_shell = (Button) dialogView.findViewById(R.id.item_dialog_shell);
                builder.setContentView(dialogView);
                final CustomDialog bmCustomDialog = builder.create();
                bmCustomDialog.show();
                item_dialog_saves.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveImage(pv);
                        bmCustomDialog.dismiss();
                    }
                });
                item_dialog_shell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bmCustomDialog.dismiss();
                    }
                });
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        return view;
    }

    /**
     * Saves the view's drawing cache, which is the image as currently displayed rather than the
     * source file, and turns the cache off again afterwards.
     */
    private void saveImage(PhotoView pv) {
        pv.setDrawingCacheEnabled(true);
        Bitmap bitmap = pv.getDrawingCache();
        // A null bitmap skips the insert; insertImage returns null on failure, so the success
        // toast appears only when a gallery entry was made.
        String url = bitmap == null ? null : MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),bitmap,"hahahaha","");
        if (url != null) {
            Toast.makeText(getContext(),"保存成功",Toast.LENGTH_SHORT).show();
        }
        pv.setDrawingCacheEnabled(false);
        // Asks the media scanner to rescan the external storage root.
        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+ Environment.getExternalStorageDirectory())));
    }
}
