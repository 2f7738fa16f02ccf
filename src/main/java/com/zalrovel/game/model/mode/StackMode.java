/*
 * Turns a level into stack settings: the constructor clamps the level and derives both flags from
 * it once, and nothing here changes the three fields afterwards.
 */
package com.zalrovel.game.model.mode;

/**
 * 堆牌玩法模式，由档位决定每座牌数与是否为宽模式。
 */
public class StackMode {

    /** 每座牌数（档位为奇数时为 4，否则为 2） */
    private int size = 2;
    /** 档位不小于 2 时为 true */
    private boolean wide = false;
    /** 档位，限制在 0-3 */
    private  int level = 0;

    public int getSize() {
        return size;
    }

    public boolean isWide() {
        return wide;
    }

    public int getLevel() {

        return level;
    }

    /**
     *
     * @param level 档位值 0-3
     */
    public StackMode(int level) {
         // Both flags use the clamped value, so level 7 becomes 3, giving wide true and size 4,
         // while level -1 becomes 0, giving wide false and size 2.
         this.level = Math.min(3, Math.max(0, level));
         this.wide = this.level>=2;
         this.size = this.level%2==1?4:2;

    }

}
