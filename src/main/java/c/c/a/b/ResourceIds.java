/*
 * Holds two kinds of shared lookup data: int constants used as positions, and int arrays of ids
 * that are filled once by the static block at the end. The code does not link any position to any
 * array, so a caller must pair each position with the array it was chosen for. The same id often
 * sits at different positions in different arrays. Every member is public and static, so all
 * readers share one copy. The arrays get their values when the class is first initialized, and the
 * positions can be read without starting that step.
 */
package c.c.a.b;

/**
 * Has only static members and no instance state, so every caller reads the same values. Being
 * final, it cannot be subclassed.
 */
public final class ResourceIds {
    // Attribute indices into the id arrays below
    public static final int A0 = 28;
    /**
     * Each position is a compile-time constant, so javac copies its value into every class that
     * reads it. A changed number here reaches callers only when they are recompiled. Reading one
     * of these constants does not initialize this class or run the static block.
     */
    public static final int A1 = 3;
    public static final int A3 = 5;
    public static final int A4 = 1;
    /**
     * Positions count from 0. A value of 28 names the 29th slot, which is the last slot of the
     * 29-entry array a. A value of 29, as here, would be one past the end of a, and reading that
     * slot would throw ArrayIndexOutOfBoundsException.
     */
    public static final int B0 = 29;
    public static final int B1 = 4;
    public static final int B4 = 2;
    public static final int C0 = 30;
    public static final int C1 = 5;
    public static final int C4 = 3;
    /**
     * Many names share one value: D, L, M0, Y, a2 and others are all 0. Equal values do not make
     * the names interchangeable, because each one is only meaningful against its own array.
     */
    public static final int D = 0;
    public static final int D0 = 31;
    public static final int D1 = 6;
    public static final int D4 = 4;
    public static final int E = 1;
    public static final int E0 = 32;
    public static final int E1 = 7;
    public static final int E2 = 0;
    public static final int E4 = 5;
    public static final int F = 2;
    public static final int F0 = 33;
    public static final int F1 = 8;
    public static final int F2 = 1;
    public static final int F4 = 6;
    public static final int G = 3;
    public static final int G0 = 34;
    public static final int G1 = 9;
    public static final int G2 = 2;
    public static final int G4 = 7;
    public static final int H = 4;
    public static final int H0 = 35;
    public static final int H1 = 10;
    public static final int H2 = 3;
    public static final int H3 = 0;
    public static final int H4 = 8;
    /**
     * Values do not follow name order one step at a time: H0 is 35 and I0 is 37. A position
     * therefore cannot be worked out from its neighbour by adding 1.
     */
    public static final int I0 = 37;
    public static final int I1 = 11;
    public static final int I2 = 4;
    public static final int I3 = 1;
    public static final int I4 = 9;
    public static final int J0 = 38;
    public static final int J1 = 12;
    public static final int J2 = 5;
    public static final int J3 = 2;
    public static final int J4 = 10;
    public static final int K0 = 39;
    public static final int K1 = 13;
    public static final int K2 = 6;
    public static final int K4 = 11;
    public static final int L = 0;
    public static final int L1 = 14;
    public static final int L2 = 7;
    public static final int L3 = 0;
    public static final int L4 = 12;
    public static final int M = 1;
    public static final int M0 = 0;
    public static final int M1 = 15;
    public static final int M2 = 8;
    public static final int M3 = 1;
    public static final int M4 = 13;
    public static final int N = 2;
    public static final int N0 = 1;
    /**
     * There is another jump here: M1 is 15 and N1 is 18, with no name in this run taking 16 or 17.
     */
    public static final int N1 = 18;
    public static final int N2 = 9;
    public static final int N3 = 2;
    public static final int N4 = 14;
    public static final int O = 3;
    public static final int O0 = 2;
    public static final int O1 = 19;
    public static final int O2 = 10;
    public static final int O3 = 3;
    public static final int O4 = 15;
    public static final int P = 4;
    public static final int P0 = 3;
    public static final int P2 = 11;
    public static final int P3 = 4;
    public static final int P4 = 16;
    public static final int Q = 5;
    public static final int Q0 = 4;
    public static final int Q2 = 12;
    public static final int Q3 = 5;
    public static final int Q4 = 17;
    public static final int R = 6;
    public static final int R0 = 5;
    public static final int R1 = 1;
    public static final int R2 = 13;
    public static final int R3 = 6;
    public static final int R4 = 18;
    public static final int S = 7;
    public static final int S1 = 2;
    public static final int S2 = 14;
    public static final int S3 = 7;
    public static final int S4 = 19;
    public static final int T = 8;
    public static final int T1 = 3;
    public static final int T2 = 15;
    public static final int T3 = 8;
    public static final int T4 = 20;
    public static final int U = 9;
    public static final int U1 = 4;
    public static final int U2 = 16;
    public static final int U3 = 9;
    public static final int U4 = 21;
    public static final int V1 = 5;
    public static final int V2 = 17;
    public static final int V3 = 10;
    public static final int V4 = 22;
    public static final int W1 = 6;
    public static final int W2 = 18;
    public static final int W3 = 11;
    public static final int W4 = 23;
    public static final int X1 = 7;
    public static final int X2 = 19;
    public static final int X3 = 12;
    public static final int X4 = 24;
    public static final int Y = 0;
    public static final int Y1 = 8;
    public static final int Y2 = 20;
    public static final int Y3 = 13;
    public static final int Y4 = 25;
    public static final int Z = 1;
    public static final int Z3 = 14;
    public static final int Z4 = 26;
    public static final int a0 = 2;
    public static final int a2 = 0;
    public static final int a4 = 15;
    public static final int a5 = 27;
    public static final int b0 = 3;
    public static final int b1 = 0;
    public static final int b2 = 1;
    public static final int b4 = 16;
    public static final int b5 = 28;
    public static final int c0 = 4;
    public static final int c1 = 1;
    public static final int c2 = 2;
    public static final int c4 = 17;
    public static final int c5 = 29;
    public static final int d0 = 5;
    public static final int d2 = 3;
    public static final int d4 = 18;
    public static final int d5 = 30;
    public static final int e0 = 6;
    public static final int e2 = 4;
    public static final int e3 = 0;
    public static final int e4 = 19;
    public static final int e5 = 31;
    public static final int f0 = 7;
    public static final int f1 = 0;
    public static final int f2 = 5;
    public static final int f4 = 20;
    public static final int f5 = 32;
    public static final int g0 = 8;
    public static final int g2 = 6;
    public static final int g3 = 0;
    public static final int g4 = 21;
    public static final int g5 = 33;
    public static final int h0 = 9;
    /**
     * The names ending in 1 do not form one running count. b1 and c1 are 0 and 1, f1 is 0 again,
     * and h1 and i1 jump to 9 and 10. Names that look adjacent can therefore be positions in
     * different arrays.
     */
    public static final int h1 = 9;
    public static final int h2 = 7;
    public static final int h4 = 22;
    public static final int h5 = 34;
    public static final int i0 = 10;
    public static final int i1 = 10;
    public static final int i2 = 8;
    public static final int i4 = 23;
    public static final int i5 = 35;
    public static final int j0 = 11;
    public static final int j2 = 9;
    public static final int j3 = 0;
    public static final int j4 = 24;
    public static final int j5 = 36;
    public static final int k0 = 12;
    public static final int k3 = 1;
    public static final int k5 = 37;
    public static final int l = 0;
    public static final int l0 = 13;
    public static final int l3 = 2;
    public static final int l4 = 0;
    public static final int l5 = 38;
    public static final int m = 1;
    public static final int m0 = 14;
    public static final int m1 = 0;
    public static final int m2 = 0;
    public static final int m3 = 3;
    public static final int m4 = 1;
    public static final int m5 = 39;
    public static final int n = 2;
    public static final int n0 = 15;
    public static final int n1 = 1;
    public static final int n2 = 1;
    public static final int n3 = 4;
    public static final int n4 = 2;
    public static final int n5 = 40;
    public static final int o = 3;
    public static final int o0 = 16;
    public static final int o1 = 2;
    public static final int o3 = 5;
    public static final int o4 = 3;
    public static final int o5 = 41;
    public static final int p = 4;
    public static final int p0 = 17;
    public static final int p2 = 0;
    public static final int p3 = 6;
    public static final int p4 = 4;
    public static final int p5 = 42;
    public static final int q = 5;
    public static final int q0 = 18;
    public static final int q3 = 7;
    public static final int q4 = 5;
    /**
     * The count skips 43 and 44 here, going from p5 at 42 to q5 at 45.
     */
    public static final int q5 = 45;
    public static final int r = 6;
    public static final int r0 = 19;
    public static final int r2 = 0;
    public static final int r3 = 8;
    public static final int r4 = 6;
    public static final int r5 = 46;
    public static final int s = 7;
    public static final int s0 = 20;
    public static final int s2 = 1;
    public static final int s3 = 9;
    public static final int s4 = 7;
    public static final int s5 = 47;
    public static final int t0 = 21;
    public static final int t4 = 8;
    public static final int t5 = 48;
    public static final int u0 = 22;
    public static final int u2 = 0;
    public static final int u4 = 9;
    public static final int u5 = 49;
    public static final int v = 0;
    public static final int v0 = 23;
    public static final int v2 = 1;
    public static final int v3 = 0;
    public static final int v4 = 10;
    public static final int w = 1;
    public static final int w0 = 24;
    public static final int w3 = 1;
    public static final int w4 = 12;
    /**
     * The numbering starts over at this point. u5 is 49, while w5, x5 and y5 are 0, 1 and 2.
     */
    public static final int w5 = 0;
    public static final int x0 = 25;
    public static final int x1 = 0;
    public static final int x2 = 0;
    public static final int x3 = 2;
    public static final int x4 = 14;
    public static final int x5 = 1;
    public static final int y0 = 26;
    public static final int y1 = 1;
    public static final int y2 = 1;
    public static final int y3 = 3;
    public static final int y5 = 2;
    public static final int z0 = 27;
    public static final int z1 = 2;
    public static final int z2 = 2;
    public static final int z3 = 4;
    /**
     * Every position in this list lies between 0 and 49, and none is negative. Each one is usable
     * only with an array longer than its value. For example, 49 needs at least 50 ids, which y4
     * has.
     */
    public static final int z4 = 0;

