/*
 * Static drawing helpers that operate on a RenderContext: they load, recycle and clear bitmap
 * slots 0–8 in ctx.imageBank, and draw images, lines, clipped fills and text through ctx.adapter.
 * Slots 0–5 hold page images and slots 6–8 overlays, whose key and kind are kept in overlayNames
 * and overlayStates at index slot−6. drawPageImage, fillBox and drawText multiply the logical
 * coordinates they get by 2, and images and text are also shifted by ctx.viewRect's left and top.
 * The line color and alignment flags are static, so one setColor call affects every later fillBox.
 */
package evrevan.kaidan.main;

import android.graphics.BitmapFactory;
import android.graphics.Paint;

import evrevan.kaidan.main.struct.IntRect;
import evrevan.kaidan.main.struct.RenderContext;

public final class PageRenderer {
    /**
     * Bit flags tested with & in drawText, so callers can OR them: 0x01 ignores x and centers on
     * the view's middle, 0x04 centers the text on the given x, and 0x02 (frameFlag) adds a line
     * under the text.
     */
    public static int alignLeft      = 0x00;
    public static int alignCenterX   = 0x01;
    private static int frameFlag       = 0x02;
    public static int alignCenter    = 0x04;
    // --- Text Renderer ---
    private static int color = 0xFF000000;
    /**
     * Pixel text sizes picked by setFontSize: index 0 gives 32, 1 gives 40, 2 gives 48, 3 gives
     * 24.
     */
    private static int fontSizeSmall = 32;
    private static int fontSizeNormal = 40;
    private static int fontSizeLarge = 48;
    private static int fontSizeTiny = 24;

    private PageRenderer() {
    }

    /**
     * Always returns true; drawText and fillClip take their own color arguments and ignore this
     * one.
     */
    public static boolean setColor(int newColor) {
        color = newColor;
        return true;
    }

    /**
     * Marks every slot 0–8 unloaded and drops its reference without calling recycle(), so the
     * bitmaps' memory is left for the garbage collector; recycleAllPages is the variant that
     * recycles them at once.
     */
    public static boolean resetPages(RenderContext ctx) {
        // Clear background pages (0-8)
        for (int i = 0; i < 9; i++) {
            ctx.imageBank.bitmaps[i] = null;
            ctx.imageBank.bitmapLoaded[i] = false;
        }
        // Clear bitmaps 0-5 once more
        for (int j = 0; j < 6; j++) {
            ctx.imageBank.bitmaps[j] = null;
        }
        clearOverlayPages(ctx);
        return true;
    }

    /**
     * Any size outside 0–3 keeps the default 40 px, yet the raw value is still stored: passing 7
     * sets 40 px and records fontSizeIndex 7.
     */
    public static boolean setFontSize(RenderContext ctx, int size) {
        int fontSize = fontSizeNormal;
        switch (size) {
            case 0:
                fontSize = fontSizeSmall;
                break;
            case 1:
                fontSize = fontSizeNormal;
                break;
            case 2:
                fontSize = fontSizeLarge;
                break;
            case 3:
                fontSize = fontSizeTiny;
                break;
        }
        ctx.adapter.setTextSize(fontSize);
        ctx.imageBank.fontSizeIndex = size;
        return true;
    }

    /**
     * Draws only when the slot is marked loaded and gameState.busy is 0, otherwise silently skips;
     * either way it returns true. Logical (10, 5) is drawn at viewRect.left+20, viewRect.top+10.
     */
    public static boolean drawPageImage(RenderContext ctx, int pageIndex, int x, int y) {
        int offsetX = (int) (2.0f * x);
        int offsetY = (int) (2.0f * y);
        if (ctx.imageBank.bitmapLoaded[pageIndex] && ctx.gameState.busy ==0) {
            ctx.adapter.drawBitmap(ctx.imageBank.bitmaps[pageIndex], ctx.viewRect.left + offsetX, ctx.viewRect.top + offsetY);
        }
        return true;
    }

