/*
 * Draws the pet images onto the shared screen canvas in a fixed layering order. Every pet except
 * `UI_System.curPetIndex` is drawn grayed out through one static `Paint`.
 */
package yc.android.showpet;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.yc.framework.plugin.lcdui.impl.ImageImpl;
import com.yc.framework.plugin.lcdui.impl.ScreenCanvas;

import javax.microedition.lcdui.Graphics;

import yc.game.UI_System;

public class DrawPetUI {
	static ColorMatrix colorMatrix = new ColorMatrix();
	static ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
	static android.graphics.Paint paint=new android.graphics.Paint();
	public static void inintPet(){
	
		
	}
	
	public static void drawPet(Graphics g) {
		
		 // Draw order: each loop step takes the next entry here, so pet 3 is painted last and ends
		 // on top; `img_pets` may hold at most five images.
		 int[] drawIndex={1,2,4,0,3};
		for (int i = 0; i < UI_System.img_pets.length; i++) {
			int idx=drawIndex[i];
		
			ImageImpl image = (ImageImpl) UI_System.img_pets[idx];
			Bitmap bitmap=image.getBitmap();
             // The `Paint` is shared, so `reset` clears the gray filter left by the previous pet
             // before this one is drawn.
             paint.reset();
            // pets other than the current one are drawn desaturated
            if(idx!=UI_System.curPetIndex){
            setPainter(paint,0);
            }
			ScreenCanvas.canvas.drawBitmap(bitmap, UI_System.petpos[idx][0], UI_System.petpos[idx][1],paint);
	
		}	
		
	
	}
	
	/**
	 * Overwrites the shared static matrix and filter; saturation 0 gives grayscale.
	 */
	public static void setPainter(android.graphics.Paint paint, float saturation) {
		
		colorMatrix.setSaturation(saturation);
		colorFilter = new ColorMatrixColorFilter(colorMatrix);
		paint.setColorFilter(colorFilter);
		

	}
}
