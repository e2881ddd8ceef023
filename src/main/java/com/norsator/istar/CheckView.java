package com.norsator.istar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * The verification code picture of the SPGateway panel: four random digits drawn on a plain
 * background. PayPage asks for a new code each time it shows the panel.
 */
public class CheckView extends View {

	private String[] code = new String[]{"", "", "", ""};
	private Random random = new Random();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CheckView(Context context) {
		super(context);
	}

	public CheckView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Makes a new 4-digit code, shows it and returns its digits one by one. */
	public String[] getValidataAndSetImage() {
		String[] parts = new String[4];
		for (int i = 0; i < 4; i++) {
			parts[i] = String.valueOf(random.nextInt(10));
		}
		code = parts;
		invalidate();
		return parts;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.LTGRAY);
		int width = getWidth();
		int height = getHeight();
		paint.setColor(Color.BLACK);
		paint.setTextSize(height * 0.7f);
		paint.setTextAlign(Paint.Align.CENTER);
		float baseline = height / 2f - (paint.descent() + paint.ascent()) / 2f;
		for (int i = 0; i < 4; i++) {
			canvas.drawText(code[i], width * (2 * i + 1) / 8f, baseline, paint);
		}
	}
}
