/*
 * Draws a hexagonal radar chart of six scores. onDraw fits a hexagon to the shorter side of the
 * view and writes a label beside each vertex. It then fills the hexagon, strokes a red polygon
 * whose vertices sit at each score's fraction of the radius, and writes a text at the centre.
 * setValues is the only way data gets in: it scales the scores by MAX_VALUE, builds the centre
 * text and calls invalidate so the next onDraw uses them. Text sizes and padding come from
 * initSizes, which every constructor runs.
 */
package com.dorvania.android.phone.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.util.DensityUtil;
import com.dorvania.android.phone.util.NumberUtils;

public class RadarMap extends View {

	/**
	 * Score that maps to the full radius. setValues divides each input by it, so 6 lands on the
	 * outer hexagon, 3 lands halfway, and larger inputs fall outside the hexagon.
	 */
	private static final float MAX_VALUE = 6f;
	/**
	 * labelTopText is drawn beside vertex 0, labelRightText beside vertex 1 and labelLeftText
	 * beside vertex 2. Vertex 0 is at k = PI/2, which is the bottom of the chart because screen y
	 * grows downward.
	 */
	private static String labelTopText = "历史";
	private static String labelLeftText = "材质";
	private static String labelRightText = "设计";

	/**
	 * Labels for vertices 3, 4 and 5; vertex 3, at k = -PI/2, is the top of the chart.
	 */
	private static final String labelAxis3 = "性价比";
	private static final String labelAxis4 = "口碑";
	private static final String labelAxis5 = "功能";

	/**
	 * Normalised scores (input divided by MAX_VALUE), used directly as the fraction of the radius
	 * for each vertex. They stay 0 until setValues runs, which collapses the red polygon onto the
	 * centre.
	 */
	private float value0;
	private float value1;
	private float value2;
	private float value3;
	private float value4;
	private float value5;

	private String centerText = "";
	private int labelTextSize;
	private int valueTextSize;
	private float labelPadding;
	/**
	 * Overwritten with the data vertices on every onDraw pass, indexed by vertex number.
	 */
	private RadarPoint[] points = new RadarPoint[6];

	/**
	 * The four-argument View constructor only exists from API 21, hence the target annotation.
	 */
	@TargetApi(21)
	public RadarMap(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initSizes();
	}

	public RadarMap(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initSizes();
	}

	public RadarMap(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSizes();
	}

	public RadarMap(Context context) {
		super(context);
		initSizes();
	}

