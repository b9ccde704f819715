/*
 * Holds int constants keyed by letter, upper case first, then lower case. Each letter has a base
 * value plus variants suffixed 0 and 1, except upper Z, which has no 1. A last block of fields
 * copies entries from the raw group of the R class under names ending in Shader. Nothing is
 * computed here and no state changes, so callers only read fields and no call order applies.
 */
package app.resources3;

/**
 * The letter fields are constant expressions, so the Java compiler copies their values into every
 * class that reads them. After changing a value here, those readers must be recompiled too, or
 * they keep the old number.
 */
public final class ResourceIds3 {
  /**
   * Within every upper-case letter the base, 0 and 1 values rise in that order, for example A at
   * 2131820634, A0 at 2131820707 and A1 at 2131820800. Each of the three columns also rises from A
   * to Z, so ordering a column by value keeps alphabetical order.
   */
  public final static int resourceUpperA = 2131820634;
  /**
   * The six columns interleave without overlap: lower base, upper base, lower 0, upper 0, lower 1,
   * upper 1. For example, lower Z0 is 2131820703, just below upper A0 at 2131820707, and lower Z1
   * is 2131820799, just below upper A1 at 2131820800.
   */
  public final static int resourceUpperA0 = 2131820707;
  public final static int resourceUpperA1 = 2131820800;

  public final static int resourceUpperB = 2131820635;
  public final static int resourceUpperB0 = 2131820708;
  public final static int resourceUpperB1 = 2131820802;

  public final static int resourceUpperC = 2131820636;
  public final static int resourceUpperC0 = 2131820709;
  public final static int resourceUpperC1 = 2131820803;

  public final static int resourceUpperD = 2131820637;
  public final static int resourceUpperD0 = 2131820710;
  public final static int resourceUpperD1 = 2131820804;

  public final static int resourceUpperE = 2131820638;
  public final static int resourceUpperE0 = 2131820711;
  public final static int resourceUpperE1 = 2131820805;

  public final static int resourceUpperF = 2131820639;
  public final static int resourceUpperF0 = 2131820713;
  public final static int resourceUpperF1 = 2131820806;

  public final static int resourceUpperG = 2131820640;
  public final static int resourceUpperG0 = 2131820714;
  public final static int resourceUpperG1 = 2131820814;

  public final static int resourceUpperH = 2131820641;
  public final static int resourceUpperH0 = 2131820715;
  public final static int resourceUpperH1 = 2131820815;

  public final static int resourceUpperI = 2131820642;
  public final static int resourceUpperI0 = 2131820717;
  public final static int resourceUpperI1 = 2131820816;

  public final static int resourceUpperJ = 2131820643;
  public final static int resourceUpperJ0 = 2131820719;
  public final static int resourceUpperJ1 = 2131820817;

  public final static int resourceUpperK = 2131820644;
  public final static int resourceUpperK0 = 2131820736;
  public final static int resourceUpperK1 = 2131820818;

  public final static int resourceUpperL = 2131820645;
  public final static int resourceUpperL0 = 2131820738;
  public final static int resourceUpperL1 = 2131820820;

  public final static int resourceUpperM = 2131820646;
  public final static int resourceUpperM0 = 2131820740;
  public final static int resourceUpperM1 = 2131820821;

  public final static int resourceUpperN = 2131820647;
  public final static int resourceUpperN0 = 2131820742;
  public final static int resourceUpperN1 = 2131820822;

  public final static int resourceUpperO = 2131820648;
  public final static int resourceUpperO0 = 2131820743;
  public final static int resourceUpperO1 = 2131820823;

  public final static int resourceUpperP = 2131820649;
  public final static int resourceUpperP0 = 2131820744;
  public final static int resourceUpperP1 = 2131820824;

  public final static int resourceUpperQ = 2131820650;
  public final static int resourceUpperQ0 = 2131820745;
  public final static int resourceUpperQ1 = 2131820825;

  public final static int resourceUpperR = 2131820651;
  public final static int resourceUpperR0 = 2131820746;
  public final static int resourceUpperR1 = 2131820826;

  /**
   * Values are not evenly spaced, so a letter's value cannot be derived as A plus its alphabet
   * position. S is position 18 from A, which would give 2131820634 + 18 = 2131820652, but S holds
   * 2131820654 because R at 2131820651 is followed by a gap.
   */
  public final static int resourceUpperS = 2131820654;
  public final static int resourceUpperS0 = 2131820749;
  public final static int resourceUpperS1 = 2131820827;

