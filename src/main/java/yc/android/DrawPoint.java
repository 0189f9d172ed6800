/*
 * Draws the button image at the pointer, clamped to a circle of radius 60 around CGame's
 * destination point; showExit starts the exit thread.
 */
package yc.android;

import javax.microedition.lcdui.Graphics;

import yc.game.CGame;
import yc.game.Tools;
import yc.game.UI_System;

public class DrawPoint {

	public static void drawPoint(Graphics g) {
		double movex = UI_System.pointX - CGame.destX;
		double movey = UI_System.pointY - CGame.destY;
		int max_len = 60;
		int distSquared = (int) (movex * movex + movey * movey);
		if (Tools.sqrt(distSquared) <= max_len) {
			g.drawImage(CGame.img_button, UI_System.pointX, UI_System.pointY,
					Graphics.HCENTER | Graphics.VCENTER);

		} else {
			// Adding and then subtracting PI/2 cancels out, so the angle is atan2 itself. For
			// example, dest (100,100) and pointer (200,100) give angle 0 and a draw at (160,100).
			float r = (float) Math.atan2(movey, movex);
			r += Math.PI / 2.0;
			double mapx = CGame.destX + Math.cos(r - Math.PI / 2.0)
					* max_len;
			double mapy = CGame.destY + Math.sin(r - Math.PI / 2.0)
					* max_len;
			g.drawImage(CGame.img_button, (int) mapx, (int) mapy,
					Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	public static void showExit() {
		new ExitThread().start();
	}
}
