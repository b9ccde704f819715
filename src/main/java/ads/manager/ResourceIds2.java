/*
 * Defines a flat table of public static final int constants keyed by a letter and an optional
 * digit suffix, with no methods, no state and no call order. Because the fields are compile-time
 * constants, javac copies their values into every class that reads them, so a changed value
 * reaches callers only after they are recompiled. Apart from idLowerA, idLowerB and the suffix-3
 * lowercase entries, the values are packed into runs of 52 consecutive numbers, each run holding
 * 26 uppercase entries followed by 26 lowercase ones. No two constants in this class share a
 * value.
 */
package ads.manager;

/**
 * Holds only constants; the class is final and declares nothing but these fields, so nothing has
 * to be created or initialised before reading them.
 */
public final class ResourceIds2 {
  /**
   * Uppercase bases run one apart from idA = 2131887051 to idZ = 2131887076, so a letter's base is
   * idA plus its alphabet position, e.g. idE = 2131887051 + 4 = 2131887055.
   */
  public static final int idA = 2131887051;
  /**
   * Each uppercase suffix adds a multiple of 52 to the base: idA0 = 2131887051 + 52, idA1 = base +
   * 104, idA2 = base + 156; the 52 step leaves room for 26 lowercase entries after each uppercase
   * half.
   */
  public static final int idA0 = 2131887103;
  public static final int idA1 = 2131887155;
  public static final int idA2 = 2131887207;
  public static final int idB = 2131887052;
  public static final int idB0 = 2131887104;
  public static final int idB1 = 2131887156;
  public static final int idB2 = 2131887208;
  public static final int idC = 2131887053;
  public static final int idC0 = 2131887105;
  public static final int idC1 = 2131887157;
  public static final int idC2 = 2131887209;
  public static final int idD = 2131887054;
  public static final int idD0 = 2131887106;
  public static final int idD1 = 2131887158;
  public static final int idD2 = 2131887210;
  public static final int idE = 2131887055;
  public static final int idE0 = 2131887107;
  public static final int idE1 = 2131887159;
  public static final int idE2 = 2131887211;
  /**
   * idF2 = idF + 156 = 2131887056 + 156 = 2131887212; the runs are packed with no gaps, so
   * changing any single value here can make it collide with a neighbour in another run.
   */
  public static final int idF = 2131887056;
  public static final int idF0 = 2131887108;
  public static final int idF1 = 2131887160;
  public static final int idF2 = 2131887212;
  public static final int idG = 2131887057;
  public static final int idG0 = 2131887109;
  public static final int idG1 = 2131887161;
  public static final int idG2 = 2131887213;
  public static final int idH = 2131887058;
  public static final int idH0 = 2131887110;
  public static final int idH1 = 2131887162;
  public static final int idH2 = 2131887214;
  public static final int idI = 2131887059;
  public static final int idI0 = 2131887111;
  public static final int idI1 = 2131887163;
  public static final int idI2 = 2131887215;
  public static final int idJ = 2131887060;
  public static final int idJ0 = 2131887112;
  public static final int idJ1 = 2131887164;
  public static final int idJ2 = 2131887216;
  public static final int idK = 2131887061;
  public static final int idK0 = 2131887113;
  public static final int idK1 = 2131887165;
  public static final int idK2 = 2131887217;
  public static final int idL = 2131887062;
  public static final int idL0 = 2131887114;
  public static final int idL1 = 2131887166;
  public static final int idL2 = 2131887218;
  public static final int idM = 2131887063;
  public static final int idM0 = 2131887115;
  public static final int idM1 = 2131887167;
  public static final int idM2 = 2131887219;
  public static final int idN = 2131887064;
  public static final int idN0 = 2131887116;
  public static final int idN1 = 2131887168;
  public static final int idN2 = 2131887220;
  public static final int idO = 2131887065;
  public static final int idO0 = 2131887117;
  public static final int idO1 = 2131887169;
  public static final int idO2 = 2131887221;
  public static final int idP = 2131887066;
  public static final int idP0 = 2131887118;
  public static final int idP1 = 2131887170;
  public static final int idP2 = 2131887222;
  public static final int idQ = 2131887067;
  public static final int idQ0 = 2131887119;
  public static final int idQ1 = 2131887171;
  public static final int idQ2 = 2131887223;
  public static final int idR = 2131887068;
  public static final int idR0 = 2131887120;
  public static final int idR1 = 2131887172;
  public static final int idR2 = 2131887224;
  public static final int idS = 2131887069;
  public static final int idS0 = 2131887121;
  public static final int idS1 = 2131887173;
  public static final int idS2 = 2131887225;
  public static final int idT = 2131887070;
  public static final int idT0 = 2131887122;
  public static final int idT1 = 2131887174;
  public static final int idT2 = 2131887226;
  public static final int idU = 2131887071;
  public static final int idU0 = 2131887123;
  public static final int idU1 = 2131887175;
  public static final int idU2 = 2131887227;
  public static final int idV = 2131887072;
  public static final int idV0 = 2131887124;
  public static final int idV1 = 2131887176;
  public static final int idV2 = 2131887228;
  public static final int idW = 2131887073;
  public static final int idW0 = 2131887125;
  public static final int idW1 = 2131887177;
  public static final int idW2 = 2131887229;
  public static final int idX = 2131887074;
  public static final int idX0 = 2131887126;
  public static final int idX1 = 2131887178;
  public static final int idX2 = 2131887230;
  public static final int idY = 2131887075;
  public static final int idY0 = 2131887127;
  public static final int idY1 = 2131887179;
  public static final int idY2 = 2131887231;
  /**
   * idZ = 2131887076 closes the uppercase half of the first run; the very next number, 2131887077,
   * is idLowerA0.
   */
  public static final int idZ = 2131887076;
  public static final int idZ0 = 2131887128;
  public static final int idZ1 = 2131887180;
  /**
   * idZ2 = 2131887232 is the highest value on the regular stride; idLowerA3 and idLowerB3 continue
   * directly after it at 2131887233 and 2131887234.
   */
  public static final int idZ2 = 2131887232;
  /**
   * idLowerA lies far below the packed runs, 2131886140 against a lowest regular value of
   * 2131887027, so it cannot be derived from the pattern and must be kept as written.
   */
  public static final int idLowerA = 2131886140;
  /**
   * Lowercase suffix 0 fills the second half of the run that starts at idA: idLowerA0 = idZ + 1,
   * and idLowerZ0 = 2131887102 sits one below idA0.
   */
  public static final int idLowerA0 = 2131887077;
  public static final int idLowerA1 = 2131887129;
  public static final int idLowerA2 = 2131887181;
  /**
   * Suffix 3 exists only for a through g, and its values are irregular: 2131887233 and 2131887234,
   * then gaps to 2131887238, 2131887240, 2131887248, 2131887254 and 2131887255, so none of them
   * follows from a stride.
   */
  public static final int idLowerA3 = 2131887233;
  /**
   * idLowerB is also outside the packed range, at 2131886186, which is 46 above idLowerA.
   */
  public static final int idLowerB = 2131886186;
  public static final int idLowerB0 = 2131887078;
  public static final int idLowerB1 = 2131887130;
  public static final int idLowerB2 = 2131887182;
  public static final int idLowerB3 = 2131887234;
  /**
   * From c onward the lowercase bases are one apart, idLowerC = 2131887027 up to idLowerZ =
   * 2131887050, filling the 24 numbers directly below idA.
   */
  public static final int idLowerC = 2131887027;
  public static final int idLowerC0 = 2131887079;
  /**
   * Lowercase suffix 1 sits in the run that starts at idA0: idLowerC1 = idC0 + 26 = 2131887105 +
   * 26 = 2131887131.
   */
  public static final int idLowerC1 = 2131887131;
  public static final int idLowerC2 = 2131887183;
  public static final int idLowerC3 = 2131887238;
  public static final int idLowerD = 2131887028;
  public static final int idLowerD0 = 2131887080;
  public static final int idLowerD1 = 2131887132;
  public static final int idLowerD2 = 2131887184;
  public static final int idLowerD3 = 2131887240;
  public static final int idLowerE = 2131887029;
  public static final int idLowerE0 = 2131887081;
  public static final int idLowerE1 = 2131887133;
  public static final int idLowerE2 = 2131887185;
  public static final int idLowerE3 = 2131887248;
  public static final int idLowerF = 2131887030;
  public static final int idLowerF0 = 2131887082;
  public static final int idLowerF1 = 2131887134;
  public static final int idLowerF2 = 2131887186;
  public static final int idLowerF3 = 2131887254;
  public static final int idLowerG = 2131887031;
  public static final int idLowerG0 = 2131887083;
  public static final int idLowerG1 = 2131887135;
  public static final int idLowerG2 = 2131887187;
  public static final int idLowerG3 = 2131887255;
  /**
   * From h to z there is no suffix-3 constant, so each of these letters has only a base and
   * suffixes 0 to 2.
   */
  public static final int idLowerH = 2131887032;
  public static final int idLowerH0 = 2131887084;
  public static final int idLowerH1 = 2131887136;
  public static final int idLowerH2 = 2131887188;
  public static final int idLowerI = 2131887033;
  public static final int idLowerI0 = 2131887085;
  public static final int idLowerI1 = 2131887137;
  public static final int idLowerI2 = 2131887189;
  public static final int idLowerJ = 2131887034;
  public static final int idLowerJ0 = 2131887086;
  public static final int idLowerJ1 = 2131887138;
  public static final int idLowerJ2 = 2131887190;
  public static final int idLowerK = 2131887035;
  public static final int idLowerK0 = 2131887087;
  public static final int idLowerK1 = 2131887139;
  public static final int idLowerK2 = 2131887191;
  public static final int idLowerL = 2131887036;
  public static final int idLowerL0 = 2131887088;
  public static final int idLowerL1 = 2131887140;
  public static final int idLowerL2 = 2131887192;
  public static final int idLowerM = 2131887037;
  public static final int idLowerM0 = 2131887089;
  public static final int idLowerM1 = 2131887141;
  public static final int idLowerM2 = 2131887193;
  public static final int idLowerN = 2131887038;
  public static final int idLowerN0 = 2131887090;
  public static final int idLowerN1 = 2131887142;
  public static final int idLowerN2 = 2131887194;
  public static final int idLowerO = 2131887039;
  public static final int idLowerO0 = 2131887091;
  public static final int idLowerO1 = 2131887143;
  public static final int idLowerO2 = 2131887195;
  public static final int idLowerP = 2131887040;
  public static final int idLowerP0 = 2131887092;
  public static final int idLowerP1 = 2131887144;
  public static final int idLowerP2 = 2131887196;
  public static final int idLowerQ = 2131887041;
  public static final int idLowerQ0 = 2131887093;
  public static final int idLowerQ1 = 2131887145;
  public static final int idLowerQ2 = 2131887197;
  public static final int idLowerR = 2131887042;
  public static final int idLowerR0 = 2131887094;
  /**
   * idLowerR2 = idR1 + 26 = 2131887172 + 26 = 2131887198, the same offset that links every
   * uppercase suffix n (or no suffix) to the lowercase entry one suffix higher.
   */
  public static final int idLowerR1 = 2131887146;
  public static final int idLowerR2 = 2131887198;
  public static final int idLowerS = 2131887043;
  public static final int idLowerS0 = 2131887095;
  public static final int idLowerS1 = 2131887147;
  public static final int idLowerS2 = 2131887199;
  public static final int idLowerT = 2131887044;
  public static final int idLowerT0 = 2131887096;
  public static final int idLowerT1 = 2131887148;
  public static final int idLowerT2 = 2131887200;
  public static final int idLowerU = 2131887045;
  public static final int idLowerU0 = 2131887097;
  public static final int idLowerU1 = 2131887149;
  public static final int idLowerU2 = 2131887201;
  public static final int idLowerV = 2131887046;
  public static final int idLowerV0 = 2131887098;
  public static final int idLowerV1 = 2131887150;
  public static final int idLowerV2 = 2131887202;
  public static final int idLowerW = 2131887047;
  public static final int idLowerW0 = 2131887099;
  public static final int idLowerW1 = 2131887151;
  public static final int idLowerW2 = 2131887203;
  public static final int idLowerX = 2131887048;
  public static final int idLowerX0 = 2131887100;
  public static final int idLowerX1 = 2131887152;
  public static final int idLowerX2 = 2131887204;
  public static final int idLowerY = 2131887049;
  public static final int idLowerY0 = 2131887101;
  public static final int idLowerY1 = 2131887153;
  public static final int idLowerY2 = 2131887205;
  /**
   * idLowerZ = 2131887050 is exactly idA - 1, the join between the lowercase base block and the
   * first uppercase run.
   */
  public static final int idLowerZ = 2131887050;
  public static final int idLowerZ0 = 2131887102;
  public static final int idLowerZ1 = 2131887154;
  /**
   * idLowerZ2 = 2131887206 ends the third run and the next number, 2131887207, is idA2, so every
   * value from 2131887027 through 2131887234 is used exactly once.
   */
  public static final int idLowerZ2 = 2131887206;
}
