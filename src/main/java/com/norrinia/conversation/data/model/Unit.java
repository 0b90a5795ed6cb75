package com.norrinia.conversation.data.model;

/**
 * A unit of lessons. The level (1..4) is the unit's number; it picks the unit's colours and the
 * audio folder of its categories.
 */
public class Unit {
    private int id;
    private int level;

    public Unit() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
