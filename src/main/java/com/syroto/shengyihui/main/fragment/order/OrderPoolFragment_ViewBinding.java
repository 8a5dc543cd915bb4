/*
 * Binds views from an OrderPoolFragment's layout to that fragment's fields and sends their clicks
 * back to it, as a ButterKnife Unbinder. The constructor looks up each required view under the
 * given source view, casts it and assigns it to the target. For six of those views it also
 * installs a debouncing click listener that calls the fragment's onViewClicked with the tapped
 * view. Those six views are kept here so that unbind can later detach their listeners, and unbind
 * may succeed only once after construction.
 */
package com.syroto.shengyihui.main.fragment.order;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroto.shengyihui.R;

public class OrderPoolFragment_ViewBinding implements Unbinder
{
	/**
	 * Fragment whose fields are filled in; unbind sets this to null, which marks the binding as
	 * cleared.
	 */
	private OrderPoolFragment target;
	/**
	 * Kept only so unbind can remove this view's click listener; the other five View fields below
	 * serve the same purpose for their views.
	 */
	private View orderTypeView;
	private View sendView;
	private View vfView;
	private View starOurderView;
	private View aothOrderView;
	private View ordinaryView;

	public OrderPoolFragment_ViewBinding(final OrderPoolFragment target, View source)
	{
		this.target = target;
		View view;
		// findRequiredView throws an exception naming the description string if the id is absent,
		// so the layout must contain every id bound here.
		view = Utils.findRequiredView(source,R.id.order_type,"field 'orderType' and method 'onViewClicked'");
		target.orderType = Utils.castView(view,R.id.order_type,"field 'orderType'",LinearLayout.class);
		this.orderTypeView = view;
		// DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
		// handled, so rapid taps reach onViewClicked once. All six listeners call the same method,
		// which must tell them apart by the clicked view.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clicked)
			{
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source,R.id.send,"field 'send' and method 'onViewClicked'");
		target.send = Utils.castView(view,R.id.send,"field 'send'",TextView.class);
		sendView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clicked)
			{
				target.onViewClicked(clicked);
			}
		});

		view = Utils.findRequiredView(source,R.id.vf,"field 'vf' and method 'onViewClicked'");
		target.vf = Utils.castView(view,R.id.vf,"field 'vf'",ViewFlipper.class);
		this.vfView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clicked)
			{
				target.onViewClicked(clicked);
			}
		});

		view = Utils.findRequiredView(source,R.id.star_ourder,"field 'starOurder' and method 'onViewClicked'");
		target.starOurder = Utils.castView(view,R.id.star_ourder,"field 'starOurder'",LinearLayout.class);
		this.starOurderView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clicked)
			{
				target.onViewClicked(clicked);
			}
		});

		view = Utils.findRequiredView(source,R.id.aoth_order,"field 'aothOrder' and method 'onViewClicked'");
		target.aothOrder = Utils.castView(view,R.id.aoth_order,"field 'aothOrder'",LinearLayout.class);
		this.aothOrderView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clicked)
			{
				target.onViewClicked(clicked);
			}
		});

		view = Utils.findRequiredView(source,R.id.ordinary,"field 'ordinary' and method 'onViewClicked'");
		target.ordinary = Utils.castView(view,R.id.ordinary,"field 'ordinary'",LinearLayout.class);
		this.ordinaryView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clicked)
			{
				target.onViewClicked(clicked);
			}
		});

		// These views get no listener, so they are only assigned and no View reference is kept for
		// them.
		target.list = Utils.findRequiredViewAsType(source,R.id.list,"field 'list'",RecyclerView.class);
		target.nest = Utils.findRequiredViewAsType(source,R.id.nest,"field 'nest'",NestedScrollView.class);
		target.orderCountDay = Utils.findRequiredViewAsType(source,R.id.order_count_day,"field 'orderCountDay'",TextView.class);
		target.orderMoneyCount = Utils.findRequiredViewAsType(source,R.id.order_money_count,"field 'orderMoneyCount'",TextView.class);
		target.orderCount = Utils.findRequiredViewAsType(source,R.id.order_count,"field 'orderCount'",TextView.class);
		target.unit = Utils.findRequiredViewAsType(source,R.id.unit,"field 'unit'",TextView.class);
		target.orderCountUnit = Utils.findRequiredViewAsType(source,R.id.order_count_unit,"field 'orderCountUnit'",TextView.class);
	}

	@Override
	public void unbind()
	{
		OrderPoolFragment target = this.target;
		// A second call finds target already null and throws here instead of clearing again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.orderType = null;
		target.send = null;
		target.vf = null;
		target.starOurder = null;
		target.aothOrder = null;
		target.ordinary = null;
		target.list = null;
		target.nest = null;
		target.orderCountDay = null;
		target.orderMoneyCount = null;
		target.orderCount = null;
		target.unit = null;
		target.orderCountUnit = null;


		// Removing the listeners releases the anonymous classes that capture target, so the views
		// no longer hold a path to the fragment.
		this.orderTypeView.setOnClickListener(null);
		this.orderTypeView = null;
		this.sendView.setOnClickListener(null);
		this.sendView = null;
		this.vfView.setOnClickListener(null);
		this.vfView = null;
		this.starOurderView.setOnClickListener(null);
		this.starOurderView = null;
		this.aothOrderView.setOnClickListener(null);
		this.aothOrderView = null;
		this.ordinaryView.setOnClickListener(null);
		this.ordinaryView = null;
	}
}
