/*
 * Draws the on-screen HUD made of UI forms 49 and 50 and animates changes between screen UI
 * states. drawScreenUI runs each frame when systemVariates[66] is 1. With no change pending it
 * simply draws the current state. After setNextUI flags a change, frames slide the forms out until
 * both report done; then initScreenUI lays out the next state, frames slide the forms in until
 * both report done, and curScreenUIState takes the new value. drawUI also runs the skill-page
 * slide: the skill buttons ease toward offsets computed by initScreenUI, the page flips, and then
 * they ease back to zero. All state is static and shared between these methods.
 */
package yc.game;

import javax.microedition.lcdui.Graphics;

import yc.message.MessageSMS;

public class ScreenUI {

    public final static int state_screenUI_normal = 0;
    /**
     * Value 1. Its branches in drawScreenUI draw nothing and never mark their phase done.
     */
    public final static int state_screenUI_mohua = state_screenUI_normal + 1;
    public static int curScreenUIState = state_screenUI_normal;
    public static boolean isChange = false;
    public static boolean changeSkillUI = false;
    public static short[][] posSkill;
    public static short[][] posSkillButton;
    public static short[][] dextSkillPos;
    public static short[][] dextSkillButtonPos;
    public static boolean isChangeUI_IN;
    public static boolean isChangeUI_OUT;
    public static int nextScreenUIState;
    static boolean skillMoveIn;
    static boolean skillMoveOut;

    /**
     * The two phases call checkUIMoveDest with the same arguments except the last one, which is
     * true while sliding out and false while sliding in.
     */
    public static void drawScreenUI(Graphics g) {
        if (CGame.systemVariates[66] == 1) {
            CGame.updateInterface(g);
            if (isChange) {

                if (!isChangeUI_OUT) {
                    switch (curScreenUIState) {
                        case state_screenUI_normal:
                            boolean over1 = UITools.checkUIMoveDest(49, false, true, true);
                            boolean over2 = UITools.checkUIMoveDest(50, false, true, true);
                            drawUI(g, (short) 49, (short) 50);
                            CGame.drawHeroPro(g, 49, (short) 50);
                            // Both forms must report done. The next frame then takes the slide-in
                            // branch, so initScreenUI runs once per change.
                            isChangeUI_OUT = over1 && over2;
                            break;
                        case state_screenUI_mohua:
                            isChangeUI_OUT = false;
                            break;
                    }

                    if (isChangeUI_OUT) {
                        initScreenUI(nextScreenUIState);
                    }
                } else {
                    switch (nextScreenUIState) {
                        case state_screenUI_normal:
                            boolean over1 = UITools.checkUIMoveDest(49, false, true, false);
                            boolean over2 = UITools.checkUIMoveDest(50, false, true, false);
                            drawUI(g, (short) 49, (short) 50);
                            CGame.drawHeroPro(g, 49, (short) 50);
                            UI_System.drawFrame(g, 50);
                            isChangeUI_IN = over1 && over2;
                            break;
                        case state_screenUI_mohua:
                            isChangeUI_IN = false;
                            break;
                    }

                    // Clearing isChange and isChangeUI_OUT here sends the next frame down the
                    // plain drawing path for the new state.
                    if (isChangeUI_IN) {
                        isChange = false;
                        isChangeUI_OUT = false;
                        curScreenUIState = nextScreenUIState;
                    }
                }

            } else {
                switch (curScreenUIState) {
                    case state_screenUI_normal:
                        drawUI(g, (short) 49, (short) 50);
                        break;
                }
            }

        }
    }

    public static void drawChange(Graphics g, short type) {
    }

    /**
     * For the normal state, each of the three skill slots gets a target offset equal to 640 and
     * 384 minus the block's offset. For example, an offset of {100, 50} gives a target of {540,
     * 334}. drawUI eases the fly offsets of blocks 5–7 (buttons) and 10–12 (skills) toward these
     * targets. The block positions in posSkill and posSkillButton are read only after the
     * initUIPos calls.
     */
    public static void initScreenUI(int screenState) {
        switch (screenState) {
            case state_screenUI_normal:
                posSkill = new short[3][2];
                posSkillButton = new short[3][2];
                dextSkillPos = new short[3][2];
                dextSkillButtonPos = new short[3][2];
                for (int i = 0; i < posSkill.length; i++) {
                    short[] playPoint = UIdata.getOffsetBlock(50, 10 + i);
                    dextSkillPos[i] = new short[]{(short) (640 - playPoint[0]), (short) (384 - playPoint[1])};
                    short[] playPoint2 = UIdata.getOffsetBlock(50, 5 + i);
                    dextSkillButtonPos[i] = new short[]{(short) (640 - playPoint2[0]), (short) (384 - playPoint2[1])};

                }

                UITools.initUIPos(49, 3);
                UITools.initUIPos(50, 2);

                for (int i = 0; i < posSkill.length; i++) {
                    posSkill[i] = UIdata.getBlock(50, 10 + i);
                    posSkillButton[i] = UIdata.getBlock(50, 5 + i);
                }
                break;
            case state_screenUI_mohua:
                UITools.initUIPos(49, 3);
                UITools.initUIPos(52, 2);
                break;
        }
    }