  public final static int resourceUpperT = 2131820655;
  public final static int resourceUpperT0 = 2131820750;
  public final static int resourceUpperT1 = 2131820828;

  /**
   * T to U is another gap of two, 2131820655 to 2131820657, so any lookup that steps through
   * values by adding one lands on numbers no field here holds.
   */
  public final static int resourceUpperU = 2131820657;
  public final static int resourceUpperU0 = 2131820751;
  public final static int resourceUpperU1 = 2131820829;

  public final static int resourceUpperV = 2131820658;
  public final static int resourceUpperV0 = 2131820752;
  public final static int resourceUpperV1 = 2131820830;

  public final static int resourceUpperW = 2131820659;
  public final static int resourceUpperW0 = 2131820753;
  public final static int resourceUpperW1 = 2131820831;

  public final static int resourceUpperX = 2131820660;
  public final static int resourceUpperX0 = 2131820755;
  public final static int resourceUpperX1 = 2131820832;

  public final static int resourceUpperY = 2131820661;
  public final static int resourceUpperY0 = 2131820757;
  public final static int resourceUpperY1 = 2131820833;

  /**
   * Upper Z defines only the base and 0 variants. A lookup that pairs each letter with a suffix-1
   * field finds no match for upper Z, while lower z does have one.
   */
  public final static int resourceUpperZ = 2131820662;
  public final static int resourceUpperZ0 = 2131820758;

  /**
   * The lower-case base column starts at 2131820544 and ends at lower z, 2131820633, one below
   * upper A at 2131820634. The whole lower base column therefore sits directly below the upper
   * base column.
   */
  public final static int resourceLowerA = 2131820544;
  public final static int resourceLowerA0 = 2131820663;
  public final static int resourceLowerA1 = 2131820760;

  public final static int resourceLowerB = 2131820545;
  public final static int resourceLowerB0 = 2131820664;
  public final static int resourceLowerB1 = 2131820761;

  public final static int resourceLowerC = 2131820546;
  public final static int resourceLowerC0 = 2131820665;
  public final static int resourceLowerC1 = 2131820764;

  /**
   * From c to d the base value jumps from 2131820546 to 2131820550, skipping three numbers, so
   * lower-case bases are not contiguous either.
   */
  public final static int resourceLowerD = 2131820550;
  public final static int resourceLowerD0 = 2131820668;
  public final static int resourceLowerD1 = 2131820765;

  public final static int resourceLowerE = 2131820551;
  public final static int resourceLowerE0 = 2131820669;
  public final static int resourceLowerE1 = 2131820766;

  public final static int resourceLowerF = 2131820552;
  public final static int resourceLowerF0 = 2131820670;
  public final static int resourceLowerF1 = 2131820767;

  public final static int resourceLowerG = 2131820553;
  public final static int resourceLowerG0 = 2131820671;
  public final static int resourceLowerG1 = 2131820768;

  public final static int resourceLowerH = 2131820554;
  public final static int resourceLowerH0 = 2131820672;
  public final static int resourceLowerH1 = 2131820769;

  public final static int resourceLowerI = 2131820555;
  public final static int resourceLowerI0 = 2131820673;
  public final static int resourceLowerI1 = 2131820770;

  public final static int resourceLowerJ = 2131820557;
  public final static int resourceLowerJ0 = 2131820675;
  public final static int resourceLowerJ1 = 2131820771;

  public final static int resourceLowerK = 2131820558;
  public final static int resourceLowerK0 = 2131820676;
  public final static int resourceLowerK1 = 2131820772;

  public final static int resourceLowerL = 2131820559;
  public final static int resourceLowerL0 = 2131820677;
  public final static int resourceLowerL1 = 2131820773;

  public final static int resourceLowerM = 2131820560;
  public final static int resourceLowerM0 = 2131820678;
  public final static int resourceLowerM1 = 2131820774;

  /**
   * Lower n jumps from m's 2131820560 to 2131820621, the largest gap in this column. Adding 13 to
   * a at 2131820544 gives 2131820557, which is lower j's value, not n's, so arithmetic on these
   * values gives wrong letters.
   */
  public final static int resourceLowerN = 2131820621;
  public final static int resourceLowerN0 = 2131820680;
  public final static int resourceLowerN1 = 2131820775;

