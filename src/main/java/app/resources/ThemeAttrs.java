/*
 * Holds two separate sets of static data: 498 int constants with values from 0 to 73, and a series
 * of int arrays of large integer identifiers. Nothing in the class ties a constant to an array or
 * reads either set, so any pairing between them is made by the code that uses them. Every member
 * is static and the class is abstract, so it is used only through its name. Each array lists its
 * elements in strictly ascending order. Each element lies either between 16842752 and 16844359 or
 * between 2130968579 and 2130970139, so wherever an array mixes the two ranges the smaller values
 * come first.
 */
package app.resources;

/**
 * Marked abstract with no abstract methods and no declared constructor, so new ThemeAttrs() is
 * rejected by the compiler while every static field stays reachable through the class name. A
 * subclass would share these same fields rather than receive copies of them.
 */
public abstract class ThemeAttrs {
	/**
	 * Every ATTR_ field is a constant variable under the Java language rules (static final int
	 * with a constant initializer), so javac copies its value into each class that reads it. After
	 * changing a value here, every class that uses it must be recompiled, or it keeps the old
	 * number. Values repeat freely across names: ATTR_A7, ATTR_C4, ATTR_G and ATTR_I5 are all 0.
	 * So a value alone never identifies the name it came from, and a switch that uses two equal
	 * constants as case labels does not compile.
	 */
	public static final int ATTR_A0 = 8;
	/**
	 * ATTR_A1 through ATTR_Z1 count up by one from 11 to 36. The lowercase ATTR_a1 through ATTR_g1
	 * restart at 15, inside that range, so ATTR_E1 and ATTR_a1 are both 15 and ATTR_J1 and ATTR_f1
	 * are both 20.
	 */
	public static final int ATTR_A1 = 11;
	public static final int ATTR_A2 = 2;
	public static final int ATTR_A3 = 5;
	public static final int ATTR_A4 = 6;
	public static final int ATTR_A5 = 3;
	public static final int ATTR_A7 = 0;
	public static final int ATTR_A8 = 5;
	public static final int ATTR_A9 = 6;
	/**
	 * The names ending in a lowercase a form one rising count when taken as aa through za and then
	 * Aa through Za. ATTR_aa is 16, ATTR_za is 41 and ATTR_Aa continues at 42. ATTR_Ta reaches 61,
	 * ATTR_Ua jumps to 64, and no constant in the class holds 62 or 63. ATTR_ab through ATTR_db
	 * then run 70 to 73, and 73 is the largest value of any constant here.
	 */
	public static final int ATTR_Aa = 42;
	public static final int ATTR_B0 = 9;
	public static final int ATTR_B1 = 12;
	public static final int ATTR_B2 = 3;
	public static final int ATTR_B3 = 6;
	public static final int ATTR_B5 = 4;
	public static final int ATTR_B7 = 1;
	public static final int ATTR_B8 = 6;
	public static final int ATTR_B9 = 7;
	public static final int ATTR_Ba = 43;
	public static final int ATTR_C0 = 10;
	public static final int ATTR_C1 = 13;
	public static final int ATTR_C2 = 4;
	public static final int ATTR_C3 = 7;
	public static final int ATTR_C4 = 0;
	public static final int ATTR_C5 = 5;
	public static final int ATTR_C7 = 2;
	public static final int ATTR_C8 = 7;
	public static final int ATTR_C9 = 8;
	public static final int ATTR_Ca = 44;
	public static final int ATTR_D0 = 11;
	public static final int ATTR_D1 = 14;
	public static final int ATTR_D2 = 5;
	public static final int ATTR_D3 = 8;
	public static final int ATTR_D4 = 1;
	public static final int ATTR_D5 = 6;
	public static final int ATTR_D6 = 1;
	public static final int ATTR_D7 = 3;
	public static final int ATTR_D8 = 8;
	public static final int ATTR_D9 = 9;
	public static final int ATTR_Da = 45;
	public static final int ATTR_E0 = 12;
	public static final int ATTR_E1 = 15;
	public static final int ATTR_E2 = 6;
	public static final int ATTR_E3 = 9;
	public static final int ATTR_E4 = 2;
	public static final int ATTR_E5 = 7;
	public static final int ATTR_E6 = 2;
	public static final int ATTR_E7 = 4;
	public static final int ATTR_E8 = 9;
	public static final int ATTR_E9 = 10;
	public static final int ATTR_Ea = 46;
	public static final int ATTR_F0 = 13;
	public static final int ATTR_F1 = 16;
	public static final int ATTR_F2 = 7;
	public static final int ATTR_F3 = 10;
	public static final int ATTR_F4 = 3;
	/**
	 * ATTR_F5 is 11 although ATTR_E5 is 7, so the names ending in 5 do not form one unbroken
	 * count. The values 8 to 10 turn up later as ATTR_P5, ATTR_Q5 and ATTR_R5.
	 */
	public static final int ATTR_F5 = 11;
	public static final int ATTR_F6 = 3;
	public static final int ATTR_F7 = 5;
	public static final int ATTR_F9 = 12;
	public static final int ATTR_Fa = 47;
	/**
	 * The names with a single uppercase letter, ATTR_G through ATTR_Z, run from 0 to 19 in step
	 * with the alphabet. For example, ATTR_P is 9 because P is nine letters after G, and ATTR_Z is
	 * 19.
	 */
	public static final int ATTR_G = 0;
	public static final int ATTR_G0 = 14;
	public static final int ATTR_G1 = 17;
	public static final int ATTR_G2 = 8;
	public static final int ATTR_G3 = 11;
	public static final int ATTR_G4 = 4;
	public static final int ATTR_G5 = 12;
	public static final int ATTR_G6 = 4;
	public static final int ATTR_G7 = 6;
	public static final int ATTR_G9 = 14;
	public static final int ATTR_Ga = 48;
	public static final int ATTR_H = 1;
	public static final int ATTR_H0 = 15;
	public static final int ATTR_H1 = 18;
	public static final int ATTR_H2 = 9;
	public static final int ATTR_H3 = 12;
	public static final int ATTR_H4 = 5;
	public static final int ATTR_H6 = 5;
	public static final int ATTR_H7 = 7;
	public static final int ATTR_Ha = 49;
	public static final int ATTR_I = 2;
	public static final int ATTR_I0 = 16;
	public static final int ATTR_I1 = 19;
	public static final int ATTR_I2 = 10;
	/**
	 * ATTR_I3 is 15 while ATTR_H3 is 12, and no name ending in 3 holds 13 or 14. ATTR_J3 continues
	 * at 16. Within the same suffix, ATTR_L3, ATTR_N3 and ATTR_S3 are all 0.
	 */
	public static final int ATTR_I3 = 15;
	public static final int ATTR_I4 = 6;
	public static final int ATTR_I5 = 0;
	public static final int ATTR_I6 = 6;
	public static final int ATTR_I7 = 8;
	public static final int ATTR_I9 = 0;
	public static final int ATTR_Ia = 50;
	public static final int ATTR_J = 3;
	public static final int ATTR_J1 = 20;
	public static final int ATTR_J2 = 11;
	public static final int ATTR_J3 = 16;
	public static final int ATTR_J4 = 7;
	public static final int ATTR_J5 = 1;
	public static final int ATTR_J6 = 7;
	public static final int ATTR_J7 = 9;
	public static final int ATTR_Ja = 51;
	public static final int ATTR_K = 4;
	public static final int ATTR_K1 = 21;
	public static final int ATTR_K2 = 12;
	public static final int ATTR_K4 = 8;
	public static final int ATTR_K5 = 2;
	public static final int ATTR_K6 = 8;
	public static final int ATTR_K7 = 10;
	public static final int ATTR_K9 = 0;
	public static final int ATTR_Ka = 52;
	public static final int ATTR_L = 5;
	/**
	 * Names ending in 0 restart their count several times. ATTR_A0 through ATTR_I0 rise from 8 to
	 * 16, and ATTR_L0 through ATTR_Z0 start again at 0 and reach 14. ATTR_a0 through ATTR_g0 run
	 * from 20 to 26, ATTR_i0 through ATTR_q0 from 1 to 9, and ATTR_s0 through ATTR_z0 from 0 to 7.
	 * So ATTR_I0 and ATTR_I1 differ by only 3, and ATTR_T0 and ATTR_A0 are both 8.
	 */
	public static final int ATTR_L0 = 0;
	public static final int ATTR_L1 = 22;
	public static final int ATTR_L2 = 13;
	public static final int ATTR_L3 = 0;
	public static final int ATTR_L4 = 9;
	public static final int ATTR_L5 = 3;
	public static final int ATTR_L6 = 9;
	public static final int ATTR_L7 = 11;
	public static final int ATTR_L9 = 1;
	public static final int ATTR_La = 53;
	public static final int ATTR_M = 6;
	public static final int ATTR_M0 = 1;
	public static final int ATTR_M1 = 23;
	public static final int ATTR_M2 = 14;
	public static final int ATTR_M4 = 10;
	public static final int ATTR_M5 = 4;
	public static final int ATTR_M6 = 10;
	public static final int ATTR_M7 = 12;
	public static final int ATTR_M8 = 0;
	public static final int ATTR_M9 = 2;
	public static final int ATTR_Ma = 54;
	public static final int ATTR_N = 7;
	public static final int ATTR_N0 = 2;
	public static final int ATTR_N1 = 24;
	public static final int ATTR_N2 = 15;
	public static final int ATTR_N3 = 0;
	public static final int ATTR_N4 = 11;
	public static final int ATTR_N5 = 6;
	public static final int ATTR_N6 = 11;
	public static final int ATTR_N9 = 3;
	public static final int ATTR_Na = 55;
	public static final int ATTR_O = 8;
	public static final int ATTR_O0 = 3;
	public static final int ATTR_O1 = 25;
	public static final int ATTR_O2 = 16;
	public static final int ATTR_O3 = 1;
	public static final int ATTR_O4 = 12;
	public static final int ATTR_O5 = 7;
	public static final int ATTR_O6 = 12;
	public static final int ATTR_O7 = 0;
	public static final int ATTR_O8 = 0;
	public static final int ATTR_O9 = 4;
	public static final int ATTR_Oa = 56;
	public static final int ATTR_P = 9;
	public static final int ATTR_P0 = 4;
	public static final int ATTR_P1 = 26;
	public static final int ATTR_P2 = 17;
	public static final int ATTR_P4 = 13;
	public static final int ATTR_P5 = 8;
	public static final int ATTR_P6 = 13;
	public static final int ATTR_P7 = 3;
	public static final int ATTR_P8 = 1;
	public static final int ATTR_P9 = 5;
	public static final int ATTR_Pa = 57;
	public static final int ATTR_Q = 10;
	public static final int ATTR_Q0 = 5;
	public static final int ATTR_Q1 = 27;
	public static final int ATTR_Q2 = 18;
	public static final int ATTR_Q4 = 14;
	public static final int ATTR_Q5 = 9;
	public static final int ATTR_Q6 = 14;
	public static final int ATTR_Q7 = 4;
	public static final int ATTR_Q8 = 2;
	public static final int ATTR_Q9 = 6;
	public static final int ATTR_Qa = 58;
	public static final int ATTR_R = 11;
	public static final int ATTR_R0 = 6;
	public static final int ATTR_R1 = 28;
	public static final int ATTR_R2 = 19;
	public static final int ATTR_R4 = 15;
	public static final int ATTR_R5 = 10;
	public static final int ATTR_R6 = 15;
	public static final int ATTR_R7 = 7;
	public static final int ATTR_R9 = 7;
	public static final int ATTR_Ra = 59;
	public static final int ATTR_S = 12;
	public static final int ATTR_S0 = 7;
	public static final int ATTR_S1 = 29;
	public static final int ATTR_S2 = 20;
	public static final int ATTR_S3 = 0;
	public static final int ATTR_S4 = 16;
	public static final int ATTR_S6 = 16;
	public static final int ATTR_S7 = 8;
	public static final int ATTR_S8 = 0;
	public static final int ATTR_S9 = 8;
	public static final int ATTR_Sa = 60;
	public static final int ATTR_T = 13;
	public static final int ATTR_T0 = 8;
	public static final int ATTR_T1 = 30;
	public static final int ATTR_T2 = 21;
	public static final int ATTR_T3 = 1;
	/**
	 * ATTR_T4 is 19 after ATTR_S4 at 16, so 17 and 18 are skipped in this run. It goes on to
	 * ATTR_U4 at 20 and ATTR_V4 at 21, and then ATTR_X4 drops back to 0.
	 */
	public static final int ATTR_T4 = 19;
	public static final int ATTR_T6 = 17;
	public static final int ATTR_T7 = 9;
	public static final int ATTR_T8 = 1;
	public static final int ATTR_T9 = 9;
	public static final int ATTR_Ta = 61;
	public static final int ATTR_U = 14;
	public static final int ATTR_U0 = 9;
	public static final int ATTR_U1 = 31;
	public static final int ATTR_U2 = 22;
	public static final int ATTR_U3 = 2;
	public static final int ATTR_U4 = 20;
	public static final int ATTR_U6 = 18;
	public static final int ATTR_U7 = 10;
	public static final int ATTR_U8 = 2;
	public static final int ATTR_U9 = 10;
	public static final int ATTR_Ua = 64;
	public static final int ATTR_V = 15;
	public static final int ATTR_V0 = 10;
	public static final int ATTR_V1 = 32;
	public static final int ATTR_V2 = 23;
	public static final int ATTR_V4 = 21;
	public static final int ATTR_V5 = 0;
	public static final int ATTR_V6 = 19;
	public static final int ATTR_V7 = 11;
	public static final int ATTR_V8 = 3;
	public static final int ATTR_V9 = 11;
	public static final int ATTR_Va = 65;
	public static final int ATTR_W = 16;
	public static final int ATTR_W0 = 11;
	public static final int ATTR_W1 = 33;
	public static final int ATTR_W5 = 1;
	public static final int ATTR_W6 = 20;
	/**
	 * ATTR_W7 is 16 and ATTR_X7 is 17, five and six above ATTR_V7 at 11, so this run does not step
	 * by one across V, W and X.
	 */
	public static final int ATTR_W7 = 16;
	public static final int ATTR_W8 = 4;
	public static final int ATTR_W9 = 12;
	public static final int ATTR_Wa = 66;
	public static final int ATTR_X = 17;
	public static final int ATTR_X0 = 12;
	public static final int ATTR_X1 = 34;
	public static final int ATTR_X2 = 0;
	public static final int ATTR_X4 = 0;
	public static final int ATTR_X6 = 21;
	public static final int ATTR_X7 = 17;
	public static final int ATTR_X8 = 5;
	public static final int ATTR_X9 = 13;
	public static final int ATTR_Xa = 67;
	public static final int ATTR_Y = 18;
	public static final int ATTR_Y0 = 13;
	public static final int ATTR_Y1 = 35;
	public static final int ATTR_Y2 = 1;
	public static final int ATTR_Y4 = 1;
	public static final int ATTR_Y5 = 0;
	public static final int ATTR_Y6 = 22;
	/**
	 * ATTR_Y7 is 24 and ATTR_Z7 is 27, and the lowercase run that follows starts at the same
	 * number: ATTR_a7 is also 24 and ATTR_d7 is also 27. Two names from different groups therefore
	 * compare equal.
	 */
	public static final int ATTR_Y7 = 24;
	public static final int ATTR_Y8 = 6;
	public static final int ATTR_Y9 = 14;
	public static final int ATTR_Ya = 68;
	public static final int ATTR_Z = 19;
	public static final int ATTR_Z0 = 14;
	public static final int ATTR_Z1 = 36;
	public static final int ATTR_Z4 = 2;
	public static final int ATTR_Z5 = 1;
	public static final int ATTR_Z6 = 23;
	public static final int ATTR_Z7 = 27;
	public static final int ATTR_Z8 = 7;
	public static final int ATTR_Z9 = 15;
	public static final int ATTR_Za = 69;
	public static final int ATTR_a0 = 20;
	public static final int ATTR_a1 = 15;
	public static final int ATTR_a2 = 37;
	public static final int ATTR_a5 = 3;
	public static final int ATTR_a7 = 24;
	public static final int ATTR_a9 = 8;
	public static final int ATTR_aa = 16;
	public static final int ATTR_ab = 70;
	public static final int ATTR_b0 = 21;
	public static final int ATTR_b1 = 16;
	public static final int ATTR_b2 = 39;
	public static final int ATTR_b4 = 3;
	public static final int ATTR_b7 = 25;
	public static final int ATTR_b8 = 0;
	public static final int ATTR_b9 = 9;
	public static final int ATTR_ba = 17;
	public static final int ATTR_bb = 71;
	public static final int ATTR_c0 = 22;
	public static final int ATTR_c1 = 17;
	public static final int ATTR_c2 = 40;
	public static final int ATTR_c4 = 4;
	public static final int ATTR_c5 = 1;
	public static final int ATTR_c6 = 0;
	public static final int ATTR_c7 = 26;
	public static final int ATTR_c8 = 1;
	public static final int ATTR_c9 = 10;
	public static final int ATTR_ca = 18;
	public static final int ATTR_cb = 72;
	public static final int ATTR_d0 = 23;
	public static final int ATTR_d1 = 18;
	public static final int ATTR_d2 = 41;
	public static final int ATTR_d4 = 5;
	public static final int ATTR_d5 = 2;
	public static final int ATTR_d6 = 1;
	public static final int ATTR_d7 = 27;
	public static final int ATTR_d8 = 2;
	public static final int ATTR_d9 = 11;
	public static final int ATTR_da = 19;
	public static final int ATTR_db = 73;
	public static final int ATTR_e0 = 24;
	public static final int ATTR_e1 = 19;
	public static final int ATTR_e5 = 3;
	public static final int ATTR_e6 = 2;
	public static final int ATTR_e7 = 28;
	public static final int ATTR_e8 = 3;
	public static final int ATTR_e9 = 12;
	public static final int ATTR_ea = 20;
	public static final int ATTR_f0 = 25;
	public static final int ATTR_f1 = 20;
	public static final int ATTR_f2 = 0;
	public static final int ATTR_f5 = 4;
	public static final int ATTR_f7 = 31;
	public static final int ATTR_f8 = 4;
	public static final int ATTR_f9 = 13;
	public static final int ATTR_fa = 21;
	public static final int ATTR_fb = 0;
	public static final int ATTR_g0 = 26;
	public static final int ATTR_g1 = 21;
	public static final int ATTR_g2 = 1;
	public static final int ATTR_g5 = 5;
	public static final int ATTR_g6 = 0;
	public static final int ATTR_g7 = 32;
	public static final int ATTR_g8 = 5;
	public static final int ATTR_g9 = 14;
	public static final int ATTR_ga = 22;
	public static final int ATTR_gb = 1;
	/**
	 * ATTR_h1 is 23 although ATTR_g1 is 21, so this lowercase run skips 22. In the uppercase run,
	 * ATTR_L1 holds 22.
	 */
	public static final int ATTR_h1 = 23;
	public static final int ATTR_h2 = 2;
	public static final int ATTR_h5 = 7;
	public static final int ATTR_h6 = 1;
	public static final int ATTR_h7 = 33;
	public static final int ATTR_h8 = 6;
	public static final int ATTR_h9 = 15;
	public static final int ATTR_ha = 23;
	public static final int ATTR_hb = 2;
	public static final int ATTR_i0 = 1;
	public static final int ATTR_i2 = 3;
	public static final int ATTR_i5 = 8;
	public static final int ATTR_i6 = 2;
	public static final int ATTR_i7 = 34;
	public static final int ATTR_i8 = 7;
	public static final int ATTR_i9 = 16;
	public static final int ATTR_ia = 24;
	public static final int ATTR_j0 = 2;
	public static final int ATTR_j2 = 4;
	public static final int ATTR_j5 = 9;
	public static final int ATTR_j7 = 35;
	public static final int ATTR_j8 = 8;
	public static final int ATTR_j9 = 17;
	public static final int ATTR_ja = 25;
	public static final int ATTR_k0 = 3;
	public static final int ATTR_k2 = 5;
	public static final int ATTR_k5 = 10;
	public static final int ATTR_k8 = 9;
	public static final int ATTR_k9 = 18;
	public static final int ATTR_ka = 26;
	/**
	 * The single lowercase names ATTR_l through ATTR_t count from 0 to 8, so ATTR_l equals ATTR_G
	 * and ATTR_t equals ATTR_O.
	 */
	public static final int ATTR_l = 0;
	public static final int ATTR_l0 = 4;
	public static final int ATTR_l1 = 3;
	public static final int ATTR_l2 = 6;
	public static final int ATTR_l3 = 0;
	public static final int ATTR_l6 = 0;
	public static final int ATTR_l9 = 19;
	public static final int ATTR_la = 27;
	public static final int ATTR_m = 1;
	public static final int ATTR_m0 = 5;
	public static final int ATTR_m3 = 2;
	public static final int ATTR_m5 = 0;
	public static final int ATTR_m6 = 1;
	public static final int ATTR_m9 = 20;
	public static final int ATTR_ma = 28;
	public static final int ATTR_n = 2;
	public static final int ATTR_n0 = 6;
	public static final int ATTR_n1 = 0;
	public static final int ATTR_n2 = 0;
	public static final int ATTR_n3 = 3;
	public static final int ATTR_n4 = 0;
	public static final int ATTR_n5 = 1;
	public static final int ATTR_n6 = 2;
	public static final int ATTR_n8 = 2;
	public static final int ATTR_n9 = 21;
	public static final int ATTR_na = 29;
	public static final int ATTR_o = 3;
	public static final int ATTR_o0 = 7;
	public static final int ATTR_o2 = 1;
	public static final int ATTR_o3 = 4;
	public static final int ATTR_o4 = 1;
	public static final int ATTR_o5 = 2;
	public static final int ATTR_o6 = 3;
	public static final int ATTR_o8 = 3;
	public static final int ATTR_o9 = 22;
	public static final int ATTR_oa = 30;
	public static final int ATTR_p = 4;
	public static final int ATTR_p0 = 8;
	public static final int ATTR_p2 = 2;
	public static final int ATTR_p3 = 5;
	public static final int ATTR_p4 = 2;
	public static final int ATTR_p5 = 3;
	public static final int ATTR_p6 = 4;
	public static final int ATTR_p8 = 4;
	public static final int ATTR_p9 = 23;
	public static final int ATTR_pa = 31;
	public static final int ATTR_q = 5;
	public static final int ATTR_q0 = 9;
	public static final int ATTR_q1 = 0;
	public static final int ATTR_q3 = 6;
	public static final int ATTR_q5 = 4;
	public static final int ATTR_q7 = 0;
	public static final int ATTR_q8 = 5;
	public static final int ATTR_q9 = 24;
	public static final int ATTR_qa = 32;
	public static final int ATTR_r = 6;
	public static final int ATTR_r1 = 1;
	public static final int ATTR_r2 = 0;
	public static final int ATTR_r5 = 5;
	public static final int ATTR_r8 = 6;
	public static final int ATTR_r9 = 25;
	public static final int ATTR_ra = 33;
	public static final int ATTR_s = 7;
	public static final int ATTR_s0 = 0;
	public static final int ATTR_s1 = 3;
	public static final int ATTR_s2 = 1;
	public static final int ATTR_s3 = 0;
	public static final int ATTR_s5 = 6;
	public static final int ATTR_s9 = 26;
	public static final int ATTR_sa = 34;
	public static final int ATTR_t = 8;
	public static final int ATTR_t0 = 1;
	public static final int ATTR_t1 = 4;
	public static final int ATTR_t3 = 1;
	public static final int ATTR_t5 = 7;
	public static final int ATTR_ta = 35;
	public static final int ATTR_u0 = 2;
	public static final int ATTR_u1 = 5;
	public static final int ATTR_u2 = 0;
	public static final int ATTR_u4 = 0;
	public static final int ATTR_u5 = 8;
	public static final int ATTR_u7 = 0;
	public static final int ATTR_u9 = 0;
	public static final int ATTR_ua = 36;
	public static final int ATTR_v0 = 3;
	public static final int ATTR_v1 = 6;
	public static final int ATTR_v2 = 1;
	public static final int ATTR_v3 = 0;
	public static final int ATTR_v4 = 1;
	public static final int ATTR_v5 = 9;
	public static final int ATTR_v8 = 0;
	public static final int ATTR_v9 = 1;
	public static final int ATTR_va = 37;
	/**
	 * ATTR_w restarts at 0 instead of going on from ATTR_t at 8. ATTR_x and ATTR_y follow at 1 and
	 * 2.
	 */
	public static final int ATTR_w = 0;
	public static final int ATTR_w0 = 4;
	public static final int ATTR_w1 = 7;
	public static final int ATTR_w2 = 2;
	public static final int ATTR_w3 = 1;
	public static final int ATTR_w4 = 2;
	public static final int ATTR_w7 = 0;
	public static final int ATTR_w8 = 1;
	public static final int ATTR_w9 = 2;
	public static final int ATTR_wa = 38;
	public static final int ATTR_x = 1;
	public static final int ATTR_x0 = 5;
	public static final int ATTR_x1 = 8;
	public static final int ATTR_x3 = 2;
	public static final int ATTR_x4 = 3;
	public static final int ATTR_x5 = 0;
	public static final int ATTR_x8 = 2;
	public static final int ATTR_x9 = 3;
	public static final int ATTR_xa = 39;
	public static final int ATTR_y = 2;
	public static final int ATTR_y0 = 6;
	public static final int ATTR_y1 = 9;
	public static final int ATTR_y2 = 0;
	public static final int ATTR_y3 = 3;
	public static final int ATTR_y4 = 4;
	public static final int ATTR_y5 = 1;
	public static final int ATTR_y7 = 0;
	public static final int ATTR_y8 = 3;
	public static final int ATTR_y9 = 4;
	public static final int ATTR_ya = 40;
	public static final int ATTR_z0 = 7;
	public static final int ATTR_z1 = 10;
	public static final int ATTR_z2 = 1;
	public static final int ATTR_z3 = 4;
	public static final int ATTR_z4 = 5;
	public static final int ATTR_z5 = 2;
	public static final int ATTR_z8 = 4;
	public static final int ATTR_z9 = 5;
	public static final int ATTR_za = 41;
	
