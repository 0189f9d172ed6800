/*
 * Holds numeric ids as constants. Each Form_ constant numbers one form, and the B_ constants
 * declared after it number the controls inside that form, so a control is pinned down only by the
 * pair of form id and control id. Control ids restart at 1 in every group and run from 1 up to the
 * group's count with no gap or repeat. The bt, or and tb suffix numbers do not follow value order.
 * Form ids 0 to 68 are short constants with no gap, and five int form ids sit apart at 95 to 99.
 */
package yc.game;

/**
 * 界面编号（Form_）及各界面控件编号（B_）
 */
public interface dFormID {
    /**
     * Form_cover is 0, and its six controls take 1 to 6 in declaration order. The values 1 to 6
     * reappear as control ids in other groups and as form ids (Form_lording_N is 1), so code
     * comparing a bare number must already know whether it holds a form id or a control id.
     */
    short Form_cover = 0;
    short B_cover_bt1 = 1;
    short B_cover_bt2 = 2;
    short B_cover_bt3 = 3;
    short B_cover_bt4 = 4;
    short B_cover_bt5 = 5;
    short B_cover_bt6 = 6;

    /**
     * Single-control groups such as this one and Form_pause_N give that control id 1, the lowest
     * value any group uses; 0 occurs only as the form id Form_cover, never as a control id.
     */
    short Form_lording_N = 1;
    short B_lording_N_bt1 = 1;

    short Form_pause_N = 2;
    short B_pause_N_bt1 = 1;

    /**
     * or1 takes 1 and bt1 to bt7 follow as 2 to 8, so bt n here is n + 1 (bt7 = 8), and the next
     * free control id in this group is 9.
     */
    short Form_fuben_C = 3;
    short B_fuben_C_or1 = 1;
    short B_fuben_C_bt1 = 2;
    short B_fuben_C_bt2 = 3;
    short B_fuben_C_bt3 = 4;
    short B_fuben_C_bt4 = 5;
    short B_fuben_C_bt5 = 6;
    short B_fuben_C_bt6 = 7;
    short B_fuben_C_bt7 = 8;

    /**
     * Names run against values here: bt1 to bt3 are 1 to 3, then or1 is 4 and tb1 is 5, so a
     * suffix number cannot be used to work out a control's value.
     */
    short Form_tongji_C = 4;
    short B_tongji_C_or1 = 4;
    short B_tongji_C_tb1 = 5;
    short B_tongji_C_bt1 = 1;
    short B_tongji_C_bt2 = 2;
    short B_tongji_C_bt3 = 3;

    /**
     * Sorted by value the ten ids read or6 = 1, or1 = 2, bt1 = 3, tb1 to tb4 = 4 to 7, bt2 to bt4
     * = 8 to 10; or6 exists with no or2 to or5 beside it, so suffixes are labels, not counts.
     */
    short Form_fuben_1 = 5;
    short B_fuben_1_or1 = 2;
    short B_fuben_1_tb1 = 4;
    short B_fuben_1_tb2 = 5;
    short B_fuben_1_tb3 = 6;
    short B_fuben_1_tb4 = 7;
    short B_fuben_1_bt1 = 3;
    short B_fuben_1_bt2 = 8;
    short B_fuben_1_bt3 = 9;
    short B_fuben_1_bt4 = 10;
    short B_fuben_1_or6 = 1;

    /**
     * Only or3 = 1 and or2 = 2 exist, again with suffixes larger than the group's two controls.
     */
    short Form_fuben_2 = 6;
    short B_fuben_2_or2 = 2;
    short B_fuben_2_or3 = 1;

    short Form_tongji_1 = 7;
    short B_tongji_1_bt1 = 1;
    short B_tongji_1_bt2 = 2;
    short B_tongji_1_bt3 = 3;
    short B_tongji_1_bt4 = 4;
    short B_tongji_1_bt5 = 5;

    /**
     * Both tongji_2 and tongji_3 start with or4 = 1; tongji_3 then puts or3 = 2 before tb1 to tb6
     * at 3 to 8, so tb n there is n + 2 (tb6 = 8).
     */
    short Form_tongji_2 = 8;
    short B_tongji_2_or4 = 1;
    short B_tongji_2_bt1 = 2;

    short Form_tongji_3 = 9;
    short B_tongji_3_tb4 = 6;
    short B_tongji_3_or3 = 2;
    short B_tongji_3_tb1 = 3;
    short B_tongji_3_tb2 = 4;
    short B_tongji_3_tb3 = 5;
    short B_tongji_3_or4 = 1;
    short B_tongji_3_tb5 = 7;
    short B_tongji_3_tb6 = 8;

    /**
     * Declared out of value order; sorted, the fourteen ids read or1, or2 = 1, 2; bt1 to bt7 = 3
     * to 9; tb1 to tb3 = 10 to 12; or3 = 13; tb4 = 14. Declaration order carries no meaning
     * because each field is read by name.
     */
    short Form_erji_1 = 10;
    short B_erji_1_or1 = 1;
    short B_erji_1_or2 = 2;
    short B_erji_1_bt3 = 5;
    short B_erji_1_bt1 = 3;
    short B_erji_1_bt4 = 6;
    short B_erji_1_tb4 = 14;
    short B_erji_1_tb1 = 10;
    short B_erji_1_tb2 = 11;
    short B_erji_1_tb3 = 12;
    short B_erji_1_bt5 = 7;
    short B_erji_1_bt2 = 4;
    short B_erji_1_bt6 = 8;
    short B_erji_1_bt7 = 9;
    short B_erji_1_or3 = 13;

    /**
     * or1 = 1, bt1 to bt3 = 2 to 4 (bt n = n + 1), tb1 = 5.
     */
    short Form_erji_2 = 11;
    short B_erji_2_bt1 = 2;
    short B_erji_2_bt2 = 3;
    short B_erji_2_tb1 = 5;
    short B_erji_2_or1 = 1;
    short B_erji_2_bt3 = 4;

    /**
     * or1, or2 = 1, 2; bt1 to bt3 = 3 to 5; tb1 = 6; or3 = 7 comes after tb1, so the next free id
     * in this group is 8.
     */
    short Form_cundang_1 = 12;
    short B_cundang_1_bt3 = 5;
    short B_cundang_1_bt1 = 3;
    short B_cundang_1_bt2 = 4;
    short B_cundang_1_tb1 = 6;
    short B_cundang_1_or1 = 1;
    short B_cundang_1_or2 = 2;
    short B_cundang_1_or3 = 7;

    short Form_cundang_2 = 13;
    short B_cundang_2_or1 = 1;
    short B_cundang_2_or2 = 2;

