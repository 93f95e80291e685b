package org.taptwo.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Stand-in for the android-viewflow widget: shows the adapter's views one page at a time, a
 * sideways fling turns the page, and the indicator is told the page on show.
 */
public class ViewFlow extends FrameLayout {
	private CircleFlowIndicator indicator;
	private int page;
	private final GestureDetector detector;

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				// The page turns at once, where the library scrolls it across.
				show(vx < 0 ? page + 1 : page - 1);
				return true;
			}
		});
	}

	public void setAdapter(Adapter adapter) {
		removeAllViews();
		// Builds every page up front, while the library keeps only a few views around the current
		// one.
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
		show(0);
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		this.indicator = indicator;
		show(page);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	private void show(int page) {
		this.page = Math.max(0, Math.min(page, getChildCount() - 1));
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(i == this.page ? VISIBLE : GONE);
		}
		if (indicator != null) {
			indicator.setPage(this.page, getChildCount());
		}
	}
}
