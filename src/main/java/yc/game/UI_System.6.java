package yc.game;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import yc.android.jpg.YImage;
import yc.message.MessageSMS;
import yc.soundmanager.SfxID;
import yc.soundmanager.SoundManage;

public class UI_System implements dFormID {

    private static int[][] cellValues;
    private static boolean changingForm;
    private static boolean changingUI;
    private static boolean changingScreen;
    private static int rewardFrame;
    private static short[] goodsIconIds;
    private static short[] craftBtnBlock;
    public static int MAXACHIEVENTPAGE;
    private static CGoods leftGoods;
    private static CGoods rightGoods;
    private static CGoods[] goodsSlots;
    private static CGoods[] allGoods;
    public static boolean UIEXIT;
    private static int clipOffsetY;
    private static int curGridPage;
    private static int goodPageIndex;
    static Image bgImage;
    public static boolean callTipIn;
    public static int curAchievementPageIndex;
    public static int curFastSkillPage;
    public static CGoods curGoods;
    public static int curSkillForm;
    static Image buyGameImage;
    static YImage[] animFrames;
    static int uiCounter;
    static boolean uiFlag;
    public static Image img_petTips;
    public static Image[] img_pets;
    public static boolean isGoodsTipsChange;
    public static boolean isGoodsTipsChangeIn;
    public static boolean isGoodsTipsChangeOut;
    public static boolean isPointDragged;
    public static boolean isSkillChange;
    public static CGoods preGoods;
    public static byte shopFirstState;
    /** 商店在主页面的类型 */
    public static byte shop_type;
    /** 商店的子类型的索引 */
    public static int shop_type_index;
    public static int curUIState = -1;
    public static Image img_itemBlock = Tools.loadImage("itemback/itemBlock");
    private static int[][] craftGoodsIDs;
    private static int[][][] craftMaterialIndex;
    private static int[][][] craftMaterialNeed;
    private static short[][] materialBlocks;
    private static int curRecipeType;
    private static int selectedIndexB;
    static int uiIndex;
    private static final String[] shopActionNames;
    public static int shop_weapon_index;
    public static CGoods curShopGoods;
    public static CGoods curHeroEquip;
    public static int curShopGoodType;
    private static short priceMultiplier;
    private static short[][] shopItemIds;
    static boolean uiSwitch;
    public static int curSMSShopComeForm;
    public static int curGameShopComeForm;
    public static int curSkill_index;
    static Image uiImage;
    private static byte selectedSkillIndex;
    public static byte curskillPage;
    public static Vector sortMission;
    private static byte missionPageCount;
    private static byte missionPageIndex;
    private static int lastPetIndex;
    private static int missionClickFlag;
    public static int curAchievenmentIndex;
    public static byte showAchievementType;
    public static boolean bAchieveShowWinMove;
    public static String tip;

    
    public static void drawform_siwangTip(Graphics g) {
        UIdata.drawTxt(g, MessageSMS.STR_SMSTIP[1][5], 15, 6, 20, 62203, -1, 0);
    }

    
    private static void initSynthesisForm() {
        changingForm = false;
        leftGoods = null;
        goodsSlots = new CGoods[3];
        selectedIndexB = -1;
        curRecipeType = 0;
        // One row per material index, holding the count and the key. Rows stay 0 when the hero
        // holds none. If several stacks match, the last one listed wins.
        cellValues = new int[27][2];
        // The template goods are built once and kept across openings, while the counts are rebuilt
        // every time.
        if (allGoods == null) {
            allGoods = new CGoods[27];
        }
        // The loop is bounded by cellValues.length but also indexes allGoods, so both arrays must
        // stay at 27.
        for (int i = 0; i < cellValues.length; i++) {
            if (allGoods[i] == null) {
                (allGoods[i]) = CGoods.createGoods((short) 0, (short) i, new int[3]);
            }
            Enumeration keys = CGame.curHero.hsItemList.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                CGoods goods = (CGoods) CGame.curHero.hsItemList.get(key);
                if (CGoods.isTheSame(goods, allGoods[i])) {
                    cellValues[i][0] = goods.getCount();
                    cellValues[i][1] = goods.getKey();
                }
            }
        }
        // Four recipe groups. In each recipe, entry 0 holds the result id and entries 1 to 3 hold
        // a material index and the count needed. The outer craft arrays must already have at least
        // four rows.
        for (int i = 0; i < 4; i++) {
            craftGoodsIDs[i] = new int[CGoodCreat.HeChengList[i].length];
            craftMaterialIndex[i] = new int[CGoodCreat.HeChengList[i].length][3];
            craftMaterialNeed[i] = new int[CGoodCreat.HeChengList[i].length][3];
            for (int j = 0; j < craftGoodsIDs[i].length; j++) {
                craftGoodsIDs[i][j] = CGoodCreat.HeChengList[i][j][0][0];// 取得可合成装备的id
                for (int k = 0; k < craftMaterialIndex[i][j].length; k++) {
                    craftMaterialIndex[i][j][k] = CGoodCreat.HeChengList[i][j][k
                            + 1][0];// 取得材料的索引
                    craftMaterialNeed[i][j][k] = CGoodCreat.HeChengList[i][j][k
                            + 1][1];// 取得所需材料的个数
                }
            }
        }
    }
    
    private static void handleShopPointer(int x, int y) {
        // While the purchase prompt is open, only its confirm and cancel blocks respond.
        if (callTipIn) {
            // 判断是否确定或者取消
            if (UIUtil.isPointerInBlock(65, 3, x, y)) {
                callTipIn = false;
                MessageSMS.sendMessage(1, 0);
            } else if (UIUtil.isPointerInBlock(65, 4, x, y)) {
                callTipIn = false;
            }
        } else {
            // A release that ends a drag is used up here and selects nothing.
            if (isPointDragged) {
                isPointDragged = false;
                return;
            }
            // 判断是在哪个物品上
            for (int grid = 0; grid < 16; grid++) {
                if (UIUtil.isPointerInBlock(47, grid + 27, x, y)) {
                    // 对于按了物品图标的点击时间的响应
                    SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
                    shop_weapon_index = grid;
                    // The page holds 16 cells. Grid 5 on goods page 1 gives 21, and the lookup
                    // below adds curGridPage * 4 on top, so curGridPage 2 reads entry 29.
                    shop_weapon_index += goodPageIndex * 16;
                    // 在这里处理物品逻辑
                    if (shop_weapon_index + curGridPage * 4 < shopItemIds[shop_type_index].length) {
                        // priceMultiplier is the quantity for both buying and selling, and every
                        // new selection resets it to 1.
                        priceMultiplier = 1;
                        // Buying makes new goods, type 1 for tab 0 and type 0 for the others.
                        // Selling looks up the hero's own goods by the id as a string key, in the
                        // equipment list for tab 0 and the item list otherwise.
                        curShopGoods = shop_type == 0 ? CGoods
                                .createGoods(shop_type_index != 0 ? (short) 0 : (short) 1, shopItemIds[shop_type_index][shop_weapon_index
                                        + curGridPage * 4], new int[3])
                                : (shop_type_index != 0 ? (CGoods) CGame.heros[0].hsItemList
                                .get(shopItemIds[shop_type_index][shop_weapon_index + curGridPage * 4]
                                        + "")
                                : (CGoods) CGame.heros[0].hsEquipList
                                .get(shopItemIds[shop_type_index][shop_weapon_index + curGridPage * 4]
                                        + ""));
                        curShopGoodType = -1;
                        curHeroEquip = null;
                        if (curShopGoods.getType() == 1) {

                            // Only detail types 0, 1, 2 and 4 map to slots 22, 23, 24 and 26 and
                            // load the hero's piece in that slot. Any other type leaves
                            // curShopGoodType at -1 and curHeroEquip null.
                            switch (curShopGoods.getDetailType()) {
                                case 0:
                                    curShopGoodType = 22;
                                    curHeroEquip = (CGoods) CGame.heros[0].hsEquipList
                                            .get(CGame.heros[0]
                                                    .getEquipPartKey(
                                                            22,
                                                            0)
                                                    + "");
                                    break;
                                case 1:
                                    curShopGoodType = 23;
                                    curHeroEquip = (CGoods) CGame.heros[0].hsEquipList
                                            .get(CGame.heros[0]
                                                    .getEquipPartKey(
                                                            23,
                                                            0)
                                                    + "");
                                    break;
                                case 2:
                                    curShopGoodType = 24;
                                    curHeroEquip = (CGoods) CGame.heros[0].hsEquipList
                                            .get(CGame.heros[0]
                                                    .getEquipPartKey(
                                                            24,
                                                            0)
                                                    + "");
                                    break;
                                case 4:
                                    curShopGoodType = 26;
                                    curHeroEquip = (CGoods) CGame.heros[0].hsEquipList
                                            .get(CGame.heros[0]
                                                    .getEquipPartKey(
                                                            26,
                                                            0)
                                                    + "");
                                    break;
                            }
                        }
                    } else {
                        curShopGoods = null;
                    }
                    return;
                }
            }
            // 判断是否按在菜单上
            for (int i = 0; i < 3; i++) {
                if (UIUtil.isPointerInBlock(47, i + 3, x, y)) {
                    // 对于按了商店类型的响应
                    SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
                    // Changing the sub-tab clears the selected cell and the scroll offset.
                    shop_weapon_index = -1;
                    shop_type_index = i;
                    clipOffsetY = 0;
                    return;
                }
            }
            // 判断主类型的的变换
            if (UIUtil.isPointerInBlock(45, 2, x, y)) {
                SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
                // The lists are rebuilt only when the mode really changes.
                if (shop_type != 0) {
                    // 切换到购买状态，并在底层初始化数据
                    shop_type = 0;
                    initShopItemLists();
                }
                return;
            }
            if (UIUtil.isPointerInBlock(45, 4, x, y)) {
                SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
                if (shop_type != 1) {
                    // 切换到出售状态，并在底层初始化数据
                    shop_type = 1;
                    initShopItemLists();
                }
                return;

            }
            // 返回按钮
            if (UIUtil.isPointerInBlock(45, 3, x, y)) {
                SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
                // Where the back button goes depends on which form opened the shop: 4 leaves the
                // UI and 3 returns to state 57.
                if (curGameShopComeForm == 4) {
                    UIEXIT = true;
                    isGoodsTipsChangeOut = true;
                    isGoodsTipsChangeIn = false;
                }
                if (curGameShopComeForm == 3) {
                    curSMSShopComeForm = 2;
                    setNextState(57);
                }
            }
            // 购买或者出售按钮
            if (UIUtil.isPointerInBlock(46, 9, x, y)) {
                SoundManage.sfxpool.playSfx(SfxID.effect_click, 1);
                SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
                if (shop_type == 0 && curShopGoods != null) {
                    short price = getCurGoodsPrice(curShopGoods);
                    // 银两是否满足购买？
                    if (CGame.totalMoney >= (price * priceMultiplier)) {
                        // Items are made fresh from property[1] for each unit. Equipment adds the
                        // selected instance and then builds a new one, so the next unit is never
                        // the object just handed over.
                        for (int i = 0; i < priceMultiplier; i++) {
                            if (shop_type_index != 0) {
                                CGoods goods = CGoods.createGoods(
                                        (short) 0,
                                        curShopGoods.property[1], null);
                                CGame.heros[0].addAItem(goods, false, null);

                            } else {
                                CGame.heros[0].addAEquip(curShopGoods, false,
                                        null);
                                curShopGoods = shop_type == 0 ? CGoods
                                        .createGoods(shop_type_index != 0 ? (short) 0 : (short) 1,
                                                shopItemIds[shop_type_index][shop_weapon_index + curGridPage
                                                        * 4], new int[3])
                                        : (shop_type_index != 0 ? (CGoods) CGame.heros[0].hsItemList
                                        .get(shopItemIds[shop_type_index][shop_weapon_index + curGridPage * 4]
                                                + "")
                                        : (CGoods) CGame.heros[0].hsEquipList
                                        .get(shopItemIds[shop_type_index][shop_weapon_index + curGridPage * 4]
                                                + ""));

                            }
                        }
                        // Money is taken once, for the full quantity, after every unit is added.
                        CGame.heros[0].addMoney(-(price * priceMultiplier));
                        tip = shopActionNames[shop_type] + "成功!";
                        CGame.addTips(tip);
                        shopFirstState = 1;
                    } else {
                        // When money is short, the purchase prompt shows only if hasBuyGame() is
                        // true. Otherwise a plain tip is shown.
                        if (MessageSMS.hasBuyGame()) {
                            callTipIn = true;
                            setCurTips(MessageSMS.STR_SMSNAME[1][0],
                                    MessageSMS.STR_SMSTIP[1][0]);
                        } else {
                            tip = "银两不足!";
                            CGame.addTips(tip);
                        }
                    }
                } else if (shop_type == 1
                        && curShopGoods != null) {
                    if (curShopGoods.getisRMBEquip() || curShopGoods.getisDemoEquip()) {
                        tip = "当前物品不可卖出！";
                        CGame.addTips(tip);
                    } else if (curShopGoods.getPrice() == 0) {//不出售的物体
                        tip = "当前物品不可卖出！";
                        CGame.addTips(tip);
                    } else {
                        // 判断物品数量是否足够
                        if (curShopGoods.property[2] >= priceMultiplier) {
                            if (shop_type_index != 0) {// 从物品栏中删除
                                CGame.curHero.dropItem(curShopGoods,
                                        priceMultiplier);
                            } else {
                                if (!CGame.heros[0].dropAEquip(
                                        curShopGoods, priceMultiplier)) {
                                    // 当物品没有删除的时候判断是否是使用中的物品
                                    if (curShopGoods.property[6] == 1) {
                                        tip = "不能出售正在使用的装备!";
                                        CGame.addTips(tip);
                                        shopFirstState = 1;
                                        return;
                                    }
                                }
                            }
                            // Selling pays a tenth of the price, with integer division, for each
                            // unit. A price of 95 pays 9 per unit.
                            CGame.heros[0].addMoney((curShopGoods.getPrice() / 10)
                                    * priceMultiplier);
                            tip = shopActionNames[shop_type] + "成功!";
                            CGame.addTips(tip);
                            // 重新将所有的list重置
                            priceMultiplier = 1;
                            if (curShopGoods != null) {
                                // When the stack is used up, the selection is cleared and the
                                // lists are rebuilt so the empty entry goes away.
                                if (curShopGoods.property[2] == 0) {
                                    curShopGoods = null;
                                    initShopItemLists();
                                }
                            } else {
                                initShopItemLists();
                            }
                        } else {
                            // 数量不足！
                            tip = "对不起,数量不足!";
                            shopFirstState = 1;
                            curShopGoods = null;
                            CGame.addTips(tip);
                        }
                    }
                }
            }
        }

    }

    /**
     * Shows seven missions a page, with a 1-based page label once at least one page exists.
     */
    private static void drawMissionList(Graphics g) {
        if (lastPetIndex != -1) {
            UIdata.drawSLAni(g, 55, lastPetIndex + 3);
        }
        drawSelectUI(g, 55);
        // The click flag lasts one drawn frame and is cleared here.
        if (missionClickFlag != 0) {
            missionClickFlag = 0;

        }
        if (missionPageCount > 0) {
            UIdata.drawTxt(
                    g,
                    new StringBuilder(String.valueOf((missionPageIndex + 1)))
                            .append("/").append((missionPageCount)).toString(),
                    55, 19, 17, 0xFFFFFFFF, 255, 0);
        }
        for (int i = 0; i < 7; i++) {

            if (missionPageIndex * 7 + i < sortMission.size()) {
                Mission mission = (Mission) sortMission.elementAt(missionPageIndex
                        * 7 + i);
                short placement = mission.value;
                // A value of 100 draws the name in the same alternate colour the crafting panel
                // uses for missing materials.
                if (mission.value == 100) {
                    UIdata.drawTxt(g, mission.name, 55, i + 12, 17,
                            0xFFFFFFFF, 16711680, 0);
                } else {
                    UIdata.drawTxt(g, mission.name, 55, i + 12, 17,
                            0xFFFFFFFF, 255, 0);
                }
            }
        }
    }

    public static void exitAchieveShow() {
        showAchievementType = -1;
        bAchieveShowWinMove = false;
    }

    public static void exitForm_System() {
    }

    public static void exitForm_attribute() {
    }

    public static void exitForm_skill() {
        curSkill_index = 0;
    }

    /**
     * The current form's cleanup runs before the level is destroyed.
     */
    public static void exitUIForm() {
        exitUIForm(curUIState);
        destoryCurLev();
    }


    /**
     * Forms 19 and 21 reset their paging on exit so they open fresh next time. Forms 98 and 99
     * drop their images, and 98 also releases its animation frames.
     */
    public static void exitUIForm(int form) {
        switch (form) {
            case 4:
                XObject.isAllObjectAniPause = false;
                break;
            case 18:
                exitForm_itemTips();
                break;
            case 19:
                initAchievePage();
                break;
            case 20:
                isGoodsTipsChangeOut = false;
                isGoodsTipsChangeIn = false;
                isGoodsTipsChange = false;
                curGoods = null;
                preGoods = null;
                clipOffsetY = 0;
                break;
            case 21:
                initSkillForm();
                break;
            case 22: {
                CPet carryPet = CGame.curHero.carryPet;
                break;
            }
            case 24:
                initLayout();
                break;
            case 98:
                buyGameImage = null;
                YImage.destory(animFrames);
                animFrames = null;
                break;
            case 99:
                bgImage = null;
                img_petTips = null;
                img_pets = null;
                break;
            default:
                break;
        }
    }

    public static void exit_Form_zhuanbei_C() {
    }

    private static void initSkillForm() {
        // During a skill switch, the positions of layouts 26, 33 and 34 and the current skill page
        // are kept. Only the inner lists reset.
        if (!isSkillChange) {
            UITools.initUIPos(26, 1);
            UITools.initUIPos(33, 3);
            UITools.initUIPos(34, 2);
            curSkillForm = 35;
            curskillPage = 0;
        }
        UITools.initUIPos(35, 0);
        UITools.initUIPos(36, 0);
        UITools.initUIPos(53, 0);
        curFastSkillPage = 0;
        // -1 means no skill is selected.
        curSkill_index = -1;
        selectedSkillIndex = -1;
    }

    /**
     * Paging stays within 0 to MAXACHIEVENTPAGE - 1, and each page change clears the selected
     * entry. Seven entries map to blocks 3 to 9.
     */
    private static void handleAchievePointer(int x, int y) {
        pointLogic_UI(x, y);
        if (UIUtil.isPointerInBlock(42, 10, x, y)) {
            SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
            // "上一页"
            if (curAchievementPageIndex > 0) {
                SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
                curAchievementPageIndex--;
                curAchievenmentIndex = -1;
            }

        } else if (UIUtil.isPointerInBlock(42, 11, x, y)) {
            SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
            // "下一页"
            if (curAchievementPageIndex < MAXACHIEVENTPAGE - 1) {
                SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
                curAchievementPageIndex++;
                curAchievenmentIndex = -1;
            }

        } else {
            for (int i = 0; i < 7; i++) {
                if (UIUtil.isPointerInBlock(42, i + 3, x, y)) {
                    SoundManage.sfxpool.playSfx(SfxID.effect_select, 1);
                    curAchievenmentIndex = i;
                }
            }
        }
    }

    private static void drawSynthesisForm(Graphics g) {
        drawMoney(g, 41, 8);
        if (selectedIndexB != -1) {
            UIdata.drawSLAni(g, 41, selectedIndexB + 9);
        }
        UIdata.drawSLAni(g, 41, curRecipeType + 3);
        // Cells use i % 10, so recipes past the tenth share block positions with earlier ones.
        for (int i = 0; i < craftGoodsIDs[curRecipeType].length; i++) {
            // 背景图片的绘画
            short baseBlock[] = UIdata.getBlock(41, i % 10 + 19);
            int dstX = (baseBlock[0] + baseBlock[2] / 2 - UIdata.UI_offset_X);
            int dstY = (baseBlock[1] + baseBlock[3] / 2 - UIdata.UI_offset_Y);
            // The selected cell leaves out the plain background, so the selection graphic drawn
            // above shows through.
            if (i != selectedIndexB) {
                g.drawImage(img_itemBlock, (dstX - img_itemBlock.getWidth() / 2), (dstY + clipOffsetY - img_itemBlock
                        .getHeight()
                        / 2), 0);
            }
            short id = Data.EQUIP_INFO[craftGoodsIDs[curRecipeType][i]][0];
            UIUtil.drawIconInBlock(g, 41, i % 10 + 19, id);
        }
        if (!changingForm) {
            UIdata.drawSLAniOver(g, 40, 6);
        }

        // The detail panel needs both the selected result and the material slots. goodsSlots[i] is
        // read for every material, so all three must be set.
        if (leftGoods != null && selectedIndexB != -1 && goodsSlots != null) { // 如果某商品被选中则显示该商品的信息
            // 绘制商品的图片ICON
            short id = Data.EQUIP_INFO[craftGoodsIDs[curRecipeType][selectedIndexB]][0];
            id = leftGoods.getIconID();
            UIUtil.drawIconInBlock(g, 41, 31, id);
            // 显示装备的名称
            UIdata.drawTxt(g, leftGoods.getNameWithColor(), 41, 30, 20,
                    0xffffffff, 0xffffffff, 0);
            // 显示装备的描述
            UIdata.drawTxt(
                    g,
                    new StringBuilder(String.valueOf(leftGoods.getDescription())).append("(随机附魔)").toString(),
                    41, 32, 20, 0xffffffff, 0xffffffff, 0);
            UIdata.drawTxt(
                    g,
                    "需求等级:"
                            + (int) leftGoods.getInfo(2),
                    41, 34, 20, 0xffffffff, 0xffffffff, 0);

            // 显示当前的持有量
            for (int i = 0; i < craftMaterialIndex[curRecipeType][selectedIndexB].length; i++) {
                UIUtil.drawIconInBlock(g, 40, i + 7, goodsSlots[i].getIconID());
                // 物品名称
                UIdata.drawTxt(g, (goodsSlots[i].getName()), 40, i + 11, 17, 0xffffff, 255, 0);
                // 当前持有量
                if (cellValues[craftMaterialIndex[curRecipeType][selectedIndexB][i]][0] >= craftMaterialNeed[curRecipeType][selectedIndexB][i]) {
                    UIdata.drawTxt(
                            g,
                            new StringBuilder(
                                    String
                                            .valueOf(
                                                    cellValues[(craftMaterialIndex[curRecipeType][selectedIndexB][i])][(0)]))
                                    .append("        ").toString(),
                            40, i + 14, 17, 0xffffff, 255, 0);

                } else {// 当所需材料多余拥有量
                    UIdata.drawTxt(
                            g,
                            new StringBuilder(
                                    String
                                            .valueOf(
                                                    cellValues[(craftMaterialIndex[curRecipeType][selectedIndexB][i])][(0)]))
                                    .append("        ").toString(),
                            40, i + 14, 17, 0xffffff, 16711680, 0);
                }
                // 需要的材料数量
                UIdata.drawTxtWithP(g, "    / "
                                + craftMaterialNeed[curRecipeType][selectedIndexB][i],
                        40, i + 14, 17, 0xffffff, 255, 0, 10, 0);
            }
        }
        // 柔和的合成效果，即将射出的过程
        if (changingUI) {
            // Crafting runs in three stages across frames. changingUI flies the materials to the
            // button, changingForm plays the effect and then takes the materials and makes the
            // result, and changingScreen shows the result and flies it back.
            boolean moveover = true;
            for (int i = 0; i < 3; i++) {
                int v = craftBtnBlock[0] - materialBlocks[i][0];
                int v2 = craftBtnBlock[1] - materialBlocks[i][1];
                // Each frame moves a quarter of the remaining gap, rounded away from zero by the
                // +3 or -3 before the shift so small gaps still move. A gap of 20 steps 5, a gap
                // of 3 steps 1, and a gap of -10 steps (-13)>>2 = -4.
                materialBlocks[i][0] += v > 0 ? (v = (v + 3) >> 2) : (v = (v - 3) >> 2);
                materialBlocks[i][1] += v2 > 0 ? (v2 = (v2 + 3) >> 2) : (v2 = (v2 - 3) >> 2);
                // Stays true only when all three icons are within 5 pixels of the button. moveover
                // is tested first, so once one icon is far the rest skip only the distance checks
                // and still move and draw.
                moveover = (moveover && Math.abs(craftBtnBlock[0] - materialBlocks[i][0]) <= 5 && Math.abs(craftBtnBlock[1] - materialBlocks[i][1]) <= 5);
                UIUtil.drawIconInPos(g, materialBlocks[i][0], materialBlocks[i][1], goodsSlots[i].getIconID());
            }
            if (moveover) {
                changingForm = true;
                changingUI = false;
                SoundManage.sfxpool.playSfx(SfxID.effect_hecheng, 1);
            }
        }
        if (changingForm) {
            if (UIdata.drawSLAniOver(g, 40, 2)) {
                // The flag is cleared before the materials are taken, so this block runs once per
                // craft even though the method runs every frame.
                changingForm = false;
                // 扣除所需的材料
                for (int i = 0; i < 3; i++) {
                    // The local count drops along with the hero's items so the panel shows the new
                    // holding without reading the item list again. Column 1 holds the item key
                    // stored when the form was set up.
                    cellValues[(craftMaterialIndex[curRecipeType][selectedIndexB][i])][(0)] -= craftMaterialNeed[curRecipeType][selectedIndexB][i];
                    CGame.curHero.dropItem(
                            cellValues[(craftMaterialIndex[curRecipeType][selectedIndexB][i])][1],
                            (craftMaterialNeed[curRecipeType][selectedIndexB][i]));
                }
                rightGoods = CGoods.creatRandomGoods(
                        (short) 1,
                        (short) craftGoodsIDs[curRecipeType][selectedIndexB]);
                CGame.addTips("合成成功！！");
                changingScreen = true;
                goodsIconIds = UIdata.getBlock(40, 10);
                // Moves the block's top-left to its centre in screen coordinates. x 100, width 40
                // and offset 10 give 110.
                goodsIconIds[0] += goodsIconIds[2] / 2 - UIdata.UI_offset_X;
                goodsIconIds[1] += goodsIconIds[3] / 2 - UIdata.UI_offset_Y;
                craftBtnBlock = UIdata.getBlock(26, 3);
                craftBtnBlock[0] += craftBtnBlock[2] / 2 - UIdata.UI_offset_X;
                craftBtnBlock[1] += craftBtnBlock[3] / 2 - UIdata.UI_offset_Y;
                rewardFrame = 0;
            }
            UIdata.drawSLAniOver(g, 40, 17);
        }
        if (changingScreen) {
            // The post-increment holds the result still for frames 0 to 19. After that it eases
            // toward the craft button the same way the materials did.
            if (rewardFrame++ < 20) {
                UIUtil.drawIconInPos(g, rightGoods, goodsIconIds[0], goodsIconIds[1], 0, 0);
            } else {
                int v = craftBtnBlock[0] - goodsIconIds[0];
                int v2 = craftBtnBlock[1] - goodsIconIds[1];
                goodsIconIds[0] += v > 0 ? (v = (v + 3) >> 2) : (v = (v - 3) >> 2);
                goodsIconIds[1] += v2 > 0 ? (v2 = (v2 + 3) >> 2) : (v2 = (v2 - 3) >> 2);
                UIUtil.drawIconInPos(g, rightGoods, goodsIconIds[0], goodsIconIds[1], 0, 0);
                // Within 5 pixels the equipment is added once and rightGoods is cleared, which
                // ends the sequence.
                if (Math.abs(craftBtnBlock[0] - goodsIconIds[0]) <= 5 && Math.abs(craftBtnBlock[1] - goodsIconIds[1]) <= 5) {
                    changingScreen = false;
                    CGame.curHero.addAEquip(rightGoods, true, null);
                    rightGoods = null;
                    rewardFrame = 0;
                }
            }
        }
    }

}
