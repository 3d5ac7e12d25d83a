package com.lge.wear.app.enums;

/**
 * The skins that ClockFactory creates. toString() is the skin's id, its index in the skins arrays
 * that the phone sends as SKIN_ID; LOCK_SKIN, shown while no skin has been chosen, is in none.
 */
public enum SkinEnum {
    LOCK_SKIN(-1),
    AQUA_BRAZIL(0),
    SURFER(1),
    BIKER(2),
    MODERN_BRAZIL(3),
    SPORT(4),
    FOOTBALL(5);

    private final int mId;

    SkinEnum(int id) {
        mId = id;
    }

    @Override
    public String toString() {
        return String.valueOf(mId);
    }
}
