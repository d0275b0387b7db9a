/*
 * Clamps negative inputs to zero, then takes the exponent-th root as pow(x, 1/exponent); with
 * exponent 2, 9 gives 3.
 */
package app.dispatch;

public final class RootFunction implements TransformFunction {
    public final double exponent;

    public RootFunction(double exponent) {
        this.exponent = exponent;
    }

    @Override
    public final double applyFunction(double x) {
        if (x < 0.0d) {
            x = 0.0d;
        }
        return Math.pow(x, 1.0d / this.exponent);
    }
}
