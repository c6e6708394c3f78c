/*
 * Screen width, height and density, shared app-wide as mutable static fields.
 */
package utils;

/**
 * 屏幕参数，由BaseActivity.initScreenProperties赋值
 */
public class Variable {
    public static float DESITY;
    public static int WIDTH;
    public static int HEIGHT;
}