    /**
     * A request for the state already shown is ignored. A request made while a change is running
     * replaces the target state, and the new target is the one used once the slide-out finishes.
     */
    public static void setNextUI(int screenState) {
        if (screenState != curScreenUIState) {
            isChange = true;
            nextScreenUIState = screenState;
        }
    }

    /**
     * Skips the slide-out: it lays out the new state at once and sets isChangeUI_OUT, so the next
     * drawScreenUI starts sliding in. Unlike setNextUI, it does this even when the state is the
     * current one.
     */
    public static void setScreenUIState(int screenState) {
        nextScreenUIState = screenState;
        initScreenUI(nextScreenUIState);
        isChangeUI_OUT = true;
        isChange = true;
    }

    public static void drawPosUI(Graphics g, int form, int block, boolean cango) {
        if (cango) {
            UIdata.drawBlock(g, form, block);
        }
    }

    /**
     * Plays the highlight animation only while the pointer is inside the block.
     */
    public static void drawPosSelectUI(Graphics g, int form, int block, boolean cango) {
        if (cango) {
            if (UIUtil.isPointerInBlock2(form, block, UI_System.pointX, UI_System.pointY)) {
                UIdata.drawSLAni(g, form, block);
            }
        }
    }

    public static void drawSelectUI(Graphics g, int form, int block, boolean cango) {
        if (cango) {
            UIdata.drawSLAni(g, form, block);
        }
    }

