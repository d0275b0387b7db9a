package app.dispatch;

/** A transfer function of one double, as PowerFunction and RootFunction apply it. */
public interface TransformFunction {
    double applyFunction(double x);
}
