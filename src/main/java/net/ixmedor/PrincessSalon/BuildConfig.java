package net.ixmedor.PrincessSalon;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
