/*
 * Draws the subtitle content held by a voSubTitleManager onto this view's canvas: bitmaps,
 * per-entry window backgrounds, row backgrounds and text with optional edge effects. onDraw makes
 * two passes over owner.mSubtitleInfo. The first pass only measures, recording one rectangle per
 * entry. The second uses those rectangles to find a vertical offset or an upward shift and then
 * paints, with drawRect and drawText adding the shared xBegin/yBegin and bounding-box offsets to
 * every coordinate. onDraw writes owner.width, owner.height and owner.xyRate before any helper
 * runs, and the helpers read them. Colors, fonts, edges and alignment come from the subtitle data
 * unless owner.settings overrides them.
 */
package com.telvinex.OSMPSubTitle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.telvinex.OSMPUtils.voLog;

import java.util.ArrayList;

class TextOutLinesView extends TextView {

	/**
	 * Log tag passed to every voLog call in this view.
	 */
	private static final String TAG = "@@@ClosedCaptionManager.java";

	/**
	 * Manager whose subtitle data, settings, sizes and coordinate converters (toRealX/toRealY)
	 * this view reads; onDraw also writes its width, height and xyRate.
	 */
	final voSubTitleManager owner;

	/**
	 * Set only through enableDraw; when false, onDraw returns before drawing anything.
	 */
	private boolean enableDraw = true;
	/**
	 * Offset that centres the owner.width by owner.height drawing area inside this view,
	 * recomputed by onDraw outside preview mode and added to every drawn coordinate.
	 */
	private int xBegin = 0;
	private int yBegin = 0;
	/**
	 * Extra offset from computeBoundBox; it is reset to 0 on each call, and computeBoundBox only
	 * ever assigns the vertical one.
	 */
	private int xBeginBoundBox = 0;
	private int yBeginBoundBox = 0;

	public TextOutLinesView(voSubTitleManager subtilte, Context context) {
		super(context);
		owner = subtilte;
	}

	public TextOutLinesView(voSubTitleManager subtilte, Context context, AttributeSet attrs) {
		super(context, attrs);
		owner = subtilte;
	}

	/**
	 * Grows rect to the union of itself and imgRect, treating -1 on any side as unset. Example:
	 * (-1,-1,-1,-1) with (10,20,110,50) becomes (10,20,110,50); adding (5,60,90,80) then gives
	 * (5,20,110,80).
	 */
	private void CheckRect(Rect rect, Rect imgRect) {
		if (rect.right == -1) {
			rect.right = imgRect.right;
		} else if (rect.right < imgRect.right) {
			rect.right = imgRect.right;
		}
		if (rect.bottom == -1) {
			rect.bottom = imgRect.bottom;
		} else if (rect.bottom < imgRect.bottom) {
			rect.bottom = imgRect.bottom;
		}
		if (rect.left == -1) {
			rect.left = imgRect.left;
		} else if (rect.left > imgRect.left) {
			rect.left = imgRect.left;
		}
		if (rect.top == -1) {
			rect.top = imgRect.top;
		} else if (rect.top > imgRect.top) {
			rect.top = imgRect.top;
		}

	}

	/**
	 * Sets yBeginBoundBox so that the union of the measured entry rectangles sits at the top,
	 * middle or bottom of the target box chosen by settings.vertical. Every return is false, so
	 * onDraw reads the offset fields instead of the result. The offsets stay 0 in preview mode,
	 * for an empty list, with no settings, or when horizontal, vertical and rectList are all
	 * unset.
	 */
	private boolean computeBoundBox(ArrayList<Rect> rectList) {
		xBeginBoundBox = 0;
		yBeginBoundBox = 0;
		if (owner.mIsPreview || rectList.size() <= 0
				|| owner.settings == null
				|| (owner.settings.horizontal == 0
				&& owner.settings.vertical == 0
				&& owner.settings.rectList == null))
			return false;

		// Union of all entry rectangles. Unlike CheckRect, -1 sides are not treated specially
		// here.
		Rect nMax_Box = new Rect(rectList.get(0));
		for (int x = 1; x < rectList.size(); x++) {
			Rect aTemp = rectList.get(x);
			if (aTemp.top < nMax_Box.top)
				nMax_Box.top = aTemp.top;
			if (aTemp.left < nMax_Box.left)
				nMax_Box.left = aTemp.left;
			if (aTemp.bottom > nMax_Box.bottom)
				nMax_Box.bottom = aTemp.bottom;
			if (aTemp.right > nMax_Box.right)
				nMax_Box.right = aTemp.right;

		}

		// Target box: the 0..100 default, or the first rectangle of settings.rectList, converted
		// through the owner's toRealX/toRealY.
		Rect newRect = new Rect();
		Rect defaultRect = new Rect();
		defaultRect.left = 0;
		defaultRect.top = 0;
		defaultRect.bottom = 100;
		defaultRect.right = 100;
		if (owner.settings.rectList != null)
			defaultRect = (Rect) owner.settings.rectList.get(0);

		newRect.bottom = owner.toRealY(defaultRect.bottom);
		newRect.top = owner.toRealY(defaultRect.top);
		newRect.left = owner.toRealX(defaultRect.left);
		newRect.right = owner.toRealX(defaultRect.right);

		int height = newRect.bottom - newRect.top;
		int width = newRect.right - newRect.left;

		// Vertical 0 with a rectList falls through to the top alignment of case 1; without a
		// rectList the offset stays 0.
		switch (owner.settings.vertical) {
		case 0:
			if (owner.settings.rectList == null) {
				return false;
			}
		// Moves the union's top onto the box top. Example: box top 0, union top 300 gives -300.
		case 1:
			yBeginBoundBox = newRect.top - nMax_Box.top;
			break;
		// Centres the union in the box. Example: box 0..400, union 300..360 gives (400-60)/2 + 0 -
		// 300 = -130, so the union moves to 170..230.
		case 2: {
			yBeginBoundBox = (height - (nMax_Box.bottom - nMax_Box.top)) / 2
					+ newRect.top - nMax_Box.top;
		}
			break;
		// Aligns bottoms. Example: box bottom 400, union bottom 360 gives +40.
		case 3: {
			yBeginBoundBox = newRect.bottom - nMax_Box.bottom;

			break;
		}
		}
		return false;
	}

