package com.framework.wifi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Checkable;

import com.android.internal.R.styleable;
import com.zennora.widget.R;

/**
 * 這是根據ToggleButton改寫的元件
 */
public class FGToggleButton extends View implements Checkable {
    /** tag:log */
    private static final String TAG = "FGToggleButton";
    /** 預設的字體顏色 */
    private static final int COLOR_TEXT_ON = Color.rgb(50, 147, 143);
    private static final int COLOR_TEXT_OFF = Color.rgb(188, 188, 188);
    /** 預設的字體大小：單位dp */
    private static final int DEFAULT_FONT_SIZE = 20;
    /** 動畫時間 */
    private static final int ANIMATE_DURATION = 700;

    /** 第一帧 */
    private static final int FIRST_FRAME = 0;
    /** 最後一帧 */
    private static final int LAST_FRAME = 35;
    /** 總共的帧數 */
    private static final int NUM_FRAMES = LAST_FRAME - FIRST_FRAME + 1;
    /** 每一帧播放的時間 */
    private static final int FRAME_DURATION = ANIMATE_DURATION / NUM_FRAMES;
    /** ON的帧 */
    private static final int ON_FRAME = 13;
    /** OFF的帧 */
    private static final int OFF_FRAME = 21;

    /** framework layer的package name */
    private static final String FRAMEWORK_RESOURCE_PACKAGE = "com.fusiongarage";

    /** Default font, bold font */
    private static final String DEFAULT_FG_RESOURCE_FONT = "fonts/HNHeavy.ttf";
    /** 用於計算控件preferred size的參數 */
    private static final float PREFERRED_SIZE_MULTIPLIER = 2.5f;
    /** "OFF"字體大小 */
    private static final float SMALL_TEXT_SIZE = 0.8f;
    /** 全尺寸字體大小 */
    private static final float FULL_TEXT_SIZE = 1.0f;
    
    /** 放大／縮小動畫的帧數 */
    private static final int ZOOM_INOUT_SIZE = 10;
    /** 文字向下偏移的最大步數 */
    private static final int LAST_INDEX = 9;
    /** 經過縮放動作後的尺寸 */
    private static final float END_ZOOM_IN_TEXT_SIZE = FULL_TEXT_SIZE;
    private static final float END_ZOOM_OUT_TEXT_SIZE = SMALL_TEXT_SIZE;
    private static final float START_ZOOM_IN_TEXT_SIZE = 0.8f;
    private static final float START_ZOOM_OUT_TEXT_SIZE = 1.0f;
    /** 回彈的超出部分尺寸與原尺寸的比值 */
    private static final float OVERSHOOT_TEXT_SIZE = 0.7f;
    /** 放大動畫時回彈尺寸 */
    private static final float OVERSHOOT_ZOOM_IN_TEXT_SIZE = OVERSHOOT_TEXT_SIZE;
    private static final float OVERSHOOT_ZOOM_OUT_TEXT_SIZE = OVERSHOOT_TEXT_SIZE;
    /** 回彈效果帧的index */
    private static final int OVERSHOOT_ZOOM_IN_FRAME = 15;
    private static final int OVERSHOOT_ZOOM_OUT_FRAME = 10;
    /** 向下偏移最大像素的縮放比例, 表示為相對於控件高度的比值 */
    private static final float YOFFSET_SCALE_FACTOR = 0.005f;
    
    // CharSequence which indicates ON or OFF state on buttons.
    private CharSequence mTextOn;
    private CharSequence mTextOff;

    private boolean mBroadcasting;

	private boolean mChecked;

	private OnCheckedChangeListener mOnCheckedChangeListener;
	