  public final static int resourceLowerO = 2131820622;
  public final static int resourceLowerO0 = 2131820682;
  public final static int resourceLowerO1 = 2131820776;

  public final static int resourceLowerP = 2131820623;
  public final static int resourceLowerP0 = 2131820683;
  public final static int resourceLowerP1 = 2131820777;

  public final static int resourceLowerQ = 2131820624;
  /**
   * Lower q0 at 2131820688 is five above p0 at 2131820683, another gap inside the 0 column. That
   * column is ascending but not dense.
   */
  public final static int resourceLowerQ0 = 2131820688;
  public final static int resourceLowerQ1 = 2131820778;

  public final static int resourceLowerR = 2131820625;
  public final static int resourceLowerR0 = 2131820689;
  public final static int resourceLowerR1 = 2131820779;

  public final static int resourceLowerS = 2131820626;
  public final static int resourceLowerS0 = 2131820690;
  /**
   * Lower s1 at 2131820792 follows r1 at 2131820779, a gap of thirteen. After it, s1 through z1
   * run consecutively up to 2131820799.
   */
  public final static int resourceLowerS1 = 2131820792;

  public final static int resourceLowerT = 2131820627;
  public final static int resourceLowerT0 = 2131820695;
  public final static int resourceLowerT1 = 2131820793;

  public final static int resourceLowerU = 2131820628;
  public final static int resourceLowerU0 = 2131820697;
  public final static int resourceLowerU1 = 2131820794;

  public final static int resourceLowerV = 2131820629;
  public final static int resourceLowerV0 = 2131820699;
  public final static int resourceLowerV1 = 2131820795;

  public final static int resourceLowerW = 2131820630;
  public final static int resourceLowerW0 = 2131820700;
  public final static int resourceLowerW1 = 2131820796;

  public final static int resourceLowerX = 2131820631;
  public final static int resourceLowerX0 = 2131820701;
  public final static int resourceLowerX1 = 2131820797;

  public final static int resourceLowerY = 2131820632;
  public final static int resourceLowerY0 = 2131820702;
  public final static int resourceLowerY1 = 2131820798;

  public final static int resourceLowerZ = 2131820633;
  public final static int resourceLowerZ0 = 2131820703;
  public final static int resourceLowerZ1 = 2131820799;

  /**
   * From here on each field is set from a field of R.raw rather than from a literal, so its value
   * is whatever that field holds. If those R fields are themselves constant expressions, the
   * values are inlined like the letter fields; otherwise they are read when this class is
   * initialized.
   */
  public final static int fadeFragmentShader = photo.to.video.music.slideshow.R.raw.transition_fade;
  public final static int wipeShader = photo.to.video.music.slideshow.R.raw.transition_wipe;
  public final static int waveShader = photo.to.video.music.slideshow.R.raw.transition_wave;
  public final static int turnPageShader = photo.to.video.music.slideshow.R.raw.transition_turn_page;
  public final static int blurFragmentShader = photo.to.video.music.slideshow.R.raw.transition_blur;
  public final static int gridShopFragmentShader = photo.to.video.music.slideshow.R.raw.transition_grid_shop;
  public final static int haHaMirrorFragmentShader = photo.to.video.music.slideshow.R.raw.transition_haha_mirror;
  public final static int wholeZoomShader = photo.to.video.music.slideshow.R.raw.transition_whole_zoom;
  public final static int windowShadeHZShader = photo.to.video.music.slideshow.R.raw.transition_window_shade_hz;
  /**
   * The first nine aliases point at raw entries named transition_* and the remaining five at
   * entries named filter_*. The Java field names drop those prefixes, so matching a field to its
   * raw entry means reading the right-hand side of each line.
   */
  public final static int resolutionShader = photo.to.video.music.slideshow.R.raw.filter_resolution;
  public final static int textureBlendShader = photo.to.video.music.slideshow.R.raw.filter_texture_blend;
  public final static int texelOffsetShader = photo.to.video.music.slideshow.R.raw.filter_texel_offset;
  public final static int scaleParamShader = photo.to.video.music.slideshow.R.raw.filter_scale_param;
  /**
   * Single step is the last alias. A new entry should follow the same pattern, a public final
   * static int set from the matching R.raw field, so callers keep reading it as a plain static
   * int.
   */
  public final static int singleStepShader = photo.to.video.music.slideshow.R.raw.filter_single_step;
}