    /**
     * Draws a line as a filled rectangle starting at (2x, 2y) and running 2·width pixels:
     * orientation 0 goes down, any other value goes right. For x=3, y=4, width=10, orientation 0
     * the corners are (6, 8) and (6, 28). Unlike drawText it is not shifted by viewRect.
     */
    public static boolean fillBox(RenderContext ctx, int x, int y, int width, int orientation) {
        int offsetX = (int) (2.0f * x);
        int offsetY = (int) (2.0f * y);
        int dim = (int) (2.0f * width);
        // The adapter's previous color and anti-alias setting are saved and restored, so the
        // static line color and the aliasing change do not carry into later drawing.
        int prevColor = ctx.adapter.getColor();
        ctx.adapter.setColor(color);
        int x2, y2;
        if (orientation == 0) {
            // Vertical line
            x2 = offsetX;
            y2 = offsetY + dim;
        } else {
            // Horizontal line
            x2 = offsetX + dim;
            y2 = offsetY;
        }

        boolean prevAntiAlias = ctx.adapter.isAntiAlias();
        ctx.adapter.setAntiAlias(false);
        ctx.adapter.fillRect(offsetX, offsetY, x2, y2);
        ctx.adapter.setAntiAlias(prevAntiAlias);

        ctx.adapter.setColor(prevColor);
        return true;
    }

