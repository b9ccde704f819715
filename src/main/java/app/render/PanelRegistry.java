/*
 * Builds every editing control the program offers when it is constructed from an Android Context,
 * and hands those controls out in ten fixed groups. The constructor creates each instance with the
 * context and a resource id. The first time a group getter finds its list empty, it copies its
 * share of those instances into that list, and later calls return the same list. Each constructed
 * instance goes into exactly one group, while repeated callers of one getter share the same
 * instances and any state they hold. A separate plain Filter, created lazily, serves as the
 * default item.
 */
package app.render;

import android.content.Context;

import curve.CurvePointsControl;
import curve.CurveStepsControl;
import curve.CurveStrengthControl;
import effect.BlendControl;
import effect.BlurTool;
import effect.BorderTool;
import effect.BulgeControl;
import effect.ChromaControl;
import effect.ColorGradingControl;
import effect.CopyControl;
import effect.CropTool;
import effect.CutControl;
import effect.DeleteControl;
import effect.DoodleControl;
import effect.DualToneControl;
import effect.DustControl;
import effect.EdgeControl;
import effect.EmojiControl;
import effect.EraserTool;
import effect.ExportControl;
import effect.FadeControl;
import effect.FadeInControl;
import effect.FadeOutControl;
import effect.FilterTool;
import effect.FlareControl;
import effect.FlipTool;
import effect.FrameState;
import effect.FrameTool;
import effect.GlowControl;
import effect.GradientTool;
import effect.GrainControl;
import effect.HslControl;
import effect.KaleidoControl;
import effect.LayerControl;
import effect.LensControl;
import effect.LevelsControl;
import effect.LightLeakControl;
import effect.LutTool;
import effect.MaskControl;
import effect.MirrorControl;
import effect.MosaicControl;
import effect.MusicControl;
import effect.NoiseControl;
import effect.OutlineControl;
import effect.OverlayControl;
import effect.PasteControl;
import effect.PencilTool;
import effect.PinchControl;
import effect.PixelControl;
import effect.PixelateControl;
import effect.RecordControl;
import effect.RedoControl;
import effect.ReverseControl;
import effect.RipplesControl;
import effect.ScratchControl;
import effect.SharpenTool;
import effect.SideBlurControl;
import effect.SmudgeTool;
import effect.SoundEffectControl;
import effect.SpeedControl;
import effect.SpinBlurControl;
import effect.SplitClipControl;
import effect.SplitControl;
import effect.SplitToneControl;
import effect.StampControl;
import effect.TextStateHolder;
import effect.TiltShiftControl;
import effect.TintControl;
import effect.ToneCurveControl;
import effect.TrimControl;
import effect.TwirlControl;
import effect.UndoControl;
import effect.ValueSlider;
import effect.VideoEditorUtils;
import effect.VignetteFrameControl;
import effect.VolumeControl;
import effect.ZoomBlurControl;
import filter.EditableItem;
import filter.Filter;
import app.filter.Bw4Filter;
import app.filter.InkwellFilter;
import app.filter.SteelFilter;
import preset.TextColorControl;
import preset.TextFontControl;
import preset.TextOpacityControl;
import preset.TextSizeControl;
import preset.TextSpacingControl;
import preset.TextStyleControl;
import app.resources2.ResourceIdTable;
import app.resources2.ResourceIdsSecondary;
import tool.BrushTool;
import tool.ColorPickerTool;

import java.util.ArrayList;
import java.util.List;

public class PanelRegistry {
    /**
     * The group lists are final but mutable, and each getter hands out the list object itself, so
     * a caller that adds to or removes from it changes what every later caller sees. The capacity
     * argument is only a starting size, and ArrayList grows as needed: group D starts at 9 and
     * expands when its getter adds 14 items.
     */
    protected final ArrayList<Filter> itemsGroupD = new ArrayList<>(9);
    /**
     * Group C is filled by getItemsGroupC with the 18 value sliders, so its starting capacity of
     * 17 grows once during that fill.
     */
    protected final ArrayList<Filter> itemsGroupC = new ArrayList<>(17);
    /**
     * Group H is returned by getSeptenaryItems and holds 18 controls, matching its capacity.
     */
    protected final ArrayList<Filter> itemsGroupH = new ArrayList<>(18);
    /**
     * Group F is returned by getItemsGroupF and holds the nine font slots followed by the seven
     * motion slots.
     */
    protected final ArrayList<Filter> itemsGroupF = new ArrayList<>(16);
    /**
     * Group G is returned by getSenaryItems and holds nine sticker slots followed by five frame
     * slots, 14 in all.
     */
    protected final ArrayList<Filter> itemsGroupG = new ArrayList<>(14);
    /**
     * Group A is returned by getItemsGroupA and holds 18 controls, from musicControl through
     * exportControl.
     */
    protected final ArrayList<Filter> itemsGroupA = new ArrayList<>(18);
    /**
     * Group B holds the nine text controls, in the order getItemsGroupB adds them.
     */
    protected final ArrayList<Filter> itemsGroupB = new ArrayList<>(9);
    /**
     * Group K is returned by getItemsGroupK and holds 17 controls, from overlayControl through
     * emojiControl.
     */
    protected final ArrayList<Filter> itemsGroupK = new ArrayList<>(17);
    /**
     * Group E is returned by getItemsGroupE and holds ten controls, from levelsControl through
     * lightLeakControl.
     */
    protected final ArrayList<Filter> itemsGroupE = new ArrayList<>(10);
    /**
     * Group J is returned by getCurveItems and receives 12 curve controls, so it grows past its
     * starting capacity of 8.
     */
    protected final ArrayList<Filter> itemsGroupJ = new ArrayList<>(8);