    /**
     * With or1 and or2 at 1 and 2, tb n is n + 2, giving tb4 = 6.
     */
    short Form_duihua_1 = 14;
    short B_duihua_1_tb1 = 3;
    short B_duihua_1_tb2 = 4;
    short B_duihua_1_tb3 = 5;
    short B_duihua_1_or1 = 1;
    short B_duihua_1_tb4 = 6;
    short B_duihua_1_or2 = 2;

    /**
     * or2 = 1 sits ahead of or1 = 2; bt1 to bt3 follow as 3 to 5 and tb1 closes at 6.
     */
    short Form_siwang = 15;
    short B_siwang_tb1 = 6;
    short B_siwang_or1 = 2;
    short B_siwang_or2 = 1;
    short B_siwang_bt1 = 3;
    short B_siwang_bt2 = 4;
    short B_siwang_bt3 = 5;

    /**
     * bt1 = 1 and tb1 to tb3 = 2 to 4, so tb n is n + 1.
     */
    short Form_xuecao = 16;
    short B_xuecao_tb1 = 2;
    short B_xuecao_bt1 = 1;
    short B_xuecao_tb2 = 3;
    short B_xuecao_tb3 = 4;

    /**
     * or3 = 4 is placed after tb1 = 3, so the or ids are 1, 2 and 4.
     */
    short Form_qiangzhi = 17;
    short B_qiangzhi_tb1 = 3;
    short B_qiangzhi_or2 = 2;
    short B_qiangzhi_or3 = 4;
    short B_qiangzhi_or1 = 1;

    /**
     * Form_x_chengjiu = 19 is declared before Form_x_shuxing = 18, so form ids do not rise in
     * declaration order either. Many x_ groups open the same way, or1 = 1 and or2 = 2 then bt1 = 3
     * upward, so bt n = n + 2 until another kind breaks the run; here bt1 to bt8 = 3 to 10 and or3
     * to or5 = 11 to 13.
     */
    short Form_x_chengjiu = 19;
    short B_x_chengjiu_bt8 = 10;
    short B_x_chengjiu_bt2 = 4;
    short B_x_chengjiu_bt3 = 5;
    short B_x_chengjiu_bt4 = 6;
    short B_x_chengjiu_bt5 = 7;
    short B_x_chengjiu_bt6 = 8;
    short B_x_chengjiu_bt7 = 9;
    short B_x_chengjiu_bt1 = 3;
    short B_x_chengjiu_or1 = 1;
    short B_x_chengjiu_or4 = 12;
    short B_x_chengjiu_or5 = 13;
    short B_x_chengjiu_or2 = 2;
    short B_x_chengjiu_or3 = 11;

    /**
     * Spans 1 to 39 with kinds interleaved: or1, or2 = 1, 2; bt1 to bt8 = 3 to 10; or3 to or6 = 11
     * to 14; tb1 to tb7 = 15 to 21; then tb9 = 22, tb10 = 23, tb8 = 24, so tb8 is above tb9 and
     * tb10; bt9 to bt14 = 25 to 30; tb11 to tb17 = 31 to 37; bt15, bt16 = 38, 39.
     */
    short Form_x_shuxing = 18;
    short B_x_shuxing_bt16 = 39;
    short B_x_shuxing_bt11 = 27;
    short B_x_shuxing_bt8 = 10;
    short B_x_shuxing_bt9 = 25;
    short B_x_shuxing_bt1 = 3;
    short B_x_shuxing_bt12 = 28;
    short B_x_shuxing_bt3 = 5;
    short B_x_shuxing_bt4 = 6;
    short B_x_shuxing_bt5 = 7;
    short B_x_shuxing_bt6 = 8;
    short B_x_shuxing_bt7 = 9;
    short B_x_shuxing_bt14 = 30;
    short B_x_shuxing_bt2 = 4;
    short B_x_shuxing_bt13 = 29;
    short B_x_shuxing_bt10 = 26;
    short B_x_shuxing_bt15 = 38;
    short B_x_shuxing_or4 = 12;
    short B_x_shuxing_or5 = 13;
    short B_x_shuxing_or6 = 14;
    short B_x_shuxing_or2 = 2;
    short B_x_shuxing_or3 = 11;
    short B_x_shuxing_or1 = 1;
    short B_x_shuxing_tb14 = 34;
    short B_x_shuxing_tb7 = 21;
    short B_x_shuxing_tb3 = 17;
    short B_x_shuxing_tb4 = 18;
    short B_x_shuxing_tb5 = 19;
    short B_x_shuxing_tb9 = 22;
    short B_x_shuxing_tb17 = 37;
    short B_x_shuxing_tb6 = 20;
    short B_x_shuxing_tb16 = 36;
    short B_x_shuxing_tb8 = 24;
    short B_x_shuxing_tb15 = 35;
    short B_x_shuxing_tb10 = 23;
    short B_x_shuxing_tb1 = 15;
    short B_x_shuxing_tb12 = 32;
    short B_x_shuxing_tb13 = 33;
    short B_x_shuxing_tb2 = 16;
    short B_x_shuxing_tb11 = 31;

    /**
     * bt1 to bt8 = 3 to 10, or3 to or5 = 11 to 13, bt9 to bt11 = 14 to 16, or6 = 17; for example
     * bt10 is 15, not 12.
     */
    short Form_x_beibao = 20;
    short B_x_beibao_bt1 = 3;
    short B_x_beibao_bt2 = 4;
    short B_x_beibao_bt3 = 5;
    short B_x_beibao_bt4 = 6;
    short B_x_beibao_bt5 = 7;
    short B_x_beibao_bt6 = 8;
    short B_x_beibao_bt7 = 9;
    short B_x_beibao_bt8 = 10;
    short B_x_beibao_or2 = 2;
    short B_x_beibao_or1 = 1;
    short B_x_beibao_or3 = 11;
    short B_x_beibao_bt9 = 14;
    short B_x_beibao_bt10 = 15;
    short B_x_beibao_bt11 = 16;
    short B_x_beibao_or4 = 12;
    short B_x_beibao_or6 = 17;
    short B_x_beibao_or5 = 13;

    /**
     * Matches x_beibao's layout up to or5 = 13, then bt9 to bt11 = 14 to 16 with no or6, for
     * sixteen ids in all.
     */
    short Form_x_xianshu = 21;
    short B_x_xianshu_bt11 = 16;
    short B_x_xianshu_bt10 = 15;
    short B_x_xianshu_bt8 = 10;
    short B_x_xianshu_bt9 = 14;
    short B_x_xianshu_bt1 = 3;
    short B_x_xianshu_bt2 = 4;
    short B_x_xianshu_bt3 = 5;
    short B_x_xianshu_bt4 = 6;
    short B_x_xianshu_bt5 = 7;
    short B_x_xianshu_bt6 = 8;
    short B_x_xianshu_bt7 = 9;
    short B_x_xianshu_or4 = 12;
    short B_x_xianshu_or5 = 13;
    short B_x_xianshu_or2 = 2;
    short B_x_xianshu_or3 = 11;
    short B_x_xianshu_or1 = 1;

