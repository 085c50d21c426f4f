package com.rey.material.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Small replacement for the material-widget library's Slider (an AAR not served here): a
 * platform SeekBar over a range of whole values that reports each change of position.
 */
public class Slider extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    public interface OnPositionChangeListener {
        void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue);
    }

    private int minValue;
    private int lastProgress;
    private OnPositionChangeListener listener;

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
    }

    /** Sets the range of values. */
    public void setValueRange(int min, int max, boolean animation) {
        minValue = min;
        setMax(max - min);
    }

    /** Moves the thumb to a value. */
    public void setValue(float value, boolean animation) {
        setProgress(Math.round(value) - minValue);
    }

    public void setOnPositionChangeListener(OnPositionChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int old = lastProgress;
        lastProgress = progress;
        if (listener != null) {
            float range = Math.max(1, getMax());
            listener.onPositionChanged(this, fromUser, old / range, progress / range, old + minValue, progress + minValue);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
