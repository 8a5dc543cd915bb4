/*
 * Shows order listings split by industry: a horizontal tab strip (RecyclerView with
 * GalleryAdapter) sits above a ViewPager with one OrderInfroListFm per industry, and both are
 * backed by the same arr_list. initData requests the industry list, and resolve hands request type
 * 2 to resolveGetIIndustry. That method fills arr_list with an extra leading entry and may jump to
 * the industry named in the intent. Selection is kept in step across the strip, the pager and an
 * optional popup grid, with positionisTagChoose holding the last chosen index. The "ordertype"
 * extra picks the title and is passed on to each page fragment.
 */
package com.syroto.shengyihui.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syroto.shengyihui.R;
import com.syroto.shengyihui.adapter.GalleryAdapter;
import com.syroto.shengyihui.adapter.HomePopGridAdapter;
import com.syroto.shengyihui.app.GlobalApplication;
import com.syroto.shengyihui.app.iterface.ResolveData;
import com.syroto.shengyihui.basemvp.BaseActivity;
import com.syroto.shengyihui.fragment.OrderInfroListFm;
import com.syroto.shengyihui.modles.GetIndustryBean;
import com.syroto.shengyihui.utitls.DepthPageTransformer;
import com.syroto.shengyihui.utitls.FixedSpeedScroller;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class InfoListActivity extends BaseActivity implements ResolveData,View.OnClickListener,GalleryAdapter.OnItemClickLitener{
	public GalleryAdapter arr_adapter;
	public RecyclerView infolist_gv;
	public ViewPager info_list_vp;
	private ArrayList<GetIndustryBean.DataBean> arr_list=new ArrayList<GetIndustryBean.DataBean>();
	LinearLayoutManager linearLayoutManager;
	ImageView info_list_breck;
	TextView info_list_title;
	MyFragmentStatePagerAdapter vp;
	ImageView info_popclick;
	View info_popclick_layout;
	PopupWindow pop;
	/**
	 * Both fields are overwritten from intent extras in initView and become null when an extra is
	 * missing. The later checks use literal-first equals and TextUtils.isEmpty, which both accept
	 * null.
	 */
	private String ordertype="";
	private String industryid="";
    	
	@Override
	public void updata(int msgType) {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.info_list_activity;
	}

	@Override
	protected void initView() {
		ordertype=getIntent().getStringExtra("ordertype");
		industryid=getIntent().getStringExtra("industryid");
		info_list_title= (TextView) findView(R.id.info_list_title);
		if("1".equals(ordertype)){
			info_list_title.setText("采购需求");
		}
		if("2".equals(ordertype)){
			info_list_title.setText("供应信息");
		}
		infolist_gv = (RecyclerView) findView(R.id.info_recyclerview);
		 linearLayoutManager = new LinearLayoutManager(this);  
		// 设置布局管理器  
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		infolist_gv.setLayoutManager(linearLayoutManager);  
     	arr_adapter = new GalleryAdapter(this,arr_list);
		infolist_gv.setAdapter(arr_adapter);
		arr_adapter.setOnItemClickLitener(this);
		info_list_breck=(ImageView) findView(R.id.info_list_breck);
        info_popclick=(ImageView) findView(R.id.info_popclick);
        info_popclick_layout=findView(R.id.info_popclick_layout);
        info_list_vp=findView(R.id.info_list_vp);
        // The pager adapter keeps a reference to arr_list itself, so filling arr_list later and
        // calling notifyDataSetChanged is enough to add pages.
        vp = new MyFragmentStatePagerAdapter(getSupportFragmentManager(),arr_list);
		info_list_vp.setAdapter(vp);//这里使用自定义的适配器
		info_list_vp.setCurrentItem(0);//设置当前的页面
		info_list_vp.setOnPageChangeListener(new myOnPageChangeListener());//设置滑动监听
		// Keeps up to two pages on each side of the current one alive, so neighbouring fragments
		// are not rebuilt on every swipe.
		info_list_vp.setOffscreenPageLimit(2);
		/**设置切换的动画*/
		info_list_vp.setPageTransformer(true, new DepthPageTransformer());
		// Swaps ViewPager's private mScroller field for a FixedSpeedScroller through reflection.
		// If the field cannot be found or set, the error is printed and the pager keeps its own
		// scroller.
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			FixedSpeedScroller scroller = new FixedSpeedScroller(info_list_vp.getContext());
			field.set(info_list_vp, scroller);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initData() {
		GlobalApplication.app.initdata(null,"https://www.app-backend.example/system/getIndustry",InfoListActivity.this,InfoListActivity.this,2);
	}
    @Override
    public void onResume() {
        super.onResume();
        // The page name includes ordertype, e.g. "InfoListActivity1" for ordertype "1", so each
        // listing type is counted separately; onPause must end the same name.
        MobclickAgent.onPageStart("InfoListActivity"+ordertype); //统计页面
    }
    /**
     * 结束页面的统计数据收集。
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InfoListActivity"+ordertype);
    }
	@Override
	protected void initEvent() {
          info_list_breck.setOnClickListener(this);
          info_popclick.setOnClickListener(this);
	}
	@Override
	protected String initCountName() {
		return "InfoListActivity";
	}
	@Override
	public void onItemClick(View view, int position) {
		// Scrolls one past the tapped tab so the next tab shows too, but only while at least two
		// tabs follow it. With 5 tabs, taps on 0 to 2 scroll to 1 to 3, and taps on 3 or 4 do not
		// scroll.
		if(position<arr_list.size()-2){
			infolist_gv.smoothScrollToPosition(position+1);
		}
		arr_adapter.setPositionisTagChoose(position);
		arr_adapter.notifyDataSetChanged();
		// The popup adapter exists only after the popup has been opened once, hence the null
		// check.
		if(arr_adapter1!=null){
			arr_adapter1.setPositionisTagChoose(position);
			arr_adapter1.notifyDataSetChanged();	
		}
		
		info_list_vp.setCurrentItem(position);
		positionisTagChoose = position;
	}
	
/**
 * Maps each industry id, as a string, to its index in arr_list; filled in resolveGetIIndustry.
 */
public HashMap<String, Integer> arr_idMap=new HashMap<String, Integer>();  
/**
 * Index of the selected industry, shared by the strip, the popup, the page listener and newly
 * built page fragments.
 */
int positionisTagChoose=0;

	@Override
	public void resolve(String result, int requestType) {
		switch(requestType){
		case 2:
			resolveGetIIndustry(result);
			break;
		}
		
	}
	private void resolveGetIIndustry(String result){
		try {
			GetIndustryBean getIndustryBean= new Gson().fromJson(result,GetIndustryBean.class);
			// On success the server industries go into the global arrdataList first, so that list
			// gets no "全部" entry. Only the local list gets the entry with id 0 at index 0, which
			// moves every server industry one index up.
			if("000000".equals(getIndustryBean.getCode())){
				GlobalApplication.app.arrdataList.clear();
				GlobalApplication.app.arrdataList.addAll(getIndustryBean.getData());
				GetIndustryBean.DataBean bean =new GetIndustryBean.DataBean();
				bean.setName("全部");
				bean.setId(0);
				getIndustryBean.getData().add(0, bean);
				arr_list.addAll(getIndustryBean.getData());
				vp.notifyDataSetChanged();
				arr_adapter.notifyDataSetChanged();
				// Example: server ids 5 and 7 give arr_list ids 0, 5, 7 and arr_idMap {"0":0,
				// "5":1, "7":2}. With industryid "7", the strip highlights index 2, the pager
				// turns to page 2 and the strip scrolls it into view.
				for(int i=0;i<arr_list.size();i++){
				    arr_idMap.put(""+arr_list.get(i).getId(),i);
					if(!TextUtils.isEmpty(industryid)&&industryid.equals(""+arr_list.get(i).getId())){
								arr_adapter.setPositionisTagChoose(i);
								arr_adapter.notifyDataSetChanged();
								info_list_vp.setCurrentItem(i);
								MoveToPosition(linearLayoutManager,infolist_gv,i);
					}
				}
			}else{
				Toast.makeText(this, getIndustryBean.getMsg(), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Log.i("jods", e.toString());
		}
	}
	
	/**
	 * Brings item n of a horizontal list into view. Positions at or before the first visible one,
	 * or past the last visible one, use scrollToPosition, while a visible item is scrolled by its
	 * left offset so it lines up with the left edge. getChildAt takes an index among the visible
	 * children, hence n - firstItem: with first visible 3 and n 5 it reads child 2.
	 */
	public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
	    int firstItem = manager.findFirstVisibleItemPosition();
	    int lastItem = manager.findLastVisibleItemPosition();
	    if (n <= firstItem) {
	        mRecyclerView.scrollToPosition(n);
	    } else if (n <= lastItem) {
	        int top = mRecyclerView.getChildAt(n - firstItem).getLeft();
	        mRecyclerView.scrollBy(top, 0);
	    } else {
	        mRecyclerView.scrollToPosition(n);
	    }
	}
	HomePopGridAdapter arr_adapter1;
	/**
	 * 显示行业选择弹窗
	 */
	private PopupWindow initPop(){
		// Builds a new popup on each call, with its own HomePopGridAdapter over arr_list that
		// starts by highlighting positionisTagChoose.
		View view=LayoutInflater.from(this).inflate(R.layout.home_popwindow_layout0, null);
		PopupWindow pop=new PopupWindow(view,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		GridView home_pop_grid=(GridView) view.findViewById(R.id.home_pop_grid);
		arr_adapter1 = new HomePopGridAdapter(this,arr_list);
		arr_adapter1.setPositionisTagChoose(positionisTagChoose);
		home_pop_grid.setAdapter(arr_adapter1);
		home_pop_grid.setSelection(GlobalApplication.app.industrytag);
		home_pop_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// Only the popup adapter's choice is set here. The strip's highlight follows from
				// onPageSelected, which the pager calls when setCurrentItem moves to a different
				// page.
				arr_adapter1.setPositionisTagChoose(position);
				arr_adapter.notifyDataSetChanged();
				pop.dismiss();
				infolist_gv.smoothScrollToPosition(position);
				info_list_vp.setCurrentItem(position);
				infolist_gv.smoothScrollToPosition(position);
				positionisTagChoose=position;
			}
		});
		view.setOnClickListener(new View.OnClickListener() {
			@Override
		    public void onClick(View v) {
				pop.dismiss();
			}
		});
		// The cancel and confirm buttons of this layout are hidden, because a grid tap applies the
		// choice at once.
		view.findViewById(R.id.rb1_cecl0).setVisibility(View.GONE);
		view.findViewById(R.id.rb1_ok0).setVisibility(View.GONE);
		// A background drawable, together with focusable and outside-touchable, lets a touch
		// outside the popup or the back key close it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setAnimationStyle(0);
		return pop;
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.info_list_breck:
			finish();
			break;
		case R.id.info_popclick:
			// A fresh popup is built on every tap, so arr_adapter1 always points at the newest
			// grid.
			pop=initPop();
			pop.showAsDropDown(info_popclick_layout);
			pop.getContentView().startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
			break;
		}
	}
	/**
	 * Creates one OrderInfroListFm per arr_list entry. Page 0 is the "全部" entry and gets no
	 * industryid, while every other page gets the id of its entry. positionisTagChoose is copied
	 * as text when the page is built, so a page created ahead of a selection carries the older
	 * value.
	 */
	private class MyFragmentStatePagerAdapter extends
	FragmentStatePagerAdapter {
     ArrayList<GetIndustryBean.DataBean> arr_list;
public MyFragmentStatePagerAdapter(FragmentManager fm,ArrayList<GetIndustryBean.DataBean> arr_list) {
super(fm);
this.arr_list=arr_list;
}

@Override
public int getCount() {
return arr_list.size();
}


@Override
public Fragment getItem(int position) {
   OrderInfroListFm frm=new OrderInfroListFm();
    Bundle bundle=new Bundle();
    bundle.putString("ordertype", getIntent().getStringExtra("ordertype"));
    bundle.putString("positionisTagChoose", ""+positionisTagChoose);
    if(position!=0){
    	bundle.putString("industryid", ""+arr_list.get(position).getId());
    }
    frm.setArguments(bundle);
    return frm;
}
}

	/**
	 * ViewPager的监听器
	 * 当ViewPager中页面的状态发生改变时调用
	 *
	 */
	private class myOnPageChangeListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageSelected(int position) {
			// A swipe keeps the strip in step: it scrolls to and highlights the new page's tab and
			// stores the index.
			int positionTemp=position;
			infolist_gv.smoothScrollToPosition(positionTemp);
			arr_adapter.setPositionisTagChoose(positionTemp);
			arr_adapter.notifyDataSetChanged();
			positionisTagChoose=positionTemp;
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
	
}
