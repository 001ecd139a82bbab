/*
 * Picks one of ten fixed colours by the key's hashCode, so equal keys get equal colours.
 */
package com.belralin.constructer2.b;

/**
 * 按名字取头像底色：同一个名字总是得到同一种颜色。
 */
public class NameColorMapper {

    public static final NameColorMapper DEFAULT = new NameColorMapper(new int[]{
            0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF7986CB, 0xFF4FC3F7,
            0xFF4DB6AC, 0xFF81C784, 0xFFFFB74D, 0xFFA1887F, 0xFF90A4AE});

    private final int[] colors;

    private NameColorMapper(int[] colors) {
        this.colors = colors;
    }

    public int getColor(Object key) {
        // Masking the sign bit keeps the index non-negative for negative hash codes. A null key
        // throws.
        return colors[(key.hashCode() & 0x7fffffff) % colors.length];
    }
}
