/*
 * Loads task definitions from a binary stream into the shared static missions table and builds the
 * text and awards for each task. loadMissions reads a count, then for each task its id, type, four
 * strings and four award blocks; each award block has a flag byte in front of it, and the block's
 * fields are read only when that flag is 1. Award fields that are not read keep INVALIDATE_VALUE.
 * getAwardInfo and submit both skip awards left at that value, so the text shown and the awards
 * granted come from the same fields. The value field holds the player's progress on the task, and
 * submit sets it.
 */
package yc.game;

import java.io.DataInputStream;

import yc.message.MessageSMS;

public class Mission {

    /**
     * An award index or id left at this value means that award is absent, and getAwardInfo skips
     * it.
     */
    public static final short INVALIDATE_VALUE = Short.MIN_VALUE;
    //玩家任务
    public static final byte TASK_VALUE_NOT_RECEIVED = 0; //未接任务
    public static final byte TASK_VALUE_RECEIVED_NOT_ACCOMPLISHED = 1; //已接任务 未完成
    public static final byte TASK_VALUE_ACCOMPLISHED_NOT_SUBMITED = 99;//已完成任务 未提交
    public static final byte TASK_VALUE_SUBMITED = 100;               //已完成任务 已提交

    /**
     * Size of missions; loadMissions stores each record at the slot given by its id byte, not at
     * its position in the stream.
     */
    public static final byte COUNT_SYSTEM_TASK = 127;//系统定义的任务数量
    /**
     * Stays -1 until loadMissions sets it from the stream; the loaded values are compared against
     * the TYPE_SM_* constants.
     */
    public byte type = -1;

    public static Mission[] missions = new Mission[COUNT_SYSTEM_TASK];

    public short value;
    public String name;

    //任务描述
    public String desc;
    //接任务对白
    public String acceptDlg;
    //提交任务对白
    public String putInDlg;
    //奖励属性
    public short awardPropertyIndex0 = INVALIDATE_VALUE;
    public byte awardPropertyCondition0;
    public short awardPropertyValue0;

    public short awardPropertyIndex1 = INVALIDATE_VALUE;
    public byte awardPropertyCondition1;
    public short awardPropertyValue1;
    //奖励物品
    public short goodsID = INVALIDATE_VALUE;
    public short goodsValue;

    //奖励装备

    public short equipID = INVALIDATE_VALUE;
    public short equipValue;
    //描述信息前缀
    public static String PRE_TASK_INTRO = "任务简介:";
    public static String PRE_TASK_AWARD = "任务奖励:";

    public static int maskMissionID = -1;

    /*
     * format
     * short			number
     * <loop
     * byte value--id
     * byte type
     * shortString 	name
     * shortString 	desc
     * shortString 	accept dlg
     * shortString 	putin  Dlg
     * 
     * //奖励
     * byte 	status--property 1:0
     * 	short 	index
     *  byte 	condition
     *  short 	value
     * byte 	status--property 2:0
     * 	short 	index
     *  byte 	condition
     *  short 	value
     * 
     * byte	status--goods: 0
     * 	short	id
     * 	short	value
     * byte	status--equip: 0
     * 	short		id
     * 	short		value
     * 
     * >
     * */
    public static final byte TYPE_SM_MAIN_LINE = 0;
    public static final byte TYPE_SM_BRANCH_LINE = 1;
    public static final byte TYPE_SM_HIDE_LINE = 2;
    public static final byte TYPE_SM_ASSISTANT_LINE = 3;

    /**
     * Reads records in stream order. A flag byte other than 1 means no award bytes follow: for
     * example, a property-1 flag of 0 is followed directly by the property-2 flag. A second record
     * with the same id replaces the first one in missions.
     */
    public static void loadMissions(DataInputStream dis) throws Exception {
        int num = dis.readShort();
        for (int i = 0; i < num; i++) {
            // readByte is signed, so this id can be from -128 to 127 before it is used as an array
            // index.
            int value = dis.readByte();
            int type = dis.readByte();
            missions[value] = new Mission();
            missions[value].type = (byte) type;
            missions[value].name = dis.readUTF();
            missions[value].desc = dis.readUTF();
            missions[value].acceptDlg = dis.readUTF();
            missions[value].putInDlg = dis.readUTF();
            //奖励属性
            byte flag = dis.readByte(); //property 1
            if (flag == 1) {
                missions[value].awardPropertyIndex0 = dis.readShort();
                missions[value].awardPropertyCondition0 = dis.readByte();
                missions[value].awardPropertyValue0 = dis.readShort();
            }
            //奖励属性
            flag = dis.readByte(); //property2
            if (flag == 1) {
                missions[value].awardPropertyIndex1 = dis.readShort();
                missions[value].awardPropertyCondition1 = dis.readByte();
                missions[value].awardPropertyValue1 = dis.readShort();
            }

            //奖励物品
            flag = dis.readByte();
            if (flag == 1) {
                missions[value].goodsID = dis.readShort();
                missions[value].goodsValue = dis.readShort();
            }

            //奖励装备
            flag = dis.readByte();
            if (flag == 1) {
                missions[value].equipID = dis.readShort();
                missions[value].equipValue = dis.readShort();
            }

        }

    }

