/*
 * Renders editable text as a canvas layer: style fields feed a StaticLayout whose measured size
 * becomes the layer's width, height and outline corners. updateEntity rebuilds that layout after
 * any style change, optionally keeping the centre in place. Text shrinks to its widest line unless
 * paragraph mode fixes a wrap width, which the left and right handles change through startResize,
 * resizeByDelta and stopResize. Selection adds rounded handle bars at the midpoints of the side
 * edges, and getTouchedHandle hit-tests them.
 */
package com.bradeto.digipostal.View.MotionView.Entity;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.bradeto.digipostal.DesignCard.Model.CardDataToolModel;
import com.bradeto.digipostal.Part.Model.FontModel;

public class TextEntity extends MotionEntity {
    private String text;
    private Typeface typeface;
    private Layout.Alignment alignment;
    /**
     * Passed through FontModel.fixLineHeight and used as StaticLayout's line-spacing multiplier,
     * not as a pixel height.
     */
    private float lineHeight;
    private float fontSize;
    private int color;
    private CardDataToolModel.FontType fontType;
    private CardDataToolModel.FontDigitType digitFormat;
    private int fontId;
    private String fontName;
    private boolean isParagraph;
    /**
     * Wrap width in unscaled layout pixels; used only while isParagraph is true and the width is
     * positive.
     */
    private float paragraphWidth;

    /**
     * Text layout
     */
    private StaticLayout mStaticLayout;
    /**
     * Text paint
     */
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private static final float HANDLE_RADIUS = 18f;
    public enum ResizeHandle { LEFT, RIGHT, NONE }
    private ResizeHandle currentResizeHandle = ResizeHandle.NONE;
    private float lastTouchX;

    public TextEntity(int canvasW, int canvasH) {
        super(canvasW, canvasH);
    }

    public TextEntity updateEntity(boolean refreshCentralPoint) {
        // The centre is read before relayout because getWidth and getHeight come from the layout;
        // moving back to it grows text around its centre. Width 100 to 140 on a 1000 px canvas
        // shifts x by -0.02.
        PointF layerCenter = absoluteCenter();
        createStaticLayout();
        updateSrcPoints();

        if(refreshCentralPoint) {
            moveCenterTo(layerCenter);
        }

        return this;
    }

    private void updateSrcPoints() {
        srcPoints[0] = 0;
        srcPoints[1] = 0;
        srcPoints[2] = getWidth();
        srcPoints[3] = 0;
        srcPoints[4] = getWidth();
        srcPoints[5] = getHeight();
        srcPoints[6] = 0;
        srcPoints[7] = getHeight();
        srcPoints[8] = 0;
        srcPoints[9] = 0;
    }

    private void createStaticLayout() {
        // These defaults keep StaticLayout from receiving null text, a null alignment or a
        // non-positive size; fontSize 0 becomes 20.
        if(text == null) text = "";
        if(alignment == null) alignment = Layout.Alignment.ALIGN_NORMAL;
        if(fontSize <= 0) fontSize = 20.0f;
        float textHeight = getFontSize();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textHeight);
        textPaint.setColor(getColor());

        if(getTypeface() != null) {
             textPaint.setTypeface(getTypeface());
        }

        float lineHeight = FontModel.fixLineHeight(fontId, getLineHeight());

        if(isParagraph && paragraphWidth > 0) {
            // At least 1 px, since a fractional width below 1 truncates to 0.
            int textWidth = Math.max((int) paragraphWidth, 1);
            mStaticLayout = new StaticLayout(getText(), textPaint, textWidth, getAlignment(), lineHeight, 0.0f, false);
            return;
        }

        // Non-paragraph text is first laid out 2000 px wide so only explicit breaks and very long
        // lines wrap, and the widest line gives the tight width.
        mStaticLayout = new StaticLayout(getText(), textPaint, 2000, getAlignment(), lineHeight, 0.0f, false);
        int nes_w = 0;
        int lineCount = mStaticLayout.getLineCount();
        for(int l=0;l<=(lineCount - 1);l++){
            if(nes_w < mStaticLayout.getLineWidth(l))
                nes_w = (int)mStaticLayout.getLineWidth(l);
        }
        // Line widths are floats truncated to int, so the tight layout can wrap an extra line;
        // widening 10 px at a time until the line count is back to the wide count undoes that.
        // Example: widest 153.7 becomes 153, and if that wraps, 163 is tried.
        mStaticLayout = new StaticLayout(getText(), textPaint, nes_w, getAlignment(), lineHeight, 0.0f, false);

