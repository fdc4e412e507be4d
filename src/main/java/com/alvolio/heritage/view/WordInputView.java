/*
 * An edit text that draws its own fixed-length code entry. Each typed character is centred in its
 * own cell, with either underlines under the empty cells or a rounded box around every cell. The
 * constructor reads layout attributes, caps the input with a length filter and builds the paints.
 * onSizeChanged derives the cell width that the draw helpers share. When the text reaches the
 * maximum length, onTextChanged hides the keyboard and passes the trimmed text to a compare
 * listener if one is set, then tells an input-full listener.
 */
package com.alvolio.heritage.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alvolio.heritage.R;
import com.alvolio.heritage.utils.DensityUtils;
import com.alvolio.heritage.utils.KeyboardUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.ScreenUtils;

/**
 * 密码输入自定义View
 * 部分数值配置 请勿轻易修改！！
 */

public class WordInputView extends AppCompatEditText {
    private PasswordCompareListener passwordCompareListener;
    private InputCompleteListener eventListener;

    private int viewWidth, viewHeight;
    private int textColor, lineColor, inputStyle;
    private Context context;

    private int maxLength = 6;
    private String text;
    private int strokeWidth = 2;
    private int itemWidth, charWidth;
    private int inactiveColor = 0xFF888888;
    private int accentColor = 0xFF0000FF;
    private int startOffset;
    private int underlineWidth, charSpacing;
    private RectF bounds = new RectF();
    private Paint textPaint, linePaint;

    private Paint boxPaint;// 边框画笔

    private int boxStrokeWidth;// 边框宽度
    private int boxRadius;// 边框圆角度数
    private int boxBorderColor;// 边框颜色