    /**
     * Blocks 5 and 18 both depend on systemVariates[64]. Block 14 is drawn with its highlight
     * animation only when that flag is set and MessageSMS.showGiftTips is true.
     */
    public static void drawUI(Graphics g, short posx, short scrollerx) {
        drawPosUI(g, posx, 1, true);
        drawPosUI(g, posx, 2, true);
        drawPosUI(g, posx, 12, true);
        drawPosUI(g, posx, 3, CGame.systemVariates[62] == 1);
        drawPosUI(g, posx, 4, CGame.systemVariates[63] == 1);
        drawPosUI(g, posx, 5, CGame.systemVariates[64] == 1);
        drawPosUI(g, posx, 18, CGame.systemVariates[64] == 1);
        drawPosUI(g, posx, 6, CGame.systemVariates[65] == 1);
        if (CGame.systemVariates[64] == 1 && MessageSMS.showGiftTips) {
            drawPosUI(g, posx, 14, CGame.systemVariates[64] == 1);
            UIdata.drawSLAni(g, posx, 14);
        }

        //滚动页
        if (changeSkillUI) {
            if (skillMoveIn) {
                boolean moveover = true;
                for (int i = 0; i < 3; i++) {

                    //按钮
                    int mx = dextSkillButtonPos[i][0] - UIdata.moveSpace[50][i + 5].flyX;
                    int my = dextSkillButtonPos[i][1] - UIdata.moveSpace[50][i + 5].flyY;
                    // Each addition moves a quarter of the remaining distance, rounded away from
                    // zero by the ±3 before the arithmetic shift. For example, mx = 100 gives
                    // 103>>2 = 25 and mx = -10 gives -13>>2 = -4. mx is not recomputed between the
                    // two additions, so both apply the same step, about half the gap per frame.
                    UIdata.moveSpace[50][i + 5].flyX += mx > 0 ? (mx + 3) >> 2 : (mx - 3) >> 2;
                    UIdata.moveSpace[50][i + 5].flyY += my > 0 ? (my + 3) >> 2 : (my - 3) >> 2;

                    UIdata.moveSpace[50][i + 5].flyX += mx > 0 ? (mx + 3) >> 2 : (mx - 3) >> 2;
                    UIdata.moveSpace[50][i + 5].flyY += my > 0 ? (my + 3) >> 2 : (my - 3) >> 2;
                    //技能

                    mx = dextSkillPos[i][0] - UIdata.moveSpace[50][i + 10].flyX;
                    my = dextSkillPos[i][1] - UIdata.moveSpace[50][i + 10].flyY;
                    UIdata.moveSpace[50][i + 10].flyX += mx > 0 ? (mx + 3) >> 2 : (mx - 3) >> 2;
                    UIdata.moveSpace[50][i + 10].flyY += my > 0 ? (my + 3) >> 2 : (my - 3) >> 2;

                    UIdata.moveSpace[50][i + 10].flyX += mx > 0 ? (mx + 3) >> 2 : (mx - 3) >> 2;
                    UIdata.moveSpace[50][i + 10].flyY += my > 0 ? (my + 3) >> 2 : (my - 3) >> 2;


                    // Only x distances are tested, with a 5-pixel tolerance, so the slide can end
                    // with small leftover y offsets.
                    moveover = moveover && Math.abs(dextSkillButtonPos[i][0] - UIdata.moveSpace[50][i + 5].flyX) <= 5
                            && Math.abs(dextSkillPos[i][0] - UIdata.moveSpace[50][i + 10].flyX) <= 5;
                }

                if (moveover) {
                    ScreenUI.skillMoveIn = false;
                    ScreenUI.skillMoveOut = true;
                    // Switches to the other skill page once the slide-in has ended; the slide-out
                    // below starts in the same frame.
                    XHero.curSkillPase = XHero.curSkillPase == 0 ? 1 : 0;
                }
            }

            if (!skillMoveIn && skillMoveOut) {
                boolean moveover = true;
                for (int i = 0; i < 3; i++) {
                    //按钮
                    int mx = 0 - UIdata.moveSpace[50][i + 5].flyX;
                    int my = 0 - UIdata.moveSpace[50][i + 5].flyY;
                    UIdata.moveSpace[50][i + 5].flyX += mx > 0 ? (mx + 3) >> 2 : (mx - 3) >> 2;
                    UIdata.moveSpace[50][i + 5].flyY += my > 0 ? (my + 3) >> 2 : (my - 3) >> 2;

                    UIdata.moveSpace[50][i + 5].flyX += mx > 0 ? (mx + 3) >> 2 : (mx - 3) >> 2;
                    UIdata.moveSpace[50][i + 5].flyY += my > 0 ? (my + 3) >> 2 : (my - 3) >> 2;
                    //技能
                    mx = 0 - UIdata.moveSpace[50][i + 10].flyX;
                    my = 0 - UIdata.moveSpace[50][i + 10].flyY;
                    UIdata.moveSpace[50][i + 10].flyX += mx > 0 ? (mx + 3) >> 2 : (mx - 3) >> 2;
                    UIdata.moveSpace[50][i + 10].flyY += my > 0 ? (my + 3) >> 2 : (my - 3) >> 2;

                    UIdata.moveSpace[50][i + 10].flyX += mx > 0 ? (mx + 3) >> 2 : (mx - 3) >> 2;
                    UIdata.moveSpace[50][i + 10].flyY += my > 0 ? (my + 3) >> 2 : (my - 3) >> 2;


                    moveover = moveover && Math.abs(0 - UIdata.moveSpace[50][i + 5].flyX) <= 5
                            && Math.abs(0 - UIdata.moveSpace[50][i + 10].flyX) <= 5;
                }
                if (moveover) {
                    ScreenUI.changeSkillUI = false;
                }
            }
        }


        // The scroller blocks are drawn every frame, unlike the flag-gated blocks of posx above.
        drawPosUI(g, scrollerx, 3, true);
        drawPosUI(g, scrollerx, 4, true);
        drawPosUI(g, scrollerx, 5, true);

        drawPosUI(g, scrollerx, 6, true);
        drawPosUI(g, scrollerx, 7, true);
        drawPosUI(g, scrollerx, 8, true);
        drawPosUI(g, scrollerx, 9, true);

        CGame.drawHeroPro(g, posx, scrollerx);
        CGame.drawSkill(g);

        if (UI_System.isPoint) {
            // Highlights are drawn only when pointer input is active and the game is not in state
            // 17 or STATE_UI.
            if (CGame.gameState != 17 && CGame.gameState != CGame.STATE_UI) {
                drawPosSelectUI(g, posx, 3, CGame.systemVariates[62] == 1);
                drawPosSelectUI(g, posx, 4, CGame.systemVariates[63] == 1);
                drawPosSelectUI(g, posx, 5, CGame.systemVariates[64] == 1);
                drawPosSelectUI(g, posx, 6, CGame.systemVariates[65] == 1);

                drawPosSelectUI(g, scrollerx, 2, true);
                drawPosSelectUI(g, scrollerx, 3, true);
                drawPosSelectUI(g, scrollerx, 4, true);
                drawPosSelectUI(g, scrollerx, 8, true);
                drawPosSelectUI(g, scrollerx, 9, true);
                for (int i = 0; i < 3; i++) {
                    // The && stops the evaluation before skills is indexed with an empty slot
                    // (-1), so only a selected skill that has been learned gets a highlight.
                    drawPosSelectUI(g, scrollerx, 5 + i, CGame.heros[0].skillSelected[XHero.curSkillPase][i] != -1 && CGame.heros[0].skills[CGame.heros[0].skillSelected[XHero.curSkillPase][i]].hasLearn());
                }

            }
        }
    }
}