    /**
     * Looks up a fixed string for msgId and returns whatever drawText returns, so it is false
     * while the game is busy.
     */
    public static boolean drawMessage(RenderContext ctx, int msgId, int x, int y, int textColor, int alignment) {
        String str;
        switch (msgId) {
            case 1:
                str = "保存";
                break;
            case 2:
                str = "加载";
                break;
            case 3:
                str = "返回标题";
                break;
            case 4:
                str = "入夜";
                break;
            case 5:
                str = "继夜";
                break;
            case 6:
                str = "NM P";
                break;
            case 7:
                str = "++ Now Loading ++";
                break;
            case 8:
                str = "终了";
                break;
            case 9:
                str = "♪○";
                break;
            case 10:
                str = "♪×";
                break;
            case 11:
                str = "菜单";
                break;
            case 12:
                str = "返回";
                break;
            case 13:
                str = "无数据";
                break;
            case 14:
                str = "结局列表";
                break;
            case 15:
                str = "声音";
                break;
            case 16:
                str = "按键";
                break;
            case 17:
                str = "排行";
                break;
            case 18:
                str = "前往官方网站";
                break;
            case 19:
                str = "结局列表";
                break;
            case 20:
                str = "♪1";
                break;
            case 21:
                str = "♪2";
                break;
            case 22:
                str = "♪3";
                break;
            case 23:
                str = "\u3000\u3000\u3000\u3000\u5341\u5b57\u952e\uff082\u30fb4\u30fb";
                break;
            case 24:
                str = "6・8キー）";
                break;
            case 25:
                str = "可以记录的时候，";
                break;
            case 26:
                str = "将显示出来。";
                break;
            case 27:
                str = "Ａ";
                break;
            case 28:
                str = "Ｂ";
                break;
            case 29:
                str = "Ｃ";
                break;
            case 30:
                str = "Ｄ";
                break;
            case 31:
                str = "Ｅ";
                break;
            case 32:
                str = "Ｆ";
                break;
            case 33:
                str = "◆通常阅读";
                break;
            case 34:
                str = "◆快速阅读";
                break;
            case 35:
                str = "十字键下（8键）";
                break;
            case 36:
                str = "\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000 \u6309\u4e0b";
                break;
            case 37:
                str = "后，可以快速阅读。";
                break;
            case 38:
                str = "但是，根据情况，";
                break;
            case 39:
                str = "效果音，震动";
                break;
            case 40:
                str = "的时机可能会";
                break;
            case 41:
                str = "出现偏差。";
                break;
            case 42:
                str = "关闭软件";
                break;
            case 43:
                str = "可以吗？";
                break;
            case 44:
                str = "是";
                break;
            case 45:
                str = "不";
                break;
            case 46:
                str = "记录";
                break;
            case 47:
                str = "读取";
                break;
            case 48:
                str = "返回标题";
                break;
            case 49:
                str = "记录完毕";
                break;
            case 51:
                str = "操作说明";
                break;
            case 55:
                str = "选项设定";
                break;
            case 60:
                str = "データセーブ(保存)";
                break;
            case 61:
                str = "记录文件有";
                break;
            case 62:
                str = "３个。";
                break;
            case 63:
                str = "指令";
                break;
            case 64:
                str = "\u3000\u3000\u3000\u3000\uff08\u8c03\u67e5\u30fb\u601d\u8003\u30fb";
                break;
            case 65:
                str = "等）";
                break;
            case 66:
                str = "\u3000\u3000\u3000\u663e\u793a\u51fa\u6765\u7684\u65f6\u5019";
                break;
            case 67:
                str = "才可以记录";
                break;
            case 68:
                str = "\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3002";
                break;
            case 69:
                str = "◆右键";
                break;
            case 70:
                str = "\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3010\u83dc\u5355\u3011";
                break;
            case 71:
                str = "进入，";
                break;
            case 72:
                str = "\u3000\u3000\u3000\u3000  ";
                break;
            case 73:
                str = "\u3000\u3000\u3000\u3000\u3000\u3000\u3010\u4fdd\u5b58\u3011";
                break;
            case 74:
                str = "\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000 \u9009";
                break;
            case 75:
                str = "择。";
                break;
            case 76:
                str = "因为有３个记录文件，";
                break;
            case 77:
                str = "所以可以随便选一个，";
                break;
            case 78:
                str = "中心键（5键）";
                break;
            case 79:
                str = "\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000 ";
                break;
            case 80:
                str = "决定。";
                break;
            case 81:
                str = "データロード(再開)";
                break;
            case 82:
                str = "从记录点";
                break;
            case 83:
                str = "继续游戏。";
                break;
            case 84:
                str = "◆标题菜单";
                break;
            case 85:
                str = "\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3010\u7ee7";
                break;
            case 86:
                str = "夜】";
                break;
            case 87:
                str = "\u3000\u3000\u3000\u3000\u3000\u9009\u62e9\uff0c";
                break;
            case 88:
                str = "\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u5341\u5b57";
                break;
            case 89:
                str = "键（2・4・6・8键）";
                break;
            case 90:
                str = "\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000";
                break;
            case 91:
                str = "选择记录文件。";
                break;
            case 92:
                str = "选择好记录文件后，";
                break;
            case 93:
                str = "中心键（5键）";
                break;
            case 94:
                str = "\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000 ";
                break;
            case 95:
                str = "按下。";
                break;
            case 96:
                str = "指令";
                break;
            case 97:
                str = "有调查・思考・移动等";
                break;
            case 98:
                str = "行动可供选择。";
                break;
            case 99:
                str = "然后，只有在显示出";
                break;
            case 100:
                str = "画面的时候才可以";
                break;
            case 101:
                str = "进行记录。";
                break;
            case 102:
                str = "\u3000\u5341\u5b57\u952e\uff082\u30fb4\u30fb6\u30fb8";
                break;
            case 103:
                str = "\u952e\uff09\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u4e2d\u5fc3";
                break;
            case 104:
                str = "\u3000\u3000\u9009\u62e9\u884c\u52a8\uff0c";
                break;
            case 105:
                str = "键（5键）";
                break;
            case 106:
                str = "\u3000\u3000\u3000\u3000\u3000\u3000\u3000 \u51b3";
                break;
            case 107:
                str = "定。";
                break;
            case 108:
                str = "前进";
                break;
            case 109:
                str = "右下的标志显示";
                break;
            case 110:
                str = "的时候";
                break;
            case 111:
                str = "\u3000\u3000\u3000\u3000\u4e2d\u5fc3\u952e\uff085";
                break;
            case 112:
                str = "键）";
                break;
            case 113:
                str = "\u3000\u3000\u3000\u6309\u4e0b\u540e\uff0c\u53ef\u4ee5";
                break;
            case 114:
                str = "继续阅读文章。";
                break;
            case 115:
                str = "■";
                break;
            case 116:
                str = "◆";
                break;
            // Ids with no case, such as 0, 50, 52–54, 56–59 or anything above 116, draw this
            // fallback text.
            default:
                str = "未安装";
                break;
        }
        return drawText(ctx, str, x, y, textColor, alignment);
    }