    /**
     * After bt1 to bt8 = 3 to 10 come or3 to or7 = 11 to 15 and tb1 = 16.
     */
    short Form_x_xianling = 22;
    short B_x_xianling_bt3 = 5;
    short B_x_xianling_bt4 = 6;
    short B_x_xianling_bt2 = 4;
    short B_x_xianling_bt5 = 7;
    short B_x_xianling_bt6 = 8;
    short B_x_xianling_bt7 = 9;
    short B_x_xianling_bt8 = 10;
    short B_x_xianling_bt1 = 3;
    short B_x_xianling_or2 = 2;
    short B_x_xianling_or3 = 11;
    short B_x_xianling_or4 = 12;
    short B_x_xianling_or5 = 13;
    short B_x_xianling_or1 = 1;
    short B_x_xianling_or6 = 14;
    short B_x_xianling_or7 = 15;
    short B_x_xianling_tb1 = 16;

    /**
     * Twelve ids: bt1 to bt8 = 3 to 10, then or3 = 11 and or4 = 12.
     */
    short Form_x_hecheng = 23;
    short B_x_hecheng_bt3 = 5;
    short B_x_hecheng_bt7 = 9;
    short B_x_hecheng_bt1 = 3;
    short B_x_hecheng_bt2 = 4;
    short B_x_hecheng_bt4 = 6;
    short B_x_hecheng_bt5 = 7;
    short B_x_hecheng_bt6 = 8;
    short B_x_hecheng_bt8 = 10;
    short B_x_hecheng_or3 = 11;
    short B_x_hecheng_or1 = 1;
    short B_x_hecheng_or2 = 2;
    short B_x_hecheng_or4 = 12;

    /**
     * bt1 to bt3 = 3 to 5, then or3 to or5 = 6 to 8.
     */
    short Form_x_xitong = 24;
    short B_x_xitong_bt1 = 3;
    short B_x_xitong_bt2 = 4;
    short B_x_xitong_bt3 = 5;
    short B_x_xitong_or2 = 2;
    short B_x_xitong_or4 = 7;
    short B_x_xitong_or1 = 1;
    short B_x_xitong_or3 = 6;
    short B_x_xitong_or5 = 8;

    short Form_x_sx1 = 25;
    short B_x_sx1_or1 = 1;
    short B_x_sx1_or2 = 2;

    /**
     * Unlike its neighbours this group has only or1 = 1 before the buttons, so bt n = n + 1 and
     * bt8 = 9.
     */
    short Form_x_sx2 = 26;
    short B_x_sx2_bt4 = 5;
    short B_x_sx2_bt2 = 3;
    short B_x_sx2_bt7 = 8;
    short B_x_sx2_bt5 = 6;
    short B_x_sx2_bt8 = 9;
    short B_x_sx2_bt1 = 2;
    short B_x_sx2_bt3 = 4;
    short B_x_sx2_bt6 = 7;
    short B_x_sx2_or1 = 1;

    short Form_x_sx3 = 27;
    short B_x_sx3_or2 = 2;
    short B_x_sx3_or3 = 3;
    short B_x_sx3_or1 = 1;

    short Form_x_sx4 = 28;
    short B_x_sx4_tb5 = 7;
    short B_x_sx4_tb4 = 6;
    short B_x_sx4_or1 = 1;
    short B_x_sx4_tb3 = 5;
    short B_x_sx4_tb2 = 4;
    short B_x_sx4_tb1 = 3;
    short B_x_sx4_tb6 = 8;
    short B_x_sx4_or2 = 2;

    /**
     * Three or ids take 1 to 3, so bt1 to bt6 = 4 to 9; tb1 to tb6 = 10 to 15; bt7 = 16; tb7 to
     * tb11 = 17 to 21; bt8 = 22; tb12 to tb17 = 23 to 28.
     */
    short Form_x_sx5 = 29;
    short B_x_sx5_bt1 = 4;
    short B_x_sx5_bt2 = 5;
    short B_x_sx5_bt3 = 6;
    short B_x_sx5_tb7 = 17;
    short B_x_sx5_bt4 = 7;
    short B_x_sx5_tb6 = 15;
    short B_x_sx5_bt5 = 8;
    short B_x_sx5_tb5 = 14;
    short B_x_sx5_bt6 = 9;
    short B_x_sx5_bt7 = 16;
    short B_x_sx5_tb1 = 10;
    short B_x_sx5_tb10 = 20;
    short B_x_sx5_or2 = 2;
    short B_x_sx5_or3 = 3;
    short B_x_sx5_tb9 = 19;
    short B_x_sx5_bt8 = 22;
    short B_x_sx5_tb2 = 11;
    short B_x_sx5_or1 = 1;
    short B_x_sx5_tb13 = 24;
    short B_x_sx5_tb4 = 13;
    short B_x_sx5_tb8 = 18;
    short B_x_sx5_tb11 = 21;
    short B_x_sx5_tb16 = 27;
    short B_x_sx5_tb3 = 12;
    short B_x_sx5_tb12 = 23;
    short B_x_sx5_tb14 = 25;
    short B_x_sx5_tb15 = 26;
    short B_x_sx5_tb17 = 28;

    /**
     * In x_bb1 and x_bb2 both or ids take 1 and 2, so tb n = n + 2: x_bb1 ends at tb5 = 7 and
     * x_bb2 at tb6 = 8.
     */
    short Form_x_bb1 = 30;
    short B_x_bb1_tb4 = 6;
    short B_x_bb1_tb2 = 4;
    short B_x_bb1_tb1 = 3;
    short B_x_bb1_tb3 = 5;
    short B_x_bb1_tb5 = 7;
    short B_x_bb1_or2 = 2;
    short B_x_bb1_or1 = 1;

    short Form_x_bb2 = 31;
    short B_x_bb2_tb6 = 8;
    short B_x_bb2_tb4 = 6;
    short B_x_bb2_tb3 = 5;
    short B_x_bb2_tb1 = 3;
    short B_x_bb2_tb5 = 7;
    short B_x_bb2_or2 = 2;
    short B_x_bb2_or1 = 1;
    short B_x_bb2_tb2 = 4;

