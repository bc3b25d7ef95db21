package com.pritarel.view;

import android.os.Bundle;

import com.hit.parables.R;

/**
 * Info screen opened from the options menu.
 */
public class AcInfo extends AcParent {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_info);
	}
}
