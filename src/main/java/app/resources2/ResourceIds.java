package app.resources2;

/** View resource id constants. */
public final class ResourceIds {

    /**
     * These are compile-time constants, so javac copies each value into every class that uses it.
     * If a value changes, every class that refers to these fields must be recompiled, or it will
     * keep the old number.
     */
    public static final int a = 2131361855;
    public static final int b = 2131361927;
    public static final int c = 2131361928;
    public static final int d = 2131361929;
    public static final int e = 2131361934;
    public static final int f = 2131361935;
    public static final int g = 2131361938;
    public static final int h = 2131361980;
    public static final int i = 2131361986;
    public static final int j = 2131361987;
    public static final int k = 2131361989;
    public static final int l = 2131361990;
    public static final int m = 2131361992;
    public static final int n = 2131361993;
    public static final int o = 2131361994;
    public static final int p = 2131362001;
    public static final int q = 2131362008;
    public static final int r = 2131362010;
    public static final int s = 2131362011;
    public static final int t = 2131362012;
    public static final int u = 2131362014;
    public static final int v = 2131362015;
    public static final int w = 2131362018;
    public static final int x = 2131362038;
    public static final int y = 2131362039;
    public static final int z = 2131362041;
    public static final int A = 2131362043;
    public static final int B = 2131362044;
    public static final int C = 2131362045;
    public static final int D = 2131362046;
    public static final int E = 2131362047;
    public static final int F = 2131362048;
    public static final int G = 2131362050;
    public static final int H = 2131362051;
    public static final int I = 2131362052;
    public static final int J = 2131362053;
    public static final int K = 2131362054;
    public static final int L = 2131362055;
    public static final int M = 2131362057;
    public static final int N = 2131362058;
    public static final int O = 2131362059;
    public static final int P = 2131362060;
    public static final int Q = 2131362061;
    public static final int R = 2131362062;
    public static final int S = 2131362063;
    public static final int T = 2131362064;
    public static final int U = 2131362065;
    public static final int V = 2131362066;
    public static final int W = 2131362067;
    public static final int X = 2131362069;
    public static final int Y = 2131362070;
    public static final int Z = 2131362071;

    /**
     * From here on, fields share a letter and take a digit suffix. Within any one digit column,
     * the values rise in the order a, b, ... z, A, ... Z. For example, column 0 runs from a0 at
     * 2131362075 to Z0 at 2131362295.
     */
    public static final int a0 = 2131362075;
    /**
     * Column 1 runs from 2131362296 at a1 to 2131362625 at Z1.
     */
    public static final int a1 = 2131362296;
    /**
     * Column 2 runs from 2131362626 at a2 to 2131362821 at Z2.
     */
    public static final int a2 = 2131362626;
    /**
     * Column 3 runs from 2131362822 at a3 to 2131362918 at Z3.
     */
    public static final int a3 = 2131362822;
    /**
     * Column 4 runs from 2131362919 at a4 to 2131363378 at Z4.
     */
    public static final int a4 = 2131362919;
    /**
     * Column 5 runs from 2131363380 at a5 to 2131363586 at Z5.
     */
    public static final int a5 = 2131363380;
    /**
     * Column 6 runs from 2131363588 at a6 to 2131363849 at Z6.
     */
    public static final int a6 = 2131363588;
    /**
     * Column 7 covers only the letters a through q. It runs from 2131363850 at a7 to 2131363947 at
     * q7, so it starts right after Z6.
     */
    public static final int a7 = 2131363850;

    public static final int b0 = 2131362078;
    public static final int b1 = 2131362297;
    public static final int b2 = 2131362627;
    public static final int b3 = 2131362841;
    public static final int b4 = 2131362925;
    public static final int b5 = 2131363381;
    public static final int b6 = 2131363589;
    public static final int b7 = 2131363852;

    public static final int c0 = 2131362079;
    public static final int c1 = 2131362323;
    public static final int c2 = 2131362628;
    public static final int c3 = 2131362842;
    public static final int c4 = 2131362984;
    public static final int c5 = 2131363382;
    public static final int c6 = 2131363592;
    public static final int c7 = 2131363858;

    public static final int d0 = 2131362080;
    public static final int d1 = 2131362326;
    public static final int d2 = 2131362629;
    public static final int d3 = 2131362843;
    public static final int d4 = 2131362992;
    public static final int d5 = 2131363383;
    public static final int d6 = 2131363595;
    public static final int d7 = 2131363864;

    public static final int e0 = 2131362081;
    public static final int e1 = 2131362327;
    public static final int e2 = 2131362630;
    public static final int e3 = 2131362846;
    public static final int e4 = 2131362995;
    public static final int e5 = 2131363385;
    public static final int e6 = 2131363598;
    public static final int e7 = 2131363865;