    /**
     * Fourteen tool instances, from colorPickerTool to lutTool, which getQuaternaryItems adds to
     * group D in this declaration order.
     */
    protected final ColorPickerTool colorPickerTool;
    protected final BrushTool brushTool;
    protected final CropTool cropTool;
    protected final EraserTool eraserTool;
    protected final FlipTool flipTool;
    protected final BlurTool blurTool;
    protected final GradientTool gradientTool;
    protected final PencilTool pencilTool;
    protected final SmudgeTool smudgeTool;
    protected final SharpenTool sharpenTool;
    protected final FrameTool frameTool;
    protected final BorderTool borderTool;
    protected final FilterTool filterTool;
    protected final LutTool lutTool;

    /**
     * Twelve curve controls for group J: one strength control, two step controls and nine point
     * controls.
     */
    protected final CurveStrengthControl curveStrengthControl;
    /**
     * Size and feather share the CurveStepsControl class and differ only in the integer the
     * constructor passes.
     */
    protected final CurveStepsControl curveSizeControl;
    protected final CurveStepsControl curveFeatherControl;
    /**
     * The nine CurvePointsControl fields differ only in the four floats the constructor passes, so
     * the field name, not the type, tells them apart.
     */
    protected final CurvePointsControl curveTopControl;
    protected final CurvePointsControl curveMiddleControl;
    protected final CurvePointsControl curveLowControl;
    protected final CurvePointsControl curveHighControl;
    protected final CurvePointsControl curveShadowControl;
    protected final CurvePointsControl curveHighlightControl;
    protected final CurvePointsControl curveBalanceControl;
    protected final CurvePointsControl curveContrastControl;
    protected final CurvePointsControl curveGammaControl;

    /**
     * Eighteen ValueSlider instances for group C. They share one class and differ by source table,
     * by a numeric argument of 200 or 100, and by resource id.
     */
    protected final ValueSlider brightnessSlider;
    protected final ValueSlider contrastSlider;
    protected final ValueSlider saturationSlider;
    protected final ValueSlider hueSlider;
    protected final ValueSlider warmthSlider;
    protected final ValueSlider tintSlider;
    protected final ValueSlider exposureSlider;
    protected final ValueSlider highlightSlider;
    protected final ValueSlider shadowSlider;
    protected final ValueSlider whiteSlider;
    protected final ValueSlider blackSlider;
    protected final ValueSlider claritySlider;
    protected final ValueSlider vibranceSlider;
    protected final ValueSlider sharpnessSlider;
    protected final ValueSlider grainSlider;
    protected final ValueSlider vignetteSlider;
    protected final ValueSlider fadeSlider;
    protected final ValueSlider dehazeSlider;
    /**
     * Ten controls, from levels through light leak, which form group E.
     */
    protected final LevelsControl levelsControl;
    protected final ToneCurveControl toneCurveControl;
    protected final HslControl hslControl;
    protected final SplitToneControl splitToneControl;
    protected final ColorGradingControl colorGradingControl;
    protected final MosaicControl mosaicControl;
    protected final PixelateControl pixelateControl;
    protected final DoodleControl doodleControl;
    protected final MirrorControl mirrorControl;
    protected final LightLeakControl lightLeakControl;

    /**
     * Seventeen controls for group K. They include two TintControl and two SideBlurControl
     * instances, which differ only by a float constructor argument.
     */
    protected final OverlayControl overlayControl;
    protected final NoiseControl noiseControl;
    protected final TextStateHolder bokehControl;
    protected final GlowControl glowControl;
    protected final GrainControl grainControl2;
    protected final ScratchControl scratchControl;
    protected final DustControl dustControl;
    protected final FadeControl fadeControl;
    protected final SplitControl splitControl;
    protected final TintControl shadowTintControl;
    protected final TintControl highlightTintControl;
    protected final EdgeControl edgeControl;
    protected final OutlineControl outlineControl;
    protected final SideBlurControl leftBlurControl;
    protected final SideBlurControl rightBlurControl;
    protected final StampControl stampControl;
    protected final EmojiControl emojiControl;

    /**
     * Text controls for group B. Their declared types are mixed and include three classes from
     * app.filter, but all are stored as Filter because group B's list accepts them.
     */
    protected final TextStyleControl textStyleControl;
    protected final TextColorControl textColorControl;
    protected final TextSizeControl textSizeControl;
    protected final TextFontControl textFontControl;
    protected final Bw4Filter textAlignControl;
    protected final SteelFilter textShadowControl;
    protected final InkwellFilter textOutlineControl;
    protected final TextSpacingControl textSpacingControl;
    protected final TextOpacityControl textOpacityControl;

    /**
     * Nine controls, musicControl through reverseControl, which open group A at indices 0 to 8.
     */
    protected final MusicControl musicControl;
    protected final VideoEditorUtils voiceControl;
    protected final SoundEffectControl soundEffectControl;
    protected final RecordControl recordControl;
    protected final VolumeControl volumeControl;
    protected final FadeInControl fadeInControl;
    protected final FadeOutControl fadeOutControl;
    protected final SpeedControl speedControl;
    protected final ReverseControl reverseControl;