    // Attribute id arrays
    public static final int[] a;
    /**
     * The final keyword fixes only the reference, not the contents. A write to any element of a
     * shared array is seen by every later reader of that array.
     */
    public static final int[] b;
    public static final int[] c;
    /**
     * Holds an empty array, not null. A loop over it runs zero times and needs no null check, but
     * any indexed read throws.
     */
    public static final int[] d;
    public static final int[] e;
    public static final int[] f;
    public static final int[] g;
    public static final int[] h;
    public static final int[] i;
    public static final int[] j;
    public static final int[] k;
    public static final int[] t;
    public static final int[] u;
    public static final int[] x;
    public static final int[] y;
    public static final int[] z;
    public static final int[] A;
    /**
     * Java names are case-sensitive, so b and B are separate, unrelated arrays.
     */
    public static final int[] B;
    public static final int[] C;
    public static final int[] I;
    public static final int[] J;
    public static final int[] K;
    public static final int[] V;
    public static final int[] W;
    public static final int[] X;
    /**
     * L0 is an array, while L above is the int position 0. The suffix does not tell which kind a
     * name is; only the declared type does.
     */
    public static final int[] L0;
    public static final int[] S0;
    public static final int[] T0;
    public static final int[] U0;
    public static final int[] V0;
    public static final int[] W0;
    public static final int[] X0;
    public static final int[] Y0;
    public static final int[] Z0;
    public static final int[] a1;
    public static final int[] d1;
    public static final int[] e1;
    public static final int[] g1;
    public static final int[] j1;
    public static final int[] k1;
    public static final int[] l1;
    public static final int[] p1;
    public static final int[] q1;
    public static final int[] r1;
    public static final int[] s1;
    public static final int[] t1;
    public static final int[] u1;
    public static final int[] v1;
    public static final int[] w1;
    public static final int[] P1;
    public static final int[] Q1;
    public static final int[] Z1;
    public static final int[] k2;
    public static final int[] l2;
    public static final int[] o2;
    public static final int[] q2;
    public static final int[] t2;
    public static final int[] w2;
    public static final int[] A2;
    public static final int[] B2;
    public static final int[] C2;
    public static final int[] D2;
    public static final int[] Z2;
    public static final int[] a3;
    public static final int[] b3;
    public static final int[] c3;
    public static final int[] d3;
    public static final int[] f3;
    public static final int[] h3;
    public static final int[] i3;
    public static final int[] t3;
    public static final int[] u3;
    public static final int[] B3;
    public static final int[] C3;
    public static final int[] D3;
    public static final int[] E3;
    public static final int[] F3;
    public static final int[] G3;
    public static final int[] K3;
    public static final int[] k4;
    public static final int[] y4;
    public static final int[] v5;
    public static final int[] z5;
    public static final int[] A5;
    public static final int[] B5;
    public static final int[] C5;
    public static final int[] D5;

