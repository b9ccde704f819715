/*
 * Renders an editable text sticker: styled text drawn over a background that is either a plain
 * GradientDrawable box or a bubble image from resources. Setters update four TextPaint objects
 * (shadow, stroke, highlight, main) and the style fields, and refresh() then rebuilds text layouts
 * through one of three inner renderers: a static multi-line layout, a fit-and-ellipsize layout for
 * bubble images, or text placed along an arc. draw() applies the layer matrix, paints the
 * background and then the four text layers from bottom to top. applyConfig() applies a whole
 * TextConfig in a fixed order, and saveState()/restoreState() copy every style field into and out
 * of a TextCommand.TextStyle for undo.
 */
package photo.editor.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import app.catalog.EditorCatalog;
import app.database.FontDao;
import app.resources2.ResourceIdTable;
import app.util2.AppHolder;
import app.util2.DensityUtil;
import app.util2.ScreenUtils;

import color.ColorLibrary;
import color.GradientColor;

import com.prisario.photoeditor.entity.FontEntity;
import com.prisario.videoeditor.entity.TextConfig;

import editor.undo.TextCommand;

import layer.BaseLayer;

public class TextSticker2 extends BaseLayer {
    /**
     * Padding in raw pixels, not dp, that the static and curved layouts add on each side of the
     * text when they size the background.
     */
    private static int defaultPadding = 16;
    private final Context context;
    /**
     * Either a drawable resource id for a bubble image or ResourceIdTable.bubbleNone; setStyle2
     * uses it to choose between a plain GradientDrawable and a resource drawable.
     */
    private int styleId;
    private TextPaint mainPaint;
    /**
     * Text area inside the background, in drawable coordinates: the background's intrinsic size
     * minus the current padding. Renderers lay text out within it, and draw() translates to its
     * top-left corner.
     */
    @NonNull
    private Rect bounds;
    @Nullable
    private String text;
    /**
     * Largest text size in pixels; the static and curved renderers always use it, and the
     * ellipsized renderer starts from it and shrinks toward minTextSize.
     */
    private float maxTextSize;
    private float minTextSize;
    /**
     * Upper bound on line width for the static layout; 0 means not yet set, and
     * StaticTextRenderer.layout then fills in the screen width minus 48dp.
     */
    private int maxWidth;
    private Layout.Alignment alignment;
    /**
     * Text plus any rainbow color spans; rebuilt on every layout and used only by mainLayout.
     */
    private SpannableString spannable;
    private StaticLayout mainLayout;
    /**
     * Layout drawn with highlightPaint over text that has the outer blur applied; drawn only while
     * blurColorIndex is 0 or more.
     */
    private StaticLayout blurLayout;
    private TextPaint highlightPaint;
    /**
     * Outline layer; drawn only while borderWidth is not 0.
     */
    private StaticLayout strokeLayout;
    private TextPaint strokePaint;
    /**
     * Bottom layer; always drawn. Its paint carries the shadow layer set in updateShadow.
     */
    private StaticLayout shadowLayout;
    private TextPaint shadowPaint;
    /**
     * Placeholder only; the constructor's setStyle2 call replaces it before anything is drawn.
     */
    private Drawable background = new GradientDrawable();
    /**
     * Index into EditorCatalog.shapeIds for a tiled image fill, or -1. Setting it clears
     * multiColorShaderIndex and multiColorIndex, so at most one shader source is recorded and
     * resize() can reapply it.
     */
    private int bitmapShaderIndex = -1;
    /**
     * Index into EditorCatalog.frameIds for a fill scaled to the text height, or -1.
     */
    private int multiColorShaderIndex = -1;
    /**
     * When 0 or more, the renderers add rainbow spans to the text; setTextColor and both shader
     * setters reset it to -1.
     */
    private int multiColorIndex = -1;
    private int blurColorIndex = -1;
    private FontEntity font;
    private GradientColor textColor = new GradientColor(0, Color.WHITE);
    private boolean textColorFromPalette = false;
    /**
     * Text opacity as a percentage 0 to 100; every paint conversion uses textAlpha * 255 / 100, so
     * 80 gives 204.
     */
    private int textAlpha = 100;

    private GradientColor backgroundColor = new GradientColor(0, 0);
    private boolean backgroundGradient = false;
    /**
     * Background opacity as a percentage; draw code turns it into 0 to 255.
     */
    private int backgroundAlpha = 0;
    /**
     * Corner radius as a percentage of half the background's smaller side.
     */
    private int backgroundRadius = 0;

    private GradientColor borderColor = new GradientColor(0, 0);
    private boolean borderGradient = false;
    /**
     * Outline width as a percentage; setBorderWidth maps 100 to 8 pixels.
     */
    private int borderWidth = 0;

    private GradientColor shadowColor = new GradientColor(0, 0);
    private boolean shadowGradient = false;
    /**
     * Shadow percentages: alpha 0 to 100, angle 0 to 100 as a fraction of a full turn, radius and
     * distance 0 to 100, all converted to pixels and radians in updateShadow.
     */
    private int shadowAlpha = 0;
    private int shadowAngle = 10;
    private int shadowRadius = 50;
    private int shadowDistance = 50;

    private StaticTextRenderer staticRenderer = new StaticTextRenderer();
    private EllipsizedTextRenderer ellipsizedRenderer = new EllipsizedTextRenderer();
    private CurvedTextRenderer curvedRenderer = new CurvedTextRenderer();

    /**
     * These ratio fields are only stored and returned by getters; applyConfig resets some of them,
     * and no drawing code here reads them.
     */
    private int textColorRatio = 100;
    private int bgColorRatio = 100;
    private int bgRadiusRatio = 0;
    private int borderColorRatio = 50;
    private int shadowColorRatio = 100;
    private int shadowLayerRatio = 10;
    @Nullable
    private TextConfig config;
    private int letterSpacing;
    private int lineSpacing;
    /**
     * 0 selects the static layout. Any other value selects the curved layout: its magnitude
     * divided by 50 is the fraction of a full circle the arc covers, and a negative value flips
     * the arc downward.
     */
    private int layoutMode;
    /**
     * Case mode passed to TextStyleUtils.convertCase before layout.
     */
    private int textFormat;

    /**
     * Builds the sticker: sets the inherited size limits, creates mainPaint at minTextSize, and
     * copies it into the other three paints so all four share anti-aliasing and size. It then
     * installs the shadow layer, the background for the style (styleId 0 is treated as
     * bubbleNone), and finally the text color. The color comes last because setTextColor sets the
     * shader and alpha on mainPaint, which the copies must not inherit.
     */
    public TextSticker2(@NonNull Context context, int styleId) {
        minSize = DensityUtil.dpToPx(AppHolder.getInstance().getContext(), 36);
        maxSize = ScreenUtils.getScreenWidth(AppHolder.getInstance().getContext()) * 10;
        this.context = context;
        this.styleId = styleId;
        if (styleId == 0) {
            this.styleId = ResourceIdTable.bubbleNone;
        }
        bounds = new Rect();
        mainPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        maxTextSize = DensityUtil.spToPx(context, 28);
        minTextSize = DensityUtil.spToPx(context, 8);
        alignment = Layout.Alignment.ALIGN_CENTER;
        mainPaint.setTextSize(minTextSize);
        highlightPaint = new TextPaint(mainPaint);
        highlightPaint.setColor(0xFFFF2FCA);
        strokePaint = new TextPaint(mainPaint);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(6 * borderWidth / 100.f);
        strokePaint.setColor(borderColor.getColor0());
        shadowPaint = new TextPaint(mainPaint);
        setShadowAlpha(0);
        updateShadow();
        setStyle2(this.styleId);
        setTextColor(textColor, false);
    }