    private int[] mZoomOutRes = {
		    R.drawable.off_00, 
		    R.drawable.off_01,
		    R.drawable.off_02, 
		    R.drawable.off_03, 
		    R.drawable.off_04, 
		    R.drawable.off_05,
		    R.drawable.off_06, 
		    R.drawable.off_07, 
		    R.drawable.off_08, 
		    R.drawable.off_09,
		    R.drawable.off_10, 
		    R.drawable.off_11, 
		    R.drawable.off_12, 
		    R.drawable.off_13, 
		    R.drawable.off_14,
		    R.drawable.off_15, 
		    R.drawable.off_16, 
		    R.drawable.off_17, 
		    R.drawable.off_18, 
		    R.drawable.off_19, 
		    R.drawable.off_20, 
		    R.drawable.off_21, 
		    R.drawable.off_22, 
		    R.drawable.off_23, 
		    R.drawable.off_24,
		    R.drawable.off_25, 
		    R.drawable.off_26, 
		    R.drawable.off_27, 
		    R.drawable.off_28, 
		    R.drawable.off_29,
		    R.drawable.off_30, 
		    R.drawable.off_31, 
		    R.drawable.off_32, 
		    R.drawable.off_33, 
		    R.drawable.off_34, 
		    R.drawable.off_35};
    private int[] mZoomInRes = {
		    R.drawable.on_00, 
		    R.drawable.on_01,
		    R.drawable.on_02, 
		    R.drawable.on_03, 
		    R.drawable.on_04, 
		    R.drawable.on_05,
		    R.drawable.on_06, 
		    R.drawable.on_07, 
		    R.drawable.on_08, 
		    R.drawable.on_09,
		    R.drawable.on_10, 
		    R.drawable.on_11, 
		    R.drawable.on_12, 
		    R.drawable.on_13, 
		    R.drawable.on_14,
		    R.drawable.on_15, 
		    R.drawable.on_16, 
		    R.drawable.on_17, 
		    R.drawable.on_18, 
		    R.drawable.on_19, 
		    R.drawable.on_20,
		    R.drawable.on_21, 
		    R.drawable.on_22, 
		    R.drawable.on_23, 
		    R.drawable.on_24,
		    R.drawable.on_25, 
		    R.drawable.on_26, 
		    R.drawable.on_27, 
		    R.drawable.on_28, 
		    R.drawable.on_29, 
		    R.drawable.on_30, 
		    R.drawable.on_31, 
		    R.drawable.on_32, 
		    R.drawable.on_33,
		    R.drawable.on_34, 
		    R.drawable.on_35};
    
	/** 目前顯示文字，可能是ON或是OFF，或者ON或是OFF放大或是縮小的文字*/
	private CharSequence mText;
	/** 目前顯示畫面為動畫的哪一幀 */
	private int mFrame;
	/** 放大文字的尺寸，共36帧 */
	private float[] mZoomInSize;
	/** 縮小文字的尺寸，共36帧 */
	private float[] mZoomOutSize;
	/** 預設全尺寸文字大小，由textSize屬性決定。*/
	private float mTextSize;
	/** 是否加入動畫*/
	private boolean mHasAnimation = true;
	/** 文字使用的字體 */
	private Typeface mTypeface;
    /** Paint to draw on canvas. */
    private TextPaint mTextPaint;
	/** 設定切換時是否播放動畫 */
	protected void setHasAnimation(boolean hasAnimation) {
		mHasAnimation = hasAnimation;
	}	
	/**
	 * @return 當CompoundButton是checked狀態時,回傳true
	 */
	public boolean isChecked() {
		return mChecked;
	}

	public void restoreState(boolean checkState){
		/*
		 * Restores the checked state without playing the animation.
		 */
		setHasAnimation(false);
		// Animation is switched off only around this call so restoring state shows the final frame
		// immediately, then re-enabled for later user toggles.
		setChecked(checkState);
		setHasAnimation(true);
	}
	/**
	 * Change the checked state of the view.
	 * @param checked The new checked state.
	 */
	public void setChecked(boolean checked) {
		if (mChecked != checked) {
			mChecked = checked;
			syncTextState();
			if(mHasAnimation){
				startAnimation();
			}else{
				// 不播放動畫, 直接顯示最後一帧
				try{
					mFrame = LAST_FRAME;
					// Without animation the view jumps straight to the resting frame; the catch
					// logs the index and array lengths before rethrowing so an out-of-range frame
					// is diagnosable.
					setBackgroundDrawable(mChecked ? mZoomOutDrawables[mFrame] : mZoomInDrawables[mFrame]);
				}catch(Exception e){
					Log.e(TAG,"mFrame = "+mFrame);
					Log.e(TAG,"mZoomOutDrawables len = "+mZoomOutDrawables.length);
					Log.e(TAG,"mZoomInDrawables len = "+mZoomInDrawables.length);
					throw new RuntimeException(e);
				}
			}

			// Guards against re-entrancy: if the listener calls setChecked again, the nested
			// change still updates state and visuals but does not notify a second time.
			if (!mBroadcasting) {
				mBroadcasting = true;
				if (mOnCheckedChangeListener != null) {
					mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
				}
				mBroadcasting = false;
			}
		}
	}
	