    static {
        // The static block runs once at class initialization and is the only place these arrays
        // are assigned. If it threw, the class would fail to initialize. The array a holds 29 ids,
        // so its valid positions are 0 to 28. The id 2130968889 is at position 12 in a but at
        // position 1 in I, which is why a position works only with its own array.
        a = new int[] {2130968642, 2130968649, 2130968650, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801,
                2130968802, 2130968838, 2130968862, 2130968863, 2130968889, 2130968981, 2130968987, 2130968993,
                2130968994, 2130968996, 2130969009, 2130969024, 2130969132, 2130969206, 2130969246, 2130969260,
                2130969261, 2130969342, 2130969345, 2130969428, 2130969438};
        // Has a single entry, so only position 0 is valid. The same id also opens X0 and s1, where
        // it is likewise at position 0.
        b = new int[] {16842931};
        c = new int[] {16843071};
        // The length is 0, so every position, even 0, throws when read.
        d = new int[0];
        // Starts with the same two ids as a, so positions 0 and 1 read the same value in both
        // arrays. From position 2 onward the two arrays differ: e has 2130968756 there, and a has
        // 2130968650.
        e = new int[] {2130968642, 2130968649, 2130968756, 2130968981, 2130969345, 2130969438};
        f = new int[] {2130968911, 2130969010};
        g = new int[] {16842994, 2130968697, 2130968698, 2130969121, 2130969122, 2130969203, 2130969306, 2130969308};
        h = new int[] {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        i = new int[] {16842960, 16843161};
        // The id 16843161 is at position 1 in i but at position 0 here and in D3. The same id
        // therefore needs a different position depending on the array.
        j = new int[] {16843161, 16843849, 16843850, 16843851};
        k = new int[] {16842964, 16843919, 16844096, 2130968889, 2130968912, 2130969112, 2130969113, 2130969336};
        t = new int[] {2130969330, 2130969331, 2130969333, 2130969334};
        u = new int[] {2130969110, 2130969111};
        x = new int[] {16843033, 2130969321, 2130969426, 2130969427};
        y = new int[] {16843074, 2130969423, 2130969424, 2130969425};
        z = new int[] {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        A = new int[] {16842804, 2130968636, 2130968637, 2130968638, 2130968639, 2130968640, 2130968871, 2130968872,
                2130968873, 2130968874, 2130968876, 2130968877, 2130968878, 2130968879, 2130968935, 2130968965,
                2130968973, 2130969046, 2130969115, 2130969388, 2130969415};
        B = new int[] {16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581,
                2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590,
                2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598,
                2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606,
                2130968610, 2130968612, 2130968613, 2130968614, 2130968615, 2130968635, 2130968674, 2130968690,
                2130968691, 2130968692, 2130968693, 2130968694, 2130968700, 2130968701, 2130968718, 2130968725,
                2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968775,
                2130968776, 2130968783, 2130968810, 2130968853, 2130968858, 2130968859, 2130968864, 2130968866,
                2130968881, 2130968882, 2130968885, 2130968886, 2130968888, 2130968993, 2130969008, 2130969117,
                2130969118, 2130969119, 2130969120, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127,
                2130969128, 2130969129, 2130969130, 2130969131, 2130969226, 2130969227, 2130969228, 2130969245,
                2130969247, 2130969264, 2130969266, 2130969267, 2130969268, 2130969286, 2130969289, 2130969291,
                2130969292, 2130969317, 2130969318, 2130969354, 2130969399, 2130969401, 2130969402, 2130969403,
                2130969405, 2130969406, 2130969407, 2130969408, 2130969411, 2130969412, 2130969440, 2130969441,
                2130969442, 2130969443, 2130969464, 2130969474, 2130969475, 2130969476, 2130969477, 2130969478,
                2130969479, 2130969480, 2130969481, 2130969482, 2130969483};
        C = new int[] {2130968643, 2130968653, 2130968655, 2130969158, 2130969210};
        I = new int[] {2130968651, 2130968889, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968988};
        J = new int[] {2130968651, 2130968889, 2130969016, 2130969019, 2130969021, 2130969022, 2130969025, 2130969037,
                2130969038, 2130969039, 2130969043, 2130969183};
        K = new int[] {16843840, 2130968651, 2130968662, 2130968663, 2130968664, 2130968665, 2130968667, 2130968668,
                2130968669, 2130969293, 2130969296};
        // Has one entry, so only position 0 is in range.
        V = new int[] {2130968619};
        W = new int[] {16843071, 16843072, 2130968704, 2130968705, 2130968706, 2130968708, 2130968709, 2130968710,
                2130968803, 2130968804, 2130968805, 2130968806, 2130968807};
        X = new int[] {16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968721, 2130968722, 2130968724,
                2130968726, 2130968727, 2130968728, 2130968730, 2130968731, 2130968732, 2130968733, 2130968734,
                2130968735, 2130968736, 2130968741, 2130968742, 2130968743, 2130968745, 2130968749, 2130968750,
                2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968902, 2130968986, 2130968997,
                2130969002, 2130969275, 2130969293, 2130969296, 2130969302, 2130969413, 2130969416};
        L0 = new int[] {2130968720, 2130968737, 2130968738, 2130968739, 2130969309, 2130969311};
        S0 = new int[] {2130968759, 2130968760, 2130968808, 2130968913, 2130968914, 2130968915, 2130968916, 2130968917,
                2130968918, 2130968919, 2130969281, 2130969283, 2130969337, 2130969428, 2130969429, 2130969439};
        T0 = new int[] {2130969054, 2130969055};
        U0 = new int[] {16843173, 16843551, 2130968621};
        V0 = new int[] {16843015, 2130968695, 2130968702, 2130968703};
        W0 = new int[] {2130969042, 2130969335};
        X0 = new int[] {16842931, 2130969051, 2130969052, 2130969053, 2130969098, 2130969107, 2130969108};
        Y0 = new int[] {2130968632, 2130968633, 2130968656, 2130968761, 2130968875, 2130968978, 2130969316, 2130969419};
        Z0 = new int[] {2130968889, 2130968920, 2130968986, 2130969302, 2130969307};
        a1 = new int[] {2130968660, 2130968661};
        d1 = new int[] {2130968651, 2130968652, 2130968673, 2130968889, 2130968902, 2130968927, 2130968928, 2130968986,
                2130968995, 2130969160, 2130969259, 2130969275, 2130969293, 2130969296, 2130969302, 2130969460};
        // Holds only the first id of a1. Position 0 matches a1[0], but e1 has no position 1.
        e1 = new int[] {2130968660};
        g1 = new int[] {16842927, 2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942,
                2130968943, 2130969033, 2130969116};
        j1 = new int[] {2130968966, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971};
        k1 = new int[] {16844082, 16844083, 16844095, 16844143, 16844144, 2130968964, 2130968972, 2130968973, 2130968974,
                2130969458};
        l1 = new int[] {16843017, 16843264, 2130968975};
        p1 = new int[] {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
                16844049, 16844050, 16844051};
        q1 = new int[] {16843173, 16844052};
        r1 = new int[] {16842927, 16842948, 16843046, 16843047, 16843048, 2130968863, 2130968865, 2130969182, 2130969301};
        s1 = new int[] {16842931, 16842996, 16842997, 16843137};
        t1 = new int[] {16843436, 16843437};
        u1 = new int[] {2130968644, 2130968645, 2130968646, 2130968647};
        v1 = new int[] {2130969135, 2130969136, 2130969137, 2130969138, 2130969139};
        w1 = new int[] {16843191, 16843192, 16843193, 16843194, 16843237, 2130968651, 2130968652, 2130968817, 2130968889,
                2130968996, 2130968998, 2130968999, 2130969000, 2130969003, 2130969004, 2130969275, 2130969293,
                2130969296, 2130969338, 2130969339};
        P1 = new int[] {2130968719, 2130969311};
        Q1 = new int[] {16843277, 2130968841, 2130968842, 2130968843, 2130968844, 2130969265, 2130969484, 2130969485,
                2130969486};
        Z1 = new int[] {16843191, 16843192, 16843193, 16843194, 2130969017, 2130969026, 2130969027, 2130969034,
                2130969035, 2130969039};
        k2 = new int[] {16843237, 2130968707, 2130968721, 2130968723, 2130969275, 2130969293, 2130969296, 2130969332,
                2130969338, 2130969339};
        l2 = new int[] {2130968702, 2130969461};
        // Holds the same single id as F3, which is also the second entry of l2. The id is read at
        // position 0 here and in F3, but at position 1 in l2.
        o2 = new int[] {2130969461};
        // Holds only the pair 2130969293 and 2130969296. The same pair appears side by side inside
        // X, d1, w1, k2, K and y4, each time at other positions.
        q2 = new int[] {2130969293, 2130969296};
        t2 = new int[] {16844159, 2130969115};
        // Equals t2 with 16842804 added in front, so every id from t2 sits one position later
        // here. For example, 2130969115 is at position 1 in t2 and at position 2 in w2.
        w2 = new int[] {16842804, 16844159, 2130969115};
        A2 = new int[] {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        B2 = new int[] {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
                16843235, 16843236, 16843237, 16843375, 2130968589, 2130968607, 2130968609, 2130968622, 2130968796,
                2130969003, 2130969004, 2130969211, 2130969300, 2130969444};
        C2 = new int[] {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969258, 2130969340};
        D2 = new int[] {16842964, 16842973, 16843039, 2130968889, 2130968980, 2130969016, 2130969018, 2130969020,
                2130969021, 2130969022, 2130969023, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030,
                2130969031, 2130969032, 2130969036, 2130969039, 2130969183};
        Z2 = new int[] {16843126, 16843465, 2130969220};
        a3 = new int[] {2130969329};
        b3 = new int[] {2130969222, 2130969225};
        c3 = new int[] {16842948, 16842987, 16842993, 2130968929, 2130968930, 2130968931, 2130968932, 2130968933,
                2130969050, 2130969274, 2130969315, 2130969322};
        d3 = new int[] {2130969012};
        f3 = new int[] {2130968666};
        h3 = new int[] {16842970, 16843039, 16843296, 16843364, 2130968749, 2130968788, 2130968846, 2130968979,
                2130969005, 2130969047, 2130969262, 2130969263, 2130969284, 2130969285, 2130969341, 2130969346,
                2130969466};
        i3 = new int[] {2130968812, 2130968813, 2130968814, 2130968815, 2130968816, 2130968818, 2130968819, 2130968820,
                2130968821, 2130968822};
        t3 = new int[] {2130969313, 2130969314};
        u3 = new int[] {16843039, 2130968608, 2130968625, 2130968648, 2130968889, 2130969156};
        B3 = new int[] {16842930, 16843126, 16843131, 16843362, 2130969246};
        // Holds exactly the six ids of h in the same order, but as a separate array object. So h
        // == C3 is false, and a write to one array is not seen through the other.
        C3 = new int[] {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        D3 = new int[] {16843161};
        E3 = new int[] {16843044, 16843045, 16843074, 2130969305, 2130969319, 2130969350, 2130969351, 2130969355,
                2130969420, 2130969421, 2130969422, 2130969448, 2130969449, 2130969450};
        F3 = new int[] {2130969461};
        G3 = new int[] {16842754, 16842994, 16843087};
        K3 = new int[] {2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365,
                2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373,
                2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969381, 2130969382,
                2130969383};
        k4 = new int[] {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
                16843108, 16843692, 16844165, 2130968965, 2130968973, 2130969388, 2130969415};
        // Holds 50 ids, so positions 0 through 49 are valid. This covers the largest position
        // value declared above.
        y4 = new int[] {16842906, 16843088, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684,
                2130968685, 2130968686, 2130968687, 2130968688, 2130968823, 2130968824, 2130968825, 2130968826,
                2130968827, 2130968828, 2130968894, 2130968895, 2130968896, 2130968897, 2130968898, 2130968899,
                2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130968982, 2130968983,
                2130968984, 2130968985, 2130968989, 2130968990, 2130968991, 2130968992, 2130969229, 2130969230,
                2130969231, 2130969232, 2130969233, 2130969293, 2130969296, 2130969324, 2130969325, 2130969326,
                2130969327, 2130969328};
        v5 = new int[] {16842804, 2130968900, 2130968901};
        // The run from 2130968797 to 2130968802 is at positions 3 to 8 in a, but at positions 5 to
        // 10 here. Reading that run needs positions two higher than in a.
        z5 = new int[] {16842927, 16843072, 2130968696, 2130968757, 2130968758, 2130968797, 2130968798, 2130968799,
                2130968800, 2130968801, 2130968802, 2130969132, 2130969133, 2130969157, 2130969183, 2130969204,
                2130969205, 2130969246, 2130969342, 2130969343, 2130969344, 2130969428, 2130969430, 2130969431,
                2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437};
        A5 = new int[] {16842752, 16842970, 2130969223, 2130969224, 2130969417};
        B5 = new int[] {16842964, 2130968651, 2130968652};
        C5 = new int[] {16842948};
        // Assigned last. Every final array field must be set exactly once in this block or the
        // class will not compile, so all arrays are filled once class initialization has finished.
        D5 = new int[] {16842960, 16842994, 16842995};
    }
}
