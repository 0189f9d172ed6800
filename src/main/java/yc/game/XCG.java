/*
 * Plays a cut-scene sequence. initProperty reads the scene count, a string block index and the
 * image ids from baseInfo, and setCurCGObj starts playback by loading the first image. drawCG runs
 * each frame: it draws the image, or an opaque panel when no image is loaded, and scrolls the
 * scene's text up one pixel per frame. When the text has passed its estimated length, the screen
 * fades to black, nextCG loads the next scene and the screen fades back in. curCG and IsCGing are
 * static, and images are read from curCG's cgImage.
 */
package yc.game;

import javax.microedition.lcdui.Graphics;

import yc.android.ResName;
import yc.android.jpg.YImage;

public class XCG extends XObject
{
	public static boolean IsCGing = false;

	public static XCG curCG = new XCG();

	public static int drawTeachingColor = 0x2ff6ef;
	public static int counter = 0;

	public static boolean needRoll = false;

	public int[] cgImage;

	public int curAniIndex;

	public YImage curImage;
	
	public String[] str_Tips;

	
	public int curCGIndex;

	public int textIndex;

	public short[] CGInfo;

	public short endInfo;
	
	
	private int cgCount;
	private boolean started;
	private boolean fadeToBlack;
	private int alpha;

	public int teachLogic;

	public short teachLen;
	
	public boolean isLoadEnd;
	
	private boolean fadeFromBlack;
	
	public int curHeight;

	/**
	 * 画剧情文本
	 * 
	 * @return total height of the drawn lines
	 */
	public static int drawCGText(Graphics g, String text, int yspan, int x,
			int y, int w, int h, int anchor, int color, int color2)
	{
		// '&' forces a line break, and a character that pushes the width past w ends the line
		// before it, because i is stepped back so that character starts the next line. Each line
		// adds font height + 3 to lineY, so with font height 20 two lines return 46.
		int ret = 0;
		String showText = null;
		int width = 0;
		int lineStart = 0;
		int lineColor = color;
		int lineY = y;
		int drawX = x;
		for (int i = 0; i < text.length(); i++)
		{
			width += g.getFont().charWidth(text.charAt(i));
			if (text.charAt(i) == '&')
			{
				// 换行符
				showText = text.substring(lineStart, i);
				width = 0;
				lineStart = i + 1;
			}
			else if (width > w)
			{
				i--;
				showText = text.substring(lineStart, i + 1);
				width = 0;
				lineStart = i + 1;
			}
			else if (i == text.length() - 1)
			{
				showText = text.substring(lineStart, i + 1);
				width = 0;
			}
			if (showText != null)
			{
				switch (anchor)
				{
				case Graphics.HCENTER | Graphics.TOP:
					// Centred lines are drawn at x + w / 2 and their colour markers are not
					// parsed.
					drawX = x + (w >> 1);
					FontDrawer.drawDualString(g, showText, drawX, lineY + yspan,
							anchor, color, color2);
					break;

				case Graphics.TOP | Graphics.LEFT:
					if (showText.indexOf("@") != -1)
					{
						// the color code is parsed but the current color is kept
						Integer.parseInt(showText.substring(1, 2), 10);

						showText = showText.substring(2);
					}
					else if (showText.indexOf("#") != -1)
					{
						// A "#n" marker is expected as the first two characters of the line. A
						// value of 1 switches to white and 2 switches to red, and lineColor keeps
						// that colour for the later lines.
						int colorCode = Integer.parseInt(showText.substring(1, 2), 10);
						showText = showText.substring(2);
						if (colorCode == 0)
						{
							FontDrawer.drawDualString(g, showText, drawX, lineY
									+ yspan, anchor, lineColor, color2);
						}
						else if (colorCode == 1)
						{
							FontDrawer.drawDualString(g, showText, drawX, lineY
									+ yspan, anchor, 0xffffff, color2);
							lineColor = 0xffffff;
						}
						else if (colorCode == 2)
						{
							lineColor = 0xff0000;
							FontDrawer.drawDualString(g, showText, drawX, lineY
									+ yspan, anchor, 0xff0000, color2);
						}
					}
					// lineColor starts as color, so passing -1 as color draws nothing for unmarked
					// lines in this branch.
					if (lineColor != -1)
					{
						FontDrawer.drawDualString(g, showText, drawX, lineY + yspan,
								anchor, lineColor, color2);
					}

					break;

				default:
					break;
				}

				ret = g.getFont().getHeight() + 3 + lineY;
				showText = null;
				lineY = ret;
			}
		}
		return ret - y;
	}

	@Override
	public boolean canBeChucked()
	{
		return false;
	}

