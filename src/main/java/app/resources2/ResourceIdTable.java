package app.resources2;

/**
 * All entries share the top two bytes 0x7f08 and differ only in the low 16 bits. Because the top
 * byte 0x7f is below 0x80, every value is a positive int, so comparisons and sorting need no sign
 * handling.
 */
public final class ResourceIdTable {

    // Generated resource ids.
    public static final int resIdCapA = 0x7f0801a6;
    /**
     * For example, 0x7f0801e0 has a low part of 0x01e0, which is 480. Within each letter the value
     * rises as the digit suffix rises, so this is above the bare resIdCapA.
     */
    public static final int resIdCapA0 = 0x7f0801e0;
    public static final int resIdCapA1 = 0x7f080214;
    public static final int resIdCapA2 = 0x7f080248;
    public static final int resIdCapA3 = 0x7f0802f9;
    public static final int resIdCapA4 = 0x7f080417;
    public static final int resIdCapA5 = 0x7f080501;
    public static final int resIdCapA6 = 0x7f0805cc;
    /**
     * 0x01a8 is two above resIdCapA's 0x01a6, so 0x7f0801a7 is not held by any name here. Code
     * must not assume the capital series is contiguous.
     */
    public static final int resIdCapB = 0x7f0801a8;
    public static final int resIdCapB0 = 0x7f0801e1;
    public static final int resIdCapB1 = 0x7f080215;
    public static final int resIdCapB2 = 0x7f080249;
    public static final int resIdCapB3 = 0x7f0802fa;
    public static final int resIdCapB4 = 0x7f080418;
    public static final int resIdCapB5 = 0x7f08052f;
    public static final int resIdCapB6 = 0x7f0805ce;
    /**
     * From here to resIdCapZ, each bare capital is exactly one above the previous one. The only
     * step of two in the series is between A and B.
     */
    public static final int resIdCapC = 0x7f0801a9;
    public static final int resIdCapC0 = 0x7f0801e2;
    public static final int resIdCapC1 = 0x7f080216;
    public static final int resIdCapC2 = 0x7f08024a;
    public static final int resIdCapC3 = 0x7f0802fb;
    public static final int resIdCapC4 = 0x7f080419;
    public static final int resIdCapC5 = 0x7f080545;
    public static final int resIdCapC6 = 0x7f0805d0;
    public static final int resIdCapD = 0x7f0801aa;
    public static final int resIdCapD0 = 0x7f0801e3;
    public static final int resIdCapD1 = 0x7f080217;
    public static final int resIdCapD2 = 0x7f08024b;
    public static final int resIdCapD3 = 0x7f0802fc;
    public static final int resIdCapD4 = 0x7f08041a;
    public static final int resIdCapD5 = 0x7f080546;
    public static final int resIdCapD6 = 0x7f0805d1;
    public static final int resIdCapE = 0x7f0801ab;
    public static final int resIdCapE0 = 0x7f0801e4;
    public static final int resIdCapE1 = 0x7f080218;
    public static final int resIdCapE2 = 0x7f08024c;
    public static final int resIdCapE3 = 0x7f0802fd;
    public static final int resIdCapE4 = 0x7f08041b;
    public static final int resIdCapE5 = 0x7f080547;
    public static final int resIdCapE6 = 0x7f0805d2;
    public static final int resIdCapF = 0x7f0801ac;
    public static final int resIdCapF0 = 0x7f0801e5;
    public static final int resIdCapF1 = 0x7f080219;
    public static final int resIdCapF2 = 0x7f08024d;
    public static final int resIdCapF3 = 0x7f0802fe;
    public static final int resIdCapF4 = 0x7f08041c;
    public static final int resIdCapF5 = 0x7f080548;
    public static final int resIdCapF6 = 0x7f0805d3;
    public static final int resIdCapG = 0x7f0801ad;
    public static final int resIdCapG0 = 0x7f0801e6;
    public static final int resIdCapG1 = 0x7f08021a;
    public static final int resIdCapG2 = 0x7f08024e;
    public static final int resIdCapG3 = 0x7f0802ff;
    /**
     * 0x0420 is four above resIdCapF4's 0x041c. The fourth column has gaps, so no id can be
     * computed by adding the letter's offset to a base.
     */
    public static final int resIdCapG4 = 0x7f080420;
    public static final int resIdCapG5 = 0x7f080549;
    public static final int resIdCapG6 = 0x7f0805d4;
    public static final int resIdCapH = 0x7f0801ae;
    public static final int resIdCapH0 = 0x7f0801e7;
    public static final int resIdCapH1 = 0x7f08021b;
    public static final int resIdCapH2 = 0x7f08024f;
    public static final int resIdCapH3 = 0x7f080300;
    public static final int resIdCapH4 = 0x7f080422;
    public static final int resIdCapH5 = 0x7f08054a;
    public static final int resIdCapH6 = 0x7f0805d5;
    public static final int resIdCapI = 0x7f0801af;
    public static final int resIdCapI0 = 0x7f0801e8;
    public static final int resIdCapI1 = 0x7f08021c;
    public static final int resIdCapI2 = 0x7f080252;
    public static final int resIdCapI3 = 0x7f080301;
    public static final int resIdCapI4 = 0x7f080423;
    public static final int resIdCapI5 = 0x7f08054b;
    public static final int resIdCapI6 = 0x7f0805d6;
    public static final int resIdCapJ = 0x7f0801b0;
    public static final int resIdCapJ0 = 0x7f0801e9;
    public static final int resIdCapJ1 = 0x7f08021d;
    public static final int resIdCapJ2 = 0x7f080253;
    public static final int resIdCapJ3 = 0x7f080302;
    public static final int resIdCapJ4 = 0x7f080424;
    public static final int resIdCapJ5 = 0x7f08054c;
    public static final int resIdCapJ6 = 0x7f0805d7;
    public static final int resIdCapK = 0x7f0801b1;
    public static final int resIdCapK0 = 0x7f0801ea;
    public static final int resIdCapK1 = 0x7f08021e;
    public static final int resIdCapK2 = 0x7f080254;
    public static final int resIdCapK3 = 0x7f080303;
    public static final int resIdCapK4 = 0x7f080425;
    public static final int resIdCapK5 = 0x7f08054d;
    public static final int resIdCapK6 = 0x7f0805d8;
    public static final int resIdCapL = 0x7f0801b2;
    public static final int resIdCapL0 = 0x7f0801eb;
    public static final int resIdCapL1 = 0x7f08021f;
    public static final int resIdCapL2 = 0x7f080255;
    public static final int resIdCapL3 = 0x7f080304;
    /**
     * 0x0431 is thirteen above resIdCapK4's 0x0425, one of the larger jumps in this column.
     */
    public static final int resIdCapL4 = 0x7f080431;
    public static final int resIdCapL5 = 0x7f08054e;
    public static final int resIdCapL6 = 0x7f0805d9;
    public static final int resIdCapM = 0x7f0801b3;
    public static final int resIdCapM0 = 0x7f0801ec;
    public static final int resIdCapM1 = 0x7f080220;
    public static final int resIdCapM2 = 0x7f080256;
    public static final int resIdCapM3 = 0x7f080305;
    public static final int resIdCapM4 = 0x7f080432;
    public static final int resIdCapM5 = 0x7f08054f;
    public static final int resIdCapM6 = 0x7f0805da;
    public static final int resIdCapN = 0x7f0801b4;
    public static final int resIdCapN0 = 0x7f0801ed;
    public static final int resIdCapN1 = 0x7f080221;
    public static final int resIdCapN2 = 0x7f080257;
    public static final int resIdCapN3 = 0x7f080306;
    public static final int resIdCapN4 = 0x7f080433;
    public static final int resIdCapN5 = 0x7f080550;
    /**
     * 0x05de is four above resIdCapM6's 0x05da, while earlier letters in this column step by one
     * or two.
     */
    public static final int resIdCapN6 = 0x7f0805de;
    public static final int resIdCapO = 0x7f0801b5;
    public static final int resIdCapO0 = 0x7f0801ee;
    public static final int resIdCapO1 = 0x7f080222;
    public static final int resIdCapO2 = 0x7f080258;
    public static final int resIdCapO3 = 0x7f080307;
    public static final int resIdCapO4 = 0x7f080434;
    public static final int resIdCapO5 = 0x7f080551;
    public static final int resIdCapO6 = 0x7f0805e1;
    public static final int resIdCapP = 0x7f0801b6;
    public static final int resIdCapP0 = 0x7f0801ef;
    public static final int resIdCapP1 = 0x7f080223;
    public static final int resIdCapP2 = 0x7f080259;
    public static final int resIdCapP3 = 0x7f080316;
    public static final int resIdCapP4 = 0x7f080439;
    public static final int resIdCapP5 = 0x7f080552;
    public static final int resIdCapP6 = 0x7f0805e2;
    public static final int resIdCapQ = 0x7f0801b7;
    public static final int resIdCapQ0 = 0x7f0801f0;
    public static final int resIdCapQ1 = 0x7f080224;
    public static final int resIdCapQ2 = 0x7f08025a;
    public static final int resIdCapQ3 = 0x7f080345;
    public static final int resIdCapQ4 = 0x7f08043a;
    public static final int resIdCapQ5 = 0x7f080553;
    public static final int resIdCapQ6 = 0x7f0805e3;
    public static final int resIdCapR = 0x7f0801b8;
    public static final int resIdCapR0 = 0x7f0801f1;
    public static final int resIdCapR1 = 0x7f080225;
    public static final int resIdCapR2 = 0x7f080278;
    public static final int resIdCapR3 = 0x7f080350;
    public static final int resIdCapR4 = 0x7f08043b;
    public static final int resIdCapR5 = 0x7f080554;
    public static final int resIdCapR6 = 0x7f0805e4;
    public static final int resIdCapS = 0x7f0801b9;
    public static final int resIdCapS0 = 0x7f0801f2;
    public static final int resIdCapS1 = 0x7f080226;
    public static final int resIdCapS2 = 0x7f080279;
    public static final int resIdCapS3 = 0x7f080371;
    public static final int resIdCapS4 = 0x7f08043c;
    public static final int resIdCapS5 = 0x7f080555;
    public static final int resIdCapS6 = 0x7f0805e6;
    public static final int resIdCapT = 0x7f0801ba;
    public static final int resIdCapT0 = 0x7f0801f3;
    public static final int resIdCapT1 = 0x7f080227;
    public static final int resIdCapT2 = 0x7f08027c;
    public static final int resIdCapT3 = 0x7f080372;
    public static final int resIdCapT4 = 0x7f080450;
    public static final int resIdCapT5 = 0x7f080556;
    public static final int resIdCapT6 = 0x7f0805eb;
    public static final int resIdCapU = 0x7f0801bb;
    public static final int resIdCapU0 = 0x7f0801f4;
    public static final int resIdCapU1 = 0x7f080228;
    public static final int resIdCapU2 = 0x7f08027d;
    public static final int resIdCapU3 = 0x7f080377;
    public static final int resIdCapU4 = 0x7f080451;
    public static final int resIdCapU5 = 0x7f080557;
    public static final int resIdCapU6 = 0x7f0805ec;
    public static final int resIdCapV = 0x7f0801bc;
    public static final int resIdCapV0 = 0x7f0801f5;
    public static final int resIdCapV1 = 0x7f080229;
    public static final int resIdCapV2 = 0x7f08027e;
    public static final int resIdCapV3 = 0x7f08037c;
    public static final int resIdCapV4 = 0x7f080452;
    public static final int resIdCapV5 = 0x7f080558;
    /**
     * 0x0601 is twenty-one above resIdCapU6's 0x05ec. The sixth column grows unevenly from this
     * point on.
     */
    public static final int resIdCapV6 = 0x7f080601;
    public static final int resIdCapW = 0x7f0801bd;
    public static final int resIdCapW0 = 0x7f0801f6;
    public static final int resIdCapW1 = 0x7f08022a;
    public static final int resIdCapW2 = 0x7f08027f;
    public static final int resIdCapW3 = 0x7f0803b1;
    public static final int resIdCapW4 = 0x7f080454;
    public static final int resIdCapW5 = 0x7f080559;
    public static final int resIdCapW6 = 0x7f08060f;
    public static final int resIdCapX = 0x7f0801be;
    public static final int resIdCapX0 = 0x7f0801f7;
    public static final int resIdCapX1 = 0x7f08022b;
    public static final int resIdCapX2 = 0x7f080280;
    public static final int resIdCapX3 = 0x7f0803c5;
    public static final int resIdCapX4 = 0x7f08045a;
    public static final int resIdCapX5 = 0x7f08055a;
    public static final int resIdCapX6 = 0x7f08061a;
    public static final int resIdCapY = 0x7f0801bf;
    public static final int resIdCapY0 = 0x7f0801f8;
    public static final int resIdCapY1 = 0x7f08022c;
    public static final int resIdCapY2 = 0x7f080281;
    public static final int resIdCapY3 = 0x7f0803c6;
    public static final int resIdCapY4 = 0x7f08045b;
    public static final int resIdCapY5 = 0x7f08055b;
    public static final int resIdCapY6 = 0x7f08061c;
    public static final int resIdCapZ = 0x7f0801c0;
    public static final int resIdCapZ0 = 0x7f0801f9;
    public static final int resIdCapZ1 = 0x7f08022d;
    public static final int resIdCapZ2 = 0x7f080282;
    public static final int resIdCapZ3 = 0x7f0803de;
    public static final int resIdCapZ4 = 0x7f080465;
    public static final int resIdCapZ5 = 0x7f08055c;
    public static final int resIdCapZ6 = 0x7f08061d;
    /**
     * The lowercase bare values start at 0x00b5 and end at resIdLowZ's 0x01a5. That is one below
     * resIdCapA's 0x01a6, so the two series meet without overlapping.
     */
    public static final int resIdLowA = 0x7f0800b5;
    /**
     * The first lowercase suffix column runs from 0x01c1 here to resIdLowZ0's 0x01df. resIdCapA0
     * follows at 0x01e0.
     */
    public static final int resIdLowA0 = 0x7f0801c1;
    public static final int resIdLowA1 = 0x7f0801fa;
    public static final int resIdLowA2 = 0x7f08022e;
    public static final int resIdLowA3 = 0x7f080283;
    public static final int resIdLowA4 = 0x7f0803e1;
    public static final int resIdLowA5 = 0x7f080466;
    public static final int resIdLowA6 = 0x7f08055d;
    /**
     * Only lowercase letters A through M have a seventh entry. There is no resIdLowN7 through
     * resIdLowZ7, and no capital name has a 7 suffix.
     */
    public static final int resIdLowA7 = 0x7f08061e;
    public static final int resIdLowB = 0x7f0800b6;
    public static final int resIdLowB0 = 0x7f0801c2;
    public static final int resIdLowB1 = 0x7f0801fb;
    public static final int resIdLowB2 = 0x7f08022f;
    public static final int resIdLowB3 = 0x7f080284;
    public static final int resIdLowB4 = 0x7f0803f2;
    public static final int resIdLowB5 = 0x7f080467;
    public static final int resIdLowB6 = 0x7f08055e;
    public static final int resIdLowB7 = 0x7f080620;
    public static final int resIdLowC = 0x7f0800b7;
    public static final int resIdLowC0 = 0x7f0801c3;
    public static final int resIdLowC1 = 0x7f0801fc;
    public static final int resIdLowC2 = 0x7f080230;
    public static final int resIdLowC3 = 0x7f080285;
    public static final int resIdLowC4 = 0x7f0803ff;
    public static final int resIdLowC5 = 0x7f080468;
    public static final int resIdLowC6 = 0x7f080560;
    public static final int resIdLowC7 = 0x7f080621;
    /**
     * 0x00cd is twenty-two above resIdLowC's 0x00b7. Unlike the capital series, the bare lowercase
     * values are not consecutive.
     */
    public static final int resIdLowD = 0x7f0800cd;
    public static final int resIdLowD0 = 0x7f0801c4;
    public static final int resIdLowD1 = 0x7f0801fd;
    public static final int resIdLowD2 = 0x7f080231;
    public static final int resIdLowD3 = 0x7f080286;
    public static final int resIdLowD4 = 0x7f080400;
    public static final int resIdLowD5 = 0x7f080469;
    public static final int resIdLowD6 = 0x7f080561;
    public static final int resIdLowD7 = 0x7f080622;
    public static final int resIdLowE = 0x7f0800da;
    public static final int resIdLowE0 = 0x7f0801c5;
    public static final int resIdLowE1 = 0x7f0801fe;
    public static final int resIdLowE2 = 0x7f080232;
    public static final int resIdLowE3 = 0x7f080287;
    public static final int resIdLowE4 = 0x7f080401;
    public static final int resIdLowE5 = 0x7f08046a;
    public static final int resIdLowE6 = 0x7f080562;
    public static final int resIdLowE7 = 0x7f080623;
    public static final int resIdLowF = 0x7f0800db;
    public static final int resIdLowF0 = 0x7f0801c6;
    public static final int resIdLowF1 = 0x7f0801ff;
    public static final int resIdLowF2 = 0x7f080233;
    public static final int resIdLowF3 = 0x7f080288;
    public static final int resIdLowF4 = 0x7f080402;
    public static final int resIdLowF5 = 0x7f08046b;
    public static final int resIdLowF6 = 0x7f080563;
    public static final int resIdLowF7 = 0x7f080624;
    /**
     * 0x0104 is forty-one above resIdLowF's 0x00db, the widest early gap in the lowercase bare
     * series.
     */
    public static final int resIdLowG = 0x7f080104;
    public static final int resIdLowG0 = 0x7f0801c7;
    public static final int resIdLowG1 = 0x7f080200;
    public static final int resIdLowG2 = 0x7f080234;
    public static final int resIdLowG3 = 0x7f080289;
    public static final int resIdLowG4 = 0x7f080403;
    public static final int resIdLowG5 = 0x7f08046c;
    public static final int resIdLowG6 = 0x7f080564;
    public static final int resIdLowG7 = 0x7f08062b;
    public static final int resIdLowH = 0x7f080107;
    public static final int resIdLowH0 = 0x7f0801c8;
    public static final int resIdLowH1 = 0x7f080201;
    public static final int resIdLowH2 = 0x7f080235;
    public static final int resIdLowH3 = 0x7f0802ba;
    public static final int resIdLowH4 = 0x7f080404;
    public static final int resIdLowH5 = 0x7f08046d;
    public static final int resIdLowH6 = 0x7f080565;
    /**
     * 0x0657 is fifty-one above resIdLowG7's 0x062b.
     */
    public static final int resIdLowH7 = 0x7f080657;
    public static final int resIdLowI = 0x7f08010e;
    public static final int resIdLowI0 = 0x7f0801c9;
    public static final int resIdLowI1 = 0x7f080202;
    public static final int resIdLowI2 = 0x7f080236;
    public static final int resIdLowI3 = 0x7f0802c6;
    public static final int resIdLowI4 = 0x7f080405;
    public static final int resIdLowI5 = 0x7f08046f;
    public static final int resIdLowI6 = 0x7f080566;
    public static final int resIdLowI7 = 0x7f080658;
    public static final int resIdLowJ = 0x7f080123;
    public static final int resIdLowJ0 = 0x7f0801ca;
    public static final int resIdLowJ1 = 0x7f080203;
    public static final int resIdLowJ2 = 0x7f080237;
    public static final int resIdLowJ3 = 0x7f0802c9;
    public static final int resIdLowJ4 = 0x7f080406;
    public static final int resIdLowJ5 = 0x7f08047e;
    public static final int resIdLowJ6 = 0x7f080567;
    public static final int resIdLowJ7 = 0x7f080659;
    public static final int resIdLowK = 0x7f080126;
    public static final int resIdLowK0 = 0x7f0801cb;
    public static final int resIdLowK1 = 0x7f080204;
    public static final int resIdLowK2 = 0x7f080238;
    public static final int resIdLowK3 = 0x7f0802ca;
    public static final int resIdLowK4 = 0x7f080407;
    public static final int resIdLowK5 = 0x7f08047f;
    public static final int resIdLowK6 = 0x7f080568;
    /**
     * 0x0687 is two above ResourceIdBeta's low part, 0x0685, but the type byte is 0x08 here and
     * 0x07 there. The two values therefore never compare equal.
     */
    public static final int resIdLowK7 = 0x7f080687;
    public static final int resIdLowL = 0x7f080127;
    public static final int resIdLowL0 = 0x7f0801cc;
    public static final int resIdLowL1 = 0x7f080205;
    public static final int resIdLowL2 = 0x7f080239;
    public static final int resIdLowL3 = 0x7f0802ea;
    public static final int resIdLowL4 = 0x7f080408;
    public static final int resIdLowL5 = 0x7f080480;
    public static final int resIdLowL6 = 0x7f080569;
    public static final int resIdLowL7 = 0x7f080688;
    public static final int resIdLowM = 0x7f080128;
    public static final int resIdLowM0 = 0x7f0801cd;
    public static final int resIdLowM1 = 0x7f080206;
    public static final int resIdLowM2 = 0x7f08023a;
    public static final int resIdLowM3 = 0x7f0802eb;
    public static final int resIdLowM4 = 0x7f080409;
    public static final int resIdLowM5 = 0x7f080487;
    public static final int resIdLowM6 = 0x7f08056a;
    /**
     * 0x06bf is the largest low part in this table, at 1727 in decimal. Code that sizes an array
     * by low part needs at least 1728 slots.
     */
    public static final int resIdLowM7 = 0x7f0806bf;
    public static final int resIdLowN = 0x7f080129;
    public static final int resIdLowN0 = 0x7f0801ce;
    public static final int resIdLowN1 = 0x7f080207;
    public static final int resIdLowN2 = 0x7f08023b;
    public static final int resIdLowN3 = 0x7f0802ec;
    public static final int resIdLowN4 = 0x7f08040a;
    public static final int resIdLowN5 = 0x7f08048d;
    public static final int resIdLowN6 = 0x7f08056b;
    /**
     * No letter from resIdLowN onward has a 7 suffix, so its highest digit is 6.
     */
    public static final int resIdLowO = 0x7f080143;
    public static final int resIdLowO0 = 0x7f0801cf;
    public static final int resIdLowO1 = 0x7f080208;
    public static final int resIdLowO2 = 0x7f08023c;
    public static final int resIdLowO3 = 0x7f0802ed;
    public static final int resIdLowO4 = 0x7f08040b;
    public static final int resIdLowO5 = 0x7f0804a3;
    public static final int resIdLowO6 = 0x7f08056c;
    /**
     * 0x0197 is eighty-four above resIdLowO's 0x0143. From here to resIdLowZ the values step by
     * one, apart from the step of five to resIdLowQ.
     */
    public static final int resIdLowP = 0x7f080197;
    public static final int resIdLowP0 = 0x7f0801d0;
    public static final int resIdLowP1 = 0x7f080209;
    public static final int resIdLowP2 = 0x7f08023d;
    public static final int resIdLowP3 = 0x7f0802ee;
    public static final int resIdLowP4 = 0x7f08040c;
    public static final int resIdLowP5 = 0x7f0804e0;
    public static final int resIdLowP6 = 0x7f08056d;
    public static final int resIdLowQ = 0x7f08019c;
    public static final int resIdLowQ0 = 0x7f0801d1;
    public static final int resIdLowQ1 = 0x7f08020a;
    public static final int resIdLowQ2 = 0x7f08023e;
    public static final int resIdLowQ3 = 0x7f0802ef;
    public static final int resIdLowQ4 = 0x7f08040d;
    public static final int resIdLowQ5 = 0x7f0804e8;
    public static final int resIdLowQ6 = 0x7f08056e;
    public static final int resIdLowR = 0x7f08019d;
    public static final int resIdLowR0 = 0x7f0801d2;
    public static final int resIdLowR1 = 0x7f08020b;
    public static final int resIdLowR2 = 0x7f08023f;
    public static final int resIdLowR3 = 0x7f0802f0;
    public static final int resIdLowR4 = 0x7f08040e;
    public static final int resIdLowR5 = 0x7f0804e9;
    public static final int resIdLowR6 = 0x7f08056f;
    public static final int resIdLowS = 0x7f08019e;
    public static final int resIdLowS0 = 0x7f0801d3;
    public static final int resIdLowS1 = 0x7f08020c;
    public static final int resIdLowS2 = 0x7f080240;
    public static final int resIdLowS3 = 0x7f0802f1;
    public static final int resIdLowS4 = 0x7f08040f;
    public static final int resIdLowS5 = 0x7f0804ea;
    public static final int resIdLowS6 = 0x7f080575;
    public static final int resIdLowT = 0x7f08019f;
    public static final int resIdLowT0 = 0x7f0801d4;
    public static final int resIdLowT1 = 0x7f08020d;
    public static final int resIdLowT2 = 0x7f080241;
    public static final int resIdLowT3 = 0x7f0802f2;
    public static final int resIdLowT4 = 0x7f080410;
    public static final int resIdLowT5 = 0x7f0804eb;
    public static final int resIdLowT6 = 0x7f080576;
    public static final int resIdLowU = 0x7f0801a0;
    public static final int resIdLowU0 = 0x7f0801d5;
    public static final int resIdLowU1 = 0x7f08020e;
    public static final int resIdLowU2 = 0x7f080242;
    public static final int resIdLowU3 = 0x7f0802f3;
    public static final int resIdLowU4 = 0x7f080411;
    public static final int resIdLowU5 = 0x7f0804ec;
    public static final int resIdLowU6 = 0x7f0805bf;
    public static final int resIdLowV = 0x7f0801a1;
    public static final int resIdLowV0 = 0x7f0801d6;
    public static final int resIdLowV1 = 0x7f08020f;
    public static final int resIdLowV2 = 0x7f080243;
    public static final int resIdLowV3 = 0x7f0802f4;
    public static final int resIdLowV4 = 0x7f080412;
    public static final int resIdLowV5 = 0x7f0804ed;
    public static final int resIdLowV6 = 0x7f0805c1;
    public static final int resIdLowW = 0x7f0801a2;
    public static final int resIdLowW0 = 0x7f0801d7;
    public static final int resIdLowW1 = 0x7f080210;
    public static final int resIdLowW2 = 0x7f080244;
    public static final int resIdLowW3 = 0x7f0802f5;
    public static final int resIdLowW4 = 0x7f080413;
    public static final int resIdLowW5 = 0x7f0804ef;
    public static final int resIdLowW6 = 0x7f0805c3;
    public static final int resIdLowX = 0x7f0801a3;
    public static final int resIdLowX0 = 0x7f0801d8;
    public static final int resIdLowX1 = 0x7f080211;
    public static final int resIdLowX2 = 0x7f080245;
    public static final int resIdLowX3 = 0x7f0802f6;
    public static final int resIdLowX4 = 0x7f080414;
    public static final int resIdLowX5 = 0x7f0804f8;
    public static final int resIdLowX6 = 0x7f0805c5;
    public static final int resIdLowY = 0x7f0801a4;
    public static final int resIdLowY0 = 0x7f0801d9;
    public static final int resIdLowY1 = 0x7f080212;
    public static final int resIdLowY2 = 0x7f080246;
    public static final int resIdLowY3 = 0x7f0802f7;
    public static final int resIdLowY4 = 0x7f080415;
    public static final int resIdLowY5 = 0x7f0804fb;
    public static final int resIdLowY6 = 0x7f0805c6;
    public static final int resIdLowZ = 0x7f0801a5;
    /**
     * 0x01df is six above resIdLowY0's 0x01d9. It is the only non-unit step in this column, and it
     * ends directly below resIdCapA0.
     */
    public static final int resIdLowZ0 = 0x7f0801df;
    public static final int resIdLowZ1 = 0x7f080213;
    public static final int resIdLowZ2 = 0x7f080247;
    public static final int resIdLowZ3 = 0x7f0802f8;
    public static final int resIdLowZ4 = 0x7f080416;
    public static final int resIdLowZ5 = 0x7f0804fc;
    /**
     * This is the last entry. Counting the 7-suffix lowercase entries, the table holds 26 times 8
     * capital ids plus 26 times 8 and 13 more lowercase ids, for 429 in total.
     */
    public static final int resIdLowZ6 = 0x7f0805c9;
} // end class