    /**
     * Converts the percentage shadow settings into pixels. Radius 0 to 100 maps to 0 to 3 px plus
     * 0.1, since a blur radius of 0 would remove the shadow layer. Distance 0 to 100 maps to 0 to
     * 20 px, and the angle is the fraction of a full turn: shadowDistance 50 and shadowAngle 25
     * give distance 10 at π/2, so dx is 0 and dy is 10, pointing down. shadowAlpha 50 becomes
     * color alpha 127.
     */
    private void updateShadow() {
        float radius = 3 * shadowRadius / 100.f;
        double distance = 20 * shadowDistance / 100.f;
        float dx = (float) (distance * Math.cos(2 * Math.PI * shadowAngle / 100));
        float dy = (float) (distance * Math.sin(2 * Math.PI * shadowAngle / 100));
        shadowPaint.setShadowLayer(0.1f + radius, dx, dy, ColorUtils.setAlphaComponent(shadowColor.getColor0(), shadowAlpha * 255 / 100));
    }

    /**
     * Height that gradient and image fills are sized to: the built layout's height in static mode,
     * or one line of maxTextSize on the arc. Static mode needs mainLayout to be built first.
     */
    private int getContentHeight() {
        if (layoutMode == 0) {
            return mainLayout.getHeight();
        } else {
            return (int) maxTextSize;
        }
    }

    /**
     * Width that the linear text gradient spans: the static layout's width, or the text area width
     * in curved mode.
     */
    private int getContentWidth() {
        if (layoutMode == 0) {
            return mainLayout.getWidth();
        } else {
            return bounds.width();
        }
    }

