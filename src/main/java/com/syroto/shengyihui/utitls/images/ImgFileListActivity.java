/*
 * Lists local image folders and hands the tapped folder back to the caller. onCreate asks Util for
 * FileTraversal entries and turns each one into a map of file count, cover path and folder name
 * for ImgFileListAdapter. onItemClick then returns the matching entry as a Parcelable under
 * "data". The clicked position indexes locallist directly, so the adapter rows must stay in
 * locallist order. A separate camera path, photo(), writes to a fixed file and reports it through
 * GlobalApplication rather than through the activity result.
 */
package com.syroto.shengyihui.utitls.images;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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
	Util util;
	List<FileTraversal> locallist;
	ImgFileListAdapter listAdapter;
	/**
	 * Captured photos go to one fixed name in this folder, so each capture overwrites the previous
	 * one.
	 */
	String path = Environment.getExternalStorageDirectory() + "/syh/pic/";
	String filename = path + "syh_photoss.jpg";

	private static final int TAKE_PICTURE = 0x0011;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imgfilelist);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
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
		// When this returns null the map list stays empty and the screen shows no folders.
		locallist = util.LocalImgFileList();
		List<HashMap<String, String>> list = new ArrayList<>();
		if (locallist != null) {
			Bitmap[] bitmaps = new Bitmap[locallist.size()];
			for (int i = 0; i < locallist.size(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("filecount", "" + locallist.get(i).filecontent.size());
				int size = locallist.get(i).filecontent.size();
				// The cover is the last path in the folder; for example, a folder of 5 files uses
				// index 4.
				map.put("imgpath", locallist.get(i).filecontent.get(0) == null ? null
						: locallist.get(i).filecontent.get(size - 1));
				map.put("filename", locallist.get(i).filename);
				list.add(map);
			}

		}
		listAdapter = new ImgFileListAdapter(this, list);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent();
		Bundle mapdata = new Bundle();
		// The key "data" is what ImgsActivity reads back when the request code is FILELIST.
		mapdata.putParcelable("data", locallist.get(position));
		intent.putExtras(mapdata);
		setResult(RESULT_OK, intent);
		finish();

	}

	public void photo() {
		Intent picIntent = new Intent("android.media.action.IMAGE_CAPTURE");
		file = new File(filename);
		// The camera app writes the full image to this file rather than returning a thumbnail in
		// the intent.
		picIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(picIntent, TAKE_PICTURE);
	}

	File dir;
	File file;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On success the path is appended to the shared upload list and the flag is set. finish()
		// follows without setResult, so the caller gets only the default cancelled result.
		if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK) {
			GlobalApplication.upurlTag = true;
			GlobalApplication.upurl.add(new File(filename).getAbsolutePath());
			finish();
		}
	}

}
