package app.resources2;

// Resource identifiers, one constant per resource.
public final class ResourceIdsPrimary {

    /**
     * Every field is a blank final that the static block below assigns exactly once. Because the
     * value comes from an initializer rather than the declaration, these are not compile-time
     * constants. Other classes therefore read the current value at run time instead of inlining
     * it. They also cannot be used as switch case labels.
     */
    public static final int A;
    public static final int A0;
    public static final int A1;
    public static final int B;
    public static final int B0;
    public static final int B1;
    public static final int C;
    public static final int C0;
    public static final int C1;
    public static final int D;
    public static final int D0;
    public static final int D1;
    public static final int E;
    public static final int E0;
    public static final int E1;
    public static final int F;
    public static final int F0;
    public static final int F1;
    public static final int G;
    public static final int G0;
    public static final int G1;
    public static final int H;
    public static final int H0;
    public static final int H1;
    public static final int I;
    public static final int I0;
    public static final int I1;
    public static final int J;
    public static final int J0;
    public static final int J1;
    public static final int K;
    public static final int K0;
    public static final int K1;
    public static final int L;
    public static final int L0;
    public static final int L1;
    public static final int M;
    public static final int M0;
    public static final int M1;
    public static final int N;
    public static final int N0;
    public static final int N1;
    public static final int O;
    public static final int O0;
    public static final int O1;
    public static final int P;
    public static final int P0;
    public static final int P1;
    public static final int Q;
    public static final int Q0;
    public static final int Q1;
    public static final int R;
    public static final int R0;
    public static final int R1;
    public static final int S;
    public static final int S0;
    public static final int S1;
    public static final int T;
    public static final int T0;
    public static final int T1;
    public static final int U;
    public static final int U0;
    public static final int U1;
    public static final int V;
    public static final int V0;
    public static final int V1;
    public static final int W;
    public static final int W0;
    public static final int W1;
    public static final int X;
    public static final int X0;
    public static final int X1;
    public static final int Y;
    public static final int Y0;
    public static final int Y1;
    public static final int Z;
    public static final int Z0;
    public static final int Z1;
    /**
     * Lower-case names go up to a2 through f2 here, while upper-case names stop at the 1 suffix.
     * Adding a field means adding its assignment to the static block, or the class will not
     * compile.
     */
    public static final int a;
    public static final int a0;
    public static final int a1;
    public static final int a2;
    public static final int b;
    public static final int b0;
    public static final int b1;
    public static final int b2;
    public static final int c;
    public static final int c0;
    public static final int c1;
    public static final int c2;
    public static final int d;
    public static final int d0;
    public static final int d1;
    public static final int d2;
    public static final int e;
    public static final int e0;
    public static final int e1;
    public static final int e2;
    public static final int f;
    public static final int f0;
    public static final int f1;
    public static final int f2;
    public static final int g;
    public static final int g0;
    public static final int g1;
    public static final int h;
    public static final int h0;
    public static final int h1;
    public static final int i;
    public static final int i0;
    public static final int i1;
    public static final int j;
    public static final int j0;
    public static final int j1;
    public static final int k;
    public static final int k0;
    public static final int k1;
    public static final int l;
    public static final int l0;
    public static final int l1;
    public static final int m;
    public static final int m0;
    public static final int m1;
    public static final int n;
    public static final int n0;
    public static final int n1;
    public static final int o;
    public static final int o0;
    public static final int o1;
    public static final int p;
    public static final int p0;
    public static final int p1;
    public static final int q;
    public static final int q0;
    public static final int q1;
    public static final int r;
    public static final int r0;
    public static final int r1;
    public static final int s;
    public static final int s0;
    public static final int s1;
    public static final int t;
    public static final int t0;
    public static final int t1;
    public static final int u;
    public static final int u0;
    public static final int u1;
    public static final int v;
    public static final int v0;
    public static final int v1;
    public static final int w;
    public static final int w0;
    public static final int w1;
    public static final int x;
    public static final int x0;
    public static final int x1;
    public static final int y;
    public static final int y0;
    public static final int y1;
    public static final int z;
    public static final int z0;
    public static final int z1;

