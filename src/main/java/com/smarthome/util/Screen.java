package com.smarthome.util;

import android.util.DisplayMetrics;
import android.view.WindowManager;

public class Screen {
	/**
	 * 为了接近实际屏幕尺寸，修改屏幕尺寸值
	 * @param screenInch2 实际屏幕尺寸
	 * @return 返回类似的尺寸
	 */
	public static String getScreenInchSimilar(double screenInch2) {
		// Padded so that a size such as 5.0 still has two decimals; dot is the place of the point,
		// so 12.37 reads its digits as 5.37 does. Only a second decimal of 6 to 9 rounds up, so
		// 5.46 gives "5.5", 5.96 gives "6.0" and 5.45 gives "5.4".
		String screenInchSimilar = Double.toString(screenInch2) + "00";
		int dot = screenInchSimilar.indexOf('.');
		screenInchSimilar = screenInchSimilar.substring(0, dot + 3);
		//小数点之后第二位大于5时，第一位再加上1
		if (Integer.parseInt(screenInchSimilar.substring(dot + 2, dot + 3)) > 5) {
			if (!screenInchSimilar.substring(dot + 1, dot + 2).equals("9")) {
				screenInchSimilar = screenInchSimilar.substring(0, dot + 1)+(Integer.parseInt(screenInchSimilar.substring(dot + 1, dot + 2))+1);
			}
			else
				screenInchSimilar = (Integer.parseInt(screenInchSimilar.substring(0, dot))+1)+".0";
		}
		else
			screenInchSimilar = screenInchSimilar.substring(0, dot + 2);
		return screenInchSimilar;
	}
	public static double getScreenInch(WindowManager wm) {
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		double x=Math.pow(dm.widthPixels,2);
		double y=Math.pow(dm.heightPixels,2);
		// 160*density approximates dpi, so 1080x1920 at density 3 gives 2203/480, about 4.59
		// inches.
		double screenInch = Math.sqrt(x+y)/(160*dm.density);
		return screenInch;//返回屏幕尺寸
	}
}