	/**
	 * Paints each entry's window background behind its text during the drawing pass. rectList must
	 * hold one rectangle per entry, in entry order, as built by onDraw's measuring pass.
	 * nDiffVerticalValue, when negative, shifts each box up, and addwidth widens it to the right
	 * through drawRect.
	 */
	private void drawBackground(Canvas canvas, voSubTitleManager.voSubtitleInfo aSubtitleInfo, ArrayList<Rect> rectList, int nDiffVerticalValue, int addwidth) {
		for (int x = 0; x < aSubtitleInfo.subtitleEntry.size(); x++) {
			voSubTitleManager.voSubtitleInfoEntry anInfoEntry =
					(voSubTitleManager.voSubtitleInfoEntry) aSubtitleInfo.subtitleEntry.get(x);
			voSubTitleManager.voSubtitleDisplayInfo aDispInfo = anInfoEntry.subtitleDispInfo;
			Paint bkPaint = new Paint();
			bkPaint.setTextAlign(Paint.Align.LEFT);
			// The window background color goes through the settings color override and then the
			// opacity override; a fully transparent result skips the entry.
			int fillColor1 = anInfoEntry.subtitleRectInfo.rectFillColor;
			if (owner.settings != null) {
				int tran = owner.settings.converColor(
						fillColor1,
						owner.settings.windowBackgroundColor,
						owner.settings.windowBackgroundColorEnable);
				fillColor1 = owner.settings.converColorOpacityRate(
						tran,
						owner.settings.windowBackgroundColorOpacityRate,
						owner.settings.windowBackgroundColorOpacityRateEnable);
			}
			bkPaint.setColor(fillColor1);
			if (bkPaint.getAlpha() == 0)
				continue;
			// Only entries with at least one non-empty text string get a background; image-only
			// entries are skipped.
			boolean haveStringText = false;
			if (aDispInfo.textRowInfo != null) {
				for (int i = 0; i < aDispInfo.textRowInfo.size(); i++) {
					voSubTitleManager.voSubtitleTextRowInfo anRowInfo = (voSubTitleManager.voSubtitleTextRowInfo) aDispInfo.textRowInfo.get(i);
					if (anRowInfo != null && anRowInfo.textInfoEntry != null){
						for (int j = 0; j < anRowInfo.textInfoEntry.size(); j++) {
							if (anRowInfo.textInfoEntry.get(j) != null
									&& ((voSubTitleManager.voSubtitleTextInfoEntry) anRowInfo.textInfoEntry.get(j)).stringText != null
									&& ((voSubTitleManager.voSubtitleTextInfoEntry) anRowInfo.textInfoEntry.get(j)).stringText.length() > 0) {
								haveStringText = true;
							}
						}
					}

				}
			}
			if (!haveStringText)
				continue;
			// All sides still -1 means the measuring pass recorded nothing for this entry.
			if (rectList.get(x).left == -1 && rectList.get(x).top == -1
					&& rectList.get(x).bottom == -1
					&& rectList.get(x).right == -1)
				continue;

			// The background covers both the measured text area and the entry's own rectangle
			// after layout overrides and conversion, with left and top clamped at 0 before
			// merging.
			Rect imgBackGRect = getRowRect(anInfoEntry.subtitleRectInfo.rectDraw, false);
			int nRectLeft = owner.toRealX(imgBackGRect.left);
			int nRectRight = owner.toRealX(imgBackGRect.right);
			if (nRectRight < nRectLeft)
				nRectRight = nRectLeft;
			int nRectTop = owner.toRealY(imgBackGRect.top);
			int nRectBottom = owner.toRealY(imgBackGRect.bottom);

			Rect temp = new Rect();
			temp.left = rectList.get(x).left;
			if (temp.left < 0)
				temp.left = 0;
			temp.right = rectList.get(x).right;
			temp.top = rectList.get(x).top;
			if (temp.top < 0)
				temp.top = 0;
			temp.bottom = rectList.get(x).bottom;
			if (temp.left > nRectLeft)
				temp.left = nRectLeft;
			if (temp.top > nRectTop)
				temp.top = nRectTop;
			if (temp.right < nRectRight)
				temp.right = nRectRight;
			if (temp.bottom < nRectBottom)
				temp.bottom = nRectBottom;
			// Applies the same upward shift that onDraw applied to the rows, so backgrounds stay
			// behind the moved text.
			if (nDiffVerticalValue < 0) {
				temp.bottom += nDiffVerticalValue;
				temp.top += nDiffVerticalValue;
			}
			drawRect(canvas, temp, bkPaint, addwidth);
		}
	}

