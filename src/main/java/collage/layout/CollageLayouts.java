/*
 * Positions collage cells and overlay shapes from a template, and keeps them consistent while a
 * cell edge is dragged. fitItemsToView turns each layout's fractional bounds into pixel rects,
 * then applyChainSpacing insets them and applyEdgeRelations opens gaps between touching cells;
 * layoutShapes afterwards places shapes against those finished rects. Each clamp*Edge method
 * limits a drag delta so no affected cell falls below a minimum size, then passes it to the
 * matching move*Edge method. All methods pair template layout entry i with items.get(i), and each
 * relation's position indexes the same items list, so items must be at least as long as the layout
 * list.
 */
package collage.layout;

import android.content.Context;
import android.graphics.RectF;

import com.prisario.photoeditor.view.collage.template.LayoutInfo;
import com.prisario.photoeditor.view.collage.template.Relation;
import com.prisario.photoeditor.view.collage.template.ShapeInfo;
import com.prisario.photoeditor.view.collage.template.Template;

import app.svgpath.ShapePaths;

import app.collage.CollageItem;

import app.collage.ShapeDrawer;

import java.util.Arrays;
import java.util.List;

/**
 * Relation codes used throughout: on the left side 1 means a cell sharing this left edge and 2 a
 * cell sitting to the left; top uses 4 and 5, right 7 and 8, bottom 10 and 11 in the same way.
 */
public class CollageLayouts {

    // Layout types whose cells are not fitted to a shape's aspect ratio
    private static final List<Integer> fixedAspectTypes = Arrays.asList(
            0, -2, -3,
            -4, -5, -6, -7, -8, -9, -10, -11, -12, -13,
            -22, -23, -24, -25, -26, -27, -28, -29,
            -30, -31, -32, -33, -34, -35, -36, -37,
            -38, -39, -40, -41, -42, -43, -44, -45,
            -46, -47, -48, -49, -50, -51, -52, -53,
            -54, -55, -56, -57, -58, -59, -60, -61,
            -62, -63, -64, -65, -66, -67, -68, -69,
            -70
    );


    /**
     * Insets every cell so the outer margin is spread evenly along each chain while shared edges
     * stay coincident; the gaps between cells are added later by applyEdgeRelations.
     */
    public static void applyChainSpacing(Template template, List<CollageItem> items, float spacing) {
        List<LayoutInfo> layouts = template.getLayoutInfo();
        for (int i = 0; i < layouts.size(); i++) {
            LayoutInfo info = layouts.get(i);
            CollageItem item = items.get(i);
            RectF rect = item.getRect();
            // For a three-cell chain the left offsets are 1, 1/3 and -1/3 and the right offsets
            // 1/3, -1/3 and -1, so each cell loses 2/3 of spacing in width and neighbouring edges
            // move by the same amount.
            rect.left += spacing * chainOffset(info.getLeftChainLength(), info.getLeftChainPosition(), false);
            rect.top += spacing * chainOffset(info.getTopChainLength(), info.getTopChainPosition(), false);
            rect.right += spacing * chainOffset(info.getRightChainLength(), info.getRightChainPosition(), true);
            rect.bottom += spacing * chainOffset(info.getBottomChainLength(), info.getBottomChainPosition(), true);
        }
    }

    /**
     * Opens a gap of spacing between cells that face each other, splitting it by chain position so
     * every cell in a chain loses the same width.
     */
    public static void applyEdgeRelations(Template template, List<CollageItem> items, float spacing) {
        List<LayoutInfo> layouts = template.getLayoutInfo();
        for (int i = 0; i < layouts.size(); i++) {
            LayoutInfo info = layouts.get(i);
            CollageItem item = items.get(i);
            RectF rect = item.getRect();
            List<Relation> leftRelations = info.getLeftRelations();
            List<Relation> topRelations = info.getTopRelations();
            List<Relation> rightRelations = info.getRightRelations();
            List<Relation> bottomRelations = info.getBottomRelations();
            boolean adjusted = false;
            // Only a facing neighbour (code 2) triggers the shift; a cell that merely shares its
            // left edge keeps it.
            for (Relation relation : leftRelations) {
                if (relation.getRelation() == 2) {
                    adjusted = true;
                    break;
                }
            }
            if (adjusted) {
                // In a three-cell chain the middle cell's left moves by 1/3 of spacing and the
                // previous cell's right by 2/3, giving exactly one spacing of gap between them.
                rect.left += spacing * chainRatio(info.getLeftChainLength(), info.getLeftChainPosition(), false);
            }

            adjusted = false;
            for (Relation relation : topRelations) {
                if (relation.getRelation() == 5) {
                    adjusted = true;
                    break;
                }
            }
            if (adjusted) {
                rect.top += spacing * chainRatio(info.getTopChainLength(), info.getTopChainPosition(), false);
            }

            adjusted = false;
            for (Relation relation : rightRelations) {
                if (relation.getRelation() == 8) {
                    adjusted = true;
                    break;
                }
            }
            if (adjusted) {
                // Right and bottom edges move inward, so they are subtracted, while left and top
                // edges are added.
                rect.right -= spacing * chainRatio(info.getRightChainLength(), info.getRightChainPosition(), true);
            }

            adjusted = false;
            for (Relation relation : bottomRelations) {
                if (relation.getRelation() == 11) {
                    adjusted = true;
                    break;
                }
            }
            if (adjusted) {
                rect.bottom -= spacing * chainRatio(info.getBottomChainLength(), info.getBottomChainPosition(), true);
            }
        }
    }