    public static final int f0 = 2131362082;
    public static final int f1 = 2131362328;
    public static final int f2 = 2131362631;
    public static final int f3 = 2131362847;
    public static final int f4 = 2131362997;
    public static final int f5 = 2131363387;
    public static final int f6 = 2131363599;
    public static final int f7 = 2131363867;

    public static final int g0 = 2131362083;
    public static final int g1 = 2131362372;
    public static final int g2 = 2131362635;
    public static final int g3 = 2131362848;
    public static final int g4 = 2131363021;
    public static final int g5 = 2131363388;
    public static final int g6 = 2131363602;
    public static final int g7 = 2131363872;

    public static final int h0 = 2131362087;
    public static final int h1 = 2131362375;
    public static final int h2 = 2131362636;
    public static final int h3 = 2131362849;
    public static final int h4 = 2131363035;
    public static final int h5 = 2131363389;
    public static final int h6 = 2131363614;
    public static final int h7 = 2131363873;

    public static final int i0 = 2131362088;
    public static final int i1 = 2131362376;
    public static final int i2 = 2131362637;
    public static final int i3 = 2131362850;
    public static final int i4 = 2131363043;
    public static final int i5 = 2131363390;
    public static final int i6 = 2131363652;
    public static final int i7 = 2131363874;

    public static final int j0 = 2131362090;
    public static final int j1 = 2131362390;
    public static final int j2 = 2131362638;
    public static final int j3 = 2131362852;
    public static final int j4 = 2131363044;
    public static final int j5 = 2131363391;
    public static final int j6 = 2131363653;
    public static final int j7 = 2131363875;

    public static final int k0 = 2131362091;
    public static final int k1 = 2131362391;
    public static final int k2 = 2131362642;
    public static final int k3 = 2131362855;
    public static final int k4 = 2131363057;
    public static final int k5 = 2131363392;
    public static final int k6 = 2131363654;
    public static final int k7 = 2131363881;

    public static final int l0 = 2131362100;
    public static final int l1 = 2131362392;
    public static final int l2 = 2131362644;
    public static final int l3 = 2131362857;
    public static final int l4 = 2131363058;
    public static final int l5 = 2131363393;
    public static final int l6 = 2131363673;
    public static final int l7 = 2131363889;

    public static final int m0 = 2131362101;
    public static final int m1 = 2131362403;
    public static final int m2 = 2131362645;
    public static final int m3 = 2131362858;
    public static final int m4 = 2131363059;
    public static final int m5 = 2131363395;
    public static final int m6 = 2131363682;
    public static final int m7 = 2131363907;

    public static final int n0 = 2131362102;
    public static final int n1 = 2131362404;
    public static final int n2 = 2131362658;
    public static final int n3 = 2131362860;
    public static final int n4 = 2131363060;
    public static final int n5 = 2131363396;
    public static final int n6 = 2131363702;
    public static final int n7 = 2131363917;

    public static final int o0 = 2131362103;
    public static final int o1 = 2131362406;
    public static final int o2 = 2131362666;
    public static final int o3 = 2131362861;
    public static final int o4 = 2131363069;
    public static final int o5 = 2131363397;
    public static final int o6 = 2131363724;
    public static final int o7 = 2131363936;

    public static final int p0 = 2131362110;
    public static final int p1 = 2131362409;
    public static final int p2 = 2131362670;
    public static final int p3 = 2131362862;
    public static final int p4 = 2131363100;
    public static final int p5 = 2131363398;
    public static final int p6 = 2131363725;
    public static final int p7 = 2131363940;

    public static final int q0 = 2131362133;
    public static final int q1 = 2131362412;
    public static final int q2 = 2131362671;
    public static final int q3 = 2131362863;
    public static final int q4 = 2131363119;
    public static final int q5 = 2131363400;
    public static final int q6 = 2131363731;
    /**
     * q7 is the last field with suffix 7 and holds the largest value in the class, 2131363947. The
     * groups r through Z stop at suffix 6, so names such as r7 or A7 do not exist here.
     */
    public static final int q7 = 2131363947;

    /**
     * This group and every later one have seven fields, 0 through 6, instead of eight.
     */
    public static final int r0 = 2131362135;
    public static final int r1 = 2131362414;
    public static final int r2 = 2131362676;
    public static final int r3 = 2131362864;
    public static final int r4 = 2131363123;
    public static final int r5 = 2131363403;
    public static final int r6 = 2131363732;

    public static final int s0 = 2131362136;
    public static final int s1 = 2131362419;
    public static final int s2 = 2131362678;
    public static final int s3 = 2131362865;
    public static final int s4 = 2131363124;
    public static final int s5 = 2131363408;
    public static final int s6 = 2131363736;

