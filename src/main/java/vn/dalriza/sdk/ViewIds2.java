package vn.dalriza.sdk;

// View resource ids
public final class ViewIds2 {

    /**
     * Every id here is a compile-time constant. Callers inline these values and may use them as
     * switch case labels, so changing a value means recompiling every class that reads it.
     */
    public final static int VIEW_A = 2131558657;
    public final static int VIEW_B = 2131558658;
    public final static int VIEW_C = 2131558659;
    public final static int VIEW_D = 2131558660;
    public final static int VIEW_E = 2131558661;
    public final static int VIEW_F = 2131558662;
    public final static int VIEW_G = 2131558663;
    public final static int VIEW_H = 2131558664;
    public final static int VIEW_I = 2131558665;
    public final static int VIEW_J = 2131558667;
    public final static int VIEW_K = 2131558668;
    public final static int VIEW_L = 2131558669;
    public final static int VIEW_M = 2131558670;
    public final static int VIEW_N = 2131558671;
    public final static int VIEW_O = 2131558680;
    public final static int VIEW_P = 2131558681;
    public final static int VIEW_Q = 2131558682;
    public final static int VIEW_R = 2131558683;
    public final static int VIEW_S = 2131558684;
    public final static int VIEW_T = 2131558685;
    public final static int VIEW_U = 2131558686;
    public final static int VIEW_V = 2131558689;
    public final static int VIEW_W = 2131558690;
    public final static int VIEW_X = 2131558691;
    public final static int VIEW_Y = 2131558692;
    public final static int VIEW_Z = 2131558694;
    /**
     * The upper-letter group rises strictly from 2131558657 to 2131558873 but leaves gaps. For
     * example, VIEW_I is 2131558665 and VIEW_J is 2131558667, so neighbouring names are not always
     * one apart and no id can be computed from another.
     */
    public final static int VIEW_A0 = 2131558729;
    public final static int VIEW_B0 = 2131558730;
    public final static int VIEW_C0 = 2131558731;
    public final static int VIEW_D0 = 2131558742;
    public final static int VIEW_E0 = 2131558743;
    public final static int VIEW_F0 = 2131558744;
    public final static int VIEW_G0 = 2131558746;
    public final static int VIEW_H0 = 2131558747;
    public final static int VIEW_I0 = 2131558748;
    public final static int VIEW_J0 = 2131558749;
    public final static int VIEW_K0 = 2131558750;
    public final static int VIEW_L0 = 2131558751;
    public final static int VIEW_M0 = 2131558752;
    public final static int VIEW_N0 = 2131558753;
    public final static int VIEW_O0 = 2131558754;
    public final static int VIEW_P0 = 2131558756;
    public final static int VIEW_Q0 = 2131558757;
    public final static int VIEW_R0 = 2131558758;
    public final static int VIEW_S0 = 2131558759;
    public final static int VIEW_T0 = 2131558760;
    public final static int VIEW_U0 = 2131558762;
    public final static int VIEW_V0 = 2131558765;
    public final static int VIEW_W0 = 2131558766;
    public final static int VIEW_X0 = 2131558767;
    public final static int VIEW_Y0 = 2131558768;
    public final static int VIEW_Z0 = 2131558769;
    public final static int VIEW_A1 = 2131558803;
    public final static int VIEW_B1 = 2131558804;
    public final static int VIEW_C1 = 2131558805;
    public final static int VIEW_D1 = 2131558806;
    public final static int VIEW_E1 = 2131558807;
    public final static int VIEW_F1 = 2131558808;
    public final static int VIEW_G1 = 2131558809;
    public final static int VIEW_H1 = 2131558810;
    public final static int VIEW_I1 = 2131558811;
    public final static int VIEW_J1 = 2131558812;
    public final static int VIEW_K1 = 2131558813;
    public final static int VIEW_L1 = 2131558815;
    public final static int VIEW_M1 = 2131558816;
    public final static int VIEW_N1 = 2131558817;
    public final static int VIEW_O1 = 2131558818;
    public final static int VIEW_P1 = 2131558819;
    public final static int VIEW_Q1 = 2131558820;
    public final static int VIEW_R1 = 2131558822;
    public final static int VIEW_S1 = 2131558826;
    public final static int VIEW_T1 = 2131558827;
    public final static int VIEW_U1 = 2131558828;
    public final static int VIEW_V1 = 2131558829;
    public final static int VIEW_W1 = 2131558830;
    public final static int VIEW_X1 = 2131558831;
    public final static int VIEW_Y1 = 2131558834;
    public final static int VIEW_Z1 = 2131558835;
    public final static int VIEW_A2 = 2131558872;
    public final static int VIEW_B2 = 2131558873;
    /**
     * The lower-letter group starts lower, at 2131558429, and rises strictly to 2131558870. Its
     * values fall into the gaps of the upper group, and none repeats a value from there. A switch
     * that mixes ids from both groups therefore has no duplicate case labels.
     */
    public final static int VIEW_LOWER_A = 2131558429;
    public final static int VIEW_LOWER_B = 2131558437;
    public final static int VIEW_LOWER_C = 2131558440;
    public final static int VIEW_LOWER_D = 2131558441;
    public final static int VIEW_LOWER_E = 2131558442;
    public final static int VIEW_LOWER_F = 2131558460;
    public final static int VIEW_LOWER_G = 2131558461;
    public final static int VIEW_LOWER_H = 2131558462;
    public final static int VIEW_LOWER_I = 2131558463;
    public final static int VIEW_LOWER_J = 2131558466;
    public final static int VIEW_LOWER_K = 2131558491;
    public final static int VIEW_LOWER_L = 2131558499;
    public final static int VIEW_LOWER_M = 2131558500;
    public final static int VIEW_LOWER_N = 2131558504;
    public final static int VIEW_LOWER_O = 2131558507;
    public final static int VIEW_LOWER_P = 2131558508;
    public final static int VIEW_LOWER_Q = 2131558511;
    public final static int VIEW_LOWER_R = 2131558626;
    public final static int VIEW_LOWER_S = 2131558646;
    public final static int VIEW_LOWER_T = 2131558647;
    public final static int VIEW_LOWER_U = 2131558648;
    public final static int VIEW_LOWER_V = 2131558649;
    public final static int VIEW_LOWER_W = 2131558650;
    public final static int VIEW_LOWER_X = 2131558651;
    public final static int VIEW_LOWER_Y = 2131558652;
    /**
     * VIEW_LOWER_Z is 2131558656, directly below VIEW_A at 2131558657. The two groups touch at
     * several points like this one.
     */
    public final static int VIEW_LOWER_Z = 2131558656;
    public final static int VIEW_LOWER_A0 = 2131558696;
    public final static int VIEW_LOWER_B0 = 2131558697;
    public final static int VIEW_LOWER_C0 = 2131558698;
    public final static int VIEW_LOWER_D0 = 2131558700;
    public final static int VIEW_LOWER_E0 = 2131558701;
    public final static int VIEW_LOWER_F0 = 2131558702;
    public final static int VIEW_LOWER_G0 = 2131558704;
    public final static int VIEW_LOWER_H0 = 2131558705;
    public final static int VIEW_LOWER_I0 = 2131558706;
    public final static int VIEW_LOWER_J0 = 2131558708;
    public final static int VIEW_LOWER_K0 = 2131558709;
    public final static int VIEW_LOWER_L0 = 2131558712;
    public final static int VIEW_LOWER_M0 = 2131558713;
    public final static int VIEW_LOWER_N0 = 2131558714;
    public final static int VIEW_LOWER_O0 = 2131558715;
    public final static int VIEW_LOWER_P0 = 2131558717;
    public final static int VIEW_LOWER_Q0 = 2131558718;
    public final static int VIEW_LOWER_R0 = 2131558720;
    public final static int VIEW_LOWER_S0 = 2131558721;
    public final static int VIEW_LOWER_T0 = 2131558722;
    public final static int VIEW_LOWER_U0 = 2131558723;
    public final static int VIEW_LOWER_V0 = 2131558724;
    public final static int VIEW_LOWER_W0 = 2131558725;
    public final static int VIEW_LOWER_X0 = 2131558726;
    public final static int VIEW_LOWER_Y0 = 2131558727;
    /**
     * VIEW_LOWER_Z0 is 2131558728 and VIEW_A0 is 2131558729, another adjoining pair. Any id added
     * to either group must keep every value distinct across both groups.
     */
    public final static int VIEW_LOWER_Z0 = 2131558728;
    public final static int VIEW_LOWER_A1 = 2131558770;
    public final static int VIEW_LOWER_B1 = 2131558771;
    public final static int VIEW_LOWER_C1 = 2131558772;
    public final static int VIEW_LOWER_D1 = 2131558773;
    public final static int VIEW_LOWER_E1 = 2131558774;
    public final static int VIEW_LOWER_F1 = 2131558777;
    public final static int VIEW_LOWER_G1 = 2131558778;
    public final static int VIEW_LOWER_H1 = 2131558780;
    public final static int VIEW_LOWER_I1 = 2131558781;
    public final static int VIEW_LOWER_J1 = 2131558782;
    public final static int VIEW_LOWER_K1 = 2131558783;
    public final static int VIEW_LOWER_L1 = 2131558784;
    public final static int VIEW_LOWER_M1 = 2131558785;
    public final static int VIEW_LOWER_N1 = 2131558786;
    public final static int VIEW_LOWER_O1 = 2131558787;
    public final static int VIEW_LOWER_P1 = 2131558789;
    public final static int VIEW_LOWER_Q1 = 2131558790;
    public final static int VIEW_LOWER_R1 = 2131558793;
    public final static int VIEW_LOWER_S1 = 2131558794;
    public final static int VIEW_LOWER_T1 = 2131558796;
    public final static int VIEW_LOWER_U1 = 2131558797;
    public final static int VIEW_LOWER_V1 = 2131558798;
    public final static int VIEW_LOWER_W1 = 2131558799;
    public final static int VIEW_LOWER_X1 = 2131558800;
    public final static int VIEW_LOWER_Y1 = 2131558801;
    public final static int VIEW_LOWER_Z1 = 2131558802;
    public final static int VIEW_LOWER_A2 = 2131558837;
    public final static int VIEW_LOWER_B2 = 2131558838;
    public final static int VIEW_LOWER_C2 = 2131558839;
    public final static int VIEW_LOWER_D2 = 2131558840;
    public final static int VIEW_LOWER_E2 = 2131558841;
    public final static int VIEW_LOWER_F2 = 2131558842;
    public final static int VIEW_LOWER_G2 = 2131558843;
    public final static int VIEW_LOWER_H2 = 2131558844;
    public final static int VIEW_LOWER_I2 = 2131558845;
    public final static int VIEW_LOWER_J2 = 2131558846;
    public final static int VIEW_LOWER_K2 = 2131558847;
    public final static int VIEW_LOWER_L2 = 2131558848;
    public final static int VIEW_LOWER_M2 = 2131558849;
    public final static int VIEW_LOWER_N2 = 2131558850;
    public final static int VIEW_LOWER_O2 = 2131558851;
    public final static int VIEW_LOWER_P2 = 2131558853;
    public final static int VIEW_LOWER_Q2 = 2131558854;
    public final static int VIEW_LOWER_R2 = 2131558855;
    public final static int VIEW_LOWER_S2 = 2131558856;
    public final static int VIEW_LOWER_T2 = 2131558857;
    public final static int VIEW_LOWER_U2 = 2131558858;
    public final static int VIEW_LOWER_V2 = 2131558860;
    public final static int VIEW_LOWER_W2 = 2131558861;
    public final static int VIEW_LOWER_X2 = 2131558863;
    public final static int VIEW_LOWER_Y2 = 2131558867;
    public final static int VIEW_LOWER_Z2 = 2131558870;

}