	/**
	 * Unlike the ATTR_ constants, each ATTRS_ array is built once when the class is initialized
	 * and is read through the field at run time, so a change here reaches callers without
	 * recompiling them. final fixes only the reference, not the elements. An element is reached
	 * only by its position, so inserting or removing a value shifts the index of every later
	 * element. ATTRS_a holds 29 upper-range values, and it contains every value of ATTRS_e except
	 * 2130968863.
	 */
	public static final int[] ATTRS_a = new int[] {
		2130968684, 2130968691, 2130968692, 2130968956, 2130968957, 2130968958, 2130968959, 2130968960,
		2130968961, 2130969003, 2130969036, 2130969037, 2130969077, 2130969231, 2130969239, 2130969248,
		2130969249, 2130969253, 2130969274, 2130969300, 2130969445, 2130969614, 2130969686, 2130969707,
		2130969708, 2130969876, 2130969880, 2130970030, 2130970044};
	/**
	 * One element, so index 0 is the only valid position. The value 16842931 is also the first
	 * element of ATTRS_g3, ATTRS_l4 and ATTRS_C6.
	 */
	public static final int[] ATTRS_b = new int[] {
		16842931};
	/**
	 * One element, 16843071, which is also the first element of ATTRS_k1.
	 */
	public static final int[] ATTRS_c = new int[] {
		16843071};
	/**
	 * Length 0: any index access throws ArrayIndexOutOfBoundsException, and a loop over it runs
	 * zero times. ATTRS_z is also empty but is a different object, so ATTRS_d == ATTRS_z is false
	 * while Arrays.equals(ATTRS_d, ATTRS_z) is true.
	 */
	public static final int[] ATTRS_d = new int[] {
		};
	public static final int[] ATTRS_e = new int[] {
		2130968684, 2130968691, 2130968863, 2130969231, 2130969880, 2130970044};
	public static final int[] ATTRS_f = new int[] {
		2130969114, 2130969281};
	/**
	 * Eight values. The single lower-range value 16842994 sits at index 0 and is also found in
	 * ATTRS_N8 and ATTRS_qb. The seven upper-range values fill indexes 1 to 7.
	 */
	public static final int[] ATTRS_g = new int[] {
		16842994, 2130968763, 2130968766, 2130969432, 2130969433, 2130969609, 2130969795, 2130969815};
	/**
	 * Holds the same six lower-range values, in the same order, as ATTRS_H8, but it is a separate
	 * array object. Arrays.equals(ATTRS_h, ATTRS_H8) is true, while ATTRS_h == ATTRS_H8 is false.
	 */
	public static final int[] ATTRS_h = new int[] {
		16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
	/**
	 * Its second value, 16843161, is the whole of ATTRS_I8 and the first element of ATTRS_j. So
	 * that value sits at index 1 here and at index 0 in those two arrays.
	 */
	public static final int[] ATTRS_i = new int[] {
		16842960, 16843161};
	public static final int[] ATTRS_j = new int[] {
		16843161, 16843849, 16843850, 16843851};
	/**
	 * Nine values: three from the lower range at indexes 0 to 2, then six upper-range values at
	 * indexes 3 to 8.
	 */
	public static final int[] ATTRS_k = new int[] {
		16842964, 16843919, 16844096, 2130969077, 2130969115, 2130969421, 2130969422, 2130969423,
		2130969865};
	public static final int[] ATTRS_u = new int[] {
		2130969856, 2130969857, 2130969861, 2130969862};
	public static final int[] ATTRS_v = new int[] {
		2130969416, 2130969417, 2130969418};
	/**
	 * Empty like ATTRS_d, with the same behavior on indexing and iteration.
	 */
	public static final int[] ATTRS_z = new int[] {
		};
	public static final int[] ATTRS_A = new int[] {
		16843033, 2130969843, 2130970027, 2130970028};
	public static final int[] ATTRS_B = new int[] {
		16843074, 2130970020, 2130970021, 2130970022};
	/**
	 * All seven values come from the lower range.
	 */
	public static final int[] ATTRS_C = new int[] {
		16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
	/**
	 * 22 values: 16842804 at index 0, then 21 upper-range values. 16842804 is also the first
	 * element of ATTRS_C, ATTRS_p1, ATTRS_f6, ATTRS_z7, ATTRS_N7, ATTRS_eb and ATTRS_jb.
	 */
	public static final int[] ATTRS_D = new int[] {
		16842804, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130969055, 2130969056,
		2130969057, 2130969058, 2130969060, 2130969061, 2130969062, 2130969063, 2130969084, 2130969152,
		2130969190, 2130969200, 2130969331, 2130969425, 2130969935, 2130969990};
	/**
	 * 127 values: two from the lower range, followed by 125 upper-range ones. The opening upper
	 * run climbs by one from 2130968579 to 2130968611 but does not contain 2130968592. So
	 * 2130968591 sits at index 14 and 2130968593 at index 15.
	 */
	public static final int[] ATTRS_E = new int[] {
		16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584,
		2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593,
		2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601,
		2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609,
		2130968610, 2130968611, 2130968617, 2130968636, 2130968637, 2130968638, 2130968639, 2130968669,
		2130968734, 2130968755, 2130968756, 2130968757, 2130968758, 2130968759, 2130968768, 2130968769,
		2130968809, 2130968820, 2130968876, 2130968877, 2130968878, 2130968880, 2130968881, 2130968882,
		2130968884, 2130968915, 2130968917, 2130968939, 2130968971, 2130969027, 2130969032, 2130969033,
		2130969042, 2130969048, 2130969068, 2130969069, 2130969073, 2130969074, 2130969076, 2130969248,
		2130969267, 2130969428, 2130969429, 2130969430, 2130969431, 2130969434, 2130969435, 2130969436,
		2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969442, 2130969646, 2130969647,
		2130969648, 2130969685, 2130969687, 2130969715, 2130969717, 2130969718, 2130969719, 2130969757,
		2130969762, 2130969764, 2130969765, 2130969827, 2130969828, 2130969896, 2130969958, 2130969960,
		2130969961, 2130969962, 2130969964, 2130969965, 2130969966, 2130969967, 2130969978, 2130969979,
		2130970047, 2130970048, 2130970051, 2130970052, 2130970106, 2130970122, 2130970123, 2130970124,
		2130970125, 2130970126, 2130970127, 2130970128, 2130970129, 2130970130, 2130970131};
	/**
	 * 27 upper-range values. The run 2130968695 to 2130968711 steps over 2130968700, so it holds
	 * 16 of those 17 numbers.
	 */
	public static final int[] ATTRS_F = new int[] {
		2130968667, 2130968685, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968701,
		2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709,
		2130968710, 2130968711, 2130969250, 2130969251, 2130969330, 2130969537, 2130969542, 2130969623,
		2130969625, 2130970104, 2130970105};
	public static final int[] ATTRS_h0 = new int[] {
		16843065, 2130969236, 2130969275, 2130969280, 2130969553, 2130969783, 2130969785, 2130970061,
		2130970064, 2130970071};
	public static final int[] ATTRS_r0 = new int[] {
		2130968624, 2130968693, 2130969077, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138,
		2130969139, 2130969140, 2130969240, 2130969547, 2130969613, 2130969638, 2130969640, 2130969641,
		2130969729};
	public static final int[] ATTRS_J0 = new int[] {
		16843072, 2130968946, 2130969294, 2130969769, 2130969777};
	/**
	 * 24 values, three from the lower range first. The trio 2130969638, 2130969640 and 2130969641
	 * appears here and also in ATTRS_r0 and ATTRS_a4.
	 */
	public static final int[] ATTRS_K0 = new int[] {
		16843039, 16843040, 16843840, 2130968693, 2130968720, 2130968721, 2130968722, 2130968723,
		2130968724, 2130968726, 2130968727, 2130968728, 2130968729, 2130969212, 2130969477, 2130969478,
		2130969479, 2130969638, 2130969640, 2130969641, 2130969645, 2130969769, 2130969777, 2130969782};
	public static final int[] ATTRS_i1 = new int[] {
		2130968645};
	public static final int[] ATTRS_j1 = new int[] {
		2130969714, 2130969780};
	public static final int[] ATTRS_k1 = new int[] {
		16843071, 16843072, 2130968784, 2130968785, 2130968786, 2130968788, 2130968789, 2130968790,
		2130968962, 2130968963, 2130968965, 2130968966, 2130968968};
	/**
	 * Eleven consecutive values from 2130968792 to 2130968802. The last minus the first is 10, so
	 * there are no gaps, and the element at index n equals 2130968792 + n.
	 */
	public static final int[] ATTRS_m1 = new int[] {
		2130968792, 2130968793, 2130968794, 2130968795, 2130968796, 2130968797, 2130968798, 2130968799,
		2130968800, 2130968801, 2130968802};
	public static final int[] ATTRS_o1 = new int[] {
		16843016, 2130968806, 2130968807, 2130968808};
	/**
	 * 43 values. The first seven come from the lower range, so the upper range starts at index 7.
	 */
	public static final int[] ATTRS_p1 = new int[] {
		16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968812, 2130968813,
		2130968817, 2130968818, 2130968821, 2130968822, 2130968823, 2130968825, 2130968826, 2130968827,
		2130968828, 2130968829, 2130968830, 2130968831, 2130968836, 2130968837, 2130968838, 2130968840,
		2130968856, 2130968857, 2130968858, 2130968859, 2130968860, 2130968861, 2130968862, 2130969098,
		2130969237, 2130969254, 2130969259, 2130969738, 2130969769, 2130969777, 2130969791, 2130969980,
		2130969995};
	public static final int[] ATTRS_e2 = new int[] {
		2130968811, 2130968832, 2130968833, 2130968834, 2130969766, 2130969816, 2130969818};
	public static final int[] ATTRS_m2 = new int[] {
		2130969276, 2130969278, 2130969279};
	public static final int[] ATTRS_q2 = new int[] {
		2130968852, 2130968855};
	/**
	 * Its middle value, 2130969515, is also the only element of ATTRS_p7.
	 */
	public static final int[] ATTRS_t2 = new int[] {
		2130968853, 2130969515, 2130969767};
	public static final int[] ATTRS_x2 = new int[] {
		2130968867, 2130968868, 2130968869, 2130968969, 2130969117, 2130969118, 2130969119, 2130969120,
		2130969121, 2130969122, 2130969123, 2130969124, 2130969133, 2130969202, 2130969541, 2130969746,
		2130969748, 2130969866, 2130970030, 2130970032, 2130970033, 2130970040, 2130970043, 2130970046};
	public static final int[] ATTRS_W2 = new int[] {
		2130969346, 2130969347};
	/**
	 * Holds 16844359, the largest lower-range value in any array of the class.
	 */
	public static final int[] ATTRS_Z2 = new int[] {
		16843173, 16843551, 16844359, 2130968646, 2130969326};
	public static final int[] ATTRS_a3 = new int[] {
		16843015, 2130968760, 2130968771, 2130968772};
	/**
	 * The run 2130969348 to 2130969393 is unbroken here. ATTRS_e3 does not contain 2130969366 or
	 * 2130969389, and ATTRS_j4 does not contain 2130969382. So the same value sits at different
	 * indexes across these three arrays, and a position valid in one cannot be reused in another.
	 */
	public static final int[] ATTRS_b3 = new int[] {
		16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
		16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
		16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968651, 2130968654,
		2130968715, 2130968716, 2130968717, 2130968804, 2130968951, 2130968952, 2130969054, 2130969170,
		2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178,
		2130969179, 2130969180, 2130969181, 2130969182, 2130969184, 2130969185, 2130969186, 2130969187,
		2130969188, 2130969227, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353,
		2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361,
		2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369,
		2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377,
		2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385,
		2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393,
		2130969395, 2130969396, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405,
		2130969406, 2130969409, 2130969420, 2130969603, 2130969604, 2130969654, 2130969667, 2130969678,
		2130969709, 2130969710, 2130969711, 2130970074, 2130970076, 2130970078, 2130970111};
	/**
	 * Shares most values with ATTRS_b3, but in place of 16842960 it holds the run 16842965 to
	 * 16842969. So 16842972 is at index 6 here and at index 2 in ATTRS_b3.
	 */
	public static final int[] ATTRS_c3 = new int[] {
		16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
		16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
		16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968715, 2130968716, 2130968717,
		2130968804, 2130968844, 2130968845, 2130968846, 2130968847, 2130968848, 2130968948, 2130968951,
		2130968952, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176,
		2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969184, 2130969185,
		2130969186, 2130969187, 2130969188, 2130969227, 2130969339, 2130969348, 2130969349, 2130969350,
		2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358,
		2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366,
		2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374,
		2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382,
		2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390,
		2130969391, 2130969392, 2130969393, 2130969395, 2130969396, 2130969400, 2130969401, 2130969402,
		2130969403, 2130969404, 2130969405, 2130969406, 2130969409, 2130969414, 2130969420};
	public static final int[] ATTRS_d3 = new int[] {
		2130968954, 2130969673};
	/**
	 * Holds 16843189 and 16843190, which ATTRS_b3 does not, just before the shared run that starts
	 * at 16843551. This shifts every later shared value two places to the right compared with
	 * ATTRS_b3.
	 */
	public static final int[] ATTRS_e3 = new int[] {
		16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
		16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
		16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
		2130968651, 2130968654, 2130968715, 2130968716, 2130968717, 2130968804, 2130968947, 2130968951,
		2130968952, 2130969025, 2130969054, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174,
		2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182,
		2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969227, 2130969348, 2130969349,
		2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357,
		2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365,
		2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374,
		2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382,
		2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969390, 2130969391,
		2130969392, 2130969393, 2130969395, 2130969396, 2130969400, 2130969401, 2130969402, 2130969403,
		2130969404, 2130969405, 2130969406, 2130969409, 2130969420, 2130969603, 2130969604, 2130969654,
		2130969667, 2130969678, 2130969711, 2130969854, 2130970076, 2130970078};
	public static final int[] ATTRS_f3 = new int[] {
		2130969325, 2130969864};
	public static final int[] ATTRS_g3 = new int[] {
		16842931, 2130969343, 2130969344, 2130969345, 2130969394, 2130969407, 2130969408};
	public static final int[] ATTRS_h3 = new int[] {
		2130968666, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969004,
		2130969005, 2130969006, 2130969549};
	public static final int[] ATTRS_i3 = new int[] {
		2130968663, 2130968664, 2130968712, 2130968875, 2130969059, 2130969211, 2130969826, 2130970001};
	/**
	 * One value, 2130969077. It also appears in ATTRS_a, ATTRS_k, ATTRS_r0, ATTRS_k3 and ATTRS_u3,
	 * among others.
	 */
	public static final int[] ATTRS_j3 = new int[] {
		2130969077};
	public static final int[] ATTRS_k3 = new int[] {
		2130968866, 2130969077, 2130969125, 2130969126, 2130969237, 2130969791, 2130969805};
	public static final int[] ATTRS_r3 = new int[] {
		2130968718, 2130968719};
	public static final int[] ATTRS_u3 = new int[] {
		16842766, 2130968693, 2130968694, 2130968733, 2130969077, 2130969098, 2130969141, 2130969142,
		2130969237, 2130969252, 2130969539, 2130969704, 2130969738, 2130969769, 2130969777, 2130969791,
		2130970096};
	/**
	 * Holds only 2130968718, the first of the two values in ATTRS_r3.
	 */
	public static final int[] ATTRS_K3 = new int[] {
		2130968718};
	public static final int[] ATTRS_M3 = new int[] {
		2130969311, 2130969426};
	/**
	 * Eight consecutive values from 2130969191 to 2130969198, so index n holds 2130969191 + n.
	 */
	public static final int[] ATTRS_P3 = new int[] {
		2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198};
	/**
	 * Ten values, five from each range: indexes 0 to 4 are lower-range and indexes 5 to 9 are
	 * upper-range.
	 */
	public static final int[] ATTRS_Q3 = new int[] {
		16844082, 16844083, 16844095, 16844143, 16844144, 2130969189, 2130969199, 2130969200, 2130969201,
		2130970083};
	public static final int[] ATTRS_R3 = new int[] {
		16843017, 16843264, 2130969204};
	public static final int[] ATTRS_V3 = new int[] {
		16842755, 16842960, 16842961};
	/**
	 * Equal to ATTRS_V3 without its middle value 16842960, so 16842961 moves from index 2 in
	 * ATTRS_V3 to index 1 here.
	 */
	public static final int[] ATTRS_W3 = new int[] {
		16842755, 16842961};
	/**
	 * All twelve values come from the lower range.
	 */
	public static final int[] ATTRS_X3 = new int[] {
		16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
		16844049, 16844050, 16844051};
	public static final int[] ATTRS_Y3 = new int[] {
		16843173, 16844052};
	public static final int[] ATTRS_Z3 = new int[] {
		2130968648, 2130968730, 2130968752, 2130968970, 2130968992, 2130969268, 2130969269, 2130969270,
		2130969271, 2130969636, 2130969740, 2130969741, 2130969743, 2130970114};
	public static final int[] ATTRS_a4 = new int[] {
		2130969477, 2130969478, 2130969479, 2130969638, 2130969640, 2130969641, 2130969643, 2130969645};
	/**
	 * 19 values. It begins with the full run 16843551 to 16843560, while ATTRS_f4 and ATTRS_h4
	 * step from 16843551 straight to 16843554.
	 */
	public static final int[] ATTRS_e4 = new int[] {
		16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
		16843560, 16843770, 16843840, 2130968996, 2130969208, 2130969603, 2130969605, 2130970074, 2130970076,
		2130970078};
	/**
	 * Shares its first 16 values with ATTRS_h4. After those, this array runs 2130970116 to
	 * 2130970120, while ATTRS_h4 runs 2130970115 to 2130970119.
	 */
	public static final int[] ATTRS_f4 = new int[] {
		16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
		16843840, 2130968996, 2130969208, 2130969603, 2130969605, 2130970076, 2130970078, 2130970116,
		2130970117, 2130970118, 2130970119, 2130970120};
	public static final int[] ATTRS_g4 = new int[] {
		2130968996, 2130969054, 2130969208, 2130969323, 2130969605, 2130969654, 2130969661, 2130969662,
		2130969663, 2130969664, 2130969820, 2130970076};
	/**
	 * Because of that one-value offset, 2130970116 is at index 16 in ATTRS_f4 and at index 17
	 * here, although both arrays hold 21 values.
	 */
	public static final int[] ATTRS_h4 = new int[] {
		16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
		16843840, 2130968996, 2130969208, 2130969603, 2130969605, 2130970076, 2130970078, 2130970115,
		2130970116, 2130970117, 2130970118, 2130970119};
	public static final int[] ATTRS_i4 = new int[] {
		2130969208, 2130969605, 2130969606, 2130969607, 2130969626, 2130969628, 2130969629, 2130970080,
		2130970081, 2130970082, 2130970108, 2130970109, 2130970110};
	public static final int[] ATTRS_j4 = new int[] {
		16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
		2130968715, 2130968716, 2130968717, 2130968804, 2130968951, 2130968952, 2130969227, 2130969348,
		2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356,
		2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364,
		2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372,
		2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380,
		2130969381, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389,
		2130969390, 2130969391, 2130969392, 2130969393, 2130969395, 2130969396, 2130969400, 2130969401,
		2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969409, 2130969420, 2130969538,
		2130969544, 2130969552, 2130969556};
	public static final int[] ATTRS_k4 = new int[] {
		16842927, 16842948, 16843046, 16843047, 16843048, 2130969037, 2130969046, 2130969545, 2130969789};
	public static final int[] ATTRS_l4 = new int[] {
		16842931, 16842996, 16842997, 16843137};
	public static final int[] ATTRS_m4 = new int[] {
		2130969273, 2130969277, 2130970070};
	public static final int[] ATTRS_q4 = new int[] {
		16843436, 16843437};
	public static final int[] ATTRS_r4 = new int[] {
		2130968686, 2130968687, 2130968688, 2130968689, 2130968693};
	/**
	 * Six consecutive values from 2130969487 to 2130969492.
	 */
	public static final int[] ATTRS_s4 = new int[] {
		2130969487, 2130969488, 2130969489, 2130969490, 2130969491, 2130969492};
	public static final int[] ATTRS_t4 = new int[] {
		16843296, 16843916, 2130969067, 2130969811, 2130969812, 2130969813, 2130969814};
	/**
	 * 22 values. The adjacent pair 2130969868 and 2130969869 also appears in ATTRS_w5, ATTRS_z7
	 * and ATTRS_l8.
	 */
	public static final int[] ATTRS_B4 = new int[] {
		16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968693, 2130968694, 2130968980,
		2130969077, 2130969253, 2130969255, 2130969256, 2130969257, 2130969260, 2130969261, 2130969738,
		2130969769, 2130969777, 2130969868, 2130969869, 2130970045};
	public static final int[] ATTRS_W4 = new int[] {
		16842766, 2130968810, 2130969766, 2130969818};
	public static final int[] ATTRS_b5 = new int[] {
		16843277, 2130968693, 2130969010, 2130969011, 2130969012, 2130969013, 2130969620, 2130969716,
		2130970137, 2130970138, 2130970139};
	public static final int[] ATTRS_l5 = new int[] {
		16843191, 16843192, 16843193, 16843194, 2130969292, 2130969304, 2130969305, 2130969312,
		2130969313, 2130969318};
	public static final int[] ATTRS_w5 = new int[] {
		16843237, 2130968787, 2130968812, 2130968814, 2130968815, 2130968816, 2130968817, 2130969738,
		2130969769, 2130969777, 2130969858, 2130969868, 2130969869};
	public static final int[] ATTRS_H5 = new int[] {
		16843015, 2130968760, 2130968762, 2130968764, 2130968765, 2130968771, 2130968803, 2130968819,
		2130969103, 2130969110, 2130970098};
	public static final int[] ATTRS_S5 = new int[] {
		2130969859, 2130969860};
	public static final int[] ATTRS_T5 = new int[] {
		2130969038, 2130969043, 2130969044, 2130969047, 2130969332};
	/**
	 * Both of its values also appear in ATTRS_H5, where they sit at indexes 5 and 10 instead of 0
	 * and 1.
	 */
	public static final int[] ATTRS_U5 = new int[] {
		2130968771, 2130970098};
	/**
	 * This pair makes up the whole array. It recurs side by side in many others, such as ATTRS_K0,
	 * ATTRS_p1, ATTRS_u3, ATTRS_B6 and ATTRS_J9, each time at a different pair of indexes.
	 */
	public static final int[] ATTRS_X5 = new int[] {
		2130969769, 2130969777};
	public static final int[] ATTRS_a6 = new int[] {
		2130970005, 2130970006, 2130970007, 2130970008, 2130970065, 2130970066, 2130970067};
	public static final int[] ATTRS_b6 = new int[] {
		16843958, 16844159, 2130969425};
	/**
	 * Differs from ATTRS_b6 only at index 0. Both arrays end with 16844159 and 2130969425.
	 */
	public static final int[] ATTRS_f6 = new int[] {
		16842804, 16844159, 2130969425};
	public static final int[] ATTRS_j6 = new int[] {
		2130968693, 2130968854, 2130969324};
	public static final int[] ATTRS_k6 = new int[] {
		2130969446, 2130969448, 2130969613, 2130969877, 2130970031};
	public static final int[] ATTRS_q6 = new int[] {
		16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
	public static final int[] ATTRS_r6 = new int[] {
		16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
		16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968647, 2130968955,
		2130969260, 2130969261, 2130969624, 2130969784, 2130970054};
	public static final int[] ATTRS_s6 = new int[] {
		16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969703, 2130969870};
	/**
	 * Six consecutive values from 2130969557 to 2130969562.
	 */
	public static final int[] ATTRS_t6 = new int[] {
		2130969557, 2130969558, 2130969559, 2130969560, 2130969561, 2130969562};
	public static final int[] ATTRS_u6 = new int[] {
		2130968651, 2130968654, 2130969054, 2130969602, 2130969604, 2130969654, 2130969709, 2130969710,
		2130969711, 2130970076};
	public static final int[] ATTRS_v6 = new int[] {
		2130969627, 2130969630};
	public static final int[] ATTRS_w6 = new int[] {
		2130968660, 2130968993, 2130969339, 2130969563, 2130969603, 2130969792};
	public static final int[] ATTRS_x6 = new int[] {
		2130969014, 2130969340};
	/**
	 * Three consecutive values from 2130969932 to 2130969934.
	 */
	public static final int[] ATTRS_y6 = new int[] {
		2130969932, 2130969933, 2130969934};
	public static final int[] ATTRS_z6 = new int[] {
		16843093, 16843097, 16843173, 2130969476, 2130969769};
	public static final int[] ATTRS_A6 = new int[] {
		2130968615, 2130968693, 2130969077, 2130969290, 2130969291, 2130969296, 2130969297, 2130969301,
		2130969302, 2130969303, 2130969315, 2130969316, 2130969317, 2130969318, 2130969329, 2130969546};
	public static final int[] ATTRS_B6 = new int[] {
		2130969230, 2130969299, 2130969548, 2130969638, 2130969643, 2130969645, 2130969769, 2130969777};
	/**
	 * 36 values: four from the lower range at indexes 0 to 3, then 32 upper-range values.
	 */
	public static final int[] ATTRS_C6 = new int[] {
		16842931, 16842964, 16842973, 16843039, 2130968736, 2130969043, 2130969044, 2130969065,
		2130969077, 2130969230, 2130969291, 2130969293, 2130969295, 2130969296, 2130969297, 2130969298,
		2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310,
		2130969314, 2130969316, 2130969318, 2130969319, 2130969546, 2130969769, 2130969777, 2130969871,
		2130969872, 2130969873, 2130969874, 2130970055};
	public static final int[] ATTRS_k7 = new int[] {
		2130968851, 2130969930};
	public static final int[] ATTRS_l7 = new int[] {
		2130968668, 2130969049, 2130969052, 2130969053, 2130969424, 2130969534, 2130969543, 2130969608,
		2130969618, 2130969632, 2130969739, 2130969838, 2130969839, 2130969840, 2130969841, 2130969842,
		2130970056, 2130970057, 2130970058};
	public static final int[] ATTRS_m7 = new int[] {
		16843126, 16843465, 2130969635};
	public static final int[] ATTRS_n7 = new int[] {
		2130969855};
	public static final int[] ATTRS_o7 = new int[] {
		16842972, 16843551, 2130969382, 2130969603, 2130970111};
	public static final int[] ATTRS_p7 = new int[] {
		2130969515};
	public static final int[] ATTRS_r7 = new int[] {
		2130969554, 2130970103};
	public static final int[] ATTRS_s7 = new int[] {
		2130969637, 2130969644};
	public static final int[] ATTRS_t7 = new int[] {
		16842948, 16842987, 16842993, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147,
		2130969341, 2130969736, 2130969825, 2130969844};
	public static final int[] ATTRS_v7 = new int[] {
		2130969283};
	public static final int[] ATTRS_x7 = new int[] {
		2130968725};
	public static final int[] ATTRS_z7 = new int[] {
		16842804, 16843087, 16843088, 2130968693, 2130969015, 2130969018, 2130969077, 2130969203,
		2130969238, 2130969613, 2130969868, 2130969869, 2130970029};
	/**
	 * 29 values. The first seven come from the lower range, so the first upper-range value,
	 * 2130968652, sits at index 7.
	 */
	public static final int[] ATTRS_N7 = new int[] {
		16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968652, 2130968653,
		2130968670, 2130968683, 2130968693, 2130968856, 2130968945, 2130969017, 2130969214, 2130969230,
		2130969238, 2130969262, 2130969338, 2130969712, 2130969713, 2130969754, 2130969755, 2130969756,
		2130969875, 2130969886, 2130970097, 2130970112};
	/**
	 * Ten values spanning 2130968975 to 2130968985 without 2130968980, which instead appears in
	 * ATTRS_B4. So index 4 holds 2130968979 and index 5 holds 2130968981.
	 */
	public static final int[] ATTRS_a8 = new int[] {
		2130968975, 2130968976, 2130968977, 2130968978, 2130968979, 2130968981, 2130968982, 2130968983,
		2130968984, 2130968985};
	/**
	 * Starts with the unbroken run 2130968962 to 2130968968. ATTRS_k1 holds the same stretch
	 * without 2130968964 and 2130968967.
	 */
	public static final int[] ATTRS_l8 = new int[] {
		2130968962, 2130968963, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130969769,
		2130969777, 2130969868, 2130969869};
	public static final int[] ATTRS_m8 = new int[] {
		16843039, 16843040, 16843840, 2130968693, 2130968720, 2130968974, 2130969769, 2130969777};
	/**
	 * 30 values, five from the lower range followed by 25 upper-range ones.
	 */
	public static final int[] ATTRS_s8 = new int[] {
		16842766, 16842788, 16843078, 16843486, 16843487, 2130969228, 2130969229, 2130969327, 2130969328,
		2130969555, 2130970002, 2130970003, 2130970004, 2130970009, 2130970010, 2130970011, 2130970015,
		2130970016, 2130970017, 2130970018, 2130970019, 2130970023, 2130970024, 2130970025, 2130970061,
		2130970062, 2130970063, 2130970068, 2130970069, 2130970070};
	public static final int[] ATTRS_t8 = new int[] {
		2130969822, 2130969823, 2130969824};
	public static final int[] ATTRS_u8 = new int[] {
		16843039, 2130968613, 2130968656, 2130968690, 2130968693, 2130968694, 2130969077, 2130969535,
		2130969769, 2130969777};
	public static final int[] ATTRS_F8 = new int[] {
		16842930, 16843126, 16843131, 16843362, 2130969686};
	public static final int[] ATTRS_G8 = new int[] {
		16842960, 2130968953};
	public static final int[] ATTRS_H8 = new int[] {
		16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
	public static final int[] ATTRS_I8 = new int[] {
		16843161};
	public static final int[] ATTRS_J8 = new int[] {
		2130969019};
	public static final int[] ATTRS_K8 = new int[] {
		16843044, 16843045, 16843074, 2130969794, 2130969837, 2130969892, 2130969893, 2130969897,
		2130970012, 2130970013, 2130970014, 2130970060, 2130970072, 2130970073};
	/**
	 * Its single value, 2130970098, is also the last element of ATTRS_H5 and of ATTRS_U5.
	 */
	public static final int[] ATTRS_L8 = new int[] {
		2130970098};
	/**
	 * All three values come from the lower range.
	 */
	public static final int[] ATTRS_N8 = new int[] {
		16842754, 16842994, 16843087};
	/**
	 * 27 values between 2130969900 and 2130969928. That span covers 29 numbers, and 2130969922 and
	 * 2130969925 are left out. So index 21 holds 2130969921 and index 22 holds 2130969923.
	 */
	public static final int[] ATTRS_R8 = new int[] {
		2130969900, 2130969901, 2130969902, 2130969903, 2130969904, 2130969905, 2130969906, 2130969907,
		2130969908, 2130969909, 2130969910, 2130969911, 2130969912, 2130969913, 2130969914, 2130969915,
		2130969916, 2130969917, 2130969918, 2130969919, 2130969920, 2130969921, 2130969923, 2130969924,
		2130969926, 2130969927, 2130969928};
	/**
	 * 16 values: twelve from the lower range, then four upper-range values, all four of which also
	 * occur in ATTRS_D.
	 */
	public static final int[] ATTRS_t9 = new int[] {
		16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
		16843108, 16843692, 16844165, 2130969190, 2130969200, 2130969935, 2130969990};
	public static final int[] ATTRS_H9 = new int[] {
		2130969985};
	/**
	 * 74 values, seven from the lower range. The upper part opens with the unbroken run 2130968741
	 * to 2130968751, which fills indexes 7 to 17.
	 */
	public static final int[] ATTRS_J9 = new int[] {
		16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968741, 2130968742,
		2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968748, 2130968749, 2130968750,
		2130968751, 2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968994,
		2130968995, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094,
		2130969095, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969111,
		2130969112, 2130969116, 2130969232, 2130969233, 2130969234, 2130969235, 2130969244, 2130969245,
		2130969246, 2130969247, 2130969649, 2130969650, 2130969651, 2130969652, 2130969653, 2130969670,
		2130969671, 2130969672, 2130969700, 2130969701, 2130969702, 2130969769, 2130969777, 2130969847,
		2130969848, 2130969849, 2130969850, 2130969851, 2130969852, 2130969853, 2130969883, 2130969884,
		2130969885};
	public static final int[] ATTRS_eb = new int[] {
		16842804, 2130969096, 2130969097};
	/**
	 * 30 values. The six consecutive values 2130968956 to 2130968961 also appear as a block in
	 * ATTRS_a.
	 */
	public static final int[] ATTRS_ib = new int[] {
		16842927, 16843072, 2130968761, 2130968864, 2130968865, 2130968956, 2130968957, 2130968958,
		2130968959, 2130968960, 2130968961, 2130969445, 2130969447, 2130969536, 2130969546, 2130969611,
		2130969612, 2130969686, 2130969876, 2130969878, 2130969879, 2130970030, 2130970034, 2130970035,
		2130970036, 2130970037, 2130970038, 2130970039, 2130970041, 2130970042};
	/**
	 * Nine values: seven from the lower range, then 2130968693 and 2130969790.
	 */
	public static final int[] ATTRS_jb = new int[] {
		16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968693, 2130969790};
	/**
	 * Twelve values. The first eleven are the lower-range run 16843552 to 16843560 plus 16843770
	 * and 16843840, and 2130970074 comes last at index 11.
	 */
	public static final int[] ATTRS_kb = new int[] {
		16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
		16843770, 16843840, 2130970074};
	public static final int[] ATTRS_lb = new int[] {
		16842960, 2130968676, 2130968949, 2130968950, 2130969071, 2130969340, 2130969600, 2130969654,
		2130969845, 2130970075, 2130970077};
	public static final int[] ATTRS_mb = new int[] {
		2130968953, 2130969725, 2130969726, 2130969727, 2130969728};
	/**
	 * Begins with 16842752, the smallest value in any array of the class.
	 */
	public static final int[] ATTRS_nb = new int[] {
		16842752, 16842970, 2130969639, 2130969642, 2130970000};
	public static final int[] ATTRS_ob = new int[] {
		16842964, 2130968693, 2130968694};
	/**
	 * One value, 16842948, which is also the first element of ATTRS_b3, ATTRS_c3, ATTRS_e3,
	 * ATTRS_j4 and ATTRS_t7.
	 */
	public static final int[] ATTRS_pb = new int[] {
		16842948};
	/**
	 * All three values come from the lower range. 16842960 at index 0 also opens ATTRS_i, ATTRS_G8
	 * and ATTRS_lb.
	 */
	public static final int[] ATTRS_qb = new int[] {
		16842960, 16842994, 16842995};

}
