package com.lge.wear.app.skins;

import com.lge.wear.app.enums.SkinEnum;

/**
 * Factory for create specific analog clock types
 */
public final class ClockFactory {
    /**
     * Function-factory to create a specific analog clock based on his ID.
     *
     * @param type skin's ID
     * @return A analog clock specific. If the type is not registered returns the
     * default analog clock.
     */
    public static Clock createClock(String type) {

        // Calling equals on type means a null type throws NullPointerException. Matching is exact
        // and case-sensitive against each constant's toString().
        if (type.equals(SkinEnum.LOCK_SKIN.toString())) {
            return new LockSkinClock();
        } else if (type.equals(SkinEnum.AQUA_BRAZIL.toString())) {
            return new AquaBrazilClock();
        } else if (type.equals(SkinEnum.SURFER.toString())) {
            return new SurferClock();
        } else if (type.equals(SkinEnum.MODERN_BRAZIL.toString())) {
            return new ModernBrazilClock();
        } else if (type.equals(SkinEnum.BIKER.toString())) {
            return new BikerClock();
        } else if (type.equals(SkinEnum.SPORT.toString())) {
            // SPORT maps to DarkSportClock.
            return new DarkSportClock();
        } else if (type.equals(SkinEnum.FOOTBALL.toString())) {
            return new FootballClock();
        }
        // Any unmatched type falls back to the Aqua Brazil skin, so this never returns null.
        return new AquaBrazilClock();
    }
}
