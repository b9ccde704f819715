package app.resources2;

/**
 * Every field here is a static final int set from a literal, so it is a compile-time constant.
 * Java copies its value into each class that reads it, so changing a number here has no effect on
 * those callers until they are recompiled too. Within each letter, the values rise with the
 * suffix: the bare name is lowest, then 0, 1, 2 and up, so code that sorts these ids keeps that
 * order. Across letters, the 0 and 1 suffixes form unbroken runs: A0 through Z0 run from
 * 2131886864 to 2131886889, one apart, and A1 through Z1 run from 2131886917 to 2131886942. No two
 * fields in this class share a value, so a reverse lookup from id to name gives one answer.
 */
public final class ResourceIds2 {
    public static final int resIdUpperA = 2131886504;
    /**
     * The suffix 0 entries for the upper letters pick up right where the lower run ends: lower z0
     * is 2131886863 and this is 2131886864. Code that walks these ids as a contiguous range from
     * lower a0 through upper Z0 depends on that gap staying closed.
     */
    public static final int resIdUpperA0 = 2131886864;
    public static final int resIdUpperA1 = 2131886917;
    public static final int resIdUpperA2 = 2131886969;
    public static final int resIdUpperA3 = 2131887335;
    public static final int resIdUpperA4 = 2131887667;
    public static final int resIdUpperA5 = 2131887770;
    /**
     * The 6 suffix exists only for A through U. V, W, X, Y and Z stop at 5, so code that builds a
     * name from a letter and a suffix must not assume a 6 exists for every letter.
     */
    public static final int resIdUpperA6 = 2131888201;
    public static final int resIdUpperB = 2131886508;
    public static final int resIdUpperB0 = 2131886865;
    public static final int resIdUpperB1 = 2131886918;
    public static final int resIdUpperB2 = 2131886970;
    public static final int resIdUpperB3 = 2131887339;
    public static final int resIdUpperB4 = 2131887668;
    public static final int resIdUpperB5 = 2131887771;
    public static final int resIdUpperB6 = 2131888202;
    public static final int resIdUpperC = 2131886550;
    public static final int resIdUpperC0 = 2131886866;
    public static final int resIdUpperC1 = 2131886919;
    public static final int resIdUpperC2 = 2131886971;
    public static final int resIdUpperC3 = 2131887341;
    public static final int resIdUpperC4 = 2131887669;
    public static final int resIdUpperC5 = 2131887772;
    public static final int resIdUpperC6 = 2131888203;
    public static final int resIdUpperD = 2131886574;
    public static final int resIdUpperD0 = 2131886867;
    public static final int resIdUpperD1 = 2131886920;
    public static final int resIdUpperD2 = 2131886972;
    public static final int resIdUpperD3 = 2131887360;
    public static final int resIdUpperD4 = 2131887675;
    public static final int resIdUpperD5 = 2131887773;
    public static final int resIdUpperD6 = 2131888204;
    public static final int resIdUpperE = 2131886575;
    public static final int resIdUpperE0 = 2131886868;
    public static final int resIdUpperE1 = 2131886921;
    public static final int resIdUpperE2 = 2131886973;
    public static final int resIdUpperE3 = 2131887363;
    public static final int resIdUpperE4 = 2131887677;
    public static final int resIdUpperE5 = 2131887776;
    public static final int resIdUpperE6 = 2131888207;
    public static final int resIdUpperF = 2131886578;
    public static final int resIdUpperF0 = 2131886869;
    public static final int resIdUpperF1 = 2131886922;
    public static final int resIdUpperF2 = 2131886974;
    public static final int resIdUpperF3 = 2131887364;
    public static final int resIdUpperF4 = 2131887690;
    public static final int resIdUpperF5 = 2131887777;
    public static final int resIdUpperF6 = 2131888209;
    public static final int resIdUpperG = 2131886587;
    public static final int resIdUpperG0 = 2131886870;
    public static final int resIdUpperG1 = 2131886923;
    public static final int resIdUpperG2 = 2131886975;
    public static final int resIdUpperG3 = 2131887366;
    public static final int resIdUpperG4 = 2131887691;
    public static final int resIdUpperG5 = 2131887779;
    public static final int resIdUpperG6 = 2131888232;
    public static final int resIdUpperH = 2131886598;
    public static final int resIdUpperH0 = 2131886871;
    public static final int resIdUpperH1 = 2131886924;
    public static final int resIdUpperH2 = 2131886976;
    public static final int resIdUpperH3 = 2131887367;
    public static final int resIdUpperH4 = 2131887692;
    public static final int resIdUpperH5 = 2131887780;
    public static final int resIdUpperH6 = 2131888234;
    public static final int resIdUpperI = 2131886653;
    public static final int resIdUpperI0 = 2131886872;
    public static final int resIdUpperI1 = 2131886925;
    public static final int resIdUpperI2 = 2131886977;
    public static final int resIdUpperI3 = 2131887387;
    public static final int resIdUpperI4 = 2131887693;
    public static final int resIdUpperI5 = 2131887792;
    public static final int resIdUpperI6 = 2131888250;
    public static final int resIdUpperJ = 2131886654;
    public static final int resIdUpperJ0 = 2131886873;
    public static final int resIdUpperJ1 = 2131886926;
    public static final int resIdUpperJ2 = 2131886978;
    public static final int resIdUpperJ3 = 2131887399;
    public static final int resIdUpperJ4 = 2131887694;
    public static final int resIdUpperJ5 = 2131887793;
    public static final int resIdUpperJ6 = 2131888295;
    public static final int resIdUpperK = 2131886660;
    public static final int resIdUpperK0 = 2131886874;
    public static final int resIdUpperK1 = 2131886927;
    public static final int resIdUpperK2 = 2131886979;
    public static final int resIdUpperK3 = 2131887400;
    public static final int resIdUpperK4 = 2131887695;
    public static final int resIdUpperK5 = 2131887795;
    public static final int resIdUpperK6 = 2131888298;
    public static final int resIdUpperL = 2131886690;
    public static final int resIdUpperL0 = 2131886875;
    public static final int resIdUpperL1 = 2131886928;
    public static final int resIdUpperL2 = 2131886980;
    public static final int resIdUpperL3 = 2131887425;
    public static final int resIdUpperL4 = 2131887698;
    public static final int resIdUpperL5 = 2131887796;
    public static final int resIdUpperL6 = 2131888303;
    public static final int resIdUpperM = 2131886691;
    public static final int resIdUpperM0 = 2131886876;
    public static final int resIdUpperM1 = 2131886929;
    public static final int resIdUpperM2 = 2131886981;
    public static final int resIdUpperM3 = 2131887433;
    public static final int resIdUpperM4 = 2131887701;
    public static final int resIdUpperM5 = 2131887797;
    public static final int resIdUpperM6 = 2131888311;
    public static final int resIdUpperN = 2131886787;
    public static final int resIdUpperN0 = 2131886877;
    public static final int resIdUpperN1 = 2131886930;
    public static final int resIdUpperN2 = 2131886982;
    public static final int resIdUpperN3 = 2131887435;
    public static final int resIdUpperN4 = 2131887702;
    public static final int resIdUpperN5 = 2131887798;
    public static final int resIdUpperN6 = 2131888312;
    public static final int resIdUpperO = 2131886788;
    public static final int resIdUpperO0 = 2131886878;
    public static final int resIdUpperO1 = 2131886931;
    public static final int resIdUpperO2 = 2131886983;
    public static final int resIdUpperO3 = 2131887439;
    public static final int resIdUpperO4 = 2131887703;
    public static final int resIdUpperO5 = 2131887800;
    public static final int resIdUpperO6 = 2131888318;
    public static final int resIdUpperP = 2131886789;
    public static final int resIdUpperP0 = 2131886879;
    public static final int resIdUpperP1 = 2131886932;
    public static final int resIdUpperP2 = 2131886984;
    public static final int resIdUpperP3 = 2131887442;
    public static final int resIdUpperP4 = 2131887704;
    public static final int resIdUpperP5 = 2131887801;
    public static final int resIdUpperP6 = 2131888327;
    public static final int resIdUpperQ = 2131886793;
    public static final int resIdUpperQ0 = 2131886880;
    public static final int resIdUpperQ1 = 2131886933;
    public static final int resIdUpperQ2 = 2131886985;
    public static final int resIdUpperQ3 = 2131887449;
    public static final int resIdUpperQ4 = 2131887705;
    public static final int resIdUpperQ5 = 2131887803;
    public static final int resIdUpperQ6 = 2131888330;
    public static final int resIdUpperR = 2131886825;
    public static final int resIdUpperR0 = 2131886881;
    public static final int resIdUpperR1 = 2131886934;
    public static final int resIdUpperR2 = 2131886986;
    public static final int resIdUpperR3 = 2131887533;
    public static final int resIdUpperR4 = 2131887706;
    public static final int resIdUpperR5 = 2131887804;
    public static final int resIdUpperR6 = 2131888347;
    public static final int resIdUpperS = 2131886830;
    public static final int resIdUpperS0 = 2131886882;
    public static final int resIdUpperS1 = 2131886935;
    public static final int resIdUpperS2 = 2131886987;
    public static final int resIdUpperS3 = 2131887538;
    public static final int resIdUpperS4 = 2131887707;
    public static final int resIdUpperS5 = 2131887805;
    public static final int resIdUpperS6 = 2131888349;
    public static final int resIdUpperT = 2131886831;
    public static final int resIdUpperT0 = 2131886883;
    public static final int resIdUpperT1 = 2131886936;
    public static final int resIdUpperT2 = 2131886988;
    public static final int resIdUpperT3 = 2131887548;
    public static final int resIdUpperT4 = 2131887708;
    public static final int resIdUpperT5 = 2131887808;
    public static final int resIdUpperT6 = 2131888352;
    public static final int resIdUpperU = 2131886832;
    public static final int resIdUpperU0 = 2131886884;
    public static final int resIdUpperU1 = 2131886937;
    public static final int resIdUpperU2 = 2131886989;
    public static final int resIdUpperU3 = 2131887549;
    public static final int resIdUpperU4 = 2131887712;
    public static final int resIdUpperU5 = 2131887809;
    public static final int resIdUpperU6 = 2131888353;
    public static final int resIdUpperV = 2131886833;
    /**
     * The suffix 2 values are one apart from A2 to U2 (2131886969 to 2131886989) but jump to
     * 2131886997 here. Code that assumes the run is unbroken will fail for V2 through Z2.
     */
    public static final int resIdUpperV0 = 2131886885;
    public static final int resIdUpperV1 = 2131886938;
    public static final int resIdUpperV2 = 2131886997;
    public static final int resIdUpperV3 = 2131887564;
    public static final int resIdUpperV4 = 2131887713;
    /**
     * V is the first upper letter with no 6 suffix, so this is its last entry.
     */
    public static final int resIdUpperV5 = 2131887810;
    public static final int resIdUpperW = 2131886834;
    public static final int resIdUpperW0 = 2131886886;
    public static final int resIdUpperW1 = 2131886939;
    public static final int resIdUpperW2 = 2131886999;
    public static final int resIdUpperW3 = 2131887602;
    public static final int resIdUpperW4 = 2131887714;
    public static final int resIdUpperW5 = 2131887811;
    public static final int resIdUpperX = 2131886835;
    public static final int resIdUpperX0 = 2131886887;
    public static final int resIdUpperX1 = 2131886940;
    public static final int resIdUpperX2 = 2131887000;
    public static final int resIdUpperX3 = 2131887607;
    public static final int resIdUpperX4 = 2131887718;
    public static final int resIdUpperX5 = 2131887813;
    public static final int resIdUpperY = 2131886836;
    public static final int resIdUpperY0 = 2131886888;
    public static final int resIdUpperY1 = 2131886941;
    public static final int resIdUpperY2 = 2131887003;
    public static final int resIdUpperY3 = 2131887610;
    public static final int resIdUpperY4 = 2131887719;
    public static final int resIdUpperY5 = 2131887814;
    public static final int resIdUpperZ = 2131886837;
    public static final int resIdUpperZ0 = 2131886889;
    public static final int resIdUpperZ1 = 2131886942;
    public static final int resIdUpperZ2 = 2131887011;
    public static final int resIdUpperZ3 = 2131887611;
    public static final int resIdUpperZ4 = 2131887720;
    /**
     * Z5 at 2131887817 is the highest value among the upper entries without a 6 suffix, and it
     * still sits below every 6 entry, which starts at 2131888201.
     */
    public static final int resIdUpperZ5 = 2131887817;