    /**
     * 44 ids. or3 = 6 and tb1 = 7 cut into the bt run, so bt1 to bt3 = 3 to 5 but bt4 to bt21 = 8
     * to 25 (bt n = n + 4), and tb2 to tb20 = 26 to 44 (tb n = n + 24).
     */
    short Form_x_bb3 = 32;
    short B_x_bb3_bt10 = 14;
    short B_x_bb3_tb13 = 37;
    short B_x_bb3_tb7 = 31;
    short B_x_bb3_bt17 = 21;
    short B_x_bb3_bt1 = 3;
    short B_x_bb3_tb8 = 32;
    short B_x_bb3_bt5 = 9;
    short B_x_bb3_bt6 = 10;
    short B_x_bb3_bt7 = 11;
    short B_x_bb3_bt8 = 12;
    short B_x_bb3_bt9 = 13;
    short B_x_bb3_or2 = 2;
    short B_x_bb3_or3 = 6;
    short B_x_bb3_tb3 = 27;
    short B_x_bb3_tb9 = 33;
    short B_x_bb3_tb17 = 41;
    short B_x_bb3_tb1 = 7;
    short B_x_bb3_tb5 = 29;
    short B_x_bb3_bt14 = 18;
    short B_x_bb3_bt2 = 4;
    short B_x_bb3_bt12 = 16;
    short B_x_bb3_bt4 = 8;
    short B_x_bb3_tb12 = 36;
    short B_x_bb3_tb19 = 43;
    short B_x_bb3_bt11 = 15;
    short B_x_bb3_tb18 = 42;
    short B_x_bb3_bt13 = 17;
    short B_x_bb3_tb6 = 30;
    short B_x_bb3_tb4 = 28;
    short B_x_bb3_bt3 = 5;
    short B_x_bb3_tb10 = 34;
    short B_x_bb3_tb2 = 26;
    short B_x_bb3_bt16 = 20;
    short B_x_bb3_tb15 = 39;
    short B_x_bb3_bt19 = 23;
    short B_x_bb3_bt15 = 19;
    short B_x_bb3_tb16 = 40;
    short B_x_bb3_tb14 = 38;
    short B_x_bb3_bt21 = 25;
    short B_x_bb3_bt18 = 22;
    short B_x_bb3_tb20 = 44;
    short B_x_bb3_tb11 = 35;
    short B_x_bb3_bt20 = 24;
    short B_x_bb3_or1 = 1;

    short Form_x_xl1 = 37;
    short B_x_xl1_or2 = 2;
    short B_x_xl1_or1 = 1;
    short B_x_xl1_tb1 = 3;

    short Form_x_xl2 = 38;
    short B_x_xl2_tb2 = 5;
    short B_x_xl2_or3 = 3;
    short B_x_xl2_tb1 = 4;
    short B_x_xl2_or1 = 1;
    short B_x_xl2_or2 = 2;

    /**
     * Three or ids, then tb1 to tb5 = 4 to 8 and bt1 to bt15 = 9 to 23, so bt n = n + 8 (bt15 =
     * 23).
     */
    short Form_x_xl3 = 39;
    short B_x_xl3_bt12 = 20;
    short B_x_xl3_bt1 = 9;
    short B_x_xl3_bt6 = 14;
    short B_x_xl3_bt7 = 15;
    short B_x_xl3_bt9 = 17;
    short B_x_xl3_bt11 = 19;
    short B_x_xl3_bt13 = 21;
    short B_x_xl3_tb2 = 5;
    short B_x_xl3_bt10 = 18;
    short B_x_xl3_bt15 = 23;
    short B_x_xl3_bt8 = 16;
    short B_x_xl3_bt5 = 13;
    short B_x_xl3_tb5 = 8;
    short B_x_xl3_bt3 = 11;
    short B_x_xl3_bt4 = 12;
    short B_x_xl3_tb4 = 7;
    short B_x_xl3_bt14 = 22;
    short B_x_xl3_tb1 = 4;
    short B_x_xl3_bt2 = 10;
    short B_x_xl3_or1 = 1;
    short B_x_xl3_tb3 = 6;
    short B_x_xl3_or3 = 3;
    short B_x_xl3_or2 = 2;

    /**
     * x_xs1 and x_xs2 both place tb ids after the two or ids, so tb1 = 3 and, in x_xs2, tb2 = 4.
     */
    short Form_x_xs1 = 33;
    short B_x_xs1_or2 = 2;
    short B_x_xs1_or1 = 1;
    short B_x_xs1_tb1 = 3;

    short Form_x_xs2 = 34;
    short B_x_xs2_tb1 = 3;
    short B_x_xs2_or2 = 2;
    short B_x_xs2_or1 = 1;
    short B_x_xs2_tb2 = 4;

    /**
     * x_xs3 and x_xs4 declare the same 35 control names with the same values, field for field:
     * or1, or2 = 1, 2; bt1 to bt22 = 3 to 24; tb1 to tb6 = 25 to 30; bt23 to bt27 = 31 to 35, so
     * bt23 = 31.
     */
    short Form_x_xs3 = 35;
    short B_x_xs3_bt3 = 5;
    short B_x_xs3_bt1 = 3;
    short B_x_xs3_or2 = 2;
    short B_x_xs3_bt27 = 35;
    short B_x_xs3_bt20 = 22;
    short B_x_xs3_bt17 = 19;
    short B_x_xs3_bt8 = 10;
    short B_x_xs3_bt5 = 7;
    short B_x_xs3_bt4 = 6;
    short B_x_xs3_bt23 = 31;
    short B_x_xs3_tb6 = 30;
    short B_x_xs3_bt6 = 8;
    short B_x_xs3_bt24 = 32;
    short B_x_xs3_bt25 = 33;
    short B_x_xs3_bt26 = 34;
    short B_x_xs3_bt2 = 4;
    short B_x_xs3_or1 = 1;
    short B_x_xs3_bt7 = 9;
    short B_x_xs3_bt9 = 11;
    short B_x_xs3_tb5 = 29;
    short B_x_xs3_tb1 = 25;
    short B_x_xs3_tb2 = 26;
    short B_x_xs3_bt21 = 23;
    short B_x_xs3_bt10 = 12;
    short B_x_xs3_tb3 = 27;
    short B_x_xs3_bt13 = 15;
    short B_x_xs3_bt19 = 21;
    short B_x_xs3_bt18 = 20;
    short B_x_xs3_tb4 = 28;
    short B_x_xs3_bt22 = 24;
    short B_x_xs3_bt12 = 14;
    short B_x_xs3_bt15 = 17;
    short B_x_xs3_bt14 = 16;
    short B_x_xs3_bt11 = 13;
    short B_x_xs3_bt16 = 18;

