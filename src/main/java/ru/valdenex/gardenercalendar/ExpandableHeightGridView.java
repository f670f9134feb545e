/*
 * Lets a grid report the full height of its rows. setExpanded only flips a flag, and onMeasure
 * reads that flag and replaces the height spec before GridView measures.
 */
package ru.valdenex.gardenercalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that, once expanded, measures the full height of all its rows, so that it does not
 * scroll inside the scrolling month page.
 */
public class ExpandableHeightGridView extends GridView {
	/**
	 * False by default, so the grid measures as a plain GridView. Changing the flag does not
	 * itself request a layout.
	 */
	boolean expanded = false;

	public ExpandableHeightGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (expanded) {
			// the largest height a measure spec can carry: every row fits
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
