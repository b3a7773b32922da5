/*
 * Checks under Robolectric that TestAd, on an xhdpi configuration, measures to 694 by 100 pixels
 * whatever measure spec it gets, and draws one black rectangle of that size with the white text
 * "AD PLACE HOLDER".
 */
package com.elrizo.mail.cryptoclient.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class TestAdTest {
	/**
	 * The xhdpi qualifier pins the screen density, so the pixel sizes asserted below stay the same
	 * on every machine.
	 */
	@Test
	@Config(qualifiers = "xhdpi")
	public void measuresItsFixedSizeAndDrawsThePlaceholder() {
		TestAd ad = new TestAd(RuntimeEnvironment.getApplication());
		// A 10 pixel AT_MOST limit is far below the expected size, so the asserts pass only if
		// TestAd ignores the limit.
		int any = View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.AT_MOST);
		ad.measure(any, any);
		assertEquals(694, ad.getMeasuredWidth());
		assertEquals(100, ad.getMeasuredHeight());

		Canvas canvas = new Canvas();
		ad.draw(canvas);
		// The Robolectric canvas renders nothing and records each draw call, so the drawn
		// rectangle and text can be read back.
		ShadowCanvas shadow = shadowOf(canvas);
		assertEquals(1, shadow.getRectPaintHistoryCount());
		assertEquals(694f, shadow.getDrawnRect(0).right, 0f);
		assertEquals(100f, shadow.getDrawnRect(0).bottom, 0f);
		assertEquals(Color.BLACK, shadow.getDrawnRect(0).paint.getColor());
		assertEquals("AD PLACE HOLDER", shadow.getDrawnTextEvent(0).text);
		assertEquals(Color.WHITE, shadow.getDrawnTextEvent(0).paint.getColor());
	}
}
