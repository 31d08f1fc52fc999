package app.theme;

import t0.u0_2;
import t0.w0_2;

/**
 * Fields are private, so other classes reach them only through the static getters. Each getter
 * returns the value fixed when the class was initialized.
 */
public abstract class ColorTokens {

    /**
     * This is the only token taken from u0_2. Every other token is built from a number literal or
     * copied from another field.
     */
    private static final long color01 = u0_2.b.g();

    /**
     * Values passed to b are int literals, all below Integer.MAX_VALUE (2147483647). Values passed
     * to d are long literals above that limit, for example 2566914048L, which would not compile as
     * an int literal. Keep that split when adding a token.
     */
    private static final long color02 = w0_2.b(436207616);
    private static final long color03 = w0_2.d(2566914048L);
    private static final long color04 = w0_2.b(861787547);
    private static final long color05 = w0_2.b(866025676);
    private static final long color06 = w0_2.b(872246909);
    private static final long color07 = w0_2.b(620756991);
    private static final long color08 = w0_2.d(2583691263L);
    private static final long color09 = w0_2.d(4279308561L);
    private static final long color10 = w0_2.d(4287874557L);
    private static final long color11 = w0_2.d(4282090230L);
    private static final long color12 = w0_2.d(4280110808L);
    private static final long color13 = w0_2.d(4294638330L);
    private static final long color14 = w0_2.d(4294243572L);
    private static final long color15 = w0_2.d(4293651435L);
    private static final long color16 = w0_2.d(4292401368L);
    private static final long color17 = w0_2.d(4290493371L);
    private static final long color18 = w0_2.d(4288651167L);
    private static final long color19 = w0_2.d(4286808963L);
    private static final long color20 = w0_2.d(4284966759L);
    private static final long color21 = w0_2.d(4283058762L);
    private static final long color22 = w0_2.d(4281874488L);
    private static final long color23 = w0_2.d(4281216558L);
    private static final long color24 = w0_2.d(4280756007L);
    private static final long color25 = w0_2.d(4280163870L);
    private static final long color26 = w0_2.d(4279703319L);
    private static final long color27 = w0_2.d(4279374354L);
    private static final long color28 = w0_2.d(4293655283L);
    private static final long color29 = w0_2.d(4288341441L);
    private static final long color30 = w0_2.d(4281650050L);
    private static final long color31 = w0_2.d(4280253006L);
    private static final long color32 = w0_2.d(4294308602L);
    private static final long color33 = w0_2.d(4288577740L);
    private static final long color34 = w0_2.d(4284691373L);
    private static final long color35 = w0_2.d(4294962671L);
    private static final long color36 = w0_2.d(4294941091L);
    private static final long color37 = w0_2.d(4292878143L);
    private static final long color38 = w0_2.d(4294967295L);
    private static final long color39 = w0_2.d(4279942300L);
    private static final long color40 = w0_2.d(4293217340L);
    private static final long color41 = w0_2.d(4280361249L);
    private static final long color42 = w0_2.d(4282795590L);
    private static final long color43 = w0_2.d(4279900698L);
    private static final long color44 = w0_2.d(4281677109L);
    /**
     * A qualified read of another static field is not caught by Java's forward-reference check.
     * These two copies hold color38 and color09 only because they are declared after them. Moved
     * above their sources, they would silently read 0L during class initialization.
     */
    private static final long color45 = ColorTokens.color38;
    private static final long color46 = ColorTokens.color09;
    private static final long color47 = w0_2.d(4279953036L);
    private static final long color48 = w0_2.d(4293083671L);

    public static final long getColor29() {
        return color29;
    }

    public static final long getColor30() {
        return color30;
    }

    public static final long getColor31() {
        return color31;
    }

    public static final long getColor48() {
        return color48;
    }

    public static final long getColor42() {
        return color42;
    }

    public static final long getColor41() {
        return color41;
    }

    public static final long getColor44() {
        return color44;
    }

    public static final long getColor43() {
        return color43;
    }

    public static final long getColor45() {
        return color45;
    }

    public static final long getColor46() {
        return color46;
    }

    public static final long getColor32() {
        return color32;
    }

    public static final long getColor33() {
        return color33;
    }

    public static final long getColor34() {
        return color34;
    }

    public static final long getColor35() {
        return color35;
    }

    public static final long getColor36() {
        return color36;
    }

    public static final long getColor37() {
        return color37;
    }

    public static final long getColor01() {
        return color01;
    }

    public static final long getColor40() {
        return color40;
    }

    public static final long getColor39() {
        return color39;
    }

    public static final long getColor47() {
        return color47;
    }

    public static final long getColor38() {
        return color38;
    }

    public static final long getColor02() {
        return color02;
    }

    public static final long getColor03() {
        return color03;
    }

    public static final long getColor04() {
        return color04;
    }

    public static final long getColor05() {
        return color05;
    }

    public static final long getColor06() {
        return color06;
    }

    public static final long getColor07() {
        return color07;
    }

    public static final long getColor08() {
        return color08;
    }

    public static final long getColor09() {
        return color09;
    }

    public static final long getColor10() {
        return color10;
    }

    public static final long getColor11() {
        return color11;
    }

    public static final long getColor12() {
        return color12;
    }

    public static final long getColor13() {
        return color13;
    }

    public static final long getColor14() {
        return color14;
    }

    public static final long getColor15() {
        return color15;
    }

    public static final long getColor17() {
        return color17;
    }

    public static final long getColor18() {
        return color18;
    }

    public static final long getColor19() {
        return color19;
    }

    public static final long getColor20() {
        return color20;
    }

    public static final long getColor21() {
        return color21;
    }

    public static final long getColor22() {
        return color22;
    }

    public static final long getColor23() {
        return color23;
    }

    public static final long getColor24() {
        return color24;
    }

    public static final long getColor25() {
        return color25;
    }

    public static final long getColor26() {
        return color26;
    }

    public static final long getColor27() {
        return color27;
    }

    public static final long getColor28() {
        return color28;
    }
}