    public static final int t0 = 2131362138;
    public static final int t1 = 2131362433;
    public static final int t2 = 2131362680;
    public static final int t3 = 2131362866;
    public static final int t4 = 2131363125;
    public static final int t5 = 2131363425;
    public static final int t6 = 2131363737;

    public static final int u0 = 2131362139;
    public static final int u1 = 2131362437;
    public static final int u2 = 2131362681;
    public static final int u3 = 2131362867;
    public static final int u4 = 2131363126;
    public static final int u5 = 2131363445;
    public static final int u6 = 2131363760;

    public static final int v0 = 2131362140;
    public static final int v1 = 2131362446;
    public static final int v2 = 2131362682;
    public static final int v3 = 2131362869;
    public static final int v4 = 2131363143;
    public static final int v5 = 2131363446;
    public static final int v6 = 2131363769;

    public static final int w0 = 2131362141;
    public static final int w1 = 2131362503;
    public static final int w2 = 2131362705;
    public static final int w3 = 2131362870;
    public static final int w4 = 2131363165;
    public static final int w5 = 2131363447;
    public static final int w6 = 2131363772;

    public static final int x0 = 2131362144;
    public static final int x1 = 2131362515;
    public static final int x2 = 2131362721;
    public static final int x3 = 2131362874;
    public static final int x4 = 2131363166;
    public static final int x5 = 2131363448;
    public static final int x6 = 2131363773;

    public static final int y0 = 2131362145;
    public static final int y1 = 2131362517;
    public static final int y2 = 2131362722;
    public static final int y3 = 2131362877;
    public static final int y4 = 2131363168;
    public static final int y5 = 2131363449;
    public static final int y6 = 2131363774;

    public static final int z0 = 2131362146;
    public static final int z1 = 2131362518;
    public static final int z2 = 2131362740;
    public static final int z3 = 2131362880;
    public static final int z4 = 2131363177;
    public static final int z5 = 2131363450;
    public static final int z6 = 2131363775;

    public static final int A0 = 2131362150;
    public static final int A1 = 2131362519;
    public static final int A2 = 2131362757;
    public static final int A3 = 2131362881;
    public static final int A4 = 2131363185;
    public static final int A5 = 2131363451;
    public static final int A6 = 2131363776;

    public static final int B0 = 2131362151;
    public static final int B1 = 2131362520;
    public static final int B2 = 2131362760;
    public static final int B3 = 2131362882;
    public static final int B4 = 2131363186;
    public static final int B5 = 2131363452;
    public static final int B6 = 2131363777;

    public static final int C0 = 2131362152;
    public static final int C1 = 2131362521;
    public static final int C2 = 2131362764;
    public static final int C3 = 2131362883;
    public static final int C4 = 2131363199;
    public static final int C5 = 2131363453;
    public static final int C6 = 2131363778;

    public static final int D0 = 2131362154;
    public static final int D1 = 2131362522;
    public static final int D2 = 2131362772;
    public static final int D3 = 2131362884;
    public static final int D4 = 2131363202;
    public static final int D5 = 2131363454;
    public static final int D6 = 2131363781;

    public static final int E0 = 2131362162;
    public static final int E1 = 2131362530;
    public static final int E2 = 2131362773;
    public static final int E3 = 2131362885;
    public static final int E4 = 2131363203;
    public static final int E5 = 2131363455;
    public static final int E6 = 2131363782;

    public static final int F0 = 2131362187;
    public static final int F1 = 2131362531;
    public static final int F2 = 2131362776;
    public static final int F3 = 2131362886;
    public static final int F4 = 2131363217;
    public static final int F5 = 2131363456;
    public static final int F6 = 2131363785;

    public static final int G0 = 2131362215;
    public static final int G1 = 2131362532;
    public static final int G2 = 2131362780;
    public static final int G3 = 2131362887;
    public static final int G4 = 2131363222;
    public static final int G5 = 2131363457;
    public static final int G6 = 2131363789;

    public static final int H0 = 2131362216;
    public static final int H1 = 2131362554;
    public static final int H2 = 2131362788;
    public static final int H3 = 2131362888;
    public static final int H4 = 2131363244;
    public static final int H5 = 2131363458;
    public static final int H6 = 2131363791;

    public static final int I0 = 2131362217;
    public static final int I1 = 2131362555;
    public static final int I2 = 2131362789;
    public static final int I3 = 2131362889;
    public static final int I4 = 2131363246;
    public static final int I5 = 2131363459;
    public static final int I6 = 2131363794;