	/**
	 * Places each bitmap of an entry. When renderRect is non-null (measuring pass), it only unions
	 * the placement into renderRect. When renderRect is null (drawing pass), it draws the bitmap
	 * with the view offsets added. Nothing happens once owner.metadata_Arrive is set or while the
	 * owner size is not positive.
	 */
	private void drawPicture(Canvas canvas, voSubTitleManager.voSubtitleDisplayInfo aDispInfo, Rect renderRect) {
		if (aDispInfo.imageInfo != null && !owner.metadata_Arrive) {
			if (owner.width > 0 && owner.height > 0) {
				for (int m = 0; m < aDispInfo.imageInfo.size(); m++) {
					voSubTitleManager.voSubtitleImageInfo imInfo = (voSubTitleManager.voSubtitleImageInfo) aDispInfo.imageInfo.get(m);
					if (imInfo == null || imInfo.getBitmap() == null) {
						continue;
					}
					int nLeft = -1;
					int nRight = -1;
					int nTop = -1;
					int nBottom = -1;
					// bGroup true makes getRowRect return an unchanged copy, so image positions
					// ignore the layout overrides. Each negative side stays -1.
					if (imInfo.imageInfoDescriptor != null) {
						Rect temp = imInfo.imageInfoDescriptor.imageRectInfo.rectDraw;

						Rect imgRect = getRowRect(temp, true);
						if (imgRect.left >= 0)
							nLeft = owner.toRealX(imgRect.left);
						if (imgRect.right >= 0)
							nRight = owner.toRealX(imgRect.right);
						if (imgRect.top >= 0)
							nTop = owner.toRealY(imgRect.top);
						if (imgRect.bottom >= 0)
							nBottom = owner.toRealY(imgRect.bottom);
					}

					int bitMapHeight = imInfo.getBitmap().getHeight();
					int bitMapWidth = imInfo.getBitmap().getWidth();
					if (bitMapHeight <= 0 || bitMapWidth <= 0)
						continue;

					// With a left or right side given, the bitmap goes at (nLeft, nTop) at its own
					// size when the right side is missing, or stretched into the given rectangle
					// otherwise.
					Rect drawRect = new Rect();
					if (nLeft > 0 || nRight > 0) {

						if (nRight == -1) {
							drawRect.top = nTop;
							drawRect.left = nLeft;
							drawRect.bottom = drawRect.top + bitMapHeight;
							drawRect.right = drawRect.left + bitMapWidth;
						}
						else	{
							drawRect.top = nTop;
							drawRect.left = nLeft;
							drawRect.bottom = nBottom;
							drawRect.right = nRight;
						}
					} else {
						// With no position given, a bitmap larger than the area is shrunk to fit
						// while keeping its aspect ratio. Example: area 800x450 (xyRate about
						// 1.78) and bitmap 1600x600 (ratio 2.67) gives height 600*800/1600 = 300
						// and width 800.
						if (owner.width < bitMapWidth
								|| owner.height < bitMapHeight) {
							float nActualSrcRatio = (float) bitMapWidth
									/ bitMapHeight;
							if (nActualSrcRatio > owner.xyRate) {
								bitMapHeight = (bitMapHeight * owner.width)
										/ bitMapWidth;
								bitMapWidth = owner.width;
							} else {
								bitMapWidth = (bitMapWidth * owner.height)
										/ bitMapHeight;
								bitMapHeight = owner.height;
							}
						}
						// Centres the bitmap; with the example above, top = (450-300)/2 = 75 and
						// left = 0.
						drawRect.top = (owner.height - bitMapHeight) / 2;
						drawRect.left = (owner.width - bitMapWidth) / 2;
						drawRect.bottom = drawRect.top + bitMapHeight;
						drawRect.right = drawRect.left + bitMapWidth;
					}
					if (renderRect != null)
						CheckRect(renderRect, drawRect);
					else {
						Paint bmPaint = new Paint();
						bmPaint.setAntiAlias(true);
						// Turns on anti-aliasing and bitmap filtering for the canvas so scaled
						// bitmaps are smoothed.
						canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
						drawRect.left += xBegin + xBeginBoundBox;
						drawRect.right += xBegin + xBeginBoundBox;
						drawRect.top += yBegin + yBeginBoundBox;
						drawRect.bottom += yBegin + yBeginBoundBox;
						canvas.drawBitmap(imInfo.getBitmap(), null, drawRect, bmPaint);
					}
				}
			}
		}
	}

	/**
	 * Draws a copy of rect moved by the view and bounding-box offsets, with nWidth added to its
	 * right edge; the caller's rect is not modified.
	 */
	private void drawRect(Canvas canvas, Rect rect,
			Paint paint, int nWidth) {
		Rect temp = new Rect();
		temp.left = rect.left + xBegin + xBeginBoundBox;
		temp.right = rect.right + xBegin + xBeginBoundBox;
		temp.top = rect.top + yBegin + yBeginBoundBox;
		temp.right += nWidth;
		temp.bottom = rect.bottom + yBegin + yBeginBoundBox;
		canvas.drawRect(temp, paint);
	}

	/**
	 * Draws text with the view and bounding-box offsets added; y is the baseline, as
	 * Canvas.drawText expects.
	 */
	private void drawText(Canvas canvas, String text, float x, float y,
			Paint paint) {
		float textx = xBegin + x + xBeginBoundBox;
		float texty = yBegin + y + yBeginBoundBox;
		canvas.drawText(text, textx, texty, paint);

	}

	/**
	 * Returns the justification used by onDraw: 1 places text against the row's right edge, 2
	 * centres it in owner.width, and anything else leaves it at the left. A nonzero
	 * settings.horizontal outside preview mode replaces the row's own value, with setting 3 mapped
	 * to 1 and setting 1 mapped to 0.
	 */
	private int getAlignment(
			voSubTitleManager.voSubtitleTextRowInfo aRowInfo) {
		int horizontalJustification = 0;
		if (aRowInfo != null)
			horizontalJustification = aRowInfo.textRowDes.horizontalJustification;
		if (!owner.mIsPreview && owner.settings != null) {
			if (owner.settings.horizontal != 0)
				horizontalJustification = owner.settings.horizontal;
			if (owner.settings.horizontal == 3)
				horizontalJustification = 1;
			if (owner.settings.horizontal == 1)
				horizontalJustification = 0;
		}
		return horizontalJustification;
	}

	/**
	 * Applies the settings edge color override and then its opacity override to nColor; without
	 * settings the color is returned unchanged.
	 */
	private int getEdgeColor(int nColor) {
		int edgeColor = nColor;
		if (owner.settings != null && owner.settings != null) {
			int tran = owner.settings.converColor(edgeColor,
					owner.settings.edgeColor,
					owner.settings.edgeColorEnable);
			edgeColor = owner.settings
					.converColorOpacityRate(
							tran,
							owner.settings.edgeColorOpacityRate,
							owner.settings.edgeColorOpacityRateEnable);
		}
		return edgeColor;
	}

	/**
	 * Replaces the entry's edge type with the settings value when edgeTypeEnable is set.
	 */
	private int getEdgeType(int edgeType) {
		if (owner.settings != null && owner.settings.edgeTypeEnable)
			edgeType = owner.settings.edgeType;
		return edgeType;
	}