    /**
     * Gives each property award as a label followed by its amount and ";", and each goods or
     * equipment award as "name * count" with a separator. An index with no matching case gets only
     * its number. For example, index0 = 10 with value0 = 50 and no other awards gives "银两+50;".
     * trim removes the trailing spaces of the separators, and if no award is present the text is
     * the no-award message.
     */
    public String getAwardInfo() {

        StringBuffer info = new StringBuffer();

        if (awardPropertyIndex0 != INVALIDATE_VALUE) {
            switch (awardPropertyIndex0) {
                case XHero.PRO_EXP:
                    info.append("经验值+");
                    break;
                case 0:
                    info.append("等级+");
                    break;
                case 4:
                    info.append("体力值+");
                    break;
                case 5:
                    info.append("最大体力值+");
                    break;
                case 3:
                    info.append("最大生命值+");
                    break;
                case 2:
                    info.append("生命值+");
                    break;
                case 10:
                    info.append("银两+");
                    break;
            }

            info.append(awardPropertyValue0);
            info.append(";");
        }
        if (awardPropertyIndex1 != INVALIDATE_VALUE) {
            switch (awardPropertyIndex1) {
                case XHero.PRO_EXP:
                    info.append("经验值+");
                    break;
                case 0:
                    info.append("等级+");
                    break;
                case 4:
                    info.append("体力值+");
                    break;
                case 5:
                    info.append("最大体力值+");
                    break;
                case 3:
                    info.append("最大生命值+");
                    break;
                case 2:
                    info.append("生命值+");
                    break;
                case 10:
                    info.append("银两+");
                    break;
            }
            info.append(awardPropertyValue1);
            info.append(";");
        }

        if (goodsID != INVALIDATE_VALUE) {
            // The first argument 0 asks for goods and 1 (below) asks for equipment, the same kinds
            // that submit passes to MessageSMS.addGoods; the object is created only to read its
            // name.
            CGoods g = CGoods.createGoods((short) 0, goodsID, null);
            info.append(g.getName());
            info.append(" * ");
            info.append(goodsValue);
            info.append(";  ");
        }

        if (equipID != INVALIDATE_VALUE) {
            CGoods g = CGoods.createGoods((short) 1, equipID, null);
            info.append(g.getName());
            info.append(" * ");
            info.append(equipValue);
            info.append(" ; ");
        }
        if (info.length() == 0) {
            info.append("没有奖励!");
        }
        return info.toString().trim();
    }

    /**
     * Hands the task in: it becomes TASK_VALUE_SUBMITED, the hero gets the awards that
     * getAwardInfo lists and the hand-in dialogue is shown.
     */
    public void submit() {
        // The state is set before any award is given, and the two property awards are granted in
        // the same order getAwardInfo lists them.
        value = TASK_VALUE_SUBMITED;
        award(awardPropertyIndex0, awardPropertyValue0);
        award(awardPropertyIndex1, awardPropertyValue1);
        if (goodsID != INVALIDATE_VALUE) {
            MessageSMS.addGoods((short) 0, goodsID, goodsValue);
        }
        if (equipID != INVALIDATE_VALUE) {
            MessageSMS.addGoods((short) 1, equipID, equipValue);
        }
        CGame.addTips(getPutInDlg());
    }

    /** Adds value to the hero's property index, as getAwardInfo names it: 9 experience, 0 levels, 10 silver. */
    private static void award(short index, short value) {
        if (index == INVALIDATE_VALUE) {
            return;
        }
        XHero hero = CGame.curHero;
        // Checks the special indices before the default branch, so experience, levels and silver
        // go through the hero's own methods rather than the property array.
        if (index == XHero.PRO_EXP) {
            hero.addEXP(value);
        } else if (index == 0) {
            hero.LevelUp(value);
        } else if (index == 10) {
            hero.addMoney(value);
        } else {
            // Any other index is added straight into the property array, then adjustHPMP is
            // called. For example, index 4 with value 20 gives property[4] += 20.
            hero.property[index] += value;
            hero.adjustHPMP();
        }
    }

    /**
     * The description is wrapped in a prefix, one break marker before it and two after it.
     */
    public String getTaskInfo() {
        StringBuffer info = new StringBuffer();
        info.append(PRE_TASK_INTRO);
        info.append("&"); //换行
        info.append(desc);
        info.append("&");
        info.append("&");
        return info.toString();
    }

    /**
     * Returns a new String each call; because StringBuffer.append(String) writes "null" for a null
     * value, a task without dialogue gives that word.
     */
    public String getPutInDlg() {
        StringBuffer info = new StringBuffer();
        info.append(putInDlg);
        return info.toString();
    }

    public String getAcceptDlg() {
        StringBuffer info = new StringBuffer();
        info.append(acceptDlg);
        return info.toString();
    }

    public Mission() {
    }
}