    /**
     * Nine commands that finish group A at indices 9 to 17, with exportControl last.
     */
    protected final TrimControl trimControl;
    protected final SplitClipControl splitClipControl;
    protected final CutControl cutControl;
    protected final CopyControl copyControl;
    protected final PasteControl pasteControl;
    protected final DeleteControl deleteControl;
    protected final UndoControl undoControl;
    protected final RedoControl redoControl;
    protected final ExportControl exportControl;

    /**
     * Sticker slots fill group G's first nine positions, indices 0 to 8.
     */
    protected final EditableItem stickerSlot1;
    protected final EditableItem stickerSlot2;
    protected final EditableItem stickerSlot3;
    protected final EditableItem stickerSlot4;
    protected final EditableItem stickerSlot5;
    protected final EditableItem stickerSlot6;
    protected final EditableItem stickerSlot7;
    protected final EditableItem stickerSlot8;
    protected final EditableItem stickerSlot9;
    /**
     * Frame slots follow the stickers in group G at indices 9 to 13.
     */
    protected final EditableItem frameSlot1;
    protected final EditableItem frameSlot2;
    protected final EditableItem frameSlot3;
    protected final EditableItem frameSlot4;
    protected final EditableItem frameSlot5;
    /**
     * Font slots occupy group F's indices 0 to 8.
     */
    protected final EditableItem fontSlot1;
    protected final EditableItem fontSlot2;
    protected final EditableItem fontSlot3;
    protected final EditableItem fontSlot4;
    protected final EditableItem fontSlot5;
    protected final EditableItem fontSlot6;
    protected final EditableItem fontSlot7;
    protected final EditableItem fontSlot8;
    protected final EditableItem fontSlot9;
    /**
     * Motion slots follow the fonts in group F at indices 9 to 15.
     */
    protected final EditableItem motionSlot1;
    protected final EditableItem motionSlot2;
    protected final EditableItem motionSlot3;
    protected final EditableItem motionSlot4;
    protected final EditableItem motionSlot5;
    protected final EditableItem motionSlot6;
    protected final EditableItem motionSlot7;

    /**
     * Eighteen controls, from layerControl through spinBlurControl, which form group H.
     */
    protected final LayerControl layerControl;
    protected final MaskControl maskControl;
    protected final BlendControl blendControl;
    protected final ChromaControl chromaControl;
    protected final VignetteFrameControl vignetteFrameControl;
    protected final DualToneControl dualToneControl;
    protected final LensControl lensControl;
    protected final FlareControl flareControl;
    protected final PixelControl pixelControl;
    protected final RipplesControl ripplesControl;
    protected final TwirlControl twirlControl;
    protected final BulgeControl bulgeControl;
    protected final PinchControl pinchControl;
    protected final KaleidoControl kaleidoControl;
    protected final TiltShiftControl tiltShiftControl;
    protected final ZoomBlurControl zoomBlurControl;
    /**
     * Stored as a FrameState and added to group H at index 16, between zoomBlurControl and
     * spinBlurControl.
     */
    protected final FrameState radialBlurControl;
    protected final SpinBlurControl spinBlurControl;
    /**
     * This field is not final and the constructor does not set it, so it stays null until
     * getDefaultItem first runs. A subclass that reads the field directly before then sees null.
     */
    protected Filter defaultItem;