	/**
	 * Finds the largest font size in the row, each entry's owner.getFontSize fraction times
	 * nFontSizeMax, and then enlarges it. Sizes under three quarters of the maximum grow by 4/3,
	 * and larger ones snap to the maximum. Example: maximum 60 and largest 30 gives 40; largest 50
	 * gives 60. A result of 0 or less becomes nFontSizeMax. textInfoEntry must be non-null.
	 */
	private int getFontMaxSize(voSubTitleManager.voSubtitleTextRowInfo aRowInfo, int nFontSizeMax) {
		int nFontSize = 0;
		for (int z = 0; z < aRowInfo.textInfoEntry.size(); z++) {
			voSubTitleManager.voSubtitleTextInfoEntry angInfo = (voSubTitleManager.voSubtitleTextInfoEntry) aRowInfo.textInfoEntry.get(z);

			int nFont = (int) (owner.getFontSize(angInfo, nFontSizeMax) * nFontSizeMax);
			if (nFont > nFontSize)
				nFontSize = nFont;
		}
		if (nFontSize > 0 && nFontSize < nFontSizeMax) {
			if (nFontSize < nFontSizeMax * 3 / 4)
				nFontSize = nFontSize * 4 / 3;
			else
				nFontSize = nFontSizeMax;
		}
		if (nFontSize <= 0)
			nFontSize = nFontSizeMax;
		return nFontSize;
	}

	/**
	 * Replaces the entry's italic flag with the settings value when fontItalicEnable is set.
	 */
	private int getItalic(int Italic) {
		if (owner.settings != null
				&& owner.settings.fontItalicEnable)
			Italic = owner.settings.fontItalic;
		return Italic;
	}

	/**
	 * Returns a copy of a row rectangle, in the units before toRealX/toRealY conversion, with
	 * horizontal layout overrides applied. Horizontal 0 (only with a rectList) and 1 move the left
	 * side to the target box's left, and 3 moves the right side to its right. Nothing changes in
	 * preview mode, without settings, for bGroup, or when no override is set.
	 */
	private Rect getRowRect(Rect imgRect, boolean bGroup) {

		Rect temp = new Rect(imgRect);
		if (!owner.mIsPreview && owner.settings != null && !bGroup
				&& (owner.settings.horizontal != 0
				|| owner.settings.vertical != 0 || owner.settings.rectList != null)) {
			Rect defaultRect = new Rect();
			defaultRect.left = 0;
			defaultRect.top = 0;
			defaultRect.bottom = 100;
			defaultRect.right = 100;
			if (owner.settings.rectList != null)
				defaultRect = (Rect) owner.settings.rectList.get(0);

			int width = temp.right - temp.left;

			switch (owner.settings.horizontal) {
			case 0:
				if (owner.settings.rectList != null) {
					temp.left = defaultRect.left;
				}
				break;
			case 1: // left align
				temp.left = defaultRect.left;
				break;
			case 3: { // right align
				temp.right = defaultRect.right;
			}
				break;
			}
		}
		return temp;
	}

	/**
	 * Configures paint, and edgePaint when non-null, for one text entry: color, typeface, fake
	 * bold, skew, size, underline and edge effects. It returns the font size in pixels. The
	 * measuring call in onDraw passes a null edgePaint.
	 */
	private int setTextViewTextInfo(voSubTitleManager.voSubtitleTextRowInfo aRowInfo,
			voSubTitleManager.voSubtitleTextInfoEntry angInfo,
			Paint paint, Paint edgePaint) {

		int fillColor = angInfo.stringInfo.fontInfo.fontColor;
		if (owner.settings != null) {
			int tran = owner.settings.converColor(fillColor,
					owner.settings.fontColor,
					owner.settings.fontColorEnable);
			fillColor = owner.settings
					.converColorOpacityRate(
							tran,
							owner.settings.fontColorOpacityRate,
							owner.settings.fontColorOpacityRateEnable);

		}
		paint.setColor(fillColor);

		// bold acts as a style mask for Typeface.create: bit 1 is bold and bit 2 is italic, so 3
		// means both.
		int bold = 0;

		if (angInfo.stringInfo.fontInfo.fontSize == 102)
			bold = 1;
		if (owner.settings != null && owner.settings.fontBoldEnable)
			bold = owner.settings.fontBold;
		int Italic = getItalic(angInfo.stringInfo.charEffect.Italic);
		if (Italic != 0)
			bold |= 2;
		// A settings typeface takes precedence over the style id, restyled with the mask when
		// fontName is non-empty. Otherwise a non-empty fontName selects a family by name.
		Typeface font = Typeface.create(
				voSubTitleManager.fromID(angInfo.stringInfo.fontInfo.fontStyle),
				bold);
		if (owner.settings != null){
			if (owner.settings.fontTypeface != null) {
				if (owner.settings.fontName.compareTo("") != 0)
					font = Typeface.create(owner.settings.fontTypeface, bold);
				else
					font = owner.settings.fontTypeface;
			} else if (owner.settings.fontName != null
				&& owner.settings.fontName.compareTo("") != 0){
				font = Typeface.create(owner.settings.fontName, bold);
			}
		}
		// Bold and italic are also applied as fake bold and a -0.5 skew, in case the typeface
		// lacks those styles.
		if (bold == 1 || bold == 3)
			paint.setFakeBoldText(true);
		else
			paint.setFakeBoldText(false);
		if (bold == 2 || bold == 3){
			paint.setTextSkewX(-0.5f);
		}
		paint.setTypeface(font);

		if (edgePaint != null) {
			edgePaint.setTypeface(font);
			if (bold == 1 || bold == 3)
				edgePaint.setFakeBoldText(true);
			else
				edgePaint.setFakeBoldText(false);
			if (bold == 2 || bold == 3){
				edgePaint.setTextSkewX(-0.5f);
			}
		}
		// Vertical print directions (above 1) size the font from the row width, and horizontal
		// ones from the row height.
		boolean bVertical = aRowInfo.textRowDes.printDirection > 1;

		Rect imgBackGRect = getRowRect(
				aRowInfo.textRowDes.dataBox.rectDraw,
		false);
		float fontDrawSize;
		if (bVertical) {
			int nRectLeft = owner.toRealX(imgBackGRect.left);
			int nRectRight = owner.toRealX(imgBackGRect.right);
			fontDrawSize = owner.getFontSize(angInfo, nRectRight
							- nRectLeft)
					* (nRectRight - nRectLeft);
			paint.setTextSize(fontDrawSize);
			if (edgePaint != null) {
				edgePaint.setTextSize(fontDrawSize);
			}
		} else {
			// Example: a row 50 px tall with getFontSize returning 0.8 gives a 40 px font.
			int nRectTop = owner.toRealY(imgBackGRect.top);
			int nRectBottom = owner.toRealY(imgBackGRect.bottom);
			fontDrawSize = owner.getFontSize(angInfo, nRectBottom
							- nRectTop)
							* (nRectBottom - nRectTop);
			paint.setTextSize(fontDrawSize);
			if (edgePaint != null) {
				edgePaint.setTextSize(fontDrawSize);
			}
		}
		int ret = (int) fontDrawSize;
		int Underline = angInfo.stringInfo.charEffect.Underline;
		if (owner.settings != null && owner.settings.fontUnderlineEnable)
			Underline = owner.settings.fontUnderline;
		if (Underline != 0)
			paint.setUnderlineText(true);
		else
			paint.setUnderlineText(false);
		int nEdgeType = getEdgeType(angInfo.stringInfo.charEffect.EdgeType);
		if (nEdgeType != 0) {
			int edgeColor = angInfo.stringInfo.charEffect.EdgeColor;
			edgeColor = getEdgeColor(edgeColor);
			// Edge type 3 prepares a round-joined stroke of a ninth of the font size, at least 2;
			// onDraw uses it when it redraws the text with the STROKE style. Example: 40 px font
			// gives 4.
			if (nEdgeType == 3) {
				final int wid = (int) fontDrawSize / 9;
				paint.setStrokeJoin(Paint.Join.ROUND);
				paint.setStrokeWidth(wid < 2 ? 2 : wid);
			} else {
				// For the other types the shadow radius is the larger of 1.8 and a ninth of the
				// size. Types 4 and 5 cast a shadow offset left-down or right-down, and types 1
				// and 2 only color edgePaint.
				float BOLD_R = 1.8f;
				if (ret / 9.0f > BOLD_R) {
					BOLD_R = ret / 9.0f;
				}
				if (nEdgeType == 2 || nEdgeType == 1) {
					if (edgePaint != null)
						edgePaint.setColor(edgeColor);
				}
				if (nEdgeType == 4)
					paint.setShadowLayer(BOLD_R, -2, 2, edgeColor);
				if (nEdgeType == 5) {
					paint.setShadowLayer(BOLD_R, 2, 2, edgeColor);
				}
			}
		}
		return ret;
	}

