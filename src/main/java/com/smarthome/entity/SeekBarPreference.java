/*
 * A dialog preference that stores one int. onSetInitialValue loads it at startup, onBindView shows
 * it in the settings row, and a seek-bar dialog edits it. onBindDialogView wires the bar and its
 * number label, and onProgressChanged keeps the label in step while the user drags. onDialogClosed
 * saves the bar's position only after a positive close that the change listener accepts.
 */
package com.smarthome.entity;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.smarthome.mp.R;

/**
 * 拖动条设置项，值(0-100)以int保存，用于语速和音量
 */
public class SeekBarPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {

	private int value;
	private SeekBar seekBar;
	private TextView dialogNumTV;

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDialogLayoutResource(R.layout.preference_dialog_seekbar);
		setWidgetLayoutResource(R.layout.preference_seekbar);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		// When the XML gives no default attribute, the default becomes 50.
		return a.getInt(index, 50);
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		// When restoring, the field's current value serves only as the fallback passed to
		// getPersistedInt.
		value = restoreValue ? getPersistedInt(value) : (Integer) defaultValue;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		((TextView) view.findViewById(R.id.disSeekNumTV)).setText(String.valueOf(value));
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		seekBar = (SeekBar) view.findViewById(R.id.seekbar_container).findViewById(R.id.seekbar);
		dialogNumTV = (TextView) view.findViewById(R.id.disSeekNumTV);
		seekBar.setOnSeekBarChangeListener(this);
		seekBar.setProgress(value);
		dialogNumTV.setText(String.valueOf(value));
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// Cancelling, or a veto from the listener, leaves both the field and storage unchanged.
		// notifyChanged lets onBindView redraw the row's number.
		if (positiveResult && callChangeListener(seekBar.getProgress())) {
			value = seekBar.getProgress();
			persistInt(value);
			notifyChanged();
		}
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		dialogNumTV.setText(String.valueOf(progress));
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