    public static final int J0 = 2131362219;
    public static final int J1 = 2131362558;
    public static final int J2 = 2131362791;
    public static final int J3 = 2131362890;
    public static final int J4 = 2131363249;
    public static final int J5 = 2131363471;
    public static final int J6 = 2131363795;

    public static final int K0 = 2131362220;
    public static final int K1 = 2131362559;
    public static final int K2 = 2131362792;
    public static final int K3 = 2131362891;
    public static final int K4 = 2131363251;
    public static final int K5 = 2131363472;
    public static final int K6 = 2131363798;

    public static final int L0 = 2131362221;
    public static final int L1 = 2131362566;
    public static final int L2 = 2131362795;
    public static final int L3 = 2131362892;
    public static final int L4 = 2131363253;
    public static final int L5 = 2131363474;
    public static final int L6 = 2131363806;

    public static final int M0 = 2131362222;
    public static final int M1 = 2131362567;
    public static final int M2 = 2131362799;
    public static final int M3 = 2131362893;
    public static final int M4 = 2131363255;
    public static final int M5 = 2131363493;
    public static final int M6 = 2131363815;

    public static final int N0 = 2131362224;
    public static final int N1 = 2131362568;
    public static final int N2 = 2131362803;
    public static final int N3 = 2131362897;
    public static final int N4 = 2131363280;
    public static final int N5 = 2131363513;
    public static final int N6 = 2131363816;

    public static final int O0 = 2131362225;
    public static final int O1 = 2131362569;
    public static final int O2 = 2131362804;
    public static final int O3 = 2131362899;
    public static final int O4 = 2131363281;
    public static final int O5 = 2131363514;
    public static final int O6 = 2131363832;

    public static final int P0 = 2131362226;
    public static final int P1 = 2131362572;
    public static final int P2 = 2131362807;
    public static final int P3 = 2131362902;
    public static final int P4 = 2131363282;
    public static final int P5 = 2131363515;
    public static final int P6 = 2131363833;

    public static final int Q0 = 2131362227;
    public static final int Q1 = 2131362573;
    public static final int Q2 = 2131362811;
    public static final int Q3 = 2131362903;
    public static final int Q4 = 2131363294;
    public static final int Q5 = 2131363546;
    public static final int Q6 = 2131363835;

    public static final int R0 = 2131362228;
    public static final int R1 = 2131362574;
    public static final int R2 = 2131362812;
    public static final int R3 = 2131362904;
    public static final int R4 = 2131363304;
    public static final int R5 = 2131363549;
    public static final int R6 = 2131363836;

    public static final int S0 = 2131362229;
    public static final int S1 = 2131362575;
    public static final int S2 = 2131362813;
    public static final int S3 = 2131362905;
    public static final int S4 = 2131363306;
    public static final int S5 = 2131363576;
    public static final int S6 = 2131363837;

    public static final int T0 = 2131362232;
    public static final int T1 = 2131362576;
    public static final int T2 = 2131362814;
    public static final int T3 = 2131362907;
    public static final int T4 = 2131363361;
    public static final int T5 = 2131363580;
    public static final int T6 = 2131363838;

    public static final int U0 = 2131362259;
    public static final int U1 = 2131362585;
    public static final int U2 = 2131362815;
    public static final int U3 = 2131362909;
    public static final int U4 = 2131363373;
    public static final int U5 = 2131363581;
    public static final int U6 = 2131363840;

    public static final int V0 = 2131362268;
    public static final int V1 = 2131362611;
    public static final int V2 = 2131362816;
    public static final int V3 = 2131362910;
    public static final int V4 = 2131363374;
    public static final int V5 = 2131363582;
    public static final int V6 = 2131363841;

    public static final int W0 = 2131362280;
    public static final int W1 = 2131362616;
    public static final int W2 = 2131362817;
    public static final int W3 = 2131362912;
    public static final int W4 = 2131363375;
    public static final int W5 = 2131363583;
    public static final int W6 = 2131363842;

    public static final int X0 = 2131362287;
    public static final int X1 = 2131362617;
    public static final int X2 = 2131362818;
    public static final int X3 = 2131362913;
    public static final int X4 = 2131363376;
    public static final int X5 = 2131363584;
    public static final int X6 = 2131363843;

    public static final int Y0 = 2131362294;
    public static final int Y1 = 2131362623;
    public static final int Y2 = 2131362819;
    public static final int Y3 = 2131362914;
    public static final int Y4 = 2131363377;
    public static final int Y5 = 2131363585;
    public static final int Y6 = 2131363844;

    public static final int Z0 = 2131362295;
    public static final int Z1 = 2131362625;
    public static final int Z2 = 2131362821;
    public static final int Z3 = 2131362918;
    public static final int Z4 = 2131363378;
    public static final int Z5 = 2131363586;
    public static final int Z6 = 2131363849;
}
