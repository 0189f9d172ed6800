/*
 * Runs a tutorial overlay. initProperty parses a string table into per-step grid positions, arrow
 * animation indices and tip texts. setTeachingObj makes an instance the shared curTeach and resets
 * its step state when no tutorial is active. drawTeaching is called each frame: it first glides
 * the animated pointer to the current step's block under a dark veil, then spotlights that block
 * and draws its tip. Once teachIndex reaches the step count, the tutorial ends.
 */
package yc.game;

import javax.microedition.lcdui.Graphics;

import yc.android.ResName;

/**
 * 教学引导对象。
 * 
 * 每条数据：前两位为X，后两位为Y，后1位为箭头动作索引，其余为提示信息。
 * 最后一条数据不作为教学步骤。
 */
public class XTeach extends XObject{
	
	public static boolean IsTeaching = false;					//是否处于教学的标识
	public static XTeach curTeach = new XTeach();				//当前应该展示的教学
	public static int drawTeachingColor = 0x2FF6EF;			//教学画框的颜色
	public int[][] blockPos;
	
	static int teachState = 0;
	public int curAniIndex;
	public short[] aniIndex;
	public String[] str_Tips;
	public short[] block;
	public int textIndex;
	public boolean isFigerMoveing;
	public int teachIndex;
	private int teachCount;
	public int teachLogic;
	public static int counter = 0;
	public static boolean needRoll = false;
	public short endInfo;
	public short teachLen;
	public short[] teachInfo;
	int lastTeachIndex = 0;
	public short[] curBlock = new short[4];
	
	public XTeach() {}
	
	
	
	
	
	/**
	 * 功能：检测是否跳过教学
	 * 返回：始终为false
	 */
	static boolean checkTeachDisabled() {
		return false;
	}
	
	/**
	 * 
	 * 功能：增加控件（此类中不做处理）
	 * 返回：始终为-1
	 * 
	 */
	public int addCartoonControl(short x, short y, int w, int h, int totalLen, int cnt, boolean loop, byte type, int layer) {
		return -1;
	}
	
	/**
	 * 
	 * 功能：删除指定索引位置的控件（此类中不做处理）
	 * 参数：指定索引位置
	 * 
	 */
	public void delCartoonControl(int index) {
	}
	
	/**
	 * 
	 * 功能：删除所有控件（此类中不做处理）
	 * 
	 */
	public void delAllCartoonControl() {
	}


	@Override
	public boolean canBeChucked() {
		return false;
	}




	@Override
	public boolean canBeHurt() {
		return false;
	}




	@Override
	public byte[][] getSaveInfo() {
		return null;
	}




	@Override
	public void initProperty() {
		// teachCount sizes every per-step array, so it must be at least the number of parsed lines
		// minus one.
		teachCount= baseInfo[15];
		textIndex = baseInfo[16];
		curAniIndex = baseInfo[6];
		blockPos = new int[teachCount][2];
		aniIndex = new short[teachCount];
		str_Tips = new String[teachCount];
		String[] str = CGame.loadString(ResName.FN_STRING, textIndex);
		int strLength= 0;
		// strLength ends as the count of leading non-empty lines; the parse loop below skips the
		// last of them.
		while(str[strLength] != null || !str[strLength].equals("")) {
			strLength++;
			if(str[strLength] == null || str[strLength].equals("")) {
				break;
			}
		}
		String[][] temp = new String[strLength][4];
		// Each line but the last reads as XXYYA then tip text; "03051Tap" gives X 3, Y 5, arrow
		// action 1 and tip "Tap". Lines need at least five characters.
		for(int i=0;i<strLength-1;i++) {
			if(str[i] == null || str[i].equals(""))
				break;
			temp[i][0] = str[i].substring(0,2);
			temp[i][1] = str[i].substring(2,4);
			temp[i][2] = str[i].substring(4,5); 
			temp[i][3] = str[i].substring(5,str[i].length()); 
			str_Tips[i] = temp[i][3];
			blockPos[i][0] = Integer.parseInt(temp[i][0]);
			blockPos[i][1] = Integer.parseInt(temp[i][1]);
			aniIndex[i] = Short.parseShort(temp[i][2]);
		}
	}
	
	
	/**
	 * The reset only happens when no tutorial is active, so a second call mid-tutorial only swaps
	 * curTeach.
	 */
	public void setTeachingObj(XObject obj) {
		curTeach = (XTeach)obj;
		if(!XTeach.IsTeaching) {
			curTeach.isFigerMoveing = true;
			XTeach.IsTeaching = true;
			teachLogic = 0;
			teachIndex = 0;
		}
	}
	
	