    short Form_x_xs4 = 36;
    short B_x_xs4_bt3 = 5;
    short B_x_xs4_bt1 = 3;
    short B_x_xs4_or2 = 2;
    short B_x_xs4_bt27 = 35;
    short B_x_xs4_bt20 = 22;
    short B_x_xs4_bt17 = 19;
    short B_x_xs4_bt8 = 10;
    short B_x_xs4_bt5 = 7;
    short B_x_xs4_bt4 = 6;
    short B_x_xs4_bt23 = 31;
    short B_x_xs4_tb6 = 30;
    short B_x_xs4_bt6 = 8;
    short B_x_xs4_bt24 = 32;
    short B_x_xs4_bt25 = 33;
    short B_x_xs4_bt26 = 34;
    short B_x_xs4_bt2 = 4;
    short B_x_xs4_or1 = 1;
    short B_x_xs4_bt7 = 9;
    short B_x_xs4_bt9 = 11;
    short B_x_xs4_tb5 = 29;
    short B_x_xs4_tb1 = 25;
    short B_x_xs4_tb2 = 26;
    short B_x_xs4_bt21 = 23;
    short B_x_xs4_bt10 = 12;
    short B_x_xs4_tb3 = 27;
    short B_x_xs4_bt13 = 15;
    short B_x_xs4_bt19 = 21;
    short B_x_xs4_bt18 = 20;
    short B_x_xs4_tb4 = 28;
    short B_x_xs4_bt22 = 24;
    short B_x_xs4_bt12 = 14;
    short B_x_xs4_bt15 = 17;
    short B_x_xs4_bt14 = 16;
    short B_x_xs4_bt11 = 13;
    short B_x_xs4_bt16 = 18;

    /**
     * Form id 44 is declared ahead of 40 and 41. Three or ids take 1 to 3, so bt n = n + 3 and bt7
     * = 10.
     */
    short Form_x_xt1 = 44;
    short B_x_xt1_bt5 = 8;
    short B_x_xt1_bt3 = 6;
    short B_x_xt1_bt1 = 4;
    short B_x_xt1_or1 = 1;
    short B_x_xt1_bt6 = 9;
    short B_x_xt1_bt2 = 5;
    short B_x_xt1_bt4 = 7;
    short B_x_xt1_or2 = 2;
    short B_x_xt1_or3 = 3;
    short B_x_xt1_bt7 = 10;

    /**
     * No or2 and no bt1 to bt4 exist: or1 = 1, bt5 = 2, or3 to or5 = 3 to 5, bt7 = 6, tb1 to tb10
     * = 7 to 16, bt6 = 17, so by value bt5 < bt7 < bt6.
     */
    short Form_x_hc1 = 40;
    short B_x_hc1_tb3 = 9;
    short B_x_hc1_tb7 = 13;
    short B_x_hc1_tb2 = 8;
    short B_x_hc1_or3 = 3;
    short B_x_hc1_or4 = 4;
    short B_x_hc1_tb5 = 11;
    short B_x_hc1_or5 = 5;
    short B_x_hc1_tb6 = 12;
    short B_x_hc1_bt6 = 17;
    short B_x_hc1_bt5 = 2;
    short B_x_hc1_bt7 = 6;
    short B_x_hc1_tb4 = 10;
    short B_x_hc1_or1 = 1;
    short B_x_hc1_tb9 = 15;
    short B_x_hc1_tb8 = 14;
    short B_x_hc1_tb10 = 16;
    short B_x_hc1_tb1 = 7;

    /**
     * 34 ids with no gap in value, though the names skip tb2 and bt14 to bt21; bt22 = 6 and bt23 =
     * 33 sit far from bt13 = 18.
     */
    short Form_x_hc2 = 41;
    short B_x_hc2_bt3 = 5;
    short B_x_hc2_bt11 = 16;
    short B_x_hc2_bt9 = 14;
    short B_x_hc2_bt22 = 6;
    short B_x_hc2_bt7 = 12;
    short B_x_hc2_bt5 = 10;
    short B_x_hc2_bt6 = 11;
    short B_x_hc2_bt12 = 17;
    short B_x_hc2_or2 = 2;
    short B_x_hc2_or4 = 29;
    short B_x_hc2_bt2 = 4;
    short B_x_hc2_tb1 = 8;
    short B_x_hc2_tb13 = 30;
    short B_x_hc2_tb5 = 21;
    short B_x_hc2_bt8 = 13;
    short B_x_hc2_tb7 = 23;
    short B_x_hc2_tb3 = 19;
    short B_x_hc2_tb10 = 26;
    short B_x_hc2_tb8 = 24;
    short B_x_hc2_tb16 = 34;
    short B_x_hc2_bt13 = 18;
    short B_x_hc2_or1 = 1;
    short B_x_hc2_tb14 = 31;
    short B_x_hc2_tb11 = 27;
    short B_x_hc2_bt1 = 3;
    short B_x_hc2_tb9 = 25;
    short B_x_hc2_tb6 = 22;
    short B_x_hc2_bt10 = 15;
    short B_x_hc2_tb15 = 32;
    short B_x_hc2_or3 = 7;
    short B_x_hc2_bt4 = 9;
    short B_x_hc2_bt23 = 33;
    short B_x_hc2_tb4 = 20;
    short B_x_hc2_tb12 = 28;

    /**
     * or1, or2 = 1, 2; bt1 to bt9 = 3 to 11; tb1 to tb8 = 12 to 19 (tb n = n + 11).
     */
    short Form_x_cj1 = 42;
    short B_x_cj1_bt6 = 8;
    short B_x_cj1_tb3 = 14;
    short B_x_cj1_tb4 = 15;
    short B_x_cj1_or1 = 1;
    short B_x_cj1_tb7 = 18;
    short B_x_cj1_bt1 = 3;
    short B_x_cj1_tb6 = 17;
    short B_x_cj1_or2 = 2;
    short B_x_cj1_tb5 = 16;
    short B_x_cj1_bt5 = 7;
    short B_x_cj1_bt7 = 9;
    short B_x_cj1_tb1 = 12;
    short B_x_cj1_tb2 = 13;
    short B_x_cj1_bt2 = 4;
    short B_x_cj1_bt3 = 5;
    short B_x_cj1_bt9 = 11;
    short B_x_cj1_tb8 = 19;
    short B_x_cj1_bt4 = 6;
    short B_x_cj1_bt8 = 10;

    /**
     * Three or ids, then tb1 to tb3 = 4 to 6.
     */
    short Form_x_cj2 = 43;
    short B_x_cj2_or1 = 1;
    short B_x_cj2_tb1 = 4;
    short B_x_cj2_or2 = 2;
    short B_x_cj2_or3 = 3;
    short B_x_cj2_tb2 = 5;
    short B_x_cj2_tb3 = 6;

    /**
     * One or id, so bt n = n + 1 and bt3 = 4.
     */
    short Form_x_sd1 = 45;
    short B_x_sd1_bt1 = 2;
    short B_x_sd1_bt2 = 3;
    short B_x_sd1_bt3 = 4;
    short B_x_sd1_or1 = 1;