    /**
     * The lower letters follow the same pattern as the upper ones, with a bare name and suffixes 0
     * to 6. Unlike the upper set, all 26 letters have a 6 entry. Lower a, at 2131886122, is the
     * smallest value in this class.
     */
    public static final int resIdLowerA = 2131886122;
    /**
     * Lower a0 through z0 run from 2131886838 to 2131886863, one apart, and they sit just below
     * the upper A0 run.
     */
    public static final int resIdLowerA0 = 2131886838;
    /**
     * The suffix 1 values for the lower letters skip one number, with no entry at 2131886915
     * between y1 (2131886914) and z1 (2131886916).
     */
    public static final int resIdLowerA1 = 2131886890;
    public static final int resIdLowerA2 = 2131886943;
    public static final int resIdLowerA3 = 2131887025;
    public static final int resIdLowerA4 = 2131887613;
    public static final int resIdLowerA5 = 2131887722;
    public static final int resIdLowerA6 = 2131887819;
    public static final int resIdLowerB = 2131886123;
    public static final int resIdLowerB0 = 2131886839;
    public static final int resIdLowerB1 = 2131886891;
    public static final int resIdLowerB2 = 2131886944;
    public static final int resIdLowerB3 = 2131887236;
    public static final int resIdLowerB4 = 2131887615;
    public static final int resIdLowerB5 = 2131887727;
    public static final int resIdLowerB6 = 2131887820;
    public static final int resIdLowerC = 2131886191;
    public static final int resIdLowerC0 = 2131886840;
    public static final int resIdLowerC1 = 2131886892;
    public static final int resIdLowerC2 = 2131886945;
    public static final int resIdLowerC3 = 2131887267;
    public static final int resIdLowerC4 = 2131887616;
    public static final int resIdLowerC5 = 2131887728;
    public static final int resIdLowerC6 = 2131887826;
    public static final int resIdLowerD = 2131886198;
    public static final int resIdLowerD0 = 2131886841;
    public static final int resIdLowerD1 = 2131886893;
    public static final int resIdLowerD2 = 2131886946;
    public static final int resIdLowerD3 = 2131887268;
    public static final int resIdLowerD4 = 2131887617;
    public static final int resIdLowerD5 = 2131887729;
    public static final int resIdLowerD6 = 2131887827;
    public static final int resIdLowerE = 2131886199;
    public static final int resIdLowerE0 = 2131886842;
    public static final int resIdLowerE1 = 2131886894;
    public static final int resIdLowerE2 = 2131886947;
    public static final int resIdLowerE3 = 2131887269;
    public static final int resIdLowerE4 = 2131887618;
    public static final int resIdLowerE5 = 2131887730;
    public static final int resIdLowerE6 = 2131887828;
    public static final int resIdLowerF = 2131886200;
    public static final int resIdLowerF0 = 2131886843;
    public static final int resIdLowerF1 = 2131886895;
    public static final int resIdLowerF2 = 2131886948;
    public static final int resIdLowerF3 = 2131887271;
    public static final int resIdLowerF4 = 2131887621;
    public static final int resIdLowerF5 = 2131887731;
    public static final int resIdLowerF6 = 2131887831;
    public static final int resIdLowerG = 2131886201;
    public static final int resIdLowerG0 = 2131886844;
    public static final int resIdLowerG1 = 2131886896;
    public static final int resIdLowerG2 = 2131886949;
    public static final int resIdLowerG3 = 2131887275;
    public static final int resIdLowerG4 = 2131887623;
    public static final int resIdLowerG5 = 2131887734;
    public static final int resIdLowerG6 = 2131887832;
    public static final int resIdLowerH = 2131886426;
    public static final int resIdLowerH0 = 2131886845;
    public static final int resIdLowerH1 = 2131886897;
    public static final int resIdLowerH2 = 2131886950;
    public static final int resIdLowerH3 = 2131887276;
    public static final int resIdLowerH4 = 2131887626;
    public static final int resIdLowerH5 = 2131887737;
    public static final int resIdLowerH6 = 2131887833;
    public static final int resIdLowerI = 2131886427;
    public static final int resIdLowerI0 = 2131886846;
    public static final int resIdLowerI1 = 2131886898;
    public static final int resIdLowerI2 = 2131886951;
    public static final int resIdLowerI3 = 2131887278;
    public static final int resIdLowerI4 = 2131887627;
    public static final int resIdLowerI5 = 2131887739;
    public static final int resIdLowerI6 = 2131887834;
    public static final int resIdLowerJ = 2131886432;
    public static final int resIdLowerJ0 = 2131886847;
    public static final int resIdLowerJ1 = 2131886899;
    public static final int resIdLowerJ2 = 2131886952;
    public static final int resIdLowerJ3 = 2131887279;
    public static final int resIdLowerJ4 = 2131887628;
    public static final int resIdLowerJ5 = 2131887742;
    public static final int resIdLowerJ6 = 2131887835;
    public static final int resIdLowerK = 2131886436;
    public static final int resIdLowerK0 = 2131886848;
    public static final int resIdLowerK1 = 2131886900;
    public static final int resIdLowerK2 = 2131886953;
    public static final int resIdLowerK3 = 2131887280;
    public static final int resIdLowerK4 = 2131887637;
    public static final int resIdLowerK5 = 2131887745;
    public static final int resIdLowerK6 = 2131887836;
    public static final int resIdLowerL = 2131886444;
    public static final int resIdLowerL0 = 2131886849;
    public static final int resIdLowerL1 = 2131886901;
    public static final int resIdLowerL2 = 2131886954;
    public static final int resIdLowerL3 = 2131887281;
    public static final int resIdLowerL4 = 2131887638;
    public static final int resIdLowerL5 = 2131887747;
    /**
     * The suffix 6 values for the lower letters are not evenly spaced: k6 is 2131887836 and l6 is
     * 2131887871. They are only in increasing order.
     */
    public static final int resIdLowerL6 = 2131887871;
    public static final int resIdLowerM = 2131886445;
    public static final int resIdLowerM0 = 2131886850;
    public static final int resIdLowerM1 = 2131886902;
    public static final int resIdLowerM2 = 2131886955;
    public static final int resIdLowerM3 = 2131887282;
    public static final int resIdLowerM4 = 2131887639;
    public static final int resIdLowerM5 = 2131887749;
    public static final int resIdLowerM6 = 2131887872;
    public static final int resIdLowerN = 2131886456;
    public static final int resIdLowerN0 = 2131886851;
    public static final int resIdLowerN1 = 2131886903;
    public static final int resIdLowerN2 = 2131886956;
    public static final int resIdLowerN3 = 2131887284;
    public static final int resIdLowerN4 = 2131887643;
    public static final int resIdLowerN5 = 2131887751;
    public static final int resIdLowerN6 = 2131887915;
    public static final int resIdLowerO = 2131886463;
    public static final int resIdLowerO0 = 2131886852;
    public static final int resIdLowerO1 = 2131886904;
    public static final int resIdLowerO2 = 2131886957;
    public static final int resIdLowerO3 = 2131887285;
    public static final int resIdLowerO4 = 2131887644;
    public static final int resIdLowerO5 = 2131887752;
    public static final int resIdLowerO6 = 2131887919;
    public static final int resIdLowerP = 2131886464;
    public static final int resIdLowerP0 = 2131886853;
    public static final int resIdLowerP1 = 2131886905;
    public static final int resIdLowerP2 = 2131886958;
    public static final int resIdLowerP3 = 2131887286;
    public static final int resIdLowerP4 = 2131887645;
    public static final int resIdLowerP5 = 2131887753;
    public static final int resIdLowerP6 = 2131887946;
    public static final int resIdLowerQ = 2131886465;
    public static final int resIdLowerQ0 = 2131886854;
    public static final int resIdLowerQ1 = 2131886906;
    public static final int resIdLowerQ2 = 2131886959;
    public static final int resIdLowerQ3 = 2131887299;
    public static final int resIdLowerQ4 = 2131887646;
    public static final int resIdLowerQ5 = 2131887754;
    public static final int resIdLowerQ6 = 2131887960;
    public static final int resIdLowerR = 2131886471;
    public static final int resIdLowerR0 = 2131886855;
    public static final int resIdLowerR1 = 2131886907;
    public static final int resIdLowerR2 = 2131886960;
    public static final int resIdLowerR3 = 2131887300;
    public static final int resIdLowerR4 = 2131887648;
    public static final int resIdLowerR5 = 2131887755;
    public static final int resIdLowerR6 = 2131887985;
    public static final int resIdLowerS = 2131886472;
    public static final int resIdLowerS0 = 2131886856;
    public static final int resIdLowerS1 = 2131886908;
    public static final int resIdLowerS2 = 2131886961;
    public static final int resIdLowerS3 = 2131887302;
    public static final int resIdLowerS4 = 2131887649;
    public static final int resIdLowerS5 = 2131887756;
    public static final int resIdLowerS6 = 2131888013;
    public static final int resIdLowerT = 2131886475;
    public static final int resIdLowerT0 = 2131886857;
    public static final int resIdLowerT1 = 2131886909;
    public static final int resIdLowerT2 = 2131886962;
    public static final int resIdLowerT3 = 2131887310;
    public static final int resIdLowerT4 = 2131887650;
    public static final int resIdLowerT5 = 2131887757;
    public static final int resIdLowerT6 = 2131888014;
    public static final int resIdLowerU = 2131886477;
    public static final int resIdLowerU0 = 2131886858;
    public static final int resIdLowerU1 = 2131886910;
    public static final int resIdLowerU2 = 2131886963;
    public static final int resIdLowerU3 = 2131887316;
    public static final int resIdLowerU4 = 2131887654;
    public static final int resIdLowerU5 = 2131887759;
    public static final int resIdLowerU6 = 2131888114;
    public static final int resIdLowerV = 2131886478;
    public static final int resIdLowerV0 = 2131886859;
    public static final int resIdLowerV1 = 2131886911;
    public static final int resIdLowerV2 = 2131886964;
    public static final int resIdLowerV3 = 2131887317;
    public static final int resIdLowerV4 = 2131887656;
    public static final int resIdLowerV5 = 2131887762;
    public static final int resIdLowerV6 = 2131888122;
    public static final int resIdLowerW = 2131886479;
    public static final int resIdLowerW0 = 2131886860;
    public static final int resIdLowerW1 = 2131886912;
    public static final int resIdLowerW2 = 2131886965;
    public static final int resIdLowerW3 = 2131887320;
    public static final int resIdLowerW4 = 2131887657;
    public static final int resIdLowerW5 = 2131887764;
    public static final int resIdLowerW6 = 2131888126;
    public static final int resIdLowerX = 2131886494;
    public static final int resIdLowerX0 = 2131886861;
    public static final int resIdLowerX1 = 2131886913;
    public static final int resIdLowerX2 = 2131886966;
    public static final int resIdLowerX3 = 2131887321;
    public static final int resIdLowerX4 = 2131887663;
    public static final int resIdLowerX5 = 2131887766;
    public static final int resIdLowerX6 = 2131888177;
    public static final int resIdLowerY = 2131886495;
    public static final int resIdLowerY0 = 2131886862;
    public static final int resIdLowerY1 = 2131886914;
    public static final int resIdLowerY2 = 2131886967;
    public static final int resIdLowerY3 = 2131887323;
    public static final int resIdLowerY4 = 2131887665;
    public static final int resIdLowerY5 = 2131887767;
    public static final int resIdLowerY6 = 2131888178;
    public static final int resIdLowerZ = 2131886503;
    public static final int resIdLowerZ0 = 2131886863;
    public static final int resIdLowerZ1 = 2131886916;
    public static final int resIdLowerZ2 = 2131886968;
    public static final int resIdLowerZ3 = 2131887325;
    public static final int resIdLowerZ4 = 2131887666;
    public static final int resIdLowerZ5 = 2131887768;
    public static final int resIdLowerZ6 = 2131888191;
}
