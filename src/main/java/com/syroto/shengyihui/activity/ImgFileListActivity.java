/*
 * Lists the device's local image folders so one can be picked, then hands the chosen folder to
 * ImgsActivity. onCreate asks for storage permission and gets the folders from
 * Util.LocalImgFileList. It turns each folder into a row map of file count, preview path and
 * folder name for ImgFileListAdapter. Choosing a row sends the matching FileTraversal as a
 * Parcelable and closes this list. If the permission is granted afterwards,
 * onRequestPermissionsResult recreates the activity so the list is built again.
 */
package com.syroto.shengyihui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.adapter.ImgFileListAdapter;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.utitls.FileTraversal;
import com.syroto.shengyihui.utitls.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImgFileListActivity extends Activity implements AdapterView.OnItemClickListener {

	ListView listView;
	ImgFileListAdapter listAdapter;
	Util util;
	List<FileTraversal> locallist;
	/**
	 * Request code that onActivityResult reacts to; results for any other code are ignored.
	 */
	private static final int TAKE_PICTURE = 0x00000011;
	File file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imgfilelist);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Permission is only requested here. The folder list below is still built without waiting
		// for the user's answer; once it is granted, onRequestPermissionsResult builds the screen again.
		verifyStoragePermissions();
		// 取消图片列表
		findViewById(R.id.imgfilList_back_back)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		findViewById(R.id.imgfilList_back_back_button)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		listView = (ListView) findViewById(R.id.listView1);
		util = new Util(this);
		locallist = util.LocalImgFileList();

		// Rows are added in the same order as locallist, so a clicked position indexes both.
		List<HashMap<String, String>> mapList = new ArrayList<HashMap<String, String>>();
		// Without a folder list, the adapter gets an empty map list and no rows are shown.
		if (locallist != null) {
			for (int i = 0; i < locallist.size(); i++) {
				HashMap<String, String> map = new HashMap<String, String>(0);
				map.put("filecount", "" + locallist.get(i).filecontent.size());
				int endnum = locallist.get(i).filecontent.size();
				// The preview is the folder's last file: with three files, endnum is 3 and index 2
				// is used.
				map.put("imgpath",locallist.get(i).filecontent.get(0) == null ? null
						: locallist.get(i).filecontent.get(endnum - 1));
				map.put("filename", locallist.get(i).filename);
				mapList.add(map);
			}
		}
		listAdapter = new ImgFileListAdapter(this, mapList);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ImgsActivity.class);
		Bundle bundle = new Bundle();
		// 将对象序列化，传递过去
		bundle.putParcelable("data", locallist.get(position));
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		if (reqCode == TAKE_PICTURE) {
			GlobalApplication.upurlTag = true;
			// Appends the file's absolute path to the shared GlobalApplication.upurl list and sets
			// upurlTag before closing.
			GlobalApplication.upurl.add(file.getAbsolutePath());
			finish();
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only request code 1, the one sent by verifyStoragePermissions, triggers a rebuild, and
		// only if write access is held at this point.
		if (requestCode == 1 && ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
			recreate();
		}
	}

	private void verifyStoragePermissions() {
	    try {
	        //检测是否有写的权限
	        int permission = ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
	        // Both READ and WRITE are requested, but only WRITE is checked here and in
	        // onRequestPermissionsResult.
	        if (permission != PackageManager.PERMISSION_GRANTED) {
	            // 没有写的权限，去申请写的权限，会弹出对话框
	            ActivityCompat.requestPermissions(this,
						new String[]{"android.permission.READ_EXTERNAL_STORAGE",
								"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            }else{
                // With write access already held, the app folder under external storage is created
                // if absent; if creating it fails, a toast is shown and the screen closes.
                File savefolder = new File(Environment.getExternalStorageDirectory()+"/shengyihui/");
                if (!savefolder.exists()) {
                    if (!savefolder.mkdirs()==true) {
                        Toast.makeText(this, "程序初始化失败，没有获得读写权限", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }

        }catch(Exception e){
            e.printStackTrace();
        }
	    
	}
}