    /**
     * keyStr is parsed as a decimal index into ctx.mapData.pageFrames. A non-numeric key throws
     * NumberFormatException before the slot is touched, but an out-of-range index throws only
     * after the old bitmap was recycled and its slot nulled.
     */
    public static boolean loadPageImage(RenderContext ctx, int slot, String keyStr) {
        int key = Integer.parseInt(keyStr);

        // Recycle old bitmap if exists
        if (ctx.imageBank.bitmaps[slot] != null) {
            // Recycling the old bitmap and requesting a collection before decoding means the old
            // and new images are not both held at once.
            ctx.imageBank.bitmaps[slot].recycle();
            ctx.imageBank.bitmaps[slot] = null;
            System.gc();
        }

        // Decode new bitmap from MapData raw bytes
        ctx.imageBank.bitmaps[slot] = BitmapFactory.decodeByteArray(ctx.mapData.pageFrames[key], 0, ctx.mapData.pageFrames[key].length);
        ctx.imageBank.bitmapLoaded[slot] = true;

        // For overlay pages (slot > 5), record the name and state
        if (slot > 5) {
            GameUtil.copyFromString(ctx.imageBank.overlayNames[slot - 6], keyStr);
            ctx.imageBank.overlayStates[slot - 6] = 1;
        }

        return true;
    }

    /**
     * Converts the chars with GameUtil.toText and loads through loadOverlayImage, so the image
     * comes from overlayFrames and slot must be 6–8; a lower slot gives a negative index into
     * overlayNames.
     */
    public static boolean loadPageImageChars(RenderContext ctx, int slot, char[] chars) {
        String keyStr = GameUtil.toText(chars);
        return loadOverlayImage(ctx, slot, keyStr);
    }

    public static boolean drawText(RenderContext ctx, String text, int x, int y, int textColor, int alignment) {
        // Nothing is drawn while busy
        if (ctx.gameState.busy !=0) {
            return false;
        }

        int drawX = (int) (2.0f * x);
        int drawY = (int) (2.0f * y);
        Paint.Align anchor = Paint.Align.LEFT;

        if ((alignCenterX & alignment) != 0) {
            anchor = Paint.Align.CENTER;
            // The view width is halved with integer division before doubling: width 161 gives 2·80
            // = 160 pixels from viewRect.left.
            drawX = (int) (2.0f * (ctx.viewRect.width / 2));
        }
        // This flag keeps the caller's x and only changes the anchor, so the text is centered on
        // that point.
        if ((alignCenter & alignment) != 0) {
            anchor = Paint.Align.CENTER;
        }

        // The color is set on the adapter and not restored, so it stays in effect for later
        // adapter drawing.
        ctx.adapter.setColor(textColor);
        ctx.adapter.drawText(text, ctx.viewRect.left + drawX, ctx.viewRect.top + drawY, anchor);

        // Draw frame/underline if flag is set
        if ((frameFlag & alignment) != 0) {
            // The line is placed textHeight below the drawing point; for centered text it spans
            // half the measured width on each side, so textWidth 100 at drawX 160 covers 110 to
            // 210 before the viewRect offset.
            int textHeight = ctx.adapter.getTextHeight();
            int textWidth = ctx.adapter.measureTextWidth(text);

            if (((alignCenterX| alignCenter) & alignment) != 0) {
                // Centered: draw underline centered on the text
                ctx.adapter.fillRect(
                    ctx.viewRect.left + drawX - (textWidth / 2),
                    ctx.viewRect.top + drawY + textHeight,
                    ctx.viewRect.left + drawX + (textWidth / 2),
                    textHeight + ctx.viewRect.top + drawY);
            } else {
                // Left-aligned: underline spans the text width
                ctx.adapter.fillRect(
                    ctx.viewRect.left + drawX,
                    ctx.viewRect.top + drawY + textHeight,
                    ctx.viewRect.left + drawX + textWidth,
                    textHeight + ctx.viewRect.top + drawY);
            }
        }

        return true;
    }