    /**
     * Creates all 146 controls at once, including those in groups that are never requested, so
     * whatever work their constructors do happens here rather than in the getters. The context is
     * passed into each control but the registry does not keep it. Every field is final, so each
     * must be assigned exactly once here. Adding a control means adding a field, an assignment
     * here and an add call in one getter.
     */
    public PanelRegistry(Context context) {
        // Most controls take the context first and a ResourceIdTable entry last. The exceptions
        // are exportControl, which takes only its resource id, and the EditableItem slots, which
        // take their source before the context.
        colorPickerTool = new ColorPickerTool(context, ResourceIdTable.colorPickerToolRes);
        brushTool = new BrushTool(context, ResourceIdTable.brushToolRes);
        cropTool = new CropTool(context, ResourceIdTable.cropToolRes);
        eraserTool = new EraserTool(context, ResourceIdTable.eraserToolRes);
        flipTool = new FlipTool(context, ResourceIdTable.flipToolRes);
        blurTool = new BlurTool(context, ResourceIdTable.blurToolRes);
        gradientTool = new GradientTool(context, ResourceIdTable.gradientToolRes);
        pencilTool = new PencilTool(context, ResourceIdTable.pencilToolRes);
        smudgeTool = new SmudgeTool(context, ResourceIdTable.smudgeToolRes);
        sharpenTool = new SharpenTool(context, ResourceIdTable.sharpenToolRes);
        frameTool = new FrameTool(context, ResourceIdTable.frameToolRes);
        borderTool = new BorderTool(context, ResourceIdTable.borderToolRes);
        filterTool = new FilterTool(context, ResourceIdTable.filterToolRes);
        lutTool = new LutTool(context, ResourceIdTable.lutToolRes);
        curveStrengthControl = new CurveStrengthControl(context, ResourceIdTable.curveStrengthControlRes);
        // The two CurveStepsControl instances differ only in the integer passed: 5 for size here
        // and 3 for feather on the next line.
        curveSizeControl = new CurveStepsControl(context, 5, ResourceIdTable.curveSizeControlRes);
        curveFeatherControl = new CurveStepsControl(context, 3, ResourceIdTable.curveFeatherControlRes);
        // Seven of the nine CurvePointsControl instances pass 0.33f and 0.63f as the first two
        // values and vary only the last two. For example, top passes 0.4f, 0.35f and middle passes
        // 0.4f, 0.6f.
        curveTopControl = new CurvePointsControl(context, 0.33f, 0.63f, 0.4f, 0.35f, ResourceIdTable.curveTopControlRes);
        curveMiddleControl = new CurvePointsControl(context, 0.33f, 0.63f, 0.4f, 0.6f, ResourceIdTable.curveMiddleControlRes);
        curveLowControl = new CurvePointsControl(context, 0.33f, 0.63f, 0.7f, 0.35f, ResourceIdTable.curveLowControlRes);
        curveHighControl = new CurvePointsControl(context, 0.33f, 0.63f, 0.7f, 0.6f, ResourceIdTable.curveHighControlRes);
        // Shadow differs from the common pattern in its second value, 0.3f instead of 0.63f.
        curveShadowControl = new CurvePointsControl(context, 0.33f, 0.3f, 0.7f, 0.6f, ResourceIdTable.curveShadowControlRes);
        // Highlight is the only curve control whose first two values are 0.0f and 0.99f.
        curveHighlightControl = new CurvePointsControl(context, 0.0f, 0.99f, 0.7f, 0.6f, ResourceIdTable.curveHighlightControlRes);
        // Balance and contrast pass 0.0f as the last value, preceded by 0.4f and 1.0f
        // respectively. Gamma, two lines down, passes 0.4f and 1.0f.
        curveBalanceControl = new CurvePointsControl(context, 0.33f, 0.63f, 0.4f, 0.0f, ResourceIdTable.curveBalanceControlRes);
        curveContrastControl = new CurvePointsControl(context, 0.33f, 0.63f, 1.0f, 0.0f, ResourceIdTable.curveContrastControlRes);
        curveGammaControl = new CurvePointsControl(context, 0.33f, 0.63f, 0.4f, 1.0f, ResourceIdTable.curveGammaControlRes);
        // The first four sliders take their source from ResourceIdsSecondary and pass 200 as the
        // third argument.
        brightnessSlider = new ValueSlider(context, ResourceIdsSecondary.brightnessSliderSource, 200, ResourceIdTable.brightnessSliderRes);
        contrastSlider = new ValueSlider(context, ResourceIdsSecondary.contrastSliderSource, 200, ResourceIdTable.contrastSliderRes);
        saturationSlider = new ValueSlider(context, ResourceIdsSecondary.saturationSliderSource, 200, ResourceIdTable.saturationSliderRes);
        hueSlider = new ValueSlider(context, ResourceIdsSecondary.hueSliderSource, 200, ResourceIdTable.hueSliderRes);
        // From warmth onward, the sliders take their source from ResourceIdTable and pass 100.
        // Copying a line between the two sets therefore means changing both the source table and
        // the number.
        warmthSlider = new ValueSlider(context, ResourceIdTable.warmthSliderSource, 100, ResourceIdTable.warmthSliderRes);
        tintSlider = new ValueSlider(context, ResourceIdTable.tintSliderSource, 100, ResourceIdTable.tintSliderRes);
        exposureSlider = new ValueSlider(context, ResourceIdTable.exposureSliderSource, 100, ResourceIdTable.exposureSliderRes);
        highlightSlider = new ValueSlider(context, ResourceIdTable.highlightSliderSource, 100, ResourceIdTable.highlightSliderRes);
        shadowSlider = new ValueSlider(context, ResourceIdTable.shadowSliderSource, 100, ResourceIdTable.shadowSliderRes);
        whiteSlider = new ValueSlider(context, ResourceIdTable.whiteSliderSource, 100, ResourceIdTable.whiteSliderRes);
        blackSlider = new ValueSlider(context, ResourceIdTable.blackSliderSource, 100, ResourceIdTable.blackSliderRes);
        claritySlider = new ValueSlider(context, ResourceIdTable.claritySliderSource, 100, ResourceIdTable.claritySliderRes);
        vibranceSlider = new ValueSlider(context, ResourceIdTable.vibranceSliderSource, 100, ResourceIdTable.vibranceSliderRes);
        sharpnessSlider = new ValueSlider(context, ResourceIdTable.sharpnessSliderSource, 100, ResourceIdTable.sharpnessSliderRes);
        grainSlider = new ValueSlider(context, ResourceIdTable.grainSliderSource, 100, ResourceIdTable.grainSliderRes);
        vignetteSlider = new ValueSlider(context, ResourceIdTable.vignetteSliderSource, 100, ResourceIdTable.vignetteSliderRes);
        fadeSlider = new ValueSlider(context, ResourceIdTable.fadeSliderSource, 100, ResourceIdTable.fadeSliderRes);
        dehazeSlider = new ValueSlider(context, ResourceIdTable.dehazeSliderSource, 100, ResourceIdTable.dehazeSliderRes);
        // Group E controls take only the context and their resource id.
        levelsControl = new LevelsControl(context, ResourceIdTable.levelsControlRes);
        toneCurveControl = new ToneCurveControl(context, ResourceIdTable.toneCurveControlRes);
        hslControl = new HslControl(context, ResourceIdTable.hslControlRes);
        splitToneControl = new SplitToneControl(context, ResourceIdTable.splitToneControlRes);
        colorGradingControl = new ColorGradingControl(context, ResourceIdTable.colorGradingControlRes);
        mosaicControl = new MosaicControl(context, ResourceIdTable.mosaicControlRes);
        pixelateControl = new PixelateControl(context, ResourceIdTable.pixelateControlRes);
        doodleControl = new DoodleControl(context, ResourceIdTable.doodleControlRes);
        mirrorControl = new MirrorControl(context, ResourceIdTable.mirrorControlRes);
        lightLeakControl = new LightLeakControl(context, ResourceIdTable.lightLeakControlRes);
        overlayControl = new OverlayControl(context, ResourceIdTable.overlayControlRes);
        noiseControl = new NoiseControl(context, ResourceIdTable.noiseControlRes);
        bokehControl = new TextStateHolder(context, ResourceIdTable.bokehControlRes);
        glowControl = new GlowControl(context, ResourceIdTable.glowControlRes);
        grainControl2 = new GrainControl(context, ResourceIdTable.grainControl2Res);
        scratchControl = new ScratchControl(context, ResourceIdTable.scratchControlRes);
        dustControl = new DustControl(context, ResourceIdTable.dustControlRes);
        fadeControl = new FadeControl(context, ResourceIdTable.fadeControlRes);
        splitControl = new SplitControl(context, ResourceIdTable.splitControlRes);
        // The two TintControl instances differ only by the float argument: 0.85098f for the shadow
        // tint and 0.1f for the highlight tint.
        shadowTintControl = new TintControl(context, 0.85098f, ResourceIdTable.shadowTintControlRes);
        highlightTintControl = new TintControl(context, 0.1f, ResourceIdTable.highlightTintControlRes);
        edgeControl = new EdgeControl(context, ResourceIdTable.edgeControlRes);
        outlineControl = new OutlineControl(context, ResourceIdTable.outlineControlRes);
        // The two SideBlurControl instances differ only by the float argument: 0.15f for left and
        // 0.8f for right.
        leftBlurControl = new SideBlurControl(context, 0.15f, ResourceIdTable.leftBlurControlRes);
        rightBlurControl = new SideBlurControl(context, 0.8f, ResourceIdTable.rightBlurControlRes);
        stampControl = new StampControl(context, ResourceIdTable.stampControlRes);
        emojiControl = new EmojiControl(context, ResourceIdTable.emojiControlRes);
        // Text controls for group B, created in the same order getItemsGroupB adds them.
        textStyleControl = new TextStyleControl(context, ResourceIdTable.textStyleControlRes);
        textColorControl = new TextColorControl(context, ResourceIdTable.textColorControlRes);
        textSizeControl = new TextSizeControl(context, ResourceIdTable.textSizeControlRes);
        textFontControl = new TextFontControl(context, ResourceIdTable.textFontControlRes);
        textAlignControl = new Bw4Filter(context, ResourceIdTable.textAlignControlRes);
        textShadowControl = new SteelFilter(context, ResourceIdTable.textShadowControlRes);
        textOutlineControl = new InkwellFilter(context, ResourceIdTable.textOutlineControlRes);
        textSpacingControl = new TextSpacingControl(context, ResourceIdTable.textSpacingControlRes);
        textOpacityControl = new TextOpacityControl(context, ResourceIdTable.textOpacityControlRes);
        // Group A controls, created in the same order getItemsGroupA later adds them.
        musicControl = new MusicControl(context, ResourceIdTable.musicControlRes);
        voiceControl = new VideoEditorUtils(context, ResourceIdTable.voiceControlRes);
        soundEffectControl = new SoundEffectControl(context, ResourceIdTable.soundEffectControlRes);
        recordControl = new RecordControl(context, ResourceIdTable.recordControlRes);
        volumeControl = new VolumeControl(context, ResourceIdTable.volumeControlRes);
        fadeInControl = new FadeInControl(context, ResourceIdTable.fadeInControlRes);
        fadeOutControl = new FadeOutControl(context, ResourceIdTable.fadeOutControlRes);
        speedControl = new SpeedControl(context, ResourceIdTable.speedControlRes);
        reverseControl = new ReverseControl(context, ResourceIdTable.reverseControlRes);
        trimControl = new TrimControl(context, ResourceIdTable.trimControlRes);
        splitClipControl = new SplitClipControl(context, ResourceIdTable.splitClipControlRes);
        cutControl = new CutControl(context, ResourceIdTable.cutControlRes);
        copyControl = new CopyControl(context, ResourceIdTable.copyControlRes);
        pasteControl = new PasteControl(context, ResourceIdTable.pasteControlRes);
        deleteControl = new DeleteControl(context, ResourceIdTable.deleteControlRes);
        undoControl = new UndoControl(context, ResourceIdTable.undoControlRes);
        redoControl = new RedoControl(context, ResourceIdTable.redoControlRes);
        // ExportControl is the only control here built without the context.
        exportControl = new ExportControl(ResourceIdTable.exportControlRes);
        // Each EditableItem takes a ResourceIdsSecondary source, then the context, then its
        // ResourceIdTable id. The slot number is the same in both identifiers on each line.
        stickerSlot1 = new EditableItem(ResourceIdsSecondary.stickerSlot1Source, context, ResourceIdTable.stickerSlot1Res);
        stickerSlot2 = new EditableItem(ResourceIdsSecondary.stickerSlot2Source, context, ResourceIdTable.stickerSlot2Res);
        stickerSlot3 = new EditableItem(ResourceIdsSecondary.stickerSlot3Source, context, ResourceIdTable.stickerSlot3Res);
        stickerSlot4 = new EditableItem(ResourceIdsSecondary.stickerSlot4Source, context, ResourceIdTable.stickerSlot4Res);
        stickerSlot5 = new EditableItem(ResourceIdsSecondary.stickerSlot5Source, context, ResourceIdTable.stickerSlot5Res);
        stickerSlot6 = new EditableItem(ResourceIdsSecondary.stickerSlot6Source, context, ResourceIdTable.stickerSlot6Res);
        stickerSlot7 = new EditableItem(ResourceIdsSecondary.stickerSlot7Source, context, ResourceIdTable.stickerSlot7Res);
        stickerSlot8 = new EditableItem(ResourceIdsSecondary.stickerSlot8Source, context, ResourceIdTable.stickerSlot8Res);
        stickerSlot9 = new EditableItem(ResourceIdsSecondary.stickerSlot9Source, context, ResourceIdTable.stickerSlot9Res);
        // Frame slots use the same three-argument form as the stickers.
        frameSlot1 = new EditableItem(ResourceIdsSecondary.frameSlot1Source, context, ResourceIdTable.frameSlot1Res);
        frameSlot2 = new EditableItem(ResourceIdsSecondary.frameSlot2Source, context, ResourceIdTable.frameSlot2Res);
        frameSlot3 = new EditableItem(ResourceIdsSecondary.frameSlot3Source, context, ResourceIdTable.frameSlot3Res);
        frameSlot4 = new EditableItem(ResourceIdsSecondary.frameSlot4Source, context, ResourceIdTable.frameSlot4Res);
        frameSlot5 = new EditableItem(ResourceIdsSecondary.frameSlot5Source, context, ResourceIdTable.frameSlot5Res);
        // Font slots use the same three-argument form, numbered 1 to 9.
        fontSlot1 = new EditableItem(ResourceIdsSecondary.fontSlot1Source, context, ResourceIdTable.fontSlot1Res);
        fontSlot2 = new EditableItem(ResourceIdsSecondary.fontSlot2Source, context, ResourceIdTable.fontSlot2Res);
        fontSlot3 = new EditableItem(ResourceIdsSecondary.fontSlot3Source, context, ResourceIdTable.fontSlot3Res);
        fontSlot4 = new EditableItem(ResourceIdsSecondary.fontSlot4Source, context, ResourceIdTable.fontSlot4Res);
        fontSlot5 = new EditableItem(ResourceIdsSecondary.fontSlot5Source, context, ResourceIdTable.fontSlot5Res);
        fontSlot6 = new EditableItem(ResourceIdsSecondary.fontSlot6Source, context, ResourceIdTable.fontSlot6Res);
        fontSlot7 = new EditableItem(ResourceIdsSecondary.fontSlot7Source, context, ResourceIdTable.fontSlot7Res);
        fontSlot8 = new EditableItem(ResourceIdsSecondary.fontSlot8Source, context, ResourceIdTable.fontSlot8Res);
        fontSlot9 = new EditableItem(ResourceIdsSecondary.fontSlot9Source, context, ResourceIdTable.fontSlot9Res);
        // Motion slots use the same three-argument form, numbered 1 to 7.
        motionSlot1 = new EditableItem(ResourceIdsSecondary.motionSlot1Source, context, ResourceIdTable.motionSlot1Res);
        motionSlot2 = new EditableItem(ResourceIdsSecondary.motionSlot2Source, context, ResourceIdTable.motionSlot2Res);
        motionSlot3 = new EditableItem(ResourceIdsSecondary.motionSlot3Source, context, ResourceIdTable.motionSlot3Res);
        motionSlot4 = new EditableItem(ResourceIdsSecondary.motionSlot4Source, context, ResourceIdTable.motionSlot4Res);
        motionSlot5 = new EditableItem(ResourceIdsSecondary.motionSlot5Source, context, ResourceIdTable.motionSlot5Res);
        motionSlot6 = new EditableItem(ResourceIdsSecondary.motionSlot6Source, context, ResourceIdTable.motionSlot6Res);
        motionSlot7 = new EditableItem(ResourceIdsSecondary.motionSlot7Source, context, ResourceIdTable.motionSlot7Res);
        // Group H controls, each built from the context and its resource id.
        layerControl = new LayerControl(context, ResourceIdTable.layerControlRes);
        maskControl = new MaskControl(context, ResourceIdTable.maskControlRes);
        blendControl = new BlendControl(context, ResourceIdTable.blendControlRes);
        chromaControl = new ChromaControl(context, ResourceIdTable.chromaControlRes);
        vignetteFrameControl = new VignetteFrameControl(context, ResourceIdTable.vignetteFrameControlRes);
        dualToneControl = new DualToneControl(context, ResourceIdTable.dualToneControlRes);
        lensControl = new LensControl(context, ResourceIdTable.lensControlRes);
        flareControl = new FlareControl(context, ResourceIdTable.flareControlRes);
        pixelControl = new PixelControl(context, ResourceIdTable.pixelControlRes);
        ripplesControl = new RipplesControl(context, ResourceIdTable.ripplesControlRes);
        twirlControl = new TwirlControl(context, ResourceIdTable.twirlControlRes);
        bulgeControl = new BulgeControl(context, ResourceIdTable.bulgeControlRes);
        pinchControl = new PinchControl(context, ResourceIdTable.pinchControlRes);
        kaleidoControl = new KaleidoControl(context, ResourceIdTable.kaleidoControlRes);
        tiltShiftControl = new TiltShiftControl(context, ResourceIdTable.tiltShiftControlRes);
        zoomBlurControl = new ZoomBlurControl(context, ResourceIdTable.zoomBlurControlRes);
        radialBlurControl = new FrameState(context, ResourceIdTable.radialBlurControlRes);
        // This is the last assignment. After it every final field is set, but no group list holds
        // anything yet.
        spinBlurControl = new SpinBlurControl(context, ResourceIdTable.spinBlurControlRes);
    }

