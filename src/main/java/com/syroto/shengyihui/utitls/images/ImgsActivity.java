/*
 * Shows a grid of device images, lets the user pick one image or up to maxSize images, and returns
 * the chosen paths. onCreate reads every image path from MediaStore into listdata, and ImgsAdapter
 * shares that list by reference, so clicks resolve positions through listdata. Tapping the folder
 * label opens ImgFileListActivity, and its result replaces the grid contents with that folder's
 * files. sendfiles() ends the activity with the selected paths under "filelist". In multi mode it
 * runs from the send button; in single mode it runs right after the first pick.
 */
package com.syroto.shengyihui.utitls.images;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.utitls.FileTraversal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * 下级目录 图片文件 选择
 */
public class ImgsActivity extends Activity {
    /**
     * Selected paths in pick order. The list survives folder changes, so picks from an earlier
     * folder are still returned even though the grid's checkboxes reset.
     */
    private final ArrayList<String> filelist = new ArrayList<>();
    private Unbinder bind;
    @BindView(R.id.iv_break)
    ImageView ivBreak;
    @BindView(R.id.tv_break)
    TextView tvBreak;
    @BindView(R.id.sendfiles)
    TextView sendfiles;
    @BindView(R.id.folder)
    TextView folder;
    @BindView(R.id.gridView1)
    GridView gridView1;
    @BindView(R.id.relativeLayout1)
    RelativeLayout relativeLayout1;
    private FileTraversal fileTraversal;
    private List<String> listdata = new ArrayList<>();
    private ImgsAdapter imgsAdapter;
    /**
     * Replaced in onCreate by the "maxSize" extra.
     */
    private int maxSize = 9;
    private final int FILELIST = 100;
    private boolean multi;//是否是多选

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photogrally);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        bind = ButterKnife.bind(this);
        GridView gridView1 = (GridView) findViewById(R.id.gridView1);
        Intent intent = getIntent();
        // Defaults to 0 when the caller omits it, so in multi mode every new pick is then refused
        // with the toast.
        maxSize = intent.getIntExtra("maxSize", 0);
        // Single mode hides the send button because a pick returns at once.
        multi = intent.getBooleanExtra("multi", true);
        if (!multi) {
            sendfiles.setVisibility(View.GONE);
        }
        ContentResolver contentResolver = getContentResolver();
        // No projection or sort order is given, so every column is fetched and rows come in the
        // provider's default order.
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            listdata.add(path);
        }
        cursor.close();
        // Reversed so the rows the query returned last appear first in the grid.
        Collections.reverse(listdata);
        imgsAdapter = new ImgsAdapter(this, listdata, new ImgsAdapter.OnItemClickClass() {
            @Override
            public void onItemClick(View v, int pos, CheckBox checkBox) {
                String s = listdata.get(pos);
                // The adapter copies the box state into its own list after this callback returns,
                // so the checkbox state left here is what gets remembered.
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                    filelist.remove(s);
                } else {
                    if (multi) {
                        try {
                            // With maxSize 9, the ninth pick passes because 8 < 9, and the tenth
                            // is refused because the size is then 9.
                            if (filelist.size() >= maxSize) {
                                checkBox.setChecked(false);
                                Toast.makeText(ImgsActivity.this, "你最多只能选择" + maxSize + "张图片", Toast.LENGTH_SHORT).show();
                            } else {
                                checkBox.setChecked(true);
                                filelist.add(s);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Single mode never checks the box; the path is returned immediately.
                        filelist.add(s);
                        sendfiles();
                    }
                }
            }
        }, multi);//传进图片路径、listener和是否多选
        gridView1.setAdapter(imgsAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Bundle mapdata = data.getExtras();
            switch (requestCode) {
                case FILELIST:
                    fileTraversal = (FileTraversal) mapdata.getParcelable("data");
                    // listdata is also the adapter's data list. setData below refills that same
                    // list, so listdata then holds the folder's paths and click positions still
                    // match.
                    listdata.clear();
                    if (fileTraversal != null) {
                        //反转，下面数据在上层
                        Collections.reverse(fileTraversal.filecontent);
                    }
                    folder.setText(fileTraversal.filename);
                    imgsAdapter.setData(fileTraversal.filecontent);
                    break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
    }

    private void sendfiles() {
        Intent intent = new Intent();
        Bundle mapdata = new Bundle();
        mapdata.putStringArrayList("filelist", filelist);
        intent.putExtras(mapdata);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Bound through ImgsActivity_ViewBinding, whose listeners forward clicks here.
     */
    @OnClick({R.id.tv_break, R.id.iv_break, R.id.folder, R.id.sendfiles})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_break:
            case R.id.tv_break:
                finish();
                break;
            case R.id.folder:
                //选择文件夹
                startActivityForResult(new Intent(this, ImgFileListActivity.class), FILELIST);
                break;
            case R.id.sendfiles:
                sendfiles();
                break;
        }
    }
}