	/**
	 * Shows the checked text when the button is checked and the unchecked
	 * text when it is not, if that text is set.
	 */
	private void syncTextState() {
		// if mChecked = true
		if (mChecked && (mTextOn != null)) {
			setText(mTextOn);
			// if mChecked = false
		} else if (!mChecked && (mTextOff != null)) {
			setText(mTextOff);
		}
	}
	
	/**
	 * Returns the text for checked state.
	 * 
	 * @return The text used for the checked state.
	 */
	public CharSequence getTextOn() {
		return mTextOn;
	}
	/**
	 * <p>
	 * Set the text for button in checked state. If the button is in checked
	 * state calling this method will change the default text of the button with
	 * the new text.
	 * </p>
	 * 
	 * @param textOn
	 *            The new text to display in checked state.
	 * 
	 */
	public void setTextOn(CharSequence textOn) {
		mTextOn = textOn;
		syncTextState();
	}
	/**
	 * Returns the text for unchecked state.
	 * 
	 * @return The text used for the unchecked state.
	 */
	public CharSequence getTextOff() {
		return mTextOff;
	}
	/**
	 * <p>
	 * Set the text for button in unchecked state. If the button is in
	 * unchecked state calling this method will change the default text of the
	 * button with the new text.
	 * </p>
	 * 
	 * @param textOff
	 *            The new text to display in unchecked state.
	 * 
	 */
	public void setTextOff(CharSequence textOff) {
		mTextOff = textOff;
		syncTextState();
	}
	/**
	 * Set the text size of the button's text
	 * 
	 * @param size
	 *            New size for the text in pixels
	 */
	public void setTextSize(float size) {
		mTextSize = size;
		requestLayout();
		invalidate();
	}
	/**
	 * Set the text currently displayed.
	 * 
	 * @param text
	 *            The text to use.
	 */
	private void setText(CharSequence text) {
		mText = text;
	}
	/**
	 * Interface definition for a callback to be invoked when the checked state
	 * of a compound button changed.
	 */
    public static interface OnCheckedChangeListener {
        void onCheckedChanged(FGToggleButton buttonView, boolean isChecked);
    }
   
    /**
     * Register a callback to be invoked when the checked state of this button
     * changes.
     * 
     * @param listener
     *            the callback to call on checked state change
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }
    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
    
    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }
	/** Constructor */
	public FGToggleButton(Context context) {
		this(context, null);
	}