    // Each group list is filled on its first request and reused afterwards.
    public List<Filter> getItemsGroupA() {
        // The list is filled only while it is empty. A caller that clears the returned list causes
        // a refill with the same instances on the next call. A caller that leaves even one element
        // in it prevents the refill.
        if (itemsGroupA.isEmpty()) {
            // The add order fixes each control's index: musicControl is at 0, reverseControl at 8,
            // trimControl at 9 and exportControl at 17. Moving a line shifts every later index for
            // callers that select by position.
            itemsGroupA.add(musicControl);
            itemsGroupA.add(voiceControl);
            itemsGroupA.add(soundEffectControl);
            itemsGroupA.add(recordControl);
            itemsGroupA.add(volumeControl);
            itemsGroupA.add(fadeInControl);
            itemsGroupA.add(fadeOutControl);
            itemsGroupA.add(speedControl);
            itemsGroupA.add(reverseControl);
            itemsGroupA.add(trimControl);
            itemsGroupA.add(splitClipControl);
            itemsGroupA.add(cutControl);
            itemsGroupA.add(copyControl);
            itemsGroupA.add(pasteControl);
            itemsGroupA.add(deleteControl);
            itemsGroupA.add(undoControl);
            itemsGroupA.add(redoControl);
            itemsGroupA.add(exportControl);
        }
        // Returns the internal list itself, not a copy.
        return itemsGroupA;
    }

