/*
 * Draws a placeholder in two passes: a radial gradient filling the whole canvas, then centered
 * text lines made from the newline-separated parts of the text. One Paint serves both passes and
 * carries the alpha and color filter set from outside. draw swaps the Paint's shader and color
 * between the passes, then restores its alpha.
 */
package com.melvero.mca.go.placeholder;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/** A drawable with a centered text over it to draw when needed on the place of a real image. */
public class PlaceholderDrawable extends Drawable {
	private static final String LOG_TAG = PlaceholderDrawable.class.getSimpleName();

	private int gradientRadius;
	private int centerColor;
	private int edgeColor;
	private int textColor;
	private Paint paint;
	
	private String[] lines;
	private int textSize;
	private Typeface typeface;
	
	/** Constructor. */
	public PlaceholderDrawable(String text, int textSize, int textColor, int centerColor, int edgeColor, Typeface typeface) {
		// Each part becomes its own line, drawn one textSize below the previous one.
		lines = text.split("\n");
		
		this.textSize = textSize;
		this.textColor = textColor;
		this.centerColor = centerColor;
		this.edgeColor = edgeColor;
		// With a one-pixel radius the center color covers only the middle point; the CLAMP mode
		// fills everything beyond it with the edge color.
		this.gradientRadius = 1;
		this.typeface = typeface;
		
		this.paint = new Paint();
		this.paint.setTextSize(this.textSize);
		this.paint.setAntiAlias(true);
		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setTextAlign(Paint.Align.CENTER);
	}
	
	@Override
	public void draw(Canvas canvas) {
		final RadialGradient gradient = new RadialGradient(canvas.getWidth()/2, canvas.getHeight()/2, this.gradientRadius, this.centerColor, this.edgeColor, Shader.TileMode.CLAMP);
		this.paint.setShader(gradient);

		canvas.drawPaint(this.paint);
		
		int x = canvas.getWidth() / 2;
		// Shifts the block up by half its extra height. Example: height 100, descent 5, two lines
		// of size 20 gives y = 50 + 5 - 10 = 45, then 65 for the second line.
		int y = (canvas.getHeight() / 2) + (int) this.paint.descent() - ((this.lines.length - 1) * this.textSize / 2);
		
		// setColor also replaces the paint alpha, so the outside alpha is saved and folded into
		// the text alpha. Example: text alpha 255 with paint alpha 128 gives 255 * 128 / 255 =
		// 128.
		final int alpha = this.paint.getAlpha();
		this.paint.setColor(this.textColor);
		this.paint.setAlpha(Color.alpha(this.textColor) * alpha / 255);
		if (typeface != null) {
			this.paint.setTypeface(typeface);
		}
		// Cleared so the text is drawn in its plain color rather than the gradient.
		this.paint.setShader(null);
		
		for (int i = 0; i < this.lines.length; i++) {
			canvas.drawText(this.lines[i], x, y, this.paint);
			y += this.textSize;
		}
		// Restores the outside alpha so the next gradient pass uses it.
		this.paint.setAlpha(alpha);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha) {
		this.paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		this.paint.setColorFilter(cf);
	}
}
