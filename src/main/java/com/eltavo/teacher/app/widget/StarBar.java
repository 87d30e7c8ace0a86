/*
 * Shows a row of star slots and paints a filled star over them up to a fractional mark; a touch or
 * drag can set that mark. Each star cell is starSize * 2 wide and starSize high. The attribute
 * constructor draws the fill drawable into a bitmap of that cell size, and init wraps it in a
 * clamped BitmapShader on the paint. setStarMark rounds the value, notifies the listener and
 * invalidates, and onDraw then reads starMark to decide how many cells to fill. The
 * single-argument constructor leaves both drawables null, so onDraw returns before drawing
 * anything.
 */
package com.eltavo.teacher.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.eltavo.teacher.app.R;

/** 星级评分条 */
public class StarBar extends View {
	private int starDistance = 0;
	private int starSize;
	/** 星星数量 */
	private int starCount = 5;
	/** 星星等级: 0--> starCount之间 */
	private float starMark = 0;
	/** 是否是整数,默认为小数 */
	private boolean integerMark = false;
	/** 是否可点击改变,默认可改变 */
	private boolean isCanChange = true;
	private Drawable starEmptyDrawable;
	private Bitmap starFillBitmap;
	private Paint paint;

	public StarBar(Context context) {
		super(context);
	}

	public StarBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
		starDistance = (int) a.getDimension(3, 0);
		starSize = (int) a.getDimension(6, 20);
		starCount = a.getInteger(2, 5);
		starEmptyDrawable = a.getDrawable(4);
		starFillBitmap = drawableToBitmap(a.getDrawable(5));

		integerMark = a.getBoolean(0, false);
		isCanChange = a.getBoolean(1, true);
		a.recycle();
		init(context);
	}

	private void init(Context context) {
		setClickable(true);
		paint = new Paint();
		paint.setAntiAlias(true);
		if (starFillBitmap != null) {
			// The shader samples the bitmap from the canvas origin, so a rect drawn at (0,0) after
			// a translate shows one whole star, and a narrower rect shows only its left part.
			paint.setShader(new BitmapShader(starFillBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		}
	}

	public void setIntegerMark(boolean integerMark) {
		this.integerMark = integerMark;
	}

	public void setCanChange(boolean canChange) {
		isCanChange = canChange;
	}

	public void setStarMark(float mark) {
		if (integerMark) {
			// Integer mode rounds up, so 2.3 becomes 3. The mark is not clamped to starCount.
			this.starMark = (int) Math.ceil(mark);
		} else {
			// Keeps one decimal place: 2.34 becomes round(23.4) / 10 = 2.3.
			this.starMark = Math.round(mark * 10) * 1.0f / 10;
		}
		if (onStarChangeListener != null) {
			onStarChangeListener.onStarChange(this.starMark);
		}
		invalidate();
	}

	// set方法
	public void setStarMark(double mark) {
		if (integerMark) {
			this.starMark = (int) Math.ceil(mark);
		} else {
			this.starMark = Math.round(mark * 10) * 1.0f / 10;
		}
		if (onStarChangeListener != null) {
			onStarChangeListener.onStarChange(this.starMark);
		}

		invalidate();
	}

	public float getStarMark() {
		return this.starMark;
	}

	/**
	 * @return Returns the starMark.
	 */
	public int getIntStarMark() {
		// Truncates, so 3.7 gives 3.
		return (int) this.starMark;
	}

	public void setOnStarChangeListener(OnStarChangeListener mListener) {
		this.onStarChangeListener = mListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The view ignores the specs and takes the sum of the cells and gaps. With starSize 20,
		// five stars and distance 10, the width is 200 + 40 = 240.
		int width = starSize * 2 * starCount + starDistance * (starCount - 1);
		int height = starSize;
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (starFillBitmap == null || starEmptyDrawable == null) {
			return;
		}
		for (int i = 0; i < starCount; i++) {
			// The left edge of slot i is (starDistance + 2 * starSize) * i.
			starEmptyDrawable.setBounds((starDistance + starSize * 2) * i, 0, (starDistance + starSize * 2) * i + starSize * 2, starSize);
			starEmptyDrawable.draw(canvas);
		}

		if (starMark > 1) {
			//第一颗星星
			canvas.drawRect(0, 0, starSize * 2, starSize, paint);

			if (starMark - (int) starMark == 0) {
				//实心星星
				for (int i = 1; i < starMark; i++) {
					canvas.translate(starDistance + starSize * 2, 0);
					canvas.drawRect(0, 0, starSize * 2, starSize, paint);
				}
			} else {
				//实心星星
				for (int i = 1; i < starMark - 1; i++) {
					canvas.translate(starDistance + starSize * 2, 0);
					canvas.drawRect(0, 0, starSize * 2, starSize, paint);
				}
				//半个
				canvas.translate(starDistance + starSize * 2, 0);
				// Rounds the fractional part to one decimal place, so 0.46 fills 0.5 of a cell.
				canvas.drawRect(0, 0, Math.round((starMark - (int) starMark) * 10) * 1.0f / 10 * 2 * starSize, starSize, paint);
			}
		} else {
			// A mark of 1 or less fills only part of the first cell: 0.6 draws 1.2 * starSize.
			canvas.drawRect(0, 0, starMark * 2 * starSize, starSize, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isCanChange) {
			// x is clamped to the range [0, measured width] so that a drag past either edge gives
			// 0 or starCount.
			int currentX = (int) event.getX();
			if (currentX < 0) {
				currentX = 0;
			}
			if (currentX > getMeasuredWidth()) {
				currentX = getMeasuredWidth();
			}
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// The mark is x divided by the width per star. With width 240 and five stars
					// each star is 48 wide, so x = 120 gives 2.5.
					setStarMark((currentX * 1.0f) / (getMeasuredWidth() * 1.0f / starCount));
					break;
				case MotionEvent.ACTION_MOVE:
					setStarMark((currentX * 1.0f) / (getMeasuredWidth() * 1.0f / starCount));
					break;
				default:
					break;
			}
			invalidate();
		}
		// Because init makes the view clickable, the super call consumes the DOWN event, so MOVE
		// events keep arriving.
		return super.onTouchEvent(event);
	}


	private Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(starSize * 2, starSize, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, starSize * 2, starSize);
		drawable.draw(canvas);
		return bitmap;
	}

	public interface OnStarChangeListener {
		/**
		 * @param markStar 星级
		 */
		void onStarChange(float markStar);
	}

	/**
	 * This may be null; each setStarMark checks it before calling it.
	 */
	private OnStarChangeListener onStarChangeListener;

}