    public List<Filter> getItemsGroupB() {
        // Adds the nine text controls in order, from textStyleControl at index 0 to
        // textOpacityControl at 8.
        if (itemsGroupB.isEmpty()) {
            itemsGroupB.add(textStyleControl);
            itemsGroupB.add(textColorControl);
            itemsGroupB.add(textSizeControl);
            itemsGroupB.add(textFontControl);
            itemsGroupB.add(textAlignControl);
            itemsGroupB.add(textShadowControl);
            itemsGroupB.add(textOutlineControl);
            itemsGroupB.add(textSpacingControl);
            itemsGroupB.add(textOpacityControl);
        }
        return itemsGroupB;
    }

    public List<Filter> getItemsGroupC() {
        // Adds the sliders in declaration order, from brightness at index 0 through dehaze at 17.
        // The four 200-argument sliders occupy indices 0 to 3.
        if (itemsGroupC.isEmpty()) {
            itemsGroupC.add(brightnessSlider);
            itemsGroupC.add(contrastSlider);
            itemsGroupC.add(saturationSlider);
            itemsGroupC.add(hueSlider);
            itemsGroupC.add(warmthSlider);
            itemsGroupC.add(tintSlider);
            itemsGroupC.add(exposureSlider);
            itemsGroupC.add(highlightSlider);
            itemsGroupC.add(shadowSlider);
            itemsGroupC.add(whiteSlider);
            itemsGroupC.add(blackSlider);
            itemsGroupC.add(claritySlider);
            itemsGroupC.add(vibranceSlider);
            itemsGroupC.add(sharpnessSlider);
            itemsGroupC.add(grainSlider);
            itemsGroupC.add(vignetteSlider);
            itemsGroupC.add(fadeSlider);
            itemsGroupC.add(dehazeSlider);
        }
        // Returns the same list object on every call, so index positions stay stable once filled.
        return itemsGroupC;
    }

