package com.zalrovel.game.view.widgets.shape;

import java.util.Date;

/** Names the daily deal and its day: today, unless another day is set. */
public class ShapeEvaluator {
    private String name = "Daily";
    private Date time = new Date();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
