/*
 * Draws an animated border on top of a LinearLayout. Each onDraw strokes a solid rounded rectangle
 * inset by 2 px, then a dashed rectangle inset by 1 px whose dash phase moves forward by 2 on
 * every frame. The visible branch of onDraw ends with invalidate(), so while isShow is true the
 * view redraws without stopping, and that is what moves the dashes. The styled-attribute
 * constructor reads a border color into borderCol, which the getter and setter expose.
 */
package com.calriro.knowshow.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.calriro.knowshow.R;

public class FrameLinearLayout extends LinearLayout {
	private Path borderPath;
	private Paint borderPaint;
	private boolean isShow=true;
	private int borderCol;
	
	private Paint dashPaint;
	/**
	 * Offset passed to DashPathEffect. It grows after each draw, so the dash pattern shifts along
	 * the path from frame to frame.
	 */
	private float phase = 0;//相位
	private static final int STROKE_WIDTH = 12;
	
	public FrameLinearLayout(Context context) {
		super(context);
		init();
	}

	public FrameLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.getTheme().obtainStyledAttributes(
				attrs,
				R.styleable.LayoutBorder, 0, 0);
		try{
			borderCol=ta.getInteger(R.styleable.LayoutBorder_borderColor,0);
		}finally{
			ta.recycle();
		}
		init();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Replaces the size that super computed with the raw spec sizes and ignores the spec mode;
		// children are still measured by the super call above.
		setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec),
				View.MeasureSpec.getSize(heightMeasureSpec));
	}
	private void init(){
		borderPaint=new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(STROKE_WIDTH);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(Color .parseColor("#FFB017"));
		dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    dashPaint.setStyle(Paint.Style.STROKE);//线的样式
	    dashPaint.setStrokeWidth(10);//线宽
	    dashPaint.setColor(Color .parseColor("#ffffff"));
	    borderPath=new Path();
	    // A ViewGroup skips onDraw by default, so without this call no border would be drawn.
	    setWillNotDraw(false);
	}
	@SuppressLint({ "NewApi", "DrawAllocation" })
	@Override
	protected void onDraw(Canvas canvas) {
		if(isShow){
			int width=getMeasuredWidth();
			int height=getMeasuredHeight();
			canvas.drawRoundRect(new RectF(2,2,width-2,height-2),5,5,borderPaint);
			borderPath.reset();
			borderPath.addRect(1,1,getWidth()-1,getHeight()-1,Path.Direction.CCW);
	        // The pattern is 5 px on, 20 px off, repeated; phase sets where along the pattern the
	        // stroke begins.
	        DashPathEffect pathEffect = new DashPathEffect(new float[]{5,20,5,20}, phase);//定义虚线效果
	        dashPaint.setPathEffect(pathEffect);//设置
	        canvas.drawPath(borderPath, dashPaint);
	        phase+=2;
	        // Schedules the next frame at once, so drawing repeats for as long as isShow stays
	        // true.
	        invalidate();
		}
		super.onDraw(canvas);
	}
	public void setShow(boolean isShow){
		this.isShow=isShow;
	}
	public int getBorderColor(){
		return borderCol;
	}
	public void setBorderColor(int color){
		borderCol=color;
		invalidate();
		requestLayout();
	}

}
