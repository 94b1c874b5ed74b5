package com.bigkoo.pickerview;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.ArrayList;

/**
 * Builds a list of 24 consecutive months, starting at a "year.month" string, and serves it to a
 * WheelView through an inner adapter. Items are stored as "yyyy MM". getTime turns the selected
 * item into "yyyy.MM", and each selection reports "yyyy年MM月" to the listener.
 */
public class YearWheelTime {
	private static final int LENGTH = 24;
	private WheelView wv_time;
	private String time;
	private NumberWheelAdapter adapter;

	private YearWheelScrollListener mListener;

	private ArrayList<String> yearList;

	public YearWheelTime(WheelView wv_time, String time) {
		this.wv_time = wv_time;
		this.time = time;

		setPicker();

	}

	public String getTime() {
		// "2021 01" becomes "2021.01".
		return adapter.getItem(wv_time.getCurrentItem()).replace(" ", ".");
	}

	public void setScrollListener(YearWheelScrollListener listener) {
		mListener = listener;
	}

	private void setPicker() {

		// yearList must be built before the adapter is attached, because the adapter reads it
		// directly.
		formatTime();

		adapter = new NumberWheelAdapter();

		wv_time.setAdapter(adapter);
		// The first month, the start time itself, is selected initially.
		wv_time.setCurrentItem(0);

		wv_time.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				String item = adapter.getItem(wv_time.getCurrentItem());
				String[] split = item.split(" ");
				if (mListener != null) {
					mListener.onScroll(split[0] + "年"+split[1]+"月");
				}
			}
		});
	}

	private void formatTime() {

		String[] split = time.split("\\.");
		int year = Integer.valueOf(split[0]);
		int month = Integer.valueOf(split[1]);
		yearList = new ArrayList<String>();
		yearList.add(year + " " +String.format("%02d",month));
		// Advances one month per entry and rolls December into January of the next year: "2020.11"
		// gives "2020 11" through "2022 10".
		for (int i = 1; i < LENGTH; i++) {
			if (month < 12) {
				month++;
			} else {
				year++;
				month = 1;
			}
			yearList.add(year + " "+String.format("%02d",month));
		}

	}

	class NumberWheelAdapter implements WheelAdapter<String> {
		@Override
		public int getItemsCount() {
			return yearList != null ? yearList.size() : 0;
		}

		@Override
		public String getItem(int index) {
			return yearList.get(index);
		}

		@Override
		public int indexOf(String o) {
			// Returns -1 when the string is not one of the listed months.
			return yearList.indexOf(o);
		}
	}

	public interface YearWheelScrollListener {
		void onScroll(String time);
	}
}
