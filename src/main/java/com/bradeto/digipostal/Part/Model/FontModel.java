/*
 * Maps font names to bundled font resources and font ids to line-height factors, and uses those
 * factors to rescale a line-height value. Gson fills id, name and type from JSON, while resId and
 * lang are set through setters. The static helpers getLineHeight, isStandard and fixLineHeight
 * build a throwaway FontModel with only the id set and call the instance methods, so their results
 * depend on the id alone. getFontResId reads the name table built once in the static block and
 * falls back to font_14.
 */
package com.bradeto.digipostal.Part.Model;

import com.google.gson.annotations.SerializedName;
import com.bradeto.digipostal.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class FontModel {
    /**
     * Filled only in the static initializer and private, so its contents are fixed once the class
     * loads; lookups are exact and case-sensitive, so "Font_3" does not match "font_3".
     */
    private static final Map<String, Integer> FONT_MAP = new HashMap<>();

    static {
        // Each key repeats its resource name, so adding a font takes one put here whose key equals
        // the new resource name.
        FONT_MAP.put("iransansdn", R.font.iransansdn);
        FONT_MAP.put("iransansdnweb", R.font.iransansdnweb);
        FONT_MAP.put("iransansdnweblight", R.font.iransansdnweblight);
        FONT_MAP.put("iransansdnwebbold", R.font.iransansdnwebbold);
        FONT_MAP.put("font_1", R.font.font_1);
        FONT_MAP.put("font_2", R.font.font_2);
        FONT_MAP.put("font_3", R.font.font_3);
        FONT_MAP.put("font_4", R.font.font_4);
        FONT_MAP.put("font_5", R.font.font_5);
        FONT_MAP.put("font_6", R.font.font_6);
        FONT_MAP.put("font_7", R.font.font_7);
        FONT_MAP.put("font_8", R.font.font_8);
        FONT_MAP.put("font_9", R.font.font_9);
        FONT_MAP.put("font_10", R.font.font_10);
        FONT_MAP.put("font_11", R.font.font_11);
        FONT_MAP.put("font_12", R.font.font_12);
        FONT_MAP.put("font_13", R.font.font_13);
        FONT_MAP.put("font_14", R.font.font_14);
        FONT_MAP.put("font_15", R.font.font_15);
        FONT_MAP.put("font_16", R.font.font_16);
        FONT_MAP.put("font_17", R.font.font_17);
        FONT_MAP.put("font_18", R.font.font_18);
        FONT_MAP.put("font_19", R.font.font_19);
        FONT_MAP.put("font_20", R.font.font_20);
        FONT_MAP.put("font_21", R.font.font_21);
        FONT_MAP.put("font_22", R.font.font_22);
        FONT_MAP.put("font_23", R.font.font_23);
        FONT_MAP.put("font_24", R.font.font_24);
        FONT_MAP.put("font_25", R.font.font_25);
        FONT_MAP.put("font_26", R.font.font_26);
        FONT_MAP.put("font_27", R.font.font_27);
        FONT_MAP.put("font_28", R.font.font_28);
        FONT_MAP.put("font_29", R.font.font_29);
        FONT_MAP.put("font_30", R.font.font_30);
        FONT_MAP.put("font_31", R.font.font_31);
        FONT_MAP.put("font_32", R.font.font_32);
        FONT_MAP.put("font_33", R.font.font_33);
        FONT_MAP.put("font_34", R.font.font_34);
        FONT_MAP.put("font_35", R.font.font_35);
        FONT_MAP.put("font_36", R.font.font_36);
        FONT_MAP.put("font_37", R.font.font_37);
        FONT_MAP.put("font_38", R.font.font_38);
        FONT_MAP.put("font_39", R.font.font_39);
        FONT_MAP.put("font_40", R.font.font_40);
        FONT_MAP.put("font_41", R.font.font_41);
        FONT_MAP.put("font_42", R.font.font_42);
        FONT_MAP.put("font_43", R.font.font_43);
        FONT_MAP.put("font_44", R.font.font_44);
        FONT_MAP.put("font_45", R.font.font_45);
        FONT_MAP.put("font_46", R.font.font_46);
        FONT_MAP.put("font_47", R.font.font_47);
        FONT_MAP.put("font_48", R.font.font_48);
        FONT_MAP.put("font_49", R.font.font_49);
        FONT_MAP.put("font_50", R.font.font_50);
        FONT_MAP.put("font_51", R.font.font_51);
        FONT_MAP.put("font_52", R.font.font_52);
        FONT_MAP.put("font_53", R.font.font_53);
        FONT_MAP.put("font_54", R.font.font_54);
        FONT_MAP.put("font_55", R.font.font_55);
        FONT_MAP.put("font_56", R.font.font_56);
        FONT_MAP.put("font_57", R.font.font_57);
        FONT_MAP.put("font_58", R.font.font_58);
        FONT_MAP.put("font_59", R.font.font_59);
        FONT_MAP.put("font_60", R.font.font_60);
    }
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private int type;
    /**
     * Unlike the three fields above, these two carry no SerializedName; the shown code sets them
     * only through setResId and setLang.
     */
    private int resId;
    private String lang;

    /**
     * Every setter except setLang returns this, so calls chain, as the static helpers do with new
     * FontModel().setId(fontId).
     */
    public FontModel setId(int id) {
        this.id = id;
        return this;
    }

    public int getId() {
        return id;
    }

    public FontModel setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }

    public FontModel setType(int type) {
        this.type = type;
        return this;
    }

    public int getType() {
        return type;
    }

    public int getResId() {
        return resId;
    }

    public FontModel setResId(int resId) {
        this.resId = resId;
        return this;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }


    /**
     * For callers that hold only an id: id 14 gives 1.59f, and an id missing from the table gives
     * 1.0f.
     */
    public static float getLineHeight(int fontId) {
        return new FontModel().setId(fontId).getLineHeight();
    }

    public static boolean isStandard(int fontId) {
        return new FontModel().setId(fontId).isStandard();
    }

    /**
     * Divides value by the font's line-height factor for standard fonts and returns value
     * unchanged for the others. Example: id 14 with value 2.0f gives 1 / 1.59 * 2.0 ≈ 1.258, while
     * id 20 is in the non-standard set, so 2.0f comes back as is. Every table entry is positive,
     * the smallest being 0.89f for id 102, and unknown ids give 1.0f, so the divisor is never
     * zero.
     */
    public static float fixLineHeight(int fontId, float value) {
        float lineHeight =  1 / getLineHeight(fontId);
        lineHeight*=value;
        // The standard check comes after the division, so the division runs for every id but its
        // result is dropped for non-standard ones.
        if(!isStandard(fontId)){
            return value;
        }
        return lineHeight;
    }


    /**
     * Standard means the id is not in the fixed set below, so any unlisted id counts as standard,
     * including ids absent from the line-height table.
     */
    public boolean isStandard() {
        // Set.of builds a new immutable set on every call and throws IllegalArgumentException on a
        // repeated element, so ids added here must stay distinct.
        Set<Integer> nonStandardIds = Set.of(20, 21, 25, 27, 28, 30, 31, 32, 33, 34, 37, 41, 43, 49, 52, 55, 58, 59, 201);
        return !nonStandardIds.contains(this.id);
    }
    /**
     * A null or unknown name gets null from the map and falls back to font_14, so callers always
     * receive a resource id: "font_3" yields R.font.font_3, and "Font_3" yields R.font.font_14.
     */
    public static int getFontResId(String fontName) {
        Integer resId = FONT_MAP.get(fontName);
        return resId != null ? resId : R.font.font_14;
    }


    /**
     * Builds the id-to-percent table afresh on every call, looks up this.id and turns a hit into a
     * factor by dividing by 100, so 147 for id 1 becomes 1.47f.
     */
    public float getLineHeight() {
        // line heights in percent, keyed by font id
        java.util.Map<Integer, Integer> lineHeights = new java.util.HashMap<>();
        lineHeights.put(1,  147);
        lineHeights.put(2,  171);
        lineHeights.put(3,  140);
        lineHeights.put(4,  171);
        lineHeights.put(5,  140);
        lineHeights.put(6,  286);
        lineHeights.put(7,  112);
        lineHeights.put(8,  157);
        lineHeights.put(9,  224);
        lineHeights.put(10, 218);
        lineHeights.put(11, 154);
        lineHeights.put(12, 166);
        lineHeights.put(13, 135);
        lineHeights.put(14, 159);
        lineHeights.put(15, 152);
        lineHeights.put(16, 227);
        lineHeights.put(17, 176);
        lineHeights.put(18, 127);
        lineHeights.put(19, 132);
        lineHeights.put(20, 169);
        lineHeights.put(21, 176);
        lineHeights.put(22, 182);
        lineHeights.put(23, 157);
        lineHeights.put(24, 174);
        lineHeights.put(25, 141);
        lineHeights.put(26, 181);
        lineHeights.put(27, 142);
        lineHeights.put(28, 166);
        lineHeights.put(29, 190);
        lineHeights.put(30, 159);
        lineHeights.put(31, 152);
        lineHeights.put(32, 182);
        lineHeights.put(33, 141);
        lineHeights.put(34, 166);
        lineHeights.put(35, 159);
        lineHeights.put(36, 208);
        lineHeights.put(37, 137);
        lineHeights.put(38, 203);
        lineHeights.put(39, 222);
        lineHeights.put(40, 318);
        lineHeights.put(41, 145);
        lineHeights.put(42, 244);
        lineHeights.put(43, 176);
        lineHeights.put(44, 235);
        lineHeights.put(45, 122);
        lineHeights.put(46, 148);
        lineHeights.put(47, 192);
        lineHeights.put(48, 239);
        lineHeights.put(49, 160);
        lineHeights.put(50, 156);
        lineHeights.put(51, 230);
        lineHeights.put(52, 164);
        lineHeights.put(53, 206);
        lineHeights.put(54, 177);
        lineHeights.put(55, 215);
        lineHeights.put(56, 250);
        lineHeights.put(57, 185);
        lineHeights.put(58, 175);
        lineHeights.put(59, 166);
        lineHeights.put(60, 179);
        // Ids 200 to 219 and 64 to 134 share this table with ids 1 to 60; ids 61 to 63, 135 to
        // 199, anything above 219 and anything below 1 have no entry and take the 1.0f default.
        lineHeights.put(200, 167);
        lineHeights.put(201, 142);
        lineHeights.put(202, 167);
        lineHeights.put(203, 170);
        lineHeights.put(204, 286);
        lineHeights.put(205, 125);
        lineHeights.put(206, 198);
        lineHeights.put(207, 140);
        lineHeights.put(208, 140);
        lineHeights.put(209, 171);
        lineHeights.put(210, 160);
        lineHeights.put(211, 145);
        lineHeights.put(212, 145);
        lineHeights.put(213, 145);
        lineHeights.put(214, 152);
        lineHeights.put(215, 150);
        lineHeights.put(216, 174);
        lineHeights.put(217, 174);
        lineHeights.put(218, 148);
        lineHeights.put(219, 218);
        lineHeights.put(64,  140);
        lineHeights.put(65,  126);
        lineHeights.put(66,  141);
        lineHeights.put(67,  125);
        lineHeights.put(68,  145);
        lineHeights.put(69,  132);
        lineHeights.put(70,  127);
        lineHeights.put(71,  124);
        lineHeights.put(72,  125);
        lineHeights.put(73,  110);
        lineHeights.put(74,  100);
        lineHeights.put(75,  106);
        lineHeights.put(76,  106);
        lineHeights.put(77,  133);
        lineHeights.put(78,  101);
        lineHeights.put(79,  238);
        lineHeights.put(80,  119);
        lineHeights.put(81,  197);
        lineHeights.put(82,  159);
        lineHeights.put(83,  144);
        lineHeights.put(84,  109);
        lineHeights.put(85,  114);
        lineHeights.put(86,  156);
        lineHeights.put(87,  164);
        lineHeights.put(88,  126);
        lineHeights.put(89,  115);
        lineHeights.put(90,  125);
        lineHeights.put(91,  128);
        lineHeights.put(92,  120);
        lineHeights.put(93,  145);
        lineHeights.put(94,  130);
        lineHeights.put(95,  115);
        lineHeights.put(96,  141);
        lineHeights.put(97,  107);
        lineHeights.put(98,  116);
        lineHeights.put(99,  156);
        lineHeights.put(100, 120);
        lineHeights.put(101, 128);
        lineHeights.put(102, 89);
        lineHeights.put(103, 118);
        lineHeights.put(104, 125);
        lineHeights.put(105, 118);
        lineHeights.put(106, 119);
        lineHeights.put(107, 126);
        lineHeights.put(108, 194);
        lineHeights.put(109, 119);
        lineHeights.put(110, 120);
        lineHeights.put(111, 190);
        lineHeights.put(112, 158);
        lineHeights.put(113, 190);
        lineHeights.put(114, 125);
        lineHeights.put(115, 175);
        lineHeights.put(116, 124);
        lineHeights.put(117, 133);
        lineHeights.put(118, 211);
        lineHeights.put(119, 164);
        lineHeights.put(120, 120);
        lineHeights.put(121, 146);
        lineHeights.put(122, 121);
        lineHeights.put(123, 146);
        lineHeights.put(124, 157);
        lineHeights.put(125, 137);
        lineHeights.put(126, 130);
        lineHeights.put(127, 177);
        lineHeights.put(128, 152);
        lineHeights.put(129, 127);
        lineHeights.put(130, 118);
        lineHeights.put(131, 130);
        lineHeights.put(132, 195);
        lineHeights.put(133, 106);
        lineHeights.put(134, 130);

        // The division below uses 100.0f so the int percent becomes a float: 89 for id 102 gives
        // 0.89f, where integer division would give 0.
        Integer value = lineHeights.get(this.id);
        // Return 1.0f for undefined IDs
        return (value != null) ? value / 100.0f : 1.0f;
    }
}