    /**
     * A null rect removes clipping; otherwise the rect goes through IntRect.doubleSize and is
     * applied without the viewRect offset that drawText adds.
     */
    public static boolean setClip(RenderContext ctx, IntRect clipRect) {
        if (clipRect == null) {
            ctx.adapter.resetClip();
        } else {
            IntRect doubled = new IntRect(clipRect);
            doubled.doubleSize();
            ctx.adapter.clipRect(doubled.toRectF());
        }
        return true;
    }

    /**
     * Negative width or height returns false and draws nothing, while zero passes; a null clipRect
     * is not checked here and throws NullPointerException. The adapter color stays at fillColor
     * afterwards.
     */
    public static boolean fillClip(RenderContext ctx, IntRect clipRect, int fillColor) {
        if (clipRect.width < 0 || clipRect.height < 0) {
            return false;
        }
        IntRect doubled = new IntRect(clipRect);
        doubled.doubleSize();
        ctx.adapter.setColor(fillColor);
        ctx.adapter.fillRect(doubled.toRectF());
        return true;
    }

    /**
     * Only nulls slots 6–8; it calls no recycle() and leaves their bitmapLoaded flags as they
     * were.
     */
    public static boolean clearOverlayPages(RenderContext ctx) {
        for (int i = 6; i < 9; i++) {
            ctx.imageBank.bitmaps[i] = null;
        }
        return true;
    }

    /**
     * Same steps as loadPageImage but decodes from overlayFrames and always writes the name and
     * state 2, so slot must be at least 6; a lower slot throws on overlayNames after the new
     * bitmap and its loaded flag are already stored.
     */
    public static boolean loadOverlayImage(RenderContext ctx, int slot, String keyStr) {
        int key = Integer.parseInt(keyStr);

        // Recycle old bitmap if exists
        if (ctx.imageBank.bitmaps[slot] != null) {
            ctx.imageBank.bitmaps[slot].recycle();
            ctx.imageBank.bitmaps[slot] = null;
            System.gc();
        }

        // Decode new bitmap from MapData overlay bytes
        ctx.imageBank.bitmaps[slot] = BitmapFactory.decodeByteArray(ctx.mapData.overlayFrames[key], 0, ctx.mapData.overlayFrames[key].length);
        ctx.imageBank.bitmapLoaded[slot] = true;

        // Record overlay name and state (2 = overlay type)
        GameUtil.copyFromString(ctx.imageBank.overlayNames[slot - 6], keyStr);
        ctx.imageBank.overlayStates[slot - 6] = 2;

        return true;
    }

    /**
     * Walks slots 8 down to 6, recycling and nulling any bitmap, and marks each unloaded even if
     * it was already empty.
     */
    public static void recycleOverlayPages(RenderContext ctx) {
        for (int i = 8; i >= 6; i--) {
            if (ctx.imageBank.bitmaps[i] != null) {
                ctx.imageBank.bitmaps[i].recycle();
                ctx.imageBank.bitmaps[i] = null;
            }
            ctx.imageBank.bitmapLoaded[i] = false;
        }
    }

    /**
     * Frees page slots 5 down to 0 the same way, then the overlays, so all nine slots end null and
     * unloaded.
     */
    public static void recycleAllPages(RenderContext ctx) {
        for (int i = 5; i >= 0; i--) {
            if (ctx.imageBank.bitmaps[i] != null) {
                ctx.imageBank.bitmaps[i].recycle();
                ctx.imageBank.bitmaps[i] = null;
            }
            ctx.imageBank.bitmapLoaded[i] = false;
        }
        recycleOverlayPages(ctx);
    }
}