	public void drawTeaching(Graphics gl) { 
		// Past the last step, the shared flag clears and the object is marked to die instead of
		// drawing.
		if(teachIndex == blockPos.length){
			IsTeaching = false;
			setFlag(FLAG_DIE);
			clearFlag(FLAG_TRIGGER);
			return;
		}
		// Nothing is drawn while the UI changes state or exits.
		if(!UI_System.isChangeState) {
			if(!UI_System.UIEXIT) {
				block = UIdata.getOffsetBlock(blockPos[teachIndex][0],blockPos[teachIndex][1]);
				if(!isFigerMoveing) {
					// Four translucent rectangles cover the 640x384 screen except the block,
					// leaving it lit.
					Tools.fillPolygon2(gl, 0, 0, 640, block[1], 0x4F000000);
					Tools.fillPolygon2(gl, 0, block[1]+block[3], 640, 384, 0x4F000000);
					Tools.fillPolygon2(gl, 0, block[1], block[0], block[1]+block[3], 0x4F000000);
					Tools.fillPolygon2(gl, block[0]+block[2], block[1], 640, block[1]+block[3], 0x4F000000);
					gl.setColor(0xff0000);
					teachLogic++;
					gl.drawRect(block[0], block[1], block[2], block[3]); 
					gl.drawRect(block[0]-1, block[1]-1, block[2]+2, block[3]+2); 
					// A third outline every fifth frame makes the frame blink.
					if(teachLogic%5 ==0)
						gl.drawRect(block[0]-2, block[1]-2, block[2]+4, block[3]+4); 
					int anchor = Graphics.TOP | Graphics.LEFT;
					block[1] += 3;
					// Tips take about 20 px per character. For example, a block at x 500 with an
					// 8-character tip gives 500 >= 480, so the tip is right-anchored near the
					// block's bottom. Otherwise, a block whose bottom is within 40 px of the
					// screen bottom gets its tip to the right, and any other block gets its tip
					// below.
					if(block[0] >= 640 - str_Tips[teachIndex].length() *20){     
						anchor = Graphics.TOP | Graphics.RIGHT;
						block[1] += block[3] -20;
					}
					else if(block[1] >= 344 - block[3])
						block[0] += block[2];
					else block[1] += block[3];

					FontDrawer.drawDualString(gl, str_Tips[teachIndex], block[0], block[1], anchor, -1, 0xff);
				}else{
					Tools.fillPolygon2(gl, 0, 0, 640, 384, 0x8F000000);
				}
				if(isFigerMoveing){
					if(!UI_System.isChangeState)
					if(!UI_System.UIEXIT){
						short[] targetBlock = UIdata.getOffsetBlock(blockPos[teachIndex][0],blockPos[teachIndex][1]);
						targetBlock[0] = (short)(targetBlock[0] + targetBlock[2]/2);
						targetBlock[1] = (short)(targetBlock[1] + targetBlock[3]/2);
						int xline = targetBlock[0] - curBlock[0];
						int yline = targetBlock[1] - curBlock[1];
						// Each frame moves about half the remaining gap. A 100 px gap steps 50,
						// 26, 12, 6, 4, then snaps.
						curBlock[0] += (xline > 0 ? (xline+3) >>2 : (xline-3) >> 2) * 2;
						curBlock[1] += (yline > 0 ? (yline+3) >>2 : (yline-3) >> 2) * 2;
						// The snap within 5 px guarantees exact arrival, which the check below
						// needs.
						if(Math.abs(targetBlock[0] - curBlock[0]) <= 5) curBlock[0] = targetBlock[0];
						if(Math.abs(targetBlock[1] - curBlock[1]) <= 5) curBlock[1] = targetBlock[1];

						// The arrow action switches to this step only on arrival, and the
						// spotlight starts next frame. curBlock now shares targetBlock's array.
						if(curBlock[0] ==targetBlock[0] && curBlock[1] ==targetBlock[1]){
							lastTeachIndex = this.teachIndex;
							curBlock = targetBlock;
							isFigerMoveing = false;
							teachLogic = 0;
						}
					}
				}

				Animation ani = getAnimation();
				if (ani != null) {
					ani.drawFrameWithNoSuit(gl, aniIndex[lastTeachIndex], asc[0], curBlock[0], curBlock[1], false, false);
					ani.updateActionSquenceController(aniIndex[lastTeachIndex], asc);
					// The object's position tracks the pointer.
					setXY(curBlock[0], curBlock[1]);
				}
			}
		} 
	}



	@Override
	public void setAction() {
	}
	
}