    static {
        // Assignments run in strictly ascending value order, starting with a, then b through z,
        // then A through Z, then the 0, 1 and 2 suffixes. Keep the order ascending so the next
        // free value is easy to find and no value is assigned twice.
        a = 0x7f0d0020;
        // Values are not contiguous. a is 0x0020 and b is 0x0022, so 0x0021 is not assigned to any
        // field in this class.
        b = 0x7f0d0022;
        c = 0x7f0d0023;
        d = 0x7f0d0024;
        e = 0x7f0d002b;
        f = 0x7f0d0039;
        g = 0x7f0d0044;
        h = 0x7f0d0045;
        i = 0x7f0d0048;
        j = 0x7f0d0049;
        k = 0x7f0d0054;
        l = 0x7f0d0055;
        m = 0x7f0d0057;
        n = 0x7f0d0058;
        o = 0x7f0d0059;
        p = 0x7f0d009b;
        q = 0x7f0d00a2;
        r = 0x7f0d00a3;
        s = 0x7f0d00a7;
        t = 0x7f0d00a8;
        u = 0x7f0d00ac;
        v = 0x7f0d00ad;
        w = 0x7f0d00b8;
        x = 0x7f0d00db;
        y = 0x7f0d00dc;
        z = 0x7f0d00dd;
        // Upper-case A follows z and continues the same ascending sequence, from 0x00dd to 0x00de.
        // Letter case alone does not order the values.
        A = 0x7f0d00de;
        B = 0x7f0d00e2;
        C = 0x7f0d00e3;
        D = 0x7f0d00e4;
        E = 0x7f0d00e7;
        F = 0x7f0d00f0;
        G = 0x7f0d00f2;
        H = 0x7f0d00f3;
        I = 0x7f0d00f6;
        J = 0x7f0d00f7;
        K = 0x7f0d00f8;
        L = 0x7f0d00fa;
        M = 0x7f0d00ff;
        N = 0x7f0d0101;
        O = 0x7f0d0104;
        P = 0x7f0d0105;
        Q = 0x7f0d0106;
        R = 0x7f0d0107;
        S = 0x7f0d0108;
        T = 0x7f0d0109;
        U = 0x7f0d010a;
        V = 0x7f0d010d;
        W = 0x7f0d010e;
        X = 0x7f0d0124;
        Y = 0x7f0d012c;
        Z = 0x7f0d012d;
        // The suffixed names continue after Z, which is 0x012d, with a0 at 0x012e. Renaming or
        // reordering these fields does not change which value each name holds.
        a0 = 0x7f0d012e;
        b0 = 0x7f0d012f;
        c0 = 0x7f0d0130;
        d0 = 0x7f0d0131;
        e0 = 0x7f0d0138;
        f0 = 0x7f0d0139;
        g0 = 0x7f0d013a;
        h0 = 0x7f0d013d;
        i0 = 0x7f0d013f;
        j0 = 0x7f0d0142;
        k0 = 0x7f0d0144;
        l0 = 0x7f0d0145;
        m0 = 0x7f0d0147;
        n0 = 0x7f0d014c;
        o0 = 0x7f0d014d;
        p0 = 0x7f0d014e;
        q0 = 0x7f0d0151;
        r0 = 0x7f0d0159;
        s0 = 0x7f0d015a;
        t0 = 0x7f0d015b;
        u0 = 0x7f0d015c;
        v0 = 0x7f0d0160;
        w0 = 0x7f0d0164;
        x0 = 0x7f0d0165;
        y0 = 0x7f0d0167;
        z0 = 0x7f0d0169;
        A0 = 0x7f0d016c;
        B0 = 0x7f0d016d;
        C0 = 0x7f0d016e;
        D0 = 0x7f0d016f;
        E0 = 0x7f0d0170;
        F0 = 0x7f0d0171;
        G0 = 0x7f0d0174;
        H0 = 0x7f0d0175;
        I0 = 0x7f0d0176;
        J0 = 0x7f0d0178;
        K0 = 0x7f0d0179;
        L0 = 0x7f0d017a;
        M0 = 0x7f0d017b;
        N0 = 0x7f0d017f;
        O0 = 0x7f0d0180;
        P0 = 0x7f0d0181;
        Q0 = 0x7f0d0182;
        R0 = 0x7f0d0183;
        S0 = 0x7f0d0184;
        T0 = 0x7f0d0185;
        U0 = 0x7f0d0186;
        V0 = 0x7f0d0190;
        W0 = 0x7f0d0193;
        X0 = 0x7f0d0194;
        Y0 = 0x7f0d019d;
        Z0 = 0x7f0d019e;
        a1 = 0x7f0d019f;
        // From here on many values are consecutive. For example, b1 to g1 run 0x01a0 to 0x01a5,
        // six steps of one.
        b1 = 0x7f0d01a0;
        c1 = 0x7f0d01a1;
        d1 = 0x7f0d01a2;
        e1 = 0x7f0d01a3;
        f1 = 0x7f0d01a4;
        g1 = 0x7f0d01a5;
        h1 = 0x7f0d01a7;
        i1 = 0x7f0d01a8;
        j1 = 0x7f0d01a9;
        k1 = 0x7f0d01ab;
        l1 = 0x7f0d01ac;
        m1 = 0x7f0d01ad;
        n1 = 0x7f0d01ae;
        o1 = 0x7f0d01b2;
        p1 = 0x7f0d01b3;
        q1 = 0x7f0d01b4;
        r1 = 0x7f0d01b7;
        s1 = 0x7f0d01b9;
        t1 = 0x7f0d01ba;
        u1 = 0x7f0d01bb;
        v1 = 0x7f0d01bc;
        w1 = 0x7f0d01bd;
        x1 = 0x7f0d01be;
        y1 = 0x7f0d01bf;
        z1 = 0x7f0d01c0;
        A1 = 0x7f0d01c1;
        B1 = 0x7f0d01c2;
        C1 = 0x7f0d01c4;
        D1 = 0x7f0d01c5;
        E1 = 0x7f0d01c6;
        F1 = 0x7f0d01c8;
        G1 = 0x7f0d01ca;
        H1 = 0x7f0d01cc;
        I1 = 0x7f0d01cd;
        J1 = 0x7f0d01d6;
        K1 = 0x7f0d01d7;
        L1 = 0x7f0d01d8;
        M1 = 0x7f0d01dc;
        N1 = 0x7f0d01dd;
        O1 = 0x7f0d01e7;
        P1 = 0x7f0d01e8;
        Q1 = 0x7f0d01e9;
        R1 = 0x7f0d01ea;
        S1 = 0x7f0d01eb;
        T1 = 0x7f0d01ec;
        U1 = 0x7f0d01ed;
        V1 = 0x7f0d01ee;
        W1 = 0x7f0d01f0;
        X1 = 0x7f0d01f1;
        Y1 = 0x7f0d01f2;
        Z1 = 0x7f0d01f5;
        // a2 at 0x01f6 is the last value before a large gap. b2 jumps to 0x024d, which is 87
        // positions later.
        a2 = 0x7f0d01f6;
        b2 = 0x7f0d024d;
        c2 = 0x7f0d024e;
        // The three highest values, d2, e2 and f2, are consecutive from 0x0291 to 0x0293. Values
        // are compared as signed int, and all of them stay positive because the top bit of 0x7f is
        // clear.
        d2 = 0x7f0d0291;
        e2 = 0x7f0d0292;
        f2 = 0x7f0d0293;
    }

}