    /**
     * Despite its name, this getter fills and returns group D, the itemsGroupD field.
     */
    public List<Filter> getQuaternaryItems() {
        // Uses the same empty-check fill as the other getters, placing the 14 tools at indices 0
        // to 13 with lutTool last.
        if (itemsGroupD.isEmpty()) {
            itemsGroupD.add(colorPickerTool);
            itemsGroupD.add(brushTool);
            itemsGroupD.add(cropTool);
            itemsGroupD.add(eraserTool);
            itemsGroupD.add(flipTool);
            itemsGroupD.add(blurTool);
            itemsGroupD.add(gradientTool);
            itemsGroupD.add(pencilTool);
            itemsGroupD.add(smudgeTool);
            itemsGroupD.add(sharpenTool);
            itemsGroupD.add(frameTool);
            itemsGroupD.add(borderTool);
            itemsGroupD.add(filterTool);
            itemsGroupD.add(lutTool);
        }
        return itemsGroupD;
    }

    /**
     * Fills group E with ten controls, from levelsControl at index 0 to lightLeakControl at 9.
     */
    public List<Filter> getItemsGroupE() {
        if (itemsGroupE.isEmpty()) {
            itemsGroupE.add(levelsControl);
            itemsGroupE.add(toneCurveControl);
            itemsGroupE.add(hslControl);
            itemsGroupE.add(splitToneControl);
            itemsGroupE.add(colorGradingControl);
            itemsGroupE.add(mosaicControl);
            itemsGroupE.add(pixelateControl);
            itemsGroupE.add(doodleControl);
            itemsGroupE.add(mirrorControl);
            itemsGroupE.add(lightLeakControl);
        }
        return itemsGroupE;
    }

