/*
 * Reports whether an int is below zero; zero is not negative.
 */
package unnamed;

/**
 * 数学计算工具类
 */
public class MathUtils {
    public static boolean isNegative(int x) {
        if(x < 0) {
            return true;
        }
        return false;
    }
}
