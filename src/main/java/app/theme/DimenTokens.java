package app.theme;

import h1.h_2;

/**
 * Design tokens for dimensions.
 */
public abstract class DimenTokens {

    /**
     * Every dimension goes through h_2.p. Integer literals are widened to float before the call.
     */
    private static final float dimension01 = h_2.p(0);
    private static final float dimension02 = h_2.p(4);
    private static final float dimension03 = h_2.p(8);
    private static final float dimension04 = h_2.p(12);
    private static final float dimension05 = h_2.p(16);
    private static final float dimension06;
    private static final float dimension07;
    private static final float dimension08;
    private static final float dimension09;
    private static final float dimension10;
    private static final float dimension11;
    private static final float dimension12;
    private static final float dimension13;
    private static final float dimension14;
    private static final float dimension15;
    private static final float dimension16;
    private static final float dimension17;
    private static final float dimension18;
    private static final float dimension19;
    private static final float dimension20;
    private static final float dimension21;
    private static final float dimension22;

    static {
        // dp, dp3, dp7 and dp10 each feed two fields. 20 goes to dimension06 and dimension19, 24
        // to dimension07 and dimension20, 36 to dimension10 and dimension21, and 64 to dimension13
        // and dimension22. Changing one literal changes both fields.
        float dp = 20;
        dimension06 = h_2.p(dp);
        float dp3 = 24;
        dimension07 = h_2.p(dp3);
        dimension08 = h_2.p(28);
        dimension09 = h_2.p(32);
        float dp7 = 36;
        dimension10 = h_2.p(dp7);
        dimension11 = h_2.p(40);
        dimension12 = h_2.p(48);
        float dp10 = 64;
        dimension13 = h_2.p(dp10);
        // These copy earlier results. For example, dimension14 takes dimension11's 40 and
        // dimension17 takes dimension04's 12. They must stay below the assignments they read,
        // because Java rejects reading a blank final before it is assigned.
        dimension14 = dimension11;
        dimension15 = dimension12;
        dimension16 = dimension07;
        dimension17 = dimension04;
        dimension18 = h_2.p(14);
        dimension19 = h_2.p(dp);
        dimension20 = h_2.p(dp3);
        dimension21 = h_2.p(dp7);
        dimension22 = h_2.p(dp10);
    }

    public static final float getDimension01() {
        return dimension01;
    }

    public static final float getDimension04() {
        return dimension04;
    }

    public static final float getDimension05() {
        return dimension05;
    }

    public static final float getDimension06() {
        return dimension06;
    }

    public static final float getDimension07() {
        return dimension07;
    }

    public static final float getDimension08() {
        return dimension08;
    }

    public static final float getDimension09() {
        return dimension09;
    }

    public static final float getDimension10() {
        return dimension10;
    }

    public static final float getDimension02() {
        return dimension02;
    }

    public static final float getDimension11() {
        return dimension11;
    }

    public static final float getDimension12() {
        return dimension12;
    }

    public static final float getDimension13() {
        return dimension13;
    }

    public static final float getDimension03() {
        return dimension03;
    }

    public static final float getDimension16() {
        return dimension16;
    }

    public static final float getDimension17() {
        return dimension17;
    }

    public static final float getDimension22() {
        return dimension22;
    }

    public static final float getDimension21() {
        return dimension21;
    }

    public static final float getDimension20() {
        return dimension20;
    }

    public static final float getDimension19() {
        return dimension19;
    }

    public static final float getDimension18() {
        return dimension18;
    }

    public static final float getDimension14() {
        return dimension14;
    }

    public static final float getDimension15() {
        return dimension15;
    }
}
