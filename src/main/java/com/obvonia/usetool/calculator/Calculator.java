/*
 * Evaluates calculator input with exp4j, adding a postfix percent operator and its own sin, cos,
 * tan, log and ln. The trigonometric functions read the angle unit from PreferenceHelper on every
 * call, so a changed setting applies to the next evaluation. They also snap results at whole right
 * angles to exact values through atQuarterTurn.
 */
package com.obvonia.usetool.calculator;

import android.app.Application;

import com.google.inject.Inject;
import com.obvonia.usetool.persistence.PreferenceHelper;
import com.obvonia.usetool.utils.AngleType;

import net.objecthunter.exp4j.ExpressionBuilder;
import net.objecthunter.exp4j.function.Function;
import net.objecthunter.exp4j.operator.Operator;

import java.util.Arrays;
import java.util.List;

/**
 * Evaluates an expression. The arithmetic, sqrt, the hyperbolic functions and the constants (pi, π,
 * e) are exp4j's; sin, cos and tan take their argument in the angle unit the user chose, log is
 * base 10 and ln natural.
 */
public class Calculator {

    /** Angles this close to a multiple of a right angle (in quarter turns) count as exact. */
    private static final double QUARTER_TURN_TOLERANCE = 1e-12;
    /**
     * Sine at 0, 1, 2 and 3 quarter turns; cosine reads the same table one step further on.
     */
    private static final double[] SIN_OF_QUARTER_TURNS = {0, 1, 0, -1};

    /** "50%" is a half; it binds tighter than any other operator. */
    private static final Operator PERCENT = new Operator("%", 1, true, Operator.PRECEDENCE_POWER + 1) {
        @Override
        public double apply(double... args) {
            // Example: 50% gives 0.5, so 200*50% gives 100.
            return args[0] / 100;
        }
    };

    private final Application application;

    /**
     * Built per instance because the trigonometric functions need this object's application to
     * read the angle unit.
     */
    private final List<Function> functions = Arrays.asList(
            new Function("sin") {
                @Override
                public double apply(double... args) {
                    return sin(toRadians(args[0]));
                }
            },
            new Function("cos") {
                @Override
                public double apply(double... args) {
                    return cos(toRadians(args[0]));
                }
            },
            new Function("tan") {
                @Override
                public double apply(double... args) {
                    double radians = toRadians(args[0]);
                    double cos = cos(radians);
                    // cos is exactly 0 only after snapping at an odd number of right angles, such
                    // as 90° or 270°, where tan gives NaN rather than a huge number.
                    return cos == 0 ? Double.NaN : sin(radians) / cos;
                }
            },
            new Function("log") {
                @Override
                public double apply(double... args) {
                    // Gives NaN for negative input and negative infinity for 0, not null.
                    return Math.log10(args[0]);
                }
            },
            new Function("ln") {
                @Override
                public double apply(double... args) {
                    return Math.log(args[0]);
                }
            });

    @Inject
    public Calculator(Application application) {
        this.application = application;
    }

    /**
     * Returns null when the expression cannot be evaluated (a syntax error, a division by zero).
     */
    public Double evaluate(String expression) {
        try {
            // A new expression is built on each call. exp4j reports syntax and division errors as
            // RuntimeExceptions, which become null here.
            return new ExpressionBuilder(expression).functions(functions).operator(PERCENT).build().evaluate();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private double toRadians(double angle) {
        // Any setting other than DEG passes the angle through unchanged.
        if (PreferenceHelper.getInstance(application).getAngleMeasurementSystem() == AngleType.DEG) {
            return Math.toRadians(angle);
        }
        return angle;
    }

    private static double sin(double radians) {
        return atQuarterTurn(radians, 0, Math.sin(radians));
    }

    private static double cos(double radians) {
        return atQuarterTurn(radians, 1, Math.cos(radians));
    }

    /**
     * Exact at multiples of a right angle, so that sin(180°) is 0 and tan(90°) has no value;
     * elsewhere the given value. A shift of one quarter turn gives the cosine.
     */
    private static double atQuarterTurn(double radians, int shift, double value) {
        // Worked: sin(180°) gives quarterTurns 2, index (2+0)%4 = 2, value 0. cos(90°) gives 1
        // with shift 1, index 2, value 0. sin(-90°) gives -1, and ((-1%4)+4)%4 = 3, value -1.
        double quarterTurns = radians / (Math.PI / 2);
        double nearest = Math.rint(quarterTurns);
        // Zero is left to Math.sin and Math.cos, which are exact there; the double modulo maps
        // negative turns into 0 to 3.
        if (nearest != 0 && Math.abs(quarterTurns - nearest) < QUARTER_TURN_TOLERANCE) {
            return SIN_OF_QUARTER_TURNS[(int) ((((long) nearest + shift) % 4 + 4) % 4)];
        }
        return value;
    }
}
