package vellenor.lib.rxretrofit.downlaod;

/**
 * Where a download stands; the number is what the record keeps.
 */
public enum DownState {
    START(0),
    DOWN(1),
    ERROR(2),
    FINISH(3);

    private final int state;

    DownState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
