package yc.game;

import javax.microedition.lcdui.Graphics;

import yc.soundmanager.SfxID;
import yc.soundmanager.SoundManage;

public class XMoney extends Goods {

	public static final int TYPE_MONEY = 0;
	public static final int TYPE_XUANTIE = 1;

	public static final byte PI_GOODS_TYPE = 14;
	public static final byte PI_MONEY_COUNT = 15;
	public static final byte PI_XUANTIE_COUNT = 16;


	public static final byte PRO_LENGTH = 17;

	@Override
	public boolean action() {

		stateTimer++;
		switch(baseInfo[3]){

		case ST_POP:
			// A step that would take baseInfo[9] below zero is skipped, leaving the position
			// unchanged that frame; speedZ still gains speedAZ, so the arc goes on.
			if(baseInfo[9]+speedZ>=0) {
				baseInfo[8] -= speedX;
				baseInfo[9] += speedZ;
			}
			speedZ += speedAZ;

			// Reaching the height where the drop started ends the arc and returns to ST_GROUND.
			if(baseInfo[9] >= arcGroundY){
				baseInfo[9] = (short)arcGroundY;	
				this.setState(ST_GROUND);
			}

			break;
		case ST_VANISH:
			if(isActionOver()){
				clearFlag(FLAG_ACTIVE);
				clearFlag(FLAG_TRIGGER);
				setFlag(FLAG_DIE);
			}
			break;
		default:
			break;
		}


		return false;
	}

	@Override
	public void initProperty() {
		property = new int[PRO_LENGTH];

		property[PI_GOODS_TYPE] = baseInfo[15] ;
		property[PI_MONEY_COUNT] = baseInfo[16] ;
		property[PI_XUANTIE_COUNT] = baseInfo[17];

		this.setLayer((short)0);
		baseInfo[3]=ST_GROUND;
		baseInfo[4]=0;	
	}	

	@Override
	public void paint(Graphics g, int cx, int cy) {

		switch(baseInfo[3]){		
		case ST_GROUND:
			super.paint(g, cx, cy);
			break;
		case ST_POP:
			super.paint(g, cx, cy);
			break;
		case ST_VANISH:
			super.paint(g, cx, cy);
			break;
		default:
			break;
		}

	}
	int speedX = 2;
	public int speedZ;
	public int speedAZ;
	public int arcGroundY;	
	public boolean isHP = false;

	@Override
	public void setAction() {

		switch(baseInfo[3]){		
		case ST_POP:
			stateTimer = 0;
			int arr = Tools.getRandomInt(9);
			// speedZ starts at arr-18 and gains speedAZ each frame; e.g. from -14 with 2 per
			// frame, the steps -14 to 14 sum to zero, so the item is back at its start height
			// after 15 frames.
			speedZ =arr-18; 
			speedAZ = 2;
			int arr2 = Tools.getRandomInt(5);
			// speedX is subtracted from baseInfo[8], so arr up to 4 moves one way and larger arr
			// the other.
			speedX = arr<=4?-arr2 : arr2;
			// With speedZ of zero, arcGroundY keeps its previous value.
			if(speedZ != 0) arcGroundY = baseInfo[9];
			break;	
		default:
		}
		// ST_PICKED is entered on pickup and keeps whatever animation is already set.
		if(ST_PICKED != baseInfo[3] ){
			if(property[PI_GOODS_TYPE] == TYPE_MONEY)
				this.setAnimationAction((short)0);
			if(property[PI_GOODS_TYPE] == TYPE_XUANTIE)
				this.setAnimationAction((short)1);
		}

	}

	public static final int action_xuantie = 0;
	public static final int action_jinbi = 0 ;

	@Override
	public void pickup(XHero self) {
		if(CGame.curHero.carryPet != null){
			if(property[PI_GOODS_TYPE]==TYPE_MONEY)//为金币
				self.addMoney(property[PI_MONEY_COUNT],this);
			if(property[PI_GOODS_TYPE]==TYPE_XUANTIE)//为玄铁
				self.addXuantie(property[PI_XUANTIE_COUNT],this);


		}else{//玩家没安排宠物
			if(property[PI_GOODS_TYPE]==TYPE_MONEY)//为金币
				self.addMoney(property[PI_MONEY_COUNT],this);
			if(property[PI_GOODS_TYPE]==TYPE_XUANTIE)//为玄铁
				self.addXuantie(property[PI_XUANTIE_COUNT],this);
		}
		CGame.gameStateTimer = 0;
		clearFlag(FLAG_ACTIVE);//不再能够与玩家接触

		this.setState(ST_PICKED);
		SoundManage.sfxpool.playSfx(SfxID.effect_getgold,1);
		
	}
}
