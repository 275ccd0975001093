/*
 * Adds nothing to View: its constructor only passes the context and XML attributes on, so it draws
 * nothing of its own.
 */
package com.evtalio.naturalanimalsounds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain view; MainActivity only declares a field of this type.
 */
public class CustomGifView extends View {

	public CustomGifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