    public WordInputView(Context context, AttributeSet attrs) {
        super(context, attrs); //调用父类的一个匹配的构造器
        this.context = context;
        this.readAttributes(attrs);
        this.setBackgroundColor(Color.TRANSPARENT);
        this.setCursorVisible(true);
        // Built after readAttributes, so the filter uses the length from the layout.
        this.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength)});
        this.initPaints();
    }

    /**
     * 读取 TypedArray 中对应的自定义属性值
     *
     * @param attrs contains attributes declared in the layout file.
     */
    private void readAttributes(AttributeSet attrs){
        // Attributes are read by position in the WordInputView styleable array, so each number is
        // tied to the order of that array's entries. The second argument is the default used when
        // the attribute is unset.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WordInputView); //解析在自定义控件声明中设置的自定义属性
        maxLength = a.getInt(8, maxLength);
        inputStyle = a.getInt(9,0);
        lineColor = a.getColor(3, lineColor);
        underlineWidth = a.getDimensionPixelSize(4, ScreenUtils.dp2px(context,2.0F));  //参数1：要读取的自定义属性的偏移量  //参数2：默认值，在某个自定义属性没有在xml代码中声明时使用
        // Characters use the edit text's own default text colour rather than a custom attribute.
        textColor = getTextColors().getDefaultColor();
        charSpacing = a.getDimensionPixelSize(6, ScreenUtils.dp2px(context,5.0F));
        inactiveColor = a.getColor(5, inactiveColor);
        accentColor = a.getColor(7, accentColor);
        boxStrokeWidth = a.getDimensionPixelSize(2, ScreenUtils.dp2px(context,2.0F));
        boxBorderColor = a.getColor(0, boxBorderColor);
        boxRadius = a.getDimensionPixelSize(1, ScreenUtils.dp2px(context,3.0F));
        a.recycle(); //获取到TypedArray实例后，必须在后面对其进行释放。
    }

    /**
     * 画 输入框底部的 横线
     *
     */
    private void drawUnderlines(Canvas canvas){
        // 要划的线的起点和终点坐标(startX, startY, stopX, stopY)
        int count = TextUtils.isEmpty(text) ? 0 : text.length();
        // Underlines start at the first empty cell. With 2 characters typed and 6 cells, drawing
        // begins at 2 * (charWidth + charSpacing) and covers cells 2 to 5.
        float x = startOffset + (charWidth + charSpacing) * count;
        for (int i = count; i < maxLength; i++) {
            // The next cell to fill gets a fixed highlight colour; the cells after it use
            // lineColor.
            if (count == i){
                linePaint.setColor(0xFFBECDF1);
            }else {
                linePaint.setColor(lineColor);
            }

            canvas.drawLine(x, viewHeight, x + charWidth, viewHeight, linePaint);
            x += charSpacing + charWidth; //增加偏移量
        }
    }

    /**
     * 画 输入的文字
     *
     */
    private void drawCharacters(Canvas g) {
        if (TextUtils.isEmpty(text)) return;
        float x = startOffset;
        for (int c = 0; c < text.length(); c++) {
            Rect mBounds = new Rect();
            String sub = "" + text.charAt(c);
            textPaint.getTextBounds(sub, 0, sub.length(), mBounds);
            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
            // Centres the text vertically: top is negative, so this is the height left after the
            // text. For a measured height of 120 with top -90 and bottom 20, it is 10, which gives
            // baseLineY 5 + 90 = 95 and 5 px above and below the glyphs.
            int baseline = getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top;

            int paddingTop = fontMetrics.top;
            int baseLineY = baseline / 2 -paddingTop;

            g.drawText(sub, charWidth / 2 + x, baseLineY, textPaint);
            x += charSpacing + charWidth;
        }
    }

    public String getPasswordString(){
        return getText().toString().trim();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Every draw starts at the left edge. The superclass drawing is not invoked, so only what
        // the helpers draw appears; an inputStyle other than 0 or 1 shows the characters only.
        this.startOffset = 0;
        this.drawCharacters(canvas);
        if (inputStyle ==0){
            this.drawUnderlines(canvas);
        }else if (inputStyle == 1) {
            drawBoxes(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){ //测量控件大小
        int measureWidth = measureWidth(widthMeasureSpec);
        int measuredWidth;
        int measuredHeight;
        measuredWidth = measureWidth;
        // The height follows the width: one cell width plus twice the stroke in dp. At density 3
        // with width 600, charSpacing 15, six cells and no padding, (600 - 75) / 6 = 87, and
        // adding 2 * 6 gives 99. The height spec is ignored.
        measuredHeight = (measuredWidth - (maxLength - 1) * charSpacing - getPaddingLeft() - getPaddingRight()) / 6 + DensityUtils.dp2px(context,strokeWidth) * 2;
        setMeasuredDimension(measuredWidth
                , measuredHeight);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd); // 当输入框选中区域改变时
        // 光标未选中内容时，将输入光标定位于内容末尾
        if (selStart == selEnd) {
            // Only a collapsed cursor is moved; a non-empty selection is left as it is.
            this.setSelection(this.getText().length());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh); //UI发生变化时
        this.viewHeight = h;
        this.viewWidth = w;
        // Uses the same share as onMeasure but also subtracts one stroke: at density 3, (600 - 75
        // - 6) / 6 = 86.
        this.itemWidth = (viewWidth - charSpacing * (maxLength - 1) - DensityUtils.dp2px(context,strokeWidth) -  getPaddingLeft() - getPaddingRight()) / 6;
        // Capped by the height so boxes stay square inside the view; a cell 86 wide in a 99 px
        // view stays 86.
        this.charWidth = (itemWidth > h) ? h : itemWidth; // 算出矩形字宽高以及线条区域
        bounds.set(0, 0, viewWidth, viewHeight); // 背景区域
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) { //当view的内容发生变化时
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        this.text = text.toString();
        LogUtils.logInfo("text:" + text.toString()+ ", maxCount:" +  maxLength);
        // Fires every time the text reaches the maximum length, for example after a deletion and a
        // retype. The keyboard is hidden before the compare listener runs.
        if (passwordCompareListener != null && this.text.length() == maxLength){
            KeyboardUtils.hideKeyboard(this);
            passwordCompareListener.onCompare(getPasswordString());
        }

        int eventLen = TextUtils.isEmpty(this.text) ? 0 : this.text.length();
        // Runs after the compare listener on the same change. The non-zero check keeps a zero
        // maxLength from firing it on empty text.
        if (eventLen != 0 && eventLen == maxLength && eventListener != null) {
            eventListener.onInputFull();
        }
    }

    public void setComparePassword(PasswordCompareListener passwordCompareListener) {
        this.passwordCompareListener = passwordCompareListener;
    }

    public void setEventListener(InputCompleteListener eventListener){
        this.eventListener = eventListener;
    }

    /**
     * 输入满位后回调完整内容
     */
    public interface PasswordCompareListener {
        void onCompare(String autographStr);
    }

    //自定义 完整性输入 监听接口
    public interface InputCompleteListener {
        public void onInputFull();
    }

    private int measureWidth(int measureSpec){
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        LogUtils.logErrorWithTag("CustomTextViewWidth", "---speSize = "+ specSize);
        int result = 0;
        // Every listed mode takes the size offered by the parent, so the width never exceeds the
        // spec; a mode outside these three leaves 0.
        switch (specMode){
            case MeasureSpec.AT_MOST:
                result = specSize;
                LogUtils.logErrorWithTag("CustomTextViewWidth", "---speMode = AT_MOST");
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                LogUtils.logErrorWithTag("CustomTextViewWidth", "---speMode = EXACTLY");
                break;
            case MeasureSpec.UNSPECIFIED:
                result = Math.max(0, specSize);
                LogUtils.logErrorWithTag("CustomTextViewWidth", "---speMode = UNSPECIFIED");
                break;
        }
        LogUtils.logErrorWithTag("CustomTextViewWidth", "---result = "+result);
        return result;
    }

    /**
     * 字体画笔，线条画笔，边框画笔初始化
     */
    private void initPaints() {
        textPaint = createTextPaint(textColor);
        linePaint = createPaint(underlineWidth, Paint.Style.FILL, lineColor);
        boxPaint = createPaint(boxStrokeWidth, Paint.Style.STROKE, boxBorderColor);
        boxPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * 文本绘制画笔 初始化
     */
    private Paint createTextPaint(int clr) {
        Paint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // This is a plain pixel stroke of 2, unlike the dp-converted uses of strokeWidth
        // elsewhere.
        paint.setStrokeWidth(strokeWidth);
        paint.setTextSize(ScreenUtils.dp2px(context,30.0F));
        paint.setColor(clr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
        return paint;
    }

    /**
     * 单纯画笔创建---线条和背景边界 线条
     */
    private Paint createPaint(int stroke, Paint.Style style, int clr) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStrokeWidth(stroke);
        p.setStyle(style);
        p.setColor(clr);
        p.setAntiAlias(true);
        return p;
    }

    /**
     * 绘制 矩形边框
     */
    private void drawBoxes(Canvas canvas) {
        // Starts half a stroke in: strokeWidth / 2 is the integer 1, so 1 dp is added.
        float left = startOffset + DensityUtils.dp2px(context,strokeWidth / 2);
        for (int i = 0; i < maxLength; i++) {
            boxPaint.setColor(boxBorderColor);
            linePaint.setStrokeWidth(1);
            // Each box is charWidth wide and runs from one stroke down to charWidth. At density 3
            // with charWidth 86, it covers 6 to 86 vertically.
            RectF boxRec = new RectF(left, DensityUtils.dp2px(context,strokeWidth), left + charWidth, charWidth);
            canvas.drawRoundRect(boxRec, boxRadius, boxRadius, boxPaint);
            left += charSpacing + charWidth; //增加偏移量
        }
    }
}