    /**
     * Moves the bottom edge by dy and drags along every related edge, so aligned cells keep the
     * same bottom and cells below keep a gap of spacing; dy is not range-checked here, which is
     * the job of clampBottomEdge.
     */
    public static void moveBottomEdge(Template template, List<CollageItem> items, float spacing, int index, float dy) {
        LayoutInfo info = template.getLayoutInfo().get(index);
        CollageItem item = items.get(index);
        RectF rect = item.getRect();
        List<Relation> relations = info.getBottomRelations();
        rect.bottom += dy;
        for (Relation relation : relations) {
            if (relation.getRelation() == 10) {
                items.get(relation.getPosition()).getRect().bottom = rect.bottom;
            } else if (relation.getRelation() == 11) {
                items.get(relation.getPosition()).getRect().top = rect.bottom + spacing;
            }
        }
        // All items are refreshed, not just the moved ones, because any cell in the list may have
        // been changed through a relation.
        for (CollageItem c : items) c.refresh();
    }

    /**
     * Reduces dy so that neither this cell, any cell sharing its bottom edge, nor any cell below
     * it ends up shorter than the minimum, then applies the move.
     */
    public static void clampBottomEdge(Template template, List<CollageItem> items, float viewW, float spacing, int index, float dy) {
        // Smallest size a cell may shrink to
        int minHeight = (int) ((viewW - spacing) * spacingFactor(items.size()) + 40);
        LayoutInfo layout = template.getLayoutInfo().get(index);
        CollageItem item = items.get(index);
        RectF rect = item.getRect();
        List<Relation> relations = layout.getBottomRelations();
        // A negative dy shrinks this cell; with height 150, minimum 100 and dy -80, dy becomes
        // -50.
        if ((int) dy + rect.height() < minHeight) {
            dy = -(rect.height() - minHeight);
        }
        for (Relation relation : relations) {
            if (relation.getRelation() == 10) {
                RectF r = items.get(relation.getPosition()).getRect();
                if ((int) dy + r.height() < minHeight) {
                    dy = -(r.height() - minHeight);
                    break;
                }
            }
            // A cell below loses height when dy is positive, because its top follows this bottom
            // edge.
            if (relation.getRelation() == 11) {
                RectF r = items.get(relation.getPosition()).getRect();
                if (r.height() - (int) dy < minHeight) {
                    dy = r.height() - minHeight;
                    // The loop stops at the first related cell that needed clamping, so later
                    // relations are not checked against the reduced delta.
                    break;
                }
            }
        }
        // A zero delta skips the move, which also skips the refresh of every item.
        if (dy != 0f) {
            moveBottomEdge(template, items, spacing, index, dy);
        }
    }