    /**
     * or1 to or3 = 1 to 3, tb1 to tb5 = 4 to 8, bt1 to bt4 = 9 to 12, tb6 to tb8 = 13 to 15.
     */
    short Form_x_sd2 = 46;
    short B_x_sd2_bt1 = 9;
    short B_x_sd2_bt2 = 10;
    short B_x_sd2_bt3 = 11;
    short B_x_sd2_bt4 = 12;
    short B_x_sd2_or1 = 1;
    short B_x_sd2_or2 = 2;
    short B_x_sd2_or3 = 3;
    short B_x_sd2_tb1 = 4;
    short B_x_sd2_tb2 = 5;
    short B_x_sd2_tb3 = 6;
    short B_x_sd2_tb4 = 7;
    short B_x_sd2_tb5 = 8;
    short B_x_sd2_tb6 = 13;
    short B_x_sd2_tb7 = 14;
    short B_x_sd2_tb8 = 15;

    /**
     * Same offsets as x_bb3: or3 = 6 and tb1 = 7 split the bt run, so bt1 to bt3 = 3 to 5, bt4 to
     * bt21 = 8 to 25 (n + 4) and tb2 to tb20 = 26 to 44 (n + 24).
     */
    short Form_x_sd3 = 47;
    short B_x_sd3_bt1 = 3;
    short B_x_sd3_bt2 = 4;
    short B_x_sd3_bt3 = 5;
    short B_x_sd3_bt4 = 8;
    short B_x_sd3_bt5 = 9;
    short B_x_sd3_bt6 = 10;
    short B_x_sd3_bt7 = 11;
    short B_x_sd3_bt8 = 12;
    short B_x_sd3_bt9 = 13;
    short B_x_sd3_bt10 = 14;
    short B_x_sd3_bt11 = 15;
    short B_x_sd3_bt12 = 16;
    short B_x_sd3_bt13 = 17;
    short B_x_sd3_bt14 = 18;
    short B_x_sd3_bt15 = 19;
    short B_x_sd3_bt16 = 20;
    short B_x_sd3_bt17 = 21;
    short B_x_sd3_bt18 = 22;
    short B_x_sd3_bt19 = 23;
    short B_x_sd3_bt20 = 24;
    short B_x_sd3_bt21 = 25;
    short B_x_sd3_or1 = 1;
    short B_x_sd3_or2 = 2;
    short B_x_sd3_or3 = 6;
    short B_x_sd3_tb1 = 7;
    short B_x_sd3_tb2 = 26;
    short B_x_sd3_tb3 = 27;
    short B_x_sd3_tb4 = 28;
    short B_x_sd3_tb5 = 29;
    short B_x_sd3_tb6 = 30;
    short B_x_sd3_tb7 = 31;
    short B_x_sd3_tb8 = 32;
    short B_x_sd3_tb9 = 33;
    short B_x_sd3_tb10 = 34;
    short B_x_sd3_tb11 = 35;
    short B_x_sd3_tb12 = 36;
    short B_x_sd3_tb13 = 37;
    short B_x_sd3_tb14 = 38;
    short B_x_sd3_tb15 = 39;
    short B_x_sd3_tb16 = 40;
    short B_x_sd3_tb17 = 41;
    short B_x_sd3_tb18 = 42;
    short B_x_sd3_tb19 = 43;
    short B_x_sd3_tb20 = 44;

    /**
     * Form ids from here on jump around (62, 61, 51, 63, then 64 to 68, 57 to 60, 48 to 50, 52 to
     * 56). In this group tb1 = 3 comes before bt1 = 4.
     */
    short Form_x_zhizuod = 62;
    short B_x_zhizuod_bt1 = 4;
    short B_x_zhizuod_or1 = 1;
    short B_x_zhizuod_or2 = 2;
    short B_x_zhizuod_tb1 = 3;

    short Form_x_shezhid = 61;
    short B_x_shezhid_bt3 = 5;
    short B_x_shezhid_bt1 = 3;
    short B_x_shezhid_bt2 = 4;
    short B_x_shezhid_or1 = 1;
    short B_x_shezhid_or2 = 2;

    /**
     * bt1 to bt3 = 3 to 5, then or3 to or5 = 6 to 8.
     */
    short Form_x_shangd = 51;
    short B_x_shangd_bt1 = 3;
    short B_x_shangd_bt3 = 5;
    short B_x_shangd_bt2 = 4;
    short B_x_shangd_or5 = 8;
    short B_x_shangd_or2 = 2;
    short B_x_shangd_or1 = 1;
    short B_x_shangd_or4 = 7;
    short B_x_shangd_or3 = 6;

    short Form_x_shanchud = 63;
    short B_x_shanchud_tb1 = 5;
    short B_x_shanchud_bt1 = 3;
    short B_x_shanchud_bt2 = 4;
    short B_x_shanchud_or1 = 1;
    short B_x_shanchud_or2 = 2;

    short Form_x_dx4 = 64;
    short B_x_dx4_or3 = 3;
    short B_x_dx4_or1 = 1;
    short B_x_dx4_or2 = 2;

    /**
     * x_dx2j and x_dlb share one layout: or1, or2 = 1, 2; bt1, bt2 = 3, 4; tb1, tb2 = 5, 6.
     */
    short Form_x_dx2j = 65;
    short B_x_dx2j_tb1 = 5;
    short B_x_dx2j_tb2 = 6;
    short B_x_dx2j_bt2 = 4;
    short B_x_dx2j_bt1 = 3;
    short B_x_dx2j_or1 = 1;
    short B_x_dx2j_or2 = 2;

    short Form_x_jftp = 66;
    short B_x_jftp_bt2 = 3;
    short B_x_jftp_bt1 = 2;
    short B_x_jftp_or1 = 1;

    /**
     * Five or ids take 1 to 5; tb1 to tb4 = 6 to 9; bt1 to bt3 = 10 to 12; tb5 = 13, tb7 = 14, tb8
     * = 15, tb6 = 16; bt4, bt5 = 17, 18; tb9 = 19. tb6 is therefore above tb7 and tb8.
     */
    short Form_x_yaoping = 67;
    short B_x_yaoping_tb4 = 9;
    short B_x_yaoping_tb7 = 14;
    short B_x_yaoping_tb9 = 19;
    short B_x_yaoping_or3 = 3;
    short B_x_yaoping_or4 = 4;
    short B_x_yaoping_bt5 = 18;
    short B_x_yaoping_bt4 = 17;
    short B_x_yaoping_or2 = 2;
    short B_x_yaoping_tb8 = 15;
    short B_x_yaoping_bt3 = 12;
    short B_x_yaoping_or1 = 1;
    short B_x_yaoping_bt2 = 11;
    short B_x_yaoping_tb6 = 16;
    short B_x_yaoping_tb3 = 8;
    short B_x_yaoping_bt1 = 10;
    short B_x_yaoping_tb5 = 13;
    short B_x_yaoping_tb2 = 7;
    short B_x_yaoping_tb1 = 6;
    short B_x_yaoping_or5 = 5;

