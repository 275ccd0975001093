/*
 * Reads one string from the view's XML attributes at construction and keeps it for getName, which
 * CircleLayout hands to its item-selected listener.
 */
package com.evtalio.circlemenu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evtalio.naturalanimalsounds.R;

/**
 * A child of CircleLayout; its name comes from the layout's app:name attribute.
 */
public class CircleImageView extends ImageView {

	private String name;

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		// getString yields null when the attribute is not set, so getName can return null.
		name = a.getString(R.styleable.CircleImageView_name);
		a.recycle();
	}

	public String getName() {
		return name;
	}

}