    /**
     * Mirror of the bottom-edge clamp for the left edge: a positive dx shrinks this cell and any
     * cell sharing its left edge, while a negative dx shrinks the cell to its left.
     */
    public static void clampLeftEdge(Template template, List<CollageItem> items, float viewW, float spacing, int index, float dx) {
        int minWidth = (int) ((viewW - spacing) * spacingFactor(items.size()) + 40);
        LayoutInfo info = template.getLayoutInfo().get(index);
        CollageItem item = items.get(index);
        RectF rect = item.getRect();
        List<Relation> relations = info.getLeftRelations();
        // The delta is cast to int for the comparison only, so fractional parts below one pixel do
        // not trigger clamping.
        if (rect.width() - (int) dx < minWidth) {
            dx = rect.width() - minWidth;
        }
        for (Relation relation : relations) {
            if (relation.getRelation() == 1) {
                RectF r = items.get(relation.getPosition()).getRect();
                if (r.width() - (int) dx < minWidth) {
                    dx = r.width() - minWidth;
                    break;
                }
            }
            if (relation.getRelation() == 2) {
                RectF r = items.get(relation.getPosition()).getRect();
                if ((int) dx + r.width() < minWidth) {
                    dx = -(r.width() - minWidth);
                    break;
                }
            }
        }
        if (dx != 0f) {
            moveLeftEdge(template, items, spacing, index, dx);
        }
    }

    /**
     * For the right edge a negative dx shrinks this cell and cells sharing the edge, while a
     * positive dx shrinks the cell to its right, whose left edge follows.
     */
    public static void clampRightEdge(Template template, List<CollageItem> items, float viewW, float spacing, int index, float dx) {
        int minWidth = (int) ((viewW - spacing) * spacingFactor(items.size()) + 40);
        LayoutInfo info = template.getLayoutInfo().get(index);
        CollageItem item = items.get(index);
        RectF rect = item.getRect();
        List<Relation> relations = info.getRightRelations();
        if ((int) dx + rect.width() < minWidth) {
            dx = -(rect.width() - minWidth);
        }
        for (Relation relation : relations) {
            if (relation.getRelation() == 7) {
                RectF r = items.get(relation.getPosition()).getRect();
                if ((int) dx + r.width() < minWidth) {
                    dx = -(r.width() - minWidth);
                    break;
                }
            }
            if (relation.getRelation() == 8) {
                RectF r = items.get(relation.getPosition()).getRect();
                if (r.width() - (int) dx < minWidth) {
                    dx = r.width() - minWidth;
                    break;
                }
            }
        }
        if (dx != 0f) {
            moveRightEdge(template, items, spacing, index, dx);
        }
    }

    /**
     * Same limits as clampLeftEdge applied vertically: a positive dy shrinks this cell and cells
     * sharing its top, a negative dy shrinks the cell above.
     */
    public static void clampTopEdge(Template template, List<CollageItem> items, float viewW, float spacing, int index, float dy) {
        int minHeight = (int) ((viewW - spacing) * spacingFactor(items.size()) + 40);
        LayoutInfo info = template.getLayoutInfo().get(index);
        CollageItem item = items.get(index);
        RectF rect = item.getRect();
        List<Relation> relations = info.getTopRelations();
        if (rect.height() - (int) dy < minHeight) {
            dy = rect.height() - minHeight;
        }
        for (Relation relation : relations) {
            if (relation.getRelation() == 4) {
                RectF r = items.get(relation.getPosition()).getRect();
                if (r.height() - (int) dy < minHeight) {
                    dy = r.height() - minHeight;
                    break;
                }
            }
            if (relation.getRelation() == 5) {
                RectF r = items.get(relation.getPosition()).getRect();
                if ((int) dy + r.height() < minHeight) {
                    dy = -(r.height() - minHeight);
                    break;
                }
            }
        }
        if (dy != 0f) {
            moveTopEdge(template, items, spacing, index, dy);
        }
    }

    /**
     * Returns the fraction of spacing to add to an edge; a cell outside any chain (length 0) is
     * inset by a full spacing on every side.
     */
    private static float chainOffset(int chainLength, int chainPosition, boolean isRight) {
        if (chainLength == 0)
            return isRight ? -1 : 1;
        else {
            int distance = chainPosition;
            if (isRight) {
                distance++;
            }
            // With length 2, position 0 gives 1 on the left and 0 on the right, and position 1
            // gives 0 and -1, so only the outer edges move.
            return 1 - distance * 2f / chainLength;
        }
    }

    /**
     * Returns how far along its chain a cell lies from the matching side, used to split one gap
     * between two neighbours; for length 4 and position 1 the left ratio is 1/4 and the right
     * ratio 2/4.
     */
    public static float chainRatio(int chainLength, int chainPosition, boolean isRight) {
        int distance = isRight ? chainLength - chainPosition - 1 : chainPosition;
        return distance / (float) chainLength;
    }