    short Form_x_dlb = 68;
    short B_x_dlb_tb2 = 6;
    short B_x_dlb_bt2 = 4;
    short B_x_dlb_tb1 = 5;
    short B_x_dlb_bt1 = 3;
    short B_x_dlb_or1 = 1;
    short B_x_dlb_or2 = 2;

    /**
     * or7 = 15, declared first, is the highest id; the rest sort as or1, or2, bt1 to bt3, or3 to
     * or6, bt4, tb1, tb2, bt5, bt6 over 1 to 14.
     */
    short Form_x_duanxing = 57;
    short B_x_duanxing_or7 = 15;
    short B_x_duanxing_or1 = 1;
    short B_x_duanxing_or2 = 2;
    short B_x_duanxing_or4 = 7;
    short B_x_duanxing_or5 = 8;
    short B_x_duanxing_or3 = 6;
    short B_x_duanxing_or6 = 9;
    short B_x_duanxing_bt1 = 3;
    short B_x_duanxing_bt2 = 4;
    short B_x_duanxing_bt3 = 5;
    short B_x_duanxing_bt4 = 10;
    short B_x_duanxing_bt5 = 13;
    short B_x_duanxing_bt6 = 14;
    short B_x_duanxing_tb1 = 11;
    short B_x_duanxing_tb2 = 12;

    /**
     * x_dx1, x_dx2 and x_dx3 share one layout for ids 1 to 27: or1 to or3 = 1 to 3, bt1 to bt3 = 4
     * to 6, or4 = 7, tb1 = 8, or5 = 9, tb2 = 10, bt4 = 11, tb3 to tb7 = 12 to 16, bt5 to bt15 = 17
     * to 27 (bt n = n + 12).
     */
    short Form_x_dx1 = 58;
    short B_x_dx1_or5 = 9;
    short B_x_dx1_or4 = 7;
    short B_x_dx1_or3 = 3;
    short B_x_dx1_or2 = 2;
    short B_x_dx1_or1 = 1;
    short B_x_dx1_bt1 = 4;
    short B_x_dx1_bt2 = 5;
    short B_x_dx1_bt3 = 6;
    short B_x_dx1_bt4 = 11;
    short B_x_dx1_bt5 = 17;
    short B_x_dx1_bt6 = 18;
    short B_x_dx1_bt7 = 19;
    short B_x_dx1_bt8 = 20;
    short B_x_dx1_bt9 = 21;
    short B_x_dx1_bt10 = 22;
    short B_x_dx1_bt11 = 23;
    short B_x_dx1_bt12 = 24;
    short B_x_dx1_bt13 = 25;
    short B_x_dx1_bt14 = 26;
    short B_x_dx1_bt15 = 27;
    short B_x_dx1_tb1 = 8;
    short B_x_dx1_tb2 = 10;
    short B_x_dx1_tb3 = 12;
    short B_x_dx1_tb4 = 13;
    short B_x_dx1_tb5 = 14;
    short B_x_dx1_tb6 = 15;
    short B_x_dx1_tb7 = 16;

    short Form_x_dx2 = 59;
    short B_x_dx2_or5 = 9;
    short B_x_dx2_or4 = 7;
    short B_x_dx2_or3 = 3;
    short B_x_dx2_or2 = 2;
    short B_x_dx2_or1 = 1;
    short B_x_dx2_bt1 = 4;
    short B_x_dx2_bt2 = 5;
    short B_x_dx2_bt3 = 6;
    short B_x_dx2_bt4 = 11;
    short B_x_dx2_bt5 = 17;
    short B_x_dx2_bt6 = 18;
    short B_x_dx2_bt7 = 19;
    short B_x_dx2_bt8 = 20;
    short B_x_dx2_bt9 = 21;
    short B_x_dx2_bt10 = 22;
    short B_x_dx2_bt11 = 23;
    short B_x_dx2_bt12 = 24;
    short B_x_dx2_bt13 = 25;
    short B_x_dx2_bt14 = 26;
    short B_x_dx2_bt15 = 27;
    short B_x_dx2_tb1 = 8;
    short B_x_dx2_tb2 = 10;
    short B_x_dx2_tb3 = 12;
    short B_x_dx2_tb4 = 13;
    short B_x_dx2_tb5 = 14;
    short B_x_dx2_tb6 = 15;
    short B_x_dx2_tb7 = 16;

    /**
     * Continues past the shared 27: bt16 to bt20 = 28 to 32, tb8 = 33, bt21 to bt26 = 34 to 39,
     * tb9 to tb14 = 40 to 45, bt27 = 46.
     */
    short Form_x_dx3 = 60;
    short B_x_dx3_or5 = 9;
    short B_x_dx3_or4 = 7;
    short B_x_dx3_or3 = 3;
    short B_x_dx3_or2 = 2;
    short B_x_dx3_or1 = 1;
    short B_x_dx3_bt1 = 4;
    short B_x_dx3_bt2 = 5;
    short B_x_dx3_bt3 = 6;
    short B_x_dx3_bt4 = 11;
    short B_x_dx3_bt5 = 17;
    short B_x_dx3_bt6 = 18;
    short B_x_dx3_bt7 = 19;
    short B_x_dx3_bt8 = 20;
    short B_x_dx3_bt9 = 21;
    short B_x_dx3_bt10 = 22;
    short B_x_dx3_bt11 = 23;
    short B_x_dx3_bt12 = 24;
    short B_x_dx3_bt13 = 25;
    short B_x_dx3_bt14 = 26;
    short B_x_dx3_bt15 = 27;
    short B_x_dx3_bt16 = 28;
    short B_x_dx3_bt17 = 29;
    short B_x_dx3_bt18 = 30;
    short B_x_dx3_bt19 = 31;
    short B_x_dx3_bt20 = 32;
    short B_x_dx3_bt21 = 34;
    short B_x_dx3_bt22 = 35;
    short B_x_dx3_bt23 = 36;
    short B_x_dx3_bt24 = 37;
    short B_x_dx3_bt25 = 38;
    short B_x_dx3_bt26 = 39;
    short B_x_dx3_bt27 = 46;
    short B_x_dx3_tb1 = 8;
    short B_x_dx3_tb2 = 10;
    short B_x_dx3_tb3 = 12;
    short B_x_dx3_tb4 = 13;
    short B_x_dx3_tb5 = 14;
    short B_x_dx3_tb6 = 15;
    short B_x_dx3_tb7 = 16;
    short B_x_dx3_tb8 = 33;
    short B_x_dx3_tb9 = 40;
    short B_x_dx3_tb10 = 41;
    short B_x_dx3_tb11 = 42;
    short B_x_dx3_tb12 = 43;
    short B_x_dx3_tb13 = 44;
    short B_x_dx3_tb14 = 45;

