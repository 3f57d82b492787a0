/*
 * Holds fixed int data and no behaviour: many scalar INDEX constants and many int arrays named
 * ATTRS, all public static final and read directly by other classes. The scalars form short runs
 * of consecutive numbers that often restart at 0, so one number is shared by many names and
 * nothing ties two equal constants together. Every non-empty array lists its values in strictly
 * ascending order, so none holds a duplicate, and the same values often recur across arrays. No
 * call order is needed, and the only shared state is the arrays themselves.
 */
package app.resources;

/**
 * Declared final so it cannot be subclassed, and every member is static. The scalars are
 * compile-time constants, so javac copies their values into each class that reads them, and
 * reading one does not initialize this class. Reading any ATTRS field does initialize it, and that
 * runs every array initializer below once.
 */
public final class ResourceIds {

    /**
     * Starts the unsuffixed uppercase run, which climbs by one from INDEX_A = 3 through INDEX_X =
     * 26 with no gap or repeat. Because javac inlines these values, a class compiled against an
     * old value keeps it until it is itself recompiled.
     */
    public static final int INDEX_A = 3;
    /**
     * INDEX_A3 through INDEX_D3 run 7, 8, 9, 10. The suffix-3 names do not form one sequence:
     * INDEX_F3 restarts at 0, and later suffix-3 runs restart again.
     */
    public static final int INDEX_A3 = 7;
    /**
     * INDEX_A5 through INDEX_G5 take 3 to 9, the same numbers as INDEX_A through INDEX_G. The
     * match holds only because the literals are equal, so editing one name does not change its
     * twin.
     */
    public static final int INDEX_A5 = 3;
    /**
     * INDEX_A6 through INDEX_D6 step by one from 7 to 10, then INDEX_E6 = 12 and INDEX_F6 = 14
     * step by two, so 11 and 13 are taken by no name in this run.
     */
    public static final int INDEX_A6 = 7;
    /**
     * Falls in the longest run, where INDEX_a7 = 17 climbs by one through z7 = 42, A7 = 43 to S7 =
     * 61, jumps to T7 = 64, goes on to Z7 = 70, and ends with a8, b8, c8 = 71, 72, 73. No INDEX
     * constant in the class takes 62 or 63.
     */
    public static final int INDEX_A7 = 43;
    public static final int INDEX_B = 4;
    /**
     * INDEX_B1, C1 and D1 form a short run 0, 1, 2. Other suffix-1 runs also restart at 0 (T1 and
     * U1, W1 to Z1, y1 and z1), while a1 to u1 start at 20.
     */
    public static final int INDEX_B1 = 0;
    public static final int INDEX_B3 = 8;
    public static final int INDEX_B5 = 4;
    public static final int INDEX_B6 = 8;
    public static final int INDEX_B7 = 44;
    public static final int INDEX_C = 5;
    public static final int INDEX_C1 = 1;
    public static final int INDEX_C3 = 9;
    public static final int INDEX_C5 = 5;
    public static final int INDEX_C6 = 9;
    public static final int INDEX_C7 = 45;
    public static final int INDEX_D = 6;
    /**
     * INDEX_D0 = 0 stands alone. The suffix-0 name G0 restarts at 0 and climbs to Z0 = 19, and c0
     * restarts at 0 again.
     */
    public static final int INDEX_D0 = 0;
    public static final int INDEX_D1 = 2;
    public static final int INDEX_D3 = 10;
    public static final int INDEX_D5 = 6;
    public static final int INDEX_D6 = 10;
    public static final int INDEX_D7 = 46;
    public static final int INDEX_E = 7;
    public static final int INDEX_E5 = 7;
    public static final int INDEX_E6 = 12;
    public static final int INDEX_E7 = 47;
    public static final int INDEX_F = 8;
    /**
     * INDEX_F3 starts a run that reaches INDEX_O3 = 9 without a gap, one step per letter from F to
     * O.
     */
    public static final int INDEX_F3 = 0;
    public static final int INDEX_F5 = 8;
    public static final int INDEX_F6 = 14;
    public static final int INDEX_F7 = 48;
    public static final int INDEX_G = 9;
    /**
     * INDEX_G0 opens the run G0 = 0 through Z0 = 19, climbing by one per name with no gap.
     */
    public static final int INDEX_G0 = 0;
    public static final int INDEX_G3 = 1;
    public static final int INDEX_G5 = 9;
    public static final int INDEX_G7 = 49;
    public static final int INDEX_H = 10;
    public static final int INDEX_H0 = 1;
    public static final int INDEX_H3 = 2;
    /**
     * INDEX_H6 = 0 stands alone. INDEX_J6 restarts at 0 and climbs to INDEX_Z6 = 16, so H6 and J6
     * share the value 0.
     */
    public static final int INDEX_H6 = 0;
    public static final int INDEX_H7 = 50;
    public static final int INDEX_I = 11;
    public static final int INDEX_I0 = 2;
    public static final int INDEX_I3 = 3;
    public static final int INDEX_I7 = 51;
    public static final int INDEX_J = 12;
    public static final int INDEX_J0 = 3;
    public static final int INDEX_J3 = 4;
    public static final int INDEX_J6 = 0;
    public static final int INDEX_J7 = 52;
    public static final int INDEX_K = 13;
    public static final int INDEX_K0 = 4;
    public static final int INDEX_K3 = 5;
    public static final int INDEX_K6 = 1;
    public static final int INDEX_K7 = 53;
    public static final int INDEX_L = 14;
    public static final int INDEX_L0 = 5;
    public static final int INDEX_L3 = 6;
    public static final int INDEX_L6 = 2;
    public static final int INDEX_L7 = 54;
    public static final int INDEX_M = 15;
    public static final int INDEX_M0 = 6;
    public static final int INDEX_M3 = 7;
    public static final int INDEX_M6 = 3;
    public static final int INDEX_M7 = 55;
    public static final int INDEX_N = 16;
    public static final int INDEX_N0 = 7;
    /**
     * INDEX_N2 through INDEX_T2 climb from 0 to 6, one per letter N, O, P, Q, R, S, T.
     */
    public static final int INDEX_N2 = 0;
    public static final int INDEX_N3 = 8;
    public static final int INDEX_N6 = 4;
    public static final int INDEX_N7 = 56;
    public static final int INDEX_O = 17;
    public static final int INDEX_O0 = 8;
    public static final int INDEX_O2 = 1;
    public static final int INDEX_O3 = 9;
    /**
     * INDEX_O5 = 0 stands alone. INDEX_R5 restarts at 0 and climbs to INDEX_Z5 = 8.
     */
    public static final int INDEX_O5 = 0;
    public static final int INDEX_O6 = 5;
    public static final int INDEX_O7 = 57;
    public static final int INDEX_P = 18;
    public static final int INDEX_P0 = 9;
    public static final int INDEX_P2 = 2;
    public static final int INDEX_P6 = 6;
    public static final int INDEX_P7 = 58;
    public static final int INDEX_Q = 19;
    public static final int INDEX_Q0 = 10;
    public static final int INDEX_Q2 = 3;
    public static final int INDEX_Q6 = 7;
    public static final int INDEX_Q7 = 59;
    public static final int INDEX_R = 20;
    public static final int INDEX_R0 = 11;
    public static final int INDEX_R2 = 4;
    /**
     * INDEX_R3 through INDEX_V3 run 0 to 4, then INDEX_W3 jumps to 6, so no name in this run takes
     * 5. It resumes with X3, Y3, Z3 = 7, 8, 9.
     */
    public static final int INDEX_R3 = 0;
    /**
     * INDEX_R5 through INDEX_Z5 climb by one from 0 to 8 over nine names.
     */
    public static final int INDEX_R5 = 0;
    public static final int INDEX_R6 = 8;
    public static final int INDEX_R7 = 60;
    public static final int INDEX_S = 21;
    public static final int INDEX_S0 = 12;
    public static final int INDEX_S2 = 5;
    public static final int INDEX_S3 = 1;
    /**
     * INDEX_S4 = 0 has no successor. INDEX_W4 and INDEX_Z4 are also 0, each on its own.
     */
    public static final int INDEX_S4 = 0;
    public static final int INDEX_S5 = 1;
    public static final int INDEX_S6 = 9;
    public static final int INDEX_S7 = 61;
    public static final int INDEX_T = 22;
    public static final int INDEX_T0 = 13;
    /**
     * INDEX_T1 and INDEX_U1 form the pair 0, 1.
     */
    public static final int INDEX_T1 = 0;
    public static final int INDEX_T2 = 6;
    public static final int INDEX_T3 = 2;
    public static final int INDEX_T5 = 2;
    public static final int INDEX_T6 = 10;
    /**
     * Follows INDEX_S7 = 61 with 64. The run then climbs by one to INDEX_Z7 = 70.
     */
    public static final int INDEX_T7 = 64;
    public static final int INDEX_U = 23;
    public static final int INDEX_U0 = 14;
    public static final int INDEX_U1 = 1;
    public static final int INDEX_U3 = 3;
    public static final int INDEX_U5 = 3;
    public static final int INDEX_U6 = 11;
    public static final int INDEX_U7 = 65;
    public static final int INDEX_V = 24;
    public static final int INDEX_V0 = 15;
    /**
     * INDEX_V2 = 0 stands alone. The next suffix-2 name, INDEX_W2, starts a fresh run at 1.
     */
    public static final int INDEX_V2 = 0;
    public static final int INDEX_V3 = 4;
    public static final int INDEX_V5 = 4;
    public static final int INDEX_V6 = 12;
    public static final int INDEX_V7 = 66;
    public static final int INDEX_W = 25;
    public static final int INDEX_W0 = 16;
    /**
     * INDEX_W1 restarts at 0, and X1, Y1, Z1 follow with 1, 2, 3.
     */
    public static final int INDEX_W1 = 0;
    public static final int INDEX_W2 = 1;
    /**
     * INDEX_W3 = 6 is where the suffix-3 run skips 5. INDEX_W4 = 0 and INDEX_W5 = 5 continue their
     * own runs.
     */
    public static final int INDEX_W3 = 6;
    public static final int INDEX_W4 = 0;
    public static final int INDEX_W5 = 5;
    public static final int INDEX_W6 = 13;
    public static final int INDEX_W7 = 67;
    public static final int INDEX_X = 26;
    public static final int INDEX_X0 = 17;
    public static final int INDEX_X1 = 1;
    public static final int INDEX_X2 = 2;
    public static final int INDEX_X3 = 7;
    public static final int INDEX_X5 = 6;
    public static final int INDEX_X6 = 14;
    public static final int INDEX_X7 = 68;
    public static final int INDEX_Y0 = 18;
    public static final int INDEX_Y1 = 2;
    /**
     * INDEX_Y2 = 3 and INDEX_Z2 = 4 end one run. INDEX_a2 is also 4, so two neighbouring suffix-2
     * names share a value.
     */
    public static final int INDEX_Y2 = 3;
    public static final int INDEX_Y3 = 8;
    public static final int INDEX_Y5 = 7;
    public static final int INDEX_Y6 = 15;
    public static final int INDEX_Y7 = 69;
    public static final int INDEX_Z0 = 19;
    public static final int INDEX_Z1 = 3;
    public static final int INDEX_Z2 = 4;
    public static final int INDEX_Z3 = 9;
    public static final int INDEX_Z4 = 0;
    public static final int INDEX_Z5 = 8;
    public static final int INDEX_Z6 = 16;
    public static final int INDEX_Z7 = 70;
    /**
     * INDEX_a1 through INDEX_r1 climb from 20 to 37, then INDEX_s1 = 39, so no name in this run
     * takes 38. It ends with t1 = 40 and u1 = 41.
     */
    public static final int INDEX_a1 = 20;
    /**
     * INDEX_a2 = 4 repeats INDEX_Z2. From here b2 through i2 climb by one to 12.
     */
    public static final int INDEX_a2 = 4;
    /**
     * INDEX_a3 through INDEX_l3 climb by one from 5 to 16.
     */
    public static final int INDEX_a3 = 5;
    /**
     * INDEX_a4 = 10 stands apart from the other suffix-4 names, which stay between 0 and 4.
     */
    public static final int INDEX_a4 = 10;
    /**
     * INDEX_a6 through INDEX_r6 climb by one from 9 to 26.
     */
    public static final int INDEX_a6 = 9;
    /**
     * INDEX_a7 = 17 is the lowest value in the long suffix-7 run that ends at INDEX_c8 = 73.
     */
    public static final int INDEX_a7 = 17;
    /**
     * INDEX_a8, b8 and c8 take 71, 72, 73 and extend the suffix-7 run past INDEX_Z7 = 70.
     * INDEX_e8, f8 and g8 restart at 0.
     */
    public static final int INDEX_a8 = 71;
    public static final int INDEX_b1 = 21;
    public static final int INDEX_b2 = 5;
    public static final int INDEX_b3 = 6;
    public static final int INDEX_b6 = 10;
    public static final int INDEX_b7 = 18;
    public static final int INDEX_b8 = 72;
    /**
     * INDEX_c0 through INDEX_x0 climb from 0 to 21, and then INDEX_y0 = 23, so no name in this run
     * takes 22.
     */
    public static final int INDEX_c0 = 0;
    public static final int INDEX_c1 = 22;
    public static final int INDEX_c2 = 6;
    public static final int INDEX_c3 = 7;
    public static final int INDEX_c6 = 11;
    public static final int INDEX_c7 = 19;
    public static final int INDEX_c8 = 73;
    public static final int INDEX_d0 = 1;
    public static final int INDEX_d1 = 23;
    public static final int INDEX_d2 = 7;
    public static final int INDEX_d3 = 8;
    /**
     * INDEX_d5 through INDEX_m5 climb from 0 to 9, one per letter d to m.
     */
    public static final int INDEX_d5 = 0;
    public static final int INDEX_d6 = 12;
    public static final int INDEX_d7 = 20;
    public static final int INDEX_e0 = 2;
    public static final int INDEX_e1 = 24;
    public static final int INDEX_e2 = 8;
    public static final int INDEX_e3 = 9;
    /**
     * The suffix-4 names form short runs that each restart at 0: e4 and f4, h4 and i4, l4 to n4,
     * p4 to r4, and u4 to y4 (0 to 4).
     */
    public static final int INDEX_e4 = 0;
    public static final int INDEX_e5 = 1;
    public static final int INDEX_e6 = 13;
    public static final int INDEX_e7 = 21;
    /**
     * INDEX_e8, f8 and g8 run 0, 1, 2.
     */
    public static final int INDEX_e8 = 0;
    public static final int INDEX_f0 = 3;
    public static final int INDEX_f1 = 25;
    public static final int INDEX_f2 = 9;
    public static final int INDEX_f3 = 10;
    public static final int INDEX_f4 = 1;
    public static final int INDEX_f5 = 2;
    public static final int INDEX_f6 = 14;
    public static final int INDEX_f7 = 22;
    public static final int INDEX_f8 = 1;
    public static final int INDEX_g0 = 4;
    public static final int INDEX_g1 = 26;
    public static final int INDEX_g2 = 10;
    public static final int INDEX_g3 = 11;
    public static final int INDEX_g5 = 3;
    public static final int INDEX_g6 = 15;
    public static final int INDEX_g7 = 23;
    public static final int INDEX_g8 = 2;
    public static final int INDEX_h0 = 5;
    public static final int INDEX_h1 = 27;
    public static final int INDEX_h2 = 11;
    public static final int INDEX_h3 = 12;
    public static final int INDEX_h4 = 0;
    public static final int INDEX_h5 = 4;
    public static final int INDEX_h6 = 16;
    public static final int INDEX_h7 = 24;
    public static final int INDEX_i0 = 6;
    public static final int INDEX_i1 = 28;
    public static final int INDEX_i2 = 12;
    public static final int INDEX_i3 = 13;
    public static final int INDEX_i4 = 1;
    public static final int INDEX_i5 = 5;
    public static final int INDEX_i6 = 17;
    public static final int INDEX_i7 = 25;
    public static final int INDEX_j0 = 7;
    public static final int INDEX_j1 = 29;
    /**
     * INDEX_j2 = 15 follows INDEX_i2 = 12, so no name in this run takes 13 or 14. INDEX_k2 = 16
     * then continues by one.
     */
    public static final int INDEX_j2 = 15;
    public static final int INDEX_j3 = 14;
    public static final int INDEX_j5 = 6;
    public static final int INDEX_j6 = 18;
    public static final int INDEX_j7 = 26;
    public static final int INDEX_k0 = 8;
    public static final int INDEX_k1 = 30;
    public static final int INDEX_k2 = 16;
    public static final int INDEX_k3 = 15;
    public static final int INDEX_k5 = 7;
    public static final int INDEX_k6 = 19;
    public static final int INDEX_k7 = 27;
    public static final int INDEX_l0 = 9;
    public static final int INDEX_l1 = 31;
    public static final int INDEX_l3 = 16;
    public static final int INDEX_l4 = 0;
    public static final int INDEX_l5 = 8;
    public static final int INDEX_l6 = 20;
    public static final int INDEX_l7 = 28;
    public static final int INDEX_m0 = 10;
    public static final int INDEX_m1 = 32;
    /**
     * INDEX_m2 = 0 stands alone. INDEX_r2, s2 and t2 later run 0, 1, 2.
     */
    public static final int INDEX_m2 = 0;
    /**
     * INDEX_m3 = 19 follows INDEX_l3 = 16, so no name in this run takes 17 or 18. INDEX_n3 and o3
     * continue with 20 and 21.
     */
    public static final int INDEX_m3 = 19;
    public static final int INDEX_m4 = 1;
    public static final int INDEX_m5 = 9;
    public static final int INDEX_m6 = 21;
    public static final int INDEX_m7 = 29;
    /**
     * INDEX_n, o and p run 0, 1, 2, and INDEX_x, y and z repeat that run.
     */
    public static final int INDEX_n = 0;
    public static final int INDEX_n0 = 11;
    public static final int INDEX_n1 = 33;
    public static final int INDEX_n3 = 20;
    public static final int INDEX_n4 = 2;
    public static final int INDEX_n6 = 22;
    public static final int INDEX_n7 = 30;
    public static final int INDEX_o = 1;
    public static final int INDEX_o0 = 12;
    public static final int INDEX_o1 = 34;
    public static final int INDEX_o3 = 21;
    public static final int INDEX_o6 = 23;
    public static final int INDEX_o7 = 31;
    public static final int INDEX_p = 2;
    public static final int INDEX_p0 = 13;
    public static final int INDEX_p1 = 35;
    public static final int INDEX_p4 = 0;
    /**
     * INDEX_p5 through INDEX_t5 climb from 2 to 6.
     */
    public static final int INDEX_p5 = 2;
    public static final int INDEX_p6 = 24;
    public static final int INDEX_p7 = 32;
    public static final int INDEX_q0 = 14;
    public static final int INDEX_q1 = 36;
    /**
     * INDEX_q3 through INDEX_t3 run 0 to 3. INDEX_v3 through INDEX_z3 later run 1 to 5.
     */
    public static final int INDEX_q3 = 0;
    public static final int INDEX_q4 = 1;
    public static final int INDEX_q5 = 3;
    public static final int INDEX_q6 = 25;
    public static final int INDEX_q7 = 33;
    public static final int INDEX_r0 = 15;
    public static final int INDEX_r1 = 37;
    public static final int INDEX_r2 = 0;
    public static final int INDEX_r3 = 1;
    public static final int INDEX_r4 = 2;
    public static final int INDEX_r5 = 4;
    public static final int INDEX_r6 = 26;
    public static final int INDEX_r7 = 34;
    public static final int INDEX_s0 = 16;
    /**
     * INDEX_s1 = 39 follows INDEX_r1 = 37.
     */
    public static final int INDEX_s1 = 39;
    public static final int INDEX_s2 = 1;
    public static final int INDEX_s3 = 2;
    public static final int INDEX_s5 = 5;
    public static final int INDEX_s7 = 35;
    public static final int INDEX_t0 = 17;
    public static final int INDEX_t1 = 40;
    public static final int INDEX_t2 = 2;
    public static final int INDEX_t3 = 3;
    public static final int INDEX_t5 = 6;
    /**
     * INDEX_t6 through INDEX_z6 climb from 0 to 6, a suffix-6 run separate from a6 to r6.
     */
    public static final int INDEX_t6 = 0;
    public static final int INDEX_t7 = 36;
    public static final int INDEX_u0 = 18;
    public static final int INDEX_u1 = 41;
    public static final int INDEX_u4 = 0;
    public static final int INDEX_u6 = 1;
    public static final int INDEX_u7 = 37;
    public static final int INDEX_v0 = 19;
    public static final int INDEX_v3 = 1;
    public static final int INDEX_v4 = 1;
    public static final int INDEX_v6 = 2;
    public static final int INDEX_v7 = 38;
    public static final int INDEX_w0 = 20;
    public static final int INDEX_w3 = 2;
    public static final int INDEX_w4 = 2;
    public static final int INDEX_w6 = 3;
    public static final int INDEX_w7 = 39;
    public static final int INDEX_x = 0;
    public static final int INDEX_x0 = 21;
    public static final int INDEX_x3 = 3;
    public static final int INDEX_x4 = 3;
    public static final int INDEX_x5 = 0;
    public static final int INDEX_x6 = 4;
    public static final int INDEX_x7 = 40;
    public static final int INDEX_y = 1;
    /**
     * INDEX_y0 = 23 follows INDEX_x0 = 21. INDEX_y1 = 0 and INDEX_z1 = 1 then form their own pair.
     */
    public static final int INDEX_y0 = 23;
    public static final int INDEX_y1 = 0;
    public static final int INDEX_y3 = 4;
    public static final int INDEX_y4 = 4;
    public static final int INDEX_y5 = 1;
    public static final int INDEX_y6 = 5;
    public static final int INDEX_y7 = 41;
    public static final int INDEX_z = 2;
    public static final int INDEX_z1 = 1;
    public static final int INDEX_z3 = 5;
    public static final int INDEX_z5 = 2;
    public static final int INDEX_z6 = 6;
    public static final int INDEX_z7 = 42;
    /**
     * Has 29 entries in strictly ascending order, as does every other non-empty ATTRS array here.
     * final fixes only the field's reference, so a write into an element would be seen by every
     * reader. Treat the contents as read-only.
     */
    public static final int[] ATTRS_a = {2130968654, 2130968661, 2130968662, 2130968904, 2130968905, 2130968906,
            2130968907, 2130968908, 2130968909, 2130968951, 2130968974, 2130968975, 2130969008, 2130969144, 2130969153,
            2130969159, 2130969160, 2130969174, 2130969195, 2130969220, 2130969344, 2130969644, 2130969719, 2130969728,
            2130969729, 2130969866, 2130969870, 2130969994, 2130970008};
    /**
     * Holds the single value 16842931, which is also the first entry of ATTRS_N1, ATTRS_H2 and
     * ATTRS_L4.
     */
    public static final int[] ATTRS_b = {16842931};
    /**
     * Holds the single value 16843071, which also appears in ATTRS_B0, ATTRS_I1, ATTRS_J1,
     * ATTRS_L1, ATTRS_I6 and ATTRS_i8.
     */
    public static final int[] ATTRS_c = {16843071};
    /**
     * Has length zero, so a loop over it runs no times and any index read throws
     * ArrayIndexOutOfBoundsException. It is a separate object from ATTRS_q, so ATTRS_d == ATTRS_q
     * is false.
     */
    public static final int[] ATTRS_d = new int[0];
    /**
     * Five of its six values are also in ATTRS_a: all except 2130968819.
     */
    public static final int[] ATTRS_e = {2130968654, 2130968661, 2130968819, 2130969144, 2130969870, 2130970008};
    public static final int[] ATTRS_f = {2130969037, 2130969202};
    /**
     * Eight entries: one below the 2130968xxx values, then seven that are.
     */
    public static final int[] ATTRS_g = {16842994, 2130968729, 2130968732, 2130969333, 2130969334, 2130969637,
            2130969807, 2130969817};
    /**
     * Holds the same six values in the same order as ATTRS_J5, but the two are separate arrays.
     * Arrays.equals on them is true, == is false, and a write into one leaves the other unchanged.
     */
    public static final int[] ATTRS_h = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * Shares 16843161 with ATTRS_j, where it is the first entry, and with ATTRS_K5, which holds
     * only that value.
     */
    public static final int[] ATTRS_i = {16842960, 16843161};
    public static final int[] ATTRS_j = {16843161, 16843849, 16843850, 16843851};
    /**
     * Includes 2130969008, the single value of ATTRS_Q1, which recurs in many arrays here.
     */
    public static final int[] ATTRS_k = {16842964, 16843919, 16844096, 2130969008, 2130969038, 2130969320,
            2130969321, 2130969322, 2130969856};
    public static final int[] ATTRS_l = {2130969847, 2130969848, 2130969852, 2130969853};
    public static final int[] ATTRS_m = {2130969316, 2130969317, 2130969318};
    /**
     * Also empty, so any index read throws, like ATTRS_d.
     */
    public static final int[] ATTRS_q = new int[0];
    public static final int[] ATTRS_r = {16843033, 2130969835, 2130969991, 2130969992};
    public static final int[] ATTRS_s = {16843074, 2130969985, 2130969986, 2130969987};
    /**
     * Seven entries, all in the 1684xxxx range.
     */
    public static final int[] ATTRS_t = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * Has 22 entries. It starts with 16842804, as ATTRS_s6 does, and its last four values
     * 2130969115, 2130969124, 2130969914 and 2130969963 are also the last four of ATTRS_s6.
     */
    public static final int[] ATTRS_u = {16842804, 2130968647, 2130968648, 2130968649, 2130968650, 2130968651,
            2130968988, 2130968989, 2130968990, 2130968991, 2130968993, 2130968994, 2130968995, 2130968996, 2130969012,
            2130969079, 2130969115, 2130969124, 2130969250, 2130969325, 2130969914, 2130969963};
    /**
     * The largest array here, with 127 entries: two below 2130968577, then ascending runs with
     * small gaps, such as 2130968589 followed by 2130968591.
     */
    public static final int[] ATTRS_v = {16842839, 16842926, 2130968577, 2130968578, 2130968579, 2130968580,
            2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589,
            2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599,
            2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
            2130968609, 2130968615, 2130968618, 2130968619, 2130968620, 2130968621, 2130968645, 2130968700, 2130968720,
            2130968721, 2130968722, 2130968723, 2130968724, 2130968734, 2130968735, 2130968753, 2130968765, 2130968832,
            2130968833, 2130968834, 2130968836, 2130968837, 2130968838, 2130968839, 2130968864, 2130968866, 2130968888,
            2130968919, 2130968971, 2130968972, 2130968973, 2130968977, 2130968982, 2130969001, 2130969002, 2130969005,
            2130969006, 2130969007, 2130969159, 2130969193, 2130969329, 2130969330, 2130969331, 2130969332, 2130969335,
            2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969691,
            2130969692, 2130969693, 2130969718, 2130969720, 2130969733, 2130969735, 2130969736, 2130969737, 2130969774,
            2130969777, 2130969778, 2130969779, 2130969828, 2130969829, 2130969878, 2130969937, 2130969939, 2130969940,
            2130969941, 2130969943, 2130969944, 2130969945, 2130969946, 2130969952, 2130969953, 2130970011, 2130970012,
            2130970014, 2130970015, 2130970055, 2130970065, 2130970066, 2130970067, 2130970068, 2130970069, 2130970070,
            2130970071, 2130970072, 2130970073, 2130970074};
    /**
     * Has 27 entries. Most fall in the dense band from 2130968665 to 2130968681, with 2130968670
     * absent.
     */
    public static final int[] ATTRS_w = {2130968644, 2130968655, 2130968665, 2130968666, 2130968667, 2130968668,
            2130968669, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678,
            2130968679, 2130968680, 2130968681, 2130969161, 2130969162, 2130969249, 2130969502, 2130969506, 2130969670,
            2130969672, 2130970053, 2130970054};
    /**
     * Ten entries: one below 2130969149 and nine above it.
     */
    public static final int[] ATTRS_Y = {16843065, 2130969149, 2130969196, 2130969201, 2130969575, 2130969797,
            2130969799, 2130970024, 2130970027, 2130970034};
    public static final int[] ATTRS_Z = {2130968617, 2130968663, 2130969008, 2130969056, 2130969057, 2130969058,
            2130969059, 2130969060, 2130969061, 2130969062, 2130969154, 2130969540, 2130969642, 2130969683, 2130969685,
            2130969686, 2130969743};
    /**
     * Ends with the pair 2130969784, 2130969792, which is exactly ATTRS_g4 and recurs in ATTRS_b0,
     * ATTRS_F0, ATTRS_V1, ATTRS_U2, ATTRS_P3, ATTRS_K4, ATTRS_L4, ATTRS_n5, ATTRS_o5, ATTRS_w5 and
     * ATTRS_I6.
     */
    public static final int[] ATTRS_a0 = {16843072, 2130968896, 2130969214, 2130969784, 2130969792};
    /**
     * Begins with the same five values as ATTRS_o5: 16843039, 16843040, 16843840, 2130968663,
     * 2130968689.
     */
    public static final int[] ATTRS_b0 = {16843039, 16843040, 16843840, 2130968663, 2130968689, 2130968690,
            2130968691, 2130968692, 2130968693, 2130968695, 2130968696, 2130968697, 2130968698, 2130969138, 2130969449,
            2130969450, 2130969451, 2130969683, 2130969685, 2130969686, 2130969690, 2130969784, 2130969792,
            2130969796};
    public static final int[] ATTRS_z0 = {2130968622};
    public static final int[] ATTRS_A0 = {2130969732, 2130969795};
    /**
     * Starts with 16843071, the value of ATTRS_c, followed by 16843072.
     */
    public static final int[] ATTRS_B0 = {16843071, 16843072, 2130968739, 2130968740, 2130968741, 2130968743,
            2130968744, 2130968745, 2130968910, 2130968911, 2130968913, 2130968914, 2130968916};
    public static final int[] ATTRS_C0 = {2130968747};
    public static final int[] ATTRS_E0 = {16843016, 2130968750, 2130968751, 2130968752};
    /**
     * Has seven values in the 1684xxxx range before its 2130968xxx values, and ends with the
     * shared pair 2130969784, 2130969792 plus three higher values.
     */
    public static final int[] ATTRS_F0 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237,
            2130968757, 2130968758, 2130968762, 2130968763, 2130968766, 2130968767, 2130968768, 2130968770, 2130968771,
            2130968772, 2130968773, 2130968774, 2130968775, 2130968776, 2130968781, 2130968782, 2130968783, 2130968785,
            2130968812, 2130968813, 2130968814, 2130968815, 2130968816, 2130968817, 2130968818, 2130969024, 2130969151,
            2130969175, 2130969179, 2130969748, 2130969784, 2130969792, 2130969803, 2130969954, 2130969964};
    /**
     * Shares 2130969780 and 2130969819 with ATTRS_p3.
     */
    public static final int[] ATTRS_v1 = {2130968756, 2130968777, 2130968778, 2130968779, 2130969780, 2130969818,
            2130969819};
    public static final int[] ATTRS_w1 = {2130969197, 2130969199, 2130969200};
    public static final int[] ATTRS_x1 = {2130968808, 2130968811};
    /**
     * Includes 2130969480, the single value of ATTRS_R4.
     */
    public static final int[] ATTRS_A1 = {2130968809, 2130969480, 2130969781};
    /**
     * Has 24 entries, including the unbroken run 2130969040 to 2130969047.
     */
    public static final int[] ATTRS_E1 = {2130968823, 2130968824, 2130968825, 2130968917, 2130969040, 2130969041,
            2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969055, 2130969126, 2130969505,
            2130969768, 2130969770, 2130969857, 2130969994, 2130969996, 2130969997, 2130970004, 2130970007,
            2130970010};
    public static final int[] ATTRS_F1 = {2130969260, 2130969261};
    /**
     * Starts with 16843173, the first value of ATTRS_x2, also found in ATTRS_I4.
     */
    public static final int[] ATTRS_G1 = {16843173, 16843551, 16844359, 2130968623, 2130969245};
    /**
     * Its first two values, 16843015 and 2130968726, also open ATTRS_Q3, and its 2130968736 is
     * also in ATTRS_Q3.
     */
    public static final int[] ATTRS_H1 = {16843015, 2130968726, 2130968736, 2130968737};
    /**
     * ATTRS_L1 holds these values except that it adds 16843189, 16843190 and 2130968968 and ends
     * without 2130970057. A value added to one is not added to the other.
     */
    public static final int[] ATTRS_I1 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
            16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968635, 2130968684, 2130968685, 2130968686, 2130968749, 2130968900, 2130968987, 2130969095, 2130969096,
            2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105,
            2130969106, 2130969107, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969262, 2130969263,
            2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272,
            2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281,
            2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290,
            2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299,
            2130969300, 2130969301, 2130969302, 2130969303, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309,
            2130969310, 2130969311, 2130969312, 2130969618, 2130969619, 2130969699, 2130969707, 2130970038, 2130970040,
            2130970057};
    /**
     * Shares the long runs 2130969095 to 2130969113 and 2130969262 to 2130969312 with ATTRS_I1 and
     * ATTRS_L1. In all three, 2130969108 and 2130969304 are absent from those runs.
     */
    public static final int[] ATTRS_J1 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972,
            16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130968684, 2130968685, 2130968686,
            2130968749, 2130968897, 2130968900, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100,
            2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969109, 2130969110,
            2130969111, 2130969112, 2130969113, 2130969254, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266,
            2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275,
            2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284,
            2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293,
            2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302,
            2130969303, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312,
            2130969315};
    public static final int[] ATTRS_K1 = {2130968902, 2130969712};
    /**
     * Ends with 2130970040, whereas ATTRS_I1 goes on to 2130970057.
     */
    public static final int[] ATTRS_L1 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
            16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552,
            16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702,
            16843770, 16843840, 2130968635, 2130968684, 2130968685, 2130968686, 2130968749, 2130968900, 2130968968,
            2130968987, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102,
            2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969109, 2130969110, 2130969111, 2130969112,
            2130969113, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269,
            2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278,
            2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287,
            2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296,
            2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969305, 2130969306,
            2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969618, 2130969619, 2130969699,
            2130969707, 2130970038, 2130970040};
    public static final int[] ATTRS_M1 = {2130969244, 2130969855};
    /**
     * Starts with 16842931, the value of ATTRS_b, and includes 2130969304, which the long runs in
     * ATTRS_I1, ATTRS_J1 and ATTRS_L1 skip.
     */
    public static final int[] ATTRS_N1 = {16842931, 2130969257, 2130969258, 2130969259, 2130969304, 2130969313,
            2130969314};
    public static final int[] ATTRS_O1 = {2130968643, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949,
            2130968950, 2130968952, 2130968953};
    public static final int[] ATTRS_P1 = {2130968641, 2130968642, 2130968682, 2130968831, 2130968992, 2130969137,
            2130969827, 2130969966};
    /**
     * Holds the single value 2130969008, which also appears in ATTRS_a, ATTRS_k, ATTRS_Z,
     * ATTRS_R1, ATTRS_V1, ATTRS_U2, ATTRS_J4, ATTRS_L4, ATTRS_a5 and ATTRS_w5.
     */
    public static final int[] ATTRS_Q1 = {2130969008};
    public static final int[] ATTRS_R1 = {2130968822, 2130969008, 2130969048, 2130969049, 2130969151, 2130969803,
            2130969810};
    /**
     * Its first value, 2130968687, is the whole of ATTRS_l2.
     */
    public static final int[] ATTRS_S1 = {2130968687, 2130968688};
    /**
     * Has 17 entries and ends with 2130970049 after the shared pair 2130969784, 2130969792.
     */
    public static final int[] ATTRS_V1 = {16842766, 2130968663, 2130968664, 2130968699, 2130969008, 2130969024,
            2130969063, 2130969064, 2130969151, 2130969163, 2130969504, 2130969726, 2130969748, 2130969784, 2130969792,
            2130969803, 2130970049};
    public static final int[] ATTRS_l2 = {2130968687};
    public static final int[] ATTRS_n2 = {2130969232, 2130969326};
    public static final int[] ATTRS_o2 = {2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121,
            2130969122};
    /**
     * Starts with five values in the 1684xxxx range, the last two being 16844143 and 16844144.
     */
    public static final int[] ATTRS_p2 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969114, 2130969123,
            2130969124, 2130969125, 2130970045};
    public static final int[] ATTRS_q2 = {16843017, 16843264, 2130969128};
    /**
     * ATTRS_v2 is this array without its middle value, 16842960.
     */
    public static final int[] ATTRS_u2 = {16842755, 16842960, 16842961};
    public static final int[] ATTRS_v2 = {16842755, 16842961};
    /**
     * Has 12 entries, all in the 1684xxxx range, ending with the run 16844048 to 16844051.
     */
    public static final int[] ATTRS_w2 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
            16843275, 16844048, 16844049, 16844050, 16844051};
    /**
     * Its first value, 16843173, also opens ATTRS_G1.
     */
    public static final int[] ATTRS_x2 = {16843173, 16844052};
    public static final int[] ATTRS_y2 = {2130968625, 2130968719, 2130968918, 2130968939, 2130969681, 2130969749,
            2130969750, 2130969762, 2130970059};
    public static final int[] ATTRS_z2 = {2130969449, 2130969450, 2130969451, 2130969683, 2130969685, 2130969686,
            2130969688, 2130969690};
    /**
     * Has 18 entries, starting with the full run 16843551 to 16843560. ATTRS_B2 and ATTRS_D2 skip
     * 16843552 and 16843553 from that run.
     */
    public static final int[] ATTRS_A2 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
            16843558, 16843559, 16843560, 16843770, 16843840, 2130968944, 2130969136, 2130969618, 2130969620,
            2130970038, 2130970040};
    /**
     * Has 20 entries. Its first 16 match those of ATTRS_D2, and it ends with 2130970061 to
     * 2130970064, whereas ATTRS_D2 ends with 2130970060 to 2130970063.
     */
    public static final int[] ATTRS_B2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968944, 2130969136, 2130969618, 2130969620, 2130970038, 2130970040,
            2130970061, 2130970062, 2130970063, 2130970064};
    public static final int[] ATTRS_C2 = {2130968944, 2130968987, 2130969136, 2130969242, 2130969620, 2130969699,
            2130969701, 2130969702, 2130969703, 2130969704, 2130969820, 2130970038};
    /**
     * Differs from ATTRS_B2 only at the end, where this array starts its final run at 2130970060
     * and stops at 2130970063.
     */
    public static final int[] ATTRS_D2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968944, 2130969136, 2130969618, 2130969620, 2130970038, 2130970040,
            2130970060, 2130970061, 2130970062, 2130970063};
    public static final int[] ATTRS_E2 = {2130969136, 2130969620, 2130969621, 2130969622, 2130969673, 2130969675,
            2130969676, 2130970042, 2130970043, 2130970044};
    /**
     * Has its own copy of the run 2130969262 to 2130969312, but unlike ATTRS_I1 it also skips
     * 2130969293.
     */
    public static final int[] ATTRS_F2 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843701, 16843702, 2130968684, 2130968685, 2130968686, 2130968749, 2130968900, 2130969262, 2130969263,
            2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272,
            2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281,
            2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290,
            2130969291, 2130969292, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300,
            2130969301, 2130969302, 2130969303, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310,
            2130969311, 2130969312, 2130969503, 2130969508, 2130969574, 2130969579};
    public static final int[] ATTRS_G2 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968975, 2130968980,
            2130969538, 2130969800};
    public static final int[] ATTRS_H2 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] ATTRS_I2 = {2130969194, 2130969198, 2130970033};
    public static final int[] ATTRS_J2 = {16843436, 16843437};
    public static final int[] ATTRS_K2 = {2130968656, 2130968657, 2130968658, 2130968659, 2130968663};
    public static final int[] ATTRS_L2 = {2130969452, 2130969453, 2130969454, 2130969455, 2130969456, 2130969457};
    public static final int[] ATTRS_M2 = {16843296, 16843916, 2130969000, 2130969813, 2130969814, 2130969815,
            2130969816};
    public static final int[] ATTRS_U2 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968663,
            2130968664, 2130968927, 2130969008, 2130969174, 2130969176, 2130969177, 2130969178, 2130969180, 2130969181,
            2130969748, 2130969784, 2130969792, 2130969858, 2130969859, 2130970009};
    public static final int[] ATTRS_p3 = {16842766, 2130968755, 2130969780, 2130969819};
    /**
     * Its last entry, 2130970077, is the largest value in the class and is still below
     * Integer.MAX_VALUE, 2147483647, so every literal here compiles as an int without a suffix.
     */
    public static final int[] ATTRS_u3 = {16843277, 2130968663, 2130968956, 2130968957, 2130968958, 2130968959,
            2130969668, 2130969734, 2130970075, 2130970076, 2130970077};
    public static final int[] ATTRS_E3 = {16843191, 16843192, 16843193, 16843194, 2130969211, 2130969225,
            2130969226, 2130969233, 2130969234, 2130969239};
    public static final int[] ATTRS_P3 = {16843237, 2130968742, 2130968757, 2130968759, 2130968760, 2130968761,
            2130968762, 2130969748, 2130969784, 2130969792, 2130969849, 2130969858, 2130969859};
    public static final int[] ATTRS_Q3 = {16843015, 2130968726, 2130968728, 2130968730, 2130968731, 2130968736,
            2130968748, 2130968764, 2130969026, 2130969033, 2130970051};
    /**
     * Two entries, 2130969850 and 2130969851. ATTRS_l sits just above them, starting at
     * 2130969847.
     */
    public static final int[] ATTRS_b4 = {2130969850, 2130969851};
    public static final int[] ATTRS_c4 = {2130968976, 2130968978, 2130968979, 2130968981, 2130969251};
    /**
     * Both values also appear in ATTRS_Q3, and 2130970051 is the single value of ATTRS_N5.
     */
    public static final int[] ATTRS_d4 = {2130968736, 2130970051};
    /**
     * This two-value pair is the one repeated at the end or middle of many arrays listed at
     * ATTRS_a0.
     */
    public static final int[] ATTRS_g4 = {2130969784, 2130969792};
    public static final int[] ATTRS_j4 = {2130969970, 2130969971, 2130969972, 2130969973, 2130970028, 2130970029,
            2130970030};
    /**
     * Differs from ATTRS_o4 only in its first value: 16843958 here, 16842804 there.
     */
    public static final int[] ATTRS_k4 = {16843958, 16844159, 2130969325};
    public static final int[] ATTRS_o4 = {16842804, 16844159, 2130969325};
    public static final int[] ATTRS_s4 = {2130968663, 2130968810, 2130969243};
    public static final int[] ATTRS_t4 = {2130969345, 2130969347, 2130969642, 2130969867, 2130969995};
    /**
     * Six values. ATTRS_A4 contains the first five and has 16843233 where this array has 16843232.
     */
    public static final int[] ATTRS_z4 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] ATTRS_A4 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231,
            16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968590, 2130968610, 2130968612, 2130968624,
            2130968903, 2130969180, 2130969181, 2130969671, 2130969798, 2130970017};
    /**
     * Six values in the 1684305x run, then two in the 2130969xxx range.
     */
    public static final int[] ATTRS_B4 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
            2130969725, 2130969860};
    public static final int[] ATTRS_C4 = {2130969580, 2130969581, 2130969582, 2130969583, 2130969584, 2130969585};
    public static final int[] ATTRS_D4 = {2130968635, 2130968987, 2130969617, 2130969619, 2130969699, 2130970038};
    public static final int[] ATTRS_E4 = {2130969674, 2130969677};
    public static final int[] ATTRS_F4 = {2130968638, 2130968940, 2130969254, 2130969586, 2130969618, 2130969804};
    public static final int[] ATTRS_G4 = {2130968960, 2130969255};
    public static final int[] ATTRS_H4 = {2130969911, 2130969912, 2130969913};
    public static final int[] ATTRS_I4 = {16843093, 16843097, 16843173, 2130969448, 2130969784};
    public static final int[] ATTRS_J4 = {2130968613, 2130968663, 2130969008, 2130969208, 2130969209, 2130969216,
            2130969217, 2130969221, 2130969222, 2130969224, 2130969236, 2130969237, 2130969238, 2130969239, 2130969248,
            2130969539};
    public static final int[] ATTRS_K4 = {2130969143, 2130969219, 2130969541, 2130969683, 2130969688, 2130969690,
            2130969784, 2130969792};
    /**
     * Includes the long unbroken run 2130969646 to 2130969664 and the shared pair 2130969784,
     * 2130969792.
     */
    public static final int[] ATTRS_L4 = {16842931, 16842964, 16842973, 16843039, 2130968703, 2130968978,
            2130968979, 2130968998, 2130969008, 2130969143, 2130969209, 2130969213, 2130969215, 2130969216, 2130969217,
            2130969218, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231,
            2130969235, 2130969237, 2130969239, 2130969240, 2130969539, 2130969640, 2130969643, 2130969646, 2130969647,
            2130969648, 2130969649, 2130969650, 2130969651, 2130969652, 2130969653, 2130969654, 2130969655, 2130969656,
            2130969657, 2130969658, 2130969659, 2130969660, 2130969661, 2130969662, 2130969663, 2130969664, 2130969784,
            2130969792, 2130969861, 2130969862, 2130969863, 2130969864, 2130970019};
    public static final int[] ATTRS_M4 = {2130968806, 2130969909};
    /**
     * Twelve entries, ending with the run 2130970020 to 2130970022.
     */
    public static final int[] ATTRS_N4 = {2130968983, 2130968984, 2130968985, 2130969323, 2130969499, 2130969507,
            2130969623, 2130969666, 2130969678, 2130970020, 2130970021, 2130970022};
    public static final int[] ATTRS_O4 = {16843126, 16843465, 2130969680};
    public static final int[] ATTRS_P4 = {2130969846};
    /**
     * Ends with 2130970057, which in ATTRS_I1 is also the last value.
     */
    public static final int[] ATTRS_Q4 = {16842972, 16843551, 2130969293, 2130969618, 2130970057};
    public static final int[] ATTRS_R4 = {2130969480};
    public static final int[] ATTRS_T4 = {2130969576, 2130970052};
    public static final int[] ATTRS_U4 = {2130969682, 2130969689};
    public static final int[] ATTRS_V4 = {16842948, 16842987, 16842993, 2130969065, 2130969066, 2130969067,
            2130969068, 2130969069, 2130969256, 2130969746, 2130969826, 2130969836};
    public static final int[] ATTRS_X4 = {2130969203};
    public static final int[] ATTRS_Y4 = {2130968694};
    public static final int[] ATTRS_a5 = {16842804, 16843087, 16843088, 2130968663, 2130968961, 2130968964,
            2130969008, 2130969127, 2130969152, 2130969642, 2130969858, 2130969859, 2130969993};
    public static final int[] ATTRS_b5 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364,
            2130968633, 2130968634, 2130968646, 2130968653, 2130968663, 2130968812, 2130968895, 2130968963, 2130969139,
            2130969143, 2130969152, 2130969182, 2130969253, 2130969730, 2130969731, 2130969771, 2130969772, 2130969773,
            2130969865, 2130969874, 2130970050, 2130970058};
    public static final int[] ATTRS_c5 = {2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968928,
            2130968929, 2130968930, 2130968931, 2130968932};
    public static final int[] ATTRS_n5 = {2130968910, 2130968911, 2130968912, 2130968913, 2130968914, 2130968915,
            2130968916, 2130969784, 2130969792, 2130969858, 2130969859};
    public static final int[] ATTRS_o5 = {16843039, 16843040, 16843840, 2130968663, 2130968689, 2130968921,
            2130969784, 2130969792};
    /**
     * Has 30 entries and ends with 2130970033, which is also the last value of ATTRS_I2.
     */
    public static final int[] ATTRS_u5 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969141, 2130969142,
            2130969246, 2130969247, 2130969578, 2130969967, 2130969968, 2130969969, 2130969974, 2130969975, 2130969976,
            2130969980, 2130969981, 2130969982, 2130969983, 2130969984, 2130969988, 2130969989, 2130969990, 2130970024,
            2130970025, 2130970026, 2130970031, 2130970032, 2130970033};
    public static final int[] ATTRS_v5 = {2130969823, 2130969824, 2130969825};
    /**
     * Ten entries, with 2130969008 and the shared pair 2130969784, 2130969792.
     */
    public static final int[] ATTRS_w5 = {16843039, 2130968611, 2130968636, 2130968660, 2130968663, 2130968664,
            2130969008, 2130969500, 2130969784, 2130969792};
    public static final int[] ATTRS_H5 = {16842930, 16843126, 16843131, 16843362, 2130969719};
    public static final int[] ATTRS_I5 = {16842960, 2130968901};
    /**
     * Equal in content to ATTRS_h but a separate array.
     */
    public static final int[] ATTRS_J5 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * Holds only 16843161, shared with ATTRS_i and ATTRS_j.
     */
    public static final int[] ATTRS_K5 = {16843161};
    public static final int[] ATTRS_L5 = {2130968965};
    public static final int[] ATTRS_M5 = {16843044, 16843045, 16843074, 2130969806, 2130969834, 2130969876,
            2130969877, 2130969879, 2130969977, 2130969978, 2130969979, 2130970023, 2130970035, 2130970036};
    /**
     * Holds only 2130970051, which also ends ATTRS_d4 and ATTRS_Q3.
     */
    public static final int[] ATTRS_N5 = {2130970051};
    public static final int[] ATTRS_P5 = {16842754, 16842994, 16843087};
    /**
     * Has 27 entries. The run from 2130969880 climbs by one to 2130969901, then skips 2130969902
     * and 2130969905 before ending at 2130969908.
     */
    public static final int[] ATTRS_Q5 = {2130969880, 2130969881, 2130969882, 2130969883, 2130969884, 2130969885,
            2130969886, 2130969887, 2130969888, 2130969889, 2130969890, 2130969891, 2130969892, 2130969893, 2130969894,
            2130969895, 2130969896, 2130969897, 2130969898, 2130969899, 2130969900, 2130969901, 2130969903, 2130969904,
            2130969906, 2130969907, 2130969908};
    /**
     * Shares its opening 16842901 with ATTRS_F0, and its last four values with ATTRS_u.
     */
    public static final int[] ATTRS_s6 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
            16843106, 16843107, 16843108, 16843692, 16844165, 2130969115, 2130969124, 2130969914, 2130969963};
    public static final int[] ATTRS_G6 = {2130969958};
    /**
     * One of the longest arrays, built from many short ascending runs, such as 2130968708 to
     * 2130968718, with the shared pair 2130969784, 2130969792 near the end.
     */
    public static final int[] ATTRS_I6 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098,
            2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716,
            2130968717, 2130968718, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968941,
            2130968942, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021,
            2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969034, 2130969035, 2130969039,
            2130969145, 2130969146, 2130969147, 2130969148, 2130969155, 2130969156, 2130969157, 2130969158, 2130969694,
            2130969695, 2130969696, 2130969697, 2130969698, 2130969709, 2130969710, 2130969711, 2130969722, 2130969723,
            2130969724, 2130969784, 2130969792, 2130969839, 2130969840, 2130969841, 2130969842, 2130969843, 2130969844,
            2130969845, 2130969871, 2130969872, 2130969873};
    public static final int[] ATTRS_d8 = {16842804, 2130969022, 2130969023};
    /**
     * Shares 2130968904 to 2130968909, 2130969344, 2130969719, 2130969866 and 2130969994 with
     * ATTRS_a.
     */
    public static final int[] ATTRS_h8 = {16842927, 16843072, 2130968727, 2130968820, 2130968821, 2130968904,
            2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130969344, 2130969346, 2130969501, 2130969539,
            2130969639, 2130969641, 2130969719, 2130969866, 2130969868, 2130969869, 2130969994, 2130969998, 2130969999,
            2130970000, 2130970001, 2130970002, 2130970003, 2130970005, 2130970006};
    public static final int[] ATTRS_i8 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087,
            2130968663, 2130969801};
    /**
     * Its 11 values are the ATTRS_A2 run without 16843551, followed by 16843770 and 16843840.
     */
    public static final int[] ATTRS_j8 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840};
    public static final int[] ATTRS_k8 = {16842960, 2130968652, 2130968898, 2130968899, 2130969003, 2130969255,
            2130969615, 2130969699, 2130969837, 2130970037, 2130970039};
    public static final int[] ATTRS_l8 = {2130968901, 2130969739, 2130969740, 2130969741, 2130969742};
    public static final int[] ATTRS_m8 = {16842752, 16842970, 2130969684, 2130969687, 2130969965};
    public static final int[] ATTRS_n8 = {16842964, 2130968663, 2130968664};
    public static final int[] ATTRS_o8 = {16842948};
    /**
     * Three values, all in the 1684xxxx range: 16842960 and the pair 16842994, 16842995.
     */
    public static final int[] ATTRS_p8 = {16842960, 16842994, 16842995};
}