    /**
     * More items give a smaller factor and so a smaller minimum cell size.
     */
    private static float spacingFactor(int size) {
        if (size < 10) return 1.5f;
        else if (size < 16) return 1.33333334f;
        else return 1.25f;
    }

    /**
     * Builds every cell rect from scratch from the template, so earlier drags on the items are
     * discarded; spacing3 feeds the chain inset and spacing2 the gaps between cells.
     */
    public static void fitItemsToView(Context context, Template template, List<CollageItem> items, int viewW, int viewH, float spacing3, float spacing2) {
        List<LayoutInfo> layouts = template.getLayoutInfo();
        for (int i = 0; i < layouts.size(); i++) {
            LayoutInfo info = layouts.get(i);
            CollageItem item = items.get(i);
            RectF rect = item.getRect();
            // Layout bounds are fractions of the view, so horizontal values scale by width and
            // vertical ones by height.
            float left = info.getLeft() * viewW;
            float top = info.getTop() * viewH;
            float right = info.getRight() * viewW;
            float bottom = info.getBottom() * viewH;
            if (needsAspectFit(info)) {
                // Shrink the cell symmetrically to the shape's aspect ratio
                float width = right - left;
                float height = bottom - top;
                float ratio = ShapePaths.getAspectRatio(context, info.getType());
                // A shape wider than the cell trims height, otherwise width; a 200 by 100 cell
                // with ratio 1 takes the else branch, inset (200 - 100) / 2 = 50, leaving a
                // centred 100 by 100 rect.
                if (ratio > width / height) {
                    float inset = (height - width / ratio) / 2;
                    top += inset;
                    bottom -= inset;

                } else {
                    float inset = (width - height * ratio) / 2;
                    left += inset;
                    right -= inset;
                }

            }
            rect.set(left, top, right, bottom);
        }
        // The chain inset must come before the edge gaps because both add to the rects just set
        // and the gap split assumes the chain-inset edges.
        applyChainSpacing(template, items, spacing3);
        applyEdgeRelations(template, items, spacing2);
    }

    /**
     * Places each overlay shape as a square-ish box of side min(viewW, viewH) times its size,
     * anchored to item edges or centres, or to the view centre when a side has no usable relation;
     * run it after the item rects are final.
     */
    public static void layoutShapes(Template template, List<CollageItem> items, List<ShapeDrawer> shapes, int viewW, int viewH, float shadowRadius2, float borderWidth) {
        if (template.getShapeInfo() == null) return;
        List<ShapeInfo> infoList = template.getShapeInfo();
        for (int i = 0; i < infoList.size(); i++) {
            ShapeInfo info = infoList.get(i);
            ShapeDrawer shape = shapes.get(i);
            RectF r = shape.getBounds();
            Relation left = info.getLeftRelation();
            Relation top = info.getTopRelation();
            Relation right = info.getRightRelation();
            Relation bottom = info.getBottomRelation();
            float half = Math.min(viewW, viewH) * info.getSize() / 2f;
            int relation = left.getRelation();
            float x;
            // Code 2 centres the box on a point half a border width past the related cell's right
            // edge; code 1 centres it on that cell's horizontal centre.
            if (relation == 2) {
                x = items.get(left.getPosition()).getRect().right + borderWidth / 2 - half;
            } else if (relation == 1) {
                x = items.get(left.getPosition()).getRect().centerX() - half;
            } else {
                x = viewW / 2f - half;
            }
            relation = top.getRelation();
            float y;
            if (relation == 5) {
                y = items.get(top.getPosition()).getRect().bottom + borderWidth / 2 - half;
            } else if (relation == 4) {
                y = items.get(top.getPosition()).getRect().centerY() - half;
            } else {
                y = viewH / 2f - half;
            }
            relation = right.getRelation();
            float r2;
            if (relation == 8) {
                // Right and bottom anchors mirror the left and top ones, using the related cell's
                // left or top edge minus half a border width.
                r2 = items.get(right.getPosition()).getRect().left - borderWidth / 2 + half;
            } else if (relation == 7) {
                r2 = items.get(right.getPosition()).getRect().centerX() + half;
            } else {
                r2 = viewW / 2f + half;
            }
            relation = bottom.getRelation();
            float b;
            if (relation == 11) {
                b = items.get(bottom.getPosition()).getRect().top - borderWidth / 2 + half;
            } else if (relation == 10) {
                b = items.get(bottom.getPosition()).getRect().centerY() + half;
            } else {
                b = viewH / 2f + half;
            }
            // The box is shrunk by half the shadow radius on each side before the path is rebuilt,
            // so updatePath must follow the inset.
            r.set(x, y, r2, b);
            r.inset(shadowRadius2 / 2, shadowRadius2 / 2);
            shape.updatePath();
            shape.setBorderWidth(borderWidth);
        }
    }