    /**
     * Decodes the shape resource on every call and tiles it in both directions as the main text
     * fill. A negative index only records -1 and leaves the current shader on the paint.
     */
    private TextSticker2 applyBitmapShader(int index) {
        bitmapShaderIndex = index;
        if (bitmapShaderIndex >= 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), EditorCatalog.shapeIds[index]);
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            mainPaint.setShader(bitmapShader);
            multiColorShaderIndex = -1;
            multiColorIndex = -1;
        }
        return this;
    }

    /**
     * Called by the static and curved layouts after the text is measured. It sets the box size on
     * the background (so the background must be a GradientDrawable, which refresh() ensures),
     * keeps the on-screen center where it was, resets the text area to the given padding, and
     * reapplies whichever text fill is active. That last step is needed because the gradient and
     * multi-color fills are sized from getContentWidth/Height, which change with the new layout.
     */
    private TextSticker2 resize(int width, int height, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        //保存中心点坐标
        int oldWidth = getBounds().width();
        int oldHeight = getBounds().height();
        PointF Offset = getCenterPoint();

        GradientDrawable shape = (GradientDrawable) background;
        shape.setSize(width, height);

        updateBounds();
        updateCorners();

        bounds.set(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom);

        // The center is read again only after updateBounds and updateCorners run with the new
        // size, so the translation below moves the sticker by exactly the change in center.
        PointF theOffset = getCenterPoint();
        // As in setBackground: a sticker that had no size yet keeps its matrix, so the sticker view places it.
        if (!(oldWidth == 0 && oldHeight == 0)) {
            float dx = Offset.x - theOffset.x;
            float dy = Offset.y - theOffset.y;
            getMatrix().postTranslate(dx, dy);
        }

        // The checks run in priority order. A plain color (color1 of 0) has no size-dependent
        // shader, so nothing needs to be reapplied for it.
        if (bitmapShaderIndex >= 0) {
            applyBitmapShader(bitmapShaderIndex);
        } else if (multiColorShaderIndex >= 0) {
            applyMultiColorShader(multiColorShaderIndex);
        } else if (textColor.getColor1() != 0) {
            setTextColor(textColor, textColorFromPalette);
        }
        return this;
    }

    /**
     * Uses a frame image as the fill and scales it so its height equals the content height, for
     * example a 60 px tall bitmap and 120 px of text give a scale of 2. It tiles the image
     * horizontally and clears the other shader indices. A negative index only records -1.
     */
    private TextSticker2 applyMultiColorShader(int index) {
        multiColorShaderIndex = index;
        if (multiColorShaderIndex >= 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), EditorCatalog.frameIds[index]);
            Matrix matrix = new Matrix();
            float scale = getContentHeight() / (float) bitmap.getHeight();
            matrix.setScale(scale, scale);
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            bitmapShader.setLocalMatrix(matrix);
            mainPaint.setShader(bitmapShader);
            bitmapShaderIndex = -1;
            multiColorIndex = -1;
        }
        return this;
    }

    public int getStyleId() {
        return styleId;
    }

    public void setShadowColorRatio(int shadowColorRatio) {
        this.shadowColorRatio = shadowColorRatio;
    }

    public FontEntity getFont() {
        return font;
    }

    public TextSticker2 setShadowDistance(@IntRange(from = 0, to = 100) int shadowDistance) {
        this.shadowDistance = shadowDistance;
        updateShadow();
        return this;
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        mainPaint.setAlpha(alpha);
    }

    public int getLetterSpacing() {
        return letterSpacing;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public TextSticker2 setShadowRadius(@IntRange(from = 0, to = 100) int shadowRadius) {
        this.shadowRadius = shadowRadius;
        updateShadow();
        return this;
    }

    /**
     * Packs every style field into TextStyle slots whose names do not match the fields: maxWidth
     * goes into the alpha slot, the shadow angle into paddingLeft, layoutMode into lineSpacing,
     * and so on. The paints are copied so later edits do not change the snapshot. restoreState
     * reads the same slots back, so the two methods must change together.
     */
    public TextCommand.TextStyle saveState() {
        TextCommand.TextStyle textStyle = new TextCommand.TextStyle();
        textStyle.setText(text);
        textStyle.setAlpha(maxWidth);
        textStyle.setStyleId(styleId);
        textStyle.setFillPaint(new TextPaint(mainPaint));
        textStyle.setStrokePaint(new TextPaint(highlightPaint));
        textStyle.setShadowPaint(new TextPaint(strokePaint));
        textStyle.setBackgroundPaint(new TextPaint(shadowPaint));
        textStyle.setConfig(config);
        textStyle.setSelectionStart(bitmapShaderIndex);
        textStyle.setSelectionEnd(multiColorShaderIndex);
        textStyle.setWidth(multiColorIndex);
        textStyle.setHeight(blurColorIndex);
        textStyle.setFont(font);
        textStyle.setFillEffect(textColor);
        textStyle.setUnderline(textColorFromPalette);
        textStyle.setPaddingBottom(textAlpha);
        textStyle.setStrokeEffect(backgroundColor);
        textStyle.setBold(backgroundGradient);
        textStyle.setStrokeWidth(backgroundAlpha);
        textStyle.setShadowRadius(backgroundRadius);
        textStyle.setShadowEffect(borderColor);
        textStyle.setItalic(borderGradient);
        textStyle.setGravity(borderWidth);
        textStyle.setGlowEffect(shadowColor);
        textStyle.setOutlined(shadowGradient);
        textStyle.setRotation(shadowAlpha);
        textStyle.setPaddingLeft(shadowAngle);
        textStyle.setPaddingTop(shadowRadius);
        textStyle.setPaddingRight(shadowDistance);
        textStyle.setOffsetX(letterSpacing);
        textStyle.setOffsetY(lineSpacing);
        textStyle.setLineSpacing(layoutMode);
        textStyle.setMaxWidth(textFormat);
        textStyle.setAlignment(alignment);
        return textStyle;
    }

    /**
     * Installs the background for a style id and resets the background color and alpha. For
     * bubbleNone it uses an empty, fully transparent two-stop white gradient with no padding and
     * returns early; the static or curved layout resizes it later. For other ids it loads the
     * resource drawable, picks padding for that bubble, then sets a white background at full
     * alpha. It does not lay out text again; callers call refresh().
     */
    public TextSticker2 setStyle2(int styleId) {
        this.styleId = styleId;
        Drawable drawable;
        int paddingLeft, paddingRight, paddingTop, paddingBottom;
        if (styleId == ResourceIdTable.bubbleNone) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            gradientDrawable.setColors(new int[]{0XFFFFFFFF, 0XFFFFFFFF});
            gradientDrawable.setSize(DensityUtil.dpToPx(context, 0), DensityUtil.dpToPx(context, 0));
            gradientDrawable.setAlpha(0);
            setBackground(gradientDrawable, 0, 0, 0, 0);
            backgroundColor = new GradientColor(0, 0);
            backgroundAlpha = 0;
            background.setAlpha(0);
            // The drawable was just given size 0x0, so this radius is 0 until a layout resizes the
            // box and sets the radius again.
            float radius = Math.min(getIntrinsicWidth(), getIntrinsicHeight()) / 2.f * backgroundRadius / 100;
            ((GradientDrawable) background).setCornerRadius(radius);
            return this;
        } else {
            // mutate() gives this sticker its own drawable state, so the alpha and color filter
            // set later do not change other drawables loaded from the same resource.
            drawable = ContextCompat.getDrawable(context, styleId).mutate();
        }
        // Every side starts at 12dp. Each bubble branch below overrides only the sides its image
        // needs, so any side it leaves alone keeps 12dp; bubble6, for example, sets only top and
        // bottom to 60dp.
        paddingLeft = DensityUtil.dpToPx(context, 12);
        paddingRight = paddingLeft;
        paddingTop = paddingLeft;
        paddingBottom = paddingLeft;
        if (this.styleId == ResourceIdTable.bubbleNone) {
            paddingLeft = DensityUtil.dpToPx(context, 4);
            paddingRight = paddingLeft;
            paddingTop = paddingLeft;
            paddingBottom = paddingLeft;
        } else if (this.styleId == ResourceIdTable.bubble1) {
            paddingLeft = DensityUtil.dpToPx(context, 18);
            paddingTop = DensityUtil.dpToPx(context, 44);
            paddingBottom = paddingTop;
        } else if (this.styleId == ResourceIdTable.bubble2) {
            paddingLeft = DensityUtil.dpToPx(context, 20);
            paddingRight = paddingLeft;
            paddingTop = DensityUtil.dpToPx(context, 54);
            paddingBottom = DensityUtil.dpToPx(context, 41);
        } else if (this.styleId == ResourceIdTable.bubble3) {
            paddingLeft = DensityUtil.dpToPx(context, 28);
            paddingRight = DensityUtil.dpToPx(context, 20);
            paddingTop = DensityUtil.dpToPx(context, 48);
            paddingBottom = paddingTop;
        } else if (this.styleId == ResourceIdTable.bubble4) {
            paddingLeft = DensityUtil.dpToPx(context, 16);
            paddingRight = paddingLeft;
            paddingTop = DensityUtil.dpToPx(context, 32);
            paddingBottom = DensityUtil.dpToPx(context, 56);
        } else if (this.styleId == ResourceIdTable.bubble5) {
            paddingLeft = DensityUtil.dpToPx(context, 24);
            paddingRight = paddingLeft;
            paddingTop = DensityUtil.dpToPx(context, 50);
            paddingBottom = DensityUtil.dpToPx(context, 48);
        } else if (this.styleId == ResourceIdTable.bubble6) {
            paddingBottom = DensityUtil.dpToPx(context, 60);
            paddingTop = paddingBottom;
        } else if (this.styleId == ResourceIdTable.bubble7) {
            paddingLeft = DensityUtil.dpToPx(context, 16);
            paddingRight = paddingLeft;
            paddingTop = DensityUtil.dpToPx(context, 32);
            paddingBottom = paddingTop;
        } else if (this.styleId == ResourceIdTable.bubble8) {
            paddingTop = DensityUtil.dpToPx(context, 48);
            paddingBottom = DensityUtil.dpToPx(context, 66);
        } else if (this.styleId == ResourceIdTable.bubble9) {
            paddingTop = DensityUtil.dpToPx(context, 50);
            paddingBottom = paddingTop;
        } else if (this.styleId == ResourceIdTable.bubble10) {
            paddingLeft = DensityUtil.dpToPx(context, 24);
            paddingTop = DensityUtil.dpToPx(context, 56);
            paddingBottom = DensityUtil.dpToPx(context, 56);
        } else if (this.styleId == ResourceIdTable.bubble11) {
            paddingRight = DensityUtil.dpToPx(context, 20);
            paddingTop = DensityUtil.dpToPx(context, 56);
            paddingBottom = DensityUtil.dpToPx(context, 64);
        } else if (this.styleId == ResourceIdTable.bubble12) {
            paddingLeft = DensityUtil.dpToPx(context, 16);
            paddingRight = DensityUtil.dpToPx(context, 18);
            paddingTop = DensityUtil.dpToPx(context, 44);
            paddingBottom = paddingTop;
        } else if (this.styleId == ResourceIdTable.bubble13) {
            paddingLeft = DensityUtil.dpToPx(context, 32);
            paddingRight = paddingLeft;
            paddingTop = DensityUtil.dpToPx(context, 56);
            paddingBottom = paddingTop;
        } else if (this.styleId == ResourceIdTable.bubble14) {
            paddingTop = DensityUtil.dpToPx(context, 72);
            paddingBottom = DensityUtil.dpToPx(context, 54);
        }
        setBackground(drawable, paddingLeft, paddingRight, paddingTop, paddingBottom);
        backgroundColor = new GradientColor(0, Color.WHITE);
        backgroundAlpha = 100;
        // 100 percent maps to 255; the cast truncates, so 50 would give 127.
        background.setAlpha((int) (backgroundAlpha / 100.f * 0xFF));
        return this;
    }

    public int getShadowAngle() {
        return shadowAngle;
    }

    /**
     * Sets the flag on all four paints so the shadow, outline and highlight layers stay matched to
     * the main text.
     */
    public TextSticker2 setStrikeThrough(boolean strikeThrough) {
        mainPaint.setStrikeThruText(strikeThrough);
        highlightPaint.setStrikeThruText(strikeThrough);
        strokePaint.setStrikeThruText(strikeThrough);
        shadowPaint.setStrikeThruText(strikeThrough);
        return this;
    }

    public int getShadowLayerRatio() {
        return shadowLayerRatio;
    }

    /**
     * Changing the text resets maxWidth to the screen width minus 48dp, but the layouts are not
     * rebuilt; callers must call refresh() afterwards.
     */
    @NonNull
    public TextSticker2 setText(@Nullable String text) {
        if (!text.equals(this.text)) {
            this.text = text;
            maxWidth = ScreenUtils.getScreenWidth(context) - DensityUtil.dpToPx(context, 48);
        }
        return this;
    }

    public GradientColor getShadowColor() {
        return shadowColor;
    }

    @NonNull
    public TextSticker2 setAlignment(@NonNull Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    public int getShadowAlpha() {
        return shadowAlpha;
    }

    /**
     * A color whose color1 is not 0 becomes a diagonal LinearGradient from (0,0) to the content
     * size. The paint color is set to white so only the alpha of textAlpha applies on top of the
     * shader. Stops are spaced as (i+1)/n: three colors give 1/3, 2/3 and 1, so the first color
     * holds from 0 to 1/3. A plain color removes the shader. Either way the image and rainbow
     * indices are cleared.
     */
    @NonNull
    public TextSticker2 setTextColor(GradientColor gradientColor, boolean fromLibrary) {
        textColor = gradientColor;
        textColorFromPalette = fromLibrary;
        if (textColor.getColor1() != 0) {
            mainPaint.setColor(Color.WHITE);
            int length = textColor.getColors().length;
            float[] positions = new float[length];
            for (int i = 0; i < length; i++) {
                positions[i] = (i + 1.0f) / length;
            }
            mainPaint.setShader(new LinearGradient(0, 0, getContentWidth(), getContentHeight(), textColor.getColors(), positions, Shader.TileMode.CLAMP));
            mainPaint.setAlpha(textAlpha * 255 / 100);
        } else {
            mainPaint.setShader(null);
            mainPaint.setColor(textColor.getColor0());
            mainPaint.setAlpha(textAlpha * 255 / 100);
        }
        bitmapShaderIndex = -1;
        multiColorShaderIndex = -1;
        multiColorIndex = -1;
        return this;
    }

    public int getShadowColorRatioValue() {
        return shadowColorRatio;
    }

    /**
     * Applies the percentage to the main, highlight and stroke paints. The shadow follows only
     * when a shadow color is set; then shadowAlpha is overwritten too, and updateShadow rebuilds
     * the shadow color with that alpha.
     */
    public TextSticker2 setTextAlpha(@IntRange(from = 0, to = 100) int alpha) {
        textAlpha = alpha;
        mainPaint.setAlpha(textAlpha * 255 / 100);
        highlightPaint.setAlpha(textAlpha * 255 / 100);
        strokePaint.setAlpha(textAlpha * 255 / 100);
        if (shadowColor.getColor0() != 0) {
            shadowAlpha = alpha;
            shadowPaint.setAlpha(textAlpha * 255 / 100);
            updateShadow();
        }
        return this;
    }

    public int getShadowDistanceValue() {
        return shadowDistance;
    }

    public void setTextColorRatio(int textColorRatio) {
        this.textColorRatio = textColorRatio;
    }

    public int getShadowRadiusValue() {
        return shadowRadius;
    }

    /**
     * Applies a stored configuration in a fixed order. The style is set first and laid out at
     * once, because the multi-color shader reads getContentHeight, which needs mainLayout. The
     * fills come next, each later one overriding the earlier: bitmap, multi-color, gradient, then
     * plain color. multiColorIndex and blurColorIndex are assigned only after setTextColor, which
     * would otherwise reset them. A null config clears the stored config and changes nothing else.
     */
    public void applyConfig(TextConfig textConfig) {
        this.config = textConfig;
        if (textConfig == null) {
            return;
        }

        int bubbleIndex = textConfig.getBubbleIndex();
        setStyle2(EditorCatalog.borderIds[bubbleIndex]).refresh();
        String thumb = textConfig.getTypefaceThumb();
        setFontEntity(FontDao.getInstance().getFontByThumbPath(thumb));
        applyBitmapShader(textConfig.getTextBitmapShaderIndex());
        applyMultiColorShader(textConfig.getTextMultipleColorShaderIndex());
        int gradientColorIndex = textConfig.getTextGradientColorIndex();
        if (gradientColorIndex >= 0) {
            setTextColor(ColorLibrary.getInstance(context).getGradientColors().get(gradientColorIndex), false);
        }
        // When no fill index is present, the shader is removed so the paint falls back to its
        // solid color.
        if (bitmapShaderIndex < 0 && multiColorShaderIndex < 0 && gradientColorIndex < 0) {
            mainPaint.setShader(null);
        }

        int textColorIndex = textConfig.getTextColorIndex();
        if (textColorIndex >= 0) {
            setTextColor(ColorLibrary.getInstance(context).getPlainColors().get(textColorIndex), false);
        }

        multiColorIndex = textConfig.getTextMultipleColorIndex();
        blurColorIndex = textConfig.getTextBlurColorIndex();
        // Runs after the fills are applied, so the alpha set by setTextColor is replaced by the
        // configured ratio.
        setTextAlpha(textConfig.getTextColorRatio());

        int bgColorEntityIndex = textConfig.getBgColorEntityIndex();
        // A negative index means no background. Alpha and radius go to 0 and the stored ratios
        // return to their defaults.
        if (bgColorEntityIndex < 0) {
            bgColorRatio = 100;
            bgRadiusRatio = 0;
            setBackgroundAlpha(0);
            setBackgroundRadius(0);
            setBackgroundColor(new GradientColor(0, 0), false);
        } else {
            setBackgroundColor(ColorLibrary.getInstance(context).getPlainColors().get(bgColorEntityIndex), false);
            setBackgroundAlpha(textConfig.getBgColorRatio());
            setBackgroundRadius(textConfig.getBgRadiusRatio());
        }

        int borderColorEntityIndex = textConfig.getBorderColorEntityIndex();
        // With no border the width becomes 0, so the renderers skip the stroke layer.
        if (borderColorEntityIndex < 0) {
            borderColorRatio = 50;
            setBorderWidth(0);
            setBorderColor(new GradientColor(0, 0), false);
        } else {
            setBorderColor(ColorLibrary.getInstance(context).getPlainColors().get(borderColorEntityIndex), false);
            setBorderWidth(textConfig.getBorderColorRatio());
        }

        int shadowColorEntityIndex = textConfig.getShadowColorEntityIndex();
        // With no shadow its alpha and angle are zeroed. The color is cleared last, so the final
        // updateShadow runs with a fully transparent color.
        if (shadowColorEntityIndex < 0) {
            shadowColorRatio = 100;
            shadowLayerRatio = 10;
            setShadowAlpha(0);
            setShadowAngle(0);
            setShadowColor(new GradientColor(0, 0), false);
        } else {
            setShadowColor(ColorLibrary.getInstance(context).getPlainColors().get(shadowColorEntityIndex), false);
            int shadowColorRatio = textConfig.getShadowColorRatio();
            int shadowAngleRatio = textConfig.getShadowAngleRatio();
            int shadowLayerRadius = textConfig.getShadowLayerRadius();
            int shadowLayer = textConfig.getShadowLayer();
            setShadowAlpha(shadowColorRatio);
            setShadowAngle(shadowAngleRatio);
            setShadowRadius(shadowLayerRadius);
            setShadowDistance(shadowLayer);
        }

        int letterSpacing = textConfig.getLetterSpacing();
        setLetterSpacing(letterSpacing);
        int lineSpacing = textConfig.getLineSpacing();
        setLineSpacing(lineSpacing);

        int textFormatIndex = textConfig.getTextFormatIndex();
        // Only indices 0 to 3 are applied; any other value keeps the current format. The same
        // holds for alignment indices 0 to 2 below.
        if (textFormatIndex == 0) {
            setTextFormat(0);
        } else if (textFormatIndex == 1) {
            setTextFormat(1);
        } else if (textFormatIndex == 2) {
            setTextFormat(2);
        } else if (textFormatIndex == 3) {
            setTextFormat(3);
        }

        int alignmentIndex = textConfig.getAlignmentIndex();
        if (alignmentIndex == 0) {
            setAlignment(Layout.Alignment.ALIGN_NORMAL);
        } else if (alignmentIndex == 1) {
            setAlignment(Layout.Alignment.ALIGN_CENTER);
        } else if (alignmentIndex == 2) {
            setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
        }

        setUnderline(textConfig.isHasUnderline());
        setStrikeThrough(textConfig.isHasStrikeThru());
        setBold(textConfig.isBold());
        setItalic(textConfig.isItalic());
        // Lays out again so the final size, spacing, format and paint flags reach all four
        // layouts.
        refresh();
    }

    @Nullable
    public String getText() {
        return text;
    }

    public TextSticker2 setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
        return this;
    }

    public GradientColor getTextColorValueColor() {
        return textColor;
    }

    public TextSticker2 setTextFormat(int textFormat) {
        this.textFormat = textFormat;
        return this;
    }

    public int getTextAlphaValue() {
        return textAlpha;
    }

    /**
     * Sets the same typeface on all four paints and keeps the entity for getFont and saveState.
     * Layouts are not rebuilt here.
     */
    @NonNull
    public TextSticker2 setFontTypeface(@Nullable Typeface font, FontEntity fontEntity) {
        this.font = fontEntity;
        mainPaint.setTypeface(font);
        highlightPaint.setTypeface(font);
        strokePaint.setTypeface(font);
        shadowPaint.setTypeface(font);
        return this;
    }

    public int getTextColorRatioValue() {
        return textColorRatio;
    }

    public TextSticker2 setUnderline(boolean underline) {
        mainPaint.setUnderlineText(underline);
        highlightPaint.setUnderlineText(underline);
        strokePaint.setUnderlineText(underline);
        shadowPaint.setUnderlineText(underline);
        return this;
    }

    @Nullable
    public TextConfig getConfig() {
        return config;
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    public int getTextFormatValue() {
        return textFormat;
    }

    public boolean isBackgroundGradient() {
        return backgroundGradient;
    }

    /**
     * Style flags are read back from mainPaint, since every setter writes the same value to all
     * four paints.
     */
    public boolean isBold() {
        return mainPaint.isFakeBoldText();
    }

    public boolean isBorderGradient() {
        return borderGradient;
    }

    /**
     * Returns true when there is no shader and no rainbow spans, false when there is no shader but
     * rainbow spans are on, and otherwise true only for a LinearGradient fill, not for the bitmap
     * fills.
     */
    public boolean isGradientShader() {
        Shader shader = mainPaint.getShader();
        if (shader == null) {
            if (multiColorIndex < 0) {
                return true;
            }
            return false;
        }
        return shader instanceof LinearGradient;
    }

    /**
     * setItalic uses a skew of -0.25 or 0, so any nonzero skew counts as italic.
     */
    public boolean isItalic() {
        return mainPaint.getTextSkewX() != 0;
    }

    public boolean isTextGradient() {
        return textColorFromPalette;
    }

    public boolean isShadowGradient() {
        return shadowGradient;
    }

    @Override
    public void draw(@NonNull Canvas canvas, int paddingLeft, int paddingTop) {
        Matrix internal = getMatrix();
        canvas.save();
        canvas.concat(internal);
        if (background != null) {
            background.setBounds(getBounds());
            background.draw(canvas);
        }
        if (background instanceof GradientDrawable) {
            if (layoutMode == 0) {
                canvas.translate(bounds.left, bounds.top);
                staticRenderer.draw(canvas);
            } else {
                curvedRenderer.draw(canvas);
            }
        } else {
            canvas.translate(bounds.left, bounds.top + (bounds.height() / 2 - mainLayout.getHeight() / 2));
            ellipsizedRenderer.draw(canvas);
        }
        canvas.restore();
    }

    public boolean isStrikeThrough() {
        return mainPaint.isStrikeThruText();
    }

    @Override
    public int getAlpha() {
        return mainPaint.getAlpha();
    }

    public boolean isUnderline() {
        return mainPaint.isUnderlineText();
    }

    /**
     * Picks the renderer with the same test that draw() uses, so the layouts built here are always
     * the ones drawn. A bubble image always gets the ellipsized renderer, whatever layoutMode is.
     */
    @NonNull
    public TextSticker2 refresh() {
        if (background instanceof GradientDrawable) {
            if (layoutMode == 0) {
                staticRenderer.layout();
            } else {
                curvedRenderer.layout();
            }
        } else {
            ellipsizedRenderer.layout();
        }
        return this;
    }

    /**
     * Maps 0 to 100 onto 0 to 255; the cast truncates, so 50 gives 127.
     */
    public void setBackgroundAlpha(@IntRange(from = 0, to = 100) int alpha) {
        backgroundAlpha = alpha;
        background.setAlpha((int) (backgroundAlpha / 100.f * 0xFF));
    }

    /**
     * On a GradientDrawable, a single color is set as two identical stops so the linear gradient
     * draws a flat fill. On a bubble image the color tints the image through a MULTIPLY filter; a
     * gradient color leaves the existing filter unchanged there.
     */
    public void setBackgroundColor(GradientColor gradientColor, boolean fromLibrary) {
        backgroundColor = gradientColor;
        backgroundGradient = fromLibrary;
        if (background instanceof GradientDrawable) {
            if (gradientColor.getColor1() != 0) {
                ((GradientDrawable) background).setColors(gradientColor.getColors());
            } else {
                ((GradientDrawable) background).setColors(new int[]{gradientColor.getColor0(), gradientColor.getColor0()});
            }
        } else {
            if (gradientColor.getColor1() == 0) {
                background.setColorFilter(backgroundColor.getColor0(), PorterDuff.Mode.MULTIPLY);
            }
        }
    }

    public void setBgColorRatio(int bgColorRatio) {
        this.bgColorRatio = bgColorRatio;
    }

    /**
     * 100 percent rounds the box into a pill. A 100x60 box at 50 percent gets 30 * 0.5 = 15 px. A
     * bubble image keeps its shape and only the value is stored.
     */
    public void setBackgroundRadius(@IntRange(from = 0, to = 100) int radius) {
        backgroundRadius = radius;
        if (background instanceof GradientDrawable) {
            float radius0 = Math.min(getIntrinsicWidth(), getIntrinsicHeight()) / 2.f * radius / 100;
            ((GradientDrawable) background).setCornerRadius(radius0);
        }
    }

    public void setBgRadiusRatio(int bgRadiusRatio) {
        this.bgRadiusRatio = bgRadiusRatio;
    }

    @Override
    public Object getDrawable() {
        return background;
    }

    @Override
    public int getIntrinsicHeight() {
        return background.getIntrinsicHeight();
    }

    public TextSticker2 setBold(boolean bold) {
        mainPaint.setFakeBoldText(bold);
        highlightPaint.setFakeBoldText(bold);
        strokePaint.setFakeBoldText(bold);
        shadowPaint.setFakeBoldText(bold);
        return this;
    }

    /**
     * Unlike the text gradient, the outline gradient spans the whole background's intrinsic size,
     * not just the text content. It uses the same (i+1)/n stop spacing as setTextColor.
     */
    @NonNull
    public TextSticker2 setBorderColor(GradientColor gradientColor, boolean fromLibrary) {
        borderColor = gradientColor;
        borderGradient = fromLibrary;
        if (borderColor.getColor1() != 0) {
            strokePaint.setColor(Color.WHITE);
            int length = borderColor.getColors().length;
            float[] positions = new float[length];
            for (int i = 0; i < length; i++) {
                positions[i] = (i + 1.0f) / length;
            }
            strokePaint.setShader(new LinearGradient(0, 0, getIntrinsicWidth(), getIntrinsicHeight(), borderColor.getColors(), positions, Shader.TileMode.CLAMP));
        } else {
            strokePaint.setShader(null);
            strokePaint.setColor(borderColor.getColor0());
        }
        return this;
    }

    /**
     * 0 to 100 maps to 0 to 8 px of stroke, so 50 gives 4 px. Width 0 also makes the renderers
     * skip the outline layer.
     */
    public TextSticker2 setBorderWidth(@IntRange(from = 0, to = 100) int borderWidth) {
        this.borderWidth = borderWidth;
        strokePaint.setStrokeWidth(8 * this.borderWidth / 100.f);
        return this;
    }

    public void setBorderColorRatio(int borderColorRatio) {
        this.borderColorRatio = borderColorRatio;
    }

    /**
     * Sets maxWidth from a fraction of the current background width minus the 16 px padding on
     * both sides, with a floor of 56dp, then lays out again. For example, a width of 1000 at 0.5
     * gives 500 - 32 = 468.
     */
    public void fitWidth(float widthPercent) {
        maxWidth = (int) (getIntrinsicWidth() * widthPercent - 2 * defaultPadding);
        if (maxWidth < DensityUtil.dpToPx(context, 56)) {
            maxWidth = DensityUtil.dpToPx(context, 56);
        }
        refresh();
    }

    public TextSticker2 setBackground(@NonNull Drawable background, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        //更换Drawable前后保持中心点位置不变
        int width = getBounds().width();
        int height = getBounds().height();
        PointF Offset = getCenterPoint();
        this.background = background;
        updateBounds();
        updateCorners();
        PointF theOffset = getCenterPoint();

        if (!(width == 0 && height == 0)) {
            float dx = Offset.x - theOffset.x;
            float dy = Offset.y - theOffset.y;
            getMatrix().postTranslate(dx, dy);
        }

        // The text area is set after the center correction, from the new drawable's intrinsic size
        // inset by the padding.
        bounds.set(paddingLeft, paddingTop, getIntrinsicWidth() - paddingRight, getIntrinsicHeight() - paddingBottom);
        return this;
    }

    /**
     * Matches the test in refresh() and draw() for the static renderer.
     */
    public boolean isStaticLayout() {
        return layoutMode == 0 && background instanceof GradientDrawable;
    }

    /**
     * A "Local" font whose path is "NORMAL" uses the system sans-serif-medium face, and any other
     * local path is loaded from the app assets. Downloaded fonts are loaded from a file named font
     * inside the unzip directory.
     */
    public TextSticker2 setFontEntity(FontEntity fontEntity) {
        Typeface typeface;
        if (fontEntity.getLanguage().equals("Local")) {
            if(fontEntity.getFontPath().equals("NORMAL")){
                typeface =  Typeface.create("sans-serif-medium", Typeface.NORMAL);
            }else{
                typeface = Typeface.createFromAsset(context.getAssets(), fontEntity.getFontPath());
            }
        } else {
            typeface = Typeface.createFromFile(fontEntity.getUnzipPath().concat("/font"));
        }
        return setFontTypeface(typeface, fontEntity);
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    public void setItalic(boolean italic) {
        if (italic) {
            mainPaint.setTextSkewX(-0.25f);
            highlightPaint.setTextSkewX(-0.25f);
            strokePaint.setTextSkewX(-0.25f);
            shadowPaint.setTextSkewX(-0.25f);
        } else {
            mainPaint.setTextSkewX(0);
            highlightPaint.setTextSkewX(0);
            strokePaint.setTextSkewX(0);
            shadowPaint.setTextSkewX(0);
        }
    }

    public GradientColor getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Letter spacing is in ems, so a value of 10 adds 0.1 em between glyphs on all four paints.
     */
    public TextSticker2 setLetterSpacing(@IntRange(from = 0, to = 100) int space) {
        letterSpacing = space;
        mainPaint.setLetterSpacing(letterSpacing / 100.f);
        highlightPaint.setLetterSpacing(letterSpacing / 100.f);
        strokePaint.setLetterSpacing(letterSpacing / 100.f);
        shadowPaint.setLetterSpacing(letterSpacing / 100.f);
        return this;
    }

    public int getBackgroundAlpha() {
        return backgroundAlpha;
    }

    /**
     * Only stored; the renderers pass lineSpacing / 100 to the layout builder, so the change shows
     * after refresh().
     */
    public TextSticker2 setLineSpacing(@IntRange(from = 0, to = 100) int space) {
        lineSpacing = space;
        return this;
    }

    public int getBgColorRatio() {
        return bgColorRatio;
    }

    public int getBackgroundRadius() {
        return backgroundRadius;
    }

    /**
     * Reverses saveState, reading each field from the same oddly named slot it was written to.
     * setStyle2 runs first because it resets backgroundColor and backgroundAlpha; these are then
     * overwritten and applied to the drawable again. The paints are copied so the stored TextStyle
     * stays unchanged. The shadow fields are assigned without calling updateShadow, since the
     * copied shadowPaint already has its shadow layer. refresh() rebuilds the layouts last.
     */
    public void restoreState(TextCommand.TextStyle textStyle) {
        text = textStyle.getText();
        maxWidth = textStyle.getAlpha();
        setStyle2(textStyle.getColor());
        mainPaint = new TextPaint(textStyle.getFillPaint());
        highlightPaint = new TextPaint(textStyle.getStrokePaint());
        strokePaint = new TextPaint(textStyle.getShadowPaint());
        shadowPaint = new TextPaint(textStyle.getBackgroundPaint());
        config = textStyle.getConfig();
        bitmapShaderIndex = textStyle.getSelectionStart();
        multiColorShaderIndex = textStyle.getSelectionEnd();
        multiColorIndex = textStyle.getWidth();
        blurColorIndex = textStyle.getHeight();
        font = textStyle.getFont();
        textColor = textStyle.getFillEffect();
        textColorFromPalette = textStyle.isUnderline();
        textAlpha = textStyle.getPaddingBottom();
        backgroundColor = textStyle.getStrokeEffect();
        backgroundGradient = textStyle.isBold();
        backgroundAlpha = textStyle.getStrokeWidth();
        backgroundRadius = textStyle.getShadowRadius();
        if (background instanceof GradientDrawable) {
            if (backgroundColor.getColor1() != 0) {
                ((GradientDrawable) background).setColors(backgroundColor.getColors());
            } else {
                ((GradientDrawable) background).setColors(new int[]{backgroundColor.getColor0(), backgroundColor.getColor0()});
            }
            float radius = Math.min(getIntrinsicWidth(), getIntrinsicHeight()) / 2.f * backgroundRadius / 100;
            ((GradientDrawable) background).setCornerRadius(radius);
        } else {
            if (backgroundColor.getColor1() == 0) {
                background.setColorFilter(backgroundColor.getColor0(), PorterDuff.Mode.MULTIPLY);
            }
        }
        background.setAlpha((int) (backgroundAlpha / 100.f * 0xFF));
        borderColor = textStyle.getShadowEffect();
        borderGradient = textStyle.isItalic();
        borderWidth = textStyle.getGravity();
        shadowColor = textStyle.getGlowEffect();
        shadowGradient = textStyle.isOutlined();
        shadowAlpha = textStyle.getRotation();
        shadowAngle = textStyle.getPaddingLeft();
        shadowRadius = textStyle.getPaddingTop();
        shadowDistance = textStyle.getPaddingRight();
        letterSpacing = textStyle.getOffsetX();
        lineSpacing = textStyle.getOffsetY();
        layoutMode = textStyle.getLineSpacing();
        textFormat = textStyle.getMaxWidth();
        alignment = textStyle.getAlignment();
        refresh();
    }

    public int getBgRadiusRatio() {
        return bgRadiusRatio;
    }

    /**
     * The angle is a percentage of a full turn: 25 points the shadow down, and 50 points it left.
     */
    public TextSticker2 setShadowAngle(@IntRange(from = 0, to = 100) int angle) {
        shadowAngle = angle;
        updateShadow();
        return this;
    }

    @Override
    public int getIntrinsicWidth() {
        return background.getIntrinsicWidth();
    }

    public GradientColor getBorderColor() {
        return borderColor;
    }

    public void setShadowLayerRatio(int shadowLayerRatio) {
        this.shadowLayerRatio = shadowLayerRatio;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    /**
     * The gradient flag is only stored; updateShadow always uses color0 alone.
     */
    public TextSticker2 setShadowColor(GradientColor gradientColor, boolean fromLibrary) {
        shadowColor = gradientColor;
        shadowGradient = fromLibrary;
        updateShadow();
        return this;
    }

    public int getBorderColorRatio() {
        return borderColorRatio;
    }

    /**
     * Sets the paint alpha and also the alpha inside the shadow color, which updateShadow computes
     * from the same percentage.
     */
    public TextSticker2 setShadowAlpha(@IntRange(from = 0, to = 100) int alpha) {
        shadowAlpha = alpha;
        shadowPaint.setAlpha(shadowAlpha * 255 / 100);
        updateShadow();
        return this;
    }

    /**
     * Lays out text at its full size, as wide as its widest line (capped at maxWidth), and grows
     * the box background to fit it.
     */
    private class StaticTextRenderer {
        /**
         * Draws bottom to top: shadow, optional outline, optional blur highlight, then the fill.
         * All four layouts share width and alignment, so the layers line up.
         */
        public void draw(Canvas canvas) {
            shadowLayout.draw(canvas);
            if (borderWidth != 0) {
                strokeLayout.draw(canvas);
            }
            if (blurColorIndex >= 0) {
                blurLayout.draw(canvas);
            }
            mainLayout.draw(canvas);
        }

        /**
         * Builds all four layouts with the same text, width, alignment and spacing, then resizes
         * the background to the layout size plus 16 px on each side. resize() has to run after
         * mainLayout exists, because reapplying the fill reads its size. A 300x80 layout gives a
         * 332x112 box.
         */
        public void layout() {
            String formattedText = TextStyleUtils.convertCase(textFormat, text);
            mainPaint.setTextSize(maxTextSize);
            highlightPaint.setTextSize(maxTextSize);
            strokePaint.setTextSize(maxTextSize);
            shadowPaint.setTextSize(maxTextSize);
            int intrinsicWidth = (int) TextStyleUtils.measureMaxLineWidth(mainPaint, formattedText);
            if (maxWidth == 0) {
                maxWidth = ScreenUtils.getScreenWidth(context) - DensityUtil.dpToPx(context, 48);
            }
            // The widest line sets the layout width, so short text gets a narrow box, and longer
            // lines wrap at maxWidth.
            intrinsicWidth = Math.min(intrinsicWidth, maxWidth);
            spannable = new SpannableString(formattedText);
            if (multiColorIndex >= 0) {
                TextStyleUtils.applyRainbowColors(spannable, 255 * textAlpha / 100);
            }
            mainLayout = TextStyleUtils.buildStaticLayout(spannable, mainPaint, intrinsicWidth, alignment, lineSpacing / 100.f);
            blurLayout = TextStyleUtils.buildStaticLayout(TextStyleUtils.applyOuterBlur(formattedText), highlightPaint, intrinsicWidth, alignment, lineSpacing / 100.f);
            strokeLayout = TextStyleUtils.buildStaticLayout(formattedText, strokePaint, intrinsicWidth, alignment, lineSpacing / 100.f);
            shadowLayout = TextStyleUtils.buildStaticLayout(formattedText, shadowPaint, intrinsicWidth, alignment, lineSpacing / 100.f);
            resize(mainLayout.getWidth() + defaultPadding * 2, mainLayout.getHeight() + defaultPadding * 2, defaultPadding, defaultPadding, defaultPadding, defaultPadding);
            if (background instanceof GradientDrawable) {
                // The box size changed in resize(), so the corner radius is recomputed from the
                // new size: 112 px high at 50 percent gives 56 * 0.5 = 28.
                float radius = Math.min(getIntrinsicWidth(), getIntrinsicHeight()) / 2.f * backgroundRadius / 100;
                ((GradientDrawable) background).setCornerRadius(radius);
            }
        }
    }

    /**
     * Fits text into the fixed text area of a bubble image. It shrinks the size from maxTextSize
     * toward minTextSize and, if even the minimum overflows, cuts the text and adds an ellipsis.
     */
    private class EllipsizedTextRenderer {
        /**
         * Sets the trial size on all four paints and returns the wrapped height. Alignment does
         * not change the height, so ALIGN_NORMAL is used.
         */
        private int measureHeight(@NonNull CharSequence source, int width, float textSize) {
            mainPaint.setTextSize(textSize);
            highlightPaint.setTextSize(textSize);
            strokePaint.setTextSize(textSize);
            shadowPaint.setTextSize(textSize);
            StaticLayout layout = TextStyleUtils.buildStaticLayout(source, mainPaint, width, Layout.Alignment.ALIGN_NORMAL, lineSpacing / 100.f);
            return layout.getHeight();
        }

        public void draw(Canvas canvas) {
            shadowLayout.draw(canvas);
            if (borderWidth != 0) {
                strokeLayout.draw(canvas);
            }
            if (blurColorIndex >= 0) {
                blurLayout.draw(canvas);
            }
            mainLayout.draw(canvas);

        }

        /**
         * Stops without changing the layouts when the text is null or the area or the maximum size
         * is not positive. Otherwise the previous layouts stay in place.
         */
        public void layout() {
            int availableHeight = bounds.height();
            int layoutWidth = bounds.width();
            CharSequence textToDraw = TextStyleUtils.convertCase(textFormat, text);
            if (textToDraw == null || textToDraw.length() < 0 || availableHeight <= 0 || layoutWidth <= 0 || maxTextSize <= 0) {
                return;
            }
            float textSizeToTry = maxTextSize;
            int textHeight = measureHeight(textToDraw, layoutWidth, textSizeToTry);

            // Steps down 2 px at a time. Math.max makes the last step land exactly on minTextSize,
            // which the equality check below depends on. For example, with sizes 84 and 24 it
            // measures at most 31 sizes: 84, 82, ..., 24.
            while (textHeight > availableHeight && textSizeToTry > minTextSize) {
                textSizeToTry = Math.max(textSizeToTry - 2, minTextSize);
                textHeight = measureHeight(textToDraw, layoutWidth, textSizeToTry); //measureHeight()全局带副作用
            }
            // 最小字号仍放不下时，截断文字并加省略号
            if (textSizeToTry == minTextSize && textHeight > availableHeight) {
                TextPaint textPaint = new TextPaint(mainPaint);
                textPaint.setTextSize(textSizeToTry);
                StaticLayout layout = TextStyleUtils.buildStaticLayout(textToDraw, textPaint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, lineSpacing / 100.f);
                if (layout.getLineCount() > 0) {
                    int lastLine = layout.getLineForVertical(availableHeight) - 1;
                    if (lastLine >= 0) {
                        int start = layout.getLineStart(lastLine);
                        int end = layout.getLineEnd(lastLine);
                        float lineWidth = layout.getLineWidth(lastLine);
                        float ellipseWidth = textPaint.measureText("\u2026");
                        // Trims one character from the end of the kept line on each pass and
                        // measures again, until the line plus the ellipsis is no wider than the
                        // area.
                        while (layoutWidth < lineWidth + ellipseWidth) {
                            lineWidth = textPaint.measureText(textToDraw.subSequence(start, --end + 1).toString());
                        }
                        // Only the text drawn in this pass is cut and given an ellipsis; the
                        // stored text is left whole.
                        textToDraw = textToDraw.subSequence(0, end) + "\u2026";
                    }
                }
            }
            // Sets the final size again, so it does not depend on which size measureHeight set
            // last.
            mainPaint.setTextSize(textSizeToTry);
            highlightPaint.setTextSize(textSizeToTry);
            strokePaint.setTextSize(textSizeToTry);
            shadowPaint.setTextSize(textSizeToTry);
            spannable = new SpannableString(textToDraw);
            if (multiColorIndex >= 0) {
                TextStyleUtils.applyRainbowColors(spannable, 255 * textAlpha / 100);
            }
            // All four layouts use textToDraw, so every layer shows the same text.
            mainLayout = TextStyleUtils.buildStaticLayout(spannable, mainPaint, bounds.width(), alignment, lineSpacing / 100.f);
            blurLayout = TextStyleUtils.buildStaticLayout(TextStyleUtils.applyOuterBlur(textToDraw), highlightPaint, bounds.width(), alignment, lineSpacing / 100.f);
            strokeLayout = TextStyleUtils.buildStaticLayout(textToDraw, strokePaint, bounds.width(), alignment, lineSpacing / 100.f);
            shadowLayout = TextStyleUtils.buildStaticLayout(textToDraw, shadowPaint, bounds.width(), alignment, lineSpacing / 100.f);
        }
    }

    /**
     * Places single-line text along a circular arc sized so that the arc length equals the text
     * width. layout() builds the path in drawable coordinates and resizes the box, and draw()
     * walks the path character by character.
     */
    private class CurvedTextRenderer {
        /**
         * Arc path in drawable coordinates, padding included; empty until layout() runs, so draw()
         * then finds zero length and stops.
         */
        private Path path = new Path();
        private PathMeasure pathMeasure = new PathMeasure();
        private RectF pathBounds = new RectF();
        private Matrix matrix = new Matrix();

        /**
         * Places each character at its center's fraction of the total text width along the path,
         * rotated to the path tangent and shifted left by half its width so it is centered on that
         * point. With 200 px of text on a 300 px path, a 20 px glyph starting at 40 has its center
         * at 50, a ratio of 0.25, so it sits 75 px along the path. All four paints draw each glyph
         * in layer order.
         */
        public void draw(Canvas canvas) {
            String text = TextSticker2.this.text;
            text = TextStyleUtils.convertCaseStripLines(textFormat, text, true);
            int intrinsicWidth = (int) TextStyleUtils.measureMaxLineWidth(mainPaint, text);
            Rect bounds = new Rect();
            mainPaint.getTextBounds(text, 0, text.length(), bounds);
            pathMeasure.setPath(path, false);
            float pathLength = pathMeasure.getLength();

            // An empty path would give a zero length, and nothing can be placed on it.
            if (pathLength <= 0) {
                return;
            }
            float[] pos = new float[2];
            float[] tan = new float[2];
            char[] charArray = text.toCharArray();
            float widthLeft = 0;
            // 逐字沿弧线定位并旋转绘制
            for (char letter : charArray) {
                String character = String.valueOf(letter);
                float width = mainPaint.measureText(character);
                float centerOffset = widthLeft + width / 2;
                float distanceRatio = centerOffset / intrinsicWidth;
                widthLeft += width;

                pathMeasure.getPosTan(distanceRatio * pathLength, pos, tan);
                matrix.setTranslate(-width / 2, 0);
                float degree = (float) (Math.atan2(tan[1], tan[0]) * 180 / Math.PI);
                matrix.postRotate(degree, 0, 0);
                matrix.postTranslate(pos[0], pos[1]);
                canvas.save();
                canvas.concat(matrix);
                canvas.drawText(character, 0, 0, shadowPaint);
                if (borderWidth != 0) {
                    canvas.drawText(character, 0, 0, strokePaint);
                }
                if (blurColorIndex >= 0) {
                    canvas.drawText(character, 0, 0, highlightPaint);
                }
                canvas.drawText(character, 0, 0, mainPaint);
                canvas.restore();
            }
        }

        /**
         * |layoutMode| / 50 is the fraction of a full circle: 25 gives a semicircle and 50 a full
         * circle. The arc angle is that fraction times 2π, and the radius is the text width
         * divided by the angle, so the arc is exactly as long as the text.
         */
        public void layout() {
            String text = TextSticker2.this.text;
            text = TextStyleUtils.convertCaseStripLines(textFormat, text, true);
            mainPaint.setTextSize(maxTextSize);
            highlightPaint.setTextSize(maxTextSize);
            strokePaint.setTextSize(maxTextSize);
            shadowPaint.setTextSize(maxTextSize);

            int intrinsicWidth = (int) TextStyleUtils.measureMaxLineWidth(mainPaint, text);
            float layoutRatio = Math.abs(layoutMode) / 50.f;
            // 根据弧度计算弧形文字所占的宽高
            int[] size = new int[2];
            float arcLength = (float) (layoutRatio * 2 * Math.PI);
            float arcRadius = intrinsicWidth / arcLength;
            // At a semicircle or more, the width is the full diameter and the height is r +
            // r·sin((θ−π)/2): r at θ = π and 2r at θ = 2π. Less than a semicircle gives the chord
            // 2r·sin(θ/2) and the height r − r·cos(θ/2). For example, 300 px of text at mode 25
            // gives r ≈ 95.5 and a box of 191x95.
            if (layoutRatio >= 0.5f) {
                size[0] = (int) (arcRadius * 2);
                size[1] = (int) (arcRadius + arcRadius * Math.sin((arcLength - Math.PI) / 2));
            } else {
                size[0] = (int) (arcRadius * 2 * Math.sin(arcLength / 2));
                size[1] = (int) (arcRadius - arcRadius * Math.cos(arcLength / 2));
            }
            // The padding adds a full line height on top of the usual 16 px, so glyphs standing
            // above the arc still fit inside the box.
            int defaultPadding = (int) (TextSticker2.defaultPadding + maxTextSize);
            resize(size[0] + 2 * defaultPadding, size[1] + 2 * defaultPadding, defaultPadding, defaultPadding, defaultPadding, defaultPadding);
            path.reset();
            pathBounds.set(defaultPadding, defaultPadding, arcRadius * 2 + defaultPadding, arcRadius * 2 + defaultPadding);
            // The start angle is 270 − ratio·180, so the sweep is symmetric about the top of the
            // circle (270° in Android's clockwise angles). A ratio of 0.5 runs from 180 to 360,
            // and 1 starts at 90 for a full turn.
            path.addArc(pathBounds, 90.f * (0.5f - layoutRatio) / 0.5f + 180, layoutRatio * 360);
            // A negative layoutMode mirrors the arc about the circle center so it bows downward.
            // dx centers the circle in the box width, and for the flipped arc dy moves it up by
            // size[1] − 2r so the arc sits inside the box height.
            matrix.setScale(1f, layoutMode < 0 ? -1f : 1f, pathBounds.centerX(), pathBounds.centerY());
            float dx = size[0] / 2.f - arcRadius;
            float dy = layoutMode < 0 ? size[1] - arcRadius * 2 : 0;
            matrix.postTranslate(dx, dy);
            path.transform(matrix);
            // resize() gave the box a new size, so the corner radius is recomputed from it.
            if (background instanceof GradientDrawable) {
                float radius = Math.min(getIntrinsicWidth(), getIntrinsicHeight()) / 2.f * backgroundRadius / 100;
                ((GradientDrawable) background).setCornerRadius(radius);
            }
        }
    }
}
