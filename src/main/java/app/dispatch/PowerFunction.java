/*
 * Clamps negative inputs to zero, then raises to the exponent; with exponent 2, 3 gives 9 and -3
 * gives 0.
 */
package app.dispatch;

public final class PowerFunction implements TransformFunction {
    public final double exponent;

    public PowerFunction(double exponent) {
        this.exponent = exponent;
    }

    @Override
    public final double applyFunction(double x) {
        if (x < 0.0d) {
            x = 0.0d;
        }
        return Math.pow(x, this.exponent);
    }
}