	public FGToggleButton(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.buttonStyleToggleFG);
	}
	
	public FGToggleButton(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		//init typeface
        this.mTypeface = getFont(context);
		//	init TextPaint
		this.mTextPaint = new TextPaint();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTypeface(mTypeface);
        mTextPaint.setAntiAlias(true);
        
        //從最後一帧開始
        mFrame = LAST_FRAME;
        
		TypedArray a = context.obtainStyledAttributes(attrs, styleable.TextView, defStyle, 0);
		setEnabled(a.getBoolean(styleable.TextView_enabled, isEnabled()));
		
        //make default text size displays at 20dp
        float SCALE = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel; at density 1.5 this gives
        // (int)(30.5) = 30.
        int valuePixels = (int) (DEFAULT_FONT_SIZE * SCALE + 0.5f);
        // setTextSize here only seeds the default; mTextSize is overwritten by the styled textSize
        // attribute just below, falling back to the same 20dp pixel value.
        setTextSize(valuePixels);
		
        mTextSize = a.getDimensionPixelSize(styleable.TextView_textSize, valuePixels);
		
		a.recycle();
		
        a = context.obtainStyledAttributes(attrs, styleable.ToggleButton, defStyle, 0);
        mTextOn = a.getText(styleable.ToggleButton_textOn);
        // Fallback labels keep mText non-null, which onDraw depends on since it calls
        // mText.toString() without a null check.
        if(mTextOn==null){mTextOn="ON";}//預設的ON、OFF文字當標記沒設定好的時候
        mTextOff = a.getText(styleable.ToggleButton_textOff);
        if(mTextOff==null){mTextOff="OFF";}
        a.recycle();
        
        a = context.obtainStyledAttributes(attrs, styleable.CompoundButton, defStyle, 0);
        mChecked = a.getBoolean(styleable.CompoundButton_checked, false);
        a.recycle();
        //init animations
        initAnimations(context);
        //init textsizes of 36 frames 
        initZoomInOutSizes();
        
        syncTextState();
        setClickable(true);
        // Must run after initAnimations, which creates the drawable arrays indexed here.
        setBackgroundDrawable(mChecked?mZoomOutDrawables[mFrame]:mZoomInDrawables[mFrame]);
        
	}
    
    /**
     * Start the triggered animation.
     */
    private void startAnimation() {
        // Frame -1 marks "animation started but no frame applied yet", so the first
        // applyTransformation call (frame 0) always differs and sets the background.
        mFrame = -1;
        if (mChecked)
        	startAnimation(mZoomOutAnimation);
        else
        	startAnimation(mZoomInAnimation);
    }
    
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}
	
	/**
	 * Measure the view and its content to determine the measured width.
	 * 
	 * @param measureSpec
	 *            A measureSpec packed into an int
	 * @return The width of the view, honoring constraints from measureSpec
	 */
	private int measureWidth(int measureSpec){
		//預估視圖大小,試圖以最理性的給一個寬度,方式是字體的大小乘上PREFERRED_SIZE_MULTIPLIER
		int preferred = (int) (PREFERRED_SIZE_MULTIPLIER * mTextSize);
		//依據屬性與標記來決定最後輸出的寬度
		return getMeasurement(measureSpec,preferred);
	}


	/**
	 * Measure the view and its content to determine the measured height.
	 * 
	 * @param measureSpec
	 *            A measureSpec packed into an int
	 * @return The height of the view, honoring constraints from measureSpec
	 */
	private int measureHeight(int measureSpec){
		//預估視圖大小,試圖以最理性的給一個高度,方式是字體的大小乘上PREFERRED_SIZE_MULTIPLIER
		int preferred = (int) (PREFERRED_SIZE_MULTIPLIER * mTextSize);
		//依據屬性與標記來決定最後輸出的高度
		return getMeasurement(measureSpec,preferred);
	}
	
	/**
	 * Determines the size of this view 
	 * @param measureSpec A measureSpec packed into an int
	 * @param preferred The default size of the view if no size is specified
	 * @return The size of the view, honoring constraints from measureSpec
	 */
	private int getMeasurement(int measureSpec,int preferred){
		int result = 0;
		
		//從標記中找出view大小
		int specSize = MeasureSpec.getSize(measureSpec);
		
		//從標記中找出模式
		int measure = MeasureSpec.getMode(measureSpec);	
		
		switch(measure){
		case MeasureSpec.UNSPECIFIED://任何大小都可以
			result = preferred;
			break;
		case MeasureSpec.AT_MOST:
			// AT_MOST caps the preferred size at the parent's limit but never grows beyond the
			// preferred size.
			result = Math.min(preferred, specSize);
			break;
		case MeasureSpec.EXACTLY://要求自由的大小都必須滿足
			result = specSize;
			break;
		default:
			result = preferred;
		}
		return result;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		//new textbound...
		Rect mBounds = new Rect();
		
		// Frame 35 is the resting state: the checked side draws ON at its final size and offset,
		// the unchecked side draws OFF with no offset, matching the last entries of the size
		// tables.
		if(mFrame==LAST_FRAME){
			// 最後一個帧的動畫
			int offset=0;
			if(mChecked){
				mTextPaint.setTextSize(mTextSize * mZoomOutSize[mFrame]);
				mTextPaint.setColor(COLOR_TEXT_ON);
			    offset = (int)(getMeasuredHeight()*(YOFFSET_SCALE_FACTOR*LAST_INDEX));
			}else{
			    mTextPaint.setTextSize(mTextSize * mZoomInSize[mFrame]);
			    mTextPaint.setColor(COLOR_TEXT_OFF);
			}
			
	        //get text's bounding box
			mTextPaint.getTextBounds(mText.toString(),0,mText.length(),mBounds);
        	
	        // get the width of view and move to center by add the view width and image width and Y  
	        canvas.drawText(mText.toString(), getMeasuredWidth() / 2,  (getMeasuredHeight()-mBounds.height())/2 + mBounds.height()-offset,  
	                mTextPaint); 
		}else{
			//其他種類帧
			CharSequence drawTxt;
			int tOffset = 0;
			if(mChecked){
				//顯示時：ON需要OFF縮小，OFF需要ON放大，用position等於INDEX決定顯示哪一種訊息
				if(mFrame<ON_FRAME){
					//從OFF縮到0
					drawTxt = mTextOff;
					mTextPaint.setColor(COLOR_TEXT_OFF);
					//計算偏移
					tOffset = (int)((mFrame/(float)ON_FRAME)*LAST_INDEX*YOFFSET_SCALE_FACTOR*getMeasuredHeight());
				}else{
					//從0放大到ON
					drawTxt = mTextOn;
					mTextPaint.setColor(COLOR_TEXT_ON);
					//計算高度
				    tOffset = (int)(getMeasuredHeight()*(YOFFSET_SCALE_FACTOR*LAST_INDEX));
				}
				//設定大小與背景顏色
				mTextPaint.setTextSize(mTextSize * mZoomOutSize[mFrame]);
				
			}else{
				//顯示時：ON需要OFF縮小，OFF需要ON放大，用position等於INDEX決定顯示哪一種訊息
				if(mFrame<OFF_FRAME){
					//從ON放大到0
					drawTxt = mTextOn;
					mTextPaint.setColor(COLOR_TEXT_ON);
					//計算高度
				    tOffset = (int)(getMeasuredHeight()*(YOFFSET_SCALE_FACTOR*LAST_INDEX));
				}else{
					//從0縮到OFF
					drawTxt = mTextOff;
					mTextPaint.setColor(COLOR_TEXT_OFF);
					// The unchecked resting text is drawn with no offset, so OFF frames after
					// OFF_FRAME must stay at 0 to match frame 35.
					tOffset = 0;
				}
				mTextPaint.setTextSize(mTextSize * mZoomInSize[mFrame]);
			}

			//get text's bounding box
	        mTextPaint.getTextBounds(drawTxt.toString(), 0, drawTxt.length(), mBounds);  
	        // get the width of view and move to center by add the view width and image width and Y  
	        canvas.drawText(drawTxt.toString(), getMeasuredWidth() / 2,  (getMeasuredHeight()-mBounds.height())/2 + mBounds.height()-tOffset,  mTextPaint);  
			
		}
	}
	
	private Typeface getFont(Context context){
		return Typeface.DEFAULT_BOLD;
	}
	
	private void initZoomInOutSizes(){
		//init zoom out textsize
		int totalFrame=0,n=0;
		float sizeIndex = 0.0f;
		
		// The size tables are sized from the drawable id arrays so every frame index valid for a
		// background is also valid here; both arrays must keep LAST_FRAME + 1 entries.
		totalFrame = mZoomOutRes.length;
		n = OVERSHOOT_ZOOM_OUT_FRAME;
		mZoomOutSize = new float[totalFrame];
		//加大的縮小動畫，也就是漸漸變大
	   	for(int i=0;i<n;i++){
    		// First segment shrinks from START_ZOOM_OUT_TEXT_SIZE toward the overshoot size: i = 0
    		// gives 1.0, i = 5 gives 0.5*0.3+0.7 = 0.85; the overshoot value itself is reached
    		// only at the start of the next segment.
    		sizeIndex = (n-i)/(float)n*(START_ZOOM_OUT_TEXT_SIZE-OVERSHOOT_ZOOM_OUT_TEXT_SIZE)+OVERSHOOT_ZOOM_OUT_TEXT_SIZE;
    		mZoomOutSize[i] = sizeIndex;
    	}
	   	//回彈的縮小動畫，也就是得先大，再回彈小
    	n = ON_FRAME - OVERSHOOT_ZOOM_OUT_FRAME;
    	for(int j=0;j<n;j++){
    		// Second segment rises from the overshoot size 0.7 toward END_ZOOM_OUT_TEXT_SIZE
    		// across frames 10..12; it stops one step short of 0.8, which the fill from ON_FRAME
    		// then supplies.
    		sizeIndex = j/(float)n*(END_ZOOM_OUT_TEXT_SIZE-OVERSHOOT_ZOOM_OUT_TEXT_SIZE)+OVERSHOOT_ZOOM_OUT_TEXT_SIZE;
    		mZoomOutSize[j+OVERSHOOT_ZOOM_OUT_FRAME] = sizeIndex;
    	}
    	//最後不動的部分
    	n = totalFrame - ON_FRAME;
    	for(int j=0;j<n;j++){
    		mZoomOutSize[j+ON_FRAME] = END_ZOOM_OUT_TEXT_SIZE;
    	}
    	
    	//init zoom in textsize
    	totalFrame = mZoomInRes.length;
    	n = OVERSHOOT_ZOOM_IN_FRAME;
    	mZoomInSize = new float[totalFrame];
	   	for(int i=0;i<n;i++){
    		// Zoom-in table uses the same three-segment shape: 0.8 down toward 0.7 over frames
    		// 0..14, back up toward 1.0 over 15..20, then 1.0 from OFF_FRAME to the end.
    		sizeIndex = (n-i)/(float)n*(START_ZOOM_IN_TEXT_SIZE-OVERSHOOT_ZOOM_IN_TEXT_SIZE)+OVERSHOOT_ZOOM_IN_TEXT_SIZE;
    		mZoomInSize[i] = sizeIndex;
    	}
    	n = OFF_FRAME - OVERSHOOT_ZOOM_IN_FRAME;
    	for(int j=0;j<n;j++){
    		sizeIndex = j/(float)n*(END_ZOOM_IN_TEXT_SIZE-OVERSHOOT_ZOOM_IN_TEXT_SIZE)+OVERSHOOT_ZOOM_IN_TEXT_SIZE;
    		mZoomInSize[j+OVERSHOOT_ZOOM_IN_FRAME] = sizeIndex;
    	}
    	n = totalFrame - OFF_FRAME;
    	for(int j=0;j<n;j++){
    		mZoomInSize[j+OFF_FRAME] = END_ZOOM_IN_TEXT_SIZE;
    	}
	}

	private void initAnimations(Context ctx) {
		
		// init zoom out animations
        int len = mZoomOutRes.length;
        mZoomOutDrawables = new Drawable[len];
        for (int i = 0; i < len; i++) {
        	mZoomOutDrawables[i] = ctx.getResources().getDrawable(mZoomOutRes[i]);
        }
	    mZoomOutAnimation = new FrameAnimation(FIRST_FRAME, LAST_FRAME, mZoomOutDrawables);
	    mZoomOutAnimation.setDuration(ANIMATE_DURATION);
	    
	    // init zoom in animations
	    len = mZoomInRes.length;
        mZoomInDrawables = new Drawable[len];
        for (int i = 0; i < len; i++) {
        	mZoomInDrawables[i] = ctx.getResources().getDrawable(mZoomInRes[i]);
        }
	    mZoomInAnimation = new FrameAnimation(FIRST_FRAME, LAST_FRAME, mZoomInDrawables);
	    mZoomInAnimation.setDuration(ANIMATE_DURATION);
	}
	/** 逐帧切換背景圖片的動畫 */
	private class FrameAnimation extends Animation {
	    private Drawable[] mDrawables;
	    private int mStartFrame;
	    private int mEndFrame;

	    public FrameAnimation(int start, int end, Drawable[] dr) {
	        mStartFrame = start;
	        mEndFrame = end;
	        mDrawables = dr;
	    }
	    
	    @Override
	    protected void applyTransformation(float interpolatedTime, Transformation t) {
           // The frame index is truncated from interpolated time, so with start 0 and end 35 frame
           // 35 is reached only when interpolatedTime is exactly 1.0; at 0.99 the frame is
           // (int)34.65 = 34. onDraw treats frame 35 specially, so the final state depends on the
           // animation delivering its end time.
           int frame = (int) ((mEndFrame - mStartFrame) * interpolatedTime + mStartFrame);
            // Only swap the background when the integer frame changes; many transformation
            // callbacks map to the same frame and re-setting the drawable each time would be
            // redundant.
            if (frame != mFrame) {
                mFrame = frame;
                setBackgroundDrawable(mDrawables[mFrame]);
            }
	    }
	}
	/// 動畫用
	private FrameAnimation mZoomOutAnimation;
	private FrameAnimation mZoomInAnimation;

	private Drawable[] mZoomOutDrawables;
	private Drawable[] mZoomInDrawables;
	
	/**
	 * @see android.view.View#onSaveInstanceState()
	 */
	@Override
	public Parcelable onSaveInstanceState() {
		// Force our ancestor class to save its state
		Parcelable superState = super.onSaveInstanceState();
		SavedState ss = new SavedState(superState);
		ss.checked = isChecked();
		return ss;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		SavedState ss = (SavedState) state;

		super.onRestoreInstanceState(ss.getSuperState());
		// Restoring goes through setChecked, so a changed state plays the animation and notifies
		// the listener like a user toggle.
		setChecked(ss.checked);
		requestLayout();

	}
	
   static class SavedState extends BaseSavedState {
        boolean checked;

        /**
         * Constructor called from {@link FGToggleButton#onSaveInstanceState()}
         */
        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Constructor called from {@link #CREATOR}
         */
        private SavedState(Parcel in) {
            super(in);
            // Read with readValue so it pairs with writeValue in writeToParcel; the two must stay
            // in the same order after the superclass data.
            checked = (Boolean)in.readValue(null);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeValue(checked);
        }

        @Override
        public String toString() {
            return "CompoundButton.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " checked=" + checked + "}";
        }

        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
	}


	
}
