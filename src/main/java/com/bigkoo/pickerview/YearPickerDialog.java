/*
 * Shows a dialog with one wheel listing months from a "year.month" start string, and a label that
 * follows the wheel. A YearWheelTime fills the wheel, and its scroll callback rewrites the label.
 * OK hands the wheel's "year.month" value to the listener if one is set, and then closes the
 * dialog.
 */
package com.bigkoo.pickerview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.custom.widget.R;

public class YearPickerDialog implements View.OnClickListener, YearWheelTime.YearWheelScrollListener 
{
	private Dialog dialog;
	private OnSelectListener mOnSelectListener;
	private String mStartTime;
	private YearWheelTime yearWheel;
	private Activity activity;
	private TextView time;
	
	/**
	 * startTime needs at least two dot-separated parts, and the second must be numeric, or
	 * building the label throws.
	 */
	public YearPickerDialog(Activity ctx,String startTime) 
	{
		this.activity = ctx;
		this.mStartTime = startTime;
		
		init();
	
	}

	public void setOnSelectListener(OnSelectListener onSelectListener)
	{
		mOnSelectListener = onSelectListener;
	}

	private void init()
	{	
		dialog = new AlertDialog.Builder(activity).create();
		
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_year_picker, null,false);
		time = (TextView) view.findViewById(R.id.time);
		dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
       
		WheelView yearView = (WheelView) view.findViewById(R.id.year);
		
		view.findViewById(R.id.bt_cancel).setOnClickListener(this);
		view.findViewById(R.id.bt_ok).setOnClickListener(this);
		
		
		yearWheel = new YearWheelTime(yearView,mStartTime);
		
		yearWheel.setScrollListener(this);
		
		String[] split = mStartTime.split("\\.");
		// The month is zero-padded, so "2020.3" gives 2020年03月.
		time.setText(split[0] + "年" + String.format("%02d",Integer.valueOf(split[1])) + "月");
	}
	
	public void showDialog()
	{
		// Skipped once the activity is finishing, since a dialog cannot be shown or dismissed for
		// a finishing window.
		if(dialog != null&&activity!=null&&!activity.isFinishing())
		{
			dialog.show();
		}
	}
	
	public void dismissDialog()
	{
		if(dialog != null && dialog.isShowing()&&activity!=null&&!activity.isFinishing())
		{
			dialog.dismiss();
		}
	}
	
	public interface OnSelectListener
	{
		public void onSelect(String time);
	}
	
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.bt_cancel)
		{
			dismissDialog();
		}
		else if (id == R.id.bt_ok)
		{
			if(mOnSelectListener != null)
			{
				mOnSelectListener.onSelect(yearWheel.getTime());
			}
		
			dismissDialog();
		}
	}

	@Override
	public void onScroll(String time) {
		this.time.setText(time);
		
	}
	
	
}
