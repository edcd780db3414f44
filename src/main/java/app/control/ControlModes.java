package app.control;

public abstract class ControlModes {
    public static ModeConfig config;
    // The background handler that runs the scheduled switch re-evaluations (StrategyManager).
    public static ImageLoadHandler currentMode;
    public static final String[] modes;

    static {
        // Order matters: index 0 is FREE, index 1 is CONTROL.
        modes = new String[]{"FREE", "CONTROL"};
    }
}
