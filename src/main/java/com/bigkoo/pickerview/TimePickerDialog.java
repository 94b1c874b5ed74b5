/*
 * Shows a dialog holding a year-to-minute WheelTime picker and a text preview of the chosen time,
 * starting at the current clock time. Each wheel scroll reparses the wheel's time string with
 * WheelTime.dateFormat and refreshes the preview. OK parses it again, passes the Date to the
 * listener if one is set, and then dismisses the dialog. Cancel only dismisses it.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.custom.widget.R;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class TimePickerDialog implements View.OnClickListener, WheelTime.WheelScrollListener
{
	/**
	 * The constructor builds and shows the dialog at once, so callers receive it already visible.
	 */
	private Context context;
	private Dialog dialog;
	private TextView tvTitle;
	private TextView tvTime;
	private WheelTime wheelTime;
	
	/**
	 * Picks the title: 1 and 2 have fixed texts, and any other value leaves the layout's own title
	 * in place.
	 */
	private int type;
	
	private OnTimeSelectListener listener;
	
	
	public void setListener(OnTimeSelectListener listener)
	{
		this.listener = listener;
	}

	public TimePickerDialog(Context ctx, int type) 
	{
		this.context = ctx;
		this.type = type;

		initView();
	}

	private void initView()
	{
		dialog = new AlertDialog.Builder(context).create();
		
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_time, null);
		
		tvTitle = (TextView) view.findViewById(R.id.title);
		tvTime = (TextView) view.findViewById(R.id.time);
		
		// Showing before setContentView lets the inflated layout replace the one AlertDialog
		// installs when first shown.
		dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        
        
        initTitleContent(type);
		
		// buttons
        
		view.findViewById(R.id.bt_cancel).setOnClickListener(this);
		view.findViewById(R.id.bt_ok).setOnClickListener(this);
		
		// time picker wheels
		View timepickerView = view.findViewById(R.id.timepicker);
		wheelTime = new WheelTime(timepickerView, WheelTime.Type.ALL);
		wheelTime.setScrollListener(this);
		
		initTime();
		
	}

	private void initTime()
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		
		int year = calendar.get(Calendar.YEAR);
		// Calendar months are zero-based, and they are handed to the wheel in that form.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		
		wheelTime.setPicker(year, month, day, hour, minute);
		
		CharSequence sysTime = DateFormat.format("yyyy\u5e74MM\u6708dd\u65e5 HH:mm", calendar);
		tvTime.setText(sysTime);
	}
	
	@Override
	public void onScroll() 
	{
		// If the wheel's string fails to parse, the error is only logged and the preview keeps its
		// previous text.
		try 
		{
			Date date = WheelTime.dateFormat.parse(wheelTime.getTime());
			CharSequence sysTime = DateFormat.format("yyyy\u5e74MM\u6708dd\u65e5 HH:mm", date);
			tvTime.setText(sysTime);
		} 
		catch (ParseException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Expects text in the WheelTime.dateFormat pattern; unparsable text is logged and leaves both
	 * the wheels and the preview unchanged.
	 */
	public void setPicker(String time)
	{
		try 
		{
			Date date = WheelTime.dateFormat.parse(time);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			
			wheelTime.setPicker(year, month, day, hour, minute);
			
			CharSequence sysTime = DateFormat.format("yyyy\u5e74MM\u6708dd\u65e5 HH:mm", date);
			tvTime.setText(sysTime);
			
		} 
		catch (ParseException e)
		{
			e.printStackTrace();
		}
	}
	
	private void initTitleContent(int type)
	{
		switch(type)
		{
		case 1:
			tvTitle.setText("\u6d3b\u52a8\u5f00\u59cb\u65f6\u95f4");
			break;
		case 2:
			tvTitle.setText("\u6d3b\u52a8\u7ed3\u675f\u65f6\u95f4");
			break;
		}
	}
	
	/**
	 * Retitles the dialog before showing it, so one instance can serve both title cases.
	 */
	public void showDialog(int type)
	{
		if(dialog != null)
		{
			initTitleContent(type);
			dialog.show();
		}
	}
	
	public void dismissDialog()
	{
		if(dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
		}
	}
	
	public interface OnTimeSelectListener 
	{
		void onSelect(Date date);
	}
	
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.bt_cancel)
		{
			// Cancel never calls the listener.
			dismissDialog();
		}
		else if (id == R.id.bt_ok)
		{
			try
			{
				if(listener != null)
				{
					Date date = WheelTime.dateFormat.parse(wheelTime.getTime());
					listener.onSelect(date);
				}
			} 
			catch (ParseException e)
			{
				e.printStackTrace();
			}
			
			// Dismisses even when no listener is set or the parse failed.
			dismissDialog();
		}
	}
}