    public List<Filter> getItemsGroupF() {
        // Adds fonts first at indices 0 to 8, then motion slots at 9 to 15, so the boundary
        // between the two kinds is at index 9.
        if (itemsGroupF.isEmpty()) {
            itemsGroupF.add(fontSlot1);
            itemsGroupF.add(fontSlot2);
            itemsGroupF.add(fontSlot3);
            itemsGroupF.add(fontSlot4);
            itemsGroupF.add(fontSlot5);
            itemsGroupF.add(fontSlot6);
            itemsGroupF.add(fontSlot7);
            itemsGroupF.add(fontSlot8);
            itemsGroupF.add(fontSlot9);
            itemsGroupF.add(motionSlot1);
            itemsGroupF.add(motionSlot2);
            itemsGroupF.add(motionSlot3);
            itemsGroupF.add(motionSlot4);
            itemsGroupF.add(motionSlot5);
            itemsGroupF.add(motionSlot6);
            itemsGroupF.add(motionSlot7);
        }
        return itemsGroupF;
    }

    /**
     * Fills and returns group G, the itemsGroupG field.
     */
    public List<Filter> getSenaryItems() {
        // Adds stickers at indices 0 to 8 and frames at 9 to 13.
        if (itemsGroupG.isEmpty()) {
            itemsGroupG.add(stickerSlot1);
            itemsGroupG.add(stickerSlot2);
            itemsGroupG.add(stickerSlot3);
            itemsGroupG.add(stickerSlot4);
            itemsGroupG.add(stickerSlot5);
            itemsGroupG.add(stickerSlot6);
            itemsGroupG.add(stickerSlot7);
            itemsGroupG.add(stickerSlot8);
            itemsGroupG.add(stickerSlot9);
            itemsGroupG.add(frameSlot1);
            itemsGroupG.add(frameSlot2);
            itemsGroupG.add(frameSlot3);
            itemsGroupG.add(frameSlot4);
            itemsGroupG.add(frameSlot5);
        }
        return itemsGroupG;
    }

    /**
     * Fills and returns group H, the itemsGroupH field.
     */
    public List<Filter> getSeptenaryItems() {
        // Adds eighteen controls, with layerControl at index 0, radialBlurControl at 16 and
        // spinBlurControl at 17.
        if (itemsGroupH.isEmpty()) {
            itemsGroupH.add(layerControl);
            itemsGroupH.add(maskControl);
            itemsGroupH.add(blendControl);
            itemsGroupH.add(chromaControl);
            itemsGroupH.add(vignetteFrameControl);
            itemsGroupH.add(dualToneControl);
            itemsGroupH.add(lensControl);
            itemsGroupH.add(flareControl);
            itemsGroupH.add(pixelControl);
            itemsGroupH.add(ripplesControl);
            itemsGroupH.add(twirlControl);
            itemsGroupH.add(bulgeControl);
            itemsGroupH.add(pinchControl);
            itemsGroupH.add(kaleidoControl);
            itemsGroupH.add(tiltShiftControl);
            itemsGroupH.add(zoomBlurControl);
            itemsGroupH.add(radialBlurControl);
            itemsGroupH.add(spinBlurControl);
        }
        return itemsGroupH;
    }

    /**
     * Creates the default on the first call and returns that same object afterwards, so comparing
     * against it by identity gives the same answer on every call. The plain Filter is built
     * without any context or resource id.
     */
    public Filter getDefaultItem() {
        if (defaultItem == null) {
            defaultItem = new Filter();
        }
        return defaultItem;
    }

    /**
     * Fills and returns group J, the itemsGroupJ field.
     */
    public List<Filter> getCurveItems() {
        // Adds strength at index 0 and the two step controls at 1 and 2, then the nine point
        // controls at 3 to 11, ending with gamma.
        if (itemsGroupJ.isEmpty()) {
            itemsGroupJ.add(curveStrengthControl);
            itemsGroupJ.add(curveSizeControl);
            itemsGroupJ.add(curveFeatherControl);
            itemsGroupJ.add(curveTopControl);
            itemsGroupJ.add(curveMiddleControl);
            itemsGroupJ.add(curveLowControl);
            itemsGroupJ.add(curveHighControl);
            itemsGroupJ.add(curveShadowControl);
            itemsGroupJ.add(curveHighlightControl);
            itemsGroupJ.add(curveBalanceControl);
            itemsGroupJ.add(curveContrastControl);
            itemsGroupJ.add(curveGammaControl);
        }
        return itemsGroupJ;
    }

    public List<Filter> getItemsGroupK() {
        // Adds seventeen controls, with overlayControl at 0, shadowTintControl at 9,
        // highlightTintControl at 10, leftBlurControl at 13, rightBlurControl at 14 and
        // emojiControl at 16.
        if (itemsGroupK.isEmpty()) {
            itemsGroupK.add(overlayControl);
            itemsGroupK.add(noiseControl);
            itemsGroupK.add(bokehControl);
            itemsGroupK.add(glowControl);
            itemsGroupK.add(grainControl2);
            itemsGroupK.add(scratchControl);
            itemsGroupK.add(dustControl);
            itemsGroupK.add(fadeControl);
            itemsGroupK.add(splitControl);
            itemsGroupK.add(shadowTintControl);
            itemsGroupK.add(highlightTintControl);
            itemsGroupK.add(edgeControl);
            itemsGroupK.add(outlineControl);
            itemsGroupK.add(leftBlurControl);
            itemsGroupK.add(rightBlurControl);
            itemsGroupK.add(stampControl);
            itemsGroupK.add(emojiControl);
        }
        return itemsGroupK;
    }
}