    /**
     * True as soon as any layout entry has type 0; an empty layout list gives false.
     */
    public static boolean hasZeroTypeLayout(Template template) {
        List<LayoutInfo> infos = template.getLayoutInfo();
        for (int i = 0; i < infos.size(); i++) {
            if (infos.get(i).getType() == 0) return true;
        }
        return false;
    }

    /**
     * Types 0, -2 and -3 are treated as plain cells in isAdjustable.
     */
    public static boolean isFixedType(LayoutInfo info) {
        int type = info.getType();
        return type == 0 || type == -2 || type == -3;
    }

    /**
     * Edges can be dragged only when the template allows it and every cell is one of the plain
     * types; a template with no layouts but adjusting allowed returns true.
     */
    public static boolean isAdjustable(Template template) {
        if (!template.isCanAdjust()) return false;
        List<LayoutInfo> infos = template.getLayoutInfo();
        for (int i = 0; i < infos.size(); i++) {
            if (!isFixedType(infos.get(i))) return false;
        }
        return true;
    }

    /**
     * True when any cell on any side belongs to a chain of positive length.
     */
    public static boolean hasChains(Template template) {
        List<LayoutInfo> infos = template.getLayoutInfo();
        for (LayoutInfo info : infos) {
            if (info.getLeftChainLength() > 0 || info.getRightChainLength() > 0 || info.getTopChainLength() > 0 || info.getBottomChainLength() > 0)
                return true;
        }
        return false;
    }

    /**
     * Any type not listed in fixedAspectTypes, including unlisted positive types, is fitted to the
     * shape's aspect ratio.
     */
    public static boolean needsAspectFit(LayoutInfo info) {
        int type = info.getType();
        return !fixedAspectTypes.contains(type);
    }

    /**
     * Moves the left edge by dx; cells sharing the edge take the same left, and the cell to the
     * left keeps a gap of spacing by moving its right edge.
     */
    public static void moveLeftEdge(Template template, List<CollageItem> items, float spacing, int index, float dx) {
        LayoutInfo info = template.getLayoutInfo().get(index);
        CollageItem item = items.get(index);
        RectF rect = item.getRect();
        List<Relation> relations = info.getLeftRelations();
        rect.left += dx;
        for (Relation relation : relations) {
            if (relation.getRelation() == 1) {
                items.get(relation.getPosition()).getRect().left = rect.left;
            } else if (relation.getRelation() == 2) {
                items.get(relation.getPosition()).getRect().right = rect.left - spacing;
            }
        }
        for (CollageItem c : items) c.refresh();
    }

    /**
     * Moves the right edge by dx; cells sharing the edge take the same right, and the cell to the
     * right starts spacing after it.
     */
    public static void moveRightEdge(Template template, List<CollageItem> items, float spacing, int index, float dx) {
        LayoutInfo info = template.getLayoutInfo().get(index);
        CollageItem item = items.get(index);
        RectF rect = item.getRect();
        List<Relation> relations = info.getRightRelations();
        rect.right += dx;
        for (Relation relation : relations) {
            if (relation.getRelation() == 7) {
                items.get(relation.getPosition()).getRect().right = rect.right;
            } else if (relation.getRelation() == 8) {
                items.get(relation.getPosition()).getRect().left = rect.right + spacing;
            }
        }
        for (CollageItem c : items) c.refresh();
    }

    /**
     * Moves the top edge by dy; cells sharing the edge take the same top, and the cell above ends
     * spacing before it.
     */
    public static void moveTopEdge(Template template, List<CollageItem> items, float spacing, int index, float dy) {
        LayoutInfo info = template.getLayoutInfo().get(index);
        CollageItem item = items.get(index);
        RectF rect = item.getRect();
        List<Relation> relations = info.getTopRelations();
        rect.top += dy;
        for (Relation relation : relations) {
            if (relation.getRelation() == 4) {
                items.get(relation.getPosition()).getRect().top = rect.top;
            } else if (relation.getRelation() == 5) {
                items.get(relation.getPosition()).getRect().bottom = rect.top - spacing;
            }
        }
        for (CollageItem c : items) c.refresh();
    }

}