    /**
     * bt1 to bt7 = 3 to 9, tb1 to tb3 = 10 to 12, then or3 = 13 sits between tb3 and tb4 = 14.
     */
    short Form_x_2j = 48;
    short B_x_2j_bt2 = 4;
    short B_x_2j_bt4 = 6;
    short B_x_2j_tb2 = 11;
    short B_x_2j_bt6 = 8;
    short B_x_2j_tb1 = 10;
    short B_x_2j_tb3 = 12;
    short B_x_2j_tb4 = 14;
    short B_x_2j_or3 = 13;
    short B_x_2j_or1 = 1;
    short B_x_2j_bt3 = 5;
    short B_x_2j_or2 = 2;
    short B_x_2j_bt1 = 3;
    short B_x_2j_bt7 = 9;
    short B_x_2j_bt5 = 7;

    /**
     * or3 = 6 and or4 = 12 interrupt the runs: bt1 to bt3 = 3 to 5, bt4 = 7, tb1 to tb4 = 8 to 11,
     * tb5 = 13, bt5 to bt9 = 14 to 18.
     */
    short Form_x_waibu = 49;
    short B_x_waibu_bt1 = 3;
    short B_x_waibu_bt2 = 4;
    short B_x_waibu_bt3 = 5;
    short B_x_waibu_bt4 = 7;
    short B_x_waibu_bt5 = 14;
    short B_x_waibu_bt6 = 15;
    short B_x_waibu_bt7 = 16;
    short B_x_waibu_bt8 = 17;
    short B_x_waibu_bt9 = 18;
    short B_x_waibu_or1 = 1;
    short B_x_waibu_or2 = 2;
    short B_x_waibu_or3 = 6;
    short B_x_waibu_or4 = 12;
    short B_x_waibu_tb1 = 8;
    short B_x_waibu_tb2 = 9;
    short B_x_waibu_tb3 = 10;
    short B_x_waibu_tb4 = 11;
    short B_x_waibu_tb5 = 13;

    /**
     * bt8 = 15 falls between tb5 = 14 and tb6 = 16.
     */
    short Form_x_waibu2 = 50;
    short B_x_waibu2_bt1 = 3;
    short B_x_waibu2_bt2 = 4;
    short B_x_waibu2_bt3 = 5;
    short B_x_waibu2_bt4 = 6;
    short B_x_waibu2_bt5 = 7;
    short B_x_waibu2_bt6 = 8;
    short B_x_waibu2_bt7 = 9;
    short B_x_waibu2_bt8 = 15;
    short B_x_waibu2_or1 = 1;
    short B_x_waibu2_or2 = 2;
    short B_x_waibu2_tb1 = 10;
    short B_x_waibu2_tb2 = 11;
    short B_x_waibu2_tb3 = 12;
    short B_x_waibu2_tb4 = 13;
    short B_x_waibu2_tb5 = 14;
    short B_x_waibu2_tb6 = 16;
    short B_x_waibu2_tb7 = 17;

    short Form_x_waibu3 = 52;
    short B_x_waibu3_or1 = 1;

    /**
     * One or id, so bt1 to bt5 = 2 to 6 and tb1 to tb3 = 7 to 9.
     */
    short Form_x_jnkj = 53;
    short B_x_jnkj_bt1 = 2;
    short B_x_jnkj_bt2 = 3;
    short B_x_jnkj_bt3 = 4;
    short B_x_jnkj_bt4 = 5;
    short B_x_jnkj_bt5 = 6;
    short B_x_jnkj_or1 = 1;
    short B_x_jnkj_tb1 = 7;
    short B_x_jnkj_tb2 = 8;
    short B_x_jnkj_tb3 = 9;

    /**
     * bt1 to bt8 = 3 to 10, then or3 to or5 = 11 to 13.
     */
    short Form_x_renwu = 54;
    short B_x_renwu_bt1 = 3;
    short B_x_renwu_bt2 = 4;
    short B_x_renwu_bt3 = 5;
    short B_x_renwu_bt4 = 6;
    short B_x_renwu_bt5 = 7;
    short B_x_renwu_bt6 = 8;
    short B_x_renwu_bt7 = 9;
    short B_x_renwu_bt8 = 10;
    short B_x_renwu_or1 = 1;
    short B_x_renwu_or2 = 2;
    short B_x_renwu_or3 = 11;
    short B_x_renwu_or4 = 12;
    short B_x_renwu_or5 = 13;

    /**
     * bt1 to bt9 = 3 to 11 and tb1 to tb8 = 12 to 19, then bt10 jumps to 20.
     */
    short Form_x_rw1 = 55;
    short B_x_rw1_bt1 = 3;
    short B_x_rw1_bt2 = 4;
    short B_x_rw1_bt3 = 5;
    short B_x_rw1_bt4 = 6;
    short B_x_rw1_bt5 = 7;
    short B_x_rw1_bt6 = 8;
    short B_x_rw1_bt7 = 9;
    short B_x_rw1_bt8 = 10;
    short B_x_rw1_bt9 = 11;
    short B_x_rw1_bt10 = 20;
    short B_x_rw1_or1 = 1;
    short B_x_rw1_or2 = 2;
    short B_x_rw1_tb1 = 12;
    short B_x_rw1_tb2 = 13;
    short B_x_rw1_tb3 = 14;
    short B_x_rw1_tb4 = 15;
    short B_x_rw1_tb5 = 16;
    short B_x_rw1_tb6 = 17;
    short B_x_rw1_tb7 = 18;
    short B_x_rw1_tb8 = 19;

    short Form_x_rw2 = 56;
    short B_x_rw2_or1 = 1;
    short B_x_rw2_or2 = 2;
    short B_x_rw2_or3 = 3;
    short B_x_rw2_tb1 = 4;
    short B_x_rw2_tb2 = 5;
    short B_x_rw2_tb3 = 6;

    /**
     * These last five form ids are int, not short, and no B_ constants follow any of them; their
     * values 95 to 99 lie outside 0 to 68 and, in declaration order, read 98, 95, 96, 97, 99. A
     * short variable needs a cast to hold them, while a short Form_ value widens to int without
     * one. Every field here is a compile-time constant, so classes using one copy its value when
     * compiled and see a changed value only after recompiling.
     */
    int Form_buyGame = 98;

    int Form_bigMap = 95;

    int Form_bigpags = 96;

    int Form_exitFuben = 97;

    int Form_showpet = 99;
}
