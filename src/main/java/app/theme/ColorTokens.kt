/*
 * Holds the app's colour tokens as private fields and hands each one out through a getter with the
 * same number, so callers get a Color without reaching the fields. The fields are set once, top to
 * bottom, when the object is first used, and never change after that. Two fields reuse another
 * field's value instead of a literal, so the getter for the copy returns exactly what the getter
 * for its source returns. The getters are plain functions, not composables, so they can be called
 * outside a composition too.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/**
 * As a Kotlin object, it has one instance, created on first access, and that is when all the
 * fields below are computed.
 */
object ColorTokens {

    /**
     * This is the only token taken from Color's named colours. Every other token is built from a number literal or
     * copied from another field.
     */
    private val color01 = Color.Transparent

    /**
     * Literals below Int.MAX_VALUE (2147483647) go to Color(Int); larger ones, for example
     * 2566914048, are Long literals and go to Color(Long). Both read the value as ARGB.
     */
    private val color02 = Color(436207616)
    private val color03 = Color(2566914048)
    private val color04 = Color(861787547)
    private val color05 = Color(866025676)
    private val color06 = Color(872246909)
    private val color07 = Color(620756991)
    private val color08 = Color(2583691263)
    /**
     * color46 copies this value, so changing the literal here also changes what getColor46
     * returns.
     */
    private val color09 = Color(4279308561)
    private val color10 = Color(4287874557)
    private val color11 = Color(4282090230)
    private val color12 = Color(4280110808)
    private val color13 = Color(4294638330)
    private val color14 = Color(4294243572)
    private val color15 = Color(4293651435)
    private val color16 = Color(4292401368)
    private val color17 = Color(4290493371)
    private val color18 = Color(4288651167)
    private val color19 = Color(4286808963)
    private val color20 = Color(4284966759)
    private val color21 = Color(4283058762)
    private val color22 = Color(4281874488)
    private val color23 = Color(4281216558)
    private val color24 = Color(4280756007)
    private val color25 = Color(4280163870)
    private val color26 = Color(4279703319)
    private val color27 = Color(4279374354)
    private val color28 = Color(4293655283)
    private val color29 = Color(4288341441)
    private val color30 = Color(4281650050)
    private val color31 = Color(4280253006)
    private val color32 = Color(4294308602)
    private val color33 = Color(4288577740)
    private val color34 = Color(4284691373)
    private val color35 = Color(4294962671)
    private val color36 = Color(4294941091)
    private val color37 = Color(4292878143)
    /**
     * color45 copies this value, so changing the literal here also changes what getColor45
     * returns.
     */
    private val color38 = Color(4294967295)
    private val color39 = Color(4279942300)
    private val color40 = Color(4293217340)
    private val color41 = Color(4280361249)
    private val color42 = Color(4282795590)
    private val color43 = Color(4279900698)
    private val color44 = Color(4281677109)
    /**
     * This reads color38 during the object's initialisation, which runs in declaration order, so
     * the copy stays below the field it copies; getColor45 and getColor38 then return equal
     * colours.
     */
    private val color45 = color38
    /**
     * The same copy rule applies as above: this takes color09's value once, when the object is
     * first used.
     */
    private val color46 = color09
    private val color47 = Color(4279953036)
    private val color48 = Color(4293083671)

    /**
     * Each getter only returns the field with its own number, so the order of the getters here has
     * no effect on the result.
     */
    fun getColor29(): Color = color29

    fun getColor30(): Color = color30

    fun getColor31(): Color = color31

    fun getColor48(): Color = color48

    fun getColor42(): Color = color42

    fun getColor41(): Color = color41

    fun getColor44(): Color = color44

    fun getColor43(): Color = color43

    fun getColor45(): Color = color45

    fun getColor46(): Color = color46

    fun getColor32(): Color = color32

    fun getColor33(): Color = color33

    fun getColor34(): Color = color34

    fun getColor35(): Color = color35

    fun getColor36(): Color = color36

    fun getColor37(): Color = color37

    fun getColor01(): Color = color01

    fun getColor40(): Color = color40

    fun getColor39(): Color = color39

    fun getColor47(): Color = color47

    fun getColor38(): Color = color38

    fun getColor02(): Color = color02

    fun getColor03(): Color = color03

    fun getColor04(): Color = color04

    fun getColor05(): Color = color05

    fun getColor06(): Color = color06

    fun getColor07(): Color = color07

    fun getColor08(): Color = color08

    fun getColor09(): Color = color09

    fun getColor10(): Color = color10

    fun getColor11(): Color = color11

    fun getColor12(): Color = color12

    fun getColor13(): Color = color13

    fun getColor14(): Color = color14

    fun getColor15(): Color = color15

    fun getColor17(): Color = color17

    fun getColor18(): Color = color18

    fun getColor19(): Color = color19

    fun getColor20(): Color = color20

    fun getColor21(): Color = color21

    fun getColor22(): Color = color22

    fun getColor23(): Color = color23

    fun getColor24(): Color = color24

    fun getColor25(): Color = color25

    fun getColor26(): Color = color26

    fun getColor27(): Color = color27

    /**
     * A new token needs both a private field above and a getter like these; the field alone is not
     * reachable from outside the object.
     */
    fun getColor28(): Color = color28
}
