package android.support.design.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.design.R;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Frame layout that paints a_3 over the inset margins and leaves the inner area alone.
 */
public class f extends FrameLayout {
    Drawable a_3;
    Rect b_3;
    private Rect c;

    public f(Context context) {
        this(context, null);
    }

    public f(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public f(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.c = new Rect();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrimInsetsFrameLayout, defStyle,
                R.style.Widget_Design_ScrimInsetsFrameLayout);
        this.a_3 = a.getDrawable(R.styleable.ScrimInsetsFrameLayout_insetForeground);
        a.recycle();
        // Nothing is drawn until insets arrive, and drawing turns on only if
        // insets.hasSystemWindowInsets() is true and a_3 is set.
        setWillNotDraw(true);
        ViewCompat.setOnApplyWindowInsetsListener(this, new android.support.v4.view.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                if (f.this.b_3 == null) {
                    f.this.b_3 = new Rect();
                }
                // Rect.set takes left, top, right and bottom in that order.
                f.this.b_3.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                        insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                f.this.a(insets);
                f.this.setWillNotDraw(!insets.hasSystemWindowInsets() || f.this.a_3 == null);
                ViewCompat.postInvalidateOnAnimation(f.this);
                return insets.consumeSystemWindowInsets();
            }
        });
    }

    protected void a(WindowInsetsCompat insets) {
    }

    public void draw(Canvas canvas) {
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Top and bottom strips span the full width, and the sides fit between them, so corners
        // are painted once. Example: at 1080x1920 with top 63 and bottom 126, the sides run from
        // 63 to 1794.
        if (this.b_3 != null && this.a_3 != null) {
            int sc = canvas.save();
            // This keeps the strips at the view's edges while the content scrolls.
            canvas.translate(getScrollX(), getScrollY());
            this.c.set(0, 0, width, this.b_3.top);
            this.a_3.setBounds(this.c);
            this.a_3.draw(canvas);
            this.c.set(0, height - this.b_3.bottom, width, height);
            this.a_3.setBounds(this.c);
            this.a_3.draw(canvas);
            this.c.set(0, this.b_3.top, this.b_3.left, height - this.b_3.bottom);
            this.a_3.setBounds(this.c);
            this.a_3.draw(canvas);
            this.c.set(width - this.b_3.right, this.b_3.top, width, height - this.b_3.bottom);
            this.a_3.setBounds(this.c);
            this.a_3.draw(canvas);
            canvas.restoreToCount(sc);
        }
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This lets a_3 invalidate the view while it is attached. It is cleared on detach.
        if (this.a_3 != null) {
            this.a_3.setCallback(this);
        }
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.a_3 != null) {
            this.a_3.setCallback(null);
        }
    }
}