	/**
	 * Sets the draw flag and hides the view entirely (GONE) when drawing is disabled.
	 */
	public void enableDraw(boolean bEnable)
	{
		enableDraw = bEnable;
		setVisibility(enableDraw ? View.VISIBLE : View.GONE);
	}

	/**
	 * Lays out and draws all entries. Nothing is drawn unless drawing is enabled, owner.mShow is
	 * set and owner.vwSurface exists. Nothing is drawn either without mainActivity or subtitle
	 * entries.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		if (owner.mIsPreview) {
			voLog.i(TAG, "CloseCaption onDraw: enableDraw=%d, mShow=%d",
					enableDraw ? 1 : 0, owner.mShow? 1: 0);
		}

        if(!enableDraw || !owner.mShow || owner.vwSurface == null )
		{
			return;
		}

		// The surface size wins over the canvas size, because vwSurface is known to be non-null at
		// this point.
		owner.width = canvas.getWidth();
		owner.height = canvas.getHeight();
		if (owner.vwSurface != null) {
			owner.width = owner.vwSurface.getWidth();
			owner.height = owner.vwSurface.getHeight();
		}
		// A preview with zero height falls back to a 600x90 area. In preview mode xBegin and
		// yBegin are left as they were.
		if (owner.mIsPreview) {
			if (owner.height > 0) {
				owner.xyRate = (float) owner.width / owner.height;
			} else {
				owner.width = 600;
				owner.height = 90;
				owner.xyRate = (float) owner.width / owner.height;
			}
		} else {
			if (owner.height > 0)
				owner.xyRate = (float) owner.width / owner.height;
			int nMediaWidth = getWidth();
			int nMediaHeight = getHeight();
			// Centres the surface-sized area in this view. Example: view 1080x1920 and surface
			// 1080x608 gives yBegin = (1920-608)/2 = 656.
			xBegin = (int) (nMediaWidth - owner.width) / 2;
			yBegin = (int) (nMediaHeight - owner.height) / 2;
		}
		if (owner.mIsPreview) {
			voLog.i(TAG, "CloseCaption onDraw: width=%d, height=%d, xyRate=%f", owner.width, owner.height, owner.xyRate);
			voLog.i(TAG, "CloseCaption onDraw: xBegin=%d, yBegin=%d, canvas.getHeight()=%d, vwSurface.getHeight()=%d", xBegin, yBegin, canvas.getHeight(), owner.vwSurface == null ? 0 : owner.vwSurface.getHeight());
		}

		if (owner.mainActivity == null || owner.mSubtitleInfo == null || owner.mSubtitleInfo.subtitleEntry == null) {
			return;
		}

		voSubTitleManager.voSubtitleInfo aSubtitleInfo = owner.mSubtitleInfo;
		// One rectangle per entry, rebuilt on each pass. Pass 1 reads the pass 0 rectangles before
		// clearing them.
		ArrayList<Rect> imageRectList = new ArrayList<Rect>();
		int nDiffVerticalValue = 0;
		int nFontSizeMax = 0;
		// the first pass only measures, the second pass draws
		for (int p = 0; p < 2; p++) {
			// If computeBoundBox leaves no offset and the last entry's measured bottom is below
			// owner.height, everything is shifted up by the overflow. Example: bottom 500 and
			// height 450 give -50.
			if (p == 1) {
				if (imageRectList.size() > 0){
					computeBoundBox(imageRectList);
					if (xBeginBoundBox == 0 && yBeginBoundBox == 0){
						int nBoudBoxBottom = imageRectList.get(imageRectList.size() - 1).bottom;
						if (nBoudBoxBottom > owner.height)
							nDiffVerticalValue = owner.height - nBoudBoxBottom;
					}
				}
				// Backgrounds go first so the text paints over them. Their extra width,
				// nFontSizeMax/2 + 6, comes from the largest row font found in pass 0; a 40 px
				// font gives 26 px.
				drawBackground(canvas, aSubtitleInfo, imageRectList, nDiffVerticalValue, nFontSizeMax / 2 + 6);
			}
			// Each rectangle starts at -1 on all sides so CheckRect treats it as empty.
			imageRectList.clear();
			for (int x = 0; x < aSubtitleInfo.subtitleEntry.size(); x++) {
				Rect rect = new Rect();
				imageRectList.add(rect);
				rect.left = -1;
				rect.right = -1;
				rect.top = -1;
				rect.bottom = -1;

				voSubTitleManager.voSubtitleInfoEntry anInfoEntry = (voSubTitleManager.voSubtitleInfoEntry) aSubtitleInfo.subtitleEntry
						.get(x);
				voSubTitleManager.voSubtitleDisplayInfo aDispInfo = anInfoEntry.subtitleDispInfo;

				// Pass 0 gives drawPicture the entry rectangle to measure into, and pass 1 gives
				// it null so it draws.
				drawPicture(canvas, aDispInfo, p == 1 ? null : rect);

				// draw text now
				if (aDispInfo.textRowInfo == null) {
					continue;
				}
				// nRectTop tracks the current top while rows of this entry are laid out; it is
				// updated after every drawn segment and row.
				int nCountTop = 0;
				int nRectTop = -1;
				for (int i = 0; i < aDispInfo.textRowInfo.size(); i++) {
					voSubTitleManager.voSubtitleTextRowInfo anRowInfo = (voSubTitleManager.voSubtitleTextRowInfo) aDispInfo.textRowInfo.get(i);
					if (anRowInfo == null || anRowInfo.textInfoEntry == null) {
						continue;
					}

					boolean bGroup = false;
					Rect imgRect = getRowRect(anRowInfo.textRowDes.dataBox.rectDraw, bGroup);

					int nRectLeft = owner.toRealX(imgRect.left);
					int nRectRight = owner.toRealX(imgRect.right);
					if (nRectRight < nRectLeft)
						nRectRight = nRectLeft;
					int nRowTop = owner.toRealY(imgRect.top);
					int nRectBottom = owner.toRealY(imgRect.bottom);

                    // Moves rows up by the overflow computed at the start of pass 1; in pass 0 the
                    // value is still 0.
                    if (nDiffVerticalValue < 0) {
                        nRowTop += nDiffVerticalValue;
                        nRectBottom += nDiffVerticalValue;
                    }

					// later rows continue below the previous row
					if (nCountTop++ > 0) {
						// Keeps the row's own height but starts it at the bottom left by the
						// previous row (set at the end of the row loop). Example: box 300..340
						// after content ending at 330 becomes 330..370.
						nRectBottom = nRectBottom - nRowTop + nRectTop;
					} else
						nRectTop = nRowTop;

					// The row height is the maximum for the font size; the largest result across
					// all rows feeds the extra background width.
					int nFontSize = getFontMaxSize(anRowInfo, nRectBottom - nRectTop);
					if (nFontSize > nFontSizeMax)
						nFontSizeMax = nFontSize;
					int linetop;
					if (nFontSize > 0) {
						// The line height is 1.2 times the font size; a 40 px font gives 48 px
						// lines.
						linetop = nRectTop + (int) (nFontSize * 1.2f);
					} else
						linetop = nRectBottom;
					// Total width of all entries in the row, each measured with its own paint,
					// used for right or centred alignment.
					int textRowInfoWidth = 0;
					for (int z = 0; z < anRowInfo.textInfoEntry.size(); z++) {
						Paint paint = new Paint();
						paint.setAntiAlias(true);
						voSubTitleManager.voSubtitleTextInfoEntry angInfo = (voSubTitleManager.voSubtitleTextInfoEntry) anRowInfo.textInfoEntry
								.get(z);
						String stringText = angInfo.stringText;
						setTextViewTextInfo(anRowInfo, angInfo, paint, null);
						paint.setTextAlign(Paint.Align.LEFT);
						textRowInfoWidth += (int) paint.measureText(stringText);
					}

					int horizontalJustification = getAlignment(anRowInfo);
					int nRawLeft = nRectLeft;
					// Right alignment ends the text at the row's right edge, and centring uses the
					// full owner.width; both keep at least 2 px from the left. nRawLeft keeps this
					// start for wrapped lines.
					if (horizontalJustification == 1
							|| horizontalJustification == 2) {
						if (horizontalJustification == 1) {
							nRectLeft = nRectRight - textRowInfoWidth;
							if (nRectLeft < 2)
								nRectLeft = 2;
						}
						if (horizontalJustification == 2) {
							nRectLeft = (owner.width - textRowInfoWidth) / 2;
							if (nRectLeft < 2)
								nRectLeft = 2;
						}
						nRawLeft = nRectLeft;
					}

					// Track the previous segment on the current line so backgrounds of adjacent
					// segments do not overlap.
					int nOldRectTop = -1;
					int nOldRectLeft = -1;
					for (int z = 0; z < anRowInfo.textInfoEntry.size(); z++) {
						Paint bkPaint = new Paint();
						bkPaint.setTextAlign(Paint.Align.LEFT);

						// The row background color goes through the settings background color and
						// opacity overrides; a transparent result disables the background box.
						int fillColor = anRowInfo.textRowDes.dataBox.rectFillColor;
						if (owner.settings != null) {
							int tran = owner.settings.converColor(
									fillColor,
									owner.settings.backgroundColor,
									owner.settings.backgroundColorEnable);
							fillColor = owner.settings.converColorOpacityRate(
									tran,
									owner.settings.backgroundColorOpacityRate,
									owner.settings.backgroundColorOpacityRateEnable);
						}
						bkPaint.setColor(fillColor);
						if (bkPaint.getAlpha() == 0)
							bkPaint = null;
						Paint paint = new Paint();
						paint.setAntiAlias(true);
						voSubTitleManager.voSubtitleTextInfoEntry angInfo = (voSubTitleManager.voSubtitleTextInfoEntry) anRowInfo.textInfoEntry
								.get(z);
						// A separate edge paint exists only for edge types 1 and 2.
						int nEdgeType = getEdgeType(angInfo.stringInfo.charEffect.EdgeType);
						Paint paintEdge = null;
						if (nEdgeType == 1 || nEdgeType == 2) {
							paintEdge = new Paint();
							paintEdge.setAntiAlias(true);
							paintEdge.setTextAlign(Paint.Align.LEFT);
						}
						String stringText = angInfo.stringText;
						boolean bVertical = anRowInfo.textRowDes.printDirection > 1;

						// right-to-left print directions
						if (anRowInfo.textRowDes.printDirection == 1
								|| anRowInfo.textRowDes.printDirection == 3)
							stringText = owner.reverseString(stringText);

						// Called again with the real paints; this call also sets edge colors and
						// shadow layers.
						int fontSize = setTextViewTextInfo(anRowInfo, angInfo, paint, paintEdge);

						if (paintEdge != null) {
							paintEdge.setTextAlign(Paint.Align.LEFT);
							paintEdge.setStyle(Paint.Style.STROKE);
							paintEdge.setStrokeWidth(4);
						}
						paint.setTextAlign(Paint.Align.LEFT);
						// The base baseline lift is half the font descent.
						int nDrawPointY = (int) paint.descent() / 2;
						Rect rect2 = new Rect();
						int Italic = getItalic(angInfo.stringInfo.charEffect.Italic);
						if (bVertical) {
							int len = stringText.length();
							// Vertical text puts each character in a square-ish cell whose height
							// equals the row width, with the baseline a quarter cell above the
							// cell bottom. Example: width 40 and 3 characters take 120 px, after
							// which nRectTop moves below them.
							int stringHeight = nRectRight - nRectLeft;
							rect2.left = nRectLeft - 3;
							for (int j = 0; j < len; j++) {
								String str = "" + stringText.charAt(j);
								if (bkPaint != null) {
									rect2.top = nRectTop + j * stringHeight;
									rect2.bottom = nRectTop + (j + 1)
											* stringHeight;
									rect2.right = rect2.left
											+ (int) paint.measureText(str);
                                    if (p == 1)
										drawRect(canvas, rect2, bkPaint, nFontSizeMax / 2 + 6);
								}
								if (paintEdge != null && p == 1)
									drawText(canvas, str, nRectLeft + 2, nRectTop
										+ (j + 1) * stringHeight - stringHeight / 4, paintEdge);
								if (p == 1)
									drawText(canvas, str, nRectLeft + 2, nRectTop
										+ (j + 1) * stringHeight - stringHeight / 4, paint);
							}
							nRectTop = nRectTop + len * stringHeight;
						} else {
							// center the text vertically in the line
							if (fontSize < linetop - nRectTop
									&& linetop - nRectTop - fontSize > 0)
								nDrawPointY = (linetop - nRectTop - fontSize) / 2
										+ nDrawPointY;
							// Empty lines are dropped. A one-character line joins the previous
							// line when that line is shorter than 32 characters. Example:
							// "Hello\n?" becomes the single line "Hello?".
							String[] paramStrings = stringText.split("\n");
							// a line of a single character is appended to the previous line
							ArrayList<String> strings = new ArrayList<String>();
							// Lines longer than one character are always kept as their own line.
							for (int sm = 0; sm < paramStrings.length; sm++) {
								if (paramStrings[sm].length() > 1) {
									strings.add(paramStrings[sm]);
								} else if (paramStrings[sm].length() == 1) {
									if (strings.size() > 0) {
										String paramString = strings
												.get(strings.size() - 1);
										if (paramString.length() < 32) {
											paramString = paramString
													+ paramStrings[sm];
											strings.set(strings.size() - 1,
													paramString);
										} else
											strings.add(paramStrings[sm]);
									} else
										strings.add(paramStrings[sm]);
								}
							}

							// textLeft accumulates where the next entry of a multi-entry row
							// should start.
							int textLeft = nRectLeft;
							for (int r = 0; r < strings.size(); r++) {
								String paramString = strings.get(r);
								if (paramString.length() > 0) {
									boolean splitTagBool = false;
									while (paramString.length() > 0) {
										String paramSplit;
										int measuredWidth = (int) paint.measureText(paramString);
										// A segment overflows when it would pass owner.width from
										// the current left.
										boolean over = nRectLeft + measuredWidth > owner.width;
										// the rest of a split line is drawn without splitting again
										if (splitTagBool) over = false;
										if (over) {
											// breakText gives how many characters fit in the
											// remaining width. A blank within 10 characters of
											// that point is preferred, and the remainder keeps the
											// blank. Example: 40 characters fit and the last space
											// is at 35, so the first 35 are drawn and the rest
											// starts at index 35.
											int nRightVal = paint
													.breakText(
															paramString,
															true,
															owner.width
																	- nRectLeft,
															null);
											if (nRightVal >= 0) {
												String paramPart = paramString
														.substring(0, nRightVal);

												int nTabIndex = paramPart
														.lastIndexOf(" ");
												if (nTabIndex == -1)
													nTabIndex = paramPart
															.lastIndexOf("\t");
												// break at a nearby blank rather than inside a word
												if (nTabIndex > 0
														&& nRightVal
																- nTabIndex < 10) {
													paramSplit = paramString
															.substring(nTabIndex);
													paramPart = paramPart
															.substring(0,
																	nTabIndex);
												} else {
													paramSplit = paramString
															.substring(nRightVal);
												}
												paramString = paramPart;
												splitTagBool = true;
											} else {
												paramSplit = "";
												splitTagBool = false;
											}
											measuredWidth = (int) paint
													.measureText(paramString);
										} else {
											paramSplit = "";
											splitTagBool = false;
										}
										// With a single entry in the row, alignment is recomputed
										// for each segment from its own measured width, so wrapped
										// pieces align individually.
										if (anRowInfo.textInfoEntry.size() == 1){
											if (horizontalJustification == 1
													|| horizontalJustification == 2) {
												if (horizontalJustification == 1) {
													nRectLeft = nRectRight
															- measuredWidth;
													if (nRectLeft < 2)
														nRectLeft = 2;
												}
												if (horizontalJustification == 2) {
													nRectLeft = (owner.width - measuredWidth) / 2;
													if (nRectLeft < 2)
														nRectLeft = 2;
												}
											}
										}
										rect2.left = nRectLeft;
										// The background starts 5 px further left for the first
										// entry or at the row start.
										if (z == 0 || nRawLeft == nRectLeft) {
											rect2.left -= 5;
										}
										// Line r of this entry occupies the band from nRectTop + r
										// line heights to one line height below.
										rect2.top = nRectTop + (linetop - nRectTop)
												* r;
										rect2.bottom = nRectTop + (linetop - nRectTop)
												* (r + 1);
										rect2.right = rect2.left + measuredWidth;
										if (nOldRectTop != rect2.top
												&& nOldRectTop != -1) {
											nOldRectLeft = -1; // a new line starts
										} else {
											// do not overlap the previous segment of the same line
											if (nOldRectLeft >= 0
													&& rect2.left < nOldRectLeft
													&& rect2.right >= nOldRectLeft)
												rect2.left = nOldRectLeft;
											// The next segment on this line may not start its
											// background left of this one's right edge.
											nOldRectLeft = rect2.right;
										}
										nOldRectTop = rect2.top;
										// Background boxes are painted only in the drawing pass
										// and only when not transparent.
										if (p == 1 && bkPaint != null)
											drawRect(canvas, rect2, bkPaint, nFontSizeMax / 2 + 6);
										if (paintEdge != null) {
											if (nEdgeType > 3) {
												if (p == 1)
												drawText(
														canvas,
														paramString,
														nRectLeft,
														nRectTop
																+ (linetop - nRectTop)
																* (r + 1)
																- nDrawPointY,
														paintEdge);
											} else { // here draw shadow
												// For edge types 1 and 2 the text is first drawn in
												// the edge color, offset by a thirtieth of the line
												// height (at least 2 px). Type 2 is offset
												// down-right and type 1 up-left; the fill color is
												// restored afterwards.
												int textColor = paint.getColor();
												paint.setColor(getEdgeColor(angInfo.stringInfo.charEffect.EdgeColor));
												int BOLD_R = (int) (linetop - nRectTop) / 30;
												if (BOLD_R < 2)
													BOLD_R = 2;
												if (nEdgeType == 2 && p == 1)
													drawText(
															canvas,
															paramString,
															nRectLeft
																	+ BOLD_R,
															nRectTop
																	+ (linetop - nRectTop)
																	* (r + 1)
																	- nDrawPointY
																	+ BOLD_R,
															paint);
												if (nEdgeType == 1 && p == 1)
													drawText(
															canvas,
															paramString,
															nRectLeft
																	- BOLD_R,
															nRectTop
																	+ (linetop - nRectTop)
																	* (r + 1)
																	- nDrawPointY
																	- BOLD_R,
															paint);
												paint.setColor(textColor);
											}
										}
										if (p == 1){
											// Edge type 3 first strokes the text in the edge color
											// with the stroke set up by setTextViewTextInfo, then
											// restores fill style and color.
											if (nEdgeType == 3) {

												int textColor = paint.getColor();
												paint.setColor(getEdgeColor(angInfo.stringInfo.charEffect.EdgeColor));
												paint.setStyle(Paint.Style.STROKE);
												drawText(
														canvas,
														paramString,
														nRectLeft,
														nRectTop
																+ (linetop - nRectTop)
																* (r + 1)
																- nDrawPointY,
																paint);
												paint.setStyle(Paint.Style.FILL);
												paint.setColor(textColor);
											}
											// The main text baseline is at the bottom of line r
											// minus the lift nDrawPointY.
											drawText(
													canvas,
													paramString,
													nRectLeft,
													nRectTop
															+ (linetop - nRectTop)
															* (r + 1)
															- nDrawPointY,
															paint);
										}

										// collect the drawn area for computeBoundBox
										CheckRect(rect, rect2);

										// Only multi-entry rows with single-line text advance
										// textLeft; italic adds a third of the font size as a gap.
										// Example: a 30 px font adds 10 px.
										if (anRowInfo.textInfoEntry.size() > 1
												&& paramStrings.length == 1) {
											textLeft += measuredWidth;
											if (Italic != 0)
												textLeft += fontSize / 3;
										}
										int nNextTop;
										int nOldBottom;
										if (splitTagBool) {
											// the rest of the split line goes one line lower
											nNextTop = rect2.bottom;
											// After a split, the next segment starts one line
											// lower at the row's start x, and linetop moves down
											// by one line height so the height is unchanged.
											linetop = linetop - nRectTop + linetop;
											nRectLeft = nRawLeft;
											nOldBottom = linetop;
											textLeft = nRawLeft;
										} else {
											// Without a split the top stays, and nOldBottom is
											// only used in the log line.
											nOldBottom = rect.bottom;
											nNextTop = nRectTop;
										}
										voLog.i(TAG, "CloseCaption drawText = %s ;top=%d, bottom = %d, nOldBottom=%d",
												paramString, rect2.top, rect2.bottom, nOldBottom);
										nRectTop = nNextTop;
										paramString = paramSplit;
									}
								}
							}
							// The next entry in the row continues from where this one ended.
							nRectLeft = textLeft;
						}
					}
					// The next row starts below everything this entry has recorded so far.
					nRectTop = rect.bottom;
				}
			}
		}
	}
}