        while (lineCount < mStaticLayout.getLineCount()) {
            nes_w = nes_w + 10;
            mStaticLayout = new StaticLayout(getText(), textPaint, nes_w, getAlignment(), lineHeight, 0.0f, false);
        }
    }

    @Override
    protected void drawContent(Canvas canvas, Paint drawingPaint) {
        canvas.save();
        canvas.concat(matrix);
        // getPadding is zero, so the layout is drawn at the matrix origin, matching srcPoints.
        canvas.translate(0, getPadding());
        mStaticLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void drawSelectedBg(Canvas canvas) {
        super.drawSelectedBg(canvas);
        // Handle centres are the mapped midpoints of the left edge (points 0 and 3) and the right
        // edge (points 1 and 2), so they follow rotation, scale and flip.
        matrix.mapPoints(destPoints, srcPoints);

        // Tính toán vị trí điểm neo trái/phải
        PointF leftHandle = new PointF((destPoints[0] + destPoints[6]) / 2f, (destPoints[1] + destPoints[7]) / 2f);
        PointF rightHandle = new PointF((destPoints[2] + destPoints[4]) / 2f, (destPoints[3] + destPoints[5]) / 2f);

        drawHandleAt(canvas, leftHandle);
        drawHandleAt(canvas, rightHandle);
    }

    private void drawHandleAt(Canvas canvas, PointF center) {
        // Sizes are in dp via the system density: 8 by 32 dp with 4 dp corners, which at density 2
        // is 16 by 64 px.
        float density = Resources.getSystem().getDisplayMetrics().density;
        float w = 8f * density;   // Chiều rộng điểm neo
        float h = 32f * density;  // Chiều cao điểm neo (hơi dọc nhẹ)
        float r = 4f * density;   // Bo góc

        canvas.save();
        canvas.translate(center.x, center.y);

        // XOAY theo góc của TextEntity
        canvas.rotate(getRotationInDegrees());

        // Drawn centred on the origin after translate and rotate, so the bar stays parallel to the
        // rotated side edge.
        RectF rect = new RectF(-w / 2f, -h / 2f, w / 2f, h / 2f);

        Paint pink = new Paint(Paint.ANTI_ALIAS_FLAG);
        pink.setColor(Color.parseColor("#C90756")); // Màu hồng
        pink.setStyle(Paint.Style.FILL);

        canvas.drawRoundRect(rect, r, r, pink);
        canvas.restore();
    }

    public ResizeHandle getTouchedHandle(PointF touch) {
        // Rebuilds the matrix so handles are found at the current transform, even between draws.
        updateMatrix();
        matrix.mapPoints(destPoints, srcPoints);

        PointF leftHandle = new PointF((destPoints[0] + destPoints[6]) / 2f, (destPoints[1] + destPoints[7]) / 2f);
        PointF rightHandle = new PointF((destPoints[2] + destPoints[4]) / 2f, (destPoints[3] + destPoints[5]) / 2f);

        // Tăng vùng chạm
        float radius = 40f * Resources.getSystem().getDisplayMetrics().density;

        // LEFT is tested first, so when a narrow layer puts both handles within range, LEFT wins.
        // At density 2 the range is 80 px.
        if (distance(touch, leftHandle) < radius) {
            return ResizeHandle.LEFT;
        } else if (distance(touch, rightHandle) < radius) {
            return ResizeHandle.RIGHT;
        }
        return ResizeHandle.NONE;
    }

    private float distance(PointF p1, PointF p2) {
        float dx = p2.x - p1.x;
        float dy = p2.y - p1.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    // --- LOGIC THAY ĐỔI KÍCH THƯỚC ---
    public void startResize(ResizeHandle handle, float touchX) {
        // The handle stays active until stopResize; resizeByDelta does nothing while it is NONE.
        this.currentResizeHandle = handle;
        this.lastTouchX = touchX;
    }

    public void stopResize() {
        currentResizeHandle = ResizeHandle.NONE;
    }

    public boolean isResizing() {
        return currentResizeHandle != ResizeHandle.NONE;
    }

    /**
     * Changes only the wrap width; the height follows from the rewrap. The scaled top is kept, and
     * with the LEFT handle the left edge moves by the width change, so the right edge stays put.
     */
    public void resizeByDelta(float actualDelta) {
        if (!isResizing()) return;

        // 1. Lấy trạng thái hiện tại
        float currentWidth = getWidth();
        // Left and top are taken before relayout because they depend on the layout size that
        // createStaticLayout is about to change.
        float currentLeft = absoluteLeftX();
        float currentTop = absoluteLeftY(); // Lưu lại Top để giữ nguyên chiều cao

        // The delta applies to the unscaled layout width: RIGHT with width 200 and delta 30 gives
        // 230, while LEFT with delta 30 gives 170, so dragging the left handle rightward narrows
        // the text.
        float newWidth = currentWidth;
        float newLeft = currentLeft;

        // 2. Tính toán kích thước mới
        if (currentResizeHandle == ResizeHandle.RIGHT) {
            newWidth += actualDelta;
        } else if (currentResizeHandle == ResizeHandle.LEFT) {
            newWidth -= actualDelta;
        }

        // 3. Giới hạn kích thước (Min Width)
        float minWidth = 20f * Resources.getSystem().getDisplayMetrics().density;
        // The width is clamped to at least 20 dp; newLeft follows the laid-out width below.
        if (newWidth < minWidth) {
            // At density 3 the floor is 60 px.
            newWidth = minWidth;

        }

        // 4. Cập nhật View
        isParagraph = true;
        // Switching to paragraph mode makes the new width the wrap width; the layout is rebuilt
        // and srcPoints refreshed so getWidth and the outline match it before positioning.
        this.paragraphWidth = newWidth;
        createStaticLayout();
        updateSrcPoints();
        if (currentResizeHandle == ResizeHandle.LEFT) {
            // Uses the laid-out width, which is paragraphWidth truncated to int, rather than
            // newWidth.
            newLeft = currentLeft + currentWidth - getWidth();
        }

        // 5. Đặt lại vị trí
        moveLeftTopTo(newLeft, currentTop);
    }

    private float getMinWidth() {
        return 20f * Resources.getSystem().getDisplayMetrics().density;
    }


    @Override
    public int getWidth() {
        // Zero until the first layout; in paragraph mode it equals the wrap width, otherwise the
        // tight width found in createStaticLayout.
        int staticLayoutWidth = 0;
        if(mStaticLayout != null) {
            staticLayoutWidth = mStaticLayout.getWidth();
        }

        return staticLayoutWidth;
    }

    @Override
    public int getHeight() {
        int height=0;
        if(mStaticLayout != null) {
            // Padding is zero, so this is the layout height.
            height=mStaticLayout.getHeight() + (int)(getPadding() * 2);
        }
        return height;
    }

    public TextEntity updateEntity() {
        // Keeps the current offset, so the layer grows from its left-top rather than its centre.
        return updateEntity(false);
    }

    /***
     * Getters & Setters
     */
    public String getText() {
        return text;
    }

    public TextEntity setText(String text) {
        this.text = text;
        return this;
    }

    public int getColor() {
        return color;
    }

    public TextEntity setColor(int color) {
        this.color = color;
        return this;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public TextEntity setTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public float getFontSize() {
        return fontSize;
    }

    public TextEntity setFontSize(float fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    public TextEntity setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public TextEntity setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        return this;
    }

    public CardDataToolModel.FontType getFontType() {
        return fontType;
    }

    public TextEntity setFontType(CardDataToolModel.FontType fontType) {
        this.fontType = fontType;
        return this;
    }

    public String getFontName() {
        return fontName;
    }

    public TextEntity setFontName(String fontName) {
        this.fontName = fontName;
        return this;
    }

    public int getFontId() {
        return fontId;
    }

    public TextEntity setFontId(int fontId) {
        this.fontId = fontId;
        return this;
    }

    public CardDataToolModel.FontDigitType getDigitFormat() {
        // A null format reads as DEFAULT.
        return digitFormat == null ? CardDataToolModel.FontDigitType.DEFAULT : digitFormat;
    }

    public TextEntity setDigitFormat(CardDataToolModel.FontDigitType digitFormat) {
        this.digitFormat = digitFormat;
        return this;
    }

    public boolean isParagraph() {
        return isParagraph;
    }

    public TextEntity setParagraph(boolean paragraph) {
        isParagraph = paragraph;
        return this;
    }

    public float getParagraphWidth() {
        return paragraphWidth;
    }

    public TextEntity setParagraphWidth(float paragraphWidth) {
        this.paragraphWidth = paragraphWidth;
        return this;
    }

    private float getPadding() {
        return 0.0f;
    }

    @Override
    protected float getMaxScale() {
        return 5.0f;
    }



    @Override
    protected float getMinScale() {
        return 0.05f;
    }



    @Override
    public float initialScale() {
        return 1f;
    }

    @Override
    public void release() {
    }
}