	@Override
	public boolean canBeHurt()
	{
		return false;
	}
	int frameCounter = 0;
	public void drawCG(Graphics g)
	{
		// The end is checked here as well as in nextCG. When the last scene's fade-out finishes, a
		// fade-in is still pending, so the sequence only ends once that fade-in completes.
		if (this.curCGIndex >= cgCount && !this.fadeFromBlack)
		{
			this.isLoadEnd = false;
			IsCGing = false;
			this.setFlag(FLAG_DIE);
			this.clearFlag(FLAG_TRIGGER);
			curImage = null;
		}
		else if (!UI_System.isChangeState && !UI_System.UIEXIT)
		{
			// The text starts at y 384 + curHeight, but the clip begins at y 291, so text appears
			// after 93 frames of scrolling.
			short[] rect = new short[]
			{ 66, 384, 500, 200 };
			if (curImage != null)
			{
				CGame.cls(g, 0);
				YImage.drawYImage(g, this.curImage, 320 - curImage.getWidth()/2, 20, 0);

				// alpha << 24 puts the fade level in the top byte of a black ARGB colour.
				Tools.fillPolygon(g, 0, 0, 640, 384, alpha << 24);

				g.setClip(rect[0], 291, rect[2], rect[3]);
				
				if(this.curCGIndex < cgCount){
					String text = str_Tips[curCGIndex];
					
					XCG.drawCGText(g, text,
							0, rect[0], rect[1] + curHeight, rect[2],
							rect[3], Graphics.HCENTER | Graphics.TOP, 0xffffff,
							-1);
					this.curHeight--;
					
					CGame.clips(g);
					// Estimates the text height as (chars * 20 / 500 + 1) lines of 20 pixels. For
					// example, 60 characters give 60, so the fade-out starts when curHeight drops
					// below -170.
					int length = (text.length()*20/rect[2]+1)*20;
					if(this.curHeight < -(length + 110)){
						this.fadeToBlack = true;
					}
				}
			}
			else
			{
				// Without an image, the panel is kept opaque unless a fade is running.
				if(!this.fadeToBlack&&!this.fadeFromBlack)
					this.alpha = 255;
				short[] rect2 = new short[]
				{ 66, 230, 500, 200 };
				Tools.fillPolygon(g, 0, 0, 640, 384, alpha << 24);
				g.setClip(rect2[0], 126, rect2[2], 100);
				
				if(this.curCGIndex < cgCount){
					String text = str_Tips[curCGIndex];
					
					XCG.drawCGText(g, text,
							0, rect2[0], rect2[1] + curHeight, rect2[2],
							rect2[3], Graphics.HCENTER | Graphics.TOP, 0xffffff,
							-1);
					this.curHeight--;
					
					CGame.clips(g);
					int length = (text.length()*18/rect2[2]+1)*20;
					if(this.curHeight < -(length + 100)){
						this.fadeToBlack = true;
					}
				}
			
			}
			if (this.fadeFromBlack)
			{
				// Each fade moves 15 per frame, so a full fade takes 17 frames.
				alpha -= 15;
				if (alpha <= 0)
				{
					alpha = 0;
					this.fadeFromBlack = false;
					
				}
			}
			if (this.fadeToBlack)
			{
				alpha += 15;
				if (alpha >= 255)
				{
					alpha = 255;
					this.fadeToBlack = false;
					// The scene changes while the screen is fully black, and then the screen fades
					// back in.
					this.fadeFromBlack = true;
					this.nextCG();
				}
			}
			g.setColor(0xffff00);

			g.drawString("跳过", 600, 350, 0);
		}
	}

	@Override
	public byte[][] getSaveInfo()
	{
		return null;
	}

	@Override
	public void initProperty()
	{
		// baseInfo[15] holds the scene count, [16] holds the string block index, and the image ids
		// start at [17].
		cgCount = baseInfo[15];
		textIndex = baseInfo[16];
		cgImage = new int[cgCount];
		for (int i = 0; i < cgCount; i++)
		{
			cgImage[i] = baseInfo[i + 17];
		}
		
		str_Tips = new String[cgCount];

		String[] lines = CGame.loadString(ResName.FN_STRING, textIndex);
		int lineCount = 0;
		// Stops at the first null or empty entry after index 0. lines[0] must be non-empty.
		while (lines[lineCount] != null || !lines[lineCount].equals("")){
			lineCount++;
		if(lines[lineCount] == null || lines[lineCount].equals("")){
			break;
		}
		}
		// Copies at most lineCount entries. The string block must not hold more entries than cgCount,
		// because str_Tips has only cgCount slots.
		for (int i = 0; i < lineCount; i++)
		{
			if (lines[i] != null && !lines[i].equals("")){
				str_Tips[i] = lines[i];
			}else{
				break;
			}
	
		}

	}

	/**
	 * CG完全加载完毕
	 */
	public void loadEnd()
	{
		if (this.curCGIndex < cgCount)
		{
			// Restarts from full black and moves on to the next scene, if one remains.
			this.alpha = 255 ;
			this.fadeToBlack = false;
			this.fadeFromBlack = true;
			this.nextCG();
		}
	}

	private void loadCurImage()
	{
		if (this.curImage != null)
		{
			// Frees the previous image before the next one is loaded.
			YImage.destory(this.curImage);
			this.curImage = null;
		}

		if (curCGIndex < cgCount)
		{
			curImage = YImage.creatYImage("CG/" + curCG.cgImage[curCGIndex], true);
			if (curImage == null)
			{
				// If no image loads, the fade-in is cancelled and drawCG shows the text on the
				// opaque panel.
				fadeFromBlack = false;
			}
		}
		else
		{
			YImage.destory(curImage);
			curImage = null;
		}
	}

	private void nextCG() 
	{
		// Resets the scroll so the next scene's text starts from its base position.
		curHeight = 0;
		
		this.curCGIndex++;
		// 播放已结束
		if (this.curCGIndex >= cgCount && !this.fadeFromBlack)
		{
			IsCGing = false;
			this.setFlag(FLAG_DIE);
			this.clearFlag(FLAG_TRIGGER);
			curImage = null;
		}
		else
		{			
			this.loadCurImage();
			
		}
	}

	@Override
	public void setAction()
	{
	}


	/**
	 * 切换当前显示cg对象，播放CG对象
	 * @param cg  当前显示的cg对象
	 */
	public void setCurCGObj(XObject cg)
	{
		// curCG is replaced on every call, but playback state is reset only when no cut-scene is
		// running.
		curCG = (XCG)cg;
		if (!IsCGing)
		{
			IsCGing = true;
			this.teachLogic = 0;
			this.curCGIndex = 0;
			this.alpha = 255 ;
			this.started = true;
			this.fadeFromBlack = true;
			this.loadCurImage();
		}
	}

}