	/**
	 * Converts the fixed sp text sizes and dp padding to pixels for this device. onDraw reads
	 * these fields, so every constructor must call this.
	 */
	private void initSizes() {
		labelTextSize = DensityUtil.spToPx(getContext(), 12);
		valueTextSize = DensityUtil.spToPx(getContext(), 10);
		labelPadding = DensityUtil.dpToPx(getContext(), 3);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		// The hexagon is fitted to the shorter side so it does not overflow the other dimension.
		float side = Math.min(width, height);

		Paint paint = new Paint();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(1);

		// draw labels
		paint.setColor(getResources().getColor(R.color.font_color2));
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(labelTextSize);

		int i = 0;
		float ngleWidth;
		// c is the drawn width of one CJK glyph at label size and is the unit for label offsets.
		// Two glyphs are reserved as margin, so r = side/2 - 2c. Example: a 300x400 view with c =
		// 20 gives r = 110, offSetX = 40 and offSetY = 90, which puts the centre at (150, 200).
		float c = paint.measureText("扣");
		ngleWidth = c * 2;

		float r = side * (0.5f) - ngleWidth;
		float offSetX = ngleWidth;
		// offSetY centres the chart vertically. Horizontally the centre is at offSetX + r, which
		// matches the view centre when the width is the shorter side.
		float offSetY = height * 0.5f - r;

		Path outerPath = new Path();
		// k starts at PI/2 and steps 60 degrees counter-clockwise on screen. Because screen y
		// points down, sin(PI/2) = 1 puts vertex 0 at the bottom, for example at (150, 310) in the
		// example above, and puts vertex 3 at the top.
		for (float k = (float) (Math.PI / 2); k > -(Math.PI * 7 / 6); k -= (Math.PI / 3)) {
			RadarPoint screenPoint = new RadarPoint();
			screenPoint.screenX = offSetX + (float) (r * Math.cos(k) + r);
			screenPoint.screenY = offSetY + (float) (r * Math.sin(k) + r);
			if (i == 0) {
				outerPath.moveTo(screenPoint.screenX, screenPoint.screenY);
			} else {
				outerPath.lineTo(screenPoint.screenX, screenPoint.screenY);
			}
			// Offsets keep labels off the hexagon. The bottom label is centred for two glyphs and
			// moved below its vertex. Right-side labels start just right of their vertex. The top
			// label is centred for three glyphs and raised. Left-side labels end 2c plus padding
			// to the left.
			switch (i) {
			case 0:
				canvas.drawText(labelTopText, screenPoint.screenX - c,
						screenPoint.screenY + c + labelPadding, paint);
				break;
			case 1:
				canvas.drawText(labelRightText, screenPoint.screenX
						+ labelPadding, screenPoint.screenY, paint);
				break;
			case 2:
				canvas.drawText(labelLeftText, screenPoint.screenX
						+ labelPadding, screenPoint.screenY, paint);
				break;
			case 3:
				canvas.drawText(labelAxis3, screenPoint.screenX - 1.5f * c,
						screenPoint.screenY - labelPadding, paint);
				break;
			case 4:
				canvas.drawText(labelAxis4, screenPoint.screenX - 2f * c
						- labelPadding, screenPoint.screenY, paint);
				break;
			case 5:
				canvas.drawText(labelAxis5, screenPoint.screenX - 2f * c
						- labelPadding, screenPoint.screenY, paint);
				break;
			}
			i++;
		}
		outerPath.close();

		// The background hexagon is painted after the labels, which are offset to lie outside its
		// edges.
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(getResources().getColor(R.color.bg_color));
		canvas.drawPath(outerPath, paint);

		int j = 0;
		Path path = new Path();

		// Uses the same angles as the outer loop, so each data vertex lies on the ray to its
		// labelled vertex at distance value * r. Example: value0 = 0.5 (score 3) gives y = 0.5*110
		// + 110 + 90 = 255, halfway between the centre at 200 and the outer vertex at 310.
		for (float k = (float) (Math.PI / 2); k > -(Math.PI * 7 / 6); k -= (Math.PI / 3)) {
			RadarPoint radarPoint = new RadarPoint();
			points[j] = radarPoint;
			switch (j) {
			case 0:
				radarPoint.screenX = (float) (value0 * (float) r
						* Math.cos(k) + r + offSetX);
				radarPoint.screenY = (float) (value0 * (float) r
						* Math.sin(k) + r + offSetY);
				path.moveTo(radarPoint.screenX, radarPoint.screenY);
				break;
			case 1:
				radarPoint.screenX = (float) (value1 * (float) r
						* Math.cos(k) + r + offSetX);
				radarPoint.screenY = (float) (value1 * (float) r
						* Math.sin(k) + r + offSetY);
				path.lineTo(radarPoint.screenX, radarPoint.screenY);
				break;
			case 2:
				radarPoint.screenX = (float) (value2 * (float) r
						* Math.cos(k) + r + offSetX);
				radarPoint.screenY = (float) (value2 * (float) r
						* Math.sin(k) + r + offSetY);
				path.lineTo(radarPoint.screenX, radarPoint.screenY);
				break;
			case 3:
				radarPoint.screenX = (float) (value3 * (float) r
						* Math.cos(k) + r + offSetX);
				radarPoint.screenY = (float) (value3 * (float) r
						* Math.sin(k) + r + offSetY);
				path.lineTo(radarPoint.screenX, radarPoint.screenY);
				break;
			case 4:
				radarPoint.screenX = (float) (value4 * (float) r
						* Math.cos(k) + r + offSetX);
				radarPoint.screenY = (float) (value4 * (float) r
						* Math.sin(k) + r + offSetY);
				path.lineTo(radarPoint.screenX, radarPoint.screenY);
				break;
			case 5:
				radarPoint.screenX = (float) (value5 * (float) r
						* Math.cos(k) + r + offSetX);
				radarPoint.screenY = (float) (value5 * (float) r
						* Math.sin(k) + r + offSetY);
				path.lineTo(radarPoint.screenX, radarPoint.screenY);
				break;
			}
			j++;
		}

		// The data polygon is only outlined, 2dp wide in red, so the filled background stays
		// visible inside it.
		paint.setStrokeWidth(DensityUtil.dpToPx(getContext(), 2));
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.RED);
		path.close();
		canvas.drawPath(path, paint);

		// draw center value label
		float centerX = width * 0.5f - paint.measureText(centerText) * 0.5f;
		float centerY = height * 0.5f + valueTextSize * 0.5f;
		paint.setColor(Color.BLACK);
		paint.setTextSize(valueTextSize);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1);
		canvas.drawText(centerText, centerX, centerY, paint);

		// A red dot is drawn at the start point of the text baseline.
		paint.setColor(Color.RED);
		canvas.drawPoint(centerX, centerY, paint);
	}

	/**
	 * Takes raw scores on the 0..MAX_VALUE scale. The centre text is built from the unscaled
	 * inputs by NumberUtils.formatAverage, while the fields keep the scaled fractions. invalidate
	 * schedules the redraw, so callers need not request one.
	 */
	public void setValues(float value0, float value1, float value2,
			float value3, float value4, float value5) {
		this.value0 = value0 / MAX_VALUE;
		this.value1 = value1 / MAX_VALUE;
		this.value2 = value2 / MAX_VALUE;
		this.value3 = value3 / MAX_VALUE;
		this.value4 = value4 / MAX_VALUE;
		this.value5 = value5 / MAX_VALUE;
		this.centerText = NumberUtils.formatAverage(value0, value1, value2,
				value3, value4, value5);
		invalidate();
	}

	/**
	 * Plain pixel coordinate pair for one vertex.
	 */
	class RadarPoint {
		float screenX;
		float screenY;
	}
}
