/*
 * Keeps a fixed pool of 20 line effects. creatLine claims the first inactive slot, or does nothing
 * when all are active, and update deactivates a slot on its sixth call.
 */
package yc.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class XGun
{
	int startX;

	int startY;

	int endX;

	int endY;

	boolean active;

	int age;

	static Image img_Light;


	public static XGun[] xgun = new XGun[20];
	static {
		img_Light=Tools.loadImage("ani/light");
		for(int i=0;i<xgun.length;i++)
			xgun[i]=new XGun();
	}

	public static void creatLine(int startX,int startY, int endX, int endY)
	{
		for (int i = 0; i < xgun.length; i++)
		{
			if (xgun[i].active)
				continue;
			xgun[i].startX=startX;
			xgun[i].startY=startY;
			xgun[i].endX=endX;
			xgun[i].endY=endY;
			xgun[i].active=true;
			xgun[i].age=0;
			break;
		}
	}
	
	public static void updateAll(Graphics g)
	{
	}
	
	public void update(Graphics g){
		if (age++ >= 5)
		{
			active = false;
		}
	}
}
