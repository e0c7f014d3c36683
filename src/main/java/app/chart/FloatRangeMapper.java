/*
 * Maps a Float to a float according to mode: mode 0 returns the fixed extent, while every other
 * mode adds twice ScaleBarOverlay.tickMargin to the input, halves the sum and returns the larger
 * of that centre and what is left of extent beyond it. A null input throws NullPointerException in
 * every mode.
 */
package app.chart;

import handler.ActionHandler;

public final class FloatRangeMapper implements ActionHandler {
    public final int mode;
    public final float extent;

    public FloatRangeMapper(int mode, float extent) {
        this.mode = mode;
        this.extent = extent;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        Float value = (Float) obj;
        switch (mode) {
            case 0:
                {
                    value.floatValue();
                    return extent;
                }
            case 1:
                {
                    // Keeps the larger of the space left after the centre and the centre itself
                    float floatValue = value;
                    float margin = ScaleBarOverlay.tickMargin;
                    float divisor = 2;
                    // Equals margin + value / 2; with margin 4 and value 10, center is (8 + 10) /
                    // 2 = 9.
                    float center = (margin * divisor + floatValue) / divisor;
                    float remaining = extent - center;
                    // With extent 30, remaining is 21 and is returned; with extent 12 it is 3, so
                    // the centre 9 is returned instead.
                    return !(remaining < center) ? remaining : center;
                }
            default:
                {
                    float floatValue = value;
                    float margin = ScaleBarOverlay.tickMargin;
                    float divisor = 2;
                    float center = (margin * divisor + floatValue) / divisor;
                    float remaining = extent - center;
                    return !(remaining < center) ? remaining : center;
                }
        }
    }
}
