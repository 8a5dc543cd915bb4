/*
 * Lets the user tick images in a grid, up to a limit, and hands the chosen paths back through
 * GlobalApplication.upurl. onCreate seeds filelist from upurl, so images chosen earlier count
 * toward the limit. It then reads the limit and the FileTraversal passed in the "data" extra. Grid
 * taps go through onItemClickClass, which toggles a checkbox and edits filelist. sendfiles copies
 * filelist back into upurl and sets upurlTag, while tobreak opens ImgFileListActivity and writes
 * nothing back.
 */
package com.syroto.shengyihui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.Toast;

import com.syroto.shengyihui.R;
import com.syroto.shengyihui.adapter.ImgsAdapter;
import com.syroto.shengyihui.adapter.ImgsAdapter.OnItemClickClass;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.httputils.ChooseFileUtils;
import com.syroto.shengyihui.utitls.FileTraversal;

import java.util.ArrayList;
import java.util.Collections;

public class ImgsActivity extends Activity {
	private FileTraversal fileTraversal;
	private ArrayList<String> filelist;
	private int size = 0;
	private int maxSize=9;
	/**
	 * Unchecking always succeeds. Checking is refused once filelist already holds maxSize paths:
	 * with maxSize 9 and nine paths, the tenth tap leaves the box clear and shows a toast naming
	 * the limit.
	 */
	private final OnItemClickClass onItemClickClass=new OnItemClickClass() {
		@Override
		public void OnItemClick(View v, int Position, CheckBox cb) {
			String path = fileTraversal.filecontent.get(Position);
			if (cb.isChecked()) {
				cb.setChecked(false);
				filelist.remove(path);
				return;
			}

			try {
				if (filelist.size() >=maxSize) {
					cb.setChecked(false);
					Toast.makeText(ImgsActivity.this, "你最多只能选择"+maxSize+"张图片", Toast.LENGTH_SHORT).show();
				} else {
					cb.setChecked(true);
					filelist.add(path);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		filelist = new ArrayList<String>();
		filelist.addAll(GlobalApplication.upurl);
		size = filelist.size();
		setContentView(R.layout.photogrally);
		GridView gridview = (GridView) findViewById(R.id.gridView1);
		Bundle bundle = getIntent().getExtras();
		maxSize = ChooseFileUtils.getInstance().getMaxSize();
		if (bundle != null) {
			this.fileTraversal = (FileTraversal) bundle.getParcelable("data");
		}
		ImgsAdapter imgsAdapter = null;
		if (fileTraversal != null) {
			// Reverses the passed list in place before the adapter gets it, so grid positions and
			// the lookup in onItemClickClass both index the same reversed order.
			Collections.reverse(fileTraversal.filecontent);
			imgsAdapter = new ImgsAdapter(this, fileTraversal.filecontent,onItemClickClass);
		}
		gridview.setAdapter(imgsAdapter);
	} 

	public void tobreak(View v) {
		Intent intent = new Intent(this, ImgFileListActivity.class);
		this.startActivity(intent);
		this.finish();
	}

	public void sendfiles(View v) {
		GlobalApplication.upurlTag = true;
		GlobalApplication.upurl.clear();
		GlobalApplication.upurl.addAll(filelist);
		ImgsActivity.this.finish();
	}
}
